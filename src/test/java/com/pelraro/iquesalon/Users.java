package com.pelraro.iquesalon;

import com.pelraro.iquesalon.constents.Cache;
import com.pelraro.iquesalon.handler.LoginHandler;
import com.pelraro.iquesalon.handler.SalonListHandler;
import com.pelraro.iquesalon.handler.SignUpHandler;
import com.pelraro.iquesalon.object.DefaultShopResponse;
import com.pelraro.iquesalon.object.SignupResponse;
import com.pelraro.iquesalon.object.UserDetail;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * Setting up users on the server stand-in through the app's own handlers.
 */
final class Users {

    private Users() {
    }

    /** An email address no other test has used: prefix, a unique number, "@example.com". */
    static String uniqueEmail(String prefix) {
        return prefix + System.nanoTime() + "@example.com";
    }

    /** Signs a new user up through SignUpHandler and makes it Cache.currentUser. */
    static UserDetail signUp(String name, String email, String password) throws Exception {
        UserDetail user = new UserDetail();
        user.setName(name);
        user.setEmail(email);
        user.setPassword(password);
        SignupResponse[] reply = {null};
        // The listener is static on the handler, so this replaces any earlier one; it must be set
        // before the request.
        SignUpHandler.setSignupListener(r -> reply[0] = r);
        SignUpHandler.signUpUser(RuntimeEnvironment.getApplication(), user, null);
        Wait.until(() -> reply[0] != null);
        assertEquals("0", reply[0].getError());
        // Side effect: Cache.currentUser becomes the new user, and callers may overwrite it with
        // the login reply.
        Cache.currentUser = reply[0].getUserDetail();
        return Cache.currentUser;
    }

    /** Stores shopId as the user's default shop on the server through SalonListHandler. */
    static void chooseShop(String userId, String shopId) throws Exception {
        DefaultShopResponse[] reply = {null};
        SalonListHandler.setDefaultShopResponseListener(r -> reply[0] = r);
        SalonListHandler.setDefaultShop(RuntimeEnvironment.getApplication(), userId, shopId);
        Wait.until(() -> reply[0] != null);
        assertEquals("0", reply[0].getError());
    }

    /** What the server answers to a login with these credentials, through LoginHandler. */
    static SignupResponse logIn(String email, String password) throws Exception {
        SignupResponse[] reply = {null};
        LoginHandler.setLoginListener(r -> reply[0] = r);
        LoginHandler.loginUser(RuntimeEnvironment.getApplication(), email, password);
        // No error check here, so callers can assert on a failed login.
        Wait.until(() -> reply[0] != null);
        return reply[0];
    }
}

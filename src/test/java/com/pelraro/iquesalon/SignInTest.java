/*
 * Robolectric tests that drive the sign-in screens by setting field text and clicking views, then
 * check the outcome through started intents, field errors, dialog messages and the static
 * Cache.currentUser. A reset before each test clears Cache and the Facebook access token, because
 * static state outlives a single test in the same JVM. Requests finish asynchronously, so helpers
 * use Wait.until with a condition: the next started activity, a newer dialog, or a finishing
 * activity. Activities that one screen starts are built by the test from the captured intent, and
 * the Facebook result is handed back by hand.
 */
package com.pelraro.iquesalon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.facebook.AccessToken;
import com.pelraro.iquesalon.activity.ForgotPasswordActivity;
import com.pelraro.iquesalon.activity.LoginActivity;
import com.pelraro.iquesalon.activity.MainActivity;
import com.pelraro.iquesalon.activity.SignupActivity;
import com.pelraro.iquesalon.activity.SplashActivity;
import com.pelraro.iquesalon.constents.Cache;
import com.pelraro.iquesalon.facebook.FacebookSignupActivity;
import com.pelraro.iquesalon.object.SignupResponse;
import com.pelraro.iquesalon.object.UserDetail;
import com.pelraro.iquesalon.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sign-in jobs from the app's start (auto-login, log in, sign up, Facebook sign-up, forgot
 * password) against the server stand-in, and the error branches they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Shared by the sign-up tests so the password and its confirmation match, and so the later
     * Users.logIn call sends the same value that was registered.
     */
    private static final String PASSWORD = "secret1";

    /**
     * Runs before every test; without it a user id or shop list cached by an earlier test would
     * satisfy or break the null and equality checks that come later.
     */
    @Before
    public void reset() {
        Cache.currentUser = new UserDetail();
        Cache.shopListResponse = null;
        // Tests that need a Facebook token set one themselves; the cancelled-Facebook test relies
        // on this null.
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * The splash part depends on what the login step left behind, because only Cache.currentUser
     * is cleared between the two starts.
     */
    @Test
    public void logInOpensMainAndALaterStartGoesStraightIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "bob@example.com", "bob123");
        // The login request completes off the click, so the intent for MainActivity only appears
        // after a wait.
        awaitStarted(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("102", Cache.currentUser.getId());
        assertEquals("bob@example.com", Cache.currentUser.getEmail());
        // Only non-null is checked, since the session value comes from the response and is not
        // fixed.
        assertNotNull(Cache.currentUser.getSessionId());

        // Auto-login: the next start signs in with what was saved and skips the login screen.
        Cache.currentUser = new UserDetail();
        // Robolectric does not launch the MainActivity started above, so the splash is built
        // fresh, as on a new start.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        awaitStarted(splash, MainActivity.class);
        assertEquals("102", Cache.currentUser.getId());
        // the password sent both times is not written to the log
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            assertFalse(item.msg, String.valueOf(item.msg).contains("bob123"));
        // both requests went through one queue: its four network threads, no more
        assertEquals(4, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());
    }

    @Test
    public void autoLoginFallsBackToLoginScreen() throws Exception {
        // Preferences go through Utils against the application context, the same context the
        // splash screen reads.
        Context app = RuntimeEnvironment.getApplication();
        // saved credentials, but auto-login is off
        Utils.saveUserNamePassword(app, "bob@example.com", "bob123");
        // The preference file is named by the app_name string and the key is "auto_login"; "0"
        // here and "1" below switch the two cases.
        Utils.setStringPreference(app, app.getString(R.string.app_name), "auto_login", "0");
        awaitStarted(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class);
        // auto-login on, wrong saved password: error "1"
        Utils.setStringPreference(app, app.getString(R.string.app_name), "auto_login", "1");
        Utils.saveUserNamePassword(app, "bob@example.com", "wrong");
        awaitStarted(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class);
        // right password, no connection: error "3"
        Utils.saveUserNamePassword(app, "bob@example.com", "bob123");
        // Called last because the connection stays off for the rest of this test.
        goOffline();
        awaitStarted(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class);
        // None of the three fallbacks set a user id, because each reset left the cached user
        // empty.
        assertNull(Cache.currentUser.getId());
    }

    @Test
    public void logInRefusesEmptyFieldsWrongPasswordAndNoConnection() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Progress staying GONE after the two empty-field clicks shows that no request began.
        View progress = login.findViewById(R.id.progLoading);

        logIn(login, "", "bob123");
        // The message is compared character for character, spacing included, so any change to the
        // wording breaks the check.
        assertEquals("Please enter a valid  Email", ((EditText) login.findViewById(R.id.etxtEmail)).getError());
        logIn(login, "bob@example.com", "");
        assertEquals("Please enter a valid password", ((EditText) login.findViewById(R.id.etxtPassword)).getError());
        assertEquals("nothing sent", View.GONE, progress.getVisibility());

        // The latest dialog is captured before the click so that awaitMessage waits for a newer
        // one rather than returning an older one; the value may be null on the first call.
        Dialog before = ShadowDialog.getLatestDialog();
        logIn(login, "bob@example.com", "wrong");
        assertEquals("Invalid email or password.", awaitMessage(before));

        before = ShadowDialog.getLatestDialog();
        goOffline();
        logIn(login, "bob@example.com", "bob123");
        assertEquals("No internet connection.", awaitMessage(before));

        // getNextStartedActivity removes the intent it returns, so null here means no activity was
        // started by any attempt above.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(Cache.currentUser.getId());
    }

    @Test
    public void signUpShowsTheWebPageAndTheFormCreatesTheUser() throws Exception {
        SignupActivity signup = openSignup();
        WebView page = (WebView) signup.findViewById(R.id.container_body_booking).findViewById(R.id.webview);
        // The page view sits inside the container_body_booking layout, so the lookup goes through
        // that container first.
        assertEquals("https://apphost.example/public/mobile_register", shadowOf(page).getLastLoadedUrl());

        // nanoTime makes each registered email unique, since a user created here stays registered
        // and a repeated email is refused.
        String email = "new" + System.nanoTime() + "@example.com";
        fillSignup(signup, "Nina New", email, "nina", PASSWORD, PASSWORD, "555 0101", true);
        signup.findViewById(R.id.btnSignup).performClick();
        awaitStarted(signup, MainActivity.class);
        assertTrue(signup.isFinishing());
        assertEquals(email, Cache.currentUser.getEmail());
        assertEquals("Nina New", Cache.currentUser.getName());

        // Logging in afresh with the same email and password confirms that the created user exists
        // with the same id as the cached one; error "0" is the success code.
        SignupResponse server = Users.logIn(email, PASSWORD);
        assertEquals("0", server.getError());
        assertEquals(Cache.currentUser.getId(), server.getUserDetail().getId());
    }

    @Test
    public void signUpFormChecksEachFieldInOrderAndSendsNothing() throws Exception {
        SignupActivity signup = openSignup();
        String email = "unsent" + System.nanoTime() + "@example.com";
        // Each row is the valid set with one field emptied or spoiled; fields[i] and errors[i]
        // name the view and message expected for row i. For example, row 6 sends "secret1" with
        // confirmation "other", which yields "Password mismatch" on the confirmation field.
        String[][] steps = {
                // name, email, user name, password, confirmation, phone -> field, its error
                {"", email, "u", PASSWORD, PASSWORD, "555"},
                {"Una", "", "u", PASSWORD, PASSWORD, "555"},
                {"Una", "no-at-sign", "u", PASSWORD, PASSWORD, "555"},
                {"Una", email, "", PASSWORD, PASSWORD, "555"},
                {"Una", email, "u", "", PASSWORD, "555"},
                {"Una", email, "u", PASSWORD, "", "555"},
                {"Una", email, "u", PASSWORD, "other", "555"},
                {"Una", email, "u", PASSWORD, PASSWORD, ""},
        };
        int[] fields = {R.id.etxtName, R.id.etxtEmail, R.id.etxtEmail, R.id.etxtUserName,
                R.id.etxtPassword, R.id.etxtConfirmPassword, R.id.etxtConfirmPassword, R.id.etxtPhone};
        String[] errors = {"Please enter you name", "Please enter a valid  Email", "Please enter a valid  Email",
                "Please enter a valid  Username", "Please enter a valid password", "Password mismatch",
                "Password mismatch", "Please enter your phone no"};
        for (int i = 0; i < steps.length; i++) {
            String[] s = steps[i];
            fillSignup(signup, s[0], s[1], s[2], s[3], s[4], s[5], true);
            ((TextView) signup.findViewById(fields[i])).setError(null);
            signup.findViewById(R.id.btnSignup).performClick();
            assertEquals("step " + i, errors[i], ((TextView) signup.findViewById(fields[i])).getError());
        }
        // Every field is now valid and only the agreement box is unchecked, so its error is the
        // only one expected.
        fillSignup(signup, "Una", email, "u", PASSWORD, PASSWORD, "555", false);
        signup.findViewById(R.id.btnSignup).performClick();
        assertEquals("Please agree to all terms", ((CheckBox) signup.findViewById(R.id.chkAggrement)).getError());

        // Runs pending main-thread work so that a request started late would still show up as a
        // started activity.
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(signup).getNextStartedActivity());
        // Error "1" is the same wrong-credentials result that auto-login gets, which shows no
        // account was made for this email.
        assertEquals("the server holds no such user", "1", Users.logIn(email, PASSWORD).getError());
    }

    @Test
    public void signUpRefusesATakenEmail() throws Exception {
        String email = "taken" + System.nanoTime() + "@example.com";
        SignupActivity first = openSignup();
        fillSignup(first, "Tom Taken", email, "tom", PASSWORD, PASSWORD, "555", true);
        first.findViewById(R.id.btnSignup).performClick();
        awaitStarted(first, MainActivity.class);

        // Cleared so the null id below shows that the refused second sign-up did not set a user,
        // rather than keeping the first one's.
        Cache.currentUser = new UserDetail();
        SignupActivity second = openSignup();
        fillSignup(second, "Someone Else", email, "else", "another1", "another1", "555", true);
        Dialog before = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.btnSignup).performClick();
        assertEquals("Sign up failed, this email may be taken.", awaitMessage(before));
        assertNull(shadowOf(second).getNextStartedActivity());
        assertNull(Cache.currentUser.getId());
    }

    @Test
    public void facebookSignUpOpensMain() throws Exception {
        // Set before the login screen is built; the test without a token expects RESULT_CANCELED
        // instead of RESULT_OK.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-test-token-fiona"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        facebookRoundTrip(login, Activity.RESULT_OK);
        awaitStarted(login, MainActivity.class);
        assertEquals("Fiona Banks", Cache.currentUser.getName());
        assertEquals("10210000000000001", Cache.currentUser.getEmail());
    }

    @Test
    public void facebookWithoutTokenEndsCancelledAndLoginStays() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        facebookRoundTrip(login, Activity.RESULT_CANCELED);
        // Lets any posted work run before the test checks that nothing was started.
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(Cache.currentUser.getId());
    }

    @Test
    public void forgotPasswordShowsThePageAndBackFinishes() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txtForgotPassword).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());

        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();
        WebView page = (WebView) forgot.findViewById(R.id.webview);
        assertEquals("https://apphost.example/public/password/reset", shadowOf(page).getLastLoadedUrl());

        // Only a key-down event is sent, and that is enough for the page to finish.
        forgot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(forgot.isFinishing());
    }

    // ---- helpers ----

    private static void logIn(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.etxtEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etxtPassword)).setText(password);
        // The fields are set first, because the click handler reads them.
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** Opens SignupActivity as the login screen's sign-up link does. */
    private static SignupActivity openSignup() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txtSignup).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SignupActivity.class.getName(), next.getComponent().getClassName());
        // The SignupActivity is built from the exact captured intent, so any extras the login
        // screen put on it reach the new screen.
        return Robolectric.buildActivity(SignupActivity.class, next).setup().get();
    }

    private static void fillSignup(SignupActivity a, String name, String email, String userName,
                                   String password, String confirmation, String phone, boolean agree) {
        ((EditText) a.findViewById(R.id.etxtName)).setText(name);
        ((EditText) a.findViewById(R.id.etxtEmail)).setText(email);
        ((EditText) a.findViewById(R.id.etxtUserName)).setText(userName);
        ((EditText) a.findViewById(R.id.etxtPassword)).setText(password);
        ((EditText) a.findViewById(R.id.etxtConfirmPassword)).setText(confirmation);
        ((EditText) a.findViewById(R.id.etxtPhone)).setText(phone);
        ((CheckBox) a.findViewById(R.id.chkAggrement)).setChecked(agree);
    }

    /**
     * Clicks LoginActivity's Facebook button, runs the started FacebookSignupActivity until it
     * finishes, checks its result code and hands its result back to LoginActivity.
     */
    private static void facebookRoundTrip(LoginActivity login, int expectedResult) throws Exception {
        // Robolectric records started intents instead of launching them, so the test builds
        // FacebookSignupActivity itself.
        login.findViewById(R.id.btnFacebook).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(FacebookSignupActivity.class.getName(), started.getComponent().getClassName());
        FacebookSignupActivity fb = Robolectric.buildActivity(FacebookSignupActivity.class, started).setup().get();
        // The Facebook screen finishes asynchronously; its result code and intent can only be read
        // once it is finishing.
        Wait.until(fb::isFinishing);
        assertEquals(expectedResult, shadowOf(fb).getResultCode());
        // The started intent is passed back so the result is matched to the request that started
        // it; the result then reaches LoginActivity's onActivityResult.
        shadowOf(login).receiveResult(started, shadowOf(fb).getResultCode(), shadowOf(fb).getResultIntent());
    }

    private static void awaitStarted(Activity from, Class<? extends Activity> expected) throws Exception {
        // A one-element array lets the lambda store the intent it reads, because lambdas can only
        // capture effectively final locals, and a second getNextStartedActivity call would return
        // a different intent or null.
        final Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
    }

    /** Waits for a message dialog newer than {@code before} and returns its text. */
    private static String awaitMessage(Dialog before) throws Exception {
        // before is compared by reference and may be null, in which case any dialog at all ends
        // the wait.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before);
        // The dialog must contain a TextView with android.R.id.message, which AlertDialog layouts
        // provide.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network info set to null, code that checks getActiveNetworkInfo sees no
        // connection; the setting lasts until the next test's environment is reset.
        shadowOf(cm).setActiveNetworkInfo(null);
    }
}

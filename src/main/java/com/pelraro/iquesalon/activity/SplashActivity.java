/*
 * Decides at start-up whether to log in automatically. If the stored auto-login preference is "1",
 * it logs in with the saved credentials and opens MainActivity on success. When auto-login is off,
 * or when the response is null or carries a non-zero error code, it opens LoginActivity instead.
 * Every path that navigates away finishes the splash, so it stays out of the back stack. The
 * progress dialog shown at the start is hidden only in the login response callback.
 */
package com.pelraro.iquesalon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.constents.Cache;
import com.pelraro.iquesalon.handler.LoginHandler;
import com.pelraro.iquesalon.listener.SignUpResponseListener;
import com.pelraro.iquesalon.object.SignupResponse;
import com.pelraro.iquesalon.object.User;
import com.pelraro.iquesalon.object.UserLocalStore;
import com.pelraro.iquesalon.utils.Constents;
import com.pelraro.iquesalon.utils.Utils;

public class SplashActivity extends BaseActivity {
    UserLocalStore userLocalStore;
    User user;
    EditText etName;
    EditText etUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tryAutoLogin();
        userLocalStore = new UserLocalStore(this);
    }

    private void tryAutoLogin() {
        showProgressDialog(true);
        User user = Utils.getCrdentials(this);
        // The preference defaults to "0" when unset, so a first run goes straight to the login
        // screen.
        String autoLogin = Utils.getStringPreference(this, getString(R.string.app_name), Constents.KEY_AUTO_LOGIN, "0");
        if (!autoLogin.equals("1")) {
            goToLogin();
            return;
        }
        LoginHandler.setLoginListener(new SignUpResponseListener() {
            @Override
            public void onResponse(SignupResponse loginResponse) {
                showProgressDialog(false);
                if (loginResponse != null) {
                    // The error text is parsed to an integer. 0 means success, and any other value
                    // falls back to the login screen.
                    Integer error_code = Integer.valueOf(loginResponse.getError());
                    if (error_code == 0) {
                        Cache.currentUser = loginResponse.getUserDetail();
                        loginSuccess();
                    } else {
                        goToLogin();
                    }
                } else {
                    goToLogin();
                }
            }
        });
        LoginHandler.loginUser(this, user.getEmail(), user.getPassword());
    }

    private void loginSuccess() {

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}

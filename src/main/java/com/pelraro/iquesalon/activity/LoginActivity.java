/*
 * Two sign-in paths share one reply listener. The form path sends email and password through
 * LoginHandler. The Facebook path gets a user back in onActivityResult and sends it through
 * SignUpHandler. Each path shows the spinner, sets its handler's listener and only then makes the
 * call; the listener then opens MainActivity or shows a message.
 */
package com.pelraro.iquesalon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.constents.Cache;
import com.pelraro.iquesalon.facebook.FacebookSignupActivity;
import com.pelraro.iquesalon.handler.LoginHandler;
import com.pelraro.iquesalon.handler.SignUpHandler;
import com.pelraro.iquesalon.listener.SignUpResponseListener;
import com.pelraro.iquesalon.object.SignupResponse;
import com.pelraro.iquesalon.object.User;
import com.pelraro.iquesalon.utils.Constents;
import com.pelraro.iquesalon.utils.Utils;
import com.google.gson.Gson;

/**
 * Signs in with email and password, or with Facebook through FacebookSignupActivity, and
 * remembers the credentials for SplashActivity's auto-login.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Links the Facebook screen's result to onActivityResult; a result with any other request code
     * is ignored there.
     */
    private static final int REQUEST_FACEBOOK = 101;

    EditText etxtEmail;
    EditText etxtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etxtEmail = (EditText) findViewById(R.id.etxtEmail);
        etxtPassword = (EditText) findViewById(R.id.etxtPassword);

        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.txtSignup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, SignupActivity.class));
            }
        });
        findViewById(R.id.txtForgotPassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
            }
        });
        // Started for a result, so the user that screen returns comes back to onActivityResult.
        findViewById(R.id.btnFacebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(LoginActivity.this, FacebookSignupActivity.class), REQUEST_FACEBOOK);
            }
        });
    }

    /**
     * Only the first empty field gets an error, so an empty email hides a missing password until
     * the email is filled. A field holding only spaces is not empty to TextUtils.isEmpty, so it is
     * sent.
     */
    private void login() {
        String email = etxtEmail.getText().toString();
        String password = etxtPassword.getText().toString();
        if (TextUtils.isEmpty(email)) {
            etxtEmail.setError("Please enter a valid  Email");
        } else if (TextUtils.isEmpty(password)) {
            etxtPassword.setError("Please enter a valid password");
        } else {
            showProgressDialog(true);
            // The listener keeps these two strings, and a success saves them.
            LoginHandler.setLoginListener(signInListener(email, password));
            LoginHandler.loginUser(this, email, password);
        }
    }

    /**
     * The Facebook screen returns the user's JSON; that user is signed up, or signed in again when
     * the account exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing happens unless both the request code and RESULT_OK match; data is read only
        // after that check.
        if (requestCode == REQUEST_FACEBOOK && resultCode == RESULT_OK) {
            // Gson maps the JSON extra onto User, which gets its email and password fields from
            // UserDetail.
            User user = new Gson().fromJson(data.getStringExtra(Constents.RESPONSE), User.class);
            showProgressDialog(true);
            SignUpHandler.setSignupListener(signInListener(user.getEmail(), user.getPassword()));
            SignUpHandler.signUpUser(this, user, null);
        }
    }

    /**
     * Error "0" caches the user, saves what auto-login needs and opens MainActivity.
     */
    private SignUpResponseListener signInListener(final String email, final String password) {
        return new SignUpResponseListener() {
            @Override
            public void onResponse(SignupResponse signupResponse) {
                // Hidden first on every reply, since every outcome either leaves the screen or
                // shows a message.
                showProgressDialog(false);
                if (signupResponse.getError().equals("0")) {
                    Cache.currentUser = signupResponse.getUserDetail();
                    Utils.saveUserNamePassword(LoginActivity.this, email, password);
                    // This "1" flag is the one MainActivity.logOut sets back to "0".
                    Utils.setStringPreference(LoginActivity.this, getString(R.string.app_name), Constents.KEY_AUTO_LOGIN, "1");
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // Finishing keeps the login screen off the back stack, so Back from
                    // MainActivity does not return here.
                    finish();
                } else if (signupResponse.getError().equals("3")) {
                    Utils.showMessage(LoginActivity.this, "No internet connection.");
                } else {
                    // Any code other than "0" or "3", for example "1", ends here.
                    Utils.showMessage(LoginActivity.this, "Invalid email or password.");
                }
            }
        };
    }
}

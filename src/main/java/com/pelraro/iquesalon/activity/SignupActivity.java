/*
 * Shows a sign-up form, checks its fields in a fixed order, and on success sends a User through
 * SignUpHandler. A successful response puts the returned user in Cache.currentUser and opens
 * MainActivity. onCreate binds the views and wires the buttons, and it also loads the register web
 * page into a WebViewFragment. signup() sets the response listener before it calls signUpUser, so
 * the listener is in place when the handler reports back. readInput returns null when validation
 * fails, and that null is what stops the request from being sent.
 */
package com.pelraro.iquesalon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.constents.Cache;
import com.pelraro.iquesalon.fragments.WebViewFragment;
import com.pelraro.iquesalon.handler.SignUpHandler;
import com.pelraro.iquesalon.listener.SignUpResponseListener;
import com.pelraro.iquesalon.object.SignupResponse;
import com.pelraro.iquesalon.object.User;
import com.pelraro.iquesalon.utils.Constents;
import com.pelraro.iquesalon.utils.Utils;

public class SignupActivity extends BaseActivity {

    EditText etxtName;
    EditText etxtUserName;
    EditText etxtPassword;
    EditText etxtConfirmPassword;
    EditText etxtPhone;
    TextView txtLogin;
    EditText etxtEmail;
    Spinner spnrGender;
    View view;
    CheckBox chkAggrement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        etxtName = (EditText) findViewById(R.id.etxtName);
        etxtUserName = (EditText) findViewById(R.id.etxtUserName);
        etxtPassword = (EditText) findViewById(R.id.etxtPassword);
        etxtConfirmPassword = (EditText) findViewById(R.id.etxtConfirmPassword);
        etxtPhone = (EditText) findViewById(R.id.etxtPhone);
        chkAggrement = (CheckBox) findViewById(R.id.chkAggrement);
        txtLogin = (TextView) findViewById(R.id.txtLogin);
        etxtEmail = (EditText) findViewById(R.id.etxtEmail);
        spnrGender = (Spinner) findViewById(R.id.spnrGender);

        txtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the login screen without finishing this one, unlike the back button's
                // handler below.
                Intent intent = new Intent(SignupActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Loads the public/mobile_register page, turned into a full URL by
        // Constents.getCompleteUrl, into container_body_booking under the title REGISTER.
        Utils.switchToFragmentHome(this,
                WebViewFragment.newInstance("REGISTER", Constents.getCompleteUrl("public/mobile_register"), "", true, false), true, R.id.container_body_booking);
        findViewById(R.id.btnSignup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signup();
            }
        });
    }

    private void signup() {

        User user = readInput();
        if (user != null) {
            // Set before signUpUser is called so the response has a listener to reach. An error
            // value of "0" means success. Any other value is shown to the user as a possibly taken
            // email.
            SignUpHandler.setSignupListener(new SignUpResponseListener() {
                @Override
                public void onResponse(SignupResponse signupResponse) {
                    if (signupResponse.getError().equals("0")) {
                        Cache.currentUser = signupResponse.getUserDetail();
                        signupSuccess();
                    } else {
                        Utils.showMessage(SignupActivity.this, "Sign up failed, this email may be taken.");
                    }
                }
            });
            SignUpHandler.signUpUser(this, user, null);
        }
    }

    private void signupSuccess() {

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the form from the back stack, so Back from MainActivity does not
        // return to it.
        finish();
    }

    /**
     * Builds a User only after validateInput passes, and otherwise returns null. Phone and
     * agreement are checked, but only name, email, username, password and gender are set on the
     * User.
     */
    private User readInput() {
        User user = new User();
        if (validateInput()) {
            user.setName(etxtName.getText().toString());
            user.setEmail(etxtEmail.getText().toString());
            user.setUserName(etxtUserName.getText().toString());
            user.setPassword(etxtPassword.getText().toString());
            // Gender is sent as the spinner's zero-based position written as text. For example,
            // the second entry becomes "1".
            user.setGender("" + spnrGender.getSelectedItemPosition());
            return user;
        }
        return null;
    }

    /**
     * Checks the fields from top to bottom and stops at the first failure, setting an error only
     * on that view. For example, an empty name together with a bad email marks only the name. The
     * email check only needs an "@", so "a@" passes.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(etxtName.getText().toString())) {
            etxtName.setError("Please enter you name");
            return false;
        } else if (TextUtils.isEmpty(etxtEmail.getText().toString()) || !etxtEmail.getText().toString().contains("@")) {
            etxtEmail.setError("Please enter a valid  Email");
            return false;
        } else if (TextUtils.isEmpty(etxtUserName.getText().toString())) {
            etxtUserName.setError("Please enter a valid  Username");
            return false;
        } else if (TextUtils.isEmpty(etxtPassword.getText().toString())) {
            etxtPassword.setError("Please enter a valid password");
            return false;
        } else if (TextUtils.isEmpty(etxtConfirmPassword.getText().toString()) || !etxtConfirmPassword.getText().toString().equals(etxtPassword.getText().toString())) {
            etxtConfirmPassword.setError("Password mismatch");

            return false;

        } else if (TextUtils.isEmpty(etxtPhone.getText().toString())) {
            etxtPhone.setError("Please enter your phone no");
            return false;
        } else if (!chkAggrement.isChecked()) {
            chkAggrement.setError("Please agree to all terms");
            return false;
        }
        return true;
    }
}

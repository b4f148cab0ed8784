/*
 * Creates the screen and then puts a web page fragment into its container_body_booking view. The
 * page's address comes from Constents.getCompleteUrl with the reset path.
 */
package com.pelraro.iquesalon.activity;

import android.os.Bundle;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.fragments.WebViewFragment;
import com.pelraro.iquesalon.utils.Constents;
import com.pelraro.iquesalon.utils.Utils;

/**
 * Shows the site's password reset page, as SignupActivity shows its registration page.
 */
public class ForgotPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Runs after setContentView, so the layout that holds container_body_booking already
        // exists.
        Utils.switchToFragmentHome(this,
                WebViewFragment.newInstance("FORGOT PASSWORD", Constents.getCompleteUrl("public/password/reset"), "", true, false), true, R.id.container_body_booking);
    }
}

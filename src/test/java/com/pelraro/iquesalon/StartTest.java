/*
 * Builds SplashActivity under Robolectric and checks which activity it asks to start next.
 */
package com.pelraro.iquesalon;

import android.content.Intent;

import com.pelraro.iquesalon.activity.LoginActivity;
import com.pelraro.iquesalon.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: SplashActivity with nothing saved goes to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashWithNothingSavedOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric records the intent passed to startActivity instead of launching it; if
        // nothing was started this gives null and the next line throws NullPointerException.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("SplashActivity went to " + next.getComponent().getShortClassName());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}

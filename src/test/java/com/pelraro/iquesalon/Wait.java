package com.pelraro.iquesalon;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Replies of the server stand-in reach the main looper, which Robolectric runs only when told.
 */
public final class Wait {

    private Wait() {
    }

    /**
     * Runs the main looper until the condition holds, for 20 seconds at most.
     */
    public static void until(Callable<Boolean> condition) throws Exception {
        // The deadline is checked only after the condition, so the condition always gets at least
        // one try.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out waiting");
            // Gives OkHttp's background threads time to post their replies to the main looper.
            Thread.sleep(20);
        }
    }
}

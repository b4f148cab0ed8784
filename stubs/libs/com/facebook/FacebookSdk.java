// Stand-in for the Facebook Android SDK (com.facebook), written for this project;
// it has only the members the app calls.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    /** Nothing to set up: the stand-in has no SDK configuration. */
    public static void sdkInitialize(Context context) {
    }
}

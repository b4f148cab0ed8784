package com.pelraro.iquesalon.object;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences where the user's details are kept on the device.
 */
public class UserLocalStore {

    private SharedPreferences userLocalDatabase;

    public UserLocalStore(Context context) {
        // MODE_PRIVATE keeps the "userDetails" file to this app; any reader must use the same
        // name.
        userLocalDatabase = context.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
    }
}

/*
 * Posts a full set of profile fields to the users/update endpoint through GetDataFromServerVolley
 * and parses the reply into an UpdateProfileResponse for the static testResponseListener. Unlike
 * SignUpHandler, failures are not turned into error codes in a response object. On a timeout, a
 * request error or a parse failure the listener receives null, and the code is only written to the
 * log. The listener must be registered before the reply arrives.
 */
package com.pelraro.iquesalon.handler;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.pelraro.iquesalon.listener.ServerResponseListener;
import com.pelraro.iquesalon.listener.TestResponseListener;
import com.pelraro.iquesalon.object.UpdateProfileResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

public class TestHandler {
    private static TestResponseListener testResponseListener;

    /**
     * Every parameter is put into the request as given, including empty strings, and the new
     * password and its confirmation are sent as separate fields.
     */
    public static void TestUser(Context context,
                                String id,
                                String sessionId,
                                String name,
                                String gender,
                                String password,
                                String newPassword,
                                String passwordConfirmation,
                                String phone) {
        ContentValues postData = new ContentValues();
        postData.put("user_id", id);
        postData.put("session_id", sessionId);
        postData.put("name", name);
        postData.put("password", password);
        postData.put("new_password", newPassword);
        postData.put("password_confirmation", passwordConfirmation);
        postData.put("user_gender", gender);
        postData.put("user_phone", phone);

        postData.put("device", "android");

        new GetDataFromServerVolley(context, "https://app-backend.example/public/api/users/update",
                postData,
                Request.Method.POST, new ServerResponseListener() {
            @Override
            public void onResponse(boolean isTimeOut, boolean isError, String msg, String response, VolleyError volleyError) {
                // Remains null unless Gson parses the reply, so null is what the listener sees on
                // any failure.
                UpdateProfileResponse updateProfileResponse = null;
                if (!isTimeOut && !isError) {
                    try {
                        // Logs the whole raw reply at error level; this runs only when the request
                        // succeeded.
                        Log.e("TestAPIResponse", response);
                        updateProfileResponse = new Gson().fromJson(response, UpdateProfileResponse.class);

                    } catch (Exception e) {
                        // The assignment above never completes when fromJson throws, so
                        // updateProfileResponse is still null here.
                        e.printStackTrace();
                    }
                } else {
                    // The same codes SignUpHandler stores in its response, "3" for a timeout and
                    // "1" otherwise, appear here only in the log.
                    if (isTimeOut)
                        Log.e("TestAPIERROR", "3");
                    else
                        Log.e("TestAPIERROR", "1");
                }
                // Called in every branch, with null on each failure path; testResponseListener
                // must already be set or this throws.
                testResponseListener.onResponse(updateProfileResponse);
            }
        });
    }

    /**
     * Replaces any earlier listener.
     */
    public static void setTestResponseListener(TestResponseListener testResponseListener) {
        TestHandler.testResponseListener = testResponseListener;
    }
}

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

/**
 * Posts profile fields to the users update endpoint and hands the parsed reply, or null, to a
 * single static listener.
 */
public class TestHandler {
    private static TestResponseListener signupResponseListener;

    public static void TestUser(Context context,
                                String id,
                                String sessionId,
                                String name,
                                String gender,
                                String password,
                                String Confirmpassword,
                                String passwordConfirmation,
                                String phone) {
        ContentValues postData = new ContentValues();
        postData.put("user_id", id);
        postData.put("session_id", sessionId);
        postData.put("name", name);
        postData.put("password", password);
        // The second password argument is the new password, the third its confirmation.
        postData.put("new_password", Confirmpassword);
        postData.put("password_confirmation", passwordConfirmation);
        postData.put("user_gender", gender);
        postData.put("user_phone", phone);

        postData.put("device", "android");

        new GetDataFromServerVolley(context, "https://app-backend.example/public/api/users/update",
                postData,
                Request.Method.POST, new ServerResponseListener() {
            @Override
            public void onResponse(boolean errorResponse, boolean errorParserResponse, String type, String response, VolleyError error) {
                // Null reaches the listener on any network, parser or Gson failure, so listeners
                // must accept a null response.
                UpdateProfileResponse signupResponse = null;
                if (!errorResponse && !errorParserResponse) {
                    try {
                        Log.e("TestAPIResponse", response);
                        signupResponse = new Gson().fromJson(response, UpdateProfileResponse.class);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Error codes are only logged here; unlike sign-up, no response object carries
                    // them.
                    if (errorResponse)
                        Log.e("TestAPIERROR", "3");
                    else
                        Log.e("TestAPIERROR", "1");
                }
                signupResponseListener.onResponse(signupResponse);
            }
        });
    }

    /**
     * Despite the name this sets the update listener, replacing any earlier one.
     */
    public static void setLoginListener(TestResponseListener signupResponseListener) {
        TestHandler.signupResponseListener = signupResponseListener;
    }
}

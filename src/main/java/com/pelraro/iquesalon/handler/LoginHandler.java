/*
 * Sends login credentials as a POST through GetDataFromServerVolley and turns the reply into a
 * SignupResponse for one shared static listener. The callback parses the JSON with Gson and, on
 * success, copies the top-level session id into the user detail. A timeout, transport error or
 * parse failure is replaced with a blank response that carries an error code, so the listener
 * always gets a non-null object. setLoginListener must run before the reply arrives, because the
 * callback reads the field at that moment.
 */
package com.pelraro.iquesalon.handler;

import android.content.ContentValues;
import android.content.Context;

import com.pelraro.iquesalon.listener.ServerResponseListener;
import com.pelraro.iquesalon.listener.SignUpResponseListener;
import com.pelraro.iquesalon.object.SignupResponse;
import com.pelraro.iquesalon.utils.Constents;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

public class LoginHandler {

    /**
     * Static, so one listener serves every login call; setting a new one redirects replies that
     * are still pending.
     */
    private static SignUpResponseListener signupResponseListener;

    public static void loginUser(Context context, String email, String password) {

        ContentValues params = new ContentValues();
        params.put("email", email);
        params.put("password", password);
        params.put("device", "android");
        String url = "https://bookings.example/public/api/" + Constents.API_LOGIN;
        new GetDataFromServerVolley(context, url, params, Request.Method.POST, new ServerResponseListener() {
            @Override
            public void onResponse(boolean isTimeOut, boolean isError, String msg, String response, VolleyError volleyError) {
                SignupResponse signupResponse = null;

                if (isError || isTimeOut) {
                    signupResponse = null;
                } else {
                    try {
                        Gson gson = new Gson();
                        signupResponse = gson.fromJson(response, SignupResponse.class);
                        // A missing error field throws here, and so does a missing user detail
                        // below; the catch turns both into the fallback response.
                        if (signupResponse.getError().equals("1")) {
                            signupResponse.setError("1");
                        } else {
                            signupResponse.getUserDetail().setSessionId(signupResponse.getSessionId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        signupResponse = null;
                    }
                }
                if (signupResponse == null) {
                    signupResponse = new SignupResponse();
                    // Here a timeout, not a general error, yields "3"; every other failure,
                    // including bad JSON, yields "1".
                    if (isTimeOut) {
                        signupResponse.setError("3");
                    } else {
                        signupResponse.setError("1");
                    }
                }
                signupResponseListener.onResponse(signupResponse);
            }
        });

    }


    public static void setLoginListener(SignUpResponseListener signupResponseListener) {
        LoginHandler.signupResponseListener = signupResponseListener;
    }
}

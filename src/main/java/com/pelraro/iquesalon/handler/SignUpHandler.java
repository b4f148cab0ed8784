/*
 * Registers a user by posting email, password, name and a device marker through
 * GetDataFromServerVolley, then turning the raw reply into a SignupResponse for the static
 * listener set by setSignupListener. That listener is one field shared by every call, so it must
 * be set before a reply arrives. Outcomes are carried in the error field: "2" when the reply has
 * no user detail, "3" on a timeout, and "1" for a server-reported error, any other failed request
 * or an unparsable reply. withOutFile instead posts a multipart form through Ion and hands the raw
 * string to its own callback.
 */
package com.pelraro.iquesalon.handler;

import android.content.ContentValues;
import android.content.Context;
import android.widget.ProgressBar;

import com.pelraro.iquesalon.listener.ServerResponseListener;
import com.pelraro.iquesalon.listener.SignUpResponseListener;
import com.pelraro.iquesalon.object.SignupResponse;
import com.pelraro.iquesalon.object.UserDetail;
import com.pelraro.iquesalon.utils.Utils;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

public class SignUpHandler {
   private static SignUpResponseListener signupListener;

    /**
     * Returns as soon as the request is queued; the result only reaches signupListener through the
     * callback. user must be non-null, since its getters are called before anything is sent.
     */
    public static void signUpUser(final Context context, UserDetail user, final ProgressBar progressBar) {
        if (progressBar == null)
            new ProgressBar(context);

        Utils.showLoger("Going To Signup " + user.getEmail());

            ContentValues postData = new ContentValues();
            postData.put("email", user.getEmail());
            postData.put("Password", user.getPassword());
            postData.put("Name", user.getName());
            postData.put("device", "android");
            new GetDataFromServerVolley(context, "https://app-backend.example/api/register_api.php",
                    postData,
                    Request.Method.POST, new ServerResponseListener() {
                @Override
                public void onResponse(boolean isTimeOut, boolean isError, String msg, String response, VolleyError volleyError) {
                    // Stays null when the request failed or parsing threw, which sends control
                    // into the fallback block below.
                    SignupResponse signupResponse = null;
                    if (!isTimeOut && !isError) {
                        try {
                            signupResponse = new Gson().fromJson(response, SignupResponse.class);
                            // A reply with no error field makes getError() return null, so equals
                            // throws a NullPointerException; the catch turns that into null and
                            // the caller sees error "1".
                            if (signupResponse.getError().equals("1")) {
                                signupResponse.setError("1");
                            } else if (signupResponse.getUserDetail() == null) {
                                // error code "2": the server sent no user detail
                                signupResponse.setError("2");
                            } else {
                                // Copies the top-level session id onto the user detail, so the
                                // listener gets a user object that carries its own session.
                                signupResponse.getUserDetail().setSessionId(signupResponse.getSessionId());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            signupResponse = null;
                        }
                    }
                    // Worked cases: a timeout gives error "3"; a non-timeout request error or a
                    // parse failure gives error "1".
                    if (signupResponse == null) {
                        signupResponse = new SignupResponse();
                        if (isTimeOut)
                            signupResponse.setError("3");
                        else
                            signupResponse.setError("1");
                    }
                    // signupListener is never null-checked, so a reply arriving before
                    // setSignupListener has run throws here.
                    signupListener.onResponse(signupResponse);
                }
            });

    }


    /**
     * Sends "full_name", "password" and "gender" as multipart fields, with picUrl, pic and address
     * empty and type fixed at "1". Upload progress is drawn on progressBar.
     */
    private static void withOutFile(Context context, UserDetail user, String url, ProgressBar progressBar, FutureCallback<String> callback) {
        Ion.with(context)
                .load(url)
                .uploadProgressBar(progressBar)
                .setMultipartParameter("email", user.getEmail())
                .setMultipartParameter("full_name", user.getName())
                .setMultipartParameter("password", user.getPassword())
                .setMultipartParameter("picUrl", "")
                .setMultipartParameter("pic", "")
                .setMultipartParameter("address", "")
                .setMultipartParameter("gender", user.getGender())
                .setMultipartParameter("type", "1")
                .asString()
                .setCallback(callback);
    }

    /**
     * Replaces any earlier listener; the field is static, so the last caller wins for every
     * pending request.
     */
    public static void setSignupListener(SignUpResponseListener signupListener) {
        SignUpHandler.signupListener = signupListener;
    }


}

/*
 * Asks the server whether a user already has a queue entry on a given date and delivers a
 * UserQueueResponse to a static listener. queue builds a GET URL carrying user_id, date and
 * device, logs the inputs and the reply, and parses the body with Gson. On any failure it falls
 * back to a blank response with an error code, so the listener never receives null. The listener
 * field is read when the reply arrives, so setQueueListener has to be called first. A private
 * helper also builds a multipart form request with Ion from a user's account fields.
 */
package com.pelraro.iquesalon.handler;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;
import android.widget.ProgressBar;

import com.pelraro.iquesalon.listener.QueueResponseListener;
import com.pelraro.iquesalon.listener.ServerResponseListener;
import com.pelraro.iquesalon.object.UserDetail;
import com.pelraro.iquesalon.object.UserQueueResponse;
import com.pelraro.iquesalon.utils.Utils;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

public class QueueHandler {
    private static QueueResponseListener queueResponseListener;

    public static void queue(Context context, int user_id, String date, ProgressBar progressBar) {
        // A missing bar is replaced with a fresh one bound to the given context.
        if (progressBar == null) {
            progressBar = new ProgressBar(context);
        }
        // Each value is serialised only for the log line: an int becomes its digits, and a string
        // gets JSON quotes, so abc is logged as "abc".
        Gson gson = new Gson();
        String json = gson.toJson(user_id);
        Utils.showLoger("Going To Queue " + json);
        json = gson.toJson(date);
        Utils.showLoger("Going To Queue " + json);
        ContentValues params = new ContentValues();
        // These map entries repeat the values that are already placed in the query string of the
        // GET URL.
        params.put("user_id", (user_id));
        params.put("date", (date));
        String url = "http://bookings.example/api/exist/queue?user_id=" + user_id + "&&date=" + date + "&&device=andriod";
        new GetDataFromServerVolley(context, url, params, Request.Method.GET, new ServerResponseListener() {
            @Override
            public void onResponse(boolean isTimeOut, boolean isError, String msg, String response, VolleyError volleyError) {
                UserQueueResponse queueResponse = null;
                Log.e("queue url", url);
                Log.e("queue response", response);
                if (isTimeOut || isError) {
                    queueResponse = null;
                } else {
                    try {
                        Gson gson = new Gson();
                        queueResponse = gson.fromJson(response, UserQueueResponse.class);
                        Log.e("queue response", response);
                        if (queueResponse.getError().equals("1")) {
                            queueResponse.setError("1");
                        } else {
                            Log.e("queue response", response);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        queueResponse = null;
                    }
                }
                // In the fallback, isError gives "3", while a timeout alone, bad JSON or a null
                // error field gives "1"; login uses the opposite choice.
                if (queueResponse == null) {
                    queueResponse = new UserQueueResponse();
                    if (isError) {
                        queueResponse.setError("3");
                    } else {
                        queueResponse.setError("1");
                    }
                }
                queueResponseListener.onResponse(queueResponse);
            }
        });

    }


    public static void setQueueListener(QueueResponseListener queueResponseListener) {
        QueueHandler.queueResponseListener = queueResponseListener;
    }

    /**
     * Posts the user's email, name, password and gender as multipart fields, with the picture and
     * address fields empty and type fixed at "1". Upload progress drives the given bar, and the
     * raw string reply goes to the callback.
     */
    private static void withOutFile(Context context, UserDetail user, String url, ProgressBar progressBar, FutureCallback<String> iSignUp) {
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
                .setCallback(iSignUp);
    }
}

/*
 * Wraps Volley so that creating an instance immediately sends one request. For the path the
 * constructor uses, the ContentValues become form parameters. Each outcome is recorded in the
 * instance fields and passed to the listener through returnResponse, which clears the listener so
 * it is told at most once. All instances share one static RequestQueue built on the application
 * context. A second getData overload sends a JSONObject body through the same fields and delivery
 * path.
 */
package com.pelraro.iquesalon.handler;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.pelraro.iquesalon.listener.ServerResponseListener;
import com.pelraro.iquesalon.utils.Utils;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class GetDataFromServerVolley {
    ServerResponseListener responseListener;
    ContentValues contentValues;
    /**
     * Both flags start true and stay so if no request is sent. An offline call therefore reports
     * onResponse(true, true, " ", " ", null).
     */
    boolean isError = true;
    boolean isTimeOutError = true;
    String thisResponse = " ";
    String msg = " ";
    private VolleyError volleyError;
    private Context context;
    private boolean hideProgress = false;
    /** One queue, and so one set of worker threads, serves every request. */
    private static RequestQueue requestQueue;


    public GetDataFromServerVolley(Context mContext, String url, ContentValues contentValues, int method, ServerResponseListener serverResponseListener) {
        Log.d("DEBUG_KEY", url);
        context = mContext;
        getData(mContext, url, contentValues, method, serverResponseListener);
    }

    /**
     * The queue is created lazily on first use. It is built on the application context, so the
     * static field does not hold the calling activity.
     */
    private static RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        return requestQueue;
    }

    /**
     * On success volleyError is null, so building the log text throws and the catch skips the log
     * line.
     */
    private void returnResponse() {
        if (responseListener != null) {
            try {
                Utils.showLoger("IsError " + isError
                        + "Response " + thisResponse + " Volley Error " + volleyError.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing the listener right after the call means any later returnResponse on this
            // instance does nothing.
            responseListener.onResponse(isTimeOutError, isError, msg, thisResponse, volleyError);
            responseListener = null;
        }
    }

    /**
     * Sends a JSON object request.
     *
     * @param mContext       : Context of current Activity
     * @param url            : Url Of Service
     * @param contentValues  : Data used to send services.
     * @param responseString : Listener that receives the result.
     */
    private void getData(final Context mContext, final String url, final JSONObject contentValues, final ServerResponseListener responseString) {
        if (Utils.isNetworkAvailable(mContext)) {
            this.responseListener = responseString;
            RequestQueue requestQueue = getRequestQueue(mContext);
            // With a non-null body, Volley's JsonObjectRequest sends a POST; with a null body it
            // sends a GET.
            JsonObjectRequest req = new JsonObjectRequest(url, contentValues,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.d("DEBUG_KEY_NET", response.toString());
                                isError = false;
                                isTimeOutError = false;
                                msg = "";
                                thisResponse = response.toString();
                                returnResponse();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    isError = true;
                    // Only a failure with no answer from the server (timeout, no connection) counts
                    // as a timeout; an error status does not.
                    isTimeOutError = error.networkResponse == null;
                    volleyError = error;
                    returnResponse();
                    try {
                        Log.d("DEBUG_KEY_NET", error.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            requestQueue.add(req);
        } else {
            // Offline, the user sees a toast and the listener is told at once with the default
            // field values.
            Utils.showToast(mContext, "No Internet connect");
            returnResponse();
        }
    }

    private void getData(final Context mContext, final String url, final ContentValues contentValues,
                         final int method, final ServerResponseListener responseString) {


        // The listener must be set before the network check so the offline branch can still
        // deliver a result through returnResponse.
        this.responseListener = responseString;
        if (Utils.isNetworkAvailable(mContext)) {
            this.responseListener = responseString;
            this.contentValues = contentValues;
            RequestQueue queue = getRequestQueue(mContext);
            StringRequest sr = new StringRequest(method, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Utils.showLoger(response);
                    isError = false;
                    isTimeOutError = false;
                    msg = "";
                    thisResponse = response;
                    returnResponse();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    isError = true;
                    // Uses the same timeout rule as the JSON path: no network response counts as a
                    // timeout.
                    isTimeOutError = error.networkResponse == null;
                    volleyError = error;
                    returnResponse();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    Utils.showLoger("ContentValue Length :: " + contentValues.size());
                    Iterator it = contentValues.valueSet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        String key = entry.getKey().toString();
                        String value = entry.getValue().toString();
                        Utils.showLoger("Key:" + key);
                        params.put(key, value);
                    }

                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    return headers;
                }
            };
            // Starts with a 5000 ms timeout and allows 2 retries, so up to 3 attempts. With
            // Volley's default backoff multiplier of 1, the timeout doubles per retry: 5000, then
            // 10000, then 20000 ms.
            sr.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy
                    .DEFAULT_BACKOFF_MULT));

            queue.add(sr);
        } else {
            Utils.showToast(mContext, "No Internet connect");
            returnResponse();
        }
    }
}

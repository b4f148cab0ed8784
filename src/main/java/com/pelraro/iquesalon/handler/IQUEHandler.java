/*
 * Fetches a user's IQUE data by posting the userId and the device name through
 * GetDataFromServerVolley, then parsing the reply with Gson. Every outcome reaches the one static
 * listener as an IQUEResponse. After a failure it is an empty object with success 3 for a timeout
 * and 1 otherwise. setIqueResponseListener must be called before the reply arrives, because the
 * callback calls the stored listener directly.
 */
package com.pelraro.iquesalon.handler;

import android.content.ContentValues;
import android.content.Context;

import com.pelraro.iquesalon.listener.IQUEResponseListener;
import com.pelraro.iquesalon.listener.ServerResponseListener;
import com.pelraro.iquesalon.object.IQUEResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

public class IQUEHandler {

    /**
     * Static, so concurrent calls all report to whichever listener was set last.
     */
    private static IQUEResponseListener iqueResponseListener;

    public static void getIQUE(Context mContext, String userId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("userId", userId);
        contentValues.put("device", "android");
        String url = "https://dl.dropboxusercontent.com/s/SHARE_ID_PLACEHOLDER/IQUEResponse.txt?dl=0";
        new GetDataFromServerVolley(mContext, url, contentValues, Request.Method.POST, new ServerResponseListener() {
            @Override
            public void onResponse(boolean isTimeOut, boolean isError, String msg, String response, VolleyError volleyError) {
                IQUEResponse iqueResponse = null;
                // The body is parsed only after a successful, non-timeout reply.
                if (!isError && !isTimeOut) {
                    try {
                        Gson gson = new Gson();
                        iqueResponse = gson.fromJson(response, IQUEResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Covers a failed request as well as a parse that threw or gave null. For example,
                // an error status from the server sets success to 1.
                if (iqueResponse == null) {
                    iqueResponse = new IQUEResponse();
                    if (isTimeOut) {
                        iqueResponse.setSuccess(3);
                    } else {
                        iqueResponse.setSuccess(1);
                    }
                }
                iqueResponseListener.onResponse(iqueResponse);
            }
        });
    }

    /**
     * Replaces any earlier listener for all later getIQUE calls.
     */
    public static void setIqueResponseListener(IQUEResponseListener iqueResponseListener) {
        IQUEHandler.iqueResponseListener = iqueResponseListener;
    }
}

/*
 * Fetches the expert list for a salon and service with a POST and hands a SalonExpertsResponse to
 * a static listener. Gson parses the reply. If the request fails, the body is empty or parsing
 * throws, a blank response carries a numeric success code instead, so the listener always gets an
 * object. setSalonExpertResponseListener must be called before the reply arrives.
 */
package com.pelraro.iquesalon.handler;

import android.content.ContentValues;
import android.content.Context;

import com.pelraro.iquesalon.listener.SalonExpertResponseListener;
import com.pelraro.iquesalon.listener.ServerResponseListener;
import com.pelraro.iquesalon.object.SalonExpertsResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

public class SalonExpertHandler {

    private static SalonExpertResponseListener salonExpertResponseListener;

    public static void getSalonExpertList(Context context, String salonId, String serviceId) {

        ContentValues params = new ContentValues();
        params.put("salonId", salonId);
        params.put("serviceId", serviceId);
        String url = "https://dl.dropboxusercontent.com/s/iiu84ba3bhp0fji/salonExpertsResponse.txt?dl=0";

        new GetDataFromServerVolley(context, url, params, Request.Method.POST, new ServerResponseListener() {
            @Override
            public void onResponse(boolean isTimeOut, boolean isError, String msg, String response, VolleyError volleyError) {
                SalonExpertsResponse salonExpertsResponse = null;

                if (isTimeOut || isError) {
                    salonExpertsResponse = null;
                } else {
                    // No error field is checked here. A parse exception leaves the variable null
                    // because the assignment never completes, which sends it to the fallback
                    // below.
                    try {
                        Gson gson = new Gson();
                        salonExpertsResponse = gson.fromJson(response, SalonExpertsResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (salonExpertsResponse == null) {
                    salonExpertsResponse = new SalonExpertsResponse();
                    // isError gives success 3; a timeout or an unparseable body gives 1.
                    if (isError) {
                        salonExpertsResponse.setSuccess(3);
                    } else {
                        salonExpertsResponse.setSuccess(1);
                    }
                }
                salonExpertResponseListener.onResponse(salonExpertsResponse);
            }

        });
    }

    public static void setSalonExpertResponseListener(SalonExpertResponseListener salonExpertResponseListener){
        SalonExpertHandler.salonExpertResponseListener = salonExpertResponseListener;
    }
}

package com.pelraro.iquesalon.handler;

import android.content.ContentValues;
import android.content.Context;

import com.pelraro.iquesalon.listener.SalonServicesResponseListener;
import com.pelraro.iquesalon.listener.ServerResponseListener;
import com.pelraro.iquesalon.object.SalonServicesResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

public class SalonServicesHandler {

    private static SalonServicesResponseListener salonServicesResponseListener;

    public static void getSalonServices(Context context, String salonId) {

        ContentValues params = new ContentValues();
        params.put("salonId", salonId);
        String url = "https://dl.dropboxusercontent.com/s/7b5h4nk0oh6vdi1/salonServicesResponse.txt?dl=0";

        new GetDataFromServerVolley(context, url, params, Request.Method.POST, new ServerResponseListener() {
            @Override
            public void onResponse(boolean isErrorServer, boolean isErrorConnection, String uri, String response, VolleyError errorResponse) {
                SalonServicesResponse salonExpertsResponse = null;

                if (isErrorServer || isErrorConnection) {
                    salonExpertsResponse = null;
                } else {
                    try {
                        Gson gson = new Gson();
                        salonExpertsResponse = gson.fromJson(response, SalonServicesResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (salonExpertsResponse == null) {
                    salonExpertsResponse = new SalonServicesResponse();
                    if (isErrorConnection) {
                        salonExpertsResponse.setSuccess(3);
                    } else {
                        salonExpertsResponse.setSuccess(1);
                    }
                }
                salonServicesResponseListener.onResponse(salonExpertsResponse);
            }

        });
    }

    public static void setSalonServicesResponseListener(SalonServicesResponseListener salonServicesResponseListener) {
        SalonServicesHandler.salonServicesResponseListener = salonServicesResponseListener;
    }
}

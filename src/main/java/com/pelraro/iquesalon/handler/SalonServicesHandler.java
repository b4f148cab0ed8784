/*
 * Fetches the services offered by one salon with a POST carrying salonId and gives a
 * SalonServicesResponse to a static listener. Gson parses the body. A failed request, empty body
 * or parse exception is replaced with a blank response whose numeric success code records the
 * failure, so the listener never gets null. The listener is read only when the reply arrives, so
 * setSalonServicesResponseListener must be called before getSalonServices.
 */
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
            public void onResponse(boolean isTimeOut, boolean isError, String msg, String response, VolleyError volleyError) {
                SalonServicesResponse salonServicesResponse = null;

                if (isTimeOut || isError) {
                    salonServicesResponse = null;
                } else {
                    // A throwing fromJson never assigns, so the variable stays null and reaches
                    // the fallback.
                    try {
                        Gson gson = new Gson();
                        salonServicesResponse = gson.fromJson(response, SalonServicesResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (salonServicesResponse == null) {
                    salonServicesResponse = new SalonServicesResponse();
                    // isError yields success 3; a timeout or an unparseable body yields 1.
                    if (isError) {
                        salonServicesResponse.setSuccess(3);
                    } else {
                        salonServicesResponse.setSuccess(1);
                    }
                }
                salonServicesResponseListener.onResponse(salonServicesResponse);
            }

        });
    }

    public static void setSalonServicesResponseListener(SalonServicesResponseListener salonServicesResponseListener) {
        SalonServicesHandler.salonServicesResponseListener = salonServicesResponseListener;
    }
}

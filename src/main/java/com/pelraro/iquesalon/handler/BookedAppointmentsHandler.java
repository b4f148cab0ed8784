/*
 * Fetches a salon's booked appointments by posting its salonId and the device name through
 * GetDataFromServerVolley, then parsing the reply with Gson. Every outcome reaches the single
 * static listener as a BookedAppointmentsResponse. On failure it is an empty object whose success
 * code tells a timeout apart from other errors. setBookedAppointmentsResponseListener must be
 * called before a reply arrives, since the callback calls the stored listener directly.
 */
package com.pelraro.iquesalon.handler;

import android.content.ContentValues;
import android.content.Context;

import com.pelraro.iquesalon.listener.BookedAppointmentsResponseListener;
import com.pelraro.iquesalon.listener.ServerResponseListener;
import com.pelraro.iquesalon.object.BookedAppointmentsResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

public class BookedAppointmentsHandler {

    /**
     * Shared by every call, so only the most recently set listener receives results.
     */
    private static BookedAppointmentsResponseListener bookedAppointmentsResponseListener;

    public static void getBookedAppointments(Context mContext, String salonId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("salonId", salonId);
        contentValues.put("device", "android");
        String url = "https://dl.dropboxusercontent.com/s/SHARE_ID_PLACEHOLDER/bookedAppointmentsResponse.txt?dl=0";
        new GetDataFromServerVolley(mContext, url, contentValues, Request.Method.POST, new ServerResponseListener() {
            @Override
            public void onResponse(boolean isTimeOut, boolean isError, String msg, String response, VolleyError volleyError) {
                BookedAppointmentsResponse bookedAppointmentsResponse = null;
                // Parsing is tried only when the request neither failed nor timed out.
                if (!isError && !isTimeOut) {
                    try {
                        Gson gson = new Gson();
                        bookedAppointmentsResponse = gson.fromJson(response, BookedAppointmentsResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached when the request failed or when parsing threw or gave null. Success is
                // set to 3 for a timeout and 1 for any other failure.
                if (bookedAppointmentsResponse == null) {
                    bookedAppointmentsResponse = new BookedAppointmentsResponse();
                    if (isTimeOut) {
                        bookedAppointmentsResponse.setSuccess(3);
                    } else {
                        bookedAppointmentsResponse.setSuccess(1);
                    }
                }
                bookedAppointmentsResponseListener.onResponse(bookedAppointmentsResponse);
            }
        });
    }

    public static void setBookedAppointmentsResponseListener(BookedAppointmentsResponseListener bookedAppointmentsResponseListener) {
        BookedAppointmentsHandler.bookedAppointmentsResponseListener = bookedAppointmentsResponseListener;
    }
}

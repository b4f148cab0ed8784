package com.pelraro.iquesalon.listener;

import com.android.volley.VolleyError;

/**
 * Raw Volley result: isTimeOut marks a request that got no answer (offline, timed out), isError
 * any request that failed.
 */
public interface ServerResponseListener {
    void onResponse(boolean isTimeOut, boolean isError, String msg, String response, VolleyError volleyError);
}

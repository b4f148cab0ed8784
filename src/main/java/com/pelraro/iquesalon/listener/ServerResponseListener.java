package com.pelraro.iquesalon.listener;

import com.android.volley.VolleyError;

/**
 * Raw Volley result: the two flags mark a network or parser error.
 */
public interface ServerResponseListener {
    void onResponse(boolean errorResponse, boolean errorParserResponse, String type, String response, VolleyError error);
}

/*
 * Callback interface whose single method receives a SendMessageResponse.
 */
package com.pelraro.iquesalon.listener;

import com.pelraro.iquesalon.object.SendMessageResponse;

public interface SendMessageListener {
    void onResponse(SendMessageResponse sendMessageResponse);
}

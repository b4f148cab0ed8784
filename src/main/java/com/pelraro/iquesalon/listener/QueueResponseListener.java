/*
 * Callback interface whose single method receives a UserQueueResponse.
 */
package com.pelraro.iquesalon.listener;

import com.pelraro.iquesalon.object.UserQueueResponse;

public interface QueueResponseListener {
    void onResponse(UserQueueResponse queueResponse);
}

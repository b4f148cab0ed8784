/*
 * Receives TestHandler's UpdateProfileResponse, which is null on any failure.
 */
package com.pelraro.iquesalon.listener;

import com.pelraro.iquesalon.object.UpdateProfileResponse;

public interface TestResponseListener {
    void onResponse(UpdateProfileResponse updateProfileResponse);
}

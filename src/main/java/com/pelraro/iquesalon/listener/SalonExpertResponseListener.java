/*
 * Callback interface whose single method receives a SalonExpertsResponse.
 */
package com.pelraro.iquesalon.listener;

import com.pelraro.iquesalon.object.SalonExpertsResponse;

public interface SalonExpertResponseListener {
    void onResponse(SalonExpertsResponse salonExpertsResponse);
}

/*
 * Callback interface whose single method receives a SalonServicesResponse.
 */
package com.pelraro.iquesalon.listener;

import com.pelraro.iquesalon.object.SalonServicesResponse;

public interface SalonServicesResponseListener {
    void onResponse(SalonServicesResponse servicesResponse);
}

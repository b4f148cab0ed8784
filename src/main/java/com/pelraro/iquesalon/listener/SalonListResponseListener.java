/*
 * Callback interface whose single method receives a SalonsListResponse.
 */
package com.pelraro.iquesalon.listener;

import com.pelraro.iquesalon.object.SalonsListResponse;

public interface SalonListResponseListener {
    void onResponse(SalonsListResponse salonsListResponse);
}

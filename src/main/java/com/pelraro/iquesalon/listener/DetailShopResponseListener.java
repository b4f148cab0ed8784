/*
 * Callback interface whose single method receives a DetailShopResponse.
 */
package com.pelraro.iquesalon.listener;

import com.pelraro.iquesalon.object.DetailShopResponse;

public interface DetailShopResponseListener {
    void onResponse(DetailShopResponse detailShopResponse);
}

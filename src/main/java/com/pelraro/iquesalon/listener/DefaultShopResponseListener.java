/*
 * Callback interface whose single method receives a DefaultShopResponse.
 */
package com.pelraro.iquesalon.listener;

import com.pelraro.iquesalon.object.DefaultShopResponse;

public interface DefaultShopResponseListener {
    void onResponse(DefaultShopResponse defaultShopResponse);
}

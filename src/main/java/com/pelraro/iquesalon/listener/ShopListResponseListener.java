/*
 * Callback interface whose single method receives a ShopListResponse.
 */
package com.pelraro.iquesalon.listener;

import com.pelraro.iquesalon.object.ShopListResponse;

public interface ShopListResponseListener {
    void onResponse(ShopListResponse shopListResponse);
}

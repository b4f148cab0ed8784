/*
 * Callback interface whose single method receives an AboutAppResponse.
 */
package com.pelraro.iquesalon.listener;

import com.pelraro.iquesalon.object.AboutAppResponse;

public interface AboutAppResponseListener {
    void onResponse(AboutAppResponse aboutAppResponse);
}

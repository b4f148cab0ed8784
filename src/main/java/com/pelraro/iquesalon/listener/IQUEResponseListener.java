/*
 * Callback interface whose single method receives an IQUEResponse.
 */
package com.pelraro.iquesalon.listener;

import com.pelraro.iquesalon.object.IQUEResponse;

public interface IQUEResponseListener {
    void onResponse(IQUEResponse iqueResponse);
}

/*
 * Receives UpdateTokenHandler's SimpleResponse, which is null on parse failure.
 */
package com.pelraro.iquesalon.listener;

import com.pelraro.iquesalon.object.SimpleResponse;

public interface UpdateTokenListener {
    void onResponse(SimpleResponse simpleResponse);
}

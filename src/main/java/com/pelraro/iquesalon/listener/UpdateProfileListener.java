/*
 * Receives UpdateProfileHandler's SignupResponse, which is null on parse failure.
 */
package com.pelraro.iquesalon.listener;

import com.pelraro.iquesalon.object.SignupResponse;

public interface UpdateProfileListener {
    void onResponse(SignupResponse signupResponse);
}

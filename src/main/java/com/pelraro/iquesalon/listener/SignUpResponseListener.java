/*
 * Receives SignUpHandler's SignupResponse, which is never null, with failures coded.
 */
package com.pelraro.iquesalon.listener;

import com.pelraro.iquesalon.object.SignupResponse;

public interface SignUpResponseListener {
    void onResponse(SignupResponse signupResponse);
}

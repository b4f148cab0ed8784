/*
 * LoginActivity reads error and, when it is "0", stores user in Cache.currentUser. session_id sits
 * both here and inside UserDetail as separate fields.
 */
package com.pelraro.iquesalon.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the login and sign-up calls.
 */
public class SignupResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("session_id")
    @Expose
    private String sessionId;
    @SerializedName("user")
    @Expose
    private UserDetail userDetail;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public String getSessionId() {
        return sessionId;
    }
}

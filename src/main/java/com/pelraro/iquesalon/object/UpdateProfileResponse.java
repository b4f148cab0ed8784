package com.pelraro.iquesalon.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the profile update call; error 0 means done.
 */
public class UpdateProfileResponse {

    @SerializedName("error")
    @Expose
    private int error;
    @SerializedName("message")
    @Expose
    private String message;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}

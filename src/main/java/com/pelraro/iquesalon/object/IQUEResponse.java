package com.pelraro.iquesalon.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The sample queue entry of the user; success 0 means found.
 */
public class IQUEResponse {

    @SerializedName("success")
    @Expose
    private int success;
    @SerializedName("ique")
    @Expose
    private IQUE ique = new IQUE();

    public IQUE getIque() {
        return ique;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
}

/*
 * Gson fills four strings from the error, errorB, msg and message keys. Any key a reply lacks
 * stays null. Text can arrive under msg or message, which are kept as separate fields, so a caller
 * reads the one its call fills.
 */
package com.pelraro.iquesalon.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the default-shop, join-queue and group-join calls; group join reports in errorB.
 */
public class DefaultShopResponse {

    @SerializedName("error")
    @Expose
    private String error;
    /**
     * The group-join code has its own getter and setter, apart from error.
     */
    @SerializedName("errorB")
    @Expose
    private String errorB;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("message")
    @Expose
    private String message;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getErrorB() {
        return errorB;
    }

    public void setErrorB(String errorB) {
        this.errorB = errorB;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }
}

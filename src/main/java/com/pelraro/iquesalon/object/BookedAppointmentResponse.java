/*
 * Gson fills error and data from the reply. The list starts empty, so a reply with no data key
 * gives an empty list, not null.
 */
package com.pelraro.iquesalon.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's appointments of a shop.
 */
public class BookedAppointmentResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("data")
    @Expose
    private List<Appointment> responseSucess = new ArrayList<>();

    public List<Appointment> getResponseSucess() {
        return responseSucess;
    }

    /**
     * Error has a setter but no getter here.
     */
    public void setError(String error) {
        this.error = error;
    }
}

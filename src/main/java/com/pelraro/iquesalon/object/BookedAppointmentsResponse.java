/*
 * Unlike BookedAppointmentResponse, data has no initial value and stays null when the reply has no
 * data key.
 */
package com.pelraro.iquesalon.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The sample list of booked appointments; success 0 means found.
 */
public class BookedAppointmentsResponse {

    @SerializedName("success")
    @Expose
    private int success;
    @SerializedName("data")
    @Expose
    private ArrayList<Appointment> data;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public ArrayList<Appointment> getData() {
        return data;
    }
}

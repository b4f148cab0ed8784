/*
 * Holds one queue entry from Gson, an appointment_time string and a poll_number integer, listed
 * inside UserQueueResponse.
 */
package com.pelraro.iquesalon.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserQueueData implements Serializable {

    @SerializedName("appointment_time")
    @Expose
    private String appointmentTime;
    /**
     * Boxed Integer, so it is null when poll_number is missing, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("poll_number")
    @Expose
    private Integer pollNumber;
    private final static long serialVersionUID = -8473461209808434834L;

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public Integer getPollNumber() {
        return pollNumber;
    }

    public void setPollNumber(Integer pollNumber) {
        this.pollNumber = pollNumber;
    }

}

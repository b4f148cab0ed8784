/*
 * Stores the salon, date-time, expert and service ids as plain strings. Only the salon id has a
 * getter; the other three can be set but not read back through this class.
 */
package com.pelraro.iquesalon.object;

import java.util.ArrayList;

/**
 * The appointment being put together across the booking screens.
 */
public class AppointmentRequest {

    private String saloneId;
    private String dateTime;
    private String saloneExpertId;
    /**
     * A list, so one appointment can carry several service ids.
     */
    private ArrayList<String> saloneServiceId;

    public String getSaloneId() {
        return saloneId;
    }

    public void setSaloneId(String saloneId) {
        this.saloneId = saloneId;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setSaloneExpertId(String saloneExpertId) {
        this.saloneExpertId = saloneExpertId;
    }

    public void setSaloneServiceId(ArrayList<String> saloneServiceId) {
        this.saloneServiceId = saloneServiceId;
    }
}

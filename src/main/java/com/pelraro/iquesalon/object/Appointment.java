/*
 * Holds one booking for display and derives its date and time text from the single dateTime string
 * through Utils each time they are asked for.
 */
package com.pelraro.iquesalon.object;

import com.pelraro.iquesalon.utils.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Appointment
{
    /**
     * Only this field is bound to a JSON key. The others have no annotation, so Gson maps them by
     * their Java names, and skips them when unannotated fields are excluded.
     */
    @SerializedName("barbers_id")
    @Expose
    private String barbersId;
    private String id;
    private String salonTitle;
    private String salonExpert;
    private String dateTime;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSalonTitle() {
        return salonTitle;
    }

    public void setSalonTitle(String salonTitle) {
        this.salonTitle = salonTitle;
    }

    public String getSalonExpert() {
        return salonExpert;
    }

    public void setSalonExpert(String salonExpert) {
        this.salonExpert = salonExpert;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Nothing is cached: each call rebuilds a calendar from the current dateTime with
     * Utils.initCalendar, so a later setDateTime changes the result.
     */
    public String getDate()
    {
        return Utils.getDate(Utils.initCalendar(dateTime));
    }

    /**
     * Takes the same path as getDate, but passes the rebuilt calendar to Utils.getTime instead.
     */
    public String getTime() {
        return Utils.getTime(Utils.initCalendar(dateTime));
    }

    public String getBarbersId() {
        return barbersId;
    }

    public void setBarbersId(String barbersId) {
        this.barbersId = barbersId;
    }
}

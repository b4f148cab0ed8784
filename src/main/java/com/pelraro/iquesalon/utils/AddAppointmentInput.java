/*
 * A plain data holder for an appointment request that Gson maps to and from JSON. Each private
 * String field carries a @SerializedName key that sets the JSON name, and an @Expose mark that
 * keeps it in output when Gson is built to skip unmarked fields. The getters and setters only read
 * and write the fields, with no checks.
 */
package com.pelraro.iquesalon.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddAppointmentInput {

    /**
     * Here the JSON keys are snake_case and differ from the Java names, so renaming a field is
     * safe but changing a key changes the wire format.
     */
    @SerializedName("car_model")
    @Expose
    private String carModel;
    @SerializedName("cc")
    @Expose
    private String cc;
    @SerializedName("car_reading")
    @Expose
    private String carReading;
    @SerializedName("company")
    @Expose
    private String company;
    @SerializedName("model_year")
    @Expose
    private String modelYear;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("time")
    @Expose
    private String time;

    /**
     * From here on each JSON key is spelled exactly like its field, so renaming one of these
     * fields without its annotation changes nothing on the wire, but editing the annotation does.
     */
    @SerializedName("mySpinner")
    @Expose
    private String mySpinner;

    @SerializedName("spCarModel")
    @Expose
    private String spCarModel;

    @SerializedName("spModelYear")
    @Expose
    private String spModelYear;

    @SerializedName("spEngineCapacity")
    @Expose
    private String spEngineCapacity;

    /**
     * The blank line below does not detach the annotations; they still apply to etCarRegistration.
     */
    @SerializedName("etCarRegistration")
    @Expose

    private String etCarRegistration;

    /**
     * Like every getter here, this returns null until its setter has been called, and Gson leaves
     * a field null when its key is absent from the JSON.
     */
    public String getEtCarRegistration() {
        return etCarRegistration;
    }

    public void setEtCarRegistration(String etCarRegistration) {
        this.etCarRegistration = etCarRegistration;
    }

    public String getSpEngineCapacity() {
        return spEngineCapacity;
    }

    public void setSpEngineCapacity(String spEngineCapacity) {
        this.spEngineCapacity = spEngineCapacity;
    }

    public String getSpModelYear() {
        return spModelYear;
    }

    public void setSpModelYear(String spModelYear) {
        this.spModelYear = spModelYear;
    }

    public String getSpCarModel() {
        return spCarModel;
    }

    public void setSpCarModel(String spCarModel) {
        this.spCarModel = spCarModel;
    }

    public String getMySpinner() {
        return mySpinner;
    }

    public void setMySpinner(String mySpinner) {
        this.mySpinner = mySpinner;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getCarReading() {
        return carReading;
    }

    public void setCarReading(String carReading) {
        this.carReading = carReading;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getModelYear() {
        return modelYear;
    }

    public void setModelYear(String modelYear) {
        this.modelYear = modelYear;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

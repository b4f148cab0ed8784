/*
 * Holds one record of the app-information payload that Gson fills from JSON. Each field is bound
 * to a snake_case key by @SerializedName, and AboutAppResponse carries a list of these records.
 * Implementing Serializable lets an instance be passed whole through Java serialization.
 */
package com.pelraro.iquesalon.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AboutAppData implements Serializable
{

    /**
     * Boxed Integer, so it stays null when the key is missing; unboxing it to int then throws
     * NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("app_logo")
    @Expose
    private String appLogo;
    @SerializedName("android_barcode")
    @Expose
    private String androidBarcode;
    @SerializedName("ios_barcode")
    @Expose
    private String iosBarcode;

    /**
     * Changing this value makes instances serialized with the old value fail to deserialize.
     */
    private final static long serialVersionUID = 6527563943189959655L;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public String getAndroidBarcode() {
        return androidBarcode;
    }

    public void setAndroidBarcode(String androidBarcode) {
        this.androidBarcode = androidBarcode;
    }

    public String getIosBarcode() {
        return iosBarcode;
    }

    public void setIosBarcode(String iosBarcode) {
        this.iosBarcode = iosBarcode;
    }

}

package com.pelraro.iquesalon.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A barber on duty, as listed under a shop's "barbers".
 */
public class Barber {

    /**
     * The id is kept as a string; Gson fills both fields, there are no setters.
     */
    @SerializedName("barber_id")
    @Expose
    private String barberId;
    @SerializedName("name")
    @Expose
    private String name;

    public String getBarberId() {
        return barberId;
    }

    public String getName() {
        return name;
    }
}

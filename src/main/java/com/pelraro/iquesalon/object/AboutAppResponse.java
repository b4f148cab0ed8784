/*
 * Wraps the JSON reply that carries the app information: an error string beside a data list of
 * AboutAppData records, bound by Gson to the keys error and data.
 */
package com.pelraro.iquesalon.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AboutAppResponse implements Serializable {

    @SerializedName("error")
    @Expose
    private String error;
    /**
     * Stays null, not empty, when the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    private List<AboutAppData> data = null;
    private final static long serialVersionUID = -4443834972343820811L;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<AboutAppData> getData() {
        return data;
    }

    public void setData(List<AboutAppData> data) {
        this.data = data;
    }
}

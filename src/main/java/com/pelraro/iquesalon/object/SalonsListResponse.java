/*
 * Gson maps error and list. The list stays null, not empty, when the reply has no list key, and
 * each entry is this package's List row.
 */
package com.pelraro.iquesalon.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The list of all shops.
 */
public class SalonsListResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("list")
    @Expose
    private ArrayList<List> list;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public ArrayList<List> getList() {
        return list;
    }
}

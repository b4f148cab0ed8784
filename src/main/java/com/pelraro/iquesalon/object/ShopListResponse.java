package com.pelraro.iquesalon.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's default shop, in full, as the only entry of shops.
 */
public class ShopListResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("shops")
    @Expose
    private List<Shop> shops;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<Shop> getShops() {
        return shops;
    }
}

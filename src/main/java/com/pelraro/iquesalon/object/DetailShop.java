/*
 * Gson fills the shop name and about-us text from shop_name and aboutus; either stays null when
 * its key is missing.
 */
package com.pelraro.iquesalon.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The shop part of the shop detail reply.
 */
public class DetailShop {

    @SerializedName("aboutus")
    @Expose
    private String aboutus;
    @SerializedName("shop_name")
    @Expose
    private String shopName;

    public String getAboutus() {
        return aboutus;
    }

    public String getShopName() {
        return shopName;
    }
}

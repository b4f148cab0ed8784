/*
 * Receives the shop detail reply from Gson as four independent values: an error string and three
 * lists bound to shops, barbers and shop_service. This class does not link the lists to each
 * other, and unlike AboutAppResponse it does not implement Serializable.
 */
package com.pelraro.iquesalon.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DetailShopResponse {

    @SerializedName("error")
    @Expose
    private String error;
    /**
     * Each list stays null when its key is absent, so callers must check before iterating.
     */
    @SerializedName("shops")
    @Expose
    private List<DetailShop> shops = null;
    @SerializedName("barbers")
    @Expose
    private List<DetailShopBarber> barbers = null;
    @SerializedName("shop_service")
    @Expose
    private List<DetailShopService> shopService = null;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<DetailShop> getShops() {
        return shops;
    }

    public void setShops(List<DetailShop> shops) {
        this.shops = shops;
    }

    public List<DetailShopBarber> getBarbers() {
        return barbers;
    }

    public void setBarbers(List<DetailShopBarber> barbers) {
        this.barbers = barbers;
    }

    public List<DetailShopService> getShopService() {
        return shopService;
    }

    public void setShopService(List<DetailShopService> shopService) {
        this.shopService = shopService;
    }

}

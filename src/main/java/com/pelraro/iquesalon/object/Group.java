package com.pelraro.iquesalon.object;

/**
 * One person of a group join; no value is ever null, as Volley's params can't hold one. The
 * service is the default one, "1", as the queue's auto join sends it.
 */
public class Group {

    /**
     * Setters store what they are given, so callers must pass non-null values to keep that rule.
     */
    private String name = "";
    private String barberName = "";
    private String barberId = "";
    private String shopId = "";
    /**
     * There is no setter, so every member of a group is sent with service "1".
     */
    private String serviceId = "1";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBarberName() {
        return barberName;
    }

    public void setBarberName(String barberName) {
        this.barberName = barberName;
    }

    public String getBarberId() {
        return barberId;
    }

    public void setBarberId(String barberId) {
        this.barberId = barberId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getServiceId() {
        return serviceId;
    }
}

/*
 * Receives one shop record from Gson, with each field bound to a JSON key by @SerializedName.
 * Apart from the two nested lists, every value is kept as a string, including the id, close,
 * shop_notification and shop_appointment, so callers convert them if they need other types. Unlike
 * AboutAppData, UserQueueData and their responses, Shop does not implement Serializable.
 */
package com.pelraro.iquesalon.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Shop {

    /**
     * The id is a String, so compare it with equals, not ==.
     */
    @SerializedName("shop_id")
    @Expose
    private String shopId;
    @SerializedName("shop_name")
    @Expose
    private String shopName;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("aboutus")
    @Expose
    private String aboutus;
    /**
     * contact_info is separate from contact_number and contact_email; each maps to its own field,
     * and none is derived from another.
     */
    @SerializedName("contact_info")
    @Expose
    private String contactInfo;
    @SerializedName("shop_address")
    @Expose
    private String shopAddress;
    @SerializedName("contact_number")
    @Expose
    private String contactNumber;
    @SerializedName("contact_email")
    @Expose
    private String contactEmail;
    /**
     * The four URL fields are stored as given; nothing here checks them or builds them.
     */
    @SerializedName("shop_url")
    @Expose
    private String shopUrl;
    @SerializedName("shop_fb_link")
    @Expose
    private String shopFbLink;
    @SerializedName("shop_twitter_url")
    @Expose
    private String shopTwitterUrl;
    @SerializedName("shop_google_url")
    @Expose
    private String shopGoogleUrl;
    /**
     * Nested list of Barber objects that Gson builds from the barbers array; it stays null, not
     * empty, when the key is missing.
     */
    @SerializedName("barbers")
    @Expose
    private List<Barber> barbers = null;
    /**
     * Same as barbers: null when shop_service is absent, so check before iterating.
     */
    @SerializedName("shop_service")
    @Expose
    private List<ShopService> shopService = null;
    /**
     * Held as a raw string; this class gives it no meaning and does no conversion.
     */
    @SerializedName("close")
    @Expose
    private String close;
    /**
     * adTitle, linkUrl and adImage come from three separate keys, and each may be null on its own
     * if the reply leaves that key out.
     */
    @SerializedName("ad_title")
    @Expose
    private String adTitle;
    @SerializedName("link_url")
    @Expose
    private String linkUrl;
    @SerializedName("ad_image")
    @Expose
    private String adImage;
    /**
     * Like close, this is kept as an unconverted string.
     */
    @SerializedName("shop_notification")
    @Expose
    private String shopNotification;
    /**
     * Also an unconverted string; no method here combines it with other fields.
     */
    @SerializedName("shop_appointment")
    @Expose
    private String shopAppointment;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAboutus() {
        return aboutus;
    }

    public void setAboutus(String aboutus) {
        this.aboutus = aboutus;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getShopFbLink() {
        return shopFbLink;
    }

    public void setShopFbLink(String shopFbLink) {
        this.shopFbLink = shopFbLink;
    }

    public String getShopTwitterUrl() {
        return shopTwitterUrl;
    }

    public void setShopTwitterUrl(String shopTwitterUrl) {
        this.shopTwitterUrl = shopTwitterUrl;
    }

    public String getShopGoogleUrl() {
        return shopGoogleUrl;
    }

    public void setShopGoogleUrl(String shopGoogleUrl) {
        this.shopGoogleUrl = shopGoogleUrl;
    }

    /**
     * Returns the list itself, so changes made by callers alter this Shop.
     */
    public List<Barber> getBarbers() {
        return barbers;
    }

    public void setBarbers(List<Barber> barbers) {
        this.barbers = barbers;
    }

    public List<ShopService> getShopService() {
        return shopService;
    }

    public void setShopService(List<ShopService> shopService) {
        this.shopService = shopService;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getAdImage() {
        return adImage;
    }

    public void setAdImage(String adImage) {
        this.adImage = adImage;
    }

    public String getShopNotification() {
        return shopNotification;
    }

    public void setShopNotification(String shopNotification) {
        this.shopNotification = shopNotification;
    }

    public String getShopAppointment() {
        return shopAppointment;
    }

    public void setShopAppointment(String shopAppointment) {
        this.shopAppointment = shopAppointment;
    }

}

/*
 * Holds one expert's profile for display. Every field is preset at declaration, so each new
 * instance carries the same id, name, texts and hours. The selected flag is the only state not
 * taken from those defaults; it starts false and changes through setSelected.
 */
package com.pelraro.iquesalon.object;

public class SalonExpert
{
    /**
     * Every instance starts with id 10, so the ten experts built by SalonExpertsResponse share
     * that id until setId is called, and the id cannot tell them apart before then.
     */
    private int id = 10;
    private String title = "Sam Example";
    private String image = "https://images.example/ic_salon_expert.jpg";
    private String about = "Located in the heart of Coronado Island.   We are a full service salon, offering a variety of services tailored to your individual needs.\n\nWe offer Hair, Nail, Barber, Esthetician, Massage and Waxing Services. Our friendly staff of highly trained professionals offer tailored services to each individual\u2019s personality and lifestyle.\n\nWe also provide special occasion hair  makeup, color, permanents, hair straightening including Brazilian and Japanese straightening systems.\n\nWe pride ourselves in providing superior service to each and every client.  Our salon provides a cozy, friendly environment for all of your beauty needs.\n\nCall us today for an appointment 555-010-0100, we look forward to seeing you soon...As always, Walk-ins Welcome.";
    /**
     * Services are one display string here, not an array as in IQUE, so there is nothing to join
     * or split.
     */
    private String services = "Standard Hair Cut and Shave";
    private String phoneNumber = "+44 7700 900855";
    /**
     * Availability is free text; no code here parses it into times.
     */
    private String availableMonToFriday = "09:00 AM > 08:00 PM";
    private String availableSaturday = "00:00 AM > 03:00 PM";

    /**
     * Primitive boolean, so it defaults to false and can never be null.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAvailableMonToFriday() {
        return availableMonToFriday;
    }

    public void setAvailableMonToFriday(String availableMonToFriday) {
        this.availableMonToFriday = availableMonToFriday;
    }

    public String getAvailableSaturday() {
        return availableSaturday;
    }

    public void setAvailableSaturday(String availableSaturday) {
        this.availableSaturday = availableSaturday;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

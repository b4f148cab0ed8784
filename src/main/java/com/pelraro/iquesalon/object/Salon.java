/*
 * Holds one salon's display details, all preset at declaration, so a fresh instance is complete
 * without any setters. The favourite flag is stored as an int and reached through two setter
 * overloads: setFavourite(int) stores any value, while setFavourite(boolean) and isFavourite
 * translate to and from 1 and 0.
 */
package com.pelraro.iquesalon.object;

public class Salon
{

    private String id = "1";
    private String title = "IQUA Barber";
    private String address = "2 Sample Road, Example District";

    private String image = "https://images.example/ic_salon.jpg";
    /**
     * Plain text with blank lines (\n\n) between paragraphs; nothing here parses it.
     */
    private String aboutUs = "Located in the heart of Coronado Island.   We are a full service salon, offering a variety of services tailored to your individual needs.\n\nWe offer Hair, Nail, Barber, Esthetician, Massage and Waxing Services. Our friendly staff of highly trained professionals offer tailored services to each individual\u2019s personality and lifestyle.\n\nCall us today for an appointment 555-010-0100, we look forward to seeing you soon...As always, Walk-ins Welcome.";
    private String phoneNo = "+44 7700 900855";
    /**
     * Opening hours are preformatted display strings; no code here parses them into times.
     */
    private String openingHoursMonToFri = "09:00 AM > 08:00 PM";
    private String openingHoursStaurday = "00:00 AM > 03:00 PM";

    /**
     * Defaults to 1, so a new Salon reads as a favourite until it is changed.
     */
    private int favourite = 1;


    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAboutUs() {
        return aboutUs;
    }

    public void setAboutUs(String aboutUs) {
        this.aboutUs = aboutUs;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getOpeningHoursMonToFri() {
        return openingHoursMonToFri;
    }

    public void setOpeningHoursMonToFri(String openingHoursMonToFri) {
        this.openingHoursMonToFri = openingHoursMonToFri;
    }

    public String getOpeningHoursStaurday() {
        return openingHoursStaurday;
    }

    public void setOpeningHoursStaurday(String openingHoursStaurday) {
        this.openingHoursStaurday = openingHoursStaurday;
    }

    public int getFavourite() {
        return favourite;
    }

    public void setFavourite(int favourite) {
        this.favourite = favourite;
    }

    /**
     * True only for exactly 1, so after setFavourite(2) this returns false, just as it does for 0.
     */
    public boolean isFavourite(){
        return favourite == 1 ? true :false;
    }

    /**
     * Writes only 1 or 0, so a value set here always round-trips through isFavourite.
     */
    public void setFavourite(boolean favourite)
    {
        if(favourite)
        {
            this.favourite = 1;
        }
        else
        {
            this.favourite = 0;
        }
    }

}

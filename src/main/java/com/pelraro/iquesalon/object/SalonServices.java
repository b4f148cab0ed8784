/*
 * No field but checked has a setter. Every instance therefore describes the same sample service,
 * with the fixed id, type, charge and time per person.
 */
package com.pelraro.iquesalon.object;

/**
 * A salon service with sample defaults, as SalonExpert has.
 */
public class SalonServices {

    private String id = "1";
    private String serviceType = "Standard Hair Cut";
    private String charges = "$20";
    private String timePerPerson = "30";
    private String image = "https://images.example/ic_salon_service.jpg";
    /**
     * The only changing field; it starts false and is flipped through setChecked.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getCharges() {
        return charges;
    }

    public String getTimePerPerson() {
        return timePerPerson;
    }

    public String getImage() {
        return image;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

/*
 * Builds a ready-made services list response: the constructor sets success to 1 and fills data
 * with ten SalonServices objects made by their no-argument constructor.
 */
package com.pelraro.iquesalon.object;

import java.util.ArrayList;

public class SalonServicesResponse
{

    private int success = 0;
    private String message = "salons services found success";
    private ArrayList<SalonServices> data;

    public SalonServicesResponse()
    {
        data = new ArrayList<SalonServices>();
        // Replaces the field's initial 0, so any instance made this way reports success 1.
        success = 1;
        message = "salons services found success";
        for(int i = 0; i < 10; i++)
        {
            data.add(new SalonServices());
        }
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers show up here.
     */
    public ArrayList<SalonServices> getData() {
        return data;
    }

    public void setData(ArrayList<SalonServices> data) {
        this.data = data;
    }
}

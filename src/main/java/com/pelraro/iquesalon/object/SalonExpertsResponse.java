/*
 * Builds a ready-made expert list response: the constructor overwrites success with 1 and fills
 * data with ten default SalonExpert objects.
 */
package com.pelraro.iquesalon.object;

import java.util.ArrayList;

public class SalonExpertsResponse
{
    private int success = 0;
    private String message = "salons experts found success";
    private ArrayList<SalonExpert> data;

    public SalonExpertsResponse()
    {
        data = new ArrayList<SalonExpert>();
        // Replaces the field's initial 0, so every instance built with this constructor reports
        // success 1.
        success = 1;
        message = "salons experts found success";
        for(int i = 0; i < 10; i++)
        {
            data.add(new SalonExpert());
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
     * Returns the list itself, so adding to it or removing from it changes this response.
     */
    public ArrayList<SalonExpert> getData() {
        return data;
    }

    public void setData(ArrayList<SalonExpert> data) {
        this.data = data;
    }
}

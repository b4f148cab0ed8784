package com.pelraro.iquesalon.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user being signed up; it is a UserDetail, so SignUpHandler takes it as it is.
 */
public class User extends UserDetail {

    /**
     * Gson also maps the inherited UserDetail fields, so a User is written with both sets of keys.
     */
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("picture")
    @Expose
    private String picture;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}

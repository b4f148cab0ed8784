/*
 * Gson fills each field from the key named above it. id, contactNumber and avatar have no setter,
 * so they only ever come from a reply. A new UserDetail has every field null, which is what
 * MainActivity.logOut leaves in Cache.currentUser.
 */
package com.pelraro.iquesalon.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as the server sends it.
 */
public class UserDetail {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Mapped in both directions like the other fields, so a UserDetail or User written to JSON
     * carries the password.
     */
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("contact_number")
    @Expose
    private String contactNumber;
    @SerializedName("avatar")
    @Expose
    private String avatar;
    /**
     * SignupResponse has a session_id field of its own; the two are filled independently.
     */
    @SerializedName("session_id")
    @Expose
    private String sessionId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}

// Stand-in for the Facebook Android SDK (com.facebook), written for this project;
// it has only the members the app calls.
package com.facebook;

/** A token string; the current one is kept in memory only (set it as a signed-in session would). */
public class AccessToken {

    private static AccessToken current;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }
}

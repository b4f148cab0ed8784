// Stand-in for the Facebook Android SDK (com.facebook), written for this project;
// it has only the members the app calls.
package com.facebook;

/** Handed to GraphRequest callbacks; the app only receives it, so it carries nothing. */
public class GraphResponse {

    GraphResponse() {
    }
}

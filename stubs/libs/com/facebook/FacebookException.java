// Stand-in for the Facebook Android SDK (com.facebook), written for this project;
// it has only the members the app calls.
package com.facebook;

public class FacebookException extends RuntimeException {
}

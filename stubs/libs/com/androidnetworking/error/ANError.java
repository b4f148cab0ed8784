// Stand-in for Fast Android Networking (com.androidnetworking), written for this project;
// it has only the members the app calls.
package com.androidnetworking.error;

/** A failed request: errorBody is the body of a non-2xx reply, null when the network failed. */
public class ANError extends Exception {

    private final String errorBody;

    public ANError(String errorBody, Throwable cause) {
        super(cause);
        this.errorBody = errorBody;
    }

    public String getErrorBody() {
        return errorBody;
    }
}

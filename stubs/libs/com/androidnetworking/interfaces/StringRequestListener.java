// Stand-in for Fast Android Networking (com.androidnetworking), written for this project;
// it has only the members the app calls.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface StringRequestListener {
    void onResponse(String response);

    void onError(ANError anError);
}

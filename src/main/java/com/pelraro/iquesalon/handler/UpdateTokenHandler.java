/*
 * Reports the device token and device type to the updateMobileInfo endpoint through a
 * CallForServer POST. When a current user with a session id is cached, that id goes along as
 * api_token. The reply is parsed into a SimpleResponse and passed to the static listener set by
 * setUpdateTokenListener. A network error yields a response with error "1", while an unparsable
 * reply or one without an error field yields null.
 */
package com.pelraro.iquesalon.handler;

import android.content.Context;

import com.pelraro.iquesalon.constents.Cache;
import com.pelraro.iquesalon.listener.UpdateTokenListener;
import com.pelraro.iquesalon.object.SimpleResponse;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class UpdateTokenHandler {
    private static UpdateTokenListener updateTokenListener;

    public static void updateToken(Context context, String deviceToken) {

        CallForServer callForServer;
        Map<String, String> param = new HashMap<>();
        param.put("device_type", "android");
        param.put("device_token", deviceToken);


        // Both checks are needed so that, with no logged-in user or no session, the request goes
        // out without api_token instead of throwing.
        if (Cache.currentUser != null && Cache.currentUser.getSessionId() != null)
            param.put("api_token", "" + Cache.currentUser.getSessionId());


        callForServer = new CallForServer(context,
                "https://app-backend.example/public/api/updateMobileInfo", new CallForServer.OnServerResultNotifier() {
            @Override
            public void onServerResultNotifier(boolean networkError, String result) {
                SimpleResponse simpleResponse = null;
                if (!networkError) {
                    try {
                        simpleResponse = new Gson().fromJson(result, SimpleResponse.class);
                        // A missing error field makes getError() null and equals throws; the catch
                        // turns that into a null result.
                        if (simpleResponse.getError().equals("1")) {
                            simpleResponse.setError("1");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        simpleResponse = null;
                    }
                } else {
                    simpleResponse = new SimpleResponse();
                    simpleResponse.setError("1");
                }
                // updateTokenListener is not null-checked, so setUpdateTokenListener must run
                // before any reply arrives.
                updateTokenListener.onResponse(simpleResponse);
            }
        }, param);
        callForServer.callForServerPost();

    }

    /**
     * Replaces any earlier listener; the static field is shared by all calls.
     */
    public static void setUpdateTokenListener(UpdateTokenListener updateTokenListener) {
        UpdateTokenHandler.updateTokenListener = updateTokenListener;
    }
}

/*
 * Posts a contact message (email, text, name, phone and device) through CallForServer's file-post
 * call and passes a SendMessageResponse to a static listener. The notifier reports only an error
 * flag, so every failure becomes error "1", whether it comes from the request, an empty body or
 * bad JSON; there is no separate timeout code. The listener is read when the result arrives, so
 * setSendMessageListner must run first.
 */
package com.pelraro.iquesalon.handler;

import android.content.Context;

import com.pelraro.iquesalon.listener.SendMessageListener;
import com.pelraro.iquesalon.object.SendMessageResponse;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SendMessageHandler {

    private static SendMessageListener sendMessageListener;

    public static void sendMessage(Context context, String email, String msg, String name, String mob) {

        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("msg", msg);
        params.put("name", name);
        params.put("mob", mob);
        params.put("device", "android");

        String url = "http://bookings.example/public/api/users/sent_msg_email";

        // The notifier is wired in through the constructor, and the request starts only when
        // callForServerFilePost is called.
        new CallForServer(context, url, new CallForServer.OnServerResultNotifier() {
            @Override
            public void onServerResultNotifier(boolean isError, String result) {
                SendMessageResponse sendMessageResponse = null;
                if (isError) {
                    sendMessageResponse = new SendMessageResponse();
                    sendMessageResponse.setError("1");
                } else {
                    try {
                        Gson gson = new Gson();
                        sendMessageResponse = gson.fromJson(result, SendMessageResponse.class);
                        // A body whose error field is absent throws here and lands in the catch,
                        // which also yields "1".
                        if (sendMessageResponse.getError().equals("1")) {
                            sendMessageResponse.setError("1");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendMessageResponse = new SendMessageResponse();
                        sendMessageResponse.setError("1");
                    }
                }

                // Every branch assigns a response object, so the listener never receives null.
                sendMessageListener.onResponse(sendMessageResponse);
            }
        }, params).callForServerFilePost();

    }

    public static void setSendMessageListner(SendMessageListener sendMessageListener) {
        SendMessageHandler.sendMessageListener = sendMessageListener;
    }


}

// Stand-in for the Facebook Android SDK (com.facebook), written for this project;
// it has only the members the app calls.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** A GET of https://graph.facebook.com/me, run with OkHttp; the callback runs on the main thread. */
public class GraphRequest {

    public static final String TAG = "GraphRequest";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        HttpUrl url = HttpUrl.get("https://graph.facebook.com/me").newBuilder()
                .addQueryParameter("fields", parameters.getString("fields"))
                .addQueryParameter("access_token", accessToken.getToken())
                .build();
        final Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure, a non-2xx reply or unparsable JSON all give a null object and an
                // empty GraphResponse. In the Facebook SDK the response would carry a
                // FacebookRequestError, which this stub never supplies.
                main.post(() -> callback.onCompleted(null, new GraphResponse()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject object = null;
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        object = new JSONObject(body);
                    }
                } catch (IOException | JSONException e) {
                    object = null;
                }
                final JSONObject result = object;
                main.post(() -> callback.onCompleted(result, new GraphResponse()));
            }
        });
    }
}

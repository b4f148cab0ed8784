/*
 * Sends a form POST or a multipart upload with the Android Networking library over OkHttp. It
 * reports each outcome to the caller's OnServerResultNotifier as an error flag plus the response
 * text. Each call first checks connectivity, then re-initialises the library with a client that
 * has fixed connect and read timeouts before building the request. The plain POST also adds an
 * api_token header from the cached user's session when there is one.
 */
package com.pelraro.iquesalon.handler;

import android.content.Context;
import android.util.Log;

import com.pelraro.iquesalon.constents.Cache;
import com.pelraro.iquesalon.object.ParamFile;
import com.pelraro.iquesalon.utils.CommonMethods;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class CallForServer {

    private Context context;
    private String url;
    private Map<String, String> paramStrings = new HashMap<>();
    private ArrayList<ParamFile> paramFiles = new ArrayList<>();
    /**
     * Sent as the response text, with isError true, when no network is available.
     */
    private String NO_INTERNET = "No internet conection";
    private OnServerResultNotifier onServerResultNotifier;

    /**
     * isError false carries the raw response body. isError true carries the server's error body, a
     * fallback message, or NO_INTERNET.
     */
    public interface OnServerResultNotifier {
        void onServerResultNotifier(boolean isError, String response);
    }

    /**
     * This constructor leaves paramFiles as the empty list, so a file post made with it sends only
     * the string parameters.
     */
    public CallForServer(Context context, String url, OnServerResultNotifier onServerResultNotifier, Map<String, String> paramStrings) {
        this.context = context;
        this.url = url;
        this.onServerResultNotifier = onServerResultNotifier;
        this.paramStrings = paramStrings;
    }

    public CallForServer(Context context, String url, OnServerResultNotifier onServerResultNotifier, Map<String, String> paramStrings, ArrayList<ParamFile> paramFiles) {
        this.context = context;
        this.url = url;
        this.onServerResultNotifier = onServerResultNotifier;
        this.paramStrings = paramStrings;
        this.paramFiles = paramFiles;
    }

    public void callForServerPost() {
        if (CommonMethods.isNetworkAvailable(context)) {

            // The second initialize call passes an OkHttp client with 20-second connect and read
            // timeouts for this request.
            AndroidNetworking.initialize(context);
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();

            AndroidNetworking.initialize(context, okHttpClient);
            ANRequest.PostRequestBuilder postRequestBuilder;
            postRequestBuilder = AndroidNetworking.post(url);
            Log.d("Service_Response", url);
            postRequestBuilder.addBodyParameter(paramStrings);
            if (Cache.currentUser != null && Cache.currentUser.getSessionId() != null)
                postRequestBuilder.addHeaders("api_token", "" + Cache.currentUser.getSessionId());
            // The Accept header asks for JSON, but getAsString hands the body over as raw text
            // without parsing it.
            postRequestBuilder.addHeaders("Accept", "application/json").build().getAsString(new StringRequestListener() {
                @Override
                public void onResponse(String response) {
                    Log.d("Service_Response", response);
                    onServerResultNotifier.onServerResultNotifier(false, response);
                }

                @Override
                public void onError(ANError anError) {
                    // The server's error body is preferred. When there is none, such as a
                    // connection failure, a fixed message is sent instead.
                    String error = anError.getErrorBody() != null ? anError.getErrorBody() : "Unable to get data from server";
                    onServerResultNotifier.onServerResultNotifier(true, error);
                }
            });
        } else {
            // When offline, the notifier is called at once, before this method returns.
            onServerResultNotifier.onServerResultNotifier(true, NO_INTERNET);
        }
    }

    /**
     * A multipart upload with 10-second timeouts. Unlike callForServerPost, it adds no headers.
     */
    public void callForServerFilePost() {
        if (CommonMethods.isNetworkAvailable(context)) {
            AndroidNetworking.initialize(context);
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
            AndroidNetworking.initialize(context, okHttpClient);
            ANRequest.MultiPartBuilder multiPartBuilder;

            multiPartBuilder = AndroidNetworking.upload(url);
            Log.d("Service_Response", url);
            // Each ParamFile becomes one file part under its key. The files are added before the
            // string parameters.
            for (ParamFile paramFile : paramFiles) {
                Log.d("Service_Response", paramFile.getKey() + " " + paramFile.getFile().getAbsolutePath());
                multiPartBuilder.addMultipartFile(paramFile.getKey(), paramFile.getFile());
            }
            multiPartBuilder.addMultipartParameter(paramStrings);
            multiPartBuilder.build().getAsString(new StringRequestListener() {
                @Override
                public void onResponse(String response) {
                    Log.d("Service_Response", response);
                    onServerResultNotifier.onServerResultNotifier(false, response);
                }

                @Override
                public void onError(ANError anError) {
                    String error = anError.getErrorBody() != null ? anError.getErrorBody() : "Unable to get data from server";
                    onServerResultNotifier.onServerResultNotifier(true, error);
                }
            });
        } else {
            onServerResultNotifier.onServerResultNotifier(true, NO_INTERNET);
        }
    }
}

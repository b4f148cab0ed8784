/*
 * Runs a Facebook sign-in and returns the user's profile to the calling activity. If a current
 * access token exists, the profile is requested at once. Otherwise the session is logged out and a
 * fresh login starts; its result arrives through onActivityResult and the CallbackManager. The
 * Graph response is turned into a User, serialised with Gson and returned under Constents.RESPONSE
 * with RESULT_OK. Cancel, error or a failed parse returns RESULT_CANCELED instead. The activity
 * finishes in every case once a result is set.
 */
package com.pelraro.iquesalon.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.object.User;
import com.pelraro.iquesalon.utils.Constents;
import com.pelraro.iquesalon.utils.Utils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONObject;

public class FacebookSignupActivity extends AppCompatActivity
{

    private CallbackManager callbackmanager;
    private AccessToken accessTocken;
    private int loginFor ;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before the CallbackManager is created and before the current
        // token is read.
        FacebookSdk.sdkInitialize(this);
        callbackmanager = CallbackManager.Factory.create();
        setContentView(R.layout.activity_fb_signup);

        accessTocken = AccessToken.getCurrentAccessToken();
        if (accessTocken != null)
        {

            Utils.showLoger("Access Token found Proceding with access token " );
            procedWithAccessToken();
        }
        else
        {
            Utils.showLoger("Access Token not found try to relogin. " );
            // Logging out clears any leftover session before a fresh login is started.
            LoginManager.getInstance().logOut();
            onFblogin();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Utils.showLoger("OnActivity Result Facebook " );
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the login callback registered in onFblogin would never be
        // called.
        callbackmanager.onActivityResult(requestCode, resultCode, data);
    }

    private void onFblogin()
    {
        // The callback is registered within this same call, before control returns to the
        // framework, so it is in place when the login result comes back through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile", "user_friends"));

        LoginManager.getInstance().registerCallback(callbackmanager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                accessTocken = loginResult.getAccessToken();
                Utils.showLoger("onSuccess Facebook " );
                procedWithAccessToken();
            }

            @Override
            public void onCancel() {
                Utils.showLoger("On cancel");
                returnResult(null);
            }

            @Override
            public void onError(FacebookException exception) {
                Utils.showLoger(exception.toString());
                returnResult(null);
            }
        });
    }

    private void procedWithAccessToken()
    {
        loadProfile();
    }

    private void loadProfile()
    {
        // The response object is passed on as it is. If it is null or missing a field,
        // getFacebookData returns null and the caller gets RESULT_CANCELED.
        final GraphRequest request = GraphRequest.newMeRequest(accessTocken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                User fbInfo = getFacebookData(object);
                returnResult(fbInfo);
            }
        });
        Bundle parameters = new Bundle();
        // Several fields are requested, but only id, first_name and last_name are read in
        // getFacebookData.
        parameters.putString("fields", "id, first_name, last_name, email,gender, birthday, location");
        request.setParameters(parameters);
        request.executeAsync();

    }

    /**
     * A null fbInfo means cancel, error or a failed parse, and all three end in RESULT_CANCELED.
     */
    private void returnResult(User fbInfo)
    {
        if (fbInfo != null)
        {
            Intent i = new Intent();
            i.putExtra(Constents.RESPONSE, new Gson().toJson(fbInfo));
            setResult(RESULT_OK, i);
        }
        else
        {
            try
            {
                setResult(RESULT_CANCELED);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // The activity closes in every path, handing control back to the caller.
        finish();
    }

    private User getFacebookData(JSONObject object)
    {
        try
        {

            String fbId = object.getString("id");

            User userfb = new User();
            URL profilePicture = null;
            try
            {
                // The picture address is built from the profile id with a fixed size of 200 by
                // 150. If it cannot be formed, null is returned, which ends in a cancel.
                profilePicture = new URL("https://graph.facebook.com/" + fbId + "/picture?width=200&height=150");
            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
                return null;
            }
            // Concatenating with an empty string stores the URL's text form.
            userfb.setPicture(profilePicture + "");
            // Joins the two name parts with a space, so first_name "A" and last_name "B" give "A
            // B". A missing key throws, and the outer catch turns that into null.
            userfb.setName(object.getString("first_name") + " " + object.getString("last_name"));
            // The profile id fills the email, password and username fields.
            userfb.setEmail(fbId);
            userfb.setPassword(fbId);
            userfb.setUserName(fbId);
            return userfb;

        }
        catch (Exception e)
        {
            return null;
        }
    }
}

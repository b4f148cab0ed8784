package com.pelraro.iquesalon.handler;

import android.content.Context;

import com.pelraro.iquesalon.listener.UpdateProfileListener;
import com.pelraro.iquesalon.object.ParamFile;
import com.pelraro.iquesalon.object.SignupResponse;
import com.pelraro.iquesalon.object.UserDetail;
import com.pelraro.iquesalon.utils.Utils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends profile changes as a file post, with an optional avatar, and reports through one static
 * listener.
 */
public class UpdateProfileHandler {
    private static UpdateProfileListener updateProfileListener;

    /**
     * Gender, password, newPassword, image and phone must be non-null, as equals is called on
     * each.
     */
    public static void updateProfile(Context context, UserDetail user, String gender,
                                     String password,
                                     String newPassword,
                                     String image,
                                     String phone,
                                     File file) {
        ArrayList<ParamFile> paramFiles = new ArrayList<>();
        Utils.showLoger("Going To Signup " + user.getId());

        Map<String, String> param = new HashMap<>();
        param.put("session_id", user.getSessionId());
        param.put("device", "android");
        param.put("user_id", user.getId());

        // The literal placeholder text means no gender was picked, so the field is left out.
        if (!gender.equals("Select Gender"))
            param.put("user_gender", gender);

        // Password fields are sent only when password and newPassword are non-empty and image
        // and phone are empty; newPassword is both the new password and its confirmation.
        if (!password.equals("") && !newPassword.equals("") && image.equals("") && phone.equals("")) {
            param.put("password", password);
            param.put("new_password", newPassword);
            param.put("password_confirmation", newPassword);
            param.put("phone", user.getContactNumber());
        }
        if (!phone.equals(""))
            param.put("phone", phone);

        // The file goes under the "avatar" part name; with no file only text fields are sent.
        if (file != null) {
            ParamFile paramFile = new ParamFile("avatar", file);
            paramFiles.add(paramFile);
        }

        CallForServer callForServer = new CallForServer(context,
                "https://app-backend.example/public/api/users/update", new CallForServer.OnServerResultNotifier() {
            @Override
            public void onServerResultNotifier(boolean networkError, String result) {
                // On a parse failure or a reply without an error field this is null and null is
                // passed to the listener; only a network error yields a response with error "1".
                SignupResponse signupResponse = null;
                if (!networkError) {
                    try {
                        signupResponse = new Gson().fromJson(result, SignupResponse.class);
                        if (signupResponse.getError().equals("1")) {
                            signupResponse.setError("1");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        signupResponse = null;
                    }
                } else {
                    signupResponse = new SignupResponse();
                    signupResponse.setError("1");
                }
                updateProfileListener.onResponse(signupResponse);
            }
        }, param, paramFiles);
        callForServer.callForServerFilePost();

    }

    public static void setUpdateProfileListener(UpdateProfileListener updateProfileListener) {
        UpdateProfileHandler.updateProfileListener = updateProfileListener;
    }
}

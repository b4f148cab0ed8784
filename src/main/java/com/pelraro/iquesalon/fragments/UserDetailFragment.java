/*
 * Lets the signed-in user see and edit the profile held in Cache.currentUser: name, phone, email,
 * gender, password and avatar. initViews fills the fields, splits the stored name into first and
 * last name, and hides the email and password rows when the stored email fails
 * CommonMethods.isEmailValid. It also sets the gender spinner after a 200 ms delay. Update
 * registers a response listener with TestHandler and then sends the form through
 * TestHandler.TestUser. Tapping the avatar opens a file picker, and onActivityResult compresses
 * the chosen image, shows it and uploads it through UpdateProfileHandler.
 */
package com.pelraro.iquesalon.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.constents.Cache;
import com.pelraro.iquesalon.handler.TestHandler;
import com.pelraro.iquesalon.handler.UpdateProfileHandler;
import com.pelraro.iquesalon.listener.TestResponseListener;
import com.pelraro.iquesalon.listener.UpdateProfileListener;
import com.pelraro.iquesalon.object.SignupResponse;
import com.pelraro.iquesalon.object.UpdateProfileResponse;
import com.pelraro.iquesalon.utils.CommonMethods;
import com.pelraro.iquesalon.utils.Utils;
import com.pelraro.iquesalon.views.image.CircleImageView;

import dk.nodes.filepicker.FilePickerActivity;
import dk.nodes.filepicker.uriHelper.FilePickerUriHelper;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

public class UserDetailFragment extends BaseFragment {

    /**
     * Ties the file picker's result to onActivityResult, which ignores any other request code.
     */
    public int REQUEST_CODE_FILE = 110;


    /**
     * Holds the last picked image, replaced by its compressed copy when compression succeeds.
     */
    private File file;
    private EditText etPhoneNumber;
    private EditText confirmPassword;
    private EditText newPassword;
    private EditText oldPassword;
    private EditText etFirstName;
    private EditText etLastName;
    private CircleImageView ivCurrentImage;

    @Override
    protected void loadData() {

    }

    @Override
    protected void populateData() {

    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected void initViews() {
        oldPassword=mView.findViewById(R.id.etPassword);
        newPassword=mView.findViewById(R.id.etNewPassword);
        confirmPassword=mView.findViewById(R.id.etConfirmPassword);
        etPhoneNumber=mView.findViewById(R.id.etPhoneNumber);
        etFirstName=mView.findViewById(R.id.etFirstName);
        etLastName=mView.findViewById(R.id.etLastName);
        // Cache.currentUser must be set before this screen opens, because every prefill below
        // reads it without a null check.
        etPhoneNumber.setText(Cache.currentUser.getContactNumber());
        ivCurrentImage = mView.findViewById(R.id.ivUserProfile);
        ivCurrentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, FilePickerActivity.class);
                // The fragment's own startActivityForResult is used, so the picker's result comes
                // back to this fragment's onActivityResult with code 110.
                startActivityForResult(intent, REQUEST_CODE_FILE);
            }
        });

        TextView txtTitle = mView.findViewById(R.id.txtTitle);
        txtTitle.setText("DETAILS");

        mView.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                View focusedView = getActivity().getCurrentFocus();
                // the keyboard can only be hidden while some view has focus
                if (focusedView != null)
                    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);

                mActivity.getSupportFragmentManager().popBackStack();

            }
        });

        // The edit button is hidden but still takes its space, since INVISIBLE keeps the layout
        // unchanged.
        mView.findViewById(R.id.btnEdit).setVisibility(View.INVISIBLE);
        ((TextView) mView.findViewById(R.id.tvName)).setText(Cache.currentUser.getName());
        // The name is split on single spaces. The first word becomes the first name and every
        // later word is joined into the last name, separated by spaces. "Ana Maria Lopez"
        // gives "Ana" and "Maria Lopez". split never returns an empty
        // array for a non-empty name, so the else branches handle only an edge case.
        String nameArry[]=Cache.currentUser.getName().split(" ");
        if (nameArry.length>0)
        {
            etFirstName.setText(nameArry[0]);
        }
        else
        {
            etFirstName.setText("");
        }
        String lastName="";
        if (nameArry.length>0)
        {
            for (int i=0;i<nameArry.length;i++)
            {
                if (i!=0)
                {
                    // Each later word gets a trailing space, which trim then removes. A double
                    // space leaves an empty word: "Ana  Lopez" splits into "Ana", "" and "Lopez",
                    // builds " Lopez " and trims to "Lopez". A single-word name leaves the last
                    // name empty.
                    lastName+=nameArry[i]+" ";
                }
            }
            etLastName.setText(lastName.trim());
        }
        else
        {
            etLastName.setText("");
        }
        // Users whose stored email is not valid lose both the email row and the change-password
        // row.
        if (CommonMethods.isEmailValid(Cache.currentUser.getEmail())) {
            ((EditText) mView.findViewById(R.id.etEmail)).setText(Cache.currentUser.getEmail());
        }
        else
        {
            mView.findViewById(R.id.llEmail).setVisibility(View.GONE);
            mView.findViewById(R.id.llChangePassword).setVisibility(View.GONE);
        }
        // Only the phone label is hidden; etPhoneNumber was already filled above.
        mView.findViewById(R.id.tvPhone).setVisibility(View.GONE);
       final Spinner spnrGender = mView.findViewById(R.id.spnrGender);
        spnrGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ((EditText) mView.findViewById(R.id.etGender)).setText((String) spnrGender.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Handler() binds to the looper of the thread that runs initViews, so the runnable later
        // runs on that same thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The match ignores case: "male" picks position 1 and "Female" position 2. Any
                // other non-empty value picks position 0, while etGender still shows the raw
                // stored text. A null or empty gender shows "SELECT GENDER".
                if (Cache.currentUser.getGender() != null && !Cache.currentUser.getGender().equals("")) {

                    if (Cache.currentUser.getGender().toUpperCase().equals("MALE")) {
                        spnrGender.setSelection(1);
                    }
                    else if (Cache.currentUser.getGender().toUpperCase().equals("FEMALE")) {
                        spnrGender.setSelection(2);

                    } else {
                        spnrGender.setSelection(0);
                    }

                    ((EditText) mView.findViewById(R.id.etGender)).setText(Cache.currentUser.getGender());
                } else {

                    ((EditText) mView.findViewById(R.id.etGender)).setText("SELECT GENDER");
                }
            }
        }, 200);


        mView.findViewById(R.id.ibGender).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gender button opens the spinner's dropdown, as a tap on the spinner itself
                // would.
                spnrGender.performClick();
            }
        });

        mView.findViewById(R.id.btnUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("".equals("")) {
                    // The progress dialog is shown before the request and hidden first in the
                    // listener, whatever the reply.
                    Utils.showProgressDialog(context);
                    // The listener is registered before the request goes out, so it is in place
                    // when the reply arrives.
                    TestHandler.setTestResponseListener(new TestResponseListener() {
                        @Override
                        public void onResponse(UpdateProfileResponse serverResponse) {
                            Utils.hideProgressDialog();
                            try {
                                // An error code of 0 counts as success: the server's message is
                                // shown and the screen closes.
                                if (serverResponse != null && serverResponse.getError() == 0) {
                                    Utils.showMessage(context, "" + serverResponse.getMessage());
                                    mActivity.getSupportFragmentManager().popBackStack();
                                } else {
                                    // A null response (no readable reply) also reaches this branch.
                                    Utils.showMessage(context, serverResponse == null ? "Oops something went wrong!" : "error: " + serverResponse.getMessage());
                                }

                            } catch (Exception ex) {
                                // Exceptions while handling the reply are only printed, and the
                                // screen stays open.
                                ex.printStackTrace();
                            }
                        }
                    });

                    // The name is sent as "first last", with the current, new and confirmed
                    // passwords.
                    TestHandler.TestUser(context, Cache.currentUser.getId()
                            , Cache.currentUser.getSessionId(), etFirstName.getText().toString()+" "+etLastName.getText().toString()
                            , spnrGender.getSelectedItem().toString(), oldPassword.getText().toString()
                            , newPassword.getText().toString(), confirmPassword.getText().toString(),etPhoneNumber.getText().toString());
                } else {
                    Utils.showMessage(context, "");
                }


            }
        });
        ((CircleImageView) mView.findViewById(R.id.ivUserProfile)).setImageUrl("http://appbackend.example/public/user_images/" + Cache.currentUser.getAvatar());
        CommonMethods.setupUI(mView, context);
    }

    public static UserDetailFragment newInstance() {
        return new UserDetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_detail, container, false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or another request code leaves file and the avatar unchanged.
        if (requestCode == REQUEST_CODE_FILE && resultCode == Activity.RESULT_OK) {
            file = FilePickerUriHelper.getFile(mActivity, data);

            try {
                // If compression throws IOException, the assignment is skipped, so the
                // uncompressed file is shown and uploaded instead.
                file = new Compressor(mActivity)
                        .compressToFile(file);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The picked image is shown at once, before the upload replies.
            ivCurrentImage.setImageURI(Uri.parse(file.getAbsolutePath()));
            // Only the picture is sent: no gender is picked and the password fields stay empty.
            UpdateProfileHandler.setUpdateProfileListener(new UpdateProfileListener() {
                @Override
                public void onResponse(SignupResponse signupResponse) {
                    // Here the error code is compared as the string "0", while the update reply
                    // uses an int. A successful upload shows no message.
                    if (signupResponse == null || !signupResponse.getError().equals("0")) {
                        Utils.showMessage(context, "Oops something went wrong!");
                    }
                }
            });
            UpdateProfileHandler.updateProfile(mActivity, Cache.currentUser, "Select Gender", "", "", "", "", file);
        }
    }

    public static String getName() {
        return "PROFILE";
    }

    @Override
    public String getTitle() {
        return "ME";
    }
}

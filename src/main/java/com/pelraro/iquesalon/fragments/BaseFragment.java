/*
 * Base for the app's fragments, tying lifecycle callbacks to subclass hooks. onCreate stores the
 * activity and context; onViewCreated keeps the view, installs a back-key handler and calls
 * initViews; onActivityCreated calls loadData; onResume calls updateTitle. Helpers show a status
 * message, a step counter and a loading bar when the subclass layout has txtErrorMsg,
 * txtStepCounter and progLoading views. mActivity is static, so every instance shares the activity
 * from the most recent onCreate or onActivityCreated.
 */
package com.pelraro.iquesalon.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.activity.BaseActivity;
import com.pelraro.iquesalon.activity.ForgotPasswordActivity;
import com.pelraro.iquesalon.activity.MainActivity;
import com.pelraro.iquesalon.activity.SignupActivity;

@SuppressLint("ValidFragment")
public abstract class BaseFragment extends Fragment {

    /**
     * The base Fragment supplies no view, so subclasses must override this to inflate one;
     * otherwise onViewCreated, and with it initViews, never runs.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
        txtStepCounter = (TextView) view.findViewById(R.id.txtStepCounter);
        // The view must be focusable in touch mode and focused for the key listener below to get
        // back presses.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        // handle back button's click listener
                        if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                            Log.d("DEBUG_KEY", "back statck entry count zero");
                            ((BaseActivity) mActivity).showNextButton(null);
                            return false;
                        } else {
                            // popBackStack is asynchronous, so the count read next still includes
                            // the entry being popped; a count of 1 means the user is returning to
                            // the root screen, where MainActivity restores its title and
                            // SignupActivity or ForgotPasswordActivity closes.
                            mActivity.getSupportFragmentManager().popBackStack();

                            if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 1) {
                                ((BaseActivity) mActivity).showNextButton(null);
                                if (mActivity.getClass() == MainActivity.class)
                                    ((MainActivity) mActivity).setTopTitle();
                                else if (mActivity.getClass() == SignupActivity.class ||
                                        mActivity.getClass() == ForgotPasswordActivity.class)
                                    mActivity.finish();

                            }

                            Log.d("DEBUG_KEY", "back statck entry count non zero");
                            return true;

                        }


                    }
                }
                return false;
            }
        });


        // Called after mView is set, so a subclass's initViews can look up its views through
        // mView.
        initViews();
    }


    /**
     * txtErrorMsg is cached only when showErrorMsgTxt finds it.
     */
    private TextView txtErrorMsg, txtStepCounter;

    /**
     * Maps a status code to a message and returns true for every code except 0; status 3, for
     * example, shows msg_time_out and returns true.
     */
    protected boolean isError(int status) {

        switch (status) {
            case 0:
                hideErrorMsg();
                return false;

            case 1:
                showErrorMsgTxt(R.string.msg_no_data_found);
                return true;

            case 2:
                showErrorMsgTxt(R.string.msg__duplicate_data);
                return true;

            case 3:
                showErrorMsgTxt(R.string.msg_time_out);
                return true;

            case 4:
                showErrorMsgTxt(R.string.msg_record_found);
                return true;

            default:
                showErrorMsgTxt(R.string.msg_server_error);
                return true;
        }


    }

    protected void showErrorMsgTxt(int string) {
        try {
            // The view is looked up on each call; a null getView() throws, and the exception is
            // caught and logged.
            txtErrorMsg = (TextView) getView().findViewById(R.id.txtErrorMsg);
            if (txtErrorMsg != null) {
                txtErrorMsg.setText(string);
                txtErrorMsg.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.d("DEBUG_KEY", "Error showing Error MSG ");
            e.printStackTrace();
        }

    }


    protected void hideErrorMsg() {
        // Does nothing until showErrorMsgTxt has found txtErrorMsg at least once.
        if (txtErrorMsg != null)
            txtErrorMsg.setVisibility(View.GONE);


    }


    protected View mView;
    /**
     * Static, so it holds the activity of whichever fragment last ran onCreate or
     * onActivityCreated.
     */
    protected static FragmentActivity mActivity;
    protected Context context;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        context = getContext();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        // Runs after onViewCreated in the fragment lifecycle, so loadData can rely on views set up
        // in onCreateView and initViews.
        loadData();
    }


    public boolean performFilter(String text) {
        return true;
    }

    public void updateTitle() {
    }

    public abstract String getFragmentTag();

    public abstract String getTitle();

    protected abstract void refresh();

    protected abstract void loadData();

    protected abstract void initViews();

    protected abstract void populateData();

    @Override
    public void onResume() {
        super.onResume();
        updateTitle();
    }

    protected void setStepCount(int currentStep, int totalSteps) {
        if (txtStepCounter != null) {
            // For example, currentStep 2 and totalSteps 5 show "Step 2 of 5".
            txtStepCounter.setText("Step " + currentStep + " of " + totalSteps);
            txtStepCounter.setVisibility(View.VISIBLE);
        }

    }

    protected void showProgressDialog(boolean isShow) {
        try {
            // A layout without progLoading makes this throw NullPointerException, which is caught
            // and printed.
            ProgressBar progLoading = (ProgressBar) getView().findViewById(R.id.progLoading);
            if (isShow) {
                progLoading.setVisibility(View.VISIBLE);
            } else {
                progLoading.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    protected boolean isReadContactPermissionGuranted() {

        // Checks READ_CONTACTS against the shared static mActivity.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {

            return true;
        } else {
            return false;
        }
    }




}

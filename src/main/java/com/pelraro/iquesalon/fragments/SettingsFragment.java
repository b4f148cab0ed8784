/*
 * Shows the settings screen, which has a title, a back button and three rows that open the
 * support, terms and privacy screens through Utils.switchToFragment. All wiring happens in
 * initViews, which looks its views up in mView, so it only works once a view with these ids
 * exists. The loadData, populateData and refresh hooks are empty, so the screen keeps no state of
 * its own between visits.
 */
package com.pelraro.iquesalon.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.utils.Utils;

public class SettingsFragment extends BaseFragment
{

    private WebView mWebview;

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


        TextView txtTitle = mView.findViewById(R.id.txtTitle);
        txtTitle.setText("SETTINGS");

        mView.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard before leaving so it does not stay open over the
                // previous screen; it can only be hidden while some view has focus.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                View focusedView = getActivity().getCurrentFocus();
                if (focusedView != null)
                    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);

                // popBackStack only queues the pop, so the return to the previous screen happens
                // after this click handler has finished.
                mActivity.getSupportFragmentManager().popBackStack();
            }
        });

       LinearLayout llSupport = mView.findViewById(R.id.llSupport);
        llSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row builds a fresh fragment through its newInstance and passes the same
                // true flag to Utils.switchToFragment, so all three screens open the same way.
                Utils.switchToFragment(mActivity, SupportFragment.newInstance(), true);
            }
        });
        LinearLayout llTermAndCondition = mView.findViewById(R.id.llTermsAndCondition);
        llTermAndCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.switchToFragment(mActivity, ConditionFragment.newInstance(), true);

            }
        });
        LinearLayout llPrivacyPolicy = mView.findViewById(R.id.llPrivacyPolicy);
        llPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.switchToFragment(mActivity, PrivacyFragment.newInstance(), true);

            }
        });
    }

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; passing true would try to add it a second time.
        return inflater.inflate(R.layout.fragment_settings, container, false);

    }

    public static String getName() {
        return "PROFILE";
    }

    /**
     * The returned labels are fixed and differ from the "SETTINGS" text that initViews puts in the
     * title bar.
     */
    @Override
    public String getTitle() {
        return "ME";
    }
}

/*
 * Displays one salon's details along with the navigation buttons around them. newInstance stores
 * the salon as Gson JSON and a settings flag in the arguments. initViews hides the activity's
 * search and next controls, finds the text views and wires four buttons. loadData then parses the
 * salon back, fills those views and decides which buttons are visible, so it needs initViews to
 * have run first. Whether a salon is already saved under the "SALON" preference decides both the
 * tab buttons' visibility and whether Choose Now does anything.
 */
package com.pelraro.iquesalon.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.activity.BaseActivity;
import com.pelraro.iquesalon.activity.MainActivity;
import com.pelraro.iquesalon.object.Salon;
import com.pelraro.iquesalon.utils.Utils;
import com.google.gson.Gson;

public class SalonDetailFragment extends BaseFragment {

    /**
     * The salon and the settings flag go in the arguments, which the system restores when it
     * recreates the fragment; the home switch callback is a plain field and is then null.
     */
    public static SalonDetailFragment newInstance(Salon selectedSalon, boolean settingsCheck, HomeFragment.SwitchFragmentHome switchFragmentHome) {
        SalonDetailFragment fragment = new SalonDetailFragment();

        Bundle args = new Bundle();
        // The salon travels as a JSON string under the key "SALON", and loadData parses it back
        // with Gson using the same key.
        args.putString("SALON", new Gson().toJson(selectedSalon));
        args.putBoolean("SETTINGS", settingsCheck);
        fragment.setArguments(args);
        fragment.switchFragmentHome = switchFragmentHome;
        return fragment;
    }

    @Override
    protected void initViews() {
        ((BaseActivity) mActivity).showSearchView(null);
        ((BaseActivity) mActivity).showNextButton(null);

        // All lookups go through getView(), so initViews must run after onCreateView has returned
        // the inflated layout.
        txtSalonTimeSat = (TextView) getView().findViewById(R.id.txtSalonTimeSat);
        txtSalonTimeMonToFri = (TextView) getView().findViewById(R.id.txtSalonTimeMonToFri);
        txtSalonPhone = (TextView) getView().findViewById(R.id.txtSalonPhone);
        txtSalonAboutUs = (TextView) getView().findViewById(R.id.txtSalonAboutUs);
        txtSalonAddress = (TextView) getView().findViewById(R.id.txtSalonAddress);
        txtSalonTitle = (TextView) getView().findViewById(R.id.txtSalonTitle);
        getView().findViewById(R.id.btnChooseNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only opens the terms screen when the "SALON" preference parses to no
                // salon; once a salon is stored there, this button does nothing.
                Salon salon = new Gson().fromJson(Utils.getStringPreference(mActivity, "SALON", "SALON", ""), Salon.class);
                if(salon==null) {
                    Utils.switchToFragment(
                            mActivity,
                            TermsAndConditionFragment.newInstance(selectedSalon,switchFragmentHome),
                            true);
                }
            }
        });
        getView().findViewById(R.id.btnChangeShop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.switchToFragment(
                        mActivity,
                        SalonFragment.newInstance(null),
                        true);
            }
        });

        // The join and appointment buttons only switch MainActivity to tab indices 2 and 1. The
        // casts mean the host activity must be a MainActivity, or a ClassCastException is thrown.
        getView().findViewById(R.id.btnJoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)mActivity).setCurrentTab(2);
            }
        });
        getView().findViewById(R.id.btnMakeAnAppointment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)mActivity).setCurrentTab(1);
            }
        });
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected void populateData() {

    }

    @Override
    protected void loadData() {
        // Every field is read from the salon given to newInstance without a check.
        selectedSalon = new Gson().fromJson(getArguments().getString("SALON"), Salon.class);
        settingsCheck = getArguments().getBoolean("SETTINGS");
        txtSalonTimeSat.setText(selectedSalon.getOpeningHoursStaurday());
        txtSalonTimeMonToFri.setText(selectedSalon.getOpeningHoursMonToFri());
        txtSalonPhone.setText(selectedSalon.getPhoneNo());
        txtSalonAboutUs.setText(selectedSalon.getAboutUs());
        txtSalonAddress.setText(selectedSalon.getAddress());
        txtSalonTitle.setText(selectedSalon.getTitle());
        // With no salon saved, the tab buttons start hidden; in settings mode the branch below can
        // make them visible again.
        Salon salon = new Gson().fromJson(Utils.getStringPreference(mActivity, "SALON", "SALON", ""), Salon.class);
        if(salon==null) {
            getView().findViewById(R.id.llTabButtons).setVisibility(View.GONE);
        }

        // Settings mode always hides Choose Now. With no home callback it hides the tabs and shows
        // Change Shop; with a callback it forces the tabs visible, even when no salon is saved.
        // Outside settings mode Choose Now shows and Change Shop hides, and the tabs keep whatever
        // visibility the preference check gave them.
        if(settingsCheck)
        {
            getView().findViewById(R.id.btnChooseNow).setVisibility(View.GONE);
            if(switchFragmentHome==null) {
                getView().findViewById(R.id.llTabButtons).setVisibility(View.GONE);
                getView().findViewById(R.id.btnChangeShop).setVisibility(View.VISIBLE);
            }
            else {
                getView().findViewById(R.id.llTabButtons).setVisibility(View.VISIBLE);
            }
        }
        else
        {
            getView().findViewById(R.id.btnChooseNow).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.btnChangeShop).setVisibility(View.GONE);
        }
    }

    @Override
    public String getTitle() {
        return "SALON DETAILS";
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    /**
     * These views are found in initViews and filled in loadData; they stay null until initViews
     * has run.
     */
    private TextView txtSalonTitle;
    private TextView txtSalonAddress;
    private TextView txtSalonAboutUs;
    private TextView txtSalonPhone;
    private TextView txtSalonTimeMonToFri;
    private TextView txtSalonTimeSat;

    /**
     * settingsCheck and selectedSalon are read again from the arguments on every loadData, while
     * switchFragmentHome is only ever set by newInstance.
     */
    private boolean settingsCheck;
    private HomeFragment.SwitchFragmentHome switchFragmentHome;
    private Salon selectedSalon;

    public SalonDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; the views inside it are looked up later in initViews.
        View view = inflater.inflate(R.layout.fragment_salon_detail, container, false);
        return view;
    }
}

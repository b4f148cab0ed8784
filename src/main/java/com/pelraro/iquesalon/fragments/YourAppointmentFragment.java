/*
 * Shows a list of DummyContent.ITEMS in a RecyclerView through an adapter that also receives the
 * appointment request passed to newInstance. When it is used as a click listener for the btnNext
 * view, a click clears the whole fragment back stack and sets the activity title to "SALON
 * DETAILS".
 */
package com.pelraro.iquesalon.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.activity.BaseActivity;
import com.pelraro.iquesalon.adapters.MyYourAppoinmentsRecyclerViewAdapter;
import com.pelraro.iquesalon.fragments.dummy.DummyContent;
import com.pelraro.iquesalon.object.AppointmentRequest;

/**
 * A fragment representing a list of Items.
 */
public class YourAppointmentFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set only through newInstance and handed to the list adapter; it is null if the fragment is
     * created any other way.
     */
    private AppointmentRequest appointmentRequest;

    @Override
    protected void initViews() {
        ((BaseActivity) mActivity).showNextButton(null);
        // Set the adapter
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.list);
        // A LinearLayoutManager lays the items out as a single vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(new MyYourAppoinmentsRecyclerViewAdapter(DummyContent.ITEMS, appointmentRequest));
    }

    public static YourAppointmentFragment newInstance(AppointmentRequest appointmentRequest) {
        YourAppointmentFragment fragment = new YourAppointmentFragment();
        fragment.appointmentRequest = appointmentRequest;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_yourappoinments_list, container, false);
        return view;
    }

    @Override
    protected void populateData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void refresh() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnNext) {
            // Pops one entry at a time, synchronously, until the count is 0. For three entries,
            // the loop runs three times and leaves the first screen showing.
            while (mActivity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                mActivity.getSupportFragmentManager().popBackStackImmediate();
            }
            ((BaseActivity) mActivity).showNextButton(null);
            ((BaseActivity) mActivity).setTitle("SALON DETAILS");
        }
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public String getTitle() {
        // The title is fixed at "WELCOME" whatever request is shown.
        return "WELCOME";
    }
}

/*
 * Loads the list of salon experts and pages through them in a ViewPager. loadData shows a progress
 * dialog, registers a response listener and starts the request. The reply closes the dialog and
 * installs a SalonExpertAdapter that receives the pager and this fragment's appointment request.
 */
package com.pelraro.iquesalon.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.adapters.SalonExpertAdapter;
import com.pelraro.iquesalon.handler.SalonExpertHandler;
import com.pelraro.iquesalon.listener.SalonExpertResponseListener;
import com.pelraro.iquesalon.object.AppointmentRequest;
import com.pelraro.iquesalon.object.SalonExpertsResponse;

public class JoinAQueFragment extends BaseFragment {

    private ViewPager vpPager;
    private int index = 0;
    private AppointmentRequest appointmentRequest;

    @Override
    protected void loadData() {
        showProgressDialog(true);
        SalonExpertHandler.setSalonExpertResponseListener(new SalonExpertResponseListener() {
            @Override
            public void onResponse(SalonExpertsResponse salonExpertsResponse) {
                showProgressDialog(false);
                // A success code of 0 with a non-empty list installs the adapter; an empty list
                // leaves the pager without one and shows no message, while any other code shows
                // the no-data text.
                if (salonExpertsResponse.getSuccess() == 0) {
                    if (salonExpertsResponse.getData().size() != 0) {
                        // vpPager is set in initViews, which must have run before this reply
                        // arrives.
                        vpPager.setAdapter(new SalonExpertAdapter(mActivity, salonExpertsResponse.getData(), vpPager, appointmentRequest));
                    }
                } else {
                    showErrorMsgTxt(R.string.msg_no_data_found);
                }
            }
        });
        SalonExpertHandler.getSalonExpertList(mActivity, "", "");
    }

    @Override
    protected void initViews() {
        vpPager = (ViewPager) mView.findViewById(R.id.vpPager);
    }

    @Override
    protected void populateData() {

    }

    @Override
    protected void refresh() {

    }

    public static String getName() {
        return "Join A Que";
    }

    public static JoinAQueFragment newInstance(AppointmentRequest appointmentRequest) {
        JoinAQueFragment joinAQueFragment = new JoinAQueFragment();
        // The request is kept in a plain field, not in the arguments, so a fragment rebuilt by the
        // system has it unset.
        joinAQueFragment.appointmentRequest = appointmentRequest;
        return joinAQueFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_join_que, container, false);
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public String getTitle() {
        return  "Join A Que";
    }
}

/*
 * Lets the user pick one salon expert as a booking step and records the choice in the
 * AppointmentRequest passed along the flow. loadData clears the choice, requests the expert list
 * and fills a grid with an adapter that reports taps back through onExpertSelected. The activity's
 * Next button calls onClick, which either warns or confirms the current choice. A confirmed choice
 * writes the expert id into the request and, when isAppointment is 0, moves on to
 * PaymentDetailFragment in the booking container.
 */
package com.pelraro.iquesalon.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.activity.BaseActivity;
import com.pelraro.iquesalon.adapters.MySelectExpertRecyclerViewAdapter;
import com.pelraro.iquesalon.handler.SalonExpertHandler;
import com.pelraro.iquesalon.listener.ExpertSelectListener;
import com.pelraro.iquesalon.listener.SalonExpertResponseListener;
import com.pelraro.iquesalon.object.AppointmentRequest;
import com.pelraro.iquesalon.object.SalonExpertsResponse;
import com.pelraro.iquesalon.utils.Utils;

public class SalonExpertFragment extends BaseFragment implements View.OnClickListener, ExpertSelectListener {

    /**
     * Set by newInstance as a plain field rather than through arguments, so the request filled by
     * the earlier booking steps is modified in place and is not kept if the system recreates the
     * fragment.
     */
    private AppointmentRequest appointmentRequest;
    private int isAppointment;
    private RecyclerView recyclerView;

    private int mColumnCount = 1;
    /**
     * 0 stands for "no expert chosen"; onClick refuses to continue while it holds 0.
     */
    private Integer selectedExpert=0;

    public SalonExpertFragment() {
    }

    public static SalonExpertFragment newInstance(AppointmentRequest appointmentRequest, int isAppointment) {
        SalonExpertFragment fragment = new SalonExpertFragment();
        fragment.appointmentRequest = appointmentRequest;
        fragment.isAppointment = isAppointment;
        return fragment;
    }

    @Override
    protected void initViews() {
        ((BaseActivity) mActivity).showNextButton(this);
        ((BaseActivity) mActivity).setButtonNextText("Next");
    }

    @Override
    protected void loadData() {

        // Clearing the choice on every load keeps an id picked from an earlier list from being
        // confirmed against the freshly loaded one.
        selectedExpert=0;

        showProgressDialog(true);
        SalonExpertHandler.setSalonExpertResponseListener(new SalonExpertResponseListener() {
            @Override
            public void onResponse(SalonExpertsResponse response) {
                showProgressDialog(false);
                if(response.getSuccess()==0) {
                    recyclerView.setAdapter(new MySelectExpertRecyclerViewAdapter(mActivity, response.getData(),
                            SalonExpertFragment.this));
                }
                else {
                    showErrorMsgTxt(R.string.msg_no_data_found);
                }
            }
        });
        SalonExpertHandler.getSalonExpertList(mActivity,"","");
    }

    @Override
    public String getTitle() {
        return "SELECT THE EXPERT";
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected void populateData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selectexpert_list, container, false);
        Context context = view.getContext();
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the activity's Next button is handled here; clicks from any other view routed to
        // this listener are ignored.
        if(v.getId()==R.id.btnNext)
        {
            if(selectedExpert==0) {
                Toast.makeText(mActivity, "Please Select an Expert", Toast.LENGTH_SHORT).show();
            }
            else {
                onExpertSelected(selectedExpert,true);
            }
        }
    }

    /**
     * Every call records id, but only a call with confirmed true stores it and may navigate. For
     * example, onExpertSelected(7, true) sets the expert id to "7" and, if isAppointment is 0,
     * shows PaymentDetailFragment in the booking container; with any other isAppointment it only
     * stores the id.
     */
    @Override
    public void onExpertSelected(int id, boolean confirmed) {
        selectedExpert=id;
        if(confirmed)
        {
            appointmentRequest.setSaloneExpertId(id+"");
            if(isAppointment==0) {
                Utils.switchToFragmentHome(
                        mActivity,
                        PaymentDetailFragment.newInstance(appointmentRequest),
                        true,
                        R.id.container_body_booking);
            }
        }
    }
}

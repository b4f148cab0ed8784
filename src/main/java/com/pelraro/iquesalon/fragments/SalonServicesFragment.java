/*
 * Lets the user choose one or more services at the salon picked earlier in the booking flow.
 * loadData requests the services for appointmentRequest's salon id and fills a one-column grid
 * with an adapter that is given the selectedServices list. The activity's Next button calls
 * onClick, which requires at least one entry in that list, stores it in the request and opens
 * SalonExpertFragment in the booking container with the same request and isAppointment value.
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
import com.pelraro.iquesalon.adapters.MyDesiredServiceRecyclerViewAdapter;
import com.pelraro.iquesalon.handler.SalonServicesHandler;
import com.pelraro.iquesalon.listener.SalonServicesResponseListener;
import com.pelraro.iquesalon.object.AppointmentRequest;
import com.pelraro.iquesalon.object.SalonServicesResponse;
import com.pelraro.iquesalon.utils.Utils;

import java.util.ArrayList;

public class SalonServicesFragment extends BaseFragment implements View.OnClickListener
{

    private AppointmentRequest appointmentRequest;
    private int isAppointment;
    private RecyclerView recyclerView;
    /**
     * Created in the constructor and given to the adapter as the same list object that onClick
     * later checks and stores.
     */
    private ArrayList<String> selectedServices;

    public SalonServicesFragment() {
        selectedServices = new ArrayList<>();
    }

    public static SalonServicesFragment newInstance(AppointmentRequest appointmentRequest,int isAppointment) {
        SalonServicesFragment fragment = new SalonServicesFragment();
        // Both values live only in fields, not in the arguments, and are passed on unchanged to
        // SalonExpertFragment.
        fragment.appointmentRequest = appointmentRequest;
        fragment.isAppointment = isAppointment;
        return fragment;
    }

    @Override
    protected void initViews() {

        ((BaseActivity) mActivity).showSearchView(null);
        ((BaseActivity) mActivity).showNextButton(this);
        ((BaseActivity) mActivity).setButtonNextText("Next");
    }

    @Override
    protected void loadData() {
        showProgressDialog(true);
        SalonServicesHandler.setSalonServicesResponseListener(new SalonServicesResponseListener() {
            @Override
            public void onResponse(SalonServicesResponse response) {
                showProgressDialog(false);
                if(response.getSuccess()==0) {
                    recyclerView.setAdapter(new MyDesiredServiceRecyclerViewAdapter(mActivity, response.getData(),selectedServices));
                }
                else {
                    showErrorMsgTxt(R.string.msg_no_data_found);
                }
            }
        });
        // appointmentRequest must already be set by newInstance here, since its salon id decides
        // which services are fetched.
        SalonServicesHandler.getSalonServices(mActivity,appointmentRequest.getSaloneId());
    }

    @Override
    public String getTitle() {
        return "DESIRED SERVICE";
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_desiredservice_list, container, false);
        Context context = view.getContext();
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        return view;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btnNext)
        {
            // An empty selection shows a toast and stays on this screen; otherwise the selected
            // list is stored in the request before moving to the expert step.
            if(selectedServices==null || selectedServices.size()==0)
            {
                Toast.makeText(mActivity,"Please select at least one service",Toast.LENGTH_SHORT).show();
            }
            else {
                appointmentRequest.setSaloneServiceId(selectedServices);
                Utils.switchToFragmentHome(
                        mActivity,
                        SalonExpertFragment.newInstance(appointmentRequest, isAppointment),
                        true,
                        R.id.container_body_booking);
            }
        }
    }
}

/*
 * Shows a vertical list of booked appointments fetched through BookedAppointmentsHandler.
 * onCreateView builds the RecyclerView with a linear layout. loadData shows a progress dialog,
 * registers a response listener with the handler and then starts the request. The listener hides
 * the dialog and either sets an adapter over the returned data or shows a no-data message.
 */
package com.pelraro.iquesalon.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.adapters.MyBookedAppointmentsRecyclerViewAdapter;
import com.pelraro.iquesalon.handler.BookedAppointmentsHandler;
import com.pelraro.iquesalon.listener.BookedAppointmentsResponseListener;
import com.pelraro.iquesalon.object.BookedAppointmentsResponse;

public class QueListFragment extends BaseFragment {

    public static String getName(){ return "QUE LIST";}
    private RecyclerView recyclerView;

    public static QueListFragment newInstance() {
        QueListFragment fragment = new QueListFragment();
        return fragment;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadData() {

        showProgressDialog(true);

        // The listener is registered on the handler before getBookedAppointments is called, so it
        // is already in place when the reply is delivered.
        BookedAppointmentsHandler.setBookedAppointmentsResponseListener(new BookedAppointmentsResponseListener() {
            @Override
            public void onResponse(BookedAppointmentsResponse response) {
                showProgressDialog(false);
                // A success value of 0 is the only case that fills the list; any other value shows
                // the no-data message and leaves the RecyclerView unchanged.
                if(response.getSuccess()==0)
                {
                    // recyclerView is assigned in onCreateView, so this needs the fragment's view
                    // to have been created before the reply arrives.
                    recyclerView.setAdapter(new MyBookedAppointmentsRecyclerViewAdapter(response.getData()));
                }
                else {
                    showErrorMsgTxt(R.string.msg_no_data_found);
                }
            }
        });

        BookedAppointmentsHandler.getBookedAppointments(mActivity,"1");
    }

    @Override
    public String getTitle() {
        return "QUE LIST";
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

    public QueListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookedappointments_list, container, false);

        Context context = view.getContext();
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return view;
    }


}

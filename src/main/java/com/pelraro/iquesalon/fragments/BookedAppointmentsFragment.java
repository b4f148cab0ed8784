/*
 * onCreateView sets up a vertical RecyclerView, and BaseFragment runs loadData after the view
 * exists. loadData shows the loading bar, registers a response listener and requests the list. A
 * success value of 0 fills the list through MyBookedAppointmentsRecyclerViewAdapter; any other
 * value shows the no-data message.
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

/**
 * A fragment showing the list of booked appointments.
 */
public class BookedAppointmentsFragment extends BaseFragment {

    private RecyclerView recyclerView;


    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public String getTitle() {
        return "APPOINTMENTS";
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected void loadData() {
        showProgressDialog(true);

        // The listener is registered before the request so the response reaches it; the loading
        // bar is hidden whatever the result.
        BookedAppointmentsHandler.setBookedAppointmentsResponseListener(new BookedAppointmentsResponseListener() {
            @Override
            public void onResponse(BookedAppointmentsResponse bookedAppointmentsResponse) {
                showProgressDialog(false);
                // Here a success value of 0 means the data arrived, and each response replaces the
                // adapter.
                if (bookedAppointmentsResponse.getSuccess() == 0) {
                    MyBookedAppointmentsRecyclerViewAdapter adapter = new MyBookedAppointmentsRecyclerViewAdapter(bookedAppointmentsResponse.getData());
                    recyclerView.setAdapter(adapter);

                } else {
                    showErrorMsgTxt(R.string.msg_no_data_found);
                }
            }
        });
        BookedAppointmentsHandler.getBookedAppointments(mActivity, "1");


    }

    @Override
    protected void populateData() {

    }

    @Override
    protected void initViews() {

    }

    public static BookedAppointmentsFragment newInstance() {
        return new BookedAppointmentsFragment();
    }

    public BookedAppointmentsFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookedappointments_list, container, false);

        Context context = view.getContext();
        // recyclerView is assigned here, before loadData runs from onActivityCreated, so the
        // response callback can set its adapter.
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        return view;
    }

    public static String getName() {
        return "APPOINTMENTS";
    }

}

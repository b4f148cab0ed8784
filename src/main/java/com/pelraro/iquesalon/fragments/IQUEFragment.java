/*
 * Shows the queue position for an appointment that arrives as JSON in the arguments. loadData
 * decodes the request, shows a progress dialog and asks IQUEHandler for queue data, and the reply
 * fills the text views found in initViews. The OK button saves the request to preferences, empties
 * the activity back stack and moves MainActivity to tab 2.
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
import com.pelraro.iquesalon.handler.IQUEHandler;
import com.pelraro.iquesalon.listener.IQUEResponseListener;
import com.pelraro.iquesalon.object.AppointmentRequest;
import com.pelraro.iquesalon.object.IQUE;
import com.pelraro.iquesalon.object.IQUEResponse;
import com.pelraro.iquesalon.utils.Utils;
import com.google.gson.Gson;

public class IQUEFragment extends BaseFragment {

    private TextView txtServiceType;
    private TextView txtSalonExpert;
    private TextView txtSalonAddress;
    private TextView txtEstimatedTime;
    private TextView txtYourTurn;
    private AppointmentRequest appointmentRequest;

    @Override
    protected void loadData() {
        // from the arguments, which the system restores when it recreates the fragment
        appointmentRequest = new Gson().fromJson(getArguments().getString("APPOINTMENT"), AppointmentRequest.class);
        // The dialog is closed only inside the reply, and the listener is registered before the
        // request so that reply reaches populateData.
        showProgressDialog(true);
        IQUEHandler.setIqueResponseListener(new IQUEResponseListener() {
            @Override
            public void onResponse(IQUEResponse iqueResponse) {
                showProgressDialog(false);
                populateData(iqueResponse.getIque());
            }
        });
        IQUEHandler.getIQUE(mActivity, "1");
        // loadData uses getView(), so it needs the view created, and the text fields from
        // initViews must be set before the reply arrives.
        getView().findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the request as JSON under the IQUE preference key so it outlives this
                // fragment.
                Utils.setStringPreference(mActivity, "IQUE", "IQUE", new Gson().toJson(appointmentRequest));
                // Pops entries one at a time with the immediate variant so the count drops on each
                // pass; with the queued popBackStack the count would not change inside the loop
                // and the loop would not end.
                while(mActivity.getSupportFragmentManager().getBackStackEntryCount()>0) {
                    mActivity.getSupportFragmentManager().popBackStackImmediate();
                }
                ((BaseActivity) mActivity).showNextButton(null);
                ((BaseActivity) mActivity).setTitle("IQUE BARBER");
                ((MainActivity) mActivity).setCurrentTab(2);
            }
        });
    }

    @Override
    protected void initViews() {
        txtServiceType = (TextView) getView().findViewById(R.id.txtServiceType);
        txtSalonExpert = (TextView) getView().findViewById(R.id.txtSalonExpert);
        txtSalonAddress = (TextView) getView().findViewById(R.id.txtSalonAddress);
        txtEstimatedTime = (TextView) getView().findViewById(R.id.txtEstimatedTime);
        txtYourTurn = (TextView) getView().findViewById(R.id.txtYourTurn);
    }

    /**
     * Estimated time and turn are written into the layout's own text by replacing placeholders:
     * for a text "Your turn ##" and a turn of 7 the result is "Your turn #7". Once replaced, the
     * placeholders are gone, so a second reply leaves these two views unchanged.
     */
    private void populateData(IQUE appointment) {
        txtServiceType.setText(appointment.getServicesStr());
        txtSalonExpert.setText(appointment.getSalonExpert());
        txtSalonAddress.setText(appointment.getSalonAddress());
        txtEstimatedTime.setText(txtEstimatedTime.getText().toString().replace("MM", appointment.getEstimatedTime()));
        txtYourTurn .setText(txtYourTurn.getText().toString().replace("##", "#" + appointment.getTurn()));
    }

    @Override
    protected void populateData() {

    }

    @Override
    protected void refresh() {

    }

    public static String getName() {
        return "IQUE BARBER";
    }

    /**
     * The request is carried as a JSON string in the arguments rather than in a field, so it
     * survives recreation of the fragment.
     */
    public static IQUEFragment newInstance(AppointmentRequest appointmentRequest) {
        IQUEFragment iqueFragment = new IQUEFragment();
        Bundle args = new Bundle();
        args.putString("APPOINTMENT", new Gson().toJson(appointmentRequest));
        iqueFragment.setArguments(args);
        return iqueFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_booked_appointments, container, false);
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public String getTitle() {
        return "IQUE BARBER";
    }
}

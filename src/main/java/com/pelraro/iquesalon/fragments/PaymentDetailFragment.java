/*
 * Shows the payment detail form and, when confirm is pressed, moves to YourAppointmentFragment in
 * the booking container, passing on the appointment request it was created with. initViews also
 * calls the activity's showNextButton with null and sets the next button's text.
 */
package com.pelraro.iquesalon.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.activity.BaseActivity;
import com.pelraro.iquesalon.object.AppointmentRequest;
import com.pelraro.iquesalon.utils.Utils;

public class PaymentDetailFragment extends BaseFragment {
    private AppointmentRequest appointmentRequest;

    @Override
    protected void loadData() {
    }

    @Override
    protected void initViews() {
        ((BaseActivity) mActivity).showNextButton(null);
        ((BaseActivity) mActivity).setButtonNextText("Next");
        getView().findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes true as the third argument where HomeFragment passes false, and places
                // the next screen in the booking container rather than the home one.
                Utils.switchToFragmentHome(mActivity, YourAppointmentFragment.newInstance(appointmentRequest), true, R.id.container_body_booking);
            }
        });
    }

    @Override
    protected void populateData() {

    }

    @Override
    protected void refresh() {

    }

    public static PaymentDetailFragment newInstance(AppointmentRequest appointmentRequest) {
        PaymentDetailFragment paymentDetailFragment = new PaymentDetailFragment();
        // The request is held only in a field, so it must be supplied through newInstance; the
        // default constructor leaves it null.
        paymentDetailFragment.appointmentRequest = appointmentRequest;
        return paymentDetailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enter_your_detail, container, false);
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public String getTitle() {
        return "PAYMENT DETAILS";
    }
}

/*
 * Lets the user pick a date on a calendar view and a time in a TimePickerDialog, then starts an
 * appointment request. The shared calendar field collects the time from the dialog listener. On
 * Next it is handed to the date picker, formatted as a server date and put into a new
 * AppointmentRequest together with the salon id taken from JSON stored in preferences. The request
 * is then passed to SalonServicesFragment. A radio group toggles the date-time layout; loadData
 * selects date-time mode and hides the other option.
 */
package com.pelraro.iquesalon.fragments;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.activity.BaseActivity;
import com.pelraro.iquesalon.object.AppointmentRequest;
import com.pelraro.iquesalon.object.Salon;
import com.pelraro.iquesalon.utils.Utils;
import com.pelraro.iquesalon.views.MyCalendarView;
import com.google.gson.Gson;

import java.util.Calendar;

public class ChooseDateTimeFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    private MyCalendarView datePicker;
    private LinearLayout lytDateTime;
    private RadioGroup radioGroup;
    private TextView txtHour;
    private TextView txtMinutes;
    private TextView txtAmPm;
    private AppointmentRequest appointmentRequest;
    /**
     * Shared by the time listener and the Next button, and starts at the current moment. It
     * carries the chosen time until Next reads it.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    protected void initViews() {
        ((BaseActivity)mActivity).showSearchView(null);
        datePicker = (MyCalendarView) getView().findViewById(R.id.datePicker);
        lytDateTime = (LinearLayout) getView().findViewById(R.id.lytDateTime);
        radioGroup = (RadioGroup) getView().findViewById(R.id.radioGroup);
        txtHour = (TextView) getView().findViewById(R.id.txtHour);
        txtMinutes = (TextView) getView().findViewById(R.id.txtMinuts);
        txtAmPm = (TextView) getView().findViewById(R.id.txtAmPm);

        getView().findViewById(R.id.lytTimePicker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always opens at 10:10 in 12-hour mode, not at the time already chosen.
                new TimePickerDialog(mActivity, onTimeSetListener, 10, 10, false).show();
            }
        });
        getView().findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the calendar, which already holds any time picked in the dialog, to the
                // date picker before it is formatted.
                datePicker.getDateTime(calendar);
                // The salon is stored as JSON under key "SALON" in the preference group "SALON"
                // and deserialized with Gson.
                String salone = Utils.getStringPreference(mActivity,"SALON", "SALON", "");
                Salon salon = new Gson().fromJson(salone, Salon.class);
                // A new local request is built on each tap and shadows the field of the same name.
                AppointmentRequest appointmentRequest = new AppointmentRequest();
                appointmentRequest.setSaloneId(salon.getId());
                appointmentRequest.setDateTime(Utils.getServerDateStr(calendar));
                // Opens the services step with this request inside the R.id.container_body_booking
                // container.
                Utils.switchToFragmentHome(mActivity, SalonServicesFragment.newInstance(appointmentRequest, 0), true, R.id.container_body_booking);
            }
        });

        // From here on, checking a radio button, including setChecked in code, goes through
        // onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);
    }
    @Override
    protected void populateData() {

    }

    @Override
    protected void loadData() {
        // Forces date-time mode and hides the IQUE option, so only the date-time path is offered.
        RadioButton radioButton = (RadioButton) mView.findViewById(R.id.radioDateTime);
        radioButton.setChecked(true);
        RadioButton radioButton1 = (RadioButton) mView.findViewById(R.id.radioIQUE);
        radioButton1.setVisibility(View.GONE);
    }

    @Override
    protected void refresh() {

    }

    public ChooseDateTimeFragment() {
        // Required empty public constructor
    }

    public static ChooseDateTimeFragment newInstance() {
        ChooseDateTimeFragment fragment = new ChooseDateTimeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_choose_date_time, container, false);
    }

    /**
     * Changes only the hour and minute of the shared calendar and keeps its date; the dialog
     * supplies hourOfDay as 0–23.
     */
    TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            if (calendar == null){
                calendar = Calendar.getInstance();
            }
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            setTime(calendar);
        }
    };

    /**
     * Shows 12-hour time without zero padding. For example, 13:05 shows as "1", "5", "PM", and
     * 12:00 shows as hour "12".
     */
    private void setTime(Calendar calendar) {
        int amPm = calendar.get(Calendar.AM_PM);
        txtAmPm.setText(amPm == Calendar.AM ? "AM" : "PM");
        txtMinutes.setText(calendar.get(Calendar.MINUTE)+"");
        // Calendar.HOUR runs 0–11, so both midnight and noon report 0. For example, 00:30 shows
        // "12", "30", "AM".
        txtHour.setText((calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR))+"");
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Date-time mode shows the picker layout. IQUE hides it with INVISIBLE, which keeps its
        // space, and clears the date-time on the request.
        switch (i){
            case R.id.radioDateTime:lytDateTime.setVisibility(View.VISIBLE);
                break;
            case R.id.radioIQUE:lytDateTime.setVisibility(View.INVISIBLE);
                appointmentRequest.setDateTime("");
                break;
        }
    }

    /**
     * Also serves as the title through getTitle.
     */
    public static String getName() {
        return "MAKE AN APPOINTMENT";
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public String getTitle() {
        return getName();
    }

}

/*
 * Shows appointment rows built from DummyContent items, each with an OK button. The items set only
 * the row count and the row's mItem. Every OK button acts on the single AppointmentRequest given
 * to the constructor. A tap stores that request as JSON under "APPOINTMENT" and pops the whole
 * back stack. It then calls showNextButton(null), sets the title and switches to tab 1. This
 * requires the clicked view's context to be a MainActivity.
 */
package com.pelraro.iquesalon.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.activity.BaseActivity;
import com.pelraro.iquesalon.activity.MainActivity;
import com.pelraro.iquesalon.fragments.dummy.DummyContent;
import com.pelraro.iquesalon.object.AppointmentRequest;
import com.pelraro.iquesalon.utils.Utils;
import com.google.gson.Gson;

import java.util.List;

public class MyYourAppoinmentsRecyclerViewAdapter extends RecyclerView.Adapter<MyYourAppoinmentsRecyclerViewAdapter.ViewHolder> {

    private final List<DummyContent.DummyItem> mValues;
    /**
     * A single request shared by every row, so all OK buttons store the same appointment.
     */
    private AppointmentRequest appointmentRequest;

    public MyYourAppoinmentsRecyclerViewAdapter(List<DummyContent.DummyItem> items, AppointmentRequest appointmentRequest) {
        mValues = items;
        this.appointmentRequest = appointmentRequest;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_appointment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);
        holder.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is taken from the clicked view's context instead of being held by
                // the adapter.
                BaseActivity baseActivity = (BaseActivity) v.getContext();
                Utils.setStringPreference(baseActivity,"APPOINTMENT","APPOINTMENT",new Gson().toJson(appointmentRequest));
                // Pops synchronously until no entries remain, returning to the root fragment
                // before the tab switch.
                while (baseActivity.getSupportFragmentManager().getBackStackEntryCount() > 0 ) {
                    baseActivity.getSupportFragmentManager().popBackStackImmediate();
                }
                baseActivity.showNextButton(null);
                baseActivity.setTitle("APPOINTMENT");
                ((MainActivity)v.getContext()).setCurrentTab(1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Caches the child views of one fragment_appointment_item row, looked up once when the row is
     * inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mIdView;
        public final TextView mContentView;
        public final Button btnOk;
        public DummyContent.DummyItem mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIdView = (TextView) view.findViewById(R.id.id);
            btnOk = (Button) view.findViewById(R.id.btnOk);

            mContentView = (TextView) view.findViewById(R.id.content);
        }

        @Override
        public String toString() {
            // Includes the content text so a logged holder can be told apart.
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}

/*
 * Shows a read-only list of booked appointments, where each row displays an Appointment's image,
 * salon title, expert, date and time. The list passed in is kept by reference and its size is the
 * item count, so changes to it show after the caller notifies the adapter. No click handling is
 * attached.
 */
package com.pelraro.iquesalon.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.object.Appointment;
import com.pelraro.iquesalon.views.image.SmartImageView;

import java.util.ArrayList;

public class MyBookedAppointmentsRecyclerViewAdapter extends RecyclerView.Adapter<MyBookedAppointmentsRecyclerViewAdapter.ViewHolder> {

    private final ArrayList<Appointment> mValues;

    public MyBookedAppointmentsRecyclerViewAdapter(ArrayList<Appointment> items) {
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_booked_appointment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        // The image is loaded from its URL by SmartImageView. Every field is set on each bind, so
        // a recycled row never shows the previous appointment's data.
        holder.imgSalon.setImageUrl(mValues.get(position).getImage());
        holder.txtSalonTitle.setText(mValues.get(position).getSalonTitle());
        holder.txtSalonExpert.setText(mValues.get(position).getSalonExpert());
        holder.txtDate.setText(mValues.get(position).getDate());
        holder.txtTime.setText(mValues.get(position).getTime());

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }


    /**
     * Looks up the row's views once per inflated row, so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txtSalonTitle;
        public final TextView txtSalonExpert;
        public final TextView txtDate;
        public final TextView txtTime;
        public final SmartImageView imgSalon;
        public Appointment mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            txtSalonTitle = (TextView) view.findViewById(R.id.txtSalonTitle);
            txtSalonExpert = (TextView) view.findViewById(R.id.txtSalonExpert);
            txtDate = (TextView) view.findViewById(R.id.txtDate);
            txtTime = (TextView) view.findViewById(R.id.txtTime);
            imgSalon = (SmartImageView) view.findViewById(R.id.imgSalon);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}

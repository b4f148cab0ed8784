/*
 * Lists a salon's services with a checkbox each and keeps two records of the choice in step: the
 * checked flag on each SalonServices item, and the list of selected service ids supplied by the
 * caller. The caller reads selectedServices afterwards; this adapter only adds or removes ids when
 * a checkbox is clicked. Each row's time text is built by filling a placeholder in the layout's
 * own text.
 */
package com.pelraro.iquesalon.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.object.SalonServices;
import com.pelraro.iquesalon.views.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;

public class MyDesiredServiceRecyclerViewAdapter extends RecyclerView.Adapter<MyDesiredServiceRecyclerViewAdapter.ViewHolder> {

    private final List<SalonServices> mValues;
    private final Context context;
    /**
     * Owned by the caller and updated in place. An id is added when its box is checked, and its
     * first matching entry is removed when unchecked.
     */
    private final ArrayList<String> selectedServices;

    public MyDesiredServiceRecyclerViewAdapter(Context context, List<SalonServices> items, ArrayList<String> selectedServices) {
        mValues = items;
        this.context = context;
        this.selectedServices = selectedServices;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_service_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);
        holder.txtServiceType.setText(mValues.get(position).getServiceType());
        holder.txtCharges.setText(mValues.get(position).getCharges());
        // the layout text carries a "TT" placeholder for the time per person
        String temp = holder.timePerPersonText;
        // The template comes from the holder and never changes, so the replace still finds TT on
        // recycled rows. For example, if the template were "TT min" and the time "30", the row
        // would show "30 min".
        temp = temp.replace("TT", mValues.get(position).getTimePerPerson());
        holder.txtTimePerPerson.setText(temp);
        holder.imgSalonService.setImageUrl(mValues.get(position).getImage());
        // The checked state is restored from the model on every bind, because a recycled checkbox
        // keeps the previous row's state.
        holder.chkService.setChecked(mValues.get(position).isChecked());
        // This is a click listener rather than a change listener, so the setChecked call above
        // does not trigger it.
        holder.chkService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mValues.get(position).setChecked(holder.chkService.isChecked());
                if (holder.chkService.isChecked()) {
                    selectedServices.add(mValues.get(position).getId());
                } else {
                    selectedServices.remove(mValues.get(position).getId());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txtServiceType;
        public final TextView txtCharges;
        public final TextView txtTimePerPerson;
        public final String timePerPersonText;
        public final SmartImageView imgSalonService;
        public final CheckBox chkService;
        public SalonServices mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            txtServiceType = (TextView) view.findViewById(R.id.txtServiceType);
            txtCharges = (TextView) view.findViewById(R.id.txtCharges);
            txtTimePerPerson = (TextView) view.findViewById(R.id.txtTimePerPerson);
            // Read before any bind changes the text, so it keeps the TT placeholder for the life
            // of the holder.
            timePerPersonText = txtTimePerPerson.getText().toString();
            imgSalonService = (SmartImageView) view.findViewById(R.id.imgSalonService);
            chkService = (CheckBox) view.findViewById(R.id.chkService);

        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}

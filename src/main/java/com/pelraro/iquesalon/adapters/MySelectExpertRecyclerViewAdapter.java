/*
 * Lists salon experts with a radio button each and keeps exactly one selected. The selected state
 * is kept on the SalonExpert objects rather than on the views. A tap on a radio button goes to
 * checkChanged, which clears every flag, sets the tapped one, and reports its id to
 * ExpertSelectListener. It then redraws all rows. The info button opens ExpertDetailFragment in
 * the booking container and passes it the same listener.
 */
package com.pelraro.iquesalon.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.fragments.ExpertDetailFragment;
import com.pelraro.iquesalon.listener.ExpertSelectListener;
import com.pelraro.iquesalon.object.SalonExpert;
import com.pelraro.iquesalon.utils.Utils;
import com.pelraro.iquesalon.views.image.SmartImageView;

import java.util.List;

public class MySelectExpertRecyclerViewAdapter extends RecyclerView.Adapter<MySelectExpertRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list is kept as given, so selection flags set here are visible to the caller's
     * objects.
     */
    private final List<SalonExpert> mValues;
    private final Context context;
    private final ExpertSelectListener expertSelectedListener;


    public MySelectExpertRecyclerViewAdapter(Context context, List<SalonExpert> items, ExpertSelectListener expertSelectedListener) {
        mValues = items;
        this.context = context;
        this.expertSelectedListener = expertSelectedListener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_expert_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);
        holder.txtExprtName.setText(mValues.get(position).getTitle());
        holder.imgSalonExpert.setImageUrl(mValues.get(position).getImage());
        holder.btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the expert detail inside R.id.container_body_booking rather than the
                // default container.
                Utils.switchToFragmentHome((FragmentActivity) context, ExpertDetailFragment.newInstance(mValues.get(position),expertSelectedListener),true,R.id.container_body_booking);
            }
        });
        // The radio buttons in separate rows are not grouped, so their checked state is driven
        // only by each item's selected flag.
        holder.radioExpert.setChecked(mValues.get(position).isSelected());
        holder.radioExpert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkChanged(position);
            }
        });
    }

    /**
     * Makes the selection single-choice by hand. For example, with three experts and a tap at
     * position 2, the flags become false, false, true, and the listener receives the id of item 2
     * with false.
     */
    private void checkChanged(int selectedPosition) {
        for (int i=0;i<mValues.size();i++){
            mValues.get(i).setSelected(false);
        }
        mValues.get(selectedPosition).setSelected(true);
        expertSelectedListener.onExpertSelected(mValues.get(selectedPosition).getId(),false);
        // A full redraw is needed because other rows' radio buttons still show checked until they
        // are rebound from the cleared flags.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txtExprtName;
        public final SmartImageView imgSalonExpert;
        public final RadioButton radioExpert;
        public final ImageButton btnInfo;
        public SalonExpert mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            txtExprtName = (TextView) view.findViewById(R.id.txtExprtName);
            imgSalonExpert = (SmartImageView) view.findViewById(R.id.imgSalonExpert);
            radioExpert = (RadioButton) view.findViewById(R.id.radioExpert);
            btnInfo = (ImageButton) view.findViewById(R.id.btnInfo);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}

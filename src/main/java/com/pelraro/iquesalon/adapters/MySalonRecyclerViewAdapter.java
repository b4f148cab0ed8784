/*
 * Shows a searchable list of salons and records the user's chosen salon. The constructor keeps the
 * list from Utils.makeFavFist as orgValues and copies it into mValues. Every binding, click and
 * getItemCount reads mValues, and onQueryTextChange rebuilds it from orgValues through
 * Utils.filterSalons. Click handlers on each row either navigate through the
 * HomeFragment.SwitchFragmentHome callback or, when it is null, store the salon as JSON under
 * "SALON" and unwind the back stack. The context must be a FragmentActivity and a BaseActivity,
 * and also a MainActivity for the choose path that uses the callback.
 */
package com.pelraro.iquesalon.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.activity.BaseActivity;
import com.pelraro.iquesalon.activity.MainActivity;
import com.pelraro.iquesalon.fragments.HomeFragment;
import com.pelraro.iquesalon.fragments.SalonDetailFragment;
import com.pelraro.iquesalon.fragments.TermsAndConditionFragment;
import com.pelraro.iquesalon.object.Salon;
import com.pelraro.iquesalon.utils.Utils;
import com.pelraro.iquesalon.views.image.SmartImageView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MySalonRecyclerViewAdapter extends RecyclerView.Adapter<MySalonRecyclerViewAdapter.ViewHolder> implements SearchView.OnQueryTextListener {

    /**
     * Visible list that may be filtered; it is cleared and refilled on each query change.
     */
    private final List<Salon> mValues;
    /**
     * Unfiltered source list, never changed after construction, so every filter starts again from
     * the full set.
     */
    private final List<Salon> orgValues;

    private final Context context;
    /**
     * When this is null, both the info and choose handlers take the branch that saves the salon
     * and pops the back stack instead of navigating.
     */
    private HomeFragment.SwitchFragmentHome switchFragmentHome;

    public MySalonRecyclerViewAdapter(Context context, List<Salon> items, HomeFragment.SwitchFragmentHome switchFragmentHome) {
        // mValues is a separate ArrayList holding the same Salon objects, so clearing it while
        // filtering leaves orgValues whole, and favourite flags set through either list are
        // shared.
        orgValues = Utils.makeFavFist(items);
        mValues = new ArrayList<Salon>();
        mValues.addAll(orgValues);
        this.context = context;
        this.switchFragmentHome = switchFragmentHome;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_salon_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Views are recycled, so every field and listener is set again on each bind.
        holder.mItem = mValues.get(position);
        holder.txtSalonAddress.setText(mValues.get(position).getAddress());
        holder.txtSalonTitle.setText(mValues.get(position).getTitle());
        holder.imgSalon.setImageUrl(mValues.get(position).getImage());
        holder.btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchFragmentHome!=null) {
                    Utils.switchToFragment((FragmentActivity) context, SalonDetailFragment.newInstance(mValues.get(position),false,switchFragmentHome), true);
                }else{
                    // Without a callback, the tapped salon is stored as the current choice. Every
                    // back-stack entry is then popped synchronously to return to the root, and the
                    // title becomes "ME".
                    Utils.setStringPreference(context,"SALON","SALON",new Gson().toJson(mValues.get(position)));
                    // Each immediate pop lowers the entry count, so the loop ends when the count
                    // reaches zero.
                    while (((BaseActivity)context).getSupportFragmentManager().getBackStackEntryCount() > 0 ) {
                        ((BaseActivity)context).getSupportFragmentManager().popBackStackImmediate();
                    }
                    ((BaseActivity)context).setTitle("ME");
                }
            }
        });
        // One listener is shared by the whole row and the choose-now button, so both taps do the
        // same thing.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchFragmentHome!=null) {
                    // Reads back whatever salon was stored earlier under "SALON".
                    Salon salon= new Gson().fromJson(Utils.getStringPreference(context,"SALON","SALON",""), Salon.class);
                    // If the stored value decodes to null, the user goes to the terms screen with
                    // the tapped salon instead of selecting it directly.
                    if (salon==null){
                        Utils.switchToFragment((FragmentActivity) context, TermsAndConditionFragment.newInstance(mValues.get(position),switchFragmentHome), true);
                    }else {
                        // Otherwise the tapped salon replaces the stored one, the callback
                        // switches fragments, and the tab widget is shown again.
                        Utils.setStringPreference(context,"SALON","SALON",new Gson().toJson(mValues.get(position)));
                        switchFragmentHome.onSwitchFragment();
                        ((MainActivity)context).getTabWidget().setVisibility(View.VISIBLE);
                    }
                }else{
                    Utils.setStringPreference(context,"SALON","SALON",new Gson().toJson(mValues.get(position)));
                    while (((BaseActivity)context).getSupportFragmentManager().getBackStackEntryCount() > 0 ) {
                        ((BaseActivity)context).getSupportFragmentManager().popBackStackImmediate();
                    }
                    ((BaseActivity)context).setTitle("ME");
                }
            }
        };
        holder.mView.setOnClickListener(clickListener);
        holder.btnChooseNow.setOnClickListener(clickListener);
        // The checkbox state comes from the model, because a recycled view would otherwise keep
        // the previous row's state.
        holder.chkFav.setChecked(mValues.get(position).isFavourite());
        holder.chkFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Salon object is also held by orgValues, so the flag survives later
                // filtering.
                mValues.get(position).setFavourite(holder.chkFav.isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returns false because filtering already happens on every text change and nothing extra
        // is done on submit.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The list is cleared and refilled rather than replaced because mValues is final.
        // notifyDataSetChanged then redraws every row. Returning false leaves further handling to
        // the SearchView.
        mValues.clear();
        mValues.addAll(Utils.filterSalons(orgValues,newText));
        this.notifyDataSetChanged();
        return false;
    }

    /**
     * Caches the child views of one inflated fragment_salon_item row. They are looked up once here
     * instead of on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txtSalonAddress;
        public final TextView txtSalonTitle;
        public final SmartImageView imgSalon;
        public final ImageButton btnChooseNow;
        public final ImageButton btnInfo;
        public final CheckBox chkFav;
        public Salon mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            txtSalonAddress = (TextView) view.findViewById(R.id.txtSalonAddress);
            txtSalonTitle = (TextView) view.findViewById(R.id.txtSalonTitle);
            btnChooseNow = (ImageButton) view.findViewById(R.id.btnChooseNow);
            btnInfo = (ImageButton) view.findViewById(R.id.btnInfo);
            chkFav = (CheckBox) view.findViewById(R.id.chkFav);
            imgSalon = (SmartImageView) view.findViewById(R.id.imgSalon);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}

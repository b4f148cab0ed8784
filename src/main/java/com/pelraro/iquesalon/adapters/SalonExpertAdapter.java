/*
 * Pages through salon experts in a ViewPager, one card per expert, with previous and next arrows.
 * The card also has a join button and a service spinner. instantiateItem inflates the card, adds
 * it to the container and returns the view itself as the page key. isViewFromObject compares by
 * identity, and destroyItem removes that same view. Arrow taps move vpPager by one page, clamped
 * to the valid range. The join button opens IQUEFragment with the shared AppointmentRequest in the
 * booking container.
 */
package com.pelraro.iquesalon.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.activity.BaseActivity;
import com.pelraro.iquesalon.fragments.IQUEFragment;
import com.pelraro.iquesalon.object.AppointmentRequest;
import com.pelraro.iquesalon.object.SalonExpert;
import com.pelraro.iquesalon.utils.Utils;
import com.pelraro.iquesalon.views.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;

public class SalonExpertAdapter extends PagerAdapter {
    /**
     * Pager driven by the arrow buttons; it must be the pager this adapter is attached to.
     */
    private ViewPager vpPager;
    private Context context;
    private List<SalonExpert> items;
    /**
     * Passed unchanged to IQUEFragment when any page's join button is tapped.
     */
    private AppointmentRequest appointmentRequest;

    public SalonExpertAdapter(Context context, List<SalonExpert> items, ViewPager viewPager, AppointmentRequest appointmentRequest) {
        this.context = context;
        vpPager = viewPager;
        this.items = items;
        this.appointmentRequest = appointmentRequest;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view, so identity decides the match.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_join_que_list, container, false);
        ImageButton ibPrevious = view.findViewById(R.id.ibPrevious);
        // The page index is kept in the tag so the listener reads it back from the clicked view.
        ibPrevious.setTag(position);
        ibPrevious.setVisibility(View.VISIBLE);
        ibPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                pos = pos - 1;
                // Clamps at the first page, so tapping previous on page 0 stays on page 0.
                pos = pos < 0 ? 0 : pos;
                vpPager.setCurrentItem(pos);
            }
        });
        ImageButton ibNext = view.findViewById(R.id.ibNext);
        ibNext.setTag(position);
        ibNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                pos = pos + 1;
                // Clamps at the last page. For example, with 3 experts, tapping next on page 2
                // gives 3, which becomes 2.
                pos = pos >= items.size() ? items.size() - 1 : pos;
                vpPager.setCurrentItem(pos);
            }
        });
        // Both arrows are made visible first, then hidden at the ends. With a single expert, both
        // end up invisible.
        ibNext.setVisibility(View.VISIBLE);
        if (position == 0) {
            ibPrevious.setVisibility(View.INVISIBLE);
        }
        if (position == items.size() - 1) {
            ibNext.setVisibility(View.INVISIBLE);
        }
        Button btnJoin = view.findViewById(R.id.btnJoin);
        TextView tvBarberName = view.findViewById(R.id.tvBarberName);
        TextView tvCurrentBarberQueuing = view.findViewById(R.id.tvCurrentBarberQueuing);
        TextView tvEstimatedWitingTime = view.findViewById(R.id.tvEstimatedWitingTime);
        TextView tvNextAvailablePosition = view.findViewById(R.id.tvNextAvailablePosition);
        Spinner spnrSelectService = view.findViewById(R.id.spnrSelectService);
        SmartImageView ivProfile = view.findViewById(R.id.ivProfile);
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.switchToFragmentHome((BaseActivity) context, IQUEFragment.newInstance(appointmentRequest), true, R.id.container_body_booking);
            }
        });
        tvBarberName.setText(items.get(position).getTitle());
        // The queue figures are fixed strings, not read from the SalonExpert.
        tvCurrentBarberQueuing.setText("2");
        tvEstimatedWitingTime.setText("30");
        tvNextAvailablePosition.setText("3");
        ivProfile.setImageUrl(items.get(position).getImage());
        // Every page gets its own adapter over the same three fixed service names.
        List<String> services = new ArrayList<>();
        services.add("Hair Cut + Shave");
        services.add("Shave");
        services.add("Trimming");
        ArrayAdapter<String> serviceAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, services);
        serviceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnrSelectService.setAdapter(serviceAdapter);
        // The page must be added to the container here, because destroyItem later removes exactly
        // this view.
        container.addView(view);
        return view;
    }

}

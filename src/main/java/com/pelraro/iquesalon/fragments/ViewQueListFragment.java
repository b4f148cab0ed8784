/*
 * Inflates fragment_view_que_list and adds no behaviour: every hook, initViews included, is empty,
 * so the screen shows the layout exactly as it is defined.
 */
package com.pelraro.iquesalon.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelraro.iquesalon.R;

public class ViewQueListFragment extends BaseFragment
{
    private TextView txtSalonAddress;
    private TextView txtYourTurn;
    private TextView txtEstimatedTime;
    private TextView txtSalonExpert;
    private TextView txtServiceType;

    @Override
    protected void loadData() {

    }

    @Override
    protected void populateData() {

    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected void initViews() {

    }

    /**
     * Takes and sets no arguments, so the screen shows no data of its own.
     */
    public static ViewQueListFragment newInstance() {
        return new ViewQueListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching, because the fragment manager attaches it to
        // container.
        return inflater.inflate(R.layout.fragment_view_que_list, container, false);

    }

    public static String getName() {
        return "VIEW QUE LIST";
    }

    @Override
    public String getTitle() {
        return "VIEW QUE LIST";
    }
}

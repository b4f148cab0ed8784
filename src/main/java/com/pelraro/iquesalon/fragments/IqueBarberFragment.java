/*
 * Hosts two child tabs, a queue list and a join-queue screen, in a FragmentTabHost backed by the
 * child fragment manager. Each tab gets a custom text indicator, and the selected tab's label is
 * painted orange while the other stays silver. Tab ids are the children's getName() strings and
 * checkTab compares against the same strings, so the two must stay in step.
 */
package com.pelraro.iquesalon.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.activity.MainActivity;

public class IqueBarberFragment extends BaseFragment {
    private TextView tvQuelist;
    private TextView tvJoinAQue;
    private FragmentTabHost mTabHost;
    private TabWidget tabWidget;

    @Override
    protected void loadData() {
    }

    @Override
    protected void initViews() {
        mTabHost = (FragmentTabHost) getView().findViewById(android.R.id.tabhost);
        tabWidget = (TabWidget) getView().findViewById(android.R.id.tabs);
        // setup must come before addTab; tab content goes into the tabcontent frame and is managed
        // by the child fragment manager, so it belongs to this fragment.
        mTabHost.setup(mActivity, getChildFragmentManager(), android.R.id.tabcontent);

        TabHost.TabSpec tab1 = mTabHost.newTabSpec(QueListFragment.getName());
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.tab_item_simple_txt_layout, tabWidget, false);
        tvQuelist = (TextView) layout.findViewById(R.id.txtTabTitle);
        tvQuelist.setText(QueListFragment.getName());
        tab1.setIndicator(layout);
        // The tab host builds each child from its class with null arguments, so
        // JoinAQueFragment.newInstance is not used here and its appointment request stays unset.
        mTabHost.addTab(tab1, QueListFragment.class, null);

        TabHost.TabSpec tab2 = mTabHost.newTabSpec(JoinAQueFragment.getName());
        View layout2 = LayoutInflater.from(mActivity).inflate(R.layout.tab_item_simple_txt_layout, tabWidget, false);
        tvJoinAQue = (TextView) layout2.findViewById(R.id.txtTabTitle);
        tvJoinAQue.setText(JoinAQueFragment.getName());
        tab2.setIndicator(layout2);
        mTabHost.addTab(tab2, JoinAQueFragment.class, null);

        // On every change all labels are reset first and then the new tab is painted, so exactly
        // one label is orange.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                unCheckAll();
                checkTab(tabId);
            }
        });
        // The listener is attached after the tabs are added, so the first tab, current from the
        // start, is highlighted by hand here.
        unCheckAll();
        checkTab(QueListFragment.getName());
        ((MainActivity) mActivity).setTopTitle();
    }

    /**
     * An id matching neither name paints nothing, leaving both labels silver after unCheckAll.
     */
    private void checkTab(String tabId) {
        if (tabId.equals(QueListFragment.getName())) {
            tvQuelist.setBackgroundResource(R.color.colorBgOrange);
        } else if(tabId.equals(JoinAQueFragment.getName())) {
            tvJoinAQue.setBackgroundResource(R.color.colorBgOrange);
        }
    }
    
    private void unCheckAll() {
        tvQuelist.setBackgroundResource(R.color.colorBgSilver);
        tvJoinAQue.setBackgroundResource(R.color.colorBgSilver);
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

    public static IqueBarberFragment newInstance() {
        IqueBarberFragment iqueBarberFragment = new IqueBarberFragment();
        return iqueBarberFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bookings, container, false);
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

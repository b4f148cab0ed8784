/*
 * Hosts a two-column grid of salons and passes search queries on to its adapter. onCreateView sets
 * up the RecyclerView, and initViews hides the activity's back and next buttons. loadData, refresh
 * and populateData do nothing here. Both query callbacks hand the text to the adapter when one is
 * set, and both return false.
 */
package com.pelraro.iquesalon.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.activity.BaseActivity;
import com.pelraro.iquesalon.adapters.MySalonRecyclerViewAdapter;

public class SalonFragment extends BaseFragment implements SearchView.OnQueryTextListener {

    private RecyclerView recyclerView;
    private HomeFragment.SwitchFragmentHome switchFragmentHome;
    private int mColumnCount = 2;
    /**
     * The query callbacks check this for null before forwarding, so any query that arrives while
     * no adapter is set is only logged.
     */
    private MySalonRecyclerViewAdapter adapter;

    public static String getName(){ return "SALONE";}

    public SalonFragment() {
    }

    @Override
    protected void initViews() {
        ((BaseActivity) mActivity).showBackButton(false);

        ((BaseActivity) mActivity).showNextButton(null);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void refresh() {

    }

    @Override
    protected void populateData() {

    }

    public static SalonFragment newInstance(HomeFragment.SwitchFragmentHome switchFragmentHome) {
        SalonFragment fragment = new SalonFragment();
        // The callback is kept only in a field, not in the arguments, so a fragment recreated by
        // the system has none.
        fragment.switchFragmentHome = switchFragmentHome;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTitle() {
        return "APPOINTMENT";
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_salon_list, container, false);

        Context context = view.getContext();
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));

        return view;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        if(adapter!=null)
            adapter.onQueryTextSubmit(s);
        // Returning false lets the SearchView carry out its default action for the submit as well.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        if(adapter!=null)
            adapter.onQueryTextChange(s);
        Log.d("DEBUG_KEY","Query Text changed... " + s);
        return false;
    }

}

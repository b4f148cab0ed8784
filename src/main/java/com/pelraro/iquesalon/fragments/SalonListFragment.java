/*
 * Loads the full list of shops once and filters it as the user types in a search box. initViews
 * creates the lists and wires the EditText's TextWatcher and the RecyclerView. loadData requests
 * the shops and, when the error value is 0, copies them into both alldata and names and builds the
 * adapter over names. filter rebuilds names from alldata in place and notifies the adapter, so the
 * adapter keeps showing the same names list object. The static fragment field holds the last
 * instance made by newInstance.
 */
package com.pelraro.iquesalon.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.adapters.SalonRecyclerViewAdapter;
import com.pelraro.iquesalon.handler.SalonListHandler;
import com.pelraro.iquesalon.listener.SalonListResponseListener;
import com.pelraro.iquesalon.object.List;
import com.pelraro.iquesalon.object.SalonsListResponse;
import com.pelraro.iquesalon.utils.CommonMethods;
import com.pelraro.iquesalon.utils.Utils;

import java.util.ArrayList;

public class SalonListFragment extends BaseFragment {
    /**
     * alldata keeps every loaded shop unfiltered, while names is the list given to the adapter and
     * is cleared and refilled by filter.
     */
    ArrayList<List> alldata;
    ArrayList<List> names ;
    SalonRecyclerViewAdapter salonRecyclerViewAdapter;
    private RecyclerView recyclerView;
    int textlength = 0;
    private EditText edSearch;
    private SalonRecyclerViewAdapter adapter;

    private ArrayList<List> filterdNames = new ArrayList<>();
    public static ArrayList<List> filterEditList;
    public static SalonListFragment fragment;

    public static String getName(){  return "";}

    public SalonListFragment() {
    }

    @Override
    protected void initViews() {

        names = new ArrayList<>();

        alldata = new ArrayList<>();

        ((TextView)mView.findViewById(R.id.txtTitle)).setText("SHOPS");
        mView.findViewById(R.id.btnBack).setVisibility(View.GONE);

        edSearch = (EditText) mView.findViewById(R.id.edSearch);

        filterEditList = new ArrayList<>();

        recyclerView = (RecyclerView) mView.findViewById(R.id.list);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity.getApplicationContext()));

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });


        CommonMethods.setupUI(mView,mActivity);
    }

    /**
     * Queries shorter than three characters show every shop; from three characters on, only
     * case-insensitive name matches are kept. For example, "ba" shows all shops even if none
     * contains it, while "bar" keeps only names containing "bar", and if none match, the list
     * becomes empty.
     */
    private void filter(String text) {
        names.clear();
        filterdNames.clear();
        boolean flag = false;
        for (List filterStringHome : alldata) {
            if (filterStringHome.getName().toLowerCase().contains(text.toLowerCase())) {
                if (text.length() >= 3) {
                    filterdNames.add(filterStringHome);
                    flag = true;
                }
            }
        }

        // flag can only be set for queries of three or more characters, so the full list is
        // restored only for short queries.
        if (flag == false) {
            if (text.length() < 3) {
                filterdNames.clear();
                filterdNames.addAll(alldata);
            }
        }

        names.addAll(filterdNames);
        // The adapter only exists once the salon list has been loaded
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {

        SalonListHandler.setSalonListResponseListener(new SalonListResponseListener() {
            @Override
            public void onResponse(SalonsListResponse response) {
                // Integer.valueOf throws NumberFormatException if the error field is not numeric
                // text.
                int error = Integer.valueOf(response.getError());
                if (error == 0) {
                    // Shops are appended rather than replacing earlier ones, so a second response
                    // on the same instance adds them again to both lists.
                    names.addAll(response.getList());
                    alldata.addAll(response.getList());

                    adapter = new SalonRecyclerViewAdapter(mActivity, names);

                    recyclerView.setAdapter(adapter);

                    // Text typed before the reply arrived is applied now, because filter ran
                    // against an empty alldata while the user was typing.
                    if (!edSearch.getText().toString().isEmpty()) {
                        filter(edSearch.getText().toString());
                    }
                }
                else {
                    Utils.showMessage(mActivity, "Oops something went wrong!");
                }
            }
        });
        SalonListHandler.getSalonList(mActivity);
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected void populateData() {

    }

    public static  SalonListFragment newInstance() {
        fragment = new SalonListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_list, container, false);
        return view;
    }
}

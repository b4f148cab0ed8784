/*
 * Shows two tabs, "Join a Queue" and "Appointment". Each tab hosts a WebViewFragment whose URL is
 * built from a path, the first cached shop's id and the current user's id. initViews sets up the
 * FragmentTabHost, inflates a custom title view for each tab and registers a change listener. On
 * each change, both titles are reset to orange and the title of the tab not selected is turned
 * silver. The tab tags double as the ids that checkTab compares, so the strings must stay
 * identical in both places.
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
import com.pelraro.iquesalon.constents.Cache;
import com.pelraro.iquesalon.utils.Constents;

public class BookingsFragment extends BaseFragment {

    /**
     * Hosts the two tab fragments as children of this fragment, through getChildFragmentManager.
     */
    private FragmentTabHost mTabHost;
    private TextView tvAppointments;
    /**
     * Title view of the "Join a Queue" tab indicator; checkTab turns it silver when "Appointment"
     * is selected.
     */
    private TextView tvMakeAnAppointment;
    private TabWidget tabWidget;

    @Override
    protected void initViews() {
        mTabHost = (FragmentTabHost) getView().findViewById(android.R.id.tabhost);
        tabWidget = (TabWidget) getView().findViewById(android.R.id.tabs);
        // setup must run before addTab. Tab content fragments go into android.R.id.tabcontent and
        // are managed by this fragment's child fragment manager.
        mTabHost.setup(mActivity, getChildFragmentManager(), android.R.id.tabcontent);
        // This tag is the tabId that onTabChanged later receives and that checkTab matches.
        TabHost.TabSpec tabSpecJoinQueue = mTabHost.newTabSpec("Join a Queue");
        // Inflated against tabWidget with attachToRoot false, so it gets the widget's layout
        // params and is attached only through setIndicator.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.tab_item_simple_txt_layout, tabWidget, false);
        tvMakeAnAppointment = (TextView) view.findViewById(R.id.txtTabTitle);
        tvMakeAnAppointment.setText("Join a Queue");
        tabSpecJoinQueue.setIndicator(view);
        mTabHost.addTab(tabSpecJoinQueue,
                WebViewFragment.class, getBundleData(Constents.getCompleteUrl("public/joinqueue_mobile/")));

        TabHost.TabSpec tabSpecAppointment = mTabHost.newTabSpec("Appointment");
        View view1 = LayoutInflater.from(mActivity).inflate(R.layout.tab_item_simple_txt_layout, tabWidget, false);
        tvAppointments = (TextView) view1.findViewById(R.id.txtTabTitle);
        tvAppointments.setText("Appointment");
        tabSpecAppointment.setIndicator(view1);
        mTabHost.addTab(tabSpecAppointment,
                WebViewFragment.class, getBundleData(Constents.getCompleteUrl("public/appointmet_mobile/")));
        // Registered after both tabs are added, so the first tab becoming current does not reach
        // this listener.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Resets both titles first, so only the unselected one ends up silver.
                unCheckAll();
                checkTab(tabId);
            }
        });

        // Applies the starting colours directly, because the listener was not yet set when the
        // first tab became current.
        unCheckAll();
        checkTab("Join a Queue");
        ((MainActivity)mActivity).setTopTitle();
    }

    /**
     * Turns the other tab's title silver; the selected title keeps the orange set by unCheckAll.
     * Any other id leaves both titles orange.
     */
    private void checkTab(String tabId) {
        if (tabId.equals("Join a Queue")) {
            tvAppointments.setBackgroundResource(R.color.colorBgSilver);
        } else if (tabId.equals("Appointment")){
            tvMakeAnAppointment.setBackgroundResource(R.color.colorBgSilver);
        }
    }

    private void unCheckAll() {
        tvMakeAnAppointment.setBackgroundResource(R.color.colorBgOrange);
        tvAppointments.setBackgroundResource(R.color.colorBgOrange);
    }

    @Override
    protected void populateData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void refresh() {

    }


    public BookingsFragment() {
        // Required empty public constructor
    }

    public static BookingsFragment newInstance() {
        BookingsFragment fragment = new BookingsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_bookings, container, false);
    }

    /**
     * Builds the tab's arguments. For example, path ".../joinqueue_mobile/", shop id "7" and user
     * id "42" give ".../joinqueue_mobile/7/42". With no cached shop list, or an empty one, no
     * "URL" key is put. When shops exist, Cache.currentUser must be set.
     */
    private Bundle getBundleData(String url) {
        Bundle bundle = new Bundle();
        if (Cache.shopListResponse != null && Cache.shopListResponse.getShops().size() > 0){
            bundle.putString("URL", url + Cache.shopListResponse.getShops().get(0).getShopId() + "/" +
                    Cache.currentUser.getId());
        }
        bundle.putString("TITLE", "");
        return bundle;
    }

    /**
     * Also serves as the title through getTitle.
     */
    public static String getName() {
        return "BOOKING";
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public String getTitle() {
        return getName();
    }

}

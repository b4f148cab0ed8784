package com.pelraro.iquesalon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.constents.Cache;
import com.pelraro.iquesalon.fragments.BaseFragment;
import com.pelraro.iquesalon.fragments.BookingsFragment;
import com.pelraro.iquesalon.fragments.DefaultSalonFragment;
import com.pelraro.iquesalon.fragments.IqueBarberFragment;
import com.pelraro.iquesalon.fragments.ProfileFragment;
import com.pelraro.iquesalon.object.UserDetail;
import com.pelraro.iquesalon.utils.Constents;
import com.pelraro.iquesalon.utils.Utils;

/**
 * The signed-in screen: four tabs, with container_body for screens pushed over the tabs and
 * container_body_booking for the booking screens that replace a tab's content.
 */
public class MainActivity extends BaseActivity {

    private FragmentTabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab; the tab fragments go into tabcontent.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        // The order is the one setCurrentTab's callers use: 1 booking, 2 IQUE BARBER.
        addTab("HOME", DefaultSalonFragment.class);
        addTab(BookingsFragment.getName(), BookingsFragment.class);
        addTab(IqueBarberFragment.getName(), IqueBarberFragment.class);
        addTab("ME", ProfileFragment.class);
    }

    private void addTab(String title, Class<?> fragmentClass) {
        // Inflated against the tab widget for its layout params but not attached; addTab attaches
        // it.
        View indicator = LayoutInflater.from(this).inflate(R.layout.tab_item_simple_txt_layout, getTabWidget(), false);
        ((TextView) indicator.findViewById(R.id.txtTabTitle)).setText(title);
        // The title is also the tab's tag, so titles must differ; setTopTitle finds the fragment
        // by this tag.
        mTabHost.addTab(mTabHost.newTabSpec(title).setIndicator(indicator), fragmentClass, null);
    }

    public void setCurrentTab(int index) {
        mTabHost.setCurrentTab(index);
    }

    public TabWidget getTabWidget() {
        return mTabHost.getTabWidget();
    }

    /**
     * Shows the title of the current tab's screen.
     */
    public void setTopTitle() {
        // Null while the tab's fragment isn't added yet; instanceof is false for null, so the
        // title is then left as it is.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
        if (fragment instanceof BaseFragment)
            setTitle(((BaseFragment) fragment).getTitle());
    }

    /**
     * Forgets the auto-login and the cached user and shop, then goes to the login screen.
     */
    public void logOut() {
        // Only the flag is reset; the saved email and password stay.
        Utils.setStringPreference(this, getString(R.string.app_name), Constents.KEY_AUTO_LOGIN, "0");
        // Left as an empty UserDetail, not null.
        Cache.currentUser = new UserDetail();
        Cache.shopListResponse = null;
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing keeps Back on the login screen from returning here.
        finish();
    }
}

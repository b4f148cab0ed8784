/*
 * Chooses what the home container shows from the salon saved in preferences: with no salon it
 * shows SalonFragment, otherwise SalonDetailFragment for that salon. Each child is given a
 * callback that runs the same choice again, so once the child changes the stored salon the
 * container is rebuilt from the preference. In the same pass it either asks SalonListHandler for
 * the user's default shop and caches a non-empty result, or switches straight to the salon list.
 */
package com.pelraro.iquesalon.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.activity.BaseActivity;
import com.pelraro.iquesalon.constents.Cache;
import com.pelraro.iquesalon.handler.SalonListHandler;
import com.pelraro.iquesalon.listener.ShopListResponseListener;
import com.pelraro.iquesalon.object.Salon;
import com.pelraro.iquesalon.object.ShopListResponse;
import com.pelraro.iquesalon.utils.Utils;
import com.google.gson.Gson;

public class HomeFragment extends BaseFragment {
    @Override
    protected void loadData() {
    }

    @Override
    protected void initViews() {
        ((BaseActivity) mActivity).showBackButton(false);
        // The choice runs as soon as the views exist, since loadData does nothing here.
        switchFragment();
    }

    public interface SwitchFragmentHome {
        void onSwitchFragment();
    }

    public void switchFragment() {
        // The salon is read back from JSON on every call, so the preference alone decides which
        // screen is shown; a null result picks the salon picker.
        Salon salon = new Gson().fromJson(Utils.getStringPreference(mActivity, "SALON", "SALON", ""), Salon.class);
        if (salon == null) {
            // Hands the child a way to run this method again, which reads the preference again and
            // replaces the container content.
            SwitchFragmentHome switchFragmentHome = new SwitchFragmentHome() {
                @Override
                public void onSwitchFragment() {
                    switchFragment();
                }
            };
            Utils.switchToFragmentHome(mActivity, SalonFragment.newInstance(switchFragmentHome), false, R.id.home_container);
        } else {
            SwitchFragmentHome switchFragmentHome = new SwitchFragmentHome() {
                @Override
                public void onSwitchFragment() {
                    switchFragment();
                }
            };
            Utils.switchToFragmentHome(mActivity, SalonDetailFragment.newInstance(salon, true, switchFragmentHome), false, R.id.home_container);
        }
        // Only when the stored reset value is empty is the server asked for the default shop; any
        // other value goes directly to the salon list.
        if (Utils.getReset(mActivity).equals("")) {
            // The listener is registered before the request below is started, so its reply is
            // handled here.
            SalonListHandler.setShopListResponseListener(new ShopListResponseListener() {
                @Override
                public void onResponse(ShopListResponse shopListResponse) {
                    Utils.showLoger("Login Response " + shopListResponse);
                    // An error code of 0 with at least one shop caches the whole response in
                    // Cache.shopListResponse; a null or empty shop list, or any other code,
                    // replaces the screen with the salon list instead.
                    if (Integer.valueOf(shopListResponse.getError()) == 0) {
                        if (shopListResponse.getShops() == null || shopListResponse.getShops().size() == 0) {
                            Utils.switchToFragment(mActivity, SalonListFragment.newInstance(), false);
                        } else {
                            Cache.shopListResponse = shopListResponse;
                        }
                    } else {
                        Utils.switchToFragment(mActivity, SalonListFragment.newInstance(), false);
                    }
                }
            });
            // Requires Cache.currentUser to be set before this fragment starts; its id selects
            // whose default shop is fetched.
            SalonListHandler.getDefaultShop(mActivity, Cache.currentUser.getId());
        } else {
            Utils.switchToFragment(mActivity, SalonListFragment.newInstance(), false);
        }
    }

    @Override
    protected void populateData() {

    }

    @Override
    protected void refresh() {

    }

    public static String getName() {
        return "Home";
    }

    /**
     * The title argument is not stored; every call returns a fresh fragment with no arguments.
     */
    public static HomeFragment newInstance(int title) {
        HomeFragment homeFragment = new HomeFragment();
        return homeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public String getTitle() {
        return "APPOINTMENT";
    }
}

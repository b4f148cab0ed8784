/*
 * Asks the user to accept the terms before a chosen salon is stored. newInstance puts the salon
 * into the arguments as JSON, and loadData parses it back into the salon field. When confirm is
 * clicked with the box checked, the salon is written to preferences, every back-stack entry is
 * popped, the tab bar is shown again and the home callback fires. If the box is unchecked, a toast
 * asks for acceptance instead and nothing is saved.
 */
package com.pelraro.iquesalon.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.activity.MainActivity;
import com.pelraro.iquesalon.object.IQUE;
import com.pelraro.iquesalon.object.Salon;
import com.pelraro.iquesalon.utils.Utils;
import com.google.gson.Gson;

public class TermsAndConditionFragment extends BaseFragment
{

    /**
     * Read only when confirm is clicked; its state decides whether anything is saved.
     */
    private CheckBox chkAggrement;
    private HomeFragment.SwitchFragmentHome switchFragmentHome;
    private Salon salon;

    @Override
    protected void loadData() {
        // getArguments is non-null only when the fragment was built through newInstance; a plain
        // constructor leaves no arguments, and this line would throw.
        salon = new Gson().fromJson(getArguments().getString("SALON"), Salon.class);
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
        chkAggrement=mView.findViewById(R.id.chkAggrement);
        mView.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving, clearing the stack and switching home all depend on this one check.
                if (chkAggrement.isChecked())
                {
                    // The salon is saved before the stack is cleared, so it is stored even though
                    // this fragment is popped by the loop right after.
                    Utils.setStringPreference(mActivity,"SALON","SALON",new Gson().toJson(salon));

                    // popBackStackImmediate pops synchronously, so the count drops by one on each
                    // pass and the loop stops at zero; the queued popBackStack would leave the
                    // count unchanged and the loop would never end.
                    while (mActivity.getSupportFragmentManager().getBackStackEntryCount() > 0)
                    {
                        mActivity.getSupportFragmentManager().popBackStackImmediate();
                    }

                    ((MainActivity)mActivity).getTabWidget().setVisibility(View.VISIBLE);
                    // The home switch comes after the stack is cleared and the tab bar is shown
                    // again, so the home screen opens on a clean stack. A recreated fragment has
                    // no callback.
                    if (switchFragmentHome != null)
                        switchFragmentHome.onSwitchFragment();
                }
                else
                {
                    // With the box unchecked, the salon is not saved and the back stack is left as
                    // it is.
                    Toast.makeText(mActivity, "Please accept terms and conditions first", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    private void populateData(IQUE salon) {
    }

    /**
     * The salon goes in the arguments, which the system restores when it rebuilds the fragment;
     * the callback lives only in a field, so a rebuilt fragment has it null.
     */
    public static TermsAndConditionFragment newInstance(Salon salon, HomeFragment.SwitchFragmentHome switchFragmentHome) {
        // The Gson round trip means loadData gets an equal Salon rather than the same object.
        TermsAndConditionFragment termsAndConditionFragment = new TermsAndConditionFragment();
        Bundle args = new Bundle();
        args.putString("SALON", new Gson().toJson(salon));
        termsAndConditionFragment.setArguments(args);
        termsAndConditionFragment.switchFragmentHome =switchFragmentHome;
        return termsAndConditionFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_terms_and_condition, container, false);

    }

    public static String getName() {
        return "TERMS AND CONDITIONS";
    }

    @Override
    public String getTitle() {
        return "TERMS AND CONDITIONS";
    }
}

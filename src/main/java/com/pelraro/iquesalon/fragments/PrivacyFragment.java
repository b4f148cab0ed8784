/*
 * Shows the privacy policy page in a WebView under a title bar whose back button pops the
 * activity's back stack. loadData does nothing; the page request starts from initViews.
 */
package com.pelraro.iquesalon.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelraro.iquesalon.R;

public class PrivacyFragment extends BaseFragment {

    private WebView mWebview;

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
        ((TextView) mView.findViewById(R.id.txtTitle)).setText("Privacy Policy");
        mView.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pop is queued rather than immediate, so it runs after this click handler
                // returns.
                mActivity.getSupportFragmentManager().popBackStack();
            }
        });
        mWebview = (WebView) mView.findViewById(R.id.webview);
        // The page is requested again each time the view is created, since no copy is kept.
        mWebview.loadUrl("http://beauty-booking.example/public/privacy_policy");
    }

    @Override
    protected void populateData() {

    }

    @Override
    protected void refresh() {

    }

    public static String getName() {
        return "PROFILE";
    }

    public static PrivacyFragment newInstance() {
        PrivacyFragment privacyFragment = new PrivacyFragment();
        return privacyFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_privacy, container, false);
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public String getTitle() {
        return "ME";
    }
}

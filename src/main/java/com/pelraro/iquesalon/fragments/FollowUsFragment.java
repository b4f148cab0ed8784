/*
 * Shows the follow-us page from a fixed URL in a WebView, under a "FOLLOW US" title bar. The back
 * button pops the activity's fragment back stack.
 */
package com.pelraro.iquesalon.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelraro.iquesalon.R;

public class FollowUsFragment extends BaseFragment {

    private WebView mWebview;

    @Override
    protected void initViews() {
        TextView txtTitle = (TextView) mView.findViewById(R.id.txtTitle);
        txtTitle.setText("FOLLOW US");
        mView.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops the activity-level back stack to return to the previous screen.
                mActivity.getSupportFragmentManager().popBackStack();
            }
        });
        mWebview = (WebView) mView.findViewById(R.id.webview);
        // The page loads into this WebView each time the views are set up.
        mWebview.loadUrl("http://appsite.example/public/likeus");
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

    public FollowUsFragment() {
        // Required empty public constructor
    }

    public static FollowUsFragment newInstance() {
        FollowUsFragment fragment = new FollowUsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_follow_us, container, false);
    }
    /**
     * Returns "PROFILE", while getTitle returns "ME"; the two are not linked.
     */
    public static String getName() {
        return "PROFILE";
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

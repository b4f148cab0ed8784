/*
 * Shows the terms and conditions page from a fixed URL in a WebView, under a title bar. The back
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

public class ConditionFragment extends BaseFragment {

    private WebView mWebview;

    @Override
    protected void initViews() {
        TextView txtTitle = (TextView) mView.findViewById(R.id.txtTitle);
        txtTitle.setText("Terms And Condition");
        mView.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the previous fragment by popping the activity-level back stack, not a
                // child stack.
                mActivity.getSupportFragmentManager().popBackStack();
            }
        });
        mWebview = (WebView) mView.findViewById(R.id.webview);
        // The page loads straight into this WebView each time the views are set up.
        mWebview.loadUrl("http://appsite.example/public/terms_conditions");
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

    public ConditionFragment() {
        // Required empty public constructor
    }

    public static ConditionFragment newInstance() {
        ConditionFragment fragment = new ConditionFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_condition, container, false);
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

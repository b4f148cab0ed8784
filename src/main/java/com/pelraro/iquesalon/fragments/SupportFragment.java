/*
 * Shows a support page reached from the settings screen: initViews sets the title, makes the back
 * button pop the back stack, and loads a fixed web page into the layout's WebView.
 */
package com.pelraro.iquesalon.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelraro.iquesalon.R;

public class SupportFragment extends BaseFragment
{

    private WebView mWebview;

    @Override
    protected void loadData() {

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
        TextView txtTitle = mView.findViewById(R.id.txtTitle);
        txtTitle.setText("Our Support");
        mView.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the settings back button, this one does not hide the soft keyboard before
                // popping.
                mActivity.getSupportFragmentManager().popBackStack();

            }
        });
        // The layout must contain R.id.webview; otherwise this lookup gives null and loadUrl on
        // the next line throws.
        mWebview=mView.findViewById(R.id.webview);
        mWebview.loadUrl("https://appbackend.example/public/support");
    }

    public static SupportFragment newInstance() {
        return new SupportFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching, because the fragment manager attaches it to
        // container.
        return inflater.inflate(R.layout.fragment_support, container, false);

    }

    public static String getName() {
        return "PROFILE";
    }

    @Override
    public String getTitle() {
        return "ME";
    }
}

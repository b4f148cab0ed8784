/*
 * Shows either a remote page or an inline HTML string in a WebView, with an optional title bar, a
 * back button and an optional refresh button that shows when content was last loaded. newInstance
 * stores the content and flags in fields. initViews finds the views, stamps the current time,
 * wires the refresh button, and calls initWebView to apply the flags and do the first load. It
 * then installs a WebViewClient that keeps link clicks inside the view and shows a progress dialog
 * while each page loads.
 */
package com.pelraro.iquesalon.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.utils.CommonMethods;
import com.pelraro.iquesalon.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WebViewFragment extends BaseFragment {

    public WebView webview;
    private String urlToOpen;
    private String title;
    private boolean isHidden;
    private boolean showRefresh;
    private Button btnRefresh;
    private TextView tvTime;
    private LinearLayout llTime;
    /**
     * Time of the last load as HH:mm:ss. It is set when the views are created and again on each
     * refresh.
     */
    private String formattedDate;
    /**
     * Inline HTML. When it is non-empty it wins over urlToOpen in the load choice. The default
     * empty string means the URL is used instead.
     */
    private String html = "";
    private static final String TAG = "DEBUG_WEB_VIEW";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {

        webview = (WebView) getView().findViewById(R.id.webview);
        llTime = (LinearLayout) mView.findViewById(R.id.llTime);
        btnRefresh = (Button) mView.findViewById(R.id.btnRefresh);
        tvTime = (TextView) mView.findViewById(R.id.tvTime);
        // "HH" is the 24-hour field, so a load at 2:05:09 pm shows as 14:05:09.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        formattedDate = sdf.format(Calendar.getInstance().getTime());
        tvTime.setText(formattedDate);
        // Refresh repeats the settings and load choice of initWebView but does not re-read the
        // arguments. It updates the time label even when the device is offline and nothing was
        // loaded.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "Loading webview for url " + urlToOpen);
                // 1024 * 1024 * 5 = 5,242,880 bytes, the cap on the app cache kept in the app's
                // cache directory.
                webview.getSettings().setAppCacheMaxSize(1024 * 1024 * 5);
                webview.getSettings().setAppCachePath(mActivity.getApplicationContext().getCacheDir().getAbsolutePath());
                webview.getSettings().setAllowFileAccess(true);
                webview.getSettings().setAppCacheEnabled(true);
                webview.getSettings().setJavaScriptEnabled(true);
                webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

                webview.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                        return super.onJsAlert(view, url, message, result);
                    }
                });
                // Load choice: offline loads nothing and only switches the cache mode. With url
                // "a" and html "", the URL is loaded. With any non-empty html, that HTML is loaded
                // whatever the URL is. With both empty, nothing is loaded.
                if (!Utils.isNetworkAvailable(mActivity)) {
                    showNoInternetConnection();
                    webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                } else if (!urlToOpen.equals("") & html.equals(""))
                    webview.loadUrl(urlToOpen);
                else if (!html.equals("")) {
                    webview.getSettings().setJavaScriptEnabled(true);
                    webview.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
                }
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                formattedDate = sdf.format(Calendar.getInstance().getTime());
                tvTime.setText(formattedDate);
            }
        });
        // Must run after the views above are found, because initWebView uses webview and mView.
        initWebView();
        webview.setWebViewClient(new WebViewClient() {

            // Loading the URL here and returning true keeps every followed link inside this
            // WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "Processing webview url click...");
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "Finished loading URL: " + url);
                // Pairs with the dialog shown in onPageStarted, so it closes once the page has
                // loaded.
                Utils.hideProgressDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "Error: " + description);
                Toast.makeText(mActivity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Utils.showProgressDialog(context);
            }
        });
        CommonMethods.setupUI(mView, mActivity);
    }

    /**
     * Values are stored straight into fields rather than in arguments. If the fragment has
     * arguments, getBundleData later replaces urlToOpen and title with them.
     */
    public static WebViewFragment newInstance(String title, String urlToOpen, String html, boolean isHidden, boolean showRefresh) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.urlToOpen = urlToOpen;
        fragment.title = title;
        fragment.html = html;
        fragment.isHidden = isHidden;
        fragment.showRefresh = showRefresh;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_webview, container, false);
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

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Applies the visibility flags, wires the back button and title, configures the WebView, and
     * does the first load. It reads the arguments first, so the flags and text it uses already
     * reflect them.
     */
    private void initWebView() {
        getBundleData();
        // The title bar starts visible and is only hidden here, either by the isHidden flag or by
        // an empty title from the arguments.
        if (isHidden) {
            mView.findViewById(R.id.rlTitle).setVisibility(View.GONE);
        }
        // The refresh button and time row are shown only when showRefresh is true.
        if (showRefresh) {
            mView.findViewById(R.id.btnRefresh).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.llTime).setVisibility(View.VISIBLE);
        }
        mView.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // the keyboard can only be hidden while some view has focus
                View focusedView = getActivity().getCurrentFocus();
                if (focusedView != null)
                    inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);

                // Returns to the previous back-stack entry after the keyboard is dismissed.
                mActivity.getSupportFragmentManager().popBackStack();
            }
        });
        ((TextView) mView.findViewById(R.id.txtTitle)).setText(title);
        Log.d(TAG, "Loading webview for url " + urlToOpen);
        webview.getSettings().setAppCacheMaxSize(1024 * 1024 * 5);
        webview.getSettings().setAppCachePath(mActivity.getApplicationContext().getCacheDir().getAbsolutePath());
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        // Offline, the cache mode switches to LOAD_CACHE_ELSE_NETWORK so later loads can use
        // cached copies, but no load is started here.
        if (!Utils.isNetworkAvailable(mActivity)) {
            showNoInternetConnection();
            webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else if (!urlToOpen.equals("") & html.equals(""))
            webview.loadUrl(urlToOpen);
        else if (!html.equals("")) {
            webview.getSettings().setJavaScriptEnabled(true);
            webview.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
        }
    }


    private void showNoInternetConnection() {
        Log.d(TAG, "No internet connection");
    }

    /**
     * Returns "WebViewFragment", the class's simple name.
     */
    public static String getName() {
        return WebViewFragment.class.getSimpleName();
    }

    /**
     * Reads the arguments only if they exist. Missing "URL" or "TITLE" keys become empty strings
     * rather than null.
     */
    private void getBundleData() {
        Bundle args = getArguments();
        if (args != null) {
            urlToOpen = args.getString("URL", "");
            title = args.getString("TITLE", "");
            // A blank or missing title hides the title bar; a missing URL loads nothing.
            if (title.equals(""))
                isHidden = true;
        }
    }

}

package com.pelraro.iquesalon.fragments;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.activity.LoginActivity;
import com.pelraro.iquesalon.activity.MainActivity;
import com.pelraro.iquesalon.constents.Cache;
import com.pelraro.iquesalon.handler.SalonListHandler;
import com.pelraro.iquesalon.handler.SendMessageHandler;
import com.pelraro.iquesalon.listener.AboutAppResponseListener;
import com.pelraro.iquesalon.listener.DetailShopResponseListener;
import com.pelraro.iquesalon.listener.SendMessageListener;
import com.pelraro.iquesalon.object.AboutAppData;
import com.pelraro.iquesalon.object.AboutAppResponse;
import com.pelraro.iquesalon.object.DetailShop;
import com.pelraro.iquesalon.object.DetailShopBarber;
import com.pelraro.iquesalon.object.DetailShopResponse;
import com.pelraro.iquesalon.object.DetailShopService;
import com.pelraro.iquesalon.object.SendMessageResponse;
import com.pelraro.iquesalon.object.Shop;
import com.pelraro.iquesalon.utils.CommonMethods;
import com.pelraro.iquesalon.utils.Constents;
import com.pelraro.iquesalon.utils.Utils;
import com.pelraro.iquesalon.views.image.CircleImageView;
import com.facebook.GraphRequest;

import java.io.IOException;
import java.io.InputStream;

/**
 * Main Profile Fragment which will display necessary profile related links
 */
public class ProfileFragment extends BaseFragment {

    /**
     * Holds the About Us page while it is assembled; it is a field rather than a local so the
     * nested About App callback can keep reassigning it after the template is loaded. Each About
     * Us click overwrites it.
     */
    String html;

    /**
     * Plain factory with no arguments; all state comes from Cache and the hosting activity.
     */
    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        return fragment;
    }

    /**
     * Only inflates the layout; rows are wired up in initViews, which reads the inflated tree
     * through mView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    /**
     * Wires every menu row and fills the header views. Most rows read Cache.shopListResponse and
     * always use the first shop, so the screen reflects whatever that cache holds when this runs
     * or when a row is clicked.
     */
    @Override
    protected void initViews() {

        // Queuing
        LinearLayout llCurrentQueuing = (LinearLayout) mView.findViewById(R.id.llCurrentQueuing);
        // Opens the queue page for the first cached shop and the current user. For shop id 12 and
        // user id 5 the URL is the complete-URL prefix plus "public/queue_list_mobile/12/5". The
        // click does nothing when no shops are cached.
        llCurrentQueuing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cache is checked again at click time rather than trusted from setup, because
                // it is static shared state that can change while the screen is open.
                if (Cache.shopListResponse != null && Cache.shopListResponse.getShops().size() > 0) {
                    String queueUrl = Constents.getCompleteUrl("public/queue_list_mobile/") + Cache.shopListResponse.getShops().get(0).getShopId() + "/" + Cache.currentUser.getId();
                    // The appointments row opens the same kind of fragment with the same arguments
                    // apart from the title, URL and the last boolean, which is true only here.
                    WebViewFragment webViewFragment = WebViewFragment.newInstance("Current Queuing", queueUrl, "", false, true);
                    Utils.switchToFragment(mActivity, webViewFragment, true);
                }
            }
        });

        // The appointments row is only active when a first shop exists and its appointment setting
        // is anything other than "no". Otherwise the row is hidden instead of being left
        // clickable.
        if (Cache.shopListResponse != null && Cache.shopListResponse.getShops().size() > 0 && !Cache.shopListResponse.getShops().get(0).getShopAppointment().equals("no")) {
            // Current appointments
            LinearLayout llMyAppointments = (LinearLayout) mView.findViewById(R.id.llMyAppointments);
            llMyAppointments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same click-time guard as the queue row; the URL is built the same way under
                    // "public/appointment_list_mobile/".
                    if (Cache.shopListResponse != null && Cache.shopListResponse.getShops().size() > 0) {
                        String queueUrl = Constents.getCompleteUrl("public/appointment_list_mobile/") + Cache.shopListResponse.getShops().get(0).getShopId() + "/" + Cache.currentUser.getId();
                        WebViewFragment webViewFragment = WebViewFragment.newInstance("My Appointments", queueUrl, "", false, false);
                        Utils.switchToFragment(mActivity, webViewFragment, true);
                    }
                }
            });
        } else {
            // Hiding the row with GONE also removes its space from the menu layout.
            LinearLayout llMyAppointments = (LinearLayout) mView.findViewById(R.id.llMyAppointments);
            llMyAppointments.setVisibility(View.GONE);
        }

        // User Settings
        LinearLayout llSettings = (LinearLayout) mView.findViewById(R.id.llSettings);
        llSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils.switchToFragment(mActivity, SettingsFragment.newInstance(), true);

            }
        });

        // About Us
        LinearLayout llAboutUs = (LinearLayout) mView.findViewById(R.id.llAboutUs);
        // About Us takes two requests in sequence. Shop details fill the barber and service parts
        // of about_us.html, and then, only if the first shop has a non-null about-us value, the
        // About App description fills "##aboutus" before the page is shown.
        llAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is registered before getShopDetail is called below, so it is
                // already in place when the response arrives.
                SalonListHandler.setDetailShopResponseListener(new DetailShopResponseListener() {
                    @Override
                    public void onResponse(final DetailShopResponse response) {
                        // The error field is parsed as an integer, so it must be a numeric string;
                        // 0 means success and anything else shows the generic failure message.
                        if (Integer.valueOf(response.getError()) == 0) {

                            String htmlForBarbers = "";
                            for (DetailShopBarber barber : response.getBarbers()) {
                                // Each barber becomes one column with an avatar and a name. The
                                // avatar URL and the name are HTML-escaped, so a name like "A&B"
                                // is inserted as "A&amp;B" and cannot break the markup.
                                String barberplaceholder = "<div class=\"col-sm-4\"><div class=\"team-member\"><img src=\"" + escapeHtml(Constents.getCompleteUrl("public/user_images/" + barber.getAvatar())) + "\" class=\"img-responsive img-circle\" alt=\"\"> <center><h4 style=color:#E0481C>" + escapeHtml(barber.getName()) + "</h4></center> </div> </div>";
                                htmlForBarbers += barberplaceholder;
                            }

                            String htmlForServices = "";
                            for (DetailShopService services : response.getShopService()) {
                                // One column per service, holding only its escaped name.
                                String servicesplaceholder = "<div class=\"col-sm-4\"><div><center><h4 style=color:#E0481C>" + escapeHtml(services.getName()) + "</h4></center></div></div>";
                                htmlForServices += servicesplaceholder;
                            }


                            // The template is read in full from the app's assets and decoded with
                            // the platform default charset. An IOException here shows the generic
                            // error toast.
                            try {
                                InputStream inputStream = context.getAssets().open("about_us.html");
                                int size = inputStream.available();
                                byte[] buffer = new byte[size];
                                inputStream.read(buffer);
                                inputStream.close();
                                html = new String(buffer);
                                // The "%@barbers" and "%@services" tokens are replaced with the
                                // markup built above. Every occurrence is replaced, and a token
                                // missing from the template is left alone.
                                html = html.replace("%@barbers", htmlForBarbers);
                                html = html.replace("%@services", htmlForServices);

                                // The page is only shown from inside this branch. With no shops,
                                // or with a null about-us value on the first shop, the About App
                                // request is not made and nothing opens; the progress dialog is
                                // still hidden below.
                                if (response.getShops() != null && response.getShops().size() != 0) {
                                    if (response.getShops().get(0).getAboutus() != null) {
                                        // This second listener is also set before AboutApp is
                                        // called at the end of the branch. It reads the html
                                        // field, which already holds the filled template by the
                                        // time the response arrives.
                                        SalonListHandler.setAboutAppResponseListener(new AboutAppResponseListener() {
                                            @Override
                                            public void onResponse(AboutAppResponse response) {

                                                // Only the first data entry's description is used; a
                                                // non-zero error means no page is shown and nothing
                                                // is reported.
                                                if (Integer.parseInt(response.getError()) == 0) {

                                                    html = html.replace("##aboutus", response.getData().get(0).getDescription());
                                                    final WebViewFragment webViewFragment = WebViewFragment.newInstance("About IQs", "", html, false, false);
                                                    // The context must be a MainActivity because of this
                                                    // cast; the fragment goes into the container_body
                                                    // view.
                                                    Utils.switchToFragmentHome((MainActivity) context, webViewFragment, true, R.id.container_body);

                                                    // Posting with a zero delay runs the runnable on a
                                                    // later pass of the main looper instead of right
                                                    // away. The webview field is read only when the
                                                    // runnable runs, so it must be set by then.
                                                    Handler handler = new Handler();
                                                    handler.postDelayed(new Runnable() {
                                                        public void run() {
                                                            // Replacing the client lets the page's in-app links
                                                            // be handled here instead of being loaded by the
                                                            // WebView.
                                                            webViewFragment.webview.setWebViewClient(new WebViewClient() {

                                                                @TargetApi(Build.VERSION_CODES.KITKAT)
                                                                @Override
                                                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                                    Log.d(GraphRequest.TAG, "Processing webview url click...");

                                                                    // Only this exact URL triggers the contact form. Any
                                                                    // other link is swallowed by the "return true" below
                                                                    // and is neither loaded nor opened elsewhere.
                                                                    if (url.equals("inapp://sendMessage")) {
                                                                        // One-element arrays act as mutable holders that the
                                                                        // anonymous callbacks below can write to, since
                                                                        // captured locals must be effectively final.
                                                                        final String[] name = {""};
                                                                        final String[] email = {""};
                                                                        final String[] phone = {""};
                                                                        final String[] message = {""};

                                                                        // One flag per field records that its JavaScript
                                                                        // result has arrived. The four evaluations finish in
                                                                        // any order, and the callback that completes the set
                                                                        // is the one that calls sendMessage.
                                                                        final boolean[] nameCheck = {false};
                                                                        final boolean[] emailCheck = {false};
                                                                        final boolean[] phoneCheck = {false};
                                                                        final boolean[] messageCheck = {false};


                                                                        // Reads the value of the element with id "nam".
                                                                        // evaluateJavascript returns the result
                                                                        // JSON-encoded, so a string arrives wrapped in
                                                                        // quotes and sendMessage cleans it with
                                                                        // getUpdatedString.
                                                                        webViewFragment.webview.evaluateJavascript("(function() { return (document.getElementById('nam').value); })();", new ValueCallback<String>() {
                                                                            @Override
                                                                            public void onReceiveValue(String value) {
                                                                                name[0] = value;
                                                                                nameCheck[0] = true;
                                                                                // All four callbacks run this same check. Because
                                                                                // they all run on the main thread, only the last one
                                                                                // to arrive sees every flag set, so sendMessage runs
                                                                                // once per tap.
                                                                                if (nameCheck[0] && emailCheck[0] && phoneCheck[0] && messageCheck[0]) {
                                                                                    sendMessage(name[0], email[0], phone[0], message[0], webViewFragment.webview);
                                                                                }
                                                                            }
                                                                        });
                                                                        // Same pattern for the element with id "email".
                                                                        webViewFragment.webview.evaluateJavascript("(function() { return (document.getElementById('email').value); })();", new ValueCallback<String>() {
                                                                            @Override
                                                                            public void onReceiveValue(String value) {
                                                                                email[0] = value;
                                                                                emailCheck[0] = true;
                                                                                if (nameCheck[0] && emailCheck[0] && phoneCheck[0] && messageCheck[0]) {
                                                                                    sendMessage(name[0], email[0], phone[0], message[0], webViewFragment.webview);
                                                                                }
                                                                            }
                                                                        });
                                                                        // Same pattern for the element with id "phone".
                                                                        webViewFragment.webview.evaluateJavascript("(function() { return (document.getElementById('phone').value); })();", new ValueCallback<String>() {
                                                                            @Override
                                                                            public void onReceiveValue(String value) {
                                                                                phone[0] = value;
                                                                                phoneCheck[0] = true;
                                                                                if (nameCheck[0] && emailCheck[0] && phoneCheck[0] && messageCheck[0]) {
                                                                                    sendMessage(name[0], email[0], phone[0], message[0], webViewFragment.webview);
                                                                                }
                                                                            }
                                                                        });
                                                                        // Same pattern for the element with id "message";
                                                                        // the four ids must match the asset's form fields.
                                                                        webViewFragment.webview.evaluateJavascript("(function() { return (document.getElementById('message').value); })();", new ValueCallback<String>() {
                                                                            @Override
                                                                            public void onReceiveValue(String value) {
                                                                                message[0] = value;
                                                                                messageCheck[0] = true;
                                                                                if (nameCheck[0] && emailCheck[0] && phoneCheck[0] && messageCheck[0]) {
                                                                                    sendMessage(name[0], email[0], phone[0], message[0], webViewFragment.webview);
                                                                                }
                                                                            }
                                                                        });


                                                                    }
                                                                    // Returning true for every URL tells the WebView the
                                                                    // app handled it, so no navigation happens.
                                                                    return true;
                                                                }

                                                                @Override
                                                                public void onPageFinished(WebView view, String url) {
                                                                    // Only logs; the page needs no work after it loads.
                                                                    Log.i(GraphRequest.TAG, "Finished loading URL: " + url);
                                                                }

                                                                @Override
                                                                public void onReceivedError(WebView view, int errorCode,
                                                                                            String description, String failingUrl) {
                                                                    Log.e(GraphRequest.TAG, "Error: " + description);
                                                                    // Load errors are shown to the user as a short toast
                                                                    // with the WebView's description text.
                                                                    Toast.makeText(context, "Oh no! " + description, Toast.LENGTH_SHORT).show();
                                                                }

                                                                @Override
                                                                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                                                    // Kept as a plain pass-through to the default
                                                                    // behaviour.
                                                                    super.onPageStarted(view, url, favicon);
                                                                }
                                                            });

                                                        }
                                                    }, 0000);
                                                }

                                            }
                                        });
                                        // Sent only after its listener is registered just above.
                                        SalonListHandler.AboutApp(mActivity);


                                    }


                                }
                            } catch (IOException e) {
                                Utils.showMessage(mActivity, "Oops something went wrong!");
                                e.printStackTrace();
                            }
                        } else {
                            // Reached when the shop-detail error code is non-zero.
                            Utils.showMessage(mActivity, "Oops something went wrong!");
                        }
                        // Runs after both success and failure of the shop-detail response. In the
                        // success path the page itself opens later, from the About App callback.
                        Utils.hideProgressDialog();
                    }
                });

                // The shop id is read from a stored preference, looked up with the app_name and
                // byDefaultSaloon resource strings and falling back to an empty string.
                SalonListHandler.getShopDetail(mActivity, CommonMethods.getStringPreference(mActivity, mActivity.getResources().getString(R.string.app_name), context.getResources().getString(R.string.byDefaultSaloon), ""));


            }
        });


        // About Salon
        LinearLayout llAboutSalon = (LinearLayout) mView.findViewById(R.id.llAboutSalon);
        // About Salon follows the About Us steps but needs one request. It fills shopHTML.html,
        // including "%@aboutUs" taken directly from the first shop, and titles the page with that
        // shop's name.
        llAboutSalon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before getShopDetail below, as in About Us.
                SalonListHandler.setDetailShopResponseListener(new DetailShopResponseListener() {
                    @Override
                    public void onResponse(final DetailShopResponse response) {
                        // A non-numeric error string throws during parsing; 0 means success.
                        if (Integer.valueOf(response.getError()) == 0) {

                            String htmlForBarbers = "";
                            for (DetailShopBarber barber : response.getBarbers()) {
                                // Same escaped barber column markup as About Us, so both pages
                                // render barbers alike.
                                String barberplaceholder = "<div class=\"col-sm-4\"><div class=\"team-member\"><img src=\"" + escapeHtml(Constents.getCompleteUrl("public/user_images/" + barber.getAvatar())) + "\" class=\"img-responsive img-circle\" alt=\"\"> <center><h4 style=color:#E0481C>" + escapeHtml(barber.getName()) + "</h4></center> </div> </div>";
                                htmlForBarbers += barberplaceholder;
                            }

                            String htmlForServices = "";
                            for (DetailShopService services : response.getShopService()) {
                                // Same escaped service markup as About Us.
                                String servicesplaceholder = "<div class=\"col-sm-4\"><div><center><h4 style=color:#E0481C>" + escapeHtml(services.getName()) + "</h4></center></div></div>";
                                htmlForServices += servicesplaceholder;
                            }
                            try {
                                // Reads a different asset from About Us, into a local html that
                                // shadows the field; this flow needs no later callback to change
                                // it.
                                InputStream inputStream = context.getAssets().open("shopHTML.html");
                                int size = inputStream.available();
                                byte[] buffer = new byte[size];
                                inputStream.read(buffer);
                                inputStream.close();
                                String html = new String(buffer);
                                html = html.replace("%@barbers", htmlForBarbers);
                                html = html.replace("%@services", htmlForServices);
                                // Unlike About Us, the page opens whenever at least one shop is
                                // returned. If the about-us value is null, the "%@aboutUs" token
                                // is left in the page as it is.
                                if (response.getShops() != null && response.getShops().size() != 0) {
                                    if(response.getShops().get(0).getAboutus()!=null)
                                    {
                                        // The shop's about-us text is inserted without escaping,
                                        // so any markup it contains is rendered by the WebView.
                                        html = html.replace("%@aboutUs", response.getShops().get(0).getAboutus());
                                    }
                                    // The first shop's name becomes the fragment title.
                                    final WebViewFragment webViewFragment = WebViewFragment.newInstance(response.getShops().get(0).getShopName(), "", html, false, false);
                                    Utils.switchToFragmentHome((MainActivity) context, webViewFragment, true, R.id.container_body);
                                    // Same zero-delay post as About Us; the webview field must be
                                    // set when this runs.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            webViewFragment.webview.setWebViewClient(new WebViewClient() {

                                                @TargetApi(Build.VERSION_CODES.KITKAT)
                                                @Override
                                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                    Log.d(GraphRequest.TAG, "Processing webview url click...");

                                                    // Same contact-form hook as About Us; the page needs
                                                    // form elements with the ids nam, email, phone and
                                                    // message.
                                                    if (url.equals("inapp://sendMessage")) {
                                                        // Same mutable holders as About Us, filled by the
                                                        // callbacks below.
                                                        final String[] name = {""};
                                                        final String[] email = {""};
                                                        final String[] phone = {""};
                                                        final String[] message = {""};

                                                        final boolean[] nameCheck = {false};
                                                        final boolean[] emailCheck = {false};
                                                        final boolean[] phoneCheck = {false};
                                                        final boolean[] messageCheck = {false};


                                                        // Each of the four reads stores its value and flag,
                                                        // and the last to arrive calls sendMessage once.
                                                        webViewFragment.webview.evaluateJavascript("(function() { return (document.getElementById('nam').value); })();", new ValueCallback<String>() {
                                                            @Override
                                                            public void onReceiveValue(String value) {
                                                                name[0] = value;
                                                                nameCheck[0] = true;
                                                                if (nameCheck[0] && emailCheck[0] && phoneCheck[0] && messageCheck[0]) {
                                                                    sendMessage(name[0], email[0], phone[0], message[0], webViewFragment.webview);
                                                                }
                                                            }
                                                        });
                                                        webViewFragment.webview.evaluateJavascript("(function() { return (document.getElementById('email').value); })();", new ValueCallback<String>() {
                                                            @Override
                                                            public void onReceiveValue(String value) {
                                                                email[0] = value;
                                                                emailCheck[0] = true;
                                                                if (nameCheck[0] && emailCheck[0] && phoneCheck[0] && messageCheck[0]) {
                                                                    sendMessage(name[0], email[0], phone[0], message[0], webViewFragment.webview);
                                                                }
                                                            }
                                                        });
                                                        webViewFragment.webview.evaluateJavascript("(function() { return (document.getElementById('phone').value); })();", new ValueCallback<String>() {
                                                            @Override
                                                            public void onReceiveValue(String value) {
                                                                phone[0] = value;
                                                                phoneCheck[0] = true;
                                                                if (nameCheck[0] && emailCheck[0] && phoneCheck[0] && messageCheck[0]) {
                                                                    sendMessage(name[0], email[0], phone[0], message[0], webViewFragment.webview);
                                                                }
                                                            }
                                                        });
                                                        webViewFragment.webview.evaluateJavascript("(function() { return (document.getElementById('message').value); })();", new ValueCallback<String>() {
                                                            @Override
                                                            public void onReceiveValue(String value) {
                                                                message[0] = value;
                                                                messageCheck[0] = true;
                                                                if (nameCheck[0] && emailCheck[0] && phoneCheck[0] && messageCheck[0]) {
                                                                    sendMessage(name[0], email[0], phone[0], message[0], webViewFragment.webview);
                                                                }
                                                            }
                                                        });


                                                    }
                                                    // All URLs are consumed here as well, so the page
                                                    // never navigates.
                                                    return true;
                                                }

                                                @Override
                                                public void onPageFinished(WebView view, String url) {
                                                    Log.i(GraphRequest.TAG, "Finished loading URL: " + url);
                                                }

                                                @Override
                                                public void onReceivedError(WebView view, int errorCode,
                                                                            String description, String failingUrl) {
                                                    Log.e(GraphRequest.TAG, "Error: " + description);
                                                    // Reports load errors the same way as the About Us
                                                    // page.
                                                    Toast.makeText(context, "Oh no! " + description, Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                                    super.onPageStarted(view, url, favicon);
                                                }
                                            });

                                        }
                                    }, 0000);
                                }


                            } catch (IOException e) {
                                // Asset read failure leaves the user on this screen with the
                                // generic toast.
                                Utils.showMessage(mActivity, "Oops something went wrong!");
                                e.printStackTrace();
                            }
                        } else {
                            Utils.showMessage(mActivity, "Oops something went wrong!");
                        }
                        // Hidden for success and failure alike, after the page has been queued or
                        // the error shown.
                        Utils.hideProgressDialog();
                    }
                });

                // Uses the same stored shop-id lookup as About Us.
                SalonListHandler.getShopDetail(mActivity, CommonMethods.getStringPreference(mActivity, mActivity.getResources().getString(R.string.app_name), context.getResources().getString(R.string.byDefaultSaloon), ""));


            }
        });

        // Follow Us
        LinearLayout llFollowUs = (LinearLayout) mView.findViewById(R.id.llFollowUs);
        // Opens the follow-us screen on the back stack.
        llFollowUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.switchToFragment(mActivity, FollowUsFragment.newInstance(), true);
            }
        });

        // View User Details
        LinearLayout llProfile = (LinearLayout) mView.findViewById(R.id.llProfile);
        llProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the user detail screen on the back stack.
                Utils.switchToFragment(mActivity, UserDetailFragment.newInstance(), true);
            }
        });

        // Reset
        LinearLayout llReset = (LinearLayout) mView.findViewById(R.id.llReset);
        // Asks for confirmation first; only "Yes" changes anything.
        llReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("Reset?")
                        .setMessage("Are You Sure, you want to Reset your application?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The reset value is saved before logOut, so it is already stored
                                // when the activity logs the user out.
                                Utils.saveReset(mActivity, "");
                                ((MainActivity) mActivity).logOut();

                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            // Choosing "No" only closes the dialog.
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        })
                        .show();


            }
        });


        // Cache.currentUser must be non-null here; the name, avatar and the two URL builders above
        // all read it.
        TextView tvName = (TextView) mView.findViewById(R.id.tvName);
        tvName.setText(Cache.currentUser.getName());

        // The shop line shows the first cached shop's name and is hidden when there is none,
        // matching the appointments row.
        if (Cache.shopListResponse != null && Cache.shopListResponse.getShops().size() > 0) {
            TextView tvShop = (TextView) mView.findViewById(R.id.tvShop);
            tvShop.setText(Cache.shopListResponse.getShops().get(0).getShopName());
        } else {
            TextView tvShop = (TextView) mView.findViewById(R.id.tvShop);
            tvShop.setVisibility(View.GONE);
        }

        CircleImageView ivUserProfile = (CircleImageView) mView.findViewById(R.id.ivUserProfile);
        // The avatar URL joins a fixed server path with the user's avatar file name.
        ivUserProfile.setImageUrl("http://barbershop.example/public/user_images/" + Cache.currentUser.getAvatar());

        ((MainActivity) mActivity).setTopTitle();


    }

    /**
     * Starts the login screen and finishes the current activity, so Back does not return to it.
     */
    private void goToLogin() {
        Intent i = new Intent(mActivity, LoginActivity.class);
        startActivity(i);
        mActivity.finish();

    }


    /**
     * Checks the four form values and sends them, or shows the first failing check. The checks run
     * in a fixed order: name, email presence, email format, phone, message. For example an empty
     * name with an invalid email reports only "Name field is empty".
     */
    private void sendMessage(String nam, String em, String pn, String ms, WebView webView) {
        String errorString = "";

        // Each raw JavaScript result is passed through getUpdatedString before any check, so the
        // checks see the cleaned text.
        String name = CommonMethods.getUpdatedString(nam);
        String email = CommonMethods.getUpdatedString(em);
        String phone = CommonMethods.getUpdatedString(pn);
        String message = CommonMethods.getUpdatedString(ms);

        if (name.equals("")) {
            errorString = "Name field is empty";
        } else if (email.equals("")) {
            errorString = "Email field is empty";
        } else if (!CommonMethods.isEmailValid(email)) {
            errorString = "Email is not valid.";
        } else if (!phone.equals("") && (phone.length() < 7 || phone.length() > 15)) {
            errorString = "Phone number is not in correct format.";
        } else if (message.equals("")) {
            errorString = "Message field is empty";
        }

        // An empty errorString means every check passed.
        if (errorString.equals("")) {
            // The dialog is shown before the request and hidden in both response branches below.
            Utils.showProgressDialog(context);
            // Registered before sendMessage is called so the response reaches this listener.
            SendMessageHandler.setSendMessageListner(new SendMessageListener() {
                @TargetApi(Build.VERSION_CODES.KITKAT)
                @Override
                public void onResponse(SendMessageResponse response) {
                    // Success is the exact string "0" here, compared as text rather than parsed as
                    // a number.
                    if (response.getError().equals("0")) {

                        // Uses the server's message when it is non-empty, otherwise a default
                        // success text.
                        if (response.getMsg() == null || response.getMsg().equals("")) {
                            Utils.showMessage(context, "Message sent successfully.");
                        } else {
                            Utils.showMessage(context, response.getMsg());
                        }
                        // Each field is cleared by running an assignment in the page; the returned
                        // value is ignored, so the callbacks are empty. The fields are cleared
                        // only on success, so a failed send keeps the user's input.
                        webView.evaluateJavascript("(function() { return (document.getElementById('nam').value=''); })();", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                        webView.evaluateJavascript("(function() { return (document.getElementById('email').value=''); })();", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                        webView.evaluateJavascript("(function() { return (document.getElementById('phone').value=''); })();", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                        webView.evaluateJavascript("(function() { return (document.getElementById('message').value=''); })();", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });


                        Utils.hideProgressDialog();
                    } else {
                        // On failure the server message is used when present, otherwise a default
                        // failure text; the form is left as it is.
                        if (response.getMsg() == null || response.getMsg().equals("")) {
                            Utils.showMessage(context, "Failed to send message.");
                        } else {
                            Utils.showMessage(context, response.getMsg());
                        }
                        Utils.hideProgressDialog();
                    }

                }
            });
            // The arguments go in the order email, message, name, phone, which differs from this
            // method's own parameter order; keep that order when editing.
            SendMessageHandler.sendMessage(context, email, message, name, phone);
        } else {
            Utils.showMessage(context, errorString);
        }

    }

    /**
     * Null becomes the text "null", the same text string concatenation would have produced. Other
     * text is HTML-encoded, for example "<b>" becomes "&lt;b&gt;".
     */
    private static String escapeHtml(String text) {
        return text == null ? "null" : TextUtils.htmlEncode(text);
    }

    /**
     * No-op; this screen loads everything in initViews and the click handlers.
     */
    @Override
    protected void loadData() {

    }

    /**
     * No-op; views are filled in initViews from Cache.
     */
    @Override
    protected void populateData() {

    }

    /**
     * No-op; the screen does not reload on refresh.
     */
    @Override
    protected void refresh() {

    }


    /**
     * Returns null rather than a tag string.
     */
    @Override
    public String getFragmentTag() {
        return null;
    }


    /**
     * Fixed name for this screen, reachable without an instance.
     */
    public static String getName() {
        return "PROFILE";
    }

    /**
     * Static, so mActivity used inside must be a static field of the base class. It registers an
     * About App listener and then starts the request, in that order. On an error code of 0 it
     * shows the first description as a long toast.
     */
    public static void que(String html) {
        SalonListHandler.setAboutAppResponseListener(new AboutAppResponseListener() {
            @Override
            public void onResponse(AboutAppResponse response) {


                if (Integer.parseInt(response.getError()) == 0) {
                    // Only the first data entry is read; an empty list would throw here.
                    Toast.makeText(mActivity, response.getData().get(0).getDescription(), Toast.LENGTH_LONG).show();
                    html.replace("##aboutus", response.getData().get(0).getDescription());
                    html.replace("##QRCode", "this");
                }


            }
        });
        // Sent after the listener above is in place.
        SalonListHandler.AboutApp(mActivity);
    }


    /**
     * Fixed title text for this screen.
     */
    @Override
    public String getTitle() {
        return "ME";
    }
}

package com.pelraro.iquesalon.fragments;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.activity.MainActivity;
import com.pelraro.iquesalon.constents.Cache;
import com.pelraro.iquesalon.handler.SalonListHandler;
import com.pelraro.iquesalon.handler.SendMessageHandler;
import com.pelraro.iquesalon.listener.AboutAppResponseListener;
import com.pelraro.iquesalon.listener.BookedAppointmentListener;
import com.pelraro.iquesalon.listener.DefaultShopResponseListener;
import com.pelraro.iquesalon.listener.QueueResponseListener;
import com.pelraro.iquesalon.listener.SendMessageListener;
import com.pelraro.iquesalon.listener.ShopListResponseListener;
import com.pelraro.iquesalon.object.AboutAppData;
import com.pelraro.iquesalon.object.AboutAppResponse;
import com.pelraro.iquesalon.object.Appointment;
import com.pelraro.iquesalon.object.Barber;
import com.pelraro.iquesalon.object.BarberAppoint;
import com.pelraro.iquesalon.object.BookedAppointmentResponse;
import com.pelraro.iquesalon.object.DefaultShopResponse;
import com.pelraro.iquesalon.object.SendMessageResponse;
import com.pelraro.iquesalon.object.Shop;
import com.pelraro.iquesalon.object.ShopListResponse;
import com.pelraro.iquesalon.object.UserQueueResponse;
import com.pelraro.iquesalon.utils.CommonMethods;
import com.pelraro.iquesalon.utils.Constents;
import com.pelraro.iquesalon.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Fragment for the default salon screen. Its view is inflated in `onCreateView`, and all loading
 * work is started from `initViews`. The `refresh`, `loadData` and `populateData` hooks are left
 * empty.
 */
public class DefaultSalonFragment extends BaseFragment {

    /**
     * Log tag used by the WebView client callbacks and by `showNoInternetConnection`.
     */
    private static final String TAG = "DEBUG_WEB_VIEW";

    /**
     * Text form of the ad banner. It is shown only when the shop has an ad title but no ad image.
     */
    private TextView tvAdBanner;
    /**
     * Image form of the ad banner. It is loaded by Picasso from the shop image path when the shop
     * has an ad image.
     */
    private ImageView ivAdBanner;
    /**
     * Container for the ad banner. It is hidden when the shop has neither an ad title nor an ad
     * image, and clicking it opens the shop's link URL.
     */
    private FrameLayout flAdBanner;
    /**
     * Static so the static `que` method can load the finished page into the view found by the most
     * recent `initViews` call.
     */
    public static WebView webview;
    /**
     * HTML template being filled in step by step. The about-app callback sets it, and the
     * shop-list and booked-appointment callbacks then replace its placeholder tokens one after
     * another.
     */
    String htmlContent;
    private String display;
    private BookedAppointmentResponse bookedAppointmentResponse;


    /**
     * Finds the views, then registers the about-app listener and sends the request at the end.
     * Nothing is shown in the WebView until that response arrives and sets off the rest of the
     * chain.
     */
    @Override
    protected void initViews() {
        webview = (WebView) getView().findViewById(R.id.webview);
        tvAdBanner = (TextView)getView().findViewById(R.id.tvAdBanner);
        ivAdBanner = (ImageView)getView().findViewById(R.id.ivAdBanner);
        flAdBanner = (FrameLayout)getView().findViewById(R.id.flAdBanner);
        // Currently does nothing; the WebView settings and client are configured inside the
        // about-app callback below.
        initWebView();

        SalonListHandler.setAboutAppResponseListener(new AboutAppResponseListener() {
            @Override
            public void onResponse(final AboutAppResponse response) {
                // An error value of "0" means success. Any other value skips all loading, so the
                // page stays blank. A non-numeric value makes `parseInt` throw.
                if (Integer.parseInt(response.getError()) == 0 ) {

                    try {
                        // Reads the whole default template asset into one buffer sized by
                        // `available()`, then decodes it with the platform default charset.
                        AssetManager assetManager = mActivity.getAssets();
                        InputStream in = assetManager.open("shopHTML_defaultss.html");
                        int size = in.available();
                        byte[] buffer = new byte[size];
                        in.read(buffer);
                        in.close();
                        htmlContent = new String(buffer);
                        // The description of the first data entry replaces the `##aboutus` token.
                        // This means `getData()` must hold at least one entry.
                        htmlContent = htmlContent.replace("##aboutus", response.getData().get(0).getDescription());

                        // A non-empty stored reset value means a default shop should be loaded. An
                        // empty value sends the user straight to the salon list instead.
                        if (!Utils.getReset(mActivity).equals("")) {

                            // The progress dialog stays up until the booked-appointment callback,
                            // or one of the fallback branches that switch to the salon list, hides
                            // it.
                            Utils.showProgressDialog(mActivity);
                            // Handles the default shop response. Only the first shop in the list
                            // is ever used.
                            SalonListHandler.setShopListResponseListener(new ShopListResponseListener() {
                                @Override
                                public void onResponse(final ShopListResponse shopListResponse) {
                                    Utils.showLoger("Login Response " + shopListResponse);

                                    // A non-zero error, or an empty or null shop list, falls back
                                    // to the salon list screen and hides the progress dialog.
                                    if (Integer.valueOf(shopListResponse.getError()) == 0) {

                                        if (shopListResponse.getShops() != null && shopListResponse.getShops().size() != 0) {

                                            // A shop with close value "0" and no barbers gets the
                                            // closed-shop template instead. That page is loaded
                                            // right away with the barber count (here 0), the shop
                                            // notification and the about text.
                                            if (shopListResponse.getShops().get(0).getClose().equals("0") && shopListResponse.getShops().get(0).getBarbers().size() == 0) {

                                                try {


                                                    // Replaces `htmlContent` with the closed-shop
                                                    // template, read the same way as the default one.
                                                    // The about-app text filled in earlier is therefore
                                                    // discarded.
                                                    AssetManager assetManager = mActivity.getAssets();
                                                    InputStream in = assetManager.open("shopcloseda.html");
                                                    int size = in.available();
                                                    byte[] buffer = new byte[size];
                                                    in.read(buffer);
                                                    in.close();
                                                    htmlContent = new String(buffer);
                                                    htmlContent = htmlContent.replace("##bod", shopListResponse.getShops().get(0).getBarbers().size() + "");
                                                    htmlContent = htmlContent.replace("##notification", shopListResponse.getShops().get(0).getShopNotification());
                                                    htmlContent = htmlContent.replace(" ##aboutus", shopListResponse.getShops().get(0).getAboutus());

                                                    webview.getSettings().setJavaScriptEnabled(true);
                                                    // Loads the filled string directly, with an empty
                                                    // base URL, so the page comes from memory and not
                                                    // from a network address.
                                                    webview.loadDataWithBaseURL("", htmlContent, "text/html", "UTF-8", "");
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }

                                            } else {

                                                // Ad banner rules: both ad title and ad image empty
                                                // hides the banner; an image takes priority over the
                                                // title; a title alone shows as text.
                                                if (shopListResponse.getShops().get(0).getAdTitle().equals("") && shopListResponse.getShops().get(0).getAdImage().equals("")) {
                                                    flAdBanner.setVisibility(View.GONE);
                                                } else {
                                                    flAdBanner.setVisibility(View.VISIBLE);

                                                    if (!shopListResponse.getShops().get(0).getAdImage().equals("")) {
                                                        tvAdBanner.setVisibility(View.GONE);
                                                        ivAdBanner.setVisibility(View.VISIBLE);
                                                        // The image URL is the shop image path plus the ad
                                                        // image name, completed by
                                                        // `Constents.getCompleteUrl`.
                                                        Picasso.with(mActivity).load(Constents.getCompleteUrl("public/shop_images/" + shopListResponse.getShops().get(0).getAdImage())).into(ivAdBanner);
                                                    } else {
                                                        tvAdBanner.setVisibility(View.VISIBLE);
                                                        ivAdBanner.setVisibility(View.GONE);
                                                        tvAdBanner.setText(shopListResponse.getShops().get(0).getAdTitle());
                                                    }

                                                    flAdBanner.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Clicking the banner opens the shop link in a
                                                            // `WebViewFragment` only when the link URL is
                                                            // non-empty; otherwise the click does nothing.
                                                            if (!shopListResponse.getShops().get(0).getLinkUrl().equals("")) {
                                                                Utils.switchToFragment(mActivity, WebViewFragment.newInstance
                                                                        (
                                                                                getString(R.string.app_name),
                                                                                shopListResponse.getShops().get(0).getLinkUrl(),
                                                                                "",
                                                                                false,
                                                                                false

                                                                        ), true);
                                                            }

                                                        }
                                                    });
                                                }
                                            }

                                            Cache.shopListResponse = shopListResponse;
                                            // Registered before `getBookedAppointmentsFromShop` is
                                            // called below, so the response for this shop reaches
                                            // this listener.
                                            SalonListHandler.setBookedAppointmentListener(new BookedAppointmentListener() {
                                                @Override
                                                public void onResponse(BookedAppointmentResponse response) {
                                                    // Stores "1" as the reset value, so it stays
                                                    // non-empty and later runs of `initViews` take the
                                                    // default-shop path again.
                                                    Utils.saveReset(mActivity, "1");
                                                    bookedAppointmentResponse = response;
                                                    // Builds one entry per barber of the first shop,
                                                    // holding how many of the returned appointments
                                                    // carry that barber's id.
                                                    ArrayList<BarberAppoint> barberAppoints = new ArrayList<BarberAppoint>();
                                                    for (Barber barber:shopListResponse.getShops().get(0).getBarbers())
                                                    {
                                                        int i = 0;
                                                        // Counts by comparing ids with `equals`.
                                                        // Appointments whose barber id matches no listed
                                                        // barber are not counted for any barber, but they
                                                        // still count toward `##cbq` below.
                                                        for (Appointment appointment:response.getResponseSucess())
                                                        {
                                                            if(barber.getBarberId().equals(appointment.getBarbersId()))
                                                            {
                                                                i++;
                                                            }
                                                        }
                                                        BarberAppoint barberAppoint = new BarberAppoint();
                                                        barberAppoint.setBarberId(barber.getBarberId());
                                                        barberAppoint.setName(barber.getName());
                                                        barberAppoint.setCount(i);
                                                        barberAppoints.add(barberAppoint);

                                                    }

                                                    // Sorts in ascending order of appointment count, so
                                                    // index 0 is the least busy barber. For example,
                                                    // counts A=3, B=1, C=1 sort to B, C, A. Ties keep
                                                    // their original barber order because
                                                    // `Collections.sort` is stable.
                                                    Collections.sort(barberAppoints, new Comparator<BarberAppoint>() {
                                                        @Override
                                                        public int compare(BarberAppoint barberAppoint, BarberAppoint barberAppoint2) {

                                                            Integer lCount = barberAppoint.getCount();
                                                            Integer rCount = barberAppoint2.getCount();

                                                            return lCount.compareTo(rCount);
                                                        }
                                                    });

                                                    // With no barbers the list is empty, so this block
                                                    // is skipped. This keeps the closed-shop page that
                                                    // was already loaded in the case with no barbers.
                                                    if(barberAppoints.size()>0)
                                                    {
                                                        BarberAppoint barberAppoint = barberAppoints.get(0);
                                                        // `##cbq` gets the total number of returned
                                                        // appointments for the whole shop, and `##bod` gets
                                                        // the number of barbers.
                                                        htmlContent = htmlContent.replace("##cbq", response.getResponseSucess().size() +"");
                                                        htmlContent = htmlContent.replace("##bod", shopListResponse.getShops().get(0).getBarbers().size() + "");
                                                        int min;
                                                        int hour;
                                                        int minute;
                                                        // Each queued appointment counts as 15 minutes. For
                                                        // example, a count of 5 gives 75 minutes, so hour 1
                                                        // and minute 15, shown as "1 : 15 Min". A count of 4
                                                        // gives "1 : 0 Min", because minutes are not
                                                        // zero-padded.
                                                        min = barberAppoint.getCount() * 15;
                                                        hour = min / 60;
                                                        minute = min % 60;
                                                        htmlContent = htmlContent.replace("##ewt", hour + " : " + minute + " Min");
                                                        // Gives the next queue position. Since
                                                        // `getCount()+1` is evaluated before the string
                                                        // concatenation, a count of 5 produces "6".
                                                        htmlContent = htmlContent.replace("##nap", barberAppoint.getCount()+1 + "");
                                                        // A shop with close value "0" but with barbers is
                                                        // shown as offline. The `;display:none` style
                                                        // fragment hides the queue section, and a notice
                                                        // says booking is unavailable today. Every other
                                                        // case is shown as online, with the queue section
                                                        // and notice left empty.
                                                        if(shopListResponse.getShops().get(0).getClose().equals("0") && shopListResponse.getShops().get(0).getBarbers().size() != 0) {
                                                            htmlContent = htmlContent.replace("##QueueDisplay", ";display:none");
                                                            htmlContent = htmlContent.replace("##QueueNotification", "Today booking is not available");
                                                            htmlContent = htmlContent.replace("##Active", "Offline");
                                                            htmlContent = htmlContent.replace("##statusColor", "color:red");


                                                        }else {
                                                            htmlContent = htmlContent.replace("##Active", "Online");
                                                            htmlContent = htmlContent.replace("##QueueNotification", "");
                                                            htmlContent = htmlContent.replace("##statusColor", "color:green");
                                                            htmlContent = htmlContent.replace("##QueueDisplay", "");

                                                        }

                                                        // The shop notification is filled last, just before
                                                        // the user's queue status is requested.
                                                        htmlContent = htmlContent.replace("##notification", shopListResponse.getShops().get(0).getShopNotification());
                                                        // `que` finishes the page by filling `##QueueButton`
                                                        // and loading it into the WebView. It receives the
                                                        // current `htmlContent` string.
                                                        que(htmlContent);
                                                        // Requests the about-app text again through a new
                                                        // listener, passing the same HTML.
                                                        about(htmlContent);
                                                    }

                                                    // Hidden whether or not any barbers exist, which
                                                    // ends the progress dialog started before the
                                                    // default-shop request.
                                                    Utils.hideProgressDialog();
                                                }
                                            });

                                            // Asks for the appointments booked at the first shop.
                                            // The reply goes to the listener registered just
                                            // above.
                                            SalonListHandler.getBookedAppointmentsFromShop(mActivity, shopListResponse.getShops().get(0).getShopId());

                                        }else
                                        {
                                            // An error of zero but no shops also falls back to the
                                            // salon list, without adding to the back stack.
                                            Utils.hideProgressDialog();
                                            Utils.switchToFragment(mActivity,SalonListFragment.newInstance(),false);
                                        }

                                    } else {

                                        Utils.hideProgressDialog();
                                        Utils.switchToFragment(mActivity, SalonListFragment.newInstance(), false);
                                    }
                                }
                            });

                            // Requests the default shop for the current user id. The reply is
                            // handled by the shop-list listener registered above.
                            SalonListHandler.getDefaultShop(mActivity, Cache.currentUser.getId());
                        }
                        else
                        {
                            Utils.switchToFragment(mActivity, SalonListFragment.newInstance(), false);

                        }

                        // The WebView settings are applied right after the requests are sent,
                        // before any response loads content. JavaScript must be on for the
                        // `evaluateJavascript` form reads below.
                        webview.getSettings().setAppCacheMaxSize(5 * 1024 * 1024); // 5MB
                        webview.getSettings().setAppCachePath(mActivity.getApplicationContext().getCacheDir().getAbsolutePath());
                        webview.getSettings().setAllowFileAccess(true);
                        webview.getSettings().setAppCacheEnabled(true);
                        webview.getSettings().setJavaScriptEnabled(true);
                        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                        webview.getSettings().setDomStorageEnabled(true);
                        ((MainActivity) mActivity).setTopTitle();

                        webview.setWebViewClient(new WebViewClient() {


                            // `evaluateJavascript`, used by the send-message branch, needs API
                            // level 19, which is what the KitKat target covers.
                            @TargetApi(Build.VERSION_CODES.KITKAT)
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView mWebView, String url) {
                                Log.d(TAG, "Processing webview url click...");

                                // Auto-join: picks the barber with the fewest booked appointments,
                                // using the same counting and sorting as the page build, and asks
                                // the server to join that barber's queue.
                                if (url.equals("inapp://auto")) {
                                    // While no booked-appointment response has arrived yet, the
                                    // click is ignored.
                                    if (bookedAppointmentResponse != null) {
                                        ArrayList<BarberAppoint> barberAppoints = new ArrayList<BarberAppoint>();
                                        // The counts are rebuilt from the cached shop list and the
                                        // last booked-appointment response. They can differ from
                                        // the numbers shown on the page if either has changed
                                        // since.
                                        if (Cache.shopListResponse != null && Cache.shopListResponse.getShops().size() > 0) {
                                            Utils.showProgressDialog(mActivity);
                                            for (Barber barber : Cache.shopListResponse.getShops().get(0).getBarbers()) {
                                                int i = 0;
                                                for (Appointment appointment : bookedAppointmentResponse.getResponseSucess()) {
                                                    if (barber.getBarberId().equals(appointment.getBarbersId())) {
                                                        i++;
                                                    }
                                                }
                                                BarberAppoint barberAppoint = new BarberAppoint();
                                                barberAppoint.setBarberId(barber.getBarberId());
                                                barberAppoint.setName(barber.getName());
                                                barberAppoint.setCount(i);
                                                barberAppoints.add(barberAppoint);

                                            }

                                            Collections.sort(barberAppoints, new Comparator<BarberAppoint>() {
                                                @Override
                                                public int compare(BarberAppoint barberAppoint, BarberAppoint barberAppoint2) {

                                                    Integer lCount = barberAppoint.getCount();
                                                    Integer rCount = barberAppoint2.getCount();

                                                    return lCount.compareTo(rCount);
                                                }
                                            });

                                            if (barberAppoints.size() > 0) {
                                                final BarberAppoint barberAppoint = barberAppoints.get(0);
                                                // Registered before `autoJoinQue` is called, so the
                                                // join result reaches this listener.
                                                SalonListHandler.setDefaultShopResponseListener(new DefaultShopResponseListener() {
                                                    @Override
                                                    public void onResponse(DefaultShopResponse response) {
                                                        // On error "0", a dialog shows the barber name, the
                                                        // queue number (count + 1) and the wait as count ×
                                                        // 15 minutes. For example, a count of 2 shows queue
                                                        // number 3 and 30 mins. Any other error shows the
                                                        // server message instead.
                                                        if (Integer.valueOf(response.getError()) == 0) {
                                                            Utils.hideProgressDialog();
                                                            new AlertDialog.Builder(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert)
                                                                    .setTitle("")
                                                                    .setMessage("Your Have Successfully Join a Queue With Barber: " + barberAppoint.getName() + " and your Queue Number is "  + (barberAppoint.getCount() + 1 )  +" Estimated Waiting Time is " + barberAppoint.getCount() * 15 + " mins")

                                                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                                        // Choosing "Yes" opens the current queue list for
                                                                        // this shop and user.
                                                                        public void onClick(DialogInterface dialog, int which) {


                                                                            Utils.showProgressDialog(context);
                                                                            if (Cache.shopListResponse != null && Cache.shopListResponse.getShops().size() > 0) {
                                                                                // The queue list address is the queue-list path,
                                                                                // then the shop id, a slash and the current user id.
                                                                                String url = Constents.getCompleteUrl("public/queue_list_mobile/") + Cache.shopListResponse.getShops().get(0).getShopId() + "/" + Cache.currentUser.getId();
                                                                                Utils.switchToFragment(mActivity,
                                                                                        WebViewFragment.newInstance("Current Queuing", url, "", false, true),
                                                                                        true);

                                                                            }


                                                                        }
                                                                    })
                                                                    .show();
                                                        } else {
                                                            // A failed join hides the progress dialog and shows
                                                            // the server's message text.
                                                            Utils.hideProgressDialog();
                                                            Utils.showMessage(mActivity, response.getMessage());
                                                        }

                                                    }
                                                });
                                                // Sends the join request with the current user, the
                                                // chosen barber and the first shop.
                                                SalonListHandler.autoJoinQue(mActivity, Cache.currentUser.getId(), barberAppoint.getBarberId(), Cache.shopListResponse.getShops().get(0).getShopId(), "1");
                                            }
                                        }
                                    }
                                } else if (url.equals("inapp://showQueueList")) {
                                    // Opens the same queue list page as after a successful
                                    // auto-join, without joining. Nothing happens if no shop list
                                    // is cached yet.
                                    if (Cache.shopListResponse != null && Cache.shopListResponse.getShops().size() > 0) {
                                        String queueUrl = Constents.getCompleteUrl("public/queue_list_mobile/") + Cache.shopListResponse.getShops().get(0).getShopId() + "/" + Cache.currentUser.getId();
                                        Utils.switchToFragment(mActivity,
                                                WebViewFragment.newInstance("Current Queuing", queueUrl, "", false, true),
                                                true);
                                    }
                                } else if (url.equals("inapp://barber")) {
                                    ((MainActivity) mActivity).setCurrentTab(1);
                                } else if (url.equals("inapp://group")) {
                                    Utils.switchToFragment(mActivity, GroupListFragment.newInstance(), true);
                                } else if (url.equals("inapp://sendMessage")) {
                                    // The form values arrive asynchronously; send once all four are in.
                                    final String[] name = {""};
                                    // One-element arrays let the anonymous callbacks write the
                                    // results, because captured locals must be effectively final.
                                    final String[] email = {""};
                                    final String[] phone = {""};
                                    final String[] message = {""};

                                    // Each flag marks that its field's value has arrived. The
                                    // callback that finds the other three flags already set is the
                                    // one that calls `sendMessage`, so it runs exactly once per
                                    // click.
                                    final boolean[] nameCheck = {false};
                                    final boolean[] emailCheck = {false};
                                    final boolean[] phoneCheck = {false};
                                    final boolean[] messageCheck = {false};
                                    ValueCallback nameValue = new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {
                                            name[0] = value;
                                            nameCheck[0] = true;
                                            if (emailCheck[0] && phoneCheck[0] && messageCheck[0]) {
                                                sendMessage(name[0], email[0], phone[0], message[0]);
                                            }

                                        }
                                    };
                                    // Each script reads one form field by element id.
                                    // `evaluateJavascript` hands back the result JSON-encoded, so
                                    // a text value arrives wrapped in quotes.
                                    webview.evaluateJavascript("(function() { return (document.getElementById('nam').value); })();", nameValue);
                                    webview.evaluateJavascript("(function() { return (document.getElementById('email').value); })();", new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {
                                            email[0] = value;
                                            emailCheck[0] = true;

                                            if (nameCheck[0] && phoneCheck[0] && messageCheck[0]) {
                                                sendMessage(name[0], email[0], phone[0], message[0]);
                                            }
                                        }
                                    });

                                    webview.evaluateJavascript("(function() { return (document.getElementById('phone').value); })();", new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {
                                            phone[0] = value;
                                            phoneCheck[0] = true;

                                            if (nameCheck[0] && emailCheck[0] && messageCheck[0]) {
                                                sendMessage(name[0], email[0], phone[0], message[0]);
                                            }
                                        }
                                    });

                                    webview.evaluateJavascript("(function() { return (document.getElementById('message').value); })();", new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {
                                            message[0] = value;
                                            messageCheck[0] = true;

                                            if (nameCheck[0] && emailCheck[0] && phoneCheck[0]) {
                                                sendMessage(name[0], email[0], phone[0], message[0]);
                                            }
                                        }
                                    });

                                }

                                // Returning true for every address stops the WebView from
                                // navigating on its own; addresses not handled above are simply
                                // ignored.
                                return true;
                            }

                            // Only logs the finished address; rendering does not depend on this
                            // callback.
                            @Override
                            public void onPageFinished(WebView wView, String url) {
                                Log.i(TAG, "Finished loading URL: " + url);
                            }

                            // Reports load errors through a log line and a short toast showing the
                            // WebView's error description.
                            @Override
                            public void onReceivedError(WebView view, int errorCode,
                                                        String description, String failingUrl) {
                                Log.e(TAG, "Error: " + description);

                                Toast.makeText(mActivity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
                            }

                            // Keeps the default behavior and adds nothing.
                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                super.onPageStarted(view, url, favicon);

                            }
                        });


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        SalonListHandler.AboutApp(mActivity);

    }

    /**
     * Checks the four contact form values and, if they pass, sends them through
     * `SendMessageHandler`. Each problem is reported with a message and nothing is sent.
     */
    private void sendMessage(String name, String email, String phone, String message) {
        String errorString = "";

        // Each value is passed through `CommonMethods.getUpdatedString` before any check, so the
        // checks run on the processed text.
        name = CommonMethods.getUpdatedString(name);
        email = CommonMethods.getUpdatedString(email);
        phone = CommonMethods.getUpdatedString(phone);
        message = CommonMethods.getUpdatedString(message);


        // Checks run in this order and only the first failure is reported: name, email present,
        // email format, phone, message.
        if (name.equals("")) {
            errorString = "Name field is empty";
        } else if (email.equals("")) {
            errorString = "Email field is empty";
        } else if (!CommonMethods.isEmailValid(email)) {
            errorString = "Email is not valid.";
        } else if (!phone.equals("") && (phone.length() < 7 || phone.length() > 15)) {
            // Phone is optional: an empty value passes, but a non-empty one must have 7 to 15
            // characters. For example, "12345" fails and "5551234" passes.
            errorString = "Phone number is not in correct format.";
        } else if (message.equals("")) {
            errorString = "Message field is empty";
        }

        // An empty error string means every check passed.
        if (errorString.equals("")) {
            Utils.showProgressDialog(context);
            // Registered before `SendMessageHandler.sendMessage` is called, so this request's
            // result reaches it.
            SendMessageHandler.setSendMessageListner(new SendMessageListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.KITKAT)
                public void onResponse(SendMessageResponse sendMessageResponse) {
                    // An error value of "0" means the message was sent. The server's message is
                    // shown if there is one, otherwise a default success text.
                    if (sendMessageResponse.getError().equals("0")) {

                        if (sendMessageResponse.getMsg() == null || sendMessageResponse.getMsg().equals("")) {
                            Utils.showMessage(mActivity, "Message sent successfully.");
                        } else {
                            Utils.showMessage(mActivity, sendMessageResponse.getMsg());
                        }
                        // Each script sets one form field to an empty string, clearing the form
                        // after a successful send. The returned values are ignored.
                        webview.evaluateJavascript("(function() { return (document.getElementById('nam').value=''); })();", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                        webview.evaluateJavascript("(function() { return (document.getElementById('email').value=''); })();", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });

                        webview.evaluateJavascript("(function() { return (document.getElementById('phone').value=''); })();", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });

                        webview.evaluateJavascript("(function() { return (document.getElementById('message').value=''); })();", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });

                        // The progress dialog is hidden on both success and failure.
                        Utils.hideProgressDialog();
                    } else {
                        // On failure the server message is shown if it is non-empty, otherwise a
                        // default failure text. The form keeps its values.
                        if (sendMessageResponse.getMsg() == null || sendMessageResponse.getMsg().equals("")) {
                            Utils.showMessage(mActivity, "Failed to send message.");
                        } else {
                            Utils.showMessage(mActivity, sendMessageResponse.getMsg());
                        }
                        Utils.hideProgressDialog();
                    }

                }
            });

            // The arguments go in the order email, message, name, phone, which differs from this
            // method's parameter order.
            SendMessageHandler.sendMessage(context, email, message, name, phone);
        } else {
            // Shows the first validation failure and sends nothing.
            Utils.showMessage(mActivity, errorString);
        }

    }


    /**
     * Takes no arguments; all data comes from the cache and server requests made in `initViews`.
     */
    public static DefaultSalonFragment newInstance() {
        DefaultSalonFragment defaultSalonFragment = new DefaultSalonFragment();
        return defaultSalonFragment;
    }


    /**
     * Inflates the default salon layout without attaching it to the container. `initViews` later
     * looks up its views through `getView()`.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_default_salon, container, false);
    }

    /**
     * Empty: a refresh does not reload the page.
     */
    @Override
    protected void refresh() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void populateData() {

    }

    /**
     * Only writes a debug log line.
     */
    private void showNoInternetConnection() {
        Log.d(TAG, "No internet connection");
    }

    /**
     * Gives the simple class name.
     */
    public static String getName() {
        return DefaultSalonFragment.class.getSimpleName();
    }

    /**
     * Returns null as the tag for this fragment.
     */
    @Override
    public String getFragmentTag() {
        return null;
    }


    /**
     * Returns an empty title; the visible title is set through `MainActivity.setTopTitle` in
     * `initViews`.
     */
    @Override
    public String getTitle() {
        return "";
    }

    /**
     * Finishes and loads the page from the given HTML, based on whether the current user has a
     * queue entry for today.
     */
    public static void que(final String html) {

        // Registered before `SalonListHandler.Queue` is called below, so the queue reply reaches
        // this listener.
        SalonListHandler.setQueueResponseListener(new QueueResponseListener() {
            @Override
            public void onResponse(final UserQueueResponse response) {

                String finalHtmlContent;

                // Error 1 fills `##QueueButton` with a hiding style fragment. Any other error
                // value leaves the placeholder empty so the button shows. Both branches load the
                // result into the shared static WebView.
                if (Integer.parseInt(response.getError()) == 1) {
                    finalHtmlContent = html.replace("##QueueButton", ";display:none");

                    webview.getSettings().setJavaScriptEnabled(true);
                    webview.loadDataWithBaseURL("", finalHtmlContent, "text/html", "UTF-8", "");

                } else {
                    finalHtmlContent = html.replace("##QueueButton", "");
                    webview.getSettings().setJavaScriptEnabled(true);
                    webview.loadDataWithBaseURL("", finalHtmlContent, "text/html", "UTF-8", "");
                }


            }

        });

        // Today's date in the device's default time zone, formatted as four-digit year, month and
        // day joined by hyphens.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c);
        // The current user id must be numeric, because `parseInt` throws on any other text.
        int userId = Integer.parseInt(Cache.currentUser.getId());
        // Sends the queue request for this user and date; the listener above handles the reply.
        SalonListHandler.Queue(mActivity, userId, formattedDate);
    }
    /**
     * Registers an about-app listener and requests the about text; a successful reply substitutes
     * the first entry's description for `##aboutus` in the given HTML.
     */
    public static void about(final String html) {
        SalonListHandler.setAboutAppResponseListener(new AboutAppResponseListener() {
            @Override
            public void onResponse(final AboutAppResponse response) {
                // As in `initViews`, "0" means success and `getData()` must have at least one
                // entry.
                if (Integer.parseInt(response.getError()) == 0) {

                    String htmlContents = html.replace("##aboutus", response.getData().get(0).getDescription());


                }
            }
        });
        // Sends the about-app request after the listener is in place.
        SalonListHandler.AboutApp(mActivity);
    }

    /**
     * Empty; the WebView settings and client are set up inside the about-app callback in
     * `initViews`.
     */
    private void initWebView() {

    }

}

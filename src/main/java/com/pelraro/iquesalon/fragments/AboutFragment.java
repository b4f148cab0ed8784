package com.pelraro.iquesalon.fragments;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.activity.MainActivity;
import com.pelraro.iquesalon.constents.Cache;
import com.pelraro.iquesalon.handler.SalonListHandler;
import com.pelraro.iquesalon.handler.SendMessageHandler;
import com.pelraro.iquesalon.listener.DetailShopResponseListener;
import com.pelraro.iquesalon.listener.SendMessageListener;
import com.pelraro.iquesalon.object.DetailShopBarber;
import com.pelraro.iquesalon.object.DetailShopResponse;
import com.pelraro.iquesalon.object.DetailShopService;
import com.pelraro.iquesalon.object.SendMessageResponse;
import com.pelraro.iquesalon.utils.CommonMethods;
import com.pelraro.iquesalon.utils.Constents;
import com.pelraro.iquesalon.utils.Utils;
import com.facebook.GraphRequest;

import java.io.IOException;
import java.io.InputStream;

/**
 * All loading happens in initViews; refresh, loadData and populateData are empty hooks in this
 * fragment.
 */
public class AboutFragment extends BaseFragment {

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public String getTitle() {
        return "APPOINTMENT";
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void populateData() {

    }


    public AboutFragment() {
        // Required empty public constructor
    }

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // BaseFragment.onViewCreated later stores this inflated view as mView and calls initViews,
        // which is what starts the request.
        return inflater.inflate(R.layout.fragment_about, container, false);
    }


    @Override
    protected void initViews() {
        final TextView txtTitle = (TextView) mView.findViewById(R.id.txtTitle);
        txtTitle.setText("About IQs");

        // The listener is registered before getShopDetail at the end of this method, so the
        // response has somewhere to go.
        SalonListHandler.setDetailShopResponseListener(new DetailShopResponseListener() {
            @Override
            public void onResponse(DetailShopResponse detailShopResponse) {

                // Error "0" means success and any other number shows the generic message; a
                // non-numeric value makes Integer.valueOf throw NumberFormatException.
                int error = Integer.valueOf(detailShopResponse.getError());
                String barbersHTML = "";
                String serviceHTML = "";

                if (error == 0) {

                    // Each barber becomes one column with a circular avatar and an orange name
                    // heading; for an avatar "a.png" the img src is
                    // getCompleteUrl("public/user_images/a.png"), HTML-escaped like the name.
                    for (DetailShopBarber b : detailShopResponse.getBarbers()) {
                        String barberHTML = "<div class=\"col-sm-4\"><div class=\"team-member\"><img src=\"" + htmlText(Constents.getCompleteUrl("public/user_images/" + b.getAvatar())) + "\" class=\"img-responsive img-circle\" alt=\"\"> <center><h4 style=color:#E0481C>" + htmlText(b.getName()) + "</h4></center> </div> </div>";
                        barbersHTML += barberHTML;
                    }

                    // Each service becomes a name-only column; with no services the placeholder is
                    // replaced by an empty string.
                    for (DetailShopService ss : detailShopResponse.getShopService()) {
                        String serviceHTMLS = "<div class=\"col-sm-4\"><div><center><h4 style=color:#E0481C>" + htmlText(ss.getName()) + "</h4></center></div></div>";
                        serviceHTML += serviceHTMLS;
                    }

                    try {
                        String htmlText;
                        InputStream is = context
                                .getAssets().open("about_us.html");
                        // The buffer is sized from available() and filled by one read, then
                        // decoded with the platform default charset.
                        int size = is.available();
                        byte[] bytes;
                        bytes = new byte[size];
                        is.read(bytes);
                        is.close();
                        htmlText = new String(bytes);
                        // String.replace substitutes every occurrence of each placeholder in the
                        // template.
                        htmlText = htmlText.replace("%@barbers", barbersHTML);
                        htmlText = htmlText.replace("%@services", serviceHTML);
                        // Only the first shop is used. With no shops the page is built but never
                        // shown, and the progress dialog is still hidden below.
                        if (detailShopResponse.getShops() != null && detailShopResponse.getShops().size() != 0) {
                            if (detailShopResponse.getShops().get(0).getAboutus() != null) {
                                // The about-us text goes in unescaped, so its own markup renders;
                                // when it is null the ##aboutus marker stays in the page.
                                htmlText = htmlText.replace("##aboutus", detailShopResponse.getShops().get(0).getAboutus());
                            }

                            // The shop name becomes the page title and the filled HTML becomes its
                            // content.
                            final WebViewFragment webViewFragment = WebViewFragment.newInstance(detailShopResponse.getShops().get(0).getShopName(), "", htmlText, false, false);
                            // context must be a MainActivity here, or the cast throws
                            // ClassCastException.
                            Utils.switchToFragmentHome((MainActivity) context, webViewFragment, true, R.id.container_body);


                            // Posting with zero delay pushes this work to a later pass of the main
                            // message queue, and webViewFragment.webview is only read at that
                            // point, after the switch to that fragment has been requested.
                            new Handler().postDelayed(new Runnable(){
                                @Override
                                public void run() {
                                    webViewFragment.webview.setWebViewClient(new WebViewClient() {

                                        @TargetApi(Build.VERSION_CODES.KITKAT)
                                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                            Log.d(GraphRequest.TAG, "Processing webview url click...");
                                            if (url.equals("inapp://sendMessage")) {
                                                // One-element arrays let the anonymous callbacks
                                                // write results back, since captured locals must be
                                                // effectively final.
                                                final String[] name = {""};
                                                final String[] email = {""};
                                                final String[] phone = {""};
                                                final String[] message = {""};
                                                boolean[] nameCheck = {false};
                                                boolean[] emailCheck = {false};
                                                boolean[] phoneCheck = {false};
                                                boolean[] messageCheck = {false};
                                                // Each field is read asynchronously; the message is sent once all four have arrived.
                                                webViewFragment.webview.evaluateJavascript("(function() { return (document.getElementById('nam').value); })();", new ValueCallback<String>() {
                                                    @Override
                                                    public void onReceiveValue(String nm) {
                                                        // evaluateJavascript hands back the JSON encoding of
                                                        // the field value, and it is passed to sendMessage
                                                        // in that form.
                                                        name[0] = nm;
                                                        nameCheck[0] = true;
                                                        // Callbacks run on the UI thread one at a time, so
                                                        // whichever of the four arrives last sees the other
                                                        // three flags set and sends exactly once.
                                                        if (emailCheck[0] && phoneCheck[0] && messageCheck[0]) {
                                                            sendMessage(name[0], email[0], phone[0], message[0], webViewFragment.webview);
                                                        }

                                                    }
                                                });

                                                webViewFragment.webview.evaluateJavascript("(function() { return (document.getElementById('email').value); })();", new ValueCallback<String>() {
                                                    @Override
                                                    public void onReceiveValue(String em) {
                                                        email[0] = em;
                                                        emailCheck[0] = true;
                                                        if (nameCheck[0] && phoneCheck[0] && messageCheck[0]) {
                                                            sendMessage(name[0], email[0], phone[0], message[0], webViewFragment.webview);
                                                        }
                                                    }
                                                });

                                                webViewFragment.webview.evaluateJavascript("(function() { return (document.getElementById('phone').value); })();", new ValueCallback<String>() {
                                                    @Override
                                                    public void onReceiveValue(String ph) {
                                                        phone[0] = ph;
                                                        phoneCheck[0] = true;
                                                        if (nameCheck[0] && emailCheck[0] && messageCheck[0]) {
                                                            sendMessage(name[0], email[0], phone[0], message[0], webViewFragment.webview);
                                                        }
                                                    }
                                                });


                                                webViewFragment.webview.evaluateJavascript("(function() { return (document.getElementById('message').value); })();", new ValueCallback<String>() {
                                                    @Override
                                                    public void onReceiveValue(String msg) {
                                                        message[0] = msg;
                                                        messageCheck[0] = true;
                                                        if (nameCheck[0] && emailCheck[0] && phoneCheck[0]) {
                                                            sendMessage(name[0], email[0], phone[0], message[0], webViewFragment.webview);
                                                        }
                                                    }
                                                });
                                            }
                                            return true;
                                        }


                                        @Override
                                        public void onPageFinished(WebView view, String url) {
                                            // These log calls use GraphRequest.TAG as their tag.
                                            Log.i(GraphRequest.TAG, "Finished loading URL: " + url);
                                        }

                                        @Override
                                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                            Log.e(GraphRequest.TAG, "Error: " + description);
                                            // A load error shows the WebView's description in a
                                            // short toast.
                                            Toast.makeText(context, "Oh no! " + description, Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                            super.onPageStarted(view, url, favicon);
                                        }
                                    });
                                }
                            }, 0);



                        }

                    } catch (IOException e) {
                        // If the asset can't be read, the generic message is shown and no page
                        // opens.
                        Utils.showMessage(mActivity, "Oops something went wrong!");
                        e.printStackTrace();
                    }

                } else {
                    Utils.showMessage(mActivity, "Oops something went wrong!");
                }

                // Runs after the success path, the error branch and a caught IOException.
                Utils.hideProgressDialog();

            }
        });

        // The shop id comes from CommonMethods.getStringPreference, called with the app_name and
        // byDefaultSaloon resources and an empty fallback.
        SalonListHandler.getShopDetail(mActivity, CommonMethods.getStringPreference(mActivity, mActivity.getResources().getString(R.string.app_name), context.getResources().getString(R.string.byDefaultSaloon), ""));
    }

    /**
     * Validates the four form values in order, keeps the first failure as the message, and only
     * sends when every check passes.
     */
    private void sendMessage(String name, String email, String phone, String message, WebView webView) {
        String errorString = "";

        // Every check below works on the values returned by CommonMethods.getUpdatedString, not on
        // the raw callback strings.
        String newName = CommonMethods.getUpdatedString(name);
        String newEmail = CommonMethods.getUpdatedString(email);
        String newPhone = CommonMethods.getUpdatedString(phone);
        String newMsg = CommonMethods.getUpdatedString(message);


        // For example, name "Ann" with an empty email stops at "Email field is empty", and the
        // later checks are skipped.
        if (newName.equals(""))
            errorString = "Name field is empty";

        else if (newEmail.equals(""))
            errorString = "Email field is empty";

        else if (!CommonMethods.isEmailValid(newEmail))
            errorString = "Email is not valid.";

        else if (!newPhone.equals("")) {
            // Phone is optional; when given it must be 7 to 15 characters inclusive, so "12345" is
            // rejected and "5551234" passes.
            if (newPhone.length() < 7 || newPhone.length() > 15)
                errorString = "Phone number is not in correct format.";
        }
        // The message is checked only when nothing earlier failed, so an empty message is reported
        // last.
        if (errorString.equals("") && newMsg.equals(""))
            errorString = "Message field is empty";

        if (errorString.equals("")) {

            // Shown before the request and hidden in both branches of the response.
            Utils.showProgressDialog(context);

            // The listener is set before sendMessage is called so the response reaches this
            // callback.
            SendMessageHandler.setSendMessageListner(new SendMessageListener() {
                @TargetApi(Build.VERSION_CODES.KITKAT)
                @Override
                public void onResponse(SendMessageResponse sendMessageResponse) {
                    if (sendMessageResponse.getError().equals("0")) {
                        // A null or empty server message falls back to the fixed success text.
                        if (sendMessageResponse.getMsg() == null || sendMessageResponse.getMsg().equals(""))
                            Utils.showMessage(context, "Message sent successfully.");
                        else
                            Utils.showMessage(context, sendMessageResponse.getMsg());
                        // Clears the four form fields in the page by assigning empty strings; the
                        // results passed to these callbacks are ignored.
                        webView.evaluateJavascript("(function() { return (document.getElementById('nam').value=''); })();", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String msg) {

                            }
                        });
                        webView.evaluateJavascript("(function() { return (document.getElementById('email').value=''); })();", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String msg) {

                            }
                        });
                        webView.evaluateJavascript("(function() { return (document.getElementById('phone').value=''); })();", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String msg) {

                            }
                        });
                        webView.evaluateJavascript("(function() { return (document.getElementById('message').value=''); })();", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String msg) {

                            }
                        });
                        Utils.hideProgressDialog();
                    } else {
                        if (sendMessageResponse.getMsg() == null || sendMessageResponse.getMsg().equals(""))
                            Utils.showMessage(context, "Failed to send message.");
                        else
                            Utils.showMessage(context, sendMessageResponse.getMsg());
                        Utils.hideProgressDialog();
                    }
                }
            });
            // The handler takes email, message, name and phone in that order, which differs from
            // this method's parameter order.
            SendMessageHandler.sendMessage(context, newEmail, newMsg, newName, newPhone);
        } else {
            Utils.showMessage(context, errorString);
        }
    }

    private static String htmlText(String value) {
        // Null becomes the literal text "null"; anything else is HTML-escaped, so "A&B" becomes
        // "A&amp;B".
        return value == null ? "null" : TextUtils.htmlEncode(value);
    }

    public static String getName() {
        return "SALONE";
    }
}

/*
 * Shows a list of shops, each row with its logo, and lets the user pick one as their default shop.
 * Tapping a row asks for confirmation. On "Yes" the shop id is saved locally, a response listener
 * is registered with SalonListHandler, and then the server request is sent. When the response
 * arrives, the salon list fragment is removed and MainActivity is restarted. The context must be a
 * MainActivity for that restart cast to work. The adapter also holds a contact-form sender that
 * checks the input, posts it through SendMessageHandler and clears the fields in a WebView.
 */
package com.pelraro.iquesalon.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.activity.MainActivity;
import com.pelraro.iquesalon.constents.Cache;
import com.pelraro.iquesalon.fragments.SalonListFragment;
import com.pelraro.iquesalon.handler.SalonListHandler;
import com.pelraro.iquesalon.handler.SendMessageHandler;
import com.pelraro.iquesalon.listener.DefaultShopResponseListener;
import com.pelraro.iquesalon.listener.SendMessageListener;
import com.pelraro.iquesalon.object.DefaultShopResponse;
import com.pelraro.iquesalon.object.List;
import com.pelraro.iquesalon.object.SendMessageResponse;
import com.pelraro.iquesalon.utils.CommonMethods;
import com.pelraro.iquesalon.utils.Constents;
import com.pelraro.iquesalon.utils.Utils;
import com.pelraro.iquesalon.views.image.SmartImageView;

import java.util.ArrayList;

public class SalonRecyclerViewAdapter extends RecyclerView.Adapter<SalonRecyclerViewAdapter.ViewHolder> implements SearchView.OnQueryTextListener {

    /**
     * Used for dialogs, preferences and starting activities, and cast to MainActivity when the
     * default shop is confirmed, so it must be that activity.
     */
    private final Context context;
    /**
     * The caller's list is kept by reference rather than copied, so it must not be null because
     * getItemCount calls size() on it.
     */
    private ArrayList<List> items;

    public SalonRecyclerViewAdapter(Context context, ArrayList<List> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches each row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_shop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The click listener reads holder.mItem at click time, not at bind time, so a recycled
        // holder acts on whichever item it was last bound to.
        holder.mItem = items.get(position);
        // Only spaces are encoded. For example, logo "my logo.png" becomes
        // "public/shop_images/my%20logo.png" before Constents.getCompleteUrl builds the full
        // address. getLogo() must not return null because replace is called on it.
        holder.ivLogo.setImageUrl(Constents.getCompleteUrl("public/shop_images/" + holder.mItem.getLogo().replace(" ", "%20")));
        holder.llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert).setTitle("Confirm?").setMessage("Are you Sure , You want " + holder.mItem.getName() + " as your default Shop").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The shop id is written to preferences before the server request below is
                        // made.
                        CommonMethods.setStringPreference(context, context.getResources().getString(R.string.app_name), context.getResources().getString(R.string.byDefaultSaloon), holder.mItem.getId());
                        Utils.showProgressDialog(context);
                        // The listener is set before setDefaultShop is called so that a receiver
                        // is ready when the response arrives.
                        SalonListHandler.setDefaultShopResponseListener(new DefaultShopResponseListener() {
                            @Override
                            public void onResponse(DefaultShopResponse defaultShopResponse) {
                                Utils.saveReset(context,"1");
                               // SalonListFragment.fragment is a static reference that is read
                               // when the response arrives.
                               Utils.removeFragment(SalonListFragment.fragment,0,0,context);
                                Utils.hideProgressDialog();
                                // restart the main screen so it loads the new default shop
                                ((MainActivity) context).finish();
                                // finish() does not stop this method, so the new MainActivity is
                                // still started from the finishing activity's context.
                                Intent i = new Intent(context, MainActivity.class);
                                context.startActivity(i);
                            }
                        });
                        // The request uses Cache.currentUser, which starts as an empty UserDetail,
                        // so its id is whatever has been loaded into it by this point.
                        SalonListHandler.setDefaultShop(context, Cache.currentUser.getId(), holder.mItem.getId());
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    // "No" only closes the dialog; no preference or request is touched.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

            }
        });

    }

    /**
     * Each input is first normalised with CommonMethods.getUpdatedString. The checks then run in
     * order, and only the first failure is reported. Phone is optional, but if given it must be 7
     * to 15 characters long. For example, name "A", a valid email and phone "12345" fail on the
     * phone length, so the message field is never checked.
     */
    private void sendMessage(String nameStr, String emailStr, String phoneStr, String messageStr, final WebView webView) {
        String error = "";
        final String name = CommonMethods.getUpdatedString(nameStr);
        final String email = CommonMethods.getUpdatedString(emailStr);
        final String phone = CommonMethods.getUpdatedString(phoneStr);
        final String message = CommonMethods.getUpdatedString(messageStr);
        if (name.equals("")) {
            error = "Name field is empty";
        } else if (email.equals("")) {
            error = "Email field is empty";
        } else if (!CommonMethods.isEmailValid(email)) {
            error = "Email is not valid.";
        } else if (!phone.equals("") && (phone.length() < 7 || phone.length() > 15)) {
            error = "Phone number is not in correct format.";
        } else if (message.equals("")) {
            error = "Message field is empty";
        }
        // An empty error string means every check passed.
        if (error.equals("")) {
            Utils.showProgressDialog(context);
            SendMessageHandler.setSendMessageListner(new SendMessageListener() {
                // evaluateJavascript exists only from API 19, which this annotation marks.
                @TargetApi(Build.VERSION_CODES.KITKAT)
                @Override
                public void onResponse(SendMessageResponse sendMessageResponse) {
                    // An error value of "0" means success. getError() must not be null here.
                    if (sendMessageResponse.getError().equals("0")) {
                        // The server text is shown when present; otherwise a fixed fallback text
                        // is shown.
                        if (sendMessageResponse.getMsg() == null || sendMessageResponse.getMsg().equals("")) {
                            Utils.showMessage(context, "Message sent successfully.");
                        } else {
                            Utils.showMessage(context, sendMessageResponse.getMsg());
                        }

                        // Four scripts clear the inputs with ids nam, email, phone and message.
                        // Their returned values are ignored.
                        webView.evaluateJavascript("(function() { return (document.getElementById('nam').value=''); })();", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });
                        webView.evaluateJavascript("(function() { return (document.getElementById('email').value=''); })();", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });
                        webView.evaluateJavascript("(function() { return (document.getElementById('phone').value=''); })();", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });
                        webView.evaluateJavascript("(function() { return (document.getElementById('message').value=''); })();", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });
                        // The progress dialog is hidden in both the success and the failure
                        // branch.
                        Utils.hideProgressDialog();
                    } else {
                        if (sendMessageResponse.getMsg() == null || sendMessageResponse.getMsg().equals("")) {
                            Utils.showMessage(context, "Failed to send message.");
                        } else {
                            Utils.showMessage(context, sendMessageResponse.getMsg());
                        }
                        Utils.hideProgressDialog();
                    }
                }
            });
            // The arguments are passed in the order email, message, name, phone, which differs
            // from this method's own parameter order.
            SendMessageHandler.sendMessage(context, email, message, name, phone);
        } else {
            Utils.showMessage(context, error);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        // Returning false lets the SearchView carry out its default submit action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Returning false on each keystroke leaves the list as it is.
        return false;
    }

    /**
     * Looks up the row's views once so that binding does not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final SmartImageView ivLogo;
        public final ImageButton ibLike;
        public final LinearLayout llView;
        /**
         * Set on every bind and read by the row's click listener.
         */
        public List mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ibLike = (ImageButton) mView.findViewById(R.id.ibLike);
            ivLogo = (SmartImageView) mView.findViewById(R.id.ivLogo);
            llView = (LinearLayout) mView.findViewById(R.id.llView);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + "'";
        }
    }
}

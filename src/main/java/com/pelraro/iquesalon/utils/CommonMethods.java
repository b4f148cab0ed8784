/*
 * Static UI and storage helpers: fragment switching with default slide animations, a simple email
 * pattern check, unquoting of JSON string results, view inflation, keyboard hiding wired through a
 * whole view tree, a network check, an iOS-style alert, and reads and writes of named private
 * preferences. Most helpers catch exceptions and fall back to false, null or an empty string
 * instead of throwing.
 */
package com.pelraro.iquesalon.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.fragments.BaseFragment;
import com.gdacciaro.iOSDialog.iOSDialog;
import com.gdacciaro.iOSDialog.iOSDialogBuilder;
import com.gdacciaro.iOSDialog.iOSDialogClickListener;

import org.json.JSONException;
import org.json.JSONTokener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonMethods {
    /**
     * Replaces whatever is in the container with the fragment. The context must be a
     * FragmentActivity or the cast throws. An animation of 0 picks the slide default, and -1 for
     * both turns animation off. For example, (0, 0) gives slide_in_right and slide_out_left on
     * entry, and slide_in_left and slide_out_right when popped.
     */
    public static void callFragment(BaseFragment fragment, int container, int entryAnimation, int exitAnimation, Context context, boolean addToBackStack)
    {
        FragmentActivity activity = (FragmentActivity)context;
        FragmentTransaction trans = activity.getSupportFragmentManager().beginTransaction();
        trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        entryAnimation = entryAnimation == 0 ? R.anim.slide_in_right : entryAnimation;
        exitAnimation = exitAnimation == 0 ? R.anim.slide_out_left : exitAnimation;

        // Pop animations mirror the entry ones: a fade stays a fade, and anything else slides back
        // the opposite way.
        int popEntryAnim = entryAnimation == R.anim.fade_in ? R.anim.fade_in : R.anim.slide_in_left;
        int popExitAnim = exitAnimation == R.anim.fade_out ? R.anim.fade_out : R.anim.slide_out_right;

        // This runs after the 0 defaults, so -1 is not replaced and passes this test; all four
        // become 0, meaning no animation.
        if(entryAnimation == -1 && exitAnimation == -1)
            entryAnimation = exitAnimation = popEntryAnim = popExitAnim = 0;

        trans.setCustomAnimations(entryAnimation, exitAnimation, popEntryAnim, popExitAnim);
        trans.replace(container, fragment, fragment.getFragmentTag());
        if (addToBackStack)
            trans.addToBackStack(fragment.getFragmentTag());
        else
        if(activity.getSupportFragmentManager().getBackStackEntryCount() > 0)
            activity.getSupportFragmentManager().popBackStack();
        trans.commit();

    }
    public static boolean isEmailValid(String email){
        try{
            Pattern pattern;
            Matcher matcher;
            String EMAIL_PATTERN = ".+@.+\\.[a-z]+";
            pattern = Pattern.compile(EMAIL_PATTERN);
            matcher = pattern.matcher(email);
            return matcher.matches();
        }
        catch(Exception ex)
        {

            return false;
        }
    }
    // Reads the JSON string that evaluateJavascript gives for string results: the surrounding
    // quotes go and escapes such as \n or \" become the characters typed.
    public static String getUpdatedString(String str) {
        String returnStr = str;
        // Strings shorter than two characters, or not wrapped in double quotes, come back
        // unchanged.
        if (str.length() > 1 && str.charAt(0) == '"' && str.charAt(str.length() - 1) == '"') {
            try {
                returnStr = (String) new JSONTokener(str).nextValue();
            } catch (JSONException e) {
                // If the JSON reader rejects the contents, only the outer quotes are dropped and
                // the escapes are left as they are.
                returnStr = str.substring(1, str.length() - 1);
            }
        }
        return returnStr;
    }
    public static View createView(Context c, int resource, ViewGroup parent)
    {
        try
        {
            LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false, so parent only supplies layout params and the caller must add
            // the view itself; any inflation error yields null.
            return inflater.inflate(resource, parent, false);
        } catch (Exception ex) {
            return null;
        }
    }
    /**
     * Walks the view tree depth-first from view. Every view that is not an EditText, including
     * container views, gets a listener that hides the keyboard on touch. Any touch listener
     * already set on those views is replaced.
     */
    public static void setupUI(View view, final  Context context) {

        //Set up touch listener for non-text box views to hide keyboard.
        if(!(view instanceof EditText)) {

            view.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    hideSoftKeyboard(view, context);
                    // Returning false leaves the touch unconsumed, so clicks and scrolling on the
                    // view still work.
                    return false;
                }

            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupUI(innerView, context);
            }
        }
    }
    public static void hideSoftKeyboard(View v, Context context){
        try
        {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any failure, for example a view with no window token or a missing service, is
            // ignored silently.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        catch(Exception ex)
        {

        }

    }
    public static boolean isNetworkAvailable(Context context) {
        try
        {
            ConnectivityManager conectivtyManager = (ConnectivityManager)context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = conectivtyManager.getActiveNetworkInfo();
            // True only when there is an active network and it reports connected; any exception
            // prints its trace and gives false.
            return activeNetwork != null &&
                    activeNetwork.isConnected();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return false;
    }
    /**
     * Shows a cancelable dialog titled "Alert!" with the message as subtitle and a bold Ok button
     * that only dismisses it.
     */
    public static void showMessage(Context context, String message)
    {
        iOSDialogBuilder builder = new iOSDialogBuilder(context)
                .setTitle("Alert!").setSubtitle(message)
                .setBoldPositiveLabel(true).setCancelable(true);

        iOSDialogClickListener ok = new iOSDialogClickListener() {
            @Override
            public void onClick(iOSDialog dialog) {
                dialog.dismiss();
            }
        };
        builder.setPositiveListener("Ok",ok);
        iOSDialog dialog = builder.build();
        dialog.show();
    }
    public static void setStringPreference(Context context, String preferenceName, String key, String value) {
        try
        {
            SharedPreferences activityLogPref;
            activityLogPref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            SharedPreferences.Editor activityLogEdit = activityLogPref.edit();
            activityLogEdit.putString(key, value);
            // apply writes to disk in the background, so a read right after sees the new value in
            // memory. Exceptions are swallowed.
            activityLogEdit.apply();
        }
        catch (Exception er)
        {

        }
    }
    public static String getStringPreference(Context context, String preferenceName, String key, String defaultValue) {
        try
        {
            SharedPreferences activityLogPref;
            activityLogPref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            return activityLogPref.getString(key, defaultValue);
        }
        catch (Exception er)
        {
            // On any failure this returns "" rather than defaultValue, so callers can get "" even
            // when they passed another default.
            return "";

        }
    }

}

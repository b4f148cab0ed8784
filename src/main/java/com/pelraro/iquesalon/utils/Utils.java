/*
 * Static helpers shared across screens. They keep one app-wide progress dialog, show alerts and
 * toasts, and swap fragments in a container without animation. They also store and read login data
 * and flags in the default SharedPreferences, order and filter salon lists, and convert between
 * the server's "yyyy-MM-dd HH:mm" text and Calendar or display strings. The progress dialog is the
 * only mutable state: showProgressDialog replaces it and hideProgressDialog dismisses it, so calls
 * are expected in that pair order.
 */
package com.pelraro.iquesalon.utils;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.fragments.BaseFragment;
import com.pelraro.iquesalon.object.Salon;
import com.pelraro.iquesalon.object.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Utils {

    /**
     * Holds the one progress dialog across every screen, along with the Context it was built from,
     * until the next show replaces it.
     */
    private static ProgressDialog pgDialog;

    /**
     * Dismisses any dialog still showing before making a new one, so at most one is on screen. It
     * is not cancelable, so only hideProgressDialog closes it. Failures, such as a finishing
     * activity, are ignored.
     */
    public static void showProgressDialog(Context context) {
        try {
            if (pgDialog != null) {
                pgDialog.dismiss();
            }
            pgDialog = new ProgressDialog(context);
            pgDialog.setCancelable(false);
            pgDialog.show();
        } catch (Exception ex) {
        }
    }

    /**
     * The field keeps its reference after dismissal, so repeated calls just dismiss the same
     * dialog again.
     */
    public static void hideProgressDialog() {
        try {
            if (pgDialog != null) {
                pgDialog.dismiss();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * An empty message is replaced with a generic server text. A null message throws here because
     * equals is called on it. The dialog is not cancelable, so only OK closes it.
     */
    public static void showMessage(Context context, String message) {
        message = (message.equals("")) ? "No error message has received from server." : message;

        AlertDialog.Builder builder1 = new AlertDialog.Builder(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        builder1.setMessage(message);
        builder1.setCancelable(false);
        builder1.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.M)
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });


        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Replaces the content of R.id.container_body with no animations. commitAllowingStateLoss does
     * not throw after the activity saved its state, but the change can then be lost on restore.
     * Unlike CommonMethods.callFragment, it never pops the back stack.
     */
    public static void switchToFragment(FragmentActivity activity, BaseFragment fragment, boolean addToBackStack) {
        Log.d("DEBUG_KEY", "Previous stack Count " + activity.getSupportFragmentManager().getBackStackEntryCount());
        FragmentTransaction trans = activity.getSupportFragmentManager().beginTransaction();

        trans.setCustomAnimations(0, 0, 0, 0);
        trans.replace(R.id.container_body, fragment, fragment.getFragmentTag());

        if (addToBackStack == true)
            trans.addToBackStack(fragment.getFragmentTag());
        trans.commitAllowingStateLoss();
    }

    /**
     * Same as switchToFragment, but into a caller-chosen container.
     */
    public static void switchToFragmentHome(FragmentActivity activity, BaseFragment fragment, boolean addToBackStack, int containerId) {
        Log.d("DEBUG_KEY", "Previous stack Count " + activity.getSupportFragmentManager().getBackStackEntryCount());
        FragmentTransaction trans = activity.getSupportFragmentManager().beginTransaction();

        trans.setCustomAnimations(0, 0, 0, 0);
        trans.replace(containerId, fragment, fragment.getFragmentTag());

        if (addToBackStack == true)
            trans.addToBackStack(fragment.getFragmentTag());
        trans.commitAllowingStateLoss();
    }

    public static void showLoger(String s) {
        Log.d(Constents.DEBUG_KEY, s);
    }

    /**
     * Same check as CommonMethods.isNetworkAvailable, but without a catch, so a failure here
     * reaches the caller.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    public static void showToast(Context context, String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Two separate synchronous commits, each writing one key to the default preferences;
     * getCrdentials reads them back.
     */
    public static void saveUserNamePassword(Context context, String userName, String password) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putString(Constents.KEY_USER_NAME, userName).commit();
        pref.edit().putString(Constents.KEY_PASSWORD, password).commit();

    }

    public static void saveReset(Context context, String loginStatus) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putString("RESET", loginStatus).commit();
    }

    /**
     * Returns "" when nothing has been saved under "RESET".
     */
    public static String getReset(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String save = pref.getString("RESET", "");
        return save;
    }

    /**
     * Missing values come back as "", and the saved user name is placed in the User's email field.
     */
    public static User getCrdentials(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String userName = pref.getString(Constents.KEY_USER_NAME, "");
        String password = pref.getString(Constents.KEY_PASSWORD, "");

        User user = new User();
        user.setEmail(userName);
        user.setPassword(password);
        return user;
    }

    /**
     * Moves favourites to the front and keeps the relative order within each group. It also
     * removes the favourites from the caller's list, so that list must be modifiable. For example,
     * [A, B*, C*, D] gives [B, C, A, D] and leaves the input as [A, D].
     */
    public static List<Salon> makeFavFist(List<Salon> salons) {
        List<Salon> salonsNew = new ArrayList<>();

        for (int i = 0; i < salons.size(); i++) {
            if (salons.get(i).isFavourite()) {
                salonsNew.add(salons.get(i));
                salons.remove(i);
                // the next element has shifted into index i
                i--;
            }
        }
        salonsNew.addAll(salons);
        return salonsNew;
    }

    /**
     * Formats in the device's default time zone, with a 24-hour clock; for example 2:07 pm becomes
     * "14:07" in the time part.
     */
    public static String getServerDateStr(Calendar cal) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        String serverTime = formatter.format(cal.getTime());
        return serverTime;
    }

    /**
     * Keeps salons whose title contains query as a case-sensitive substring, in their original
     * order; a salon with a null title throws.
     */
    public static ArrayList<Salon> filterSalons(List<Salon> salons, String query) {

        ArrayList<Salon> salonsList = new ArrayList<>();
        for (int i = 0; i < salons.size(); i++) {
            if (salons.get(i).getTitle().contains(query)) {
                salonsList.add(salons.get(i));
            }
        }
        return salonsList;
    }

    /**
     * Parses the server format in the default time zone. If parsing fails, the trace is printed
     * and the calendar keeps the current time, so callers cannot tell a bad string from now.
     */
    public static Calendar initCalendar(String dateStr) {

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            cal.setTime(format.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal;
    }

    public static String getTime(Calendar cal) {
        // 12-hour clock with an am/pm marker, so 14:07 becomes "02:07" followed by the locale's pm
        // text.
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
        String time = format.format(cal.getTime());

        return time;
    }

    public static String getDate(Calendar cal) {
        // Day, short month name in the default locale, then a four-digit year.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
        String date = format.format(cal.getTime());

        return date;
    }
    /**
     * Same as CommonMethods.getStringPreference: on any failure it returns "", not defaultValue.
     */
    public static String getStringPreference(Context context, String preferenceName, String key, String defaultValue) {
        try
        {
            SharedPreferences activityLogPref;
            activityLogPref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            return activityLogPref.getString(key, defaultValue);
        }
        catch (Exception er)
        {
            return "";

        }
    }
    public static void setStringPreference(Context context, String preferenceName, String key, String value) {
        try
        {
            SharedPreferences activityLogPref;
            activityLogPref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            SharedPreferences.Editor activityLogEdit = activityLogPref.edit();
            activityLogEdit.putString(key, value);
            activityLogEdit.apply();
        }
        catch (Exception er)
        {

        }
    }
    /**
     * Removes the fragment using only the enter and exit animations given. The context must be a
     * FragmentActivity. Plain commit throws IllegalStateException if it runs after the activity
     * has saved its state.
     */
    public static void removeFragment(Fragment fragment,  int entryAnimation, int exitAnimation, Context context)
    {

        FragmentActivity activity = (FragmentActivity)context;
        FragmentTransaction trans = activity.getSupportFragmentManager().beginTransaction();
        trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        trans.setCustomAnimations(entryAnimation, exitAnimation);
        trans.remove(fragment);
        trans.commit();
    }
}

/*
 * Tests the ME tab of MainActivity under Robolectric with a user who signed in through
 * LoginActivity. openMe builds that state: sign-up, shop chosen on the server, login, default-shop
 * preference and reset flag; showMe then loads the default shop into Cache and opens tab 3. Every
 * later helper reads the activity that showMe leaves in main. Screens pushed over the tabs are
 * found in container_body by top. Server replies are awaited through Wait.until and takeMessage,
 * which dismisses each dialog so that the next one can be read.
 */
package com.pelraro.iquesalon;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.pelraro.iquesalon.activity.LoginActivity;
import com.pelraro.iquesalon.activity.MainActivity;
import com.pelraro.iquesalon.activity.SplashActivity;
import com.pelraro.iquesalon.constents.Cache;
import com.pelraro.iquesalon.fragments.BookingsFragment;
import com.pelraro.iquesalon.fragments.ConditionFragment;
import com.pelraro.iquesalon.fragments.DefaultSalonFragment;
import com.pelraro.iquesalon.fragments.FollowUsFragment;
import com.pelraro.iquesalon.fragments.PrivacyFragment;
import com.pelraro.iquesalon.fragments.SettingsFragment;
import com.pelraro.iquesalon.fragments.SupportFragment;
import com.pelraro.iquesalon.fragments.UserDetailFragment;
import com.pelraro.iquesalon.fragments.WebViewFragment;
import com.pelraro.iquesalon.handler.SalonListHandler;
import com.pelraro.iquesalon.handler.UpdateProfileHandler;
import com.pelraro.iquesalon.object.SignupResponse;
import com.pelraro.iquesalon.object.UserDetail;
import com.pelraro.iquesalon.utils.CommonMethods;
import com.pelraro.iquesalon.utils.Utils;

import dk.nodes.filepicker.FilePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ME tab (ProfileFragment, tab 3 of MainActivity) with a user signed in through
 * LoginActivity whose default shop is loaded, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Every sign-up and sign-in here uses this password. The update test changes it only for its
     * own freshly made user.
     */
    private static final String PASSWORD = "secret12";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by showMe, or directly in tabsOpenBeforeAShopIsChosen; it is null before either runs.
     */
    private MainActivity main;

    @Before
    public void reset() {
        // Cache's fields are static, so they are cleared before each test to keep an earlier user
        // or shop list from carrying over.
        Cache.currentUser = new UserDetail();
        Cache.shopListResponse = null;
    }

    // ---- jobs ----

    @Test
    public void headerShowsUserAndShop() throws Exception {
        openMe("Ana Lopez", Users.uniqueEmail("me"), "1");
        assertEquals("Ana Lopez", text(R.id.tvName));
        assertEquals("Harbour Cuts", text(R.id.tvShop));
    }

    @Test
    public void currentQueuingAndMyAppointmentsOpenTheirPages() throws Exception {
        openMe("Ana Lopez", Users.uniqueEmail("me"), "1");
        // The user id forms the last path segment of both page URLs checked below.
        String user = Cache.currentUser.getId();

        click(R.id.llCurrentQueuing);
        WebViewFragment queue = (WebViewFragment) top();
        assertEquals("https://apphost.example/public/queue_list_mobile/1/" + user, shadowOf(queue.webview).getLastLoadedUrl());
        // The queue page shows its refresh button and time row. The appointments page below keeps
        // the refresh button hidden.
        assertEquals(View.VISIBLE, queue.getView().findViewById(R.id.btnRefresh).getVisibility());
        assertEquals(View.VISIBLE, queue.getView().findViewById(R.id.llTime).getVisibility());
        // Back removes the pushed page, leaving container_body empty.
        back(queue);
        assertNull(top());

        click(R.id.llMyAppointments);
        WebViewFragment appointments = (WebViewFragment) top();
        assertEquals("https://apphost.example/public/appointment_list_mobile/1/" + user, shadowOf(appointments.webview).getLastLoadedUrl());
        assertEquals(View.GONE, appointments.getView().findViewById(R.id.btnRefresh).getVisibility());
    }

    @Test
    public void aboutUsShowsShopAndAppAndSendsMessage() throws Exception {
        openMe("Ana Lopez", Users.uniqueEmail("me"), "1");
        click(R.id.llAboutUs);
        WebViewFragment page = waitForPage();
        assertEquals("About IQs", title(page));
        String html = shadowOf(page.webview).getLastLoadDataWithBaseURL().data;
        for (String part : new String[]{"Jamie Fade", "Priya Shears", "Omar Blade", "Skin Fade", "Hot Towel Shave",
                "IQUE Salon lets you join your barber"})
            assertTrue(part, html.contains(part));
        // Neither of these placeholder markers may remain after the page's HTML is filled in.
        assertFalse(html.contains("##aboutus") || html.contains("%@"));

        FormWebView form = send(page, "Ana", "ana@example.com", "07700900999", "Hello");
        assertEquals("Message sent successfully.", takeMessage());
        // A successful send empties the form's message field.
        assertEquals("", form.values.get("message"));
    }

    @Test
    public void aboutSalonShowsShopAndChecksTheForm() throws Exception {
        openMe("Ana Lopez", Users.uniqueEmail("me"), "1");
        click(R.id.llAboutSalon);
        WebViewFragment page = waitForPage();
        assertEquals("Harbour Cuts", title(page));
        String html = shadowOf(page.webview).getLastLoadDataWithBaseURL().data;
        for (String part : new String[]{"A friendly barbershop by the harbour", "Jamie Fade", "Beard Trim"})
            assertTrue(part, html.contains(part));

        // An invalid email is caught before sending, and the message field keeps its text.
        FormWebView form = send(page, "Ana", "not-an-email", "", "Hello");
        assertEquals("Email is not valid.", takeMessage());
        assertEquals("Hello", form.values.get("message"));
        send(page, "Ana", "ana@example.com", "", "Hello");
        assertEquals("Message sent successfully.", takeMessage());
        // a message of spaces passes the form's checks and the server refuses it
        send(page, "Ana", "ana@example.com", "", "   ");
        assertEquals("Please give your email and a message.", takeMessage());
        // After the server's refusal, no progress dialog is left showing.
        assertFalse(progressShowing());
    }

    @Test
    public void settingsPagesOpenAndGoBack() throws Exception {
        openMe("Ana Lopez", Users.uniqueEmail("me"), "1");
        click(R.id.llSettings);
        Fragment settings = top();
        assertTrue(settings instanceof SettingsFragment);
        // Each row gives the setting's row id, the fragment class it opens, and the ending that
        // fragment's loaded URL must have.
        Object[][] rows = {{R.id.llSupport, SupportFragment.class, "https://appbackend.example/public/support"},
                {R.id.llTermsAndCondition, ConditionFragment.class, "/public/terms_conditions"},
                {R.id.llPrivacyPolicy, PrivacyFragment.class, "/public/privacy_policy"}};
        for (Object[] row : rows) {
            clickIn(top(), (Integer) row[0]);
            Fragment page = top();
            assertEquals(row[1], page.getClass());
            String url = shadowOf((WebView) page.getView().findViewById(R.id.webview)).getLastLoadedUrl();
            assertTrue(url, url.endsWith((String) row[2]));
            back(page);
            assertTrue(top() instanceof SettingsFragment);
        }
        // Leaving the settings with no focused view must also close them.
        backUnfocused(top());
        assertNull(top());
    }

    @Test
    public void followUsOpensItsPage() throws Exception {
        openMe("Ana Lopez", Users.uniqueEmail("me"), "1");
        click(R.id.llFollowUs);
        Fragment page = top();
        assertTrue(page instanceof FollowUsFragment);
        String url = shadowOf((WebView) page.getView().findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/public/likeus"));
        back(page);
        assertNull(top());
    }

    @Test
    public void userDetailsShowAndUpdateTheUser() throws Exception {
        String email = Users.uniqueEmail("me");
        openMe("Ana Maria Lopez", email, "1");
        click(R.id.llProfile);
        Fragment details = top();
        // A three-word name is split at the first space: the first word is the first name, and the
        // rest is the last name.
        assertEquals("Ana", field(details, R.id.etFirstName));
        assertEquals("Maria Lopez", field(details, R.id.etLastName));
        assertEquals(email, field(details, R.id.etEmail));

        ((EditText) details.getView().findViewById(R.id.etPhoneNumber)).setText("07700900555");
        ((Spinner) details.getView().findViewById(R.id.spnrGender)).setSelection(2);
        clickIn(details, R.id.btnUpdate);
        assertEquals("Profile updated successfully", takeMessage());
        // A successful update closes the details screen.
        assertNull(top());

        UserDetail stored = signIn(email, PASSWORD);
        assertEquals("Ana Maria Lopez", stored.getName());
        assertEquals("07700900555", stored.getContactNumber());
        assertEquals("Female", stored.getGender());

        // shown again from the signed-in user, the gender once the spinner's delay has passed
        Cache.currentUser = stored;
        click(R.id.llProfile);
        details = top();
        // The spinner's selection is applied after a delay, so the clock is moved on 200 ms before
        // the fields are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("07700900555", field(details, R.id.etPhoneNumber));
        assertEquals(2, ((Spinner) details.getView().findViewById(R.id.spnrGender)).getSelectedItemPosition());
        assertEquals("Female", field(details, R.id.etGender));
    }

    @Test
    public void pickedPictureIsShownAndBecomesTheAvatar() throws Exception {
        String email = Users.uniqueEmail("me");
        openMe("Ana Lopez", email, "1");
        click(R.id.llProfile);
        Fragment details = top();
        clickIn(details, R.id.ivUserProfile);
        // Tapping the picture starts the file picker for a result.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(FilePickerActivity.class.getName(), pick.getComponent().getClassName());

        File picture = File.createTempFile("face", ".jpg");
        // Writes a 64x48 JPEG and returns it as the picked file; the details view must then show
        // exactly that size.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertPicture((ImageView) details.getView().findViewById(R.id.ivUserProfile));

        // the stand-in keeps it: the user signs in with it, and the ME header loads it
        Wait.until(() -> !signIn(email, PASSWORD).getAvatar().isEmpty());
        Cache.currentUser = signIn(email, PASSWORD);
        showMe();
        ImageView header = (ImageView) main.findViewById(R.id.ivUserProfile);
        // Picasso hands over its downloads in batches 200 ms apart, on the test's clock
        Wait.until(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            return header.getDrawable() instanceof BitmapDrawable;
        });
        assertPicture(header);
    }

    @Test
    public void resetLogsOutAndTheNextStartAsksToSignIn() throws Exception {
        openMe("Ana Lopez", Users.uniqueEmail("me"), "1");
        click(R.id.llReset);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        // Confirming the reset clears the reset flag, starts LoginActivity and finishes
        // MainActivity. A new SplashActivity then also goes to LoginActivity.
        assertEquals("", Utils.getReset(main));
        assertEquals(LoginActivity.class.getName(), started(main));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    // ---- branches ----

    @Test
    public void hiddenRowsForShopWithoutAppointmentsAndAccountWithoutEmail() throws Exception {
        // a Facebook account is registered with its Facebook id as the email
        openMe("Fiona Banks", String.valueOf(System.nanoTime()), "2");
        // Shop 2 has no appointments row on the ME tab.
        assertEquals(View.GONE, main.findViewById(R.id.llMyAppointments).getVisibility());
        click(R.id.llProfile);
        Fragment details = top();
        assertEquals(View.GONE, details.getView().findViewById(R.id.llEmail).getVisibility());
        assertEquals(View.GONE, details.getView().findViewById(R.id.llChangePassword).getVisibility());
        backUnfocused(details);
        assertNull(top());
    }

    @Test
    public void tabsOpenBeforeAShopIsChosen() throws Exception {
        Users.signUp("Ana Lopez", Users.uniqueEmail("me"), PASSWORD);
        // An empty reset flag means no shop has been chosen. The appointment page under the
        // bookings tab then loads no URL, and the ME tab hides the shop row.
        Utils.saveReset(app, "");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setCurrentTab(1);
        shadowOf(getMainLooper()).idle();
        Fragment booking = main.getSupportFragmentManager().findFragmentByTag(BookingsFragment.getName());
        ((TabHost) booking.getView()).setCurrentTab(1);
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(((WebViewFragment) booking.getChildFragmentManager().findFragmentByTag("Appointment")).webview).getLastLoadedUrl());
        main.setCurrentTab(3);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.tvShop).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llMyAppointments).getVisibility());
    }

    @Test
    public void wrongCurrentPasswordMismatchedConfirmationAndResetNoChangeNothing() throws Exception {
        String email = Users.uniqueEmail("me");
        openMe("Ana Lopez", email, "1");
        click(R.id.llProfile);
        Fragment details = top();
        ((EditText) details.getView().findViewById(R.id.etFirstName)).setText("Changed");
        ((EditText) details.getView().findViewById(R.id.etPassword)).setText("wrong-one");
        ((EditText) details.getView().findViewById(R.id.etNewPassword)).setText("newpass12");
        clickIn(details, R.id.btnUpdate);
        // A wrong current password is rejected, the details screen stays open, and the name on the
        // server is unchanged.
        assertEquals("error: The current password is wrong", takeMessage());
        assertTrue(top() instanceof UserDetailFragment);
        assertEquals("Ana Lopez", signIn(email, PASSWORD).getName());
        ((EditText) details.getView().findViewById(R.id.etPassword)).setText(PASSWORD);
        ((EditText) details.getView().findViewById(R.id.etConfirmPassword)).setText("newpass13");
        clickIn(details, R.id.btnUpdate);
        assertEquals("error: The new passwords do not match", takeMessage());
        // Signing in with the old password still works, so the mismatched new passwords changed
        // nothing.
        signIn(email, PASSWORD);
        back(details);
        assertNull(top());

        click(R.id.llReset);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog and leaves the reset flag "1", starts nothing and
        // keeps the activity running.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertEquals("1", Utils.getReset(main));
        assertNull(started(main));
        assertFalse(main.isFinishing());
    }

    @Test
    public void updateProfileHandlerSendsTheNewPasswordAndPhone() throws Exception {
        String email = Users.uniqueEmail("me");
        UserDetail user = Users.signUp("Ana Lopez", email, PASSWORD);
        SignupResponse[] reply = {null};
        UpdateProfileHandler.setUpdateProfileListener(r -> reply[0] = r);
        UpdateProfileHandler.updateProfile(app, user, "Select Gender", PASSWORD, "newpass12", "", "", null);
        Wait.until(() -> reply[0] != null);
        assertEquals("0", reply[0].getError());
        // After the update, the new password signs in.
        assertEquals("0", Users.logIn(email, "newpass12").getError());

        reply[0] = null;
        // This call changes only the phone number, which the reply's user detail then carries.
        UpdateProfileHandler.updateProfile(app, user, "Select Gender", "", "", "", "5550123", null);
        Wait.until(() -> reply[0] != null);
        assertEquals("5550123", reply[0].getUserDetail().getContactNumber());
    }

    // ---- helpers ----

    /**
     * Registers a user, makes shopId its default shop, signs it in through LoginActivity, loads
     * the default shop as the home tab does and opens MainActivity's ME tab.
     */
    private void openMe(String name, String email, String shopId) throws Exception {
        UserDetail user = Users.signUp(name, email, PASSWORD);
        Users.chooseShop(user.getId(), shopId);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etxtEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etxtPassword)).setText(PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        // Login finishes asynchronously after the server replies, and must start MainActivity.
        Wait.until(login::isFinishing);
        assertEquals(MainActivity.class.getName(), started(login));

        // what choosing the shop in the shop list leaves behind
        CommonMethods.setStringPreference(app, app.getString(R.string.app_name), app.getString(R.string.byDefaultSaloon), shopId);
        Utils.saveReset(app, "1");
        showMe();
    }

    /** Loads the default shop as the home tab does, starts MainActivity and opens the ME tab. */
    private void showMe() throws Exception {
        // Nulling the cache first lets the wait tell the new reply apart from an old one.
        Cache.shopListResponse = null;
        SalonListHandler.setShopListResponseListener(r -> Cache.shopListResponse = r);
        SalonListHandler.getDefaultShop(app, Cache.currentUser.getId());
        Wait.until(() -> Cache.shopListResponse != null);

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the home tab's requests are answered before the ME tab is used
        Wait.until(() -> shadowOf(DefaultSalonFragment.webview).getLastLoadDataWithBaseURL() != null);
        // Index 3 is the ME tab.
        main.setCurrentTab(3);
        shadowOf(getMainLooper()).idle();
    }

    /** The picked 64x48 picture is what the view shows. */
    private static void assertPicture(ImageView view) {
        // This cast requires the view to show a BitmapDrawable; the test fails otherwise.
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(64, shown.getWidth());
        assertEquals(48, shown.getHeight());
    }

    private static UserDetail signIn(String email, String password) throws Exception {
        SignupResponse reply = Users.logIn(email, password);
        // Asserting error "0" here makes a failed sign-in fail at the point of the call.
        assertEquals("0", reply.getError());
        return reply.getUserDetail();
    }

    /** The activity the given one started last, or null. */
    private static String started(Activity activity) {
        // getNextStartedActivity takes the intent off the shadow's list, so a second call sees the
        // next one, or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String field(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static String title(Fragment fragment) {
        return field(fragment, R.id.txtTitle);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // Idling after the click lets the fragment transaction or dialog it triggers run before
        // any check.
        shadowOf(getMainLooper()).idle();
    }

    private static void clickIn(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void back(Fragment fragment) {
        // Robolectric's getCurrentFocus answers only what it is told; a device reports the
        // focused view, which the screens' Back buttons use to close the keyboard
        shadowOf(main).setCurrentFocus(main.getWindow().getDecorView().findFocus());
        clickIn(fragment, R.id.btnBack);
    }

    /** Back with no view focused, as when the keyboard was never opened. */
    private void backUnfocused(Fragment fragment) {
        shadowOf(main).setCurrentFocus(null);
        clickIn(fragment, R.id.btnBack);
    }

    private static boolean progressShowing() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** The screen pushed over the tabs, or null. */
    private Fragment top() {
        // Null when no screen has been pushed over the tabs.
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private WebViewFragment waitForPage() throws Exception {
        // The wait needs both a WebViewFragment on top and its HTML loaded, since the page content
        // comes from the server.
        Wait.until(() -> top() instanceof WebViewFragment
                && shadowOf(((WebViewFragment) top()).webview).getLastLoadDataWithBaseURL() != null);
        return (WebViewFragment) top();
    }

    /** Fills the page's form (through the stand-in renderer) and follows its Send link. */
    private FormWebView send(WebViewFragment page, String name, String email, String phone, String message) {
        // The client is read from the page's own WebView before that WebView is replaced with the
        // form.
        WebViewClient client = shadowOf((WebView) page.getView().findViewById(R.id.webview)).getWebViewClient();
        FormWebView form = new FormWebView(main, name, email, phone, message);
        // After this, the fragment reads the field values from the FormWebView.
        page.webview = form;
        client.shouldOverrideUrlLoading(form, "inapp://sendMessage");
        return form;
    }

    /** Waits for a message dialog, returns its text and closes it. */
    private static String takeMessage() throws Exception {
        Wait.until(() -> message() != null);
        String text = message();
        // The dialog is dismissed so that the next takeMessage waits for a new one instead of
        // rereading this one.
        ShadowDialog.getLatestDialog().dismiss();
        return text;
    }

    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(android.R.id.message);
        // Returns null when there is no dialog, when it is hidden, or when its message is missing
        // or empty.
        return view == null || view.getText().length() == 0 ? null : view.getText().toString();
    }
}

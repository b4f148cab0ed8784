/*
 * Runs the default-shop flow end to end under Robolectric, against the server that the app's
 * handlers and Users talk to. Each test signs up a fresh user, then either picks a shop in
 * SalonListFragment's list or stores a default shop and starts MainActivity through openHome, so
 * that the home tab's WebView gets its HTML. The helpers share state: openHome reads pageClient
 * from DefaultSalonFragment's static webview, and link and send call it, so openHome must run
 * before either of them. Server replies arrive asynchronously, so checks wait through Wait.until.
 * Expected figures such as waiting time and queue position are computed from todaysCountByBarber
 * rather than fixed in the test.
 */
package com.pelraro.iquesalon;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;


import com.pelraro.iquesalon.activity.MainActivity;
import com.pelraro.iquesalon.constents.Cache;
import com.pelraro.iquesalon.fragments.BookingsFragment;
import com.pelraro.iquesalon.fragments.DefaultSalonFragment;
import com.pelraro.iquesalon.fragments.GroupListFragment;
import com.pelraro.iquesalon.fragments.SalonListFragment;
import com.pelraro.iquesalon.fragments.WebViewFragment;
import com.pelraro.iquesalon.handler.QueueHandler;
import com.pelraro.iquesalon.handler.SalonListHandler;
import com.pelraro.iquesalon.object.Appointment;
import com.pelraro.iquesalon.object.DefaultShopResponse;
import com.pelraro.iquesalon.object.UserDetail;
import com.pelraro.iquesalon.object.UserQueueResponse;
import com.pelraro.iquesalon.utils.Constents;
import com.pelraro.iquesalon.utils.Utils;
import com.pelraro.iquesalon.views.image.SmartImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing the default shop and its home page (tab 0 of MainActivity): the page filled from the
 * server, joining the queue, the page's links and its message form.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The application context, used for preferences and for the handler calls that need a Context.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Null until openHome runs; link and send dereference it, so both depend on openHome having
     * been called first.
     */
    private WebViewClient pageClient;  // the one the home page's fragment set
    /**
     * Today's date in the yyyy-MM-dd form that queue passes to QueueHandler. It is computed once
     * per test instance from the JVM clock.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /**
     * Cache's fields are static and outlive a test. Each test therefore starts with an empty
     * current user and no cached shop list, so an earlier test's user or shops cannot leak into
     * it.
     */
    @Before
    public void reset() {
        Cache.currentUser = new UserDetail();
        Cache.shopListResponse = null;
    }

    // ---- 1. choosing the default shop ----

    @Test
    public void choosingAShopFromTheListMakesItTheHomePage() throws Exception {
        signUp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = shopList(main);

        // "harbour" has at least three letters, so the list is filtered, and exactly one shop
        // matches.
        type(main, "harbour");
        assertEquals(1, list.getAdapter().getItemCount());
        tapRow(list, 0);
        // The confirmation is the most recently shown dialog. Its negative button must leave the
        // preference untouched, which shows as the "" default that defaultShop returns.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you Sure , You want Harbour Cuts as your default Shop", message(confirm));
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("No stores nothing", "", defaultShop());

        tapRow(list, 0);
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the positive button the activity finishes asynchronously. Once it has, the
        // preference holds shop id "1", a restart of MainActivity has been fired, and the reset
        // flag is "1".
        Wait.until(main::isFinishing);
        assertEquals("1", defaultShop());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("1", Utils.getReset(app));

        // Starting MainActivity again from the restart intent shows the home page of the chosen
        // shop.
        Robolectric.buildActivity(MainActivity.class, restart).setup();
        assertTrue(page().contains("Walk-ins welcome until 7 pm."));
    }

    @Test
    public void searchFiltersFromThreeLetters() throws Exception {
        signUp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = shopList(main);
        // The unfiltered count is taken before any typing; it is the expected count for short and
        // empty queries.
        int all = list.getAdapter().getItemCount();

        type(main, "ha");   // fewer than 3 letters: every shop, matching or not
        assertEquals(all, list.getAdapter().getItemCount());
        type(main, "ERS");  // any case, anywhere in the name: Market Street Barbers, Riverside Salon
        assertEquals(2, list.getAdapter().getItemCount());
        type(main, "xyz");  // no match: an empty list, not every shop
        assertEquals(0, list.getAdapter().getItemCount());
        type(main, "");
        assertEquals(all, list.getAdapter().getItemCount());
    }

    @Test
    public void shopRowsShowTheirLogosAndAFailedPictureKeepsThePlaceholder() throws Exception {
        // Robolectric empties every looper's queue between tests, which can strand a download that
        // an earlier test left in Picasso's dispatcher: this test starts with a new Picasso
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        signUp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = shopList(main);
        // Without a measure and layout pass, RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition below would return null.
        layOut(list);
        int shops = list.getAdapter().getItemCount();
        Set<Integer> logos = new HashSet<>();
        // The set is rebuilt on every poll from each row's top-left pixel. The wait ends only once
        // every row shows a bitmap and no two of those pixels share a colour.
        waitForPictures(() -> {
            logos.clear();
            for (int i = 0; i < shops; i++) {
                Drawable logo = ((ImageView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ivLogo)).getDrawable();
                if (logo instanceof BitmapDrawable)
                    logos.add(((BitmapDrawable) logo).getBitmap().getPixel(0, 0));
            }
            return logos.size() == shops;
        });
        // Four shops give four distinct pixels, so each row got its own picture rather than one
        // repeated.
        assertEquals(4, logos.size());

        // This row is inflated outside the adapter, so its drawable is the layout's placeholder.
        // The test keeps that exact object for the assertSame check.
        SmartImageView noLogo = (SmartImageView) LayoutInflater.from(main).inflate(R.layout.list_item_shop, list, false).findViewById(R.id.ivLogo);
        Drawable placeholder = noLogo.getDrawable();
        String missing = Constents.getCompleteUrl("public/shop_images/no-such-logo.png");
        // The view is pointed at a missing file. The separate fetch of the same URL sets a flag in
        // onError, which tells the test that the download has failed; the view must still hold the
        // placeholder object itself.
        noLogo.setImageUrl(missing);
        boolean[] failed = {false};
        Picasso.with(main).load(missing).fetch(new Callback.EmptyCallback() {
            @Override
            public void onError() {
                failed[0] = true;
            }
        });
        waitForPictures(() -> failed[0]);
        assertSame(placeholder, noLogo.getDrawable());
    }

    // ---- 2. the home page ----

    @Test
    public void homePageShowsTheDefaultShopFromTheServer() throws Exception {
        signUp();
        // The expected figures come from the server's entries for shop 1. least is the count of
        // the least busy of barbers 11, 12 and 13, and inQueue is the total across all barbers.
        Map<String, Integer> counts = todaysCountByBarber("1");
        int least = leastBusy(counts, "11", "12", "13");
        int inQueue = 0;
        for (int n : counts.values())
            inQueue += n;
        openHome("1");

        String page = page();
        assertTrue(page.contains("IQUE Salon lets you join your barber's queue"));
        assertTrue(page.contains("Barbers on duty: 3"));
        assertTrue(page.contains("Current barber queue: " + inQueue));
        // The time is least * 15 minutes, split into hours and minutes. For example, least = 5
        // gives 75 minutes, shown as "1 : 15 Min", and the next position is 6.
        assertTrue(page.contains("Estimated waiting time: " + least * 15 / 60 + " : " + least * 15 % 60 + " Min"));
        assertTrue(page.contains("Next available position: " + (least + 1)));
        assertTrue(page.contains("<span style=\"color:green\">Online</span>"));
        assertTrue(page.contains("Walk-ins welcome until 7 pm."));
        assertTrue(page.contains("href=\"inapp://auto\" style=\"display:inline-block\""));
        // not in today's queue: no queue-list button
        assertTrue(page.contains("href=\"inapp://showQueueList\" style=\"display:inline-block;display:none\""));
    }

    @Test
    public void closedOfflineAndMissingShops() throws Exception {
        signUp();
        openHome("3");  // closed today, no barbers
        String page = page();
        assertTrue(page.contains("The shop is closed."));
        assertTrue(page.contains("Closed today for refurbishment. Back tomorrow."));
        assertTrue(page.contains("Hair and beauty on the riverside."));

        signUp();
        openHome("4");  // close "0" but barbers: offline, no joining
        page = page();
        assertTrue(page.contains("<span style=\"color:red\">Offline</span>"));
        assertTrue(page.contains("Today booking is not available"));
        assertTrue(page.contains("The online queue is paused today."));
        assertTrue(page.contains("href=\"inapp://auto\" style=\"display:inline-block;display:none\""));

        signUp();       // the reset flag set but no default shop on the server: the shop list
        Utils.saveReset(app, "1");
        // The test passes only if shopList's wait succeeds, that is, if the shop list fragment
        // with rows becomes the content.
        shopList(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @Test
    public void adBannerShowsImageOrTitleOrNothing() throws Exception {
        signUp();
        MainActivity main = openHome("1");  // ad image
        assertEquals(View.VISIBLE, main.findViewById(R.id.flAdBanner).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivAdBanner).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tvAdBanner).getVisibility());

        signUp();
        main = openHome("2");  // ad title with a link
        TextView title = (TextView) main.findViewById(R.id.tvAdBanner);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ivAdBanner).getVisibility());
        assertEquals("Two cuts for the price of one this week", title.getText().toString());
        main.findViewById(R.id.flAdBanner).performClick();
        // Tapping the banner pushes a WebViewFragment loaded with the ad's link.
        assertEquals("http://appsite.example/offers/two-for-one", pushedWebPage(main));

        signUp();
        main = openHome("4");  // neither
        assertEquals(View.GONE, main.findViewById(R.id.flAdBanner).getVisibility());
    }

    // ---- 3. joining the queue ----

    @Test
    public void joiningTheQueueTakesTheLeastBusyBarber() throws Exception {
        UserDetail user = signUp();
        MainActivity main = openHome("1");
        Map<String, Integer> before = todaysCountByBarber("1");
        int least = leastBusy(before, "11", "12", "13");
        // The barber is chosen by the same rule the page is expected to use: fewest entries, and
        // on a tie the first of 11, 12 and 13.
        String barberId = leastBusyId(before, "11", "12", "13");

        // The link goes through the fragment's WebViewClient as a tapped link would. The result
        // dialog follows the server's reply, so the test waits for an AlertDialog.
        link("inapp://auto");
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog joined = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your Have Successfully Join a Queue With Barber: " + barberName(barberId)
                + " and your Queue Number is " + (least + 1) + " Estimated Waiting Time is " + least * 15 + " mins", message(joined));
        // The chosen barber's count for today rose by exactly one.
        assertEquals(least + 1, (int) todaysCountByBarber("1").get(barberId));

        joined.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("https://apphost.example/public/queue_list_mobile/1/" + user.getId(), pushedWebPage(main));
    }

    @Test
    public void someoneInTodaysQueueSeesTheQueueButtonAndCannotJoinAgain() throws Exception {
        UserDetail user = signUp();
        DefaultShopResponse[] reply = {null};
        SalonListHandler.setDefaultShopResponseListener(r -> reply[0] = r);
        // The user is put into shop 2's queue through the handler before the home page opens, so
        // the page is built for someone already queued.
        SalonListHandler.autoJoinQue(app, user.getId(), "21", "2", "1");
        Wait.until(() -> reply[0] != null);

        openHome("2");
        assertTrue(page().contains("href=\"inapp://showQueueList\" style=\"display:inline-block\""));
        link("inapp://auto");
        // A second join is refused with a dialog instead of queuing the user again.
        Wait.until(() -> "You are already in this shop's queue today".equals(lastMessage()));
    }

    // ---- 4. the page's links ----

    @Test
    public void pageLinksOpenQueueListBookingTabAndGroupJoin() throws Exception {
        UserDetail user = signUp();
        MainActivity main = openHome("1");

        link("inapp://showQueueList");
        assertEquals("https://apphost.example/public/queue_list_mobile/1/" + user.getId(), pushedWebPage(main));

        link("inapp://barber");
        // Idling the main looper lets the tab switch and its fragment transaction run before they
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(BookingsFragment.getName()).isAdded());

        link("inapp://group");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof GroupListFragment);
    }

    // ---- 5. the message form ----

    @Test
    public void sendingAMessageShowsTheReplyAndClearsTheForm() throws Exception {
        signUp();
        MainActivity main = openHome("1");
        FormWebView form = send(main, "Ann Lee", "ann@example.com", "0123456789", "Do you cut curly hair?");
        Wait.until(() -> "Message sent successfully.".equals(lastMessage()));
        // The form records the names of the fields the fragment cleared, in order. Here all four
        // are cleared after a successful send.
        assertEquals(Arrays.asList("nam", "email", "phone", "message"), form.cleared);
    }

    @Test
    public void messageFormChecks() throws Exception {
        signUp();
        MainActivity main = openHome("1");
        String[][] cases = {
                {"", "ann@example.com", "", "Hi", "Name field is empty"},
                {"Ann", "", "", "Hi", "Email field is empty"},
                {"Ann", "ann@example", "", "Hi", "Email is not valid."},
                {"Ann", "ann@example.com", "12345", "Hi", "Phone number is not in correct format."},
                {"Ann", "ann@example.com", "1234567890123456", "Hi", "Phone number is not in correct format."},
                {"Ann", "ann@example.com", "", "", "Message field is empty"},
        };
        // Each case fails the fragment's own checks, so one idle is enough for its dialog to show.
        // No server round trip is involved.
        for (String[] c : cases) {
            send(main, c[0], c[1], c[2], c[3]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[4], lastMessage());
        }
        // a message of spaces passes these checks and the server refuses it
        send(main, "Ann", "ann@example.com", "", "   ");
        Wait.until(() -> "Please give your email and a message.".equals(lastMessage()));
        // After the server refuses a message, no progress dialog is left showing.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    // ---- 6. QueueHandler.queue ----

    @Test
    public void queueHandlerAsksForTheGivenUserAndDate() throws Exception {
        UserDetail user = signUp();
        DefaultShopResponse[] joined = {null};
        SalonListHandler.setDefaultShopResponseListener(r -> joined[0] = r);
        // Joining shop 1 with barber "12" gives the user exactly one entry for today.
        SalonListHandler.autoJoinQue(app, user.getId(), "12", "1", "1");
        Wait.until(() -> joined[0] != null);

        UserQueueResponse todays = queue(user.getId(), today);
        assertEquals("0", todays.getError());
        assertEquals(1, todays.getData().size());
        // A date with no entries comes back with error "1".
        assertEquals("1", queue(user.getId(), "2018-11-27").getError());  // another day: none
    }

    // ---- helpers ----

    /** A fresh user signed up through the app's handler and made the current user. */
    private static UserDetail signUp() throws Exception {
        return Users.signUp("Home Tester", Users.uniqueEmail("home"), "secret1");
    }

    /** Stores shopId as the current user's default shop (as a chosen shop) and opens the home tab. */
    private MainActivity openHome(String shopId) throws Exception {
        // The shop is recorded on the server as the user's default. Reset flag "1" makes
        // MainActivity open the home tab, whereas without a default it shows the shop list.
        Users.chooseShop(Cache.currentUser.getId(), shopId);
        Utils.saveReset(app, "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait for the HTML ensures the fragment has set its WebViewClient before it is read
        // on the next line.
        page();
        pageClient = shadowOf(DefaultSalonFragment.webview).getWebViewClient();
        return main;
    }

    /** The HTML the home tab's WebView was given, once it has been. */
    private String page() throws Exception {
        // getLastLoadDataWithBaseURL is null until the fragment has loaded its HTML, so the wait
        // covers the server round trip.
        Wait.until(() -> shadowOf(DefaultSalonFragment.webview).getLastLoadDataWithBaseURL() != null);
        return shadowOf(DefaultSalonFragment.webview).getLastLoadDataWithBaseURL().data;
    }

    private void link(String url) {
        // The return value is ignored; only the fragment's reaction to the URL matters.
        pageClient.shouldOverrideUrlLoading(DefaultSalonFragment.webview, url);
    }

    private RecyclerView shopList(MainActivity main) throws Exception {
        // Shops load asynchronously, so the wait requires both that the list fragment is the
        // content and that its adapter has at least one row.
        Wait.until(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.container_body);
            if (!(f instanceof SalonListFragment))
                return false;
            RecyclerView.Adapter a = ((RecyclerView) f.getView().findViewById(R.id.list)).getAdapter();
            return a != null && a.getItemCount() > 0;
        });
        return (RecyclerView) main.findViewById(R.id.list);
    }

    /**
     * The counts are checked right after this returns, so the tests rely on the filter having been
     * applied by then.
     */
    private void type(MainActivity main, String text) {
        ((EditText) main.findViewById(R.id.edSearch)).setText(text);
    }

    private void tapRow(RecyclerView list, int position) {
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.llView).performClick();
    }

    /**
     * Exact 480x800 specs give the list a real size, so it lays out rows that
     * findViewHolderForAdapterPosition can return.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** Wait.until, moving the clock on as well: Picasso hands its results on in batches, 200 ms apart. */
    private static void waitForPictures(Callable<Boolean> condition) throws Exception {
        // Every poll advances the main looper's clock by 200 ms before testing the condition.
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.call();
        });
    }

    /** The URL of the WebViewFragment pushed over the tabs. */
    private String pushedWebPage(MainActivity main) throws Exception {
        // This waits until a WebViewFragment is in container_body, then returns the URL its
        // WebView last loaded.
        Wait.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof WebViewFragment);
        WebViewFragment f = (WebViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.container_body);
        return shadowOf(f.webview).getLastLoadedUrl();
    }

    private String defaultShop() {
        // Reads the default-shop preference; it is "" when none has been stored.
        return Utils.getStringPreference(app, app.getString(R.string.app_name), app.getString(R.string.byDefaultSaloon), "");
    }

    private static String message(Dialog d) {
        // android.R.id.message is the view in which AlertDialog shows its message text.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static String lastMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog is a showing AlertDialog, so waits keep polling
        // until the expected message appears.
        return d instanceof AlertDialog && d.isShowing() ? message(d) : null;
    }

    /**
     * The listener collects the handler's appointment list for the shop and sets done. The counts
     * then add one per appointment, so barber ids 11, 11, 13 give {11=2, 13=1}.
     */
    private Map<String, Integer> todaysCountByBarber(String shopId) throws Exception {
        List<Appointment> got = new ArrayList<>();
        boolean[] done = {false};
        SalonListHandler.setBookedAppointmentListener(r -> {
            got.addAll(r.getResponseSucess());
            done[0] = true;
        });
        SalonListHandler.getBookedAppointmentsFromShop(app, shopId);
        Wait.until(() -> done[0]);
        Map<String, Integer> counts = new HashMap<>();
        for (Appointment a : got)
            counts.merge(a.getBarbersId(), 1, Integer::sum);
        return counts;
    }

    /** The first of the shop's barbers (in its order) with the fewest entries today. */
    private static String leastBusyId(Map<String, Integer> counts, String... barbers) {
        // The strict less-than keeps the earlier barber on a tie, and a barber with no entries
        // counts as 0. For example, {11=2, 12=1, 13=1} gives "12".
        String best = barbers[0];
        for (String b : barbers)
            if (counts.getOrDefault(b, 0) < counts.getOrDefault(best, 0))
                best = b;
        return best;
    }

    private static int leastBusy(Map<String, Integer> counts, String... barbers) {
        // Returns the least busy barber's count, or 0 when that barber has no entries.
        return counts.getOrDefault(leastBusyId(counts, barbers), 0);
    }

    private static String barberName(String id) {
        // Ids 11 and 12 map to their own names; every other id falls through to the third name.
        return id.equals("11") ? "Jamie Fade" : id.equals("12") ? "Priya Shears" : "Omar Blade";
    }

    private UserQueueResponse queue(String userId, String date) throws Exception {
        UserQueueResponse[] reply = {null};
        QueueHandler.setQueueListener(r -> reply[0] = r);
        // userId is parsed as an int, so a non-numeric id throws NumberFormatException here.
        QueueHandler.queue(app, Integer.parseInt(userId), date, null);
        Wait.until(() -> reply[0] != null);
        return reply[0];
    }

    /** Fills the page's form (through a WebView that answers for the renderer) and taps Send. */
    private FormWebView send(MainActivity main, String name, String email, String phone, String message) {
        // The static webview is replaced, so the fragment reads the form fields from the
        // FormWebView. It stays replaced after the send.
        FormWebView form = new FormWebView(main, name, email, phone, message);
        DefaultSalonFragment.webview = form;
        pageClient.shouldOverrideUrlLoading(form, "inapp://sendMessage");
        return form;
    }
}

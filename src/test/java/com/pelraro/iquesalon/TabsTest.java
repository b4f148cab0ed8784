/*
 * Runs MainActivity under Robolectric against the server that the app's handlers call, after a
 * signed-up and logged-in user has been given shop 1 as default shop. Each test switches outer
 * tabs with openTab, picks inner tabs with innerTab, and then reads titles, loaded URLs, list
 * rows, pager pages or indicator colours. Server replies and fragment transactions only run when
 * the main looper is idled. So every helper idles it after a click or tab change, and Wait.until
 * polls for data that arrives asynchronously. Cache holds static state that outlives a test, so
 * setup resets it first.
 */
package com.pelraro.iquesalon;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.pelraro.iquesalon.activity.MainActivity;
import com.pelraro.iquesalon.adapters.MyDesiredServiceRecyclerViewAdapter;
import com.pelraro.iquesalon.constents.Cache;
import com.pelraro.iquesalon.fragments.DefaultSalonFragment;
import com.pelraro.iquesalon.fragments.IQUEFragment;
import com.pelraro.iquesalon.fragments.WebViewFragment;
import com.pelraro.iquesalon.handler.SalonServicesHandler;
import com.pelraro.iquesalon.object.SalonServicesResponse;
import com.pelraro.iquesalon.object.SignupResponse;
import com.pelraro.iquesalon.object.UserDetail;
import com.pelraro.iquesalon.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity's booking tab (1) and IQUE BARBER tab (2), each with two inner tabs, for a signed-in
 * user whose default shop is shop 1.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    private MainActivity activity;
    /**
     * Colour ints resolved from the app's resources in setup;
     * chosenInnerTabIsOrangeAndTheOtherSilver compares indicator backgrounds against them.
     */
    private int orange;
    private int silver;

    /**
     * A fresh user signs in through LoginHandler, as LoginActivity does, with shop 1 as default
     * shop; MainActivity opens on its home tab, which caches the default shop.
     */
    @Before
    public void signInWithShopAndOpenMain() throws Exception {
        // Cache fields are static and survive from the previous test. Clearing shopListResponse
        // lets the wait below notice only this run's home-tab load.
        Cache.currentUser = new UserDetail();
        Cache.shopListResponse = null;
        // A fresh address each run keeps sign-up from meeting an account made earlier.
        String email = Users.uniqueEmail("tabs");
        Users.signUp("Tess Tabs", email, "tabs123");
        SignupResponse login = Users.logIn(email, "tabs123");
        // The handlers report success as error "0"; any other value means the login was refused.
        assertEquals("0", login.getError());
        // Replaces the user that signUp cached with the one the login reply carries, so its id is
        // the server's.
        Cache.currentUser = login.getUserDetail();
        Users.chooseShop(Cache.currentUser.getId(), "1");
        Utils.saveReset(RuntimeEnvironment.getApplication(), "1"); // as SalonRecyclerViewAdapter does once a default shop is chosen

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // All three conditions are needed because the shop list, the static webview and its loaded
        // HTML each appear at different points of the asynchronous home-tab load.
        Wait.until(() -> Cache.shopListResponse != null && DefaultSalonFragment.webview != null
                && shadowOf(DefaultSalonFragment.webview).getLastLoadDataWithBaseURL() != null);
        orange = ContextCompat.getColor(activity, R.color.colorBgOrange);
        silver = ContextCompat.getColor(activity, R.color.colorBgSilver);
    }

    @Test
    public void bookingTabOpensThisShopsPagesForTheUser() throws Exception {
        Fragment booking = openTab(1, "BOOKING");
        // Both booking pages must end in shop id then user id, for example "/1/42" for user 42.
        String shopAndUser = "/1/" + Cache.currentUser.getId();
        assertTrue(page(innerTab(booking, 0, "Join a Queue")).endsWith("/public/joinqueue_mobile" + shopAndUser));
        assertTrue(page(innerTab(booking, 1, "Appointment")).endsWith("/public/appointmet_mobile" + shopAndUser));
    }

    @Test
    public void queListShowsTheSampleAppointments() throws Exception {
        Fragment queList = innerTab(openTab(2, "IQUE BARBER"), 0, "QUE LIST");
        RecyclerView list = (RecyclerView) queList.getView().findViewById(R.id.list);
        Wait.until(() -> list.getAdapter() != null);
        // The RecyclerView creates row views only after measure and layout. A count of 3 means
        // every sample row fits in the 1080x1920 area.
        layOut(list);
        assertEquals(3, list.getChildCount());
        int[] fields = {R.id.txtSalonTitle, R.id.txtSalonExpert, R.id.txtDate, R.id.txtTime};
        assertEquals(Arrays.asList("Harbour Cuts", "Jamie Fade", "14 May 2024", "10:30 AM"), texts(list.getChildAt(0), fields));
        assertEquals(Arrays.asList("Hilltop Grooming", "Nina Trim", "02 Jun 2024", "09:15 AM"), texts(list.getChildAt(2), fields));
    }

    @Test
    public void joinAQueOpensIqueAndOkReturnsToTheTab() throws Exception {
        ViewPager pager = experts(openTab(2, "IQUE BARBER"));
        View first = currentPage(pager);
        assertEquals("Jamie Fade", text(first, R.id.tvBarberName));
        // With no choice made, the spinner must show its first service.
        assertEquals("Hair Cut + Shave", ((Spinner) first.findViewById(R.id.spnrSelectService)).getSelectedItem());
        // Moves the pager from expert 0 to expert 1, so Join below acts for the second page.
        first.findViewById(R.id.ibNext).performClick();
        View second = currentPage(pager);
        assertEquals("Priya Shears", text(second, R.id.tvBarberName));

        View screen = join(second);
        // The screen fills its fields from a server reply, so the expert text is empty until that
        // reply has run on the looper.
        Wait.until(() -> !text(screen, R.id.txtSalonExpert).isEmpty());
        assertEquals(Arrays.asList("Skin Fade,Beard Trim,Hot Towel Shave", "Jamie Fade", "12 Harbour Lane, Exampleton",
                "Estimated time: 25 min", "Your turn: #3"), texts(screen, R.id.txtServiceType, R.id.txtSalonExpert,
                R.id.txtSalonAddress, R.id.txtEstimatedTime, R.id.txtYourTurn));

        // OK must store a non-empty "IQUE" preference, pop the screen so the booking container is
        // empty, and leave the user on tab 2.
        screen.findViewById(R.id.btnOk).performClick();
        shadowOf(getMainLooper()).idle();
        assertNotEquals("", Utils.getStringPreference(activity, "IQUE", "IQUE", ""));
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container_body_booking));
        assertEquals(2, currentTab());
        assertEquals("IQUE BARBER", title());
    }

    @Test
    public void titleFollowsTheTabAndBackReturnsToIt() throws Exception {
        // Switches back and forth so the title is checked after each change, not only on first
        // open.
        openTab(1, "BOOKING");
        openTab(2, "IQUE BARBER");
        openTab(1, "BOOKING");
        join(currentPage(experts(openTab(2, "IQUE BARBER"))));

        // Activity handles Back on key up after a matching key down, so both events are sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container_body_booking));
        assertEquals(2, currentTab());
        assertEquals("IQUE BARBER", title());
    }

    @Test
    public void queListWithoutTheFileShowsNoData() throws Exception {
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app sees no connection.
        shadowOf(network).setActiveNetworkInfo(null);
        Fragment queList = innerTab(openTab(2, "IQUE BARBER"), 0, "QUE LIST");
        TextView error = (TextView) queList.getView().findViewById(R.id.txtErrorMsg);
        Wait.until(() -> error.getVisibility() == View.VISIBLE);
        // Lower-cased so the check ignores the capitalisation of the error text.
        assertEquals("no data found", error.getText().toString().toLowerCase());
    }

    @Test
    public void expertArrowsAreHiddenAtTheEnds() throws Exception {
        ViewPager pager = experts(openTab(2, "IQUE BARBER"));
        View page = currentPage(pager);
        // With 3 experts, page 0 hides Previous and page 2 hides Next; two Next clicks reach page
        // 2.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.ibPrevious).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ibNext).getVisibility());
        page.findViewById(R.id.ibNext).performClick();
        currentPage(pager).findViewById(R.id.ibNext).performClick();
        page = currentPage(pager);
        assertEquals("Omar Blade", text(page, R.id.tvBarberName));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ibPrevious).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.ibNext).getVisibility());
        page.findViewById(R.id.ibPrevious).performClick();
        assertEquals("Priya Shears", text(currentPage(pager), R.id.tvBarberName));
    }

    @Test
    public void aReusedServiceRowShowsItsOwnTimePerPerson() throws Exception {
        // A one-element array lets the listener lambda hand the reply back, since the lambda
        // cannot assign a local variable.
        SalonServicesResponse[] reply = {null};
        SalonServicesHandler.setSalonServicesResponseListener(r -> reply[0] = r);
        SalonServicesHandler.getSalonServices(activity, "1");
        Wait.until(() -> reply[0] != null);
        MyDesiredServiceRecyclerViewAdapter adapter = new MyDesiredServiceRecyclerViewAdapter(activity, reply[0].getData(), new ArrayList<String>());
        MyDesiredServiceRecyclerViewAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // Binding position 1 into the same holder after position 0 checks that the row shows "15
        // min" and not the leftover "25 min".
        adapter.onBindViewHolder(row, 0);
        assertEquals("25 min", row.txtTimePerPerson.getText().toString());
        adapter.onBindViewHolder(row, 1);
        assertEquals("15 min", row.txtTimePerPerson.getText().toString());
    }

    @Test
    public void chosenInnerTabIsOrangeAndTheOtherSilver() throws Exception {
        // Inner tab tags per outer tab: index 0 is tab 1, BOOKING; index 1 is tab 2, IQUE BARBER.
        String[][] innerTabs = {{"Join a Queue", "Appointment"}, {"QUE LIST", "Join A Que"}};
        for (int tab = 1; tab <= 2; tab++) {
            // A null title skips the title check, since both outer tabs share this loop.
            Fragment host = openTab(tab, null);
            String[] tags = innerTabs[tab - 1];
            assertEquals(Arrays.asList(orange, silver), colours(host, tags));
            innerTab(host, 1, tags[1]);
            assertEquals(Arrays.asList(silver, orange), colours(host, tags));
            innerTab(host, 0, tags[0]);
            assertEquals(Arrays.asList(orange, silver), colours(host, tags));
        }
    }

    private Fragment openTab(int index, String title) {
        // The tab change commits its fragment only when the looper is idled, so the fragment is
        // looked up after idle.
        activity.setCurrentTab(index);
        shadowOf(getMainLooper()).idle();
        assertEquals(index, currentTab());
        if (title != null)
            assertEquals(title, title());
        // Gives the fragment the FragmentTabHost shows in tabcontent for this outer tab.
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
    }

    /**
     * Picks an inner tab of a tab's FragmentTabHost and gives its fragment. (A real TabHost also
     * picks its first tab when the tab is added; Robolectric's stand-in for TabHost leaves that,
     * and the clicks on tab titles, to the caller.)
     */
    private static Fragment innerTab(Fragment host, int index, String tag) {
        ((TabHost) host.getView()).setCurrentTab(index);
        // Idling commits the child fragment transaction; before that, findFragmentByTag gives
        // null.
        shadowOf(getMainLooper()).idle();
        Fragment inner = host.getChildFragmentManager().findFragmentByTag(tag);
        // The tag is the failure message, so a missing inner tab names itself.
        assertNotNull(tag, inner);
        return inner;
    }

    /**
     * Opens the "Join A Que" inner tab and gives its pager once the sample experts are in.
     */
    private static ViewPager experts(Fragment ique) throws Exception {
        ViewPager pager = (ViewPager) innerTab(ique, 1, "Join A Que").getView().findViewById(R.id.vpPager);
        Wait.until(() -> pager.getAdapter() != null);
        // Every expert test relies on three sample experts, pages 0 to 2.
        assertEquals(3, pager.getAdapter().getCount());
        return pager;
    }

    /**
     * Taps a page's Join and gives the screen it opens over the tabs.
     */
    private View join(View page) {
        page.findViewById(R.id.btnJoin).performClick();
        shadowOf(getMainLooper()).idle();
        // Join opens its screen in container_body_booking above the tabs. The screen must be an
        // IQUEFragment.
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.container_body_booking);
        assertTrue(screen instanceof IQUEFragment);
        return screen.getView();
    }

    private static View currentPage(ViewPager pager) {
        layOut(pager);
        // ViewPager keeps neighbouring pages as children too, so the shown page is the child whose
        // ibNext tag equals the current item index. This relies on the adapter tagging ibNext with
        // its position.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // Integer.valueOf(...).equals matches only an Integer tag of the same value; a missing
            // or differently typed tag never matches.
            if (Integer.valueOf(pager.getCurrentItem()).equals(child.findViewById(R.id.ibNext).getTag()))
                return child;
        }
        throw new AssertionError("no page " + pager.getCurrentItem());
    }

    /**
     * The URL the inner tab's WebViewFragment loaded; its title bar must be hidden.
     */
    private static String page(Fragment inner) {
        WebViewFragment web = (WebViewFragment) inner;
        // Booking pages open with the fragment's own title bar set to GONE.
        assertEquals(View.GONE, web.getView().findViewById(R.id.rlTitle).getVisibility());
        return shadowOf(web.webview).getLastLoadedUrl();
    }

    /**
     * The background colours of a tab's two inner tab titles.
     */
    private static List<Integer> colours(Fragment host, String... tags) {
        List<Integer> colours = new ArrayList<>();
        for (String tag : tags) {
            // Robolectric's ShadowTabHost keeps each TabSpec by tag, and its shadow gives the
            // indicator view the tab title uses.
            TabHost.TabSpec tab = ((ShadowTabHost) Shadow.extract(host.getView())).getSpecByTag(tag);
            View title = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(tab)).getIndicatorAsView();
            // The cast fails unless the tab title's background is a plain ColorDrawable.
            colours.add(((ColorDrawable) title.getBackground()).getColor());
        }
        return colours;
    }

    private int currentTab() {
        return ((TabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTab();
    }

    private String title() {
        // Searching from the decor view finds txtTitle wherever it sits in the activity's window.
        return text(activity.getWindow().getDecorView(), R.id.txtTitle);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View root, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids)
            texts.add(text(root, id));
        return texts;
    }

    private static void layOut(View view) {
        // Idles first so pending adapter changes are applied before measuring.
        shadowOf(getMainLooper()).idle();
        // Exact 1080x1920 specs give a fixed screen, so lists and pagers create and place their
        // child views before the test reads them.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}

/*
 * Runs against the live booking server. Each test signs up a new user, makes shop 1 the default,
 * opens the group screen from the home web view, and drives its rows through clicks and dialogs.
 * Shop 1's queue for today is read before and after a join, and only the entries added between the
 * two reads are compared, so entries from earlier runs do not matter. Rows have views only after
 * layOut has idled the looper and laid the list out, so every step that changes rows is followed
 * by it. Message boxes are read and closed through answerOk.
 */
package com.pelraro.iquesalon;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pelraro.iquesalon.activity.MainActivity;
import com.pelraro.iquesalon.constents.Cache;
import com.pelraro.iquesalon.fragments.DefaultSalonFragment;
import com.pelraro.iquesalon.fragments.GroupListFragment;
import com.pelraro.iquesalon.object.UserDetail;
import com.pelraro.iquesalon.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group join, opened from the home page's inapp://group link: rows of people each with a barber
 * of the default shop, joined one request after the other.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJoinTest {

    /**
     * The message the screen shows when a row lacks a name or a barber; several tests expect it.
     */
    private static final String FILL = "Please Fill empty fields before moving forward";

    private MainActivity activity;
    /**
     * Found once during setup; the same RecyclerView serves every later step.
     */
    private RecyclerView list;

    /**
     * A freshly signed-up user whose default shop is shop 1 (barbers 11, 12, 13), on MainActivity's
     * home tab, follows the home page's group link.
     */
    @Before
    public void openGroupJoinFromHome() throws Exception {
        // Cache is static and outlives a test. Setting shopListResponse back to null makes the
        // wait below hold until this user's shop has loaded.
        Cache.currentUser = new UserDetail();
        Cache.shopListResponse = null;
        UserDetail user = Users.signUp("Gina Group", Users.uniqueEmail("group"), "group123");
        Users.chooseShop(user.getId(), "1");
        Utils.saveReset(RuntimeEnvironment.getApplication(), "1"); // as SalonRecyclerViewAdapter does once a default shop is chosen

        // setup() takes the activity through create, start and resume, so the home tab's fragment
        // begins loading.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the default shop reply is cached and the home web view has been given its
        // page; following the link any earlier would find no page client.
        Wait.until(() -> Cache.shopListResponse != null && DefaultSalonFragment.webview != null
                && shadowOf(DefaultSalonFragment.webview).getLastLoadDataWithBaseURL() != null);
        WebView home = DefaultSalonFragment.webview;
        // Calls the page's client with the link directly, as a tap would, because Robolectric's
        // WebView renders no page to tap.
        shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, "inapp://group");
        // Idling runs what the link posted, so GroupListFragment is in container_body when it is
        // looked up.
        shadowOf(getMainLooper()).idle();
        GroupListFragment group = (GroupListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
        list = (RecyclerView) group.getView().findViewById(R.id.list);
        // The RecyclerView has no row holders until it is measured and laid out.
        layOut();
    }

    @Test
    public void groupOfThreeJoinsOneAfterAnother() throws Exception {
        // The group starts with the user alone, named as at sign-up.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Gina Group", name(0).getText().toString());
        chooseBarber(0, 0);
        // addGuest picks barber index row % 3: Jon gets 1, Hugo 2, and Iris 0, the same first
        // barber as the user.
        addGuest("Jon Guest", 1);
        addGuest("Hugo Guest", 2);
        addGuest("Iris Guest", 3);
        row(1).findViewById(R.id.btnMinus).performClick(); // a middle row goes; the rows below move up
        layOut();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Hugo Guest", name(1).getText().toString());
        // Hugo's barber choice moves up with his row, so his button keeps the label of index 2.
        assertEquals("Omar Blade", ((Button) row(1).findViewById(R.id.btnChooseBarber)).getText().toString());
        assertEquals("Iris Guest", name(2).getText().toString());
        // Read just before the join, so the new entries are the tail of the list after this many.
        List<String> before = todayInShop1();

        click(R.id.btnJoinQueue);
        // The joins go over the network one by one; the test polls for the final message box
        // instead of waiting a fixed time.
        Wait.until(() -> showing() != null);
        List<String> after = todayInShop1();
        // Only the signed-in member is sent with a customer id; guests come back with an empty
        // one.
        String member = "Gina Group, barber 11, customer " + Cache.currentUser.getId();
        // Barber indexes 0, 2 and 0 arrive as ids 11, 13 and 11 in row order; Jon, removed, sent
        // nothing.
        assertEquals(Arrays.asList(member, "Hugo Guest, barber 13, customer ", "Iris Guest, barber 11, customer "),
                after.subList(before.size(), after.size()));

        assertEquals("All guest users have successfully joined que", answerOk());
        // After a full success the group screen is gone from container_body.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container_body));
    }

    @Test
    public void aGuestTheServerRefusesEndsTheJoinWithItsMessage() throws Exception {
        chooseBarber(0, 0);
        addGuest("  ", 1); // spaces only: the server takes it as no name
        addGuest("Iris Guest", 2);
        List<String> before = todayInShop1();

        click(R.id.btnJoinQueue);
        Wait.until(() -> showing() != null);
        // The server's own refusal text is what the message box shows.
        assertEquals("auth_user, or parent_id with customer_prefix, is required", answerOk());
        List<String> after = todayInShop1();
        // Only the user was queued: the blank guest was refused, and Iris, in the row after it,
        // was never sent.
        assertEquals(Arrays.asList("Gina Group, barber 11, customer " + Cache.currentUser.getId()),
                after.subList(before.size(), after.size()));
        // After a refusal the group screen stays open, so the rows can be corrected.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof GroupListFragment);
    }

    @Test
    public void plusAddsOnlyAfterAFilledRowAndNeverPastFive() throws Exception {
        click(R.id.btnPlus); // the user's row has no barber yet
        // Plus checks the rows before adding one, so the count stays at one.
        assertEquals(FILL, answerOk());
        assertEquals(1, list.getAdapter().getItemCount());

        // Kept so assertSame can show that the click below opened no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        name(0).performClick(); // the user's own name is not renamable
        assertSame(before, ShadowDialog.getLatestDialog());

        chooseBarber(0, 0);
        click(R.id.btnPlus);
        chooseBarber(1, 1); // a barber but no name
        click(R.id.btnPlus);
        assertEquals(FILL, answerOk());
        // The second row still has no name, so no third row was added.
        assertEquals(2, list.getAdapter().getItemCount());

        rename(1, "Guest 1");
        // Rows 2, 3 and 4 bring the group to five.
        for (int i = 2; i < 5; i++)
            addGuest("Guest " + i, i);
        click(R.id.btnPlus);
        // A sixth row is refused with its own message even though every row is filled.
        assertEquals("You can add maximum 5 people in group", answerOk());
        assertEquals(5, list.getAdapter().getItemCount());

        row(4).findViewById(R.id.btnMinus).performClick();
        layOut();
        assertEquals(4, list.getAdapter().getItemCount());
        // Removing the last row leaves Guest 3 last, at position 3.
        assertEquals("Guest 3", name(3).getText().toString());
        // INVISIBLE, not GONE: the user's row keeps the space of its minus button but offers no
        // way to remove itself.
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.btnMinus).getVisibility());
    }

    @Test
    public void joinWithAnEmptyNameOrBarberSendsNothing() throws Exception {
        // Read first, so the final assertion can show that neither refused join changed the queue.
        List<String> before = todayInShop1();
        chooseBarber(0, 0);
        click(R.id.btnPlus);
        chooseBarber(1, 1); // a guest with a barber but no name
        click(R.id.btnJoinQueue);
        // The join checks the rows before it sends any request.
        assertEquals(FILL, answerOk());

        rename(1, "Hugo Guest");
        click(R.id.btnPlus); // a guest with a name but no barber
        rename(2, "Iris Guest");
        click(R.id.btnJoinQueue);
        // A missing barber in the last row also stops the join, even though the row before it is
        // filled.
        assertEquals(FILL, answerOk());

        // Unchanged from the first read, so no request reached the server.
        assertEquals(before, todayInShop1());
    }

    /**
     * Adds a row, checks that it is the new last one, then names it and picks a barber whose index
     * cycles 0, 1, 2 with the row.
     */
    private void addGuest(String name, int row) throws Exception {
        click(R.id.btnPlus);
        assertEquals(row + 1, list.getAdapter().getItemCount());
        rename(row, name);
        chooseBarber(row, row % 3);
    }

    /**
     * Tapping a guest's name opens the rename dialog; the assertion checks that Save wrote the
     * text back into the row.
     */
    private void rename(int row, String name) {
        name(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etName)).setText(name);
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals(name, name(row).getText().toString());
    }

    /**
     * Picks the barber at that place in the "Choose Barber" list, which offers the default
     * shop's barbers.
     */
    private void chooseBarber(int row, int barber) {
        row(row).findViewById(R.id.btnChooseBarber).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView barbers = dialog.getListView();
        // Three entries, matching shop 1's three barbers, the shop set as default in setup.
        assertEquals(3, barbers.getAdapter().getCount());
        // Read before the click so it can be compared with the button's label afterwards.
        String picked = barbers.getAdapter().getItem(barber).toString();
        // Fires the dialog's item listener as a tap would, passing the index as both the position
        // and the id.
        barbers.performItemClick(null, barber, barber);
        assertEquals(picked, ((Button) row(row).findViewById(R.id.btnChooseBarber)).getText().toString());
    }

    /**
     * Each click is followed by a layout, so rows added or removed have views for the next lookup.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        layOut();
    }

    /**
     * Lays the list out tall enough for five rows.
     */
    private void layOut() {
        // Idling first applies posted adapter changes. Measuring and laying out at a fixed 1080 by
        // 1920 then binds the rows, without which findViewHolderForAdapterPosition returns null.
        shadowOf(getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private View row(int position) {
        // Null for a position with no bound view, for example one past the end, which the
        // assertion turns into a failure naming the row.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private TextView name(int position) {
        return (TextView) row(position).findViewById(R.id.tvName);
    }

    private static AlertDialog showing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only an AlertDialog that is still showing counts; a box already closed gives null, so
        // Wait.until keeps polling.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /**
     * The message of the message box on screen, which is then closed with its OK.
     */
    private static String answerOk() {
        AlertDialog dialog = showing();
        // With no box on screen the result is null, which fails any assertEquals against a
        // message.
        if (dialog == null)
            return null;
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // OK closes the box, so a later showing() does not find it again.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dismiss is posted, so idling lets it finish before the next step.
        shadowOf(getMainLooper()).idle();
        return message;
    }

    /**
     * Shop 1's queue today as the server lists it: name, barber and customer id (none for a guest).
     */
    private static List<String> todayInShop1() throws Exception {
        // Opened without a proxy and posted straight to the server, with shop_id in the query and
        // device in the body.
        HttpURLConnection http = (HttpURLConnection) new URL("http://bookings.example/api/today_appointment.php?shop_id=1")
                .openConnection(Proxy.NO_PROXY);
        http.setRequestMethod("POST");
        // setDoOutput must come before getOutputStream, or opening the stream throws.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write("device=android".getBytes("UTF-8"));
        }
        JsonArray data;
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), "UTF-8")) {
            // The reply is an object whose data array holds one entry per queue position.
            data = new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("data");
        }
        List<String> entries = new ArrayList<>();
        // Each entry becomes "name, barber id, customer id", for example "Iris Guest, barber 11,
        // customer " for a guest, whose customer id is empty.
        for (JsonElement e : data)
            entries.add(e.getAsJsonObject().get("customer_name").getAsString() + ", barber "
                    + e.getAsJsonObject().get("barbers_id").getAsString() + ", customer "
                    + e.getAsJsonObject().get("customer_id").getAsString());
        return entries;
    }
}

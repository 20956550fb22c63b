/*
 * Robolectric tests that drive each screen through its views and check the shown text, titles,
 * checks and started intents against the shipped sample data. Helpers start an activity and drain
 * the main looper, collect every text depth first, and find list rows and the toolbar's menu and
 * navigation button. selectAllAndSend runs one script on both checkable screens, which differ only
 * in the unchecked icon and the intent returned. The details test serves one photo from a local
 * HttpServer and points UrlLink.BaseUrl at it.
 */
package norledor.com.client.userlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import norledor.com.client.ftc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dbhelper_p.PrePopulatedDbHelper;

import dratanor.UrlLink;

/**
 * The screens' jobs as a user runs them, on the shipped sample data.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static void idle() {
        // Runs only tasks due now without moving the clock; animations need settle instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs and draws the frames of the drawer's animation: it moves only when drawn. */
    static void settle(View decor) {
        // Each frame is drawn onto a throwaway canvas the size of the window. Twenty 50 ms steps
        // advance the clock by one second, enough for the drawer to finish opening or closing.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(canvas);
        }
    }

    static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Drains work posted while the activity started, such as fragment transactions, so the
        // first list is shown before any check.
        idle();
        return activity;
    }

    /** Every text shown under the view, one a line. */
    static String texts(View view) {
        // Collects text depth first, a TextView's own text before its children's. For example, a
        // two-line row gives its name line, then its designation line.
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString();
    }

    static ListView list(Activity activity) {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    static void clickRow(Activity activity, int position) {
        // getChildAt counts visible children, which equal adapter positions only while the list is
        // scrolled to the top.
        list(activity).performItemClick(list(activity).getChildAt(position), position, position);
        idle();
    }

    @Test
    public void phoneBookOpensOnFirstCategory() {
        PhoneBookActivity activity = start(PhoneBookActivity.class);
        // The categories appear in the order of the sample script, and the first one is loaded at
        // start.
        assertEquals("Management\nEngineering\nAccounts\n", texts(activity.findViewById(R.id.recyclerView)));
        assertEquals("Management", title(activity));
        // Two lines per row, name then designation, for all three people of the first category.
        assertEquals("Maria Lind\nDirector\nOmar Haddad\nDeputy director\nClara Weiss\nOffice manager\n",
                texts(list(activity)));
    }

    @Test
    public void drawerCategoryLoadsOnEveryScreen() {
        // The same drawer script runs on all three screens, since they share DrawerAdapter.
        for (Class<? extends Activity> screen : new Class[]{PhoneBookActivity.class, MailActivity.class, MessageActivity.class}) {
            Activity activity = start(screen);
            DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawerMainActivity);
            drawer.openDrawer(GravityCompat.START);
            // The drawer moves only as frames are drawn, so it is settled before isDrawerOpen is
            // checked, and again after the tap so the close can finish.
            settle(activity.getWindow().getDecorView());
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            RecyclerView categories = (RecyclerView) activity.findViewById(R.id.recyclerView);
            // Position 1 is the second category, and the title must follow it.
            categories.findViewHolderForAdapterPosition(1).itemView.performClick();
            settle(activity.getWindow().getDecorView());
            assertEquals("Engineering", title(activity));
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            // contains is used rather than a full match because each screen shows a different
            // second field under the name.
            assertTrue(texts(list(activity)).contains("Ivan Petrov"));
            assertFalse(texts(list(activity)).contains("Maria Lind"));
        }
    }

    /** The toolbar's own view of the given type: its menu, or its navigation button. */
    static View toolbarChild(PhoneBookActivity activity, Class<?> type) {
        // Returns the first child of the given type, or null, which then makes the caller throw.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (type.isInstance(activity.toolbar.getChildAt(i))) {
                return activity.toolbar.getChildAt(i);
            }
        }
        return null;
    }

    /** Opens the search from its menu item, as a tap on the toolbar does, and types the text. */
    static void search(PhoneBookActivity activity, String text) {
        ((ViewGroup) toolbarChild(activity, ActionMenuView.class)).getChildAt(0).performClick();
        // Lets the search open, and notify its listener, before any text is typed.
        idle();
        ((EditText) activity.searchView.getChildAt(0)).setText(text);
        idle();
    }

    @Test
    public void searchFiltersByNameAndClosingShowsAll() {
        PhoneBookActivity activity = start(PhoneBookActivity.class);
        // Mixed case checks that the filter ignores case: two of the three names contain "ma".
        search(activity, "mA");
        // The toolbar is hidden while the search is open.
        assertEquals(View.GONE, activity.toolbar.getVisibility());
        assertEquals("Maria Lind\nDirector\nOmar Haddad\nDeputy director\n", texts(list(activity)));
        // Back closes the open search instead of leaving the screen, and closing it shows all
        // three people again.
        activity.onBackPressed();
        idle();
        assertFalse(activity.searchView.isSearchOpen());
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        assertEquals(3, list(activity).getCount());
    }

    @Test
    public void detailsShowFieldsAndPhotoThenBackKeepsFilter() throws Exception {
        // Port 0 picks a free port, which is read back below to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The path is resolved against the working directory the tests run in.
        final byte[] photo = Files.readAllBytes(Paths.get("stubs/photos/2.png"));
        server.createContext("/photos/2.png", exchange -> {
            exchange.sendResponseHeaders(200, photo.length);
            exchange.getResponseBody().write(photo);
            exchange.close();
        });
        server.start();
        UrlLink.BaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            PhoneBookActivity activity = start(PhoneBookActivity.class);
            search(activity, "oma");
            // "oma" leaves one row, and tapping it opens that person's full details with a photo
            // link.
            clickRow(activity, 0);
            View details = activity.findViewById(R.id.containerView);
            for (String field : new String[]{"Omar Haddad", "Deputy director", "Block A, room 102",
                    "omar.haddad@staff.example", "0171100002", "0210000102", "0220000102"}) {
                // Each field is checked with contains because every line is prefixed with its key.
                assertTrue(field, texts(details).contains(field));
            }
            assertEquals("Details", title(activity));
            // The details container's first child is the fragment's LinearLayout, and that
            // layout's child 0 is the photo, present because an imageLink was given.
            ImageView image = (ImageView) ((ViewGroup) ((ViewGroup) details).getChildAt(0)).getChildAt(0);
            // Polls up to 100 times, about five seconds of real time, until Picasso delivers the
            // image.
            for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            assertNotNull(image.getDrawable());

            // Back returns to the list. The title returns to the category, and the "oma" filter
            // still applies through onViewCreated.
            activity.onBackPressed();
            idle();
            assertEquals("Management", title(activity));
            assertEquals("Omar Haddad\nDeputy director\n", texts(list(activity)));

            clickRow(activity, 0);
            // The toolbar's navigation button leaves the details the same way back does, keeping
            // the one filtered row.
            toolbarChild(activity, ImageButton.class).performClick();
            idle();
            assertEquals("Management", title(activity));
            assertEquals(1, list(activity).getCount());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Select all checks and unchecks every row, a new category starts unchecked, Send addresses
     * the rows checked by hand, and a row opens its details. With no category there is no list,
     * and select all changes nothing.
     */
    static Intent selectAllAndSend(Activity activity, int uncheckedIcon) {
        View allSelect = activity.findViewById(R.id.linBtnAllselect);
        ImageView icon = (ImageView) activity.findViewById(R.id.imgAllSelect);
        // getCreatedFromResId names the drawable resource the background came from, so the icon's
        // state can be compared by id.
        assertEquals(uncheckedIcon, shadowOf(icon.getBackground()).getCreatedFromResId());
        allSelect.performClick();
        idle();
        assertEquals(R.drawable.checked_wh, shadowOf(icon.getBackground()).getCreatedFromResId());
        // Three is every row shown. checkedRows counts only visible rows, which here are all of
        // them.
        assertEquals(3, checkedRows(activity));
        allSelect.performClick();
        idle();
        assertEquals(R.drawable.unchecked_wh, shadowOf(icon.getBackground()).getCreatedFromResId());
        assertEquals(0, checkedRows(activity));

        // Checks all, then switches to the second category. The new fragment starts with fresh
        // flags, so nothing is checked.
        allSelect.performClick();
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals(0, checkedRows(activity));
        allSelect.performClick();
        idle();
        assertEquals(3, checkedRows(activity));
        allSelect.performClick();
        idle();
        // Checking rows 0 and 2 by hand gives two recipients in row order, which the tests check
        // against the returned intent.
        list(activity).getChildAt(0).findViewById(R.id.chkRow).performClick();
        list(activity).getChildAt(2).findViewById(R.id.chkRow).performClick();
        activity.findViewById(R.id.btnSend).performClick();
        // Robolectric records the started intent instead of launching a composer.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());

        // The mail and message details receive only the name and the mail.
        clickRow(activity, 1);
        assertEquals("name: Sara Nilsen\nmail: sara.nilsen@staff.example\n", texts(activity.findViewById(R.id.containerView)));

        // The database file outlives the activity within the test, so deleting every category
        // leaves the next activity with no category to load.
        new PrePopulatedDbHelper(activity).getWritableDatabase().delete("category", null, null);
        Activity empty = start(activity.getClass());
        // With no list, select all leaves the icon unchanged.
        empty.findViewById(R.id.linBtnAllselect).performClick();
        assertEquals(uncheckedIcon, shadowOf(empty.findViewById(R.id.imgAllSelect).getBackground()).getCreatedFromResId());
        return sent;
    }

    static int checkedRows(Activity activity) {
        int checked = 0;
        // getChildCount counts only rows that have views, so all rows must be on screen.
        for (int i = 0; i < list(activity).getChildCount(); i++) {
            if (((android.widget.CheckBox) list(activity).getChildAt(i).findViewById(R.id.chkRow)).isChecked()) {
                checked++;
            }
        }
        return checked;
    }

    @Test
    public void mailSelectsAllAndSendsToCheckedAddresses() {
        Intent sent = selectAllAndSend(start(MailActivity.class), R.drawable.unchecked_wh);
        // The two addresses, joined by a comma, are rows 0 and 2 of the second category.
        assertEquals("mailto:ivan.petrov@staff.example,tom.okafor@staff.example", sent.getDataString());
    }

    @Test
    public void messageSelectsAllAndTextsCheckedNumbers() {
        Intent sent = selectAllAndSend(start(MessageActivity.class), R.drawable.unchecked_icon);
        // The two personal numbers, joined by ';', are rows 0 and 2 of the second category.
        assertEquals("smsto:0171100004;0171100006", sent.getDataString());
    }
}

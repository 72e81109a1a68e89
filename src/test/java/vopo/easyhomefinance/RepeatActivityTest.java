/*
 * Drives the recurring-payment template screen through Robolectric against a real local database.
 * Each test inserts templates with DBManager, opens RepeatActivity from MainOverview's drawer via
 * ListScreens, and idles the main looper so the list is bound. It then checks the RecyclerView
 * rows, the wallet filter spinner or the stored order. setUp must run before any insert, since it
 * opens the database handle that the tests and tearDown share and adds a second wallet, "Bank".
 * The last test instead starts MainOverview and checks that a due template is booked as a record
 * and moved on a month.
 */
package vopo.easyhomefinance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import vopo.easyhomefinance.databases.DBManager;

@RunWith(RobolectricTestRunner.class)
public class RepeatActivityTest {

    /**
     * Parses and formats the yyyy-MM-dd strings the templates are stored with; the fixed US locale
     * keeps this the same whatever the device locale is.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final Application app = RuntimeEnvironment.getApplication();
    private DBManager db;

    @Before
    public void setUp() {
        db = new DBManager(app).open();
        // The assertions show that templates whose eighth argument is "2" are listed under this
        // wallet, and that it sits at position 2 of the wallet spinner.
        db.insertAccount("2", "2", "Bank", "0", "0", "", "1", "0", "0", "0");
    }

    @After
    public void tearDown() {
        db.close();
    }

    /** Opens Templates from MainOverview's drawer. */
    static RepeatActivity openFromDrawer() {
        RepeatActivity activity = ListScreens.openFromDrawer(RepeatActivity.class, R.string.menu_repeat);
        // Runs the posted work that binds the list rows, so getChildCount and getChildAt see them
        // before anything is asserted.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static RecyclerView list(RepeatActivity activity) {
        return activity.findViewById(R.id.recycler_view_repeats);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheTemplates() throws Exception {
        db.insertRepeat("2099-01-05", "Rent", "1", "500", "1", "1", "7", "1", "", "1", "", "05", "0");
        db.insertRepeat("2099-02-10", "Salary", "2", "900", "11", "0", "7", "2", "", "1", "", "10", "0");
        RepeatActivity activity = openFromDrawer();

        RecyclerView rv = list(activity);
        assertEquals(2, rv.getChildCount());
        View rent = rv.getChildAt(0);
        // Compares against the device's short date format rather than a fixed string, so the check
        // holds in any locale; 2099-01-05 falls on a Monday, which the next line checks.
        assertEquals(android.text.format.DateFormat.getDateFormat(activity).format(DAY.parse("2099-01-05")), text(rent, R.id.repeat_date));
        assertEquals("Monday", text(rent, R.id.repeat_day));
        assertEquals("-500.00", text(rent, R.id.repeat_amount));
        // The first wallet's name is looked up rather than written out, since this test creates
        // only "Bank".
        assertEquals(db.getAccountNameFromUserId("1"), text(rent, R.id.repeat_account));
        assertEquals(activity.getString(R.string.repeat_date_label), text(rent, R.id.repeat_date_label));
        View salary = rv.getChildAt(1);
        assertEquals("+900.00", text(salary, R.id.repeat_amount));
        assertEquals("Bank", text(salary, R.id.repeat_account));
        assertEquals(activity.getString(R.string.repeat_is_off), text(salary, R.id.repeat_date_label));
    }

    @Test
    public void filterShowsOnlyTheChosenWallet() {
        db.insertRepeat("2099-01-05", "Rent", "1", "500", "1", "1", "7", "1", "", "1", "", "05", "0");
        db.insertRepeat("2099-02-10", "Salary", "2", "900", "11", "0", "7", "2", "", "1", "", "10", "0");
        RepeatActivity activity = openFromDrawer();
        // Opening the filter menu item makes the spinner row visible; position 0 is the
        // all-wallets entry.
        Shadows.shadowOf(activity).clickMenuItem(R.id.filter_items);
        Spinner wallets = activity.findViewById(R.id.wallets_spinner);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.spinners_layout).getVisibility());
        assertEquals(activity.getString(R.string.choose_wallet_all), wallets.getItemAtPosition(0));

        // Position 2 is "Bank", so only Salary, the one template in that wallet, stays listed;
        // selecting position 0 again brings both rows back.
        wallets.setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals("Bank", wallets.getSelectedItem());
        assertEquals(1, list(activity).getChildCount());
        assertEquals("Salary", text(list(activity).getChildAt(0), R.id.repeat_note));

        wallets.setSelection(0);
        ShadowLooper.idleMainLooper();
        assertEquals(2, list(activity).getChildCount());
    }

    @Test
    public void aCategoryWithoutAnImageShowsNoIconAfterOneThatHadOne() {
        db.insertRepeat("2099-01-05", "Rent", "1", "500", "1", "1", "7", "1", "", "1", "", "05", "0");
        db.insertRepeat("2099-02-10", "Salary", "2", "900", "11", "1", "7", "2", "", "1", "", "10", "0");
        SQLiteDatabase sql = app.openOrCreateDatabase("VOPO_EASYHOMEFINANCE.DB", 0, null);
        // Clears the image of Salary's category straight in the database file, so the row for
        // category 11 has no icon to show.
        sql.execSQL("UPDATE EHF_CATEGORIES SET category_image = NULL WHERE category_uid = '11'");
        sql.close();
        RepeatActivity activity = openFromDrawer();
        assertNotNull(((ImageView) list(activity).getChildAt(0).findViewById(R.id.category_image)).getDrawable());
        Shadows.shadowOf(activity).clickMenuItem(R.id.filter_items);

        // The Rent row's holder is bound again, to Salary.
        ((Spinner) activity.findViewById(R.id.wallets_spinner)).setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals("Salary", text(list(activity).getChildAt(0), R.id.repeat_note));
        // The recycled holder held Rent's icon, so a null drawable here shows that binding clears
        // the image instead of keeping the old one.
        assertNull(((ImageView) list(activity).getChildAt(0).findViewById(R.id.category_image)).getDrawable());
    }

    @Test
    public void dragUnderAWalletFilterKeepsTheOtherWalletsPlaces() {
        db.insertRepeat("2099-01-05", "Rent", "1", "500", "1", "1", "7", "1", "", "1", "", "05", "0");
        db.insertRepeat("2099-02-10", "Salary", "2", "900", "11", "1", "7", "2", "", "1", "", "10", "0");
        db.insertRepeat("2099-03-15", "Bonus", "3", "100", "11", "1", "7", "2", "", "1", "", "15", "0");
        RepeatActivity activity = openFromDrawer();
        Shadows.shadowOf(activity).clickMenuItem(R.id.filter_items);
        ((Spinner) activity.findViewById(R.id.wallets_spinner)).setSelection(2);
        ShadowLooper.idleMainLooper();
        // With only Bank's Salary and Bonus shown, dragging the first visible row down swaps those
        // two, while Rent, hidden in the other wallet, keeps first place; reopening unfiltered
        // reads the saved order Rent, Bonus, Salary.
        ListScreens.dragOneDown(list(activity), 0, R.id.item_repeat_handle);

        assertEquals(Arrays.asList("Rent", "Bonus", "Salary"), ListScreens.rowTexts(list(openFromDrawer()), R.id.repeat_note));
    }

    @Test
    public void dragReordersAndTheOrderIsSaved() {
        db.insertRepeat("2099-01-05", "Rent", "1", "500", "1", "1", "7", "1", "", "1", "", "05", "0");
        db.insertRepeat("2099-02-10", "Salary", "2", "900", "11", "0", "7", "1", "", "1", "", "10", "0");
        RepeatActivity activity = openFromDrawer();
        // Both templates are in one wallet here, so dragging Rent down one place gives Salary,
        // Rent.
        ListScreens.dragOneDown(list(activity), 0, R.id.item_repeat_handle);

        Cursor c = db.fetchRepeats("%");
        // Reads without moveToFirst, so this relies on fetchRepeats returning a cursor already on
        // its first row, which must now be Salary.
        assertEquals("Salary", c.getString(c.getColumnIndex("repeat_note")));
        c.close();
        RepeatActivity reopened = openFromDrawer();
        assertEquals("Salary", ListScreens.rowTexts(list(reopened), R.id.repeat_note).get(0));
        assertEquals("Rent", ListScreens.rowTexts(list(reopened), R.id.repeat_note).get(1));
    }

    @Test
    public void dueTemplateBecomesRecordsWhenMainOverviewStarts() throws Exception {
        // A date of yesterday makes the template due as soon as MainOverview starts.
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DATE, -1);
        String dueDay = DAY.format(due.getTime());
        // substring(8) takes the day of month from the yyyy-MM-dd string, e.g. "2099-01-05" gives
        // "05".
        db.insertRepeat(dueDay, "Rent", "1", "500", "1", "1", "7", "1", "", "1", "", dueDay.substring(8), "0");

        Robolectric.buildActivity(MainOverview.class).setup();

        // A 500 payment on the due day in category "1" shows that the template was booked as a
        // record.
        assertEquals(500.0, db.getTotalPayedForCategory(dueDay, dueDay, "1", "0", "1", "%", "Rent", ""), 0.001);
        // The stored template date must now be one calendar month after the due day, as
        // Calendar.add computes it.
        due.add(Calendar.MONTH, 1);
        Cursor c = db.fetchRepeats("%");
        assertEquals(DAY.format(due.getTime()), c.getString(c.getColumnIndex("repeat_date")));
        c.close();
    }
}

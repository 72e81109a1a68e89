package vopo.easyhomefinance;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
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
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import vopo.easyhomefinance.databases.DBManager;

@RunWith(RobolectricTestRunner.class)
public class RepeatActivityTest {

    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final Application app = RuntimeEnvironment.getApplication();
    private DBManager db;

    @Before
    public void setUp() {
        db = new DBManager(app).open();
        db.insertAccount("2", "2", "Bank", "0", "0", "", "1", "0", "0", "0");
    }

    @After
    public void tearDown() {
        db.close();
    }

    /** Opens Templates from MainOverview's drawer. */
    static RepeatActivity openFromDrawer() {
        MainOverview main = Robolectric.buildActivity(MainOverview.class).setup().get();
        ListView nav = main.findViewById(R.id.navList);
        nav.performItemClick(null, nav.getHeaderViewsCount() + 4, 0);
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        RepeatActivity activity = Robolectric.buildActivity(RepeatActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static RecyclerView list(RepeatActivity activity) {
        return activity.findViewById(R.id.recycler_view_repeats);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private String[] notesInOrder(RepeatActivity activity) {
        RecyclerView rv = list(activity);
        String[] notes = new String[rv.getChildCount()];
        for (int i = 0; i < notes.length; i++) notes[i] = text(rv.getChildAt(i), R.id.repeat_note);
        return notes;
    }

    @Test
    public void listShowsTheTemplates() throws Exception {
        db.insertRepeat("2099-01-05", "Rent", "1", "500", "1", "1", "7", "1", "", "1", "", "05", "0");
        db.insertRepeat("2099-02-10", "Salary", "2", "900", "11", "0", "7", "2", "", "1", "", "10", "0");
        RepeatActivity activity = openFromDrawer();

        RecyclerView rv = list(activity);
        assertEquals(2, rv.getChildCount());
        View rent = rv.getChildAt(0);
        assertEquals(android.text.format.DateFormat.getDateFormat(activity).format(DAY.parse("2099-01-05")), text(rent, R.id.repeat_date));
        assertEquals("Monday", text(rent, R.id.repeat_day));
        assertEquals("-500.00", text(rent, R.id.repeat_amount));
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
        Shadows.shadowOf(activity).clickMenuItem(R.id.filter_items);
        Spinner wallets = activity.findViewById(R.id.wallets_spinner);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.spinners_layout).getVisibility());
        assertEquals(activity.getString(R.string.choose_wallet_all), wallets.getItemAtPosition(0));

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
    public void dragReordersAndTheOrderIsSaved() {
        db.insertRepeat("2099-01-05", "Rent", "1", "500", "1", "1", "7", "1", "", "1", "", "05", "0");
        db.insertRepeat("2099-02-10", "Salary", "2", "900", "11", "0", "7", "1", "", "1", "", "10", "0");
        RepeatActivity activity = openFromDrawer();
        RecyclerView rv = list(activity);
        View handle = rv.getChildAt(0).findViewById(R.id.item_repeat_handle);
        int[] rvAt = new int[2];
        int[] handleAt = new int[2];
        rv.getLocationInWindow(rvAt);
        handle.getLocationInWindow(handleAt);
        float x = handleAt[0] - rvAt[0] + handle.getWidth() / 2f;
        float y = handleAt[1] - rvAt[1] + handle.getHeight() / 2f;
        float rowHeight = rv.getChildAt(0).getHeight();
        // Press the handle, then move down one and a half rows. ItemTouchHelper swaps rows only
        // after a layout, so each step lays the list out (idling the looper mid-drag never ends,
        // as the helper's auto-scroll keeps posting itself).
        touch(rv, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 10; step++) {
            touch(rv, MotionEvent.ACTION_MOVE, x, y + rowHeight * 1.5f * step / 10);
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        }
        touch(rv, MotionEvent.ACTION_UP, x, y + rowHeight * 1.5f);
        Shadows.shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(600));

        Cursor c = db.fetchRepeats("%");
        assertEquals("Salary", c.getString(c.getColumnIndex("repeat_note")));
        c.close();
        RepeatActivity reopened = openFromDrawer();
        assertEquals("Salary", notesInOrder(reopened)[0]);
        assertEquals("Rent", notesInOrder(reopened)[1]);
    }

    @Test
    public void dueTemplateBecomesRecordsWhenMainOverviewStarts() throws Exception {
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DATE, -1);
        String dueDay = DAY.format(due.getTime());
        db.insertRepeat(dueDay, "Rent", "1", "500", "1", "1", "7", "1", "", "1", "", dueDay.substring(8), "0");

        Robolectric.buildActivity(MainOverview.class).setup();

        assertEquals(500.0, db.getTotalPayedForCategory(dueDay, dueDay, "1", "0", "1", "%", "Rent", ""), 0.001);
        due.add(Calendar.MONTH, 1);
        Cursor c = db.fetchRepeats("%");
        assertEquals(DAY.format(due.getTime()), c.getString(c.getColumnIndex("repeat_date")));
        c.close();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}

/*
 * Robolectric tests drive RepeatPopup through the real screens. templates() builds MainOverview
 * and opens RepeatActivity from its navigation list. add() or edit() then starts the popup from
 * the intent RepeatActivity fires, either from its button or from a tap on the first list row.
 * Each test fills fields, presses a popup button and checks the popup's result code, a toast or
 * dialog, and the template rows the test's own DBManager reads back. That DBManager also seeds
 * rows, so insertTemplate must run before templates() for the row to appear in the list.
 */
package vopo.easyhomefinance.popups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import vopo.easyhomefinance.ListScreens;
import vopo.easyhomefinance.MainOverview;
import vopo.easyhomefinance.R;
import vopo.easyhomefinance.RepeatActivity;
import vopo.easyhomefinance.databases.DBManager;

@RunWith(RobolectricTestRunner.class)
public class RepeatPopupTest {

    /**
     * Builds expected dates in the form the tests expect stored, e.g. 2099-01-05; Locale.US keeps
     * the digits ASCII whatever the default locale.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private DBManager db;

    @Before
    public void setUp() {
        // Opened per test on the same application context the screens use and closed in tearDown;
        // the tests assume no templates exist at the start, e.g. templateCount() is 0 after a
        // refused add.
        db = new DBManager(RuntimeEnvironment.getApplication()).open();
    }

    @After
    public void tearDown() {
        db.close();
    }

    private static RepeatActivity templates() {
        ListScreens.forgetSnackbars();
        MainOverview main = Robolectric.buildActivity(MainOverview.class).setup().get();
        ListView nav = main.findViewById(R.id.navList);
        // Clicks the fifth navigation entry after any header views; Robolectric only records the
        // started intent, so RepeatActivity is built by hand from it.
        nav.performItemClick(null, nav.getHeaderViewsCount() + 4, 0);
        RepeatActivity activity = Robolectric.buildActivity(RepeatActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        // Runs pending main-thread work so the template list is filled and laid out; edit() needs
        // a first child in the RecyclerView.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** RepeatActivity's FAB. */
    private static RepeatPopup add(RepeatActivity activity) {
        activity.findViewById(R.id.action_button).performClick();
        // Same pattern as templates(): the click only records the intent, so the popup is built
        // from it here.
        return Robolectric.buildActivity(RepeatPopup.class, Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** A tap on RepeatActivity's first row. */
    private static RepeatPopup edit(RepeatActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.recycler_view_repeats);
        View row = rv.getChildAt(0);
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        // A down and an up at the row's centre, sent through the RecyclerView rather than
        // performClick, so touch-based item listeners see a tap; with no laid-out row
        // getChildAt(0) gives null.
        touch(rv, MotionEvent.ACTION_DOWN, x, y);
        touch(rv, MotionEvent.ACTION_UP, x, y);
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(RepeatPopup.class, intent).setup().get();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same and meta state is 0; recycle returns the event to
        // the pool after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given text exactly;
     * used to find the message RepeatActivity shows after a save.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void pickDate(RepeatPopup popup, Calendar day) {
        popup.findViewById(R.id.date_button).performClick();
        // Idling lets the picker fragment be added, so it can be found by the tag the popup gives
        // it.
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) popup.getSupportFragmentManager().findFragmentByTag("Datepickerdialog01");
        // Calendar months are 0-based, so January is passed as 0, the same form the picker's
        // callbacks use.
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Pressing OK hands the chosen day to the popup's date listener; without it the popup
        // keeps its old date.
        picker.getDialog().findViewById(R.id.mdtp_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Calendar daysAhead(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return c;
    }

    private static Calendar next(int weekday) {
        // Starts from tomorrow, so the result is 1 to 7 days ahead and never today: run on a
        // Saturday, next(SATURDAY) gives the Saturday a week later.
        Calendar c = daysAhead(1);
        while (c.get(Calendar.DAY_OF_WEEK) != weekday) c.add(Calendar.DATE, 1);
        return c;
    }

    private static void amount(RepeatPopup popup, String value) {
        ((EditText) popup.findViewById(R.id.number_edittext)).setText(value);
    }

    private static String toast() {
        // Reads the latest toast's custom layout; a NullPointerException here means no toast was
        // shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textToShow)).getText().toString();
    }

    private int templateCount() {
        Cursor c = db.fetchRepeats("%");
        int n = c.getCount();
        c.close();
        return n;
    }

    private String templateValue(String column) {
        Cursor c = db.fetchRepeats("%");
        String value = c.getString(c.getColumnIndex(column));
        c.close();
        return value;
    }

    private void insertTemplate(String date) {
        // Seeds one template for "Rent" with amount 500 and a 2099 date that stays in the future;
        // the twelfth argument is the two-digit day cut from the date, e.g. "05" from
        // "2099-01-05".
        db.insertRepeat(date, "Rent", "1", "500", "1", "1", "7", "1", "", "1", "", date.substring(8), "0");
    }

    @Test
    public void addSavesARepeatingTemplate() {
        RepeatActivity activity = templates();
        RepeatPopup popup = add(activity);
        amount(popup, "50");
        // After this click the test expects repeat_on_off "1" and the period spinner on monthly.
        popup.findViewById(R.id.switch_button).performClick();
        Spinner period = popup.findViewById(R.id.repeat_period_spinner);
        assertEquals(popup.getString(R.string.repeat_monthly), period.getSelectedItem());
        Calendar day = daysAhead(10);
        pickDate(popup, day);
        popup.findViewById(R.id.btn_add).performClick();

        // 11 is the result code the tests expect after an add or a copy; 12 follows an update and
        // 13 a delete.
        assertEquals(11, Shadows.shadowOf(popup).getResultCode());
        assertEquals(DAY.format(day.getTime()), templateValue("repeat_date"));
        assertEquals("50", templateValue("repeat_amount_copied"));
        assertEquals("1", templateValue("repeat_on_off"));
        assertEquals("7", templateValue("repeat_interval"));
        // repeat_amount is expected to hold the picked date's day of month, e.g. "15" for the
        // 15th, while the typed "50" lands in repeat_amount_copied.
        assertEquals(DAY.format(day.getTime()).substring(8), templateValue("repeat_amount"));

        // Hands the result back to RepeatActivity by hand, with the popup's intent as both request
        // and data, since Robolectric does not deliver it.
        Shadows.shadowOf(activity).receiveResult(popup.getIntent(), 11, popup.getIntent());
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler_view_repeats)).getChildCount());
        assertTrue(shows(activity.findViewById(R.id.content_layout), activity.getString(R.string.added_template)));
    }

    @Test
    public void repeatingTemplateNeedsADateInTheFuture() {
        RepeatPopup popup = add(templates());
        amount(popup, "50");
        popup.findViewById(R.id.switch_button).performClick();
        // No date is picked, so the popup keeps its starting date, which it refuses here; nothing
        // is saved and the popup stays open.
        popup.findViewById(R.id.btn_add).performClick();

        assertEquals(popup.getString(R.string.template_error_toast), toast());
        assertEquals(0, templateCount());
        assertFalse(popup.isFinishing());
    }

    @Test
    public void weekdaysPeriodRefusesAWeekendDate() {
        RepeatPopup popup = add(templates());
        amount(popup, "50");
        popup.findViewById(R.id.switch_button).performClick();
        ((Spinner) popup.findViewById(R.id.repeat_period_spinner)).setSelection(2);
        // Idling lets the spinner's selection listener run before the date is picked; position 2
        // is the weekdays period the test name refers to.
        ShadowLooper.idleMainLooper();
        pickDate(popup, next(Calendar.SATURDAY));
        popup.findViewById(R.id.btn_add).performClick();

        assertEquals(popup.getString(R.string.template_not_weekdays_toast), toast());
        assertEquals(0, templateCount());
    }

    @Test
    public void monthlyWeekdaysPeriodMovesASundayBackToFriday() {
        RepeatPopup popup = add(templates());
        amount(popup, "50");
        popup.findViewById(R.id.switch_button).performClick();
        ((Spinner) popup.findViewById(R.id.repeat_period_spinner)).setSelection(7);
        ShadowLooper.idleMainLooper();
        Calendar sunday = next(Calendar.SUNDAY);
        // One extra week keeps the Sunday at least 8 days ahead, so the Friday two days before it
        // is still in the future.
        sunday.add(Calendar.DATE, 7);
        pickDate(popup, sunday);
        popup.findViewById(R.id.btn_add).performClick();

        Calendar friday = (Calendar) sunday.clone();
        friday.add(Calendar.DATE, -2);
        // Expected: the stored date moved back two days, interval "8" for spinner position 7, and
        // repeat_amount still the Sunday's day of month.
        assertEquals(DAY.format(friday.getTime()), templateValue("repeat_date"));
        assertEquals("8", templateValue("repeat_interval"));
        assertEquals(DAY.format(sunday.getTime()).substring(8), templateValue("repeat_amount"));
    }

    @Test
    public void endDateIsSavedWhileItsBoxIsTicked() {
        RepeatPopup popup = add(templates());
        amount(popup, "50");
        popup.findViewById(R.id.switch_button).performClick();
        pickDate(popup, daysAhead(3));
        popup.findViewById(R.id.date_end_checkbox).performClick();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.date_end_button).getVisibility());
        popup.findViewById(R.id.btn_add).performClick();

        // The end date is never picked, so the test expects the end-date button's starting value,
        // today's date, to be saved.
        assertEquals(DAY.format(Calendar.getInstance().getTime()), templateValue("repeat_date_end"));
    }

    @Test
    public void editSavesChanges() {
        insertTemplate("2099-01-05");
        RepeatPopup popup = edit(templates());
        amount(popup, "75");
        // Only the amount changes; the date and note must come back as they were seeded.
        popup.findViewById(R.id.btn_update).performClick();

        assertEquals(12, Shadows.shadowOf(popup).getResultCode());
        assertEquals(1, templateCount());
        assertEquals("75", templateValue("repeat_amount_copied"));
        assertEquals("2099-01-05", templateValue("repeat_date"));
        assertEquals("Rent", templateValue("repeat_note"));
    }

    @Test
    public void editSwitchedToIncomeSavesAnIncomeCategory() {
        insertTemplate("2099-01-05");
        RepeatPopup popup = edit(templates());
        popup.findViewById(R.id.income).performClick();
        ShadowLooper.idleMainLooper();
        popup.findViewById(R.id.btn_update).performClick();

        // The template's repeat_uid is looked up as a category; its in/out flag must read "1"
        // after the switch to income.
        assertEquals("1", db.getCategoryInOutFromUserId(templateValue("repeat_uid")));
    }

    @Test
    public void loneDotAmountIsRefusedAndTheCalculatorStartsFromNothing() {
        RepeatPopup popup = add(templates());
        amount(popup, ".");
        // A lone "." is refused and nothing is stored; the calculator must still open afterwards,
        // under the tag calc_dialog.
        popup.findViewById(R.id.btn_add).performClick();
        assertEquals(0, templateCount());

        popup.findViewById(R.id.calculator_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(popup.getSupportFragmentManager().findFragmentByTag("calc_dialog") != null);
    }

    @Test
    public void editSavesACopy() {
        insertTemplate("2099-01-05");
        RepeatPopup popup = edit(templates());
        popup.findViewById(R.id.btn_add_new).performClick();

        assertEquals(11, Shadows.shadowOf(popup).getResultCode());
        // The copy is a second row; the original stays.
        assertEquals(2, templateCount());
    }

    @Test
    public void editDeletesAfterConfirmation() {
        insertTemplate("2099-01-05");
        RepeatPopup popup = edit(templates());
        popup.findViewById(R.id.btn_delete).performClick();
        // Still one row while the confirmation dialog is open, so the deletion waits for the
        // positive button.
        assertEquals(1, templateCount());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(13, Shadows.shadowOf(popup).getResultCode());
        assertEquals(0, templateCount());
    }

    @Test
    public void createMakesOneRecordNow() {
        insertTemplate("2099-01-05");
        RepeatPopup popup = edit(templates());
        popup.findViewById(R.id.btn_create).performClick();

        // Creating keeps the popup open and leaves the template in place.
        assertFalse(popup.isFinishing());
        // Expects the 500 seeded by insertTemplate as one record on the template's own date with
        // note "Rent"; 0.001 is the allowed float error.
        assertEquals(500.0, db.getTotalPayedForCategory("2099-01-05", "2099-01-05", "1", "0", "1", "%", "Rent", ""), 0.001);
        assertEquals(1, templateCount());
    }
}

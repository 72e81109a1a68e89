/*
 * Drives RecordPopup the way the app reaches it. A new MainOverview is started each time to
 * capture the Intent sent by its FAB, by its wallet chooser or by a tap on its first row. The
 * popup is built from that Intent, and the test fills fields, clicks buttons and answers dialogs.
 * The results are checked in two ways: through the popup's result code, and by reading the
 * EASYHOMEFINANCE table through a separate read-only SQLite handle on the same file that DBManager
 * seeds. Dialogs and fragments appear only after the main looper runs, so clicks that open them
 * are followed by idleMainLooper().
 */
package vopo.easyhomefinance.popups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import vopo.easyhomefinance.MainOverview;
import vopo.easyhomefinance.R;
import vopo.easyhomefinance.databases.DBManager;

@RunWith(RobolectricTestRunner.class)
public class RecordPopupTest {

    /**
     * The stored _date format; a US locale keeps the digits and separators fixed whatever the
     * default locale is.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private DBManager db;

    @Before
    public void setUp() {
        db = new DBManager(RuntimeEnvironment.getApplication()).open();
    }

    @After
    public void tearDown() {
        db.close();
    }

    private static MainOverview main() {
        // Each call starts a new MainOverview, so it reads the database as seeded at that moment.
        return Robolectric.buildActivity(MainOverview.class).setup().get();
    }

    /** The Intent MainOverview's FAB sends. */
    private static Intent fab() {
        MainOverview main = main();
        main.findViewById(R.id.action_button).performClick();
        // The FAB's Intent carries a "date" extra, which addFromFabSavesExpenseInShownMonth
        // compares with the saved date.
        return Shadows.shadowOf(main).getNextStartedActivity();
    }

    /** The Intent a tap on MainOverview's first row sends. */
    private static Intent row() {
        MainOverview main = main();
        // The first child of the flipper is taken as the record list; row 0 is the only record
        // these tests seed.
        ListView list = (ListView) ((ViewFlipper) main.findViewById(R.id.flipper)).getChildAt(0);
        // Builds the row view from the adapter so the click carries a real view for position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return Shadows.shadowOf(main).getNextStartedActivity();
    }

    private static RecordPopup open(Intent intent) {
        return Robolectric.buildActivity(RecordPopup.class, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the positive button, then idles the main looper so work the click posts has run
     * before the test checks results.
     */
    private static void clickYes(android.app.Dialog dialog) {
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        // Reads the dialog's text from the framework's message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** date, note, amount, category, inOut, wallet, wallet to, unconfirmed; newest first. */
    private static List<String[]> records() {
        // A new read-only handle on each call, so every read sees what the popup has just saved.
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("VOPO_EASYHOMEFINANCE.DB").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The columns come out in the order given in the comment above, newest row first, so index
        // 0 of the list is the most recent save.
        Cursor c = sql.rawQuery("SELECT _date, subject, number_copied, groupId, inOut, account, account_to, unconfirmed_flag"
                + " FROM EASYHOMEFINANCE ORDER BY _id DESC", null);
        List<String[]> rows = new ArrayList<>();
        while (c.moveToNext()) {
            String[] r = new String[c.getColumnCount()];
            // Every column is read as a string, to compare with the string values the DBManager
            // calls store.
            for (int i = 0; i < r.length; i++) r[i] = c.getString(i);
            rows.add(r);
        }
        c.close();
        sql.close();
        return rows;
    }

    private String today() {
        // Records seeded with today's date fall in the month MainOverview opens on, which row()
        // relies on.
        return DAY.format(new Date());
    }

    @Test
    public void addFromFabSavesExpenseInShownMonth() {
        Intent intent = fab();
        RecordPopup popup = open(intent);
        type(popup, R.id.number_edittext, "12.5");
        type(popup, R.id.subject_edittext, "Bread");
        popup.findViewById(R.id.add_record).performClick();

        List<String[]> rows = records();
        assertEquals(1, rows.size());
        String[] r = rows.get(0);
        // The saved date is the FAB's "date" extra followed by "-" and a day.
        assertTrue(r[0].startsWith(intent.getStringExtra("date") + "-"));
        assertEquals("Bread", r[1]);
        assertEquals("12.5", r[2]);
        // With no category chosen, the record takes the user id of the first expense category in
        // the spinner.
        assertEquals(db.getCategoryUserIdFromName(db.spinCategories("0").get(0), "0"), r[3]);
        assertEquals("0", r[4]);
        // An add finishes with result code 11; update and delete use 12 and 13 further down.
        assertEquals(11, Shadows.shadowOf(popup).getResultCode());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void addGoesToTheWalletChosenInMainOverview() {
        // Adds a second wallet, Bank with uid 2, so the chooser has two entries.
        db.insertAccount("2", "2", "Bank", "0", "0", "", "1", "0", "0", "0");
        MainOverview main = main();
        // Tapping the toolbar title opens the wallet chooser dialog, in which position 1 is Bank.
        main.findViewById(R.id.toolbar_title_layout).performClick();
        ListView wallets = latestDialog().findViewById(R.id.list_view_favorite);
        wallets.performItemClick(null, 1, 0);
        main.findViewById(R.id.action_button).performClick();
        RecordPopup popup = open(Shadows.shadowOf(main).getNextStartedActivity());
        type(popup, R.id.number_edittext, "5");
        popup.findViewById(R.id.add_record).performClick();

        // Index 5 is the account column: the record went to Bank, not wallet 1.
        assertEquals("2", records().get(0)[5]);
    }

    @Test
    public void amountOfOnlyADotIsRefused() {
        RecordPopup popup = open(fab());
        // An amount made of only a dot has no digits.
        type(popup, R.id.number_edittext, ".");
        popup.findViewById(R.id.add_record).performClick();

        // The field shows an error, nothing is saved, and the popup stays open.
        assertNotNull(((EditText) popup.findViewById(R.id.number_edittext)).getError());
        assertEquals(0, records().size());
        assertFalse(popup.isFinishing());

        // The calculator then starts from nothing.
        popup.findViewById(R.id.calculator_button).performClick();
        ShadowLooper.idleMainLooper();
        // The calculator opens as a dialog fragment tagged "calc_dialog".
        assertNotNull(popup.getSupportFragmentManager().findFragmentByTag("calc_dialog"));
    }

    @Test
    public void editSavesChangesToTheRow() {
        db.insertRecord(today(), "Milk", "Food", "3", "1", "0", "1", "1", "", "0");
        RecordPopup popup = open(row());
        // Edit mode fills the amount from the tapped record.
        assertEquals("3", text(popup, R.id.number_edittext));
        type(popup, R.id.number_edittext, "4");
        popup.findViewById(R.id.btn_update).performClick();

        // Update reports 12 and changes the same row rather than adding one.
        assertEquals(12, Shadows.shadowOf(popup).getResultCode());
        List<String[]> rows = records();
        assertEquals(1, rows.size());
        assertEquals("4", rows.get(0)[2]);
        // The note is left as it was.
        assertEquals("Milk", rows.get(0)[1]);
    }

    @Test
    public void editWithNotesHiddenKeepsTheNote() {
        // Hides the note field in the popup.
        db.updateParameter("PARAMETER_SHOW_NOTE", "0");
        db.insertRecord(today(), "Milk", "Food", "3", "1", "0", "1", "1", "", "0");
        Intent intent = row();
        // Back on an unchanged record still closes the popup at once while notes are hidden.
        RecordPopup unchanged = open(intent);
        unchanged.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(unchanged.isFinishing());

        // A second popup from the same Intent saves a new amount, and the hidden note "Milk" still
        // comes through.
        RecordPopup popup = open(intent);
        type(popup, R.id.number_edittext, "4");
        popup.findViewById(R.id.btn_update).performClick();
        assertEquals("Milk", records().get(0)[1]);
    }

    @Test
    public void editSavesACopy() {
        db.insertRecord(today(), "Milk", "Food", "3", "1", "0", "1", "1", "", "0");
        RecordPopup popup = open(row());
        // In edit mode btn_add saves a new record, so there are two rows and the result is an add
        // (11).
        popup.findViewById(R.id.btn_add).performClick();

        assertEquals(11, Shadows.shadowOf(popup).getResultCode());
        assertEquals(2, records().size());
    }

    @Test
    public void editDeletesAfterConfirmation() {
        db.insertRecord(today(), "Milk", "Food", "3", "1", "0", "1", "1", "", "0");
        RecordPopup popup = open(row());
        popup.findViewById(R.id.btn_delete).performClick();
        // The first click only asks; the row is still there until the positive button is pressed.
        assertEquals(1, records().size());
        clickYes(latestDialog());

        // After confirming, the result is 13 and the row is gone.
        assertEquals(13, Shadows.shadowOf(popup).getResultCode());
        assertEquals(0, records().size());
    }

    @Test
    public void backAsksOnlyWhenSomethingChanged() {
        db.insertRecord(today(), "Milk", "Food", "3", "1", "0", "1", "1", "", "0");
        Intent intent = row();
        RecordPopup unchanged = open(intent);
        unchanged.getOnBackPressedDispatcher().onBackPressed();
        // With nothing changed, back finishes at once with RESULT_CANCELED.
        assertTrue(unchanged.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(unchanged).getResultCode());

        RecordPopup changed = open(intent);
        type(changed, R.id.number_edittext, "5");
        // After an edit, the back arrow shows the back_text dialog instead of closing.
        changed.findViewById(R.id.back_arrow).performClick();
        assertFalse(changed.isFinishing());
        assertEquals(changed.getString(R.string.back_text), message(latestDialog()));
        clickYes(latestDialog());
        // Confirming closes without saving, so the stored amount is still 3.
        assertTrue(changed.isFinishing());
        assertEquals("3", records().get(0)[2]);
    }

    @Test
    public void incomeButtonAndUnconfirmedSwitchChangeTheSavedRecord() {
        // Turns on the unconfirmed-payment switch in the popup.
        db.updateParameter("PARAMETER_UNCONFIRMED_PAYMENT", "1");
        RecordPopup popup = open(fab());
        // The income list lacks the expense category, so the popup selects position -1, which a
        // real Spinner turns into its first row; Robolectric's default shadow would report -1.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            popup.findViewById(R.id.income).performClick();
            ShadowLooper.idleMainLooper();
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        // The switch marks the new record unconfirmed, saved as "1" in index 7.
        popup.findViewById(R.id.switch_unconfirmed_payment).performClick();
        type(popup, R.id.number_edittext, "800");
        popup.findViewById(R.id.add_record).performClick();

        String[] r = records().get(0);
        // The record takes the first income category's user id and inOut "1".
        assertEquals(db.getCategoryUserIdFromName(db.spinCategories("1").get(0), "1"), r[3]);
        assertEquals("1", r[4]);
        assertEquals("1", r[7]);
    }

    @Test
    public void transferGoesToTheOtherWallet() {
        db.insertAccount("2", "2", "Bank", "0", "0", "", "1", "0", "0", "0");
        // Allows the wallet switch that turns the record into a transfer.
        db.updateParameter("PARAMETER_ALLOW_ACCOUNT_CHANGE", "1");
        RecordPopup popup = open(fab());
        popup.findViewById(R.id.switch_inside_button).performClick();
        type(popup, R.id.number_edittext, "100");
        popup.findViewById(R.id.add_record).performClick();

        String[] r = records().get(0);
        // A transfer is saved with category "A" and inOut "2", from wallet 1 (index 5) to wallet 2
        // (index 6).
        assertEquals("A", r[3]);
        assertEquals("2", r[4]);
        assertEquals("1", r[5]);
        assertEquals("2", r[6]);
    }

    @Test
    public void transferWithOneWalletShowsNoAccountAlert() {
        // The switch is allowed, but only the seeded wallet exists, so there is no wallet to
        // transfer to.
        db.updateParameter("PARAMETER_ALLOW_ACCOUNT_CHANGE", "1");
        RecordPopup popup = open(fab());
        popup.findViewById(R.id.switch_inside_button).performClick();

        AlertDialog alert = latestDialog();
        // Instead of switching, the popup shows the no_account_alert message.
        assertTrue(alert.isShowing());
        assertEquals(popup.getString(R.string.no_account_alert), message(alert));
    }

    @Test
    public void toTemplateSavesASwitchedOffTemplate() {
        RecordPopup popup = open(fab());
        type(popup, R.id.number_edittext, "30");
        // Saving to templates asks first, and the positive button confirms.
        popup.findViewById(R.id.add_to_templates).performClick();
        clickYes(latestDialog());

        Cursor c = db.fetchRepeats("%");
        assertEquals(1, c.getCount());
        // The template is stored as a switched-off repeat with interval "7" and the typed amount
        // of 30.
        assertEquals("0", c.getString(c.getColumnIndex("repeat_on_off")));
        assertEquals("7", c.getString(c.getColumnIndex("repeat_interval")));
        assertEquals("30", c.getString(c.getColumnIndex("repeat_amount_copied")));
        c.close();
        // Saving a template reports RESULT_OK, unlike the 11/12/13 codes of record saves.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(popup).getResultCode());
    }

    @Test
    public void calculatorPutsItsResultIntoTheAmount() {
        RecordPopup popup = open(fab());
        popup.findViewById(R.id.calculator_button).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment calc = (DialogFragment) popup.getSupportFragmentManager().findFragmentByTag("calc_dialog");
        // The calculator keys are looked up in the fragment dialog's own window, not in the popup.
        View calcView = calc.getDialog().getWindow().getDecorView();
        // Digit keys are found by their label; operator keys have ids.
        clickText(calcView, "2");
        calcView.findViewById(R.id.calc_btn_add).performClick();
        clickText(calcView, "3");
        calcView.findViewById(R.id.calc_btn_equal).performClick();
        calcView.findViewById(R.id.calc_btn_ok).performClick();
        ShadowLooper.idleMainLooper();

        // 2 + 3 = 5, and OK writes the result into the amount field.
        assertEquals("5", text(popup, R.id.number_edittext));
    }

    @Test
    public void datePickerAndTodayYesterdaySetTheDate() {
        RecordPopup popup = open(fab());
        popup.findViewById(R.id.date_button).performClick();
        ShadowLooper.idleMainLooper();
        // The date picker fragment is found by its tag once the looper has run.
        DatePickerDialog picker = (DatePickerDialog) popup.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        // Picks February 29, 2024 and confirms with the picker's OK button.
        picker.onDayOfMonthSelected(2024, Calendar.FEBRUARY, 29);
        picker.getDialog().findViewById(R.id.mdtp_ok).performClick();
        ShadowLooper.idleMainLooper();
        // A date other than today shows the today button.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.today_button).getVisibility());
        type(popup, R.id.number_edittext, "1");
        popup.findViewById(R.id.add_record).performClick();
        assertEquals("2024-02-29", records().get(0)[0]);

        RecordPopup second = open(fab());
        // Yesterday shows the today button; today hides it again. The final yesterday click sets
        // the date that is saved.
        second.findViewById(R.id.yesterday_button).performClick();
        assertEquals(View.VISIBLE, second.findViewById(R.id.today_button).getVisibility());
        second.findViewById(R.id.today_button).performClick();
        assertEquals(View.GONE, second.findViewById(R.id.today_button).getVisibility());
        second.findViewById(R.id.yesterday_button).performClick();
        type(second, R.id.number_edittext, "2");
        second.findViewById(R.id.add_record).performClick();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // The saved date is yesterday's, computed here by the same calendar step.
        assertEquals(DAY.format(yesterday.getTime()), records().get(0)[0]);
    }

    @Test
    public void favouriteNotesOfferPastNotesOfTheCategoryAndWallet() {
        // Only Bread shares the new record's category "1" and wallet 1; Rent is in category "2",
        // and Cake is in wallet 2.
        db.insertRecord(today(), "Bread", "Food", "3", "1", "0", "1", "1", "", "0");
        db.insertRecord(today(), "Rent", "Home", "3", "2", "0", "1", "1", "", "0");
        db.insertRecord(today(), "Cake", "Food", "3", "1", "0", "2", "1", "", "0");
        RecordPopup popup = open(fab());
        popup.findViewById(R.id.favorite_note_button).performClick();

        AlertDialog dialog = latestDialog();
        // The notes are offered as a list, and there is exactly one.
        ListView list = dialog.getListView();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Bread", list.getAdapter().getItem(0));
        // Choosing a note copies it into the note field.
        list.performItemClick(null, 0, 0);
        assertEquals("Bread", text(popup, R.id.subject_edittext));
    }

    private static void clickText(View root, String label) {
        // The label is passed to the assertion so a missing key is named in the failure.
        View v = findText(root, label);
        assertNotNull(label, v);
        v.performClick();
    }

    private static View findText(View v, String label) {
        // Buttons are TextViews, so the first clickable view whose text equals the label matches,
        // searched depth first.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(label) && v.isClickable()) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), label);
                if (found != null) return found;
            }
        }
        // Null when no view in this subtree matches.
        return null;
    }
}

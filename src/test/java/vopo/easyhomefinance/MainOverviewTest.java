/*
 * Robolectric tests of the main record list. Records, wallets, repeat templates and parameters are
 * written through DBManager before the screen starts. Taps on the arrows, add button, rows, wallet
 * picker, drawer and filter bar are then checked against the list adapter's rows, the summary text
 * and database counts. Popups are started with the exact Intent MainOverview sent, and their
 * result is handed back with receiveResult in place of the framework's round trip. The rule tests
 * cover the static refresh hook, result codes from child screens, the PIN lock, the picked wallet
 * staying active, row display settings, all-wallets mode and a wallet's period start day.
 */
package vopo.easyhomefinance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.omadahealth.lollipin.lib.managers.AppLock;
import com.github.omadahealth.lollipin.lib.managers.LockManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.popups.CategoryPopup;
import vopo.easyhomefinance.popups.LicensePopup;
import vopo.easyhomefinance.popups.RecordPopup;
import vopo.easyhomefinance.popups.ReleasePopup;

@RunWith(RobolectricTestRunner.class)
public class MainOverviewTest {

    private DBManager db;
    /**
     * Kept so tests can destroy the screen themselves and so the recreate test can see which
     * instance is current.
     */
    private ActivityController<MainOverview> controller;
    private MainOverview main;
    /**
     * Both "yyyy-MM"; lastMonth is the calendar month before this one.
     */
    private String thisMonth, lastMonth;

    @Before
    public void setUp() {
        db = new DBManager(RuntimeEnvironment.getApplication()).open();
        SimpleDateFormat month = new SimpleDateFormat("yyyy-MM", Locale.US);
        Calendar calendar = Calendar.getInstance();
        thisMonth = month.format(calendar.getTime());
        // Stepping back from the 1st lands in the previous month whatever today's day is, for
        // example from the 31st.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -1);
        lastMonth = month.format(calendar.getTime());
    }

    @After
    public void tearDown() {
        db.close();
        // Skips screens a test already destroyed, as the refresh and PIN tests do.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.destroy();
        }
    }

    private void start() {
        // With a passcode set, starting sends the lock screen Intent before any records load.
        controller = Robolectric.buildActivity(MainOverview.class).setup();
        main = controller.get();
    }

    private void record(String date, String note, String amount, String group, String inOut, String account) {
        // The empty third argument leaves the category unset; the last three values are the same
        // for every record here.
        db.insertRecord(date, note, "", amount, group, inOut, account, "1", "", "0");
    }

    private ListView list() {
        // The record list is the flipper's first child.
        return (ListView) ((ViewGroup) main.findViewById(R.id.flipper)).getChildAt(0);
    }

    private View row(int position) {
        // A null convertView builds a fresh row, so rows past the visible area can be read too.
        return list().getAdapter().getView(position, null, list());
    }

    /** The text of view id in each row of the list. */
    private List<String> rows(int id) {
        List<String> texts = new ArrayList<>();
        // Walks the whole adapter, not only the laid-out children.
        for (int i = 0; i < list().getAdapter().getCount(); i++) {
            texts.add(((TextView) row(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the popup with the Intent MainOverview sent and returns it for driving. */
    private <T extends Activity> T popup(Class<T> type, Intent sent) {
        assertEquals(type.getName(), sent.getComponent().getClassName());
        return Robolectric.buildActivity(type, sent).setup().get();
    }

    private void deliver(Intent sent, Activity popup) {
        // The popup must have finished, or there is no result to hand back.
        assertTrue(popup.isFinishing());
        // The Intent MainOverview sent is used as the request, pairing the result with it.
        shadowOf(main).receiveResult(sent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
    }

    private void pickWallet(int position) {
        main.findViewById(R.id.toolbar_title_layout).performClick();
        ListView wallets = ShadowDialog.getLatestDialog().findViewById(R.id.list_view_favorite);
        // Position 0 is the first wallet; 1 is the wallet inserted by the test.
        wallets.performItemClick(wallets.getAdapter().getView(position, null, wallets), position, position);
    }

    private int count(String from, String to, String account) {
        // "%" matches any value in the other filters, so only the date range and wallet narrow the
        // count.
        Cursor cursor = db.fetchRecords(from, to, "%", "%", account, "%", "", "0", "");
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    // ---- Jobs ----

    @Test
    public void startShowsThisMonthsRecordsOfTheActiveWalletAndTheirTotal() {
        // A second wallet whose records must not show while the first is active.
        db.insertAccount("2", "2", "Bank", "0", "0", "", "01", "01", "0", "0");
        record(thisMonth + "-01", "Bread", "20", "1", "0", "1");
        record(thisMonth + "-02", "Pay", "1000", "11", "1", "1");
        record(lastMonth + "-05", "Old", "7", "1", "0", "1");
        record(thisMonth + "-01", "Other wallet", "50", "1", "0", "2");
        start();

        // Newest first: the 2nd before the 1st; last month's record and the other wallet's are
        // left out.
        assertEquals(Arrays.asList("Pay", "Bread"), rows(R.id.title));
        assertEquals(Arrays.asList("+1,000.00", "-20.00"), rows(R.id.numb));
        assertEquals(View.GONE, row(0).findViewById(R.id.date_header).getVisibility());
        // 1000 - 20 = 980.
        assertEquals("+980.00", text(main, R.id.summary));
        // The default active wallet is named "Wallet".
        assertEquals("Wallet", text(main, R.id.toolbar_title));
        assertEquals(View.GONE, main.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void leftMovesToLastMonthAndAnEmptyMonthShowsTheEmptyView() {
        record(thisMonth + "-01", "Now", "20", "1", "0", "1");
        record(lastMonth + "-05", "Before", "7", "1", "0", "1");
        start();

        main.findViewById(R.id.left_button).performClick();
        assertEquals(Arrays.asList("Before"), rows(R.id.title));
        assertEquals("-7.00", text(main, R.id.summary));

        // Two months back has no records, so the adapter is empty and the empty view shows.
        main.findViewById(R.id.left_button).performClick();
        assertEquals(0, list().getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void fabOpensAddForTheShownMonthAndTheSavedRecordShows() {
        start();
        main.findViewById(R.id.left_button).performClick();
        main.findViewById(R.id.action_button).performClick();

        Intent sent = shadowOf(main).getNextStartedActivity();
        // The add request carries the month on show, here the previous one.
        assertEquals("Add", sent.getStringExtra("dialogType"));
        assertEquals(lastMonth, sent.getStringExtra("date"));
        RecordPopup add = popup(RecordPopup.class, sent);
        ((TextView) add.findViewById(R.id.number_edittext)).setText("33");
        add.findViewById(R.id.add_record).performClick();
        deliver(sent, add);

        // An amount entered with no other change shows as an outgoing -33.00.
        assertEquals(Arrays.asList("-33.00"), rows(R.id.numb));
        assertEquals(1, count(lastMonth + "-01", lastMonth + "-31", "1"));
    }

    @Test
    public void rowOpensEditWithItsRecordAndTheChangeShows() {
        record(thisMonth + "-01", "Bread", "20", "1", "0", "1");
        start();
        list().performItemClick(row(0), 0, 0);

        Intent sent = shadowOf(main).getNextStartedActivity();
        // Pairs of extra name and expected value; the name doubles as the failure message.
        String[] extras = {"dialogType", "Edit", "date", thisMonth + "-01", "title", "Bread", "numb", "20", "group", "1",
                "inOut", "0", "type", "1", "account", "1", "accountTo", "", "unconfirmedFlag", "0"};
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i], extras[i + 1], sent.getStringExtra(extras[i]));
        }
        RecordPopup edit = popup(RecordPopup.class, sent);
        assertEquals("20", text(edit, R.id.number_edittext));
        ((TextView) edit.findViewById(R.id.number_edittext)).setText("25");
        edit.findViewById(R.id.btn_update).performClick();
        deliver(sent, edit);

        assertEquals(Arrays.asList("-25.00"), rows(R.id.numb));
    }

    @Test
    public void walletPickerMakesAnotherWalletActiveAndShowsItsRecords() {
        db.insertAccount("2", "2", "Bank", "0", "0", "", "01", "01", "0", "0");
        record(thisMonth + "-01", "Cash", "20", "1", "0", "1");
        record(thisMonth + "-01", "Card", "50", "1", "0", "2");
        start();
        // Names are drawn in a line well under the toolbar's height: there and in the picker.
        float line = main.findViewById(R.id.tool_bar).getLayoutParams().height / 2f;
        assertTrue(((TextView) main.findViewById(R.id.toolbar_title)).getTextSize() < line);
        main.findViewById(R.id.toolbar_title_layout).performClick();
        ListView picker = ShadowDialog.getLatestDialog().findViewById(R.id.list_view_favorite);
        View bank = picker.getAdapter().getView(1, null, picker);
        assertEquals("Bank", ((TextView) bank.findViewById(R.id.account_name)).getText().toString());
        // The picker shows each wallet's balance: Bank holds one -50 record.
        assertEquals("-50.00", ((TextView) bank.findViewById(R.id.account_budget)).getText().toString());
        assertTrue(((TextView) bank.findViewById(R.id.account_name)).getTextSize() < line);
        ShadowDialog.getLatestDialog().dismiss();

        pickWallet(1);

        // The choice is saved to the database, not only shown.
        assertEquals("2", db.getActiveAccount());
        assertEquals("Bank", text(main, R.id.toolbar_title));
        assertEquals(Arrays.asList("Card"), rows(R.id.title));
    }

    @Test
    public void categoryFilterAndSortingChangeTheList() {
        record(thisMonth + "-01", "Bread", "20", "1", "0", "1");
        record(thisMonth + "-02", "Rent", "500", "2", "0", "1");
        record(thisMonth + "-03", "Milk", "5", "1", "0", "1");
        start();
        // Menu item 1 toggles the filter bar.
        shadowOf(main).clickMenuItem(1);
        Spinner categories = main.findViewById(R.id.categories_spinner);

        categories.setSelection(1);     // Food
        idle();
        // Only Food records, still newest first: Milk on the 3rd, Bread on the 1st.
        assertEquals(Arrays.asList("Milk", "Bread"), rows(R.id.title));

        categories.setSelection(0);
        ((Spinner) main.findViewById(R.id.sorting_spinner)).setSelection(2);   // highest amount first
        idle();
        // 500, 20, 5.
        assertEquals(Arrays.asList("Rent", "Bread", "Milk"), rows(R.id.title));

        // Closing the bar drops its filter and sorting.
        categories.setSelection(1);
        idle();
        shadowOf(main).clickMenuItem(1);
        // Date order again: Milk (3rd), Rent (2nd), Bread (1st).
        assertEquals(Arrays.asList("Milk", "Rent", "Bread"), rows(R.id.title));
    }

    @Test
    public void dueMonthlyTemplateBecomesRecordsOnStartAndAnEndedOneStops() {
        // A monthly template starting on the 1st of last month, due for both months by now.
        db.insertRepeat(lastMonth + "-01", "Rent", "1", "500", "2", "1", "7", "1", "", "1", "", "01", "0");
        // A template carrying 2000-01-01 in a later date slot, already past.
        db.insertRepeat("2999-01-01", "Gym", "2", "25", "6", "1", "7", "1", "2000-01-01", "1", "", "01", "0");
        start();

        assertEquals(Arrays.asList("Rent"), rows(R.id.title));
        // One Rent record each for last month and this month.
        assertEquals(2, count(lastMonth + "-01", thisMonth + "-31", "1"));
        Cursor repeats = db.fetchRepeats("%");
        for (int i = 0; i < repeats.getCount(); i++, repeats.moveToNext()) {
            boolean gym = "Gym".equals(repeats.getString(repeats.getColumnIndex("repeat_note")));
            // Rent stays on and Gym is switched off.
            assertEquals(gym ? "0" : "1", repeats.getString(repeats.getColumnIndex("repeat_on_off")));
        }
        repeats.close();
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() {
        start();
        ListView drawer = main.findViewById(R.id.navList);
        List<Class<?>> screens = Arrays.asList(GraphActivity.class, CategoriesActivity.class, TypesActivity.class,
                AccountActivity.class, RepeatActivity.class, ExportActivity.class, BackupActivity.class,
                SettingsActivity.class, AboutActivity.class);
        // Nine screens plus header and footer make eleven entries.
        assertEquals(screens.size() + 2, drawer.getAdapter().getCount());   // with header and footer

        for (int i = 0; i < screens.size(); i++) {
            // Entries start at 1 because position 0 is the header.
            drawer.performItemClick(null, i + 1, i + 1);
            assertEquals(screens.get(i).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aboutOpensReleaseNotesAndLicences() {
        start();
        ((ListView) main.findViewById(R.id.navList)).performItemClick(null, 9, 9);
        AboutActivity about = popup(AboutActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("Version " + BuildConfig.VERSION_NAME, text(about, R.id.version_about));

        about.findViewById(R.id.about_release).performClick();
        ReleasePopup release = popup(ReleasePopup.class, shadowOf(about).getNextStartedActivity());
        assertEquals("6.7.0", text(release, R.id.v670));
        release.findViewById(R.id.back_arrow).performClick();
        assertTrue(release.isFinishing());

        about.findViewById(R.id.about_license).performClick();
        LicensePopup licence = popup(LicensePopup.class, shadowOf(about).getNextStartedActivity());
        assertEquals("MPAndroidChart", text(licence, R.id.graph_license_label));
        assertEquals("Apache License 2.0", text(licence, R.id.graph_license));
        licence.findViewById(R.id.back_arrow).performClick();
        assertTrue(licence.isFinishing());
    }

    // ---- Rules the jobs rest on ----

    @Test
    public void refreshCurrentListReloadsTheLiveScreenAndNothingWithoutOne() {
        start();
        record(thisMonth + "-01", "Bread", "20", "1", "0", "1");
        // With a live screen the static refresh reloads its list right away.
        MainOverview.refreshCurrentList();
        assertEquals(1, list().getAdapter().getCount());

        controller.destroy();
        record(thisMonth + "-02", "Milk", "5", "1", "0", "1");
        MainOverview.refreshCurrentList();
        // After destroy the refresh does nothing, so the list still shows one row although two
        // records exist.
        assertEquals(1, list().getAdapter().getCount());
    }

    @Test
    public void settingsResult51RecreatesAndTypesResult55RefillsTheFilters() {
        db.updateParameter("PARAMETER_SHOW_PAYMENT_TYPES", "1");
        start();
        ListView drawer = main.findViewById(R.id.navList);

        // Position 3 opens the types screen.
        drawer.performItemClick(null, 3, 3);
        db.insertType("2", "2", "Card", "", "", "0");
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), MainOverview.RESULT_CODE_CHANGED, null);
        // Position 0 and the existing type come first, so the new type lands at position 2.
        assertEquals("Card", ((Spinner) main.findViewById(R.id.types_spinner)).getAdapter().getItem(2));

        // The categories screen answers an add with 55 too.
        drawer.performItemClick(null, 2, 2);
        CategoriesActivity categories = Robolectric.buildActivity(CategoriesActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        categories.findViewById(R.id.action_button).performClick();
        CategoryPopup popup = popup(CategoryPopup.class, shadowOf(categories).getNextStartedActivity());
        ((EditText) popup.findViewById(R.id.category_meter)).setText("Books");
        popup.findViewById(R.id.btn_add).performClick();
        // The popup's result code comes back to the categories screen.
        shadowOf(categories).receiveResult(popup.getIntent(), shadowOf(popup).getResultCode(), null);
        // After an add, the categories screen answers with RESULT_CODE_CHANGED itself.
        assertEquals(MainOverview.RESULT_CODE_CHANGED, shadowOf(categories).getResultCode());
        shadowOf(main).receiveResult(categories.getIntent(), MainOverview.RESULT_CODE_CHANGED, null);
        Spinner filter = main.findViewById(R.id.categories_spinner);
        List<Object> offered = new ArrayList<>();
        for (int i = 0; i < filter.getCount(); i++) {
            offered.add(filter.getAdapter().getItem(i));
        }
        assertTrue(offered.contains("Books"));

        // Position 8 opens the settings screen.
        drawer.performItemClick(null, 8, 8);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), MainOverview.RESULT_CODE_RECREATE, null);
        idle();
        // RESULT_CODE_RECREATE makes the controller hold a new instance after the looper runs.
        assertNotSame(main, controller.get());
    }

    @Test
    public void withAPinTheLockScreenComesFirstAndCancellingCloses() {
        // The passcode lives in the lock manager, so it holds for both starts in this test.
        LockManager.getInstance().getAppLock().setPasscode("1234");
        record(thisMonth + "-01", "Bread", "20", "1", "0", "1");
        start();

        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(AppLock.UNLOCK_PIN, sent.getIntExtra("type", -1));
        // Records stay unloaded while locked.
        assertEquals(0, list().getAdapter().getCount());
        CustomPinActivity pin = popup(CustomPinActivity.class, sent);
        for (int key : new int[]{1, 2, 3, 4}) {
            pin.onKeyboardClick(key);
        }
        deliver(sent, pin);
        // Unlocking loads the month's record.
        assertEquals(1, list().getAdapter().getCount());

        controller.destroy();
        start();
        // Cancelling the lock screen finishes the main screen.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void addAfterPickingAWalletGoesToThatWallet() {
        db.insertAccount("2", "2", "Bank", "0", "0", "", "01", "01", "0", "0");
        start();
        pickWallet(1);

        main.findViewById(R.id.action_button).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        RecordPopup add = popup(RecordPopup.class, sent);
        ((TextView) add.findViewById(R.id.number_edittext)).setText("33");
        add.findViewById(R.id.add_record).performClick();
        deliver(sent, add);

        // The new record lands in the picked wallet.
        assertEquals(1, count(thisMonth + "-01", thisMonth + "-31", "2"));
        assertEquals(Arrays.asList("-33.00"), rows(R.id.numb));
        // The wallets screen keeps the picked wallet active.
        Robolectric.buildActivity(AccountActivity.class).setup();
        assertEquals("2", db.getActiveAccount());
    }

    @Test
    public void rowsShowWhatTheSettingsAskFor() {
        db.insertAccount("2", "2", "Bank", "0", "0", "", "01", "01", "0", "0");
        db.updateParameter("PARAMETER_SHOW_CATEGORY_NAME", "1");
        db.updateParameter("PARAMETER_SHOW_PAYMENT_TYPES", "1");
        db.updateParameter("PARAMETER_SHOW_DAY_SUMS", "1");
        record(thisMonth + "-01", "Bread", "20", "1", "0", "1");
        record(thisMonth + "-01", "Milk", "5", "1", "0", "1");
        // A transfer row dated the 2nd, so it is row 0.
        db.insertRecord(thisMonth + "-02", "", "", "100", "A", "2", "1", "1", "2", "1");
        start();

        // With category names on, the row title shows "Food" instead of the note.
        assertEquals("Food", ((TextView) row(1).findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.payment_type_layout).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.date_header).getVisibility());
        // The day header of the 1st sums both records: 20 + 5 = 25.
        assertEquals("-25.00", ((TextView) row(1).findViewById(R.id.numb_header)).getText().toString());
        // Row 2 is on the same day, so no second header.
        assertEquals(View.GONE, row(2).findViewById(R.id.date_header).getVisibility());
        View transfer = row(0);
        assertEquals("-100.00", ((TextView) transfer.findViewById(R.id.numb)).getText().toString());
        assertEquals("Bank", ((TextView) transfer.findViewById(R.id.wallet_to)).getText().toString());
        // The last value passed for this record shows the not-confirmed mark.
        assertEquals(View.VISIBLE, transfer.findViewById(R.id.not_confirmed).getVisibility());
    }

    @Test
    public void allWalletsListsEveryWalletAndATransferCountsZero() {
        db.insertAccount("2", "2", "Bank", "0", "0", "", "01", "01", "0", "0");
        db.updateParameter("PARAMETER_ALL_WALLETS", "1");
        record(thisMonth + "-01", "Cash", "20", "1", "0", "1");
        record(thisMonth + "-02", "Card", "50", "1", "0", "2");
        // A transfer between the two wallets, listed but left out of the total.
        db.insertRecord(thisMonth + "-03", "Move", "", "100", "A", "2", "1", "1", "2", "0");
        start();

        // Rows from both wallets, newest first.
        assertEquals(Arrays.asList("Move", "Card", "Cash"), rows(R.id.title));
        // Only the two spends count: -20 - 50 = -70.
        assertEquals("-70.00", text(main, R.id.summary));
        assertEquals(View.VISIBLE, main.findViewById(R.id.all_wallets_indication).getVisibility());
    }

    @Test
    public void theWalletsPeriodDayStartsThePeriod() {
        Calendar today = Calendar.getInstance();
        String day = String.format(Locale.US, "%02d", today.get(Calendar.DAY_OF_MONTH));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The wallet's period starts on today's day, for example the 14th.
        db.updateAccount(1, "1", "1", "Wallet", "0", "1", "", day, "01", "0", "0");
        record(sdf.format(today.getTime()), "Today", "20", "1", "0", "1");
        today.add(Calendar.DATE, -1);
        record(sdf.format(today.getTime()), "Yesterday", "5", "1", "0", "1");
        start();

        // Yesterday, the 13th in that example, falls in the previous period, so only today's
        // record shows.
        assertEquals(Arrays.asList("Today"), rows(R.id.title));
    }
}

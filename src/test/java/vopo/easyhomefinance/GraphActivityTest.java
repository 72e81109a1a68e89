/*
 * Robolectric tests of the charts screen. Each test writes records and wallets through a DBManager
 * opened per test, starts GraphActivity with a plain Intent, then drives its arrows, month picker,
 * toolbar menu, spinners, pie chart and export button. It reads back the newest ViewFlipper page,
 * the period label and the sum text. Helpers that act on the screen end by idling the main looper
 * for 100 ms, so posted work and animations have run before anything is read. Choices that are
 * meant to persist (year mode, in/out mode, export document) are checked by opening a second
 * screen instance in the same test against the same database.
 */
package vopo.easyhomefinance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import vopo.easyhomefinance.databases.DBManager;

/**
 * The charts screen, opened as MainOverview's drawer opens it (no extras). Records go in through
 * DBManager; the page the screen shows is read from its ViewFlipper and list adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class GraphActivityTest {

    /**
     * Authority the test documents provider is registered under; export results built with it
     * resolve to Documents.openFile, so written bytes land in a cache-directory file the test can
     * read.
     */
    private static final String DOCS = "vopo.easyhomefinance.test.documents";

    /**
     * Used for the database, for string resources in expected texts and for the cache directory
     * that Documents writes into.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private DBManager db;
    private final Calendar now = Calendar.getInstance();
    /**
     * Captured once per test instance; the "yyyy-MM" form prefixes record dates and the expected
     * export title, and a fixed locale keeps its digits independent of the default locale.
     */
    private final String thisMonth = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(now.getTime());

    @Before
    public void setUp() {
        // The rows are built in an AsyncTask that runs in place; its onPostExecute runs when the
        // main looper idles.
        db = new DBManager(app).open();
    }

    @After
    public void tearDown() {
        // Closes the handle opened in setUp, so each test starts its own.
        db.close();
    }

    /**
     * Inserts one record where only date, category, amount and wallet vary. Food gets "1" and "0"
     * in the two slots after the amount, every other category "11" and "1"; with these, Food rows
     * come out negative and Salary rows positive in the assertions below.
     */
    private void record(String date, String category, String amount, String account) {
        db.open();
        boolean food = category.equals("Food");
        db.insertRecord(date, "", category, amount, food ? "1" : "11", food ? "0" : "1", account, "1", "", "0");
    }

    /** Food 20 and 30, Salary 1000, in the current month. */
    private void threeRecords() {
        // Net for the month: 1000 - 20 - 30 = 950, which the tests expect as "+950.00"; Food alone
        // is -50.00.
        record(thisMonth + "-01", "Food", "20", "1");
        record(thisMonth + "-02", "Food", "30", "1");
        record(thisMonth + "-02", "Salary", "1000", "1");
    }

    /**
     * Unlike a plain idle, idleFor also advances the clock, so delayed tasks due within 100 ms
     * run.
     */
    private static void idle() {
        // A little time passes too, for the toolbar menu and the chart animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private GraphActivity open() {
        // setup() takes the activity through create, start and resume; a second call in one test
        // builds a new instance over the same database, which is how remembered choices are
        // checked.
        GraphActivity a = Robolectric.buildActivity(GraphActivity.class, new Intent(app, GraphActivity.class))
                .setup().get();
        // Lets the deferred row-building result land before the caller inspects the page.
        idle();
        return a;
    }

    private static View page(GraphActivity a) {
        // The newest page; Robolectric's flipper loses its displayed child after removeViewAt(0).
        ViewFlipper f = a.findViewById(R.id.flipper);
        // The last child is the page added most recently, which is the one on show.
        return f.getChildAt(f.getChildCount() - 1);
    }

    private static String text(View root, int id) {
        // The view must exist under root and be a TextView; otherwise the cast or getText fails
        // the test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** "name amount" for each category row of the shown page; empty for the empty page. */
    private static List<String> rows(GraphActivity a) {
        List<String> out = new ArrayList<>();
        // The empty-month page is not a ListView, so it yields no rows; tests detect it with
        // isEmpty().
        if (page(a) instanceof ListView) {
            ListView lv = (ListView) page(a);
            ListAdapter ad = lv.getAdapter();
            // With headers, the ListView's adapter counts them first, so the loop starts after
            // them and reads only category rows.
            for (int i = lv.getHeaderViewsCount(); i < ad.getCount(); i++) {
                // A null convertView makes the adapter build a fresh row, independent of what is
                // laid out on screen.
                View r = ad.getView(i, null, lv);
                // Gives entries such as "Food -50.00".
                out.add(text(r, R.id.title01) + " " + text(r, R.id.summary_category));
            }
        }
        return out;
    }

    private static void menu(GraphActivity a, int id) {
        Toolbar toolbar = a.findViewById(R.id.tool_bar_without_logo);
        // Fails with a clear message when the item is absent, rather than letting
        // performIdentifierAction quietly do nothing.
        assertNotNull(toolbar.getMenu().findItem(id));
        toolbar.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private static void pick(GraphActivity a, int spinnerId, String name) {
        Spinner s = a.findViewById(spinnerId);
        Adapter ad = s.getAdapter();
        for (int i = 0; i < ad.getCount(); i++) {
            // Items are compared with equals, so the spinner must hold Strings; the first match is
            // selected.
            if (name.equals(ad.getItem(i))) {
                s.setSelection(i);
                idle();
                return;
            }
        }
        // Reached only when no item matches, naming the missing entry.
        throw new AssertionError(name + " not in spinner");
    }

    /** Taps the period label and picks month (0-based) and year in the month picker. */
    private static void pickMonth(GraphActivity a, int month, int year) {
        a.findViewById(R.id.sum_cat_edittext).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's content is a ViewGroup whose first two children are the month and year
        // pickers.
        ViewGroup pickers = (ViewGroup) shadowOf(dialog).getView();
        ((NumberPicker) pickers.getChildAt(0)).setValue(month);
        ((NumberPicker) pickers.getChildAt(1)).setValue(year);
        // Nothing changes until the positive button applies the chosen values.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String label(GraphActivity a) {
        // Reads the period label: "MM/yyyy" in month mode and the bare year in year mode, as the
        // tests assert.
        return text(a.getWindow().getDecorView(), R.id.sum_cat_edittext);
    }

    // ----- jobs -----

    @Test
    public void drawerOpensChartsWithSumsRowsPieAndEmptyPeriod() {
        threeRecords();
        // The main screen is started only to capture the Intent its drawer sends, so the charts
        // screen runs with exactly that Intent.
        MainOverview main = Robolectric.buildActivity(MainOverview.class).setup().get();
        ListView nav = main.findViewById(R.id.navList);
        // The first position after the drawer's headers is the charts entry.
        nav.performItemClick(null, nav.getHeaderViewsCount(), 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GraphActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(intent.getExtras());

        GraphActivity a = Robolectric.buildActivity(GraphActivity.class, intent).setup().get();
        idle();
        // 1000 income minus 50 spent gives "+950.00".
        assertEquals("+950.00", text(a.getWindow().getDecorView(), R.id.summary_cat));
        assertEquals(Arrays.asList("Food -50.00", "Salary +1,000.00"), rows(a));
        PieDataSet pie = (PieDataSet) ((PieChart) page(a).findViewById(R.id.pie_chart)).getData().getDataSet();
        assertEquals(2, pie.getEntryCount());
        // The pie holds magnitudes: Food's -50.00 becomes an entry of 50.
        assertEquals(50f, pie.getEntryForIndex(0).getValue(), 0.001f);
        assertEquals(1000f, pie.getEntryForIndex(1).getValue(), 0.001f);

        // The previous month has no records, so the newest page is the empty page with its
        // message.
        a.findViewById(R.id.left_cat_button).performClick();
        idle();
        assertEquals(app.getString(R.string.graph_empty_month), text(page(a), R.id.empty));
    }

    @Test
    public void arrowsMoveOneMonthAndPickerShowsMay2023() {
        // A clone, so now stays on today for later expectations.
        Calendar before = (Calendar) now.clone();
        before.add(Calendar.MONTH, -1);
        record(new SimpleDateFormat("yyyy-MM-01", Locale.ENGLISH).format(before.getTime()), "Food", "20", "1");
        // A fixed month that only the picker can reach.
        record("2023-05-10", "Salary", "1000", "1");
        GraphActivity a = open();
        // The current month has no records, so the screen opens on the empty page.
        assertTrue(rows(a).isEmpty());

        a.findViewById(R.id.left_cat_button).performClick();
        idle();
        assertEquals(new SimpleDateFormat("MM/yyyy").format(before.getTime()), label(a));
        assertEquals(Arrays.asList("Food -20.00"), rows(a));

        // Back to the current month, empty again.
        a.findViewById(R.id.right_cat_button).performClick();
        idle();
        assertEquals(new SimpleDateFormat("MM/yyyy").format(now.getTime()), label(a));
        assertTrue(rows(a).isEmpty());

        // Calendar.MAY is 0-based, matching the picker's month values.
        pickMonth(a, Calendar.MAY, 2023);
        assertEquals("05/2023", label(a));
        assertEquals(Arrays.asList("Salary +1,000.00"), rows(a));
    }

    @Test
    public void calendarToggleShowsTheYearAndIsRememberedOnReopening() {
        // A month of this year other than the current one, written 1-based into the date: in
        // January it is "02", otherwise "01", so the record is never in the shown month.
        int otherMonth = now.get(Calendar.MONTH) == Calendar.JANUARY ? 2 : 1;
        record(now.get(Calendar.YEAR) + "-0" + otherMonth + "-05", "Food", "20", "1");
        GraphActivity a = open();
        assertTrue(rows(a).isEmpty());

        // Year mode takes in the whole year, so the record from the other month now shows.
        menu(a, R.id.change_calendar);
        String year = String.valueOf(now.get(Calendar.YEAR));
        assertEquals(year, label(a));
        assertEquals(Arrays.asList("Food -20.00"), rows(a));

        // A fresh instance starts in year mode.
        GraphActivity again = open();
        assertEquals(year, label(again));
        assertEquals(Arrays.asList("Food -20.00"), rows(again));
    }

    /**
     * Each press of in_out_items moves to the next mode: both, then outgoing only, then incoming
     * only, then both again.
     */
    @Test
    public void inOutCyclesBothOutcomeIncomeAndIsRemembered() {
        threeRecords();
        GraphActivity a = open();

        menu(a, R.id.in_out_items);
        // Outgoing only: just Food, total -50.00.
        assertEquals("-50.00", text(a.getWindow().getDecorView(), R.id.summary_cat));
        assertEquals(Arrays.asList("Food -50.00"), rows(a));

        // A reopened screen keeps the outgoing-only mode.
        a = open();
        assertEquals(Arrays.asList("Food -50.00"), rows(a));
        menu(a, R.id.in_out_items);
        assertEquals("+1,000.00", text(a.getWindow().getDecorView(), R.id.summary_cat));
        assertEquals(Arrays.asList("Salary +1,000.00"), rows(a));

        menu(a, R.id.in_out_items);
        assertEquals("+950.00", text(a.getWindow().getDecorView(), R.id.summary_cat));
        assertEquals(Arrays.asList("Food -50.00", "Salary +1,000.00"), rows(a));
    }

    @Test
    public void filterOnFoodLeavesOneRowAndNoPie() {
        threeRecords();
        GraphActivity a = open();

        menu(a, R.id.filter_items);
        // The filter bar appears; position 1 of the wallet and type spinners holds the first
        // wallet and type names.
        assertEquals(View.VISIBLE, a.findViewById(R.id.spinners_layout).getVisibility());
        assertEquals("Wallet", ((Spinner) a.findViewById(R.id.wallets_spinner)).getAdapter().getItem(1));
        assertEquals("Cash", ((Spinner) a.findViewById(R.id.types_spinner)).getAdapter().getItem(1));
        pick(a, R.id.categories_spinner, "Food");

        assertEquals(Arrays.asList("Food -50.00"), rows(a));
        // With a category filter the page has no pie chart view at all.
        assertNull(page(a).findViewById(R.id.pie_chart));
    }

    /**
     * Percentage mode is on here with no parameter change;
     * pieTapWithoutPercentageModeShowsNoMarker switches it off.
     */
    @Test
    public void pieTapInPercentageModeShowsTheCategoryMarker() {
        threeRecords();
        GraphActivity a = open();
        PieChart pie = page(a).findViewById(R.id.pie_chart);

        // Highlights entry 1 of data set 0, which is Salary given the entry order asserted in the
        // first test.
        pie.highlightValue(1, 0);

        assertEquals("Salary", text((View) pie.getMarker(), R.id.tvLabel));
    }

    @Test
    public void exportWritesPngToTheChosenDocumentAndShares() throws IOException {
        threeRecords();
        // Registers Documents under DOCS so export writes go to the cache directory.
        Robolectric.setupContentProvider(Documents.class, DOCS);
        GraphActivity a = open();

        a.findViewById(R.id.btn_export_to_image).performClick();
        // With no stored document, export asks the user to create one.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, asked.intent.getAction());
        // Suggested title: "vopo.easyhomefinance_" plus the month plus ".png".
        assertEquals("vopo.easyhomefinance_" + thisMonth + ".png", asked.intent.getStringExtra(Intent.EXTRA_TITLE));

        // Document id "chart.png" maps to cacheDir/chart.png in Documents.
        Uri doc = DocumentsContract.buildDocumentUri(DOCS, "chart.png");
        // Stands in for the user picking that document.
        shadowOf(a).receiveResult(asked.intent, android.app.Activity.RESULT_OK, new Intent().setData(doc));
        idle();
        assertPng(new File(app.getCacheDir(), "chart.png"));
        // The snackbar joins its message and the document name with a space.
        assertEquals(app.getString(R.string.exported_toast_download) + " chart.png",
                text(a.getWindow().getDecorView(), R.id.snackbar_text));

        // The snackbar action shares the written document through a chooser wrapping ACTION_SEND
        // with its Uri as the stream.
        a.findViewById(R.id.snackbar_action).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(doc, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // ----- rules the jobs rest on -----

    @Test
    public void pickerKeepsNovemberWhenTodayIsThe31st() {
        GraphActivity a = open();
        // The screen starts on today; let today be a 31st.
        a.calendarMonth.set(2023, Calendar.JANUARY, 31);

        // November has 30 days, so setting the month alone on the 31st would roll a lenient
        // Calendar over to 1 December; the label must still read 11/2023.
        pickMonth(a, Calendar.NOVEMBER, 2023);

        assertEquals("11/2023", label(a));
    }

    @Test
    public void choosingAWalletStartingOnThe1stShowsItsOwnMonth() {
        // The active wallet's period starts after today's day, so its month begins in the month
        // before; the second wallet's period starts on the 1st and must not inherit that shift.
        // (On a 31st no start day lies after today, so no shift happens at all.)
        int day = Math.min(now.get(Calendar.DAY_OF_MONTH) + 1, 31);
        // Rewrites the first wallet keeping column 0 and column 3 from the cursor and putting the
        // chosen day in the start-day slot; on the 14th that day is "15".
        Cursor c = db.fetchAccounts();
        db.updateAccount(c.getLong(0), "1", "1", c.getString(3), "0", "1", "", String.format("%02d", day), "01", "0", "0");
        c.close();
        // A second wallet whose period starts on the 1st.
        db.insertAccount("2", "2", "Second", "0", "0", "", "01", "01", "0", "0");
        record("2023-03-20", "Food", "40", "2");
        GraphActivity a = open();
        // March 2023 is chosen while the first, shifted wallet is active.
        pickMonth(a, Calendar.MARCH, 2023);

        menu(a, R.id.filter_items);
        pick(a, R.id.wallets_spinner, "Second");

        // The wallet change keeps March 2023, so the record dated 20 March shows.
        assertEquals("03/2023", label(a));
        assertEquals(Arrays.asList("Food -40.00"), rows(a));
    }

    @Test
    public void closingTheFilterBarDropsTheFilterAndBringsThePieBack() {
        threeRecords();
        GraphActivity a = open();
        menu(a, R.id.filter_items);
        pick(a, R.id.categories_spinner, "Food");

        // A second press closes the bar.
        menu(a, R.id.filter_items);

        assertEquals(View.GONE, a.findViewById(R.id.spinners_layout).getVisibility());
        assertEquals(Arrays.asList("Food -50.00", "Salary +1,000.00"), rows(a));
        assertNotNull(page(a).findViewById(R.id.pie_chart));
    }

    @Test
    public void pieTapWithoutPercentageModeShowsNoMarker() {
        // Set before the screen opens, as it is read when building the page.
        db.updateParameter("PARAMETER_SHOW_PERCENTAGE_PIE_CHART", "0");
        threeRecords();
        GraphActivity a = open();
        PieChart pie = page(a).findViewById(R.id.pie_chart);

        pie.highlightValue(1, 0);

        assertNull(pie.getMarker());
        // The in/out pie view is hidden too.
        assertEquals(View.GONE, page(a).findViewById(R.id.pie_chart_in_out).getVisibility());
    }

    @Test
    public void swipeOnTheEmptyPageMovesToTheNextMonth() {
        GraphActivity a = open();
        // Touches go to the message view, so the page is empty and there is nothing else to
        // scroll.
        View empty = page(a).findViewById(R.id.empty);
        long t = SystemClock.uptimeMillis();
        // Three events 10 ms apart moving from x 300 to x 100 on one line, a leftward fling.
        empty.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        empty.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
        empty.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
        idle();

        Calendar next = (Calendar) now.clone();
        // Day 1 first, so the expected label depends only on month and year.
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        assertEquals(new SimpleDateFormat("MM/yyyy").format(next.getTime()), label(a));
    }

    @Test
    public void laterExportReusesTheStoredDocumentAndAFailingOneIsDropped() throws IOException {
        threeRecords();
        Robolectric.setupContentProvider(Documents.class, DOCS);
        GraphActivity first = open();
        first.findViewById(R.id.btn_export_to_image).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(first).getNextStartedActivityForResult();
        shadowOf(first).receiveResult(asked.intent, android.app.Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri(DOCS, "missing/chart.png")));
        idle();
        // The failure shows a toast with a custom view holding the message.
        assertEquals(app.getString(R.string.failed_toast_try_again), text(ShadowToast.getLatestToast().getView(), R.id.textToShow));

        // Export asks for a document again, so the failing one was not stored.
        first.findViewById(R.id.btn_export_to_image).performClick();
        asked = shadowOf(first).getNextStartedActivityForResult();
        shadowOf(first).receiveResult(asked.intent, android.app.Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri(DOCS, "chart.png")));
        idle();
        File png = new File(app.getCacheDir(), "chart.png");
        // Removes the written file, so the last assertPng only passes if it is written again.
        assertTrue(png.delete());

        GraphActivity again = open();
        again.findViewById(R.id.btn_export_to_image).performClick();
        idle();
        // A new instance reuses the stored document without asking.
        assertNull(shadowOf(again).getNextStartedActivityForResult());
        assertPng(png);
    }

    private static void assertPng(File file) throws IOException {
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(file)) {
            // A file shorter than four bytes fails here.
            assertEquals(4, in.read(head));
        }
        // The first four bytes of the PNG signature.
        assertTrue(Arrays.equals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head));
    }

    /** A documents provider: each document is a file of that name in the cache directory. */
    public static class Documents extends ContentProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The document id is used as a path under the cache directory, with no directories
            // created.
            File file = new File(getContext().getCacheDir(), DocumentsContract.getDocumentId(uri));
            // parseMode turns the mode string into open flags; a missing parent directory makes
            // open throw FileNotFoundException.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        /**
         * Only openFile and getType serve the tests; the other operations return empty results.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}

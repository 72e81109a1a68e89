/*
 * Exercises ExportActivity's export paths under Robolectric. seed inserts three records before
 * each test, start opens the screen through the drawer, and export clicks a format button, checks
 * the ACTION_CREATE_DOCUMENT request and its suggested title, and answers it with a file Uri in a
 * temporary folder. The written file is then parsed with a reader for its format (jxl for XLS,
 * JDOM for XML, plain text for CSV and PDF) and compared with the expected rows. Further tests
 * cover the selection filters driven through the date picker and the category spinner, sharing,
 * reuse of a saved document Uri kept as a parameter, a failed write, and the dialogs shown when
 * types or wallets are missing.
 */
package vopo.easyhomefinance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.interfaces.DateFormats;

/**
 * ExportActivity opened from MainOverview's drawer on API 35, where every export goes through
 * ACTION_CREATE_DOCUMENT; the picker's answer is a file Uri, and the written file is read back.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportActivityTest {

    /**
     * Every test gets its own folder, deleted afterwards; all exported files are written into it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by start and used by click, export, shown and pickDate, so start must run before any of
     * them.
     */
    private ExportActivity activity;

    @Before
    public void seed() {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication()).open();
        // The rows show up in the exports as outcomes of 300 and 12.5 and an income of 1000, so
        // the totals are income 1000, outcome 312.5 and summary 687.5.
        db.insertRecord("2024-02-20", "Rent", "Housing", "300", "2", "0", "1", "1", "", "0");
        db.insertRecord("2024-03-05", "Bread", "Food", "12.5", "1", "0", "1", "1", "", "0");
        db.insertRecord("2024-03-10", "", "Salary", "1000", "11", "1", "1", "1", "", "0");
        db.close();
    }

    private ExportActivity start() {
        activity = ListScreens.openFromDrawer(ExportActivity.class, R.string.menu_export);
        shadowOf(activity).getNextStartedActivityForResult(); // the drawer's own request
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Clicks an export button, checks the suggested name and answers the picker with a new file. */
    private File export(int buttonId, String expectedName) throws Exception {
        click(buttonId);
        // Reading the request consumes it, so each export call must follow exactly one click that
        // asks for a document.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.getAction());
        assertEquals(expectedName, request.getStringExtra(Intent.EXTRA_TITLE));
        File file = new File(tmp.getRoot(), expectedName);
        // Uri.fromFile gives a file: Uri; the returned File lets the caller read back what the
        // activity wrote there.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        return file;
    }

    private static List<String> lines(File file) throws Exception {
        return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
    }

    private static String toastText() {
        // These toasts use a custom layout, so the text is read from its textToShow view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textToShow)).getText().toString();
    }

    @Test
    public void exportAllToXlsWritesASheetPerWalletWithTotalsAndSignedRows() throws Exception {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication()).open();
        // A second wallet, with one record added to it, gives the workbook a second sheet.
        db.insertAccount("2", "2", "Bank", "0", "0", "", "01", "01", "0", "0");
        db.insertRecord("2024-03-07", "Fee", "Food", "4", "1", "0", "2", "1", "", "0");
        db.close();
        start();

        Workbook book = Workbook.getWorkbook(export(R.id.export_to_excel, "vopo.easyhomefinance.xls"));

        assertEquals(Arrays.asList("Wallet", "Bank"), Arrays.asList(book.getSheetNames()));
        Sheet wallet = book.getSheet(0);
        // One header row plus the three seeded records of the first wallet.
        assertEquals(4, wallet.getRows());
        assertEquals("Date|Category|Note|Amount|Summary|Income|Outcome", row(wallet, 0));
        // Only the first data row carries the summary columns: 1000 income minus 312.5 outcome
        // gives 687.5.
        assertEquals(shown("2024-02-20") + "|Housing|Rent|-300|687.5|1000|-312.5", row(wallet, 1));
        assertEquals(shown("2024-03-05") + "|Food|Bread|-12.5", row(wallet, 2));
        // The second sheet holds only the 4 outcome, so its summary is -4, its income 0 and its
        // outcome -4.
        assertEquals(shown("2024-03-07") + "|Food|Fee|-4|-4|0|-4", row(book.getSheet(1), 1));
    }

    private static String row(Sheet sheet, int row) {
        StringBuilder text = new StringBuilder();
        for (Cell cell : sheet.getRow(row)) {
            // Cells are joined with '|', so an empty cell such as the missing Salary note leaves
            // two bars side by side.
            text.append(text.length() > 0 ? "|" : "").append(cell.getContents());
        }
        return text.toString();
    }

    /** A database date as the device shows it. */
    private String shown(String day) throws Exception {
        // Uses the device's date format, so the expected strings follow the test locale rather
        // than a fixed pattern.
        return DateFormat.getDateFormat(activity).format(DateFormats.yyyyMMddForDB.parse(day));
    }

    @Test
    public void exportAllToCsvWritesAHeaderAndOneLinePerRecord() throws Exception {
        start();

        File csv = export(R.id.export_to_csv, "vopo.easyhomefinance.csv");

        // An empty note shows as two adjacent semicolons, and amounts print with a decimal part,
        // as in -300.0.
        assertEquals(Arrays.asList(
                "ID;Date;Wallet;Category;Payment type;Note;Amount",
                "1;2024-02-20;Wallet;Housing;Cash;Rent;-300.0",
                "2;2024-03-05;Wallet;Food;Cash;Bread;-12.5",
                "3;2024-03-10;Wallet;Salary;Cash;;1000.0"), lines(csv));
    }

    @Test
    public void exportAllToXmlWritesOneRecordElementPerRecord() throws Exception {
        start();

        File xml = export(R.id.export_to_xml, "vopo.easyhomefinance.xml");

        Element root = new SAXBuilder().build(xml).getRootElement();
        assertEquals("records", root.getName());
        List<Element> records = root.getChildren("record");
        assertEquals(3, records.size());
        // The second record element is the Bread record, whose id is 2.
        Element bread = records.get(1);
        assertEquals("2", bread.getAttributeValue("id"));
        assertEquals("2024-03-05|Wallet|Food|Cash|Bread|-12.5", bread.getChildText("date") + "|"
                + bread.getChildText("wallet") + "|" + bread.getChildText("category") + "|"
                + bread.getChildText("type") + "|" + bread.getChildText("note") + "|"
                + bread.getChildText("amount"));
    }

    @Test
    public void exportAllToPdfWritesAValidPdfWithTheRecordsAndTheSummary() throws Exception {
        start();

        String pdf = new String(Files.readAllBytes(export(R.id.export_to_pdf, "vopo.easyhomefinance.pdf").toPath()),
                StandardCharsets.ISO_8859_1);

        // The file must begin with a PDF 1.4 header and end with the end-of-file marker.
        assertTrue(pdf.startsWith("%PDF-1.4\n") && pdf.endsWith("%%EOF\n"));
        // Every xref entry points at its object, and startxref at the table.
        int xref = Integer.parseInt(pdf.replaceAll("(?s).*startxref\n(\\d+)\n%%EOF\n", "$1"));
        assertTrue(pdf.startsWith("xref\n", xref));
        // Each in-use entry holds a ten-digit offset, and the n-th must point at the start of
        // object n, counting from 1.
        Matcher entry = Pattern.compile("(\\d{10}) 00000 n \n").matcher(pdf.substring(xref));
        int object = 0;
        while (entry.find()) {
            assertTrue(pdf.startsWith(++object + " 0 obj\n", Integer.parseInt(entry.group(1))));
        }
        // /Size counts the objects plus the free entry 0, hence object + 1.
        assertTrue(pdf.contains("/Size " + (object + 1) + " "));
        List<String> texts = new ArrayList<>();
        // Collects the strings shown with Tj; amounts appear with two decimals, and the summary
        // value carries a leading space.
        Matcher text = Pattern.compile("\\((.*?)\\) Tj").matcher(pdf);
        while (text.find()) {
            texts.add(text.group(1));
        }
        assertTrue(texts.containsAll(Arrays.asList("Wallet", "Summary:", " 687.50", "1000.00", "-312.50",
                "Housing", "Rent", "-300.00", "Food", "Bread", "-12.50", "Salary")));
    }

    private void pickDate(int buttonId, String tag, int year, int month, int day) {
        click(buttonId);
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The month is zero-based, so 2 selects the third month, matching the range in the
        // expected file name.
        picker.onDayOfMonthSelected(year, month, day);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        idle();
    }

    @Test
    public void exportSelectionOfADateRangeNamesTheFileByTheRangeAndHoldsOnlyIt() throws Exception {
        start();
        click(R.id.export_selection_radio);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selection_layout).getVisibility());
        click(R.id.check_dateType);
        // Each date button opens its picker under its own fragment tag, so the two dates are set
        // separately.
        pickDate(R.id.date_button_first, "Datepickerdialog01", 2024, 2, 1);
        pickDate(R.id.date_button_second, "Datepickerdialog02", 2024, 2, 31);

        Sheet sheet = Workbook.getWorkbook(export(R.id.export_this_to_excel,
                "vopo.easyhomefinance_2024-03-01_2024-03-31.xls")).getSheet(0);

        // A header plus the two records inside the range; the earlier Rent record is left out.
        assertEquals(3, sheet.getRows());
        // Within the range the summary is 1000 minus 12.5, giving 987.5, with an outcome of -12.5.
        assertEquals(shown("2024-03-05") + "|Food|Bread|-12.5|987.5|1000|-12.5", row(sheet, 1));
        assertEquals(shown("2024-03-10") + "|Salary||1000", row(sheet, 2));
    }

    @Test
    public void selectionFiltersByTheChosenCategoryOrByIncomeOnly() throws Exception {
        start();
        click(R.id.export_selection_radio);
        Spinner categories = activity.findViewById(R.id.categories_spinner);
        categories.setSelection(((ArrayAdapter<String>) categories.getAdapter()).getPosition("Housing"));
        idle();
        click(R.id.check_categoryType);

        // With no date filter the file name uses the widest default span; the CSV keeps only the
        // Housing record after its header.
        List<String> housing = lines(export(R.id.export_this_to_csv, "vopo.easyhomefinance_1000-01-01_3000-01-01.csv"));
        assertEquals(Arrays.asList("1;2024-02-20;Wallet;Housing;Cash;Rent;-300.0"), housing.subList(1, housing.size()));

        click(R.id.check_categoryType);
        click(R.id.check_inOutType);
        click(R.id.income);
        // Choosing income switches the spinner to income categories, and Salary becomes the
        // selection.
        assertEquals("Salary", categories.getSelectedItem());
        // No picker is answered here: the CSV Uri saved by the previous export is reused, so the
        // same file is overwritten.
        click(R.id.export_this_to_csv);

        List<String> income = lines(new File(tmp.getRoot(), "vopo.easyhomefinance_1000-01-01_3000-01-01.csv"));
        assertEquals(Arrays.asList("3;2024-03-10;Wallet;Salary;Cash;;1000.0"), income.subList(1, income.size()));
    }

    @Test
    public void shareSendsTheWrittenDocument() throws Exception {
        start();
        File csv = export(R.id.export_to_csv, "vopo.easyhomefinance.csv");

        // The snackbar's action shares the document that was just written.
        click(R.id.snackbar_action);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(csv), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("text/comma-separated-values", send.getType());
        assertEquals("vopo.easyhomefinance.csv", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void savedDocumentIsReusedUntilClearUriForgetsIt() throws Exception {
        start();
        File csv = export(R.id.export_to_csv, "vopo.easyhomefinance.csv");
        DBManager db = new DBManager(RuntimeEnvironment.getApplication()).open();
        assertEquals(Uri.fromFile(csv).toString(), db.getParameter("PARAMETER_URI_EXPORT_CSV"));
        // A record is deleted before the second export, so the line count shows whether the file
        // was rewritten: three lines are the header plus the two remaining records.
        db.deleteRecord(1);
        db.close();

        click(R.id.export_to_csv);
        // No new request: the stored Uri is written to directly.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(3, lines(csv).size());

        Menu menu = ((Toolbar) activity.findViewById(R.id.tool_bar_without_logo)).getMenu();
        assertTrue(menu.findItem(R.id.clear_uri).isVisible());
        // Clearing the saved Uri empties the parameter, so the next CSV export opens the picker
        // again.
        menu.performIdentifierAction(R.id.clear_uri, 0);
        db = new DBManager(RuntimeEnvironment.getApplication()).open();
        assertEquals("", db.getParameter("PARAMETER_URI_EXPORT_CSV"));
        db.close();
        export(R.id.export_to_csv, "vopo.easyhomefinance.csv");
    }

    @Test
    public void unwritableDocumentFailsWithAToastAndTheNextExportAsksAgain() throws Exception {
        start();
        click(R.id.export_to_excel);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;

        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(tmp.getRoot(), "missing/vopo.easyhomefinance.xls"))));
        idle();

        assertEquals(activity.getString(R.string.failed_toast_try_again), toastText());
        // The failed Uri is not kept, so the next export opens the picker again.
        export(R.id.export_to_excel, "vopo.easyhomefinance.xls");
    }

    @Test
    public void missingTypesOrWalletsOfferTheScreenThatCreatesThem() {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication()).open();
        // Removes type 1; it is inserted again later as Cash, the type the export rows show.
        db.deleteType(1);
        db.close();
        start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The dialog's positive button opens TypesActivity and finishes the export screen.
        assertEquals(TypesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        db = new DBManager(RuntimeEnvironment.getApplication()).open();
        db.insertType("1", "1", "Cash", "", "", "0");
        // With the type restored, removing wallet 1 leads to the second dialog, which offers
        // AccountActivity instead.
        db.deleteAccount(1);
        db.close();
        start();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(AccountActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

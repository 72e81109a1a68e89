/*
 * Exports the finance records to an Excel workbook, a CSV file, an XML document or a PDF, either
 * all of them or a subset filtered by date range, account, category, payment type and
 * income/outcome. Button handlers turn the checkboxes and spinners into filter strings, with "%"
 * for a filter that is off, and call an exportToX method, which stores them in the e* fields.
 * Below API 30 performExportToX writes a File at once. From API 30 it writes a saved Storage
 * Access Framework document, or first waits for the document picker and onActivityResult. A
 * Snackbar then offers sharing through MyShareListener.
 */
package vopo.easyhomefinance;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ImageViewCompat;

import com.google.android.material.snackbar.Snackbar;
import com.maltaisn.icondialog.IconHelper;
import com.opencsv.CSVWriter;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import crl.android.pdfwriter.PDFWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.jdom2.Attribute;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.interfaces.DateFormats;
import vopo.easyhomefinance.items.DBColorAndImage;
import vopo.easyhomefinance.items.TypeBgAndTextColor;
import vopo.easyhomefinance.utils.LocaleHelper;
import vopo.easyhomefinance.utils.ToastCustom;

/**
 * Acts as its own click, date-set and spinner listener, so onClick and onItemSelected tell their
 * sources apart by view id, and onDateSet tells its source apart by the datePick field.
 */
public class ExportActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, AdapterView.OnItemSelectedListener{

    /**
     * Both bounds replace the picked dates whenever the date checkbox is unticked. They use the
     * same year-month-day text shape as dateOne and dateTwo, so they can be passed to the same
     * queries.
     */
    static final String DATE_ONE = "1000-01-01";
    static final String DATE_TWO = "3000-01-01";
    /**
     * Request codes for the storage permission dialog; onRequestPermissionsResult maps each code
     * back to its format. The _THIS codes mean the filtered export and the others the full export,
     * so every value must stay distinct.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE_SAVE = 25;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE_SAVE_CSV = 26;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE_SAVE_XML = 27;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE_SAVE_PDF = 28;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE_SAVE_THIS = 30;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE_SAVE_THIS_CSV = 31;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE_SAVE_THIS_XML = 32;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE_SAVE_THIS_PDF = 33;
    /**
     * The picked range in database format (sdfDayForDB). setCurrentDate seeds it and onDateSet
     * replaces either end. The *Type fields below receive these values only when the date checkbox
     * is ticked.
     */
    String dateOne;
    String dateTwo;
    String dateOneType;
    String dateTwoType;
    /**
     * Filter values handed to an export: each holds a user id from a spinner, or "%" when its
     * checkbox is unticked. categoryInOut is also the income/outcome key for the category spinner
     * query, so both spinner selection and the export buttons rewrite it.
     */
    String accountType;
    String categoryType;
    String paymentType;
    String categoryInOut;
    /**
     * User ids of the current spinner choices. The load methods set them for the top entry,
     * onItemSelected then keeps them in step, and the export buttons copy them into the filter
     * fields.
     */
    String categoryUserId;
    String typeUserId;
    String accountUserId;
    private Spinner categorySpinner;
    private Spinner typeSpinner;
    private Spinner accountSpinner;
    private Button exportBtn;
    private Button exportCSVBtn;
    private Button exportXMLBtn;
    private Button exportPDFBtn;
    private Button exportThisBtn;
    private Button exportCSVThisBtn;
    private Button exportXMLThisBtn;
    private Button exportPDFThisBtn;
    private Button date01;
    private Button date02;
    private CheckBox dateChb;
    private CheckBox accountChb;
    private CheckBox categoryChb;
    private CheckBox typeChb;
    private CheckBox inOutChb;
    private RadioButton categoryOutcomeRadioButton;
    private RadioButton categoryIncomeRadioButton;
    private RadioButton exportSelectionRadioButton;
    private RadioButton exportAllRadioButton;
    private LinearLayout exportSelectionLayout;
    private LinearLayout exportAllLayout;
    private ImageView categoryImageView;
    private ImageView typeImageView;
    /**
     * Set to 1 or 2 by the date button that opened the picker, so the shared onDateSet callback
     * knows which end of the range to update.
     */
    private int datePick;
    /**
     * Months are zero-based, as Calendar.MONTH and the date picker both expect. These six values
     * seed the picker's starting date.
     */
    private int yearFirst;
    private int monthFirst;
    private int dayFirst;
    private int yearSecond;
    private int monthSecond;
    private int daySecond;
    /**
     * Formats and parses the date strings stored with records and used in queries. It is distinct
     * from dateFormat, which only produces text for people to read.
     */
    SimpleDateFormat sdfDayForDB = DateFormats.yyyyMMddForDB;
    private DBManager dbManager;
    private SharedPreferences settings;
    private Toolbar toolbar;
    View rootView;
    /**
     * Money formatter used only in the PDF. It is "#0.00" when the proper money format setting is
     * on (3 prints as 3.00), and "#.#" otherwise (12.34 prints as 12.3, 3 prints as 3).
     */
    NumberFormat nfMoney;
    String checkFormatAmounts;
    String checkPaymentTypes;
    String checkShowOwn;
    DateFormat dateFormat;
    String accountPeriodDay;
    String accountPeriodMonth;
    String activeAccount;
    String activeAccountName;
    String ownTransferName;
    String checkStyle;
    /**
     * True for the filtered ("this") buttons and false for export-all. It picks the file name and,
     * for Excel and PDF, whether the account list is narrowed to one account, so it must be set
     * before exportToX runs.
     */
    boolean exportSelection;
    /**
     * Describe the most recent export and are read by MyShareListener only when the share action
     * is tapped. fileToShare is set only below API 30, where a plain File is written.
     */
    String fileType;
    String fileNameShare;
    File fileToShare;
    /**
     * Saved Storage Access Framework targets, one per format. The Uri strings live in DBManager
     * parameters, and the file names they were created for live in SharedPreferences. A saved Uri
     * is reused only while its stored name equals the new export's file name.
     */
    String excelUriString;
    String csvUriString;
    String pdfUriString;
    String xmlUriString;
    String savedExcelFileName;
    String savedCsvFileName;
    String savedPdfFileName;
    String savedXmlFileName;
    Uri excelUri;
    Uri csvUri;
    Uri pdfUri;
    Uri xmlUri;
    /**
     * Theme values resolved once in onCreate: colorForIcon is the default icon tint and
     * selectorItemList is the background of every drop-down row.
     */
    int colorForIcon;
    int colorForText;
    int selectorItemList;
    IconHelper iconHelper;
    private LinearLayout typeLayout;

    /**
     * Arguments of the pending export, written by exportToX and read by performExportToX. They
     * must be fields because from API 30 the write may happen later, in onActivityResult, after
     * the document picker returns.
     */
    String eFirstDate; //first date
    String eSecondDate; //second date
    String eCategoryNum; //only one category
    String eCategoryInOut; //income or output
    String eAccountType; //account
    String ePaymentType; //type
    /**
     * Account names to export as separate Excel sheets or PDF sections. exportToExcel and
     * exportToPDF fill it with every account or with the single filtered one.
     */
    List<String> eLables = new ArrayList<>();

    /**
     * Routes the system back gesture through doActionBeforeClosing, so the main list refresh and
     * the database close happen exactly as with the toolbar arrow.
     */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            doActionBeforeClosing();
        }
    };

    /**
     * Swaps in the context returned by LocaleHelper before any resources are read, so strings and
     * formats created later in this activity come from that context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Reads settings and saved locations from the database, applies the theme, finds the views,
     * attaches listeners and loads the three spinners. The database is opened at the start and
     * closed at the end, and the spinner loaders open it again themselves.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        dbManager = new DBManager(ExportActivity.this);
        dbManager.open();
        //set theme based on the set preference
        checkStyle = dbManager.getParameter("PARAMETER_SHOW_DARK_THEME");
        // The theme must be set before setContentView, or the views inflate with the manifest
        // theme. "2" follows the system night mode, "0" forces light, and any other stored value
        // forces dark.
        if(checkStyle.equals("2")) {
            switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES:
                    setTheme(R.style.DarkCustomActivity);
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    setTheme(R.style.LightCustomActivity);
                    break;
                default:
                    setTheme(R.style.LightCustomActivity);
                    break;
            }
        }else if(checkStyle.equals("0")){
            setTheme(R.style.LightCustomActivity);
        }else{
            setTheme(R.style.DarkCustomActivity);
        }

        setContentView(R.layout.activity_export);
        // rootView anchors the success Snackbars shown after each export.
        rootView = findViewById(R.id.content_layout);

        //get color theme
        TypedValue outValueDrawableSelector = new TypedValue();
        TypedValue outValueColorTextOnPrimary = new TypedValue();
        TypedValue outValueColorTextLabel = new TypedValue();
        Resources.Theme theme1 = getTheme();
        theme1.resolveAttribute(R.attr.DrawableSelectorItemList, outValueDrawableSelector, true);
        theme1.resolveAttribute(R.attr.ColorTextOnPrimary, outValueColorTextOnPrimary, true);
        theme1.resolveAttribute(R.attr.ColorTextLabel, outValueColorTextLabel, true);
        selectorItemList = outValueDrawableSelector.resourceId;
        colorForIcon = outValueColorTextOnPrimary.data;
        colorForText = outValueColorTextLabel.data;

        // Date format from the device's settings. It labels the date buttons and formats dates in
        // the Excel and PDF output, while CSV and XML keep the database text.
        dateFormat = android.text.format.DateFormat.getDateFormat(this);

        // Icon data loads asynchronously, so onItemSelected sets the category icon through a load
        // callback on this helper instead of reading the icon directly.
        iconHelper = IconHelper.getInstance(this);

        // Settings are read as strings and compared with "1" or "0". The payment-types flag adds a
        // Type column and shows the type spinner. The own-transfer flag chooses between the normal
        // and the WithoutOwn queries and decides whether the own category is offered.
        checkPaymentTypes = dbManager.getParameter("PARAMETER_SHOW_PAYMENT_TYPES");
        checkShowOwn = dbManager.getParameter("PARAMETER_SHOW_OWN_TRANSFER_IN_CHART_AND_EXPORT");

        checkFormatAmounts = dbManager.getParameter("PARAMETER_SHOW_PROPER_MONEY_FORMAT");
        if (checkFormatAmounts.equals("1")) {
            nfMoney = new DecimalFormat("#0.00");
        } else {
            nfMoney = new DecimalFormat("#.#");
        }

        // Active account data is read once. The period day seeds the first date in setCurrentDate,
        // and ownTransferName is the label of the category with user id "A", which may be put at
        // the top of the category list.
        activeAccount = dbManager.getActiveAccount();
        activeAccountName = dbManager.getActiveAccountName();
        accountPeriodDay = dbManager.getActiveAccountDay();
        accountPeriodMonth = dbManager.getActiveAccountMonth();
        ownTransferName = dbManager.getCategoryName("A");

        //Toolbar
        toolbar = findViewById(R.id.tool_bar_without_logo);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        // Toolbar arrow and system back both end in doActionBeforeClosing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionBeforeClosing();
            }
        });
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(R.string.menu_export);

        exportSelectionRadioButton = findViewById(R.id.export_selection_radio);
        exportAllRadioButton = findViewById(R.id.export_all_radio);
        exportSelectionLayout = findViewById(R.id.selection_layout);
        exportAllLayout = findViewById(R.id.all_layout);
        exportBtn = findViewById(R.id.export_to_excel);
        exportCSVBtn = findViewById(R.id.export_to_csv);
        exportXMLBtn = findViewById(R.id.export_to_xml);
        exportPDFBtn = findViewById(R.id.export_to_pdf);
        date01 = findViewById(R.id.date_button_first);
        date02 = findViewById(R.id.date_button_second);
        dateChb = findViewById(R.id.check_dateType);
        accountChb = findViewById(R.id.check_accountType);
        categoryChb = findViewById(R.id.check_categoryType);
        typeChb = findViewById(R.id.check_paymentType);
        inOutChb = findViewById(R.id.check_inOutType);
        categoryOutcomeRadioButton = findViewById(R.id.outcome);
        categoryIncomeRadioButton = findViewById(R.id.income);
        categoryImageView = findViewById(R.id.category_image);
        typeImageView = findViewById(R.id.type_image);
        categorySpinner = findViewById(R.id.categories_spinner);
        typeSpinner = findViewById(R.id.types_spinner);
        accountSpinner = findViewById(R.id.account_spinner);
        typeLayout = findViewById(R.id.layout_paymentType);
        exportThisBtn = findViewById(R.id.export_this_to_excel);
        exportCSVThisBtn = findViewById(R.id.export_this_to_csv);
        exportXMLThisBtn = findViewById(R.id.export_this_to_xml);
        exportPDFThisBtn = findViewById(R.id.export_this_to_pdf);

        //add a calendar
        setCurrentDate();
        // setCurrentDate writes into date01 and date02, so it must run after those buttons are
        // found.
        addButtonDate01Listener();
        addButtonDate02Listener();

        exportBtn.setOnClickListener(this);
        exportThisBtn.setOnClickListener(this);
        exportCSVBtn.setOnClickListener(this);
        exportCSVThisBtn.setOnClickListener(this);
        exportXMLBtn.setOnClickListener(this);
        exportXMLThisBtn.setOnClickListener(this);
        exportPDFBtn.setOnClickListener(this);
        exportPDFThisBtn.setOnClickListener(this);

        // Initial income/outcome key for the category spinner: "1" for income, "0" for outcome,
        // and "%" when neither radio button starts checked.
        if (categoryIncomeRadioButton.isChecked()) {
            categoryInOut = "1";
        } else if (categoryOutcomeRadioButton.isChecked()) {
            categoryInOut = "0";
        } else {
            categoryInOut = "%";
        }

        // The type row is hidden unless payment types are enabled. The type filter still uses
        // typeUserId, which loadTypesSpinnerData sets either way.
        if(checkPaymentTypes.equals("1")){
            typeLayout.setVisibility(View.VISIBLE);
        }else{
            typeLayout.setVisibility(View.GONE);
        }

        //saved export locations
        excelUriString = dbManager.getParameter("PARAMETER_URI_EXPORT_EXCEL");
        csvUriString = dbManager.getParameter("PARAMETER_URI_EXPORT_CSV");
        pdfUriString = dbManager.getParameter("PARAMETER_URI_EXPORT_PDF");
        xmlUriString = dbManager.getParameter("PARAMETER_URI_EXPORT_XML");
        settings = getSharedPreferences("MyPrefsFile", Context.MODE_MULTI_PROCESS);
        savedExcelFileName = settings.getString("export_file_name", "");
        savedCsvFileName = settings.getString("export_csv_file_name", "");
        savedPdfFileName = settings.getString("export_pdf_file_name", "");
        savedXmlFileName = settings.getString("export_xml_file_name", "");
        // An empty stored string means no location was chosen, so the Uri stays null, and the next
        // export from API 30 opens the document picker.
        if(!excelUriString.isEmpty()){
            excelUri = Uri.parse(excelUriString);
        }else{
            excelUri = null;
        }
        if(!csvUriString.isEmpty()){
            csvUri = Uri.parse(csvUriString);
        }else{
            csvUri = null;
        }
        if(!pdfUriString.isEmpty()){
            pdfUri = Uri.parse(pdfUriString);
        }else{
            pdfUri = null;
        }
        if(!xmlUriString.isEmpty()){
            xmlUri = Uri.parse(xmlUriString);
        }else{
            xmlUri = null;
        }

        //spinner
        categorySpinner.setOnItemSelectedListener(this);
        typeSpinner.setOnItemSelectedListener(this);
        accountSpinner.setOnItemSelectedListener(this);
        // Each loader blocks with a dialog and finishes the activity when its list is empty, and
        // offers to open the screen where such items are created.
        loadSpinnerData();
        loadTypesSpinnerData();
        loadAccountsSpinnerData();

        dbManager.close();

    }


    /*
     * Spinner
     */

    //categories spinner
    private void loadSpinnerData() {
        // Fills the category spinner with names for the current categoryInOut key, optionally led
        // by the own-transfer category, and preselects the first entry. categoryInOut must be set
        // before the call.
        dbManager.open();

        // database query to fetch all category names
        List<String> labels = dbManager.spinCategories(categoryInOut);

        // checks if the 'own, all categories' option is not hidden
        String cHidden = dbManager.getCategoryHidden("A");

        //add own category for filtering to the list
        if(checkShowOwn.equals("1")&&!cHidden.equals("1")) {
            // The own category goes first only when the own-transfer setting is "1" and that
            // category is not hidden. It then becomes the default selection and the initial
            // categoryUserId.
            labels.add(0, ownTransferName); // insert a string at "0" position
        }

        //checks if the list is empty
        if (!labels.isEmpty()) {

            // The top label is the initial selection. Its id is looked up with the current in/out
            // key so that categoryUserId is valid before onItemSelected runs.
            final String categoryName = labels.get(0);

            //get id by name of Category
            categoryUserId = dbManager.getCategoryUserIdFromName(categoryName, categoryInOut);

            // creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, labels) {

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    // convertView is ignored and a fresh row is built each time, so every
                    // drop-down row gets the theme's selector background.
                    View v = super.getDropDownView(position, null, parent);
                    if(position == -1){
                        v.setBackgroundColor(getResources().getColor(R.color.ColorBackgroundSpinner));
                    }else{
                        v.setBackgroundResource(selectorItemList);
                    }
                    return v;
                }
            };

            // setting Layout for spinner
            dataAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
            // attaching data adapter to spinner
            categorySpinner.setAdapter(dataAdapter);
            // The first label is always at position 0, so the spinner starts on the top entry.
            int selectionPosition= dataAdapter.getPosition(categoryName);
            categorySpinner.setSelection(selectionPosition);
            dbManager.close();
        }
        else{
            // Without categories the screen has nothing to filter by, so the dialog cannot be
            // cancelled. Yes finishes and opens CategoriesActivity; no only finishes.
            final AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(R.string.no_category).setMessage(R.string.no_category_alert).setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //positive button logic
                            finish();
                            Intent xIntent = new Intent(ExportActivity.this, CategoriesActivity.class);
                            startActivity(xIntent);
                        }
                    })

                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //negative button logic
                            finish();
                        }
                    })
                    .show();
        }
    }

    //types spinner
    private void loadTypesSpinnerData() {
        // Same pattern as loadSpinnerData for payment types: preselect the first type and store
        // its user id, or block with a dialog leading to TypesActivity when none exist. Type names
        // are looked up without an in/out key.
        dbManager.open();

        // database query to fetch all type names
        List<String> labels2 = dbManager.spinTypes();

        //checks if the list is empty
        if (!labels2.isEmpty()) {

            final String typeName = labels2.get(0);

            //get id by name of type
            typeUserId = dbManager.getTypeUserId(typeName);

            // creating adapter for spinner
            ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, labels2) {

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View v = super.getDropDownView(position, null, parent);
                    if(position == -1){
                        v.setBackgroundColor(getResources().getColor(R.color.ColorBackgroundSpinner));
                    }else{
                        v.setBackgroundResource(selectorItemList);
                    }
                    return v;
                }
            };

            // setting Layout for spinner
            typeAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
            // attaching data adapter to spinner
            typeSpinner.setAdapter(typeAdapter);
            int selectionPosition= typeAdapter.getPosition(typeName);
            typeSpinner.setSelection(selectionPosition);
            dbManager.close();
        }
        else{
            final AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(R.string.no_type).setMessage(R.string.no_type_alert).setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //positive button logic
                            finish();
                            Intent xIntent2 = new Intent(ExportActivity.this, TypesActivity.class);
                            startActivity(xIntent2);
                        }
                    })

                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //negative button logic
                            finish();
                        }
                    })
                    .show();
        }
    }

    //accounts spinner
    private void loadAccountsSpinnerData() {
        // Same pattern for accounts: preselect the first account and store its user id, or block
        // with a dialog leading to AccountActivity when none exist.
        dbManager.open();

        // database query to fetch all account names
        List<String> labels3 = dbManager.spinAccounts();

        //checks if the list is empty
        if (!labels3.isEmpty()) {

            final String accountName = labels3.get(0);

            //get id by name of account
            accountUserId = dbManager.getAccountUserId(accountName);

            // creating adapter for spinner
            ArrayAdapter<String> accountAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, labels3) {

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View v = super.getDropDownView(position, null, parent);
                    if(position == -1){
                        v.setBackgroundColor(getResources().getColor(R.color.ColorBackgroundSpinner));
                    }else{
                        v.setBackgroundResource(selectorItemList);
                    }
                    return v;
                }
            };

            // setting Layout for spinner
            accountAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
            // attaching data adapter to spinner
            accountSpinner.setAdapter(accountAdapter);
            int selectionPosition= accountAdapter.getPosition(accountName);
            accountSpinner.setSelection(selectionPosition);
            dbManager.close();
        }
        else{
            final AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(R.string.no_account).setMessage(R.string.no_account_alert).setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //positive button logic
                            finish();
                            Intent xIntent3 = new Intent(ExportActivity.this, AccountActivity.class);
                            startActivity(xIntent3);
                        }
                    })

                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //negative button logic
                            finish();
                        }
                    })
                    .show();
        }
    }

    ////////////////////////////////////////////
    //spinner click listener
    ////////////////////////////////////////////
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // One listener serves all three spinners, told apart by view id. Each branch looks up the
        // user id for the chosen label. The category and type branches also recolor their preview
        // image from colors stored with that id.
        switch (parent.getId()) {
            case R.id.categories_spinner:
                //get labels from Spinner
                final String categoryLabel = parent.getItemAtPosition(position).toString();
                dbManager.open();

                //get id by name of Category
                categoryUserId = dbManager.getCategoryUserIdFromName(categoryLabel, categoryInOut);

                //if the chosen category does not belong to the checked type, look it up in the other types
                //the found type is needed for the CategoryColorAndImage query
                if(categoryUserId == null||categoryUserId.isEmpty()){
                    categoryInOut = "0";
                    categoryUserId = dbManager.getCategoryUserIdFromName(categoryLabel, categoryInOut);
                }
                if((categoryUserId == null||categoryUserId.isEmpty())){
                    categoryInOut = "1";
                    categoryUserId = dbManager.getCategoryUserIdFromName(categoryLabel, categoryInOut);
                }
                if((categoryUserId == null||categoryUserId.isEmpty())){
                    categoryInOut = "2";
                    categoryUserId = dbManager.getCategoryUserIdFromName(categoryLabel, categoryInOut);
                }
                // Reads the real in/out value back from the id that was found, so the color query
                // matches the category. The export buttons rebuild categoryInOut from the radio
                // buttons before exporting, so this value does not reach the filter.
                categoryInOut = dbManager.getCategoryInOutFromUserId(categoryUserId);

                //get the category colors
                DBColorAndImage categoryColorAndImage = dbManager.checkCategoryColorAndImage(categoryUserId);
                dbManager.close();

                //get background color
                String categoryBgColor = categoryColorAndImage.color;
                //default color (no color)
                int mColorV = ResourcesCompat.getColor(getResources(), R.color.color02Transparent, null);
                //user color
                if (categoryBgColor != null && !categoryBgColor.isEmpty()) {
                    try {
                        mColorV = Color.parseColor(categoryBgColor);
                    }catch (IllegalArgumentException ignored){
                    }
                }

                //set image background
                Drawable drawable3 = categoryImageView.getBackground().mutate();
                if (drawable3 instanceof ShapeDrawable) {
                    ((ShapeDrawable) drawable3).getPaint().setColor(mColorV);
                } else if (drawable3 instanceof GradientDrawable) {
                    ((GradientDrawable) drawable3).setColor(mColorV);
                } else if (drawable3 instanceof ColorDrawable) {
                    ((ColorDrawable) drawable3).setColor(mColorV);
                }

                //get colors for icon based on theme R.attr.ColorTextOnPrimary
                int mDefaultColorV = colorForIcon;

                //get an icon color for set by user
                String iconColor = categoryColorAndImage.imageColor;
                //user color
                int categoryTextColorV = mDefaultColorV;
                if (iconColor != null && !iconColor.isEmpty()) {
                    try {
                        categoryTextColorV = Color.parseColor(iconColor);
                    }catch (IllegalArgumentException ignored){
                    }
                }

                //get image
                final String categoryImage = categoryColorAndImage.image;
                //set the category icon
                if(categoryImage != null && !categoryImage.isEmpty()&&!categoryImage.equals("123456")){

                    iconHelper.addLoadCallback(new IconHelper.LoadCallback() {
                        @Override
                        public void onDataLoaded(IconHelper helper) {
                            categoryImageView.setImageDrawable(iconHelper.getIcon(Integer.parseInt(categoryImage)).getDrawable(ExportActivity.this));
                        }
                    });

                }

                //set the image tint (colour)
                //set icon color
                ImageViewCompat.setImageTintList(categoryImageView, ColorStateList.valueOf(mDefaultColorV));

                //set user icon color
                ImageViewCompat.setImageTintList(categoryImageView, ColorStateList.valueOf(categoryTextColorV));
                break;
            case R.id.types_spinner:
                //get labels from Spinner
                final String typesLabel = parent.getItemAtPosition(position).toString();
                // Payment types are found by name alone, with no in/out retry as in the category
                // branch.
                dbManager.open();

                //get id by name of type
                typeUserId = dbManager.getTypeUserId(typesLabel);

                //get the type colors
                TypeBgAndTextColor typeColor = dbManager.getTypeBgAndTextColor(typeUserId);
                dbManager.close();

                //get background color
                String typeBgColor = typeColor.typeBgColor;
                //default color (no color)
                int mColorV2 = ResourcesCompat.getColor(getResources(), R.color.color02Transparent, null);
                //user color
                if (typeBgColor != null && !typeBgColor.isEmpty()) {
                    try {
                        mColorV2 = Color.parseColor(typeBgColor);
                    }catch (IllegalArgumentException ignored){
                    }
                }

                //set image background
                Drawable drawable4 = typeImageView.getBackground().mutate();
                if (drawable4 instanceof ShapeDrawable) {
                    ((ShapeDrawable) drawable4).getPaint().setColor(mColorV2);
                } else if (drawable4 instanceof GradientDrawable) {
                    ((GradientDrawable) drawable4).setColor(mColorV2);
                } else if (drawable4 instanceof ColorDrawable) {
                    ((ColorDrawable) drawable4).setColor(mColorV2);
                }

                //get an icon color for set by user
                String typeTextColor = typeColor.typeTextColor;
                //user color
                int typeColorV = colorForIcon;
                if (typeTextColor != null && !typeTextColor.isEmpty()) {
                    try {
                        typeColorV = Color.parseColor(typeTextColor);
                    }catch (IllegalArgumentException ignored){
                    }
                }

                //set icon color
                ImageViewCompat.setImageTintList(typeImageView, ColorStateList.valueOf(typeColorV));

                break;
            case R.id.account_spinner:
                //get labels from Spinner
                final String accountsLabel = parent.getItemAtPosition(position).toString();
                // The account branch only tracks the id; the account filter has no preview image.
                dbManager.open();

                //get id by name of account
                accountUserId = dbManager.getAccountUserId(accountsLabel);
                dbManager.close();
                break;

        }
    }

    //get the day and month from database
    public void setCurrentDate(){
        // Builds the default range, from the account's period day in the current month up to
        // today. Example: with period day "05" and today the 3rd, the start is the 5th of this
        // month, which is after today, so it moves back to the 5th of last month.
        Calendar cal01 = new GregorianCalendar();
        Calendar cal02 = new GregorianCalendar();
        yearFirst = cal01.get(Calendar.YEAR);
        yearSecond = cal02.get(Calendar.YEAR);
        monthFirst = cal01.get(Calendar.MONTH);
        monthSecond = cal02.get(Calendar.MONTH);

        //delete leading zeros
        String day01Str = accountPeriodDay.replaceFirst("^0+(?!$)", "");

        //convert from string to int
        dayFirst = 1;
        try {
            dayFirst = Integer.valueOf(day01Str);
        } catch (NumberFormatException nfe) {
        }

        daySecond = cal02.get(Calendar.DAY_OF_MONTH);
        //check the yearFirst, monthFirst, dayFirst against today's date
        cal01.set(yearFirst,monthFirst,dayFirst);
        cal02.set(yearSecond,monthSecond,daySecond);
        // Only the start moves back; the end always stays on today.
        if (cal02.before(cal01)){
            cal01.add(Calendar.MONTH, -1);
        }

        //output for database
        dateOne = sdfDayForDB.format(cal01.getTime());
        dateTwo = sdfDayForDB.format(cal02.getTime());

        //output for button
        date01.setText(dateFormat.format(cal01.getTime()));
        date02.setText(dateFormat.format(cal02.getTime()));
    }

    /**
     * Opens the picker seeded with the stored first date and sets datePick to 1, so onDateSet
     * updates the first bound. The dark flag follows the same three-way rule that onCreate uses
     * for the theme.
     */
    public void addButtonDate01Listener(){
        date01.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {

                        datePick = 1;

                        DatePickerDialog dialog01 = DatePickerDialog.newInstance(ExportActivity.this, yearFirst, monthFirst, dayFirst);
                        dialog01.show(getSupportFragmentManager(), "Datepickerdialog01");
                        dialog01.setScrollOrientation(DatePickerDialog.ScrollOrientation.VERTICAL);
                        dialog01.setAccentColor(getResources().getColor(R.color.mdtp_accent_color));
                        if(checkStyle.equals("2")) {
                            switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                                case Configuration.UI_MODE_NIGHT_YES:
                                    dialog01.setThemeDark(true);
                                    break;
                                case Configuration.UI_MODE_NIGHT_NO:
                                    dialog01.setThemeDark(false);
                                    break;
                                default:
                                    dialog01.setThemeDark(false);
                                    break;
                            }
                        }else if(checkStyle.equals("0")){
                            dialog01.setThemeDark(false);
                        }else{
                            dialog01.setThemeDark(true);
                        }
                        dialog01.vibrate(false);
                    }
                });
    }

    /**
     * Mirror of the first listener for the end date: datePick 2 and the second set of stored
     * values.
     */
    public void addButtonDate02Listener(){
        date02.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {

                        datePick = 2;

                        DatePickerDialog dialog02 = DatePickerDialog.newInstance(ExportActivity.this, yearSecond, monthSecond, daySecond);
                        dialog02.show(getSupportFragmentManager(), "Datepickerdialog02");
                        dialog02.setScrollOrientation(DatePickerDialog.ScrollOrientation.VERTICAL);
                        dialog02.setAccentColor(getResources().getColor(R.color.mdtp_accent_color));
                        if(checkStyle.equals("2")) {
                            switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                                case Configuration.UI_MODE_NIGHT_YES:
                                    dialog02.setThemeDark(true);
                                    break;
                                case Configuration.UI_MODE_NIGHT_NO:
                                    dialog02.setThemeDark(false);
                                    break;
                                default:
                                    dialog02.setThemeDark(false);
                                    break;
                            }
                        }else if(checkStyle.equals("0")){
                            dialog02.setThemeDark(false);
                        }else{
                            dialog02.setThemeDark(true);
                        }
                        dialog02.vibrate(false);
                    }
                });
    }
    //outputs the chosen date
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // cal3 and cal4 are reset to a fixed instant before set(), so the time of day no longer
        // comes from the current clock. Only the date part reaches the database string and the
        // button label.
        if(datePick == 1) {
            Calendar cal3 = new GregorianCalendar();
            yearFirst = year;
            monthFirst = monthOfYear;
            dayFirst = dayOfMonth;
            cal3.setTimeInMillis(0);
            cal3.set(yearFirst, monthFirst, dayFirst);

            dateOne = sdfDayForDB.format(cal3.getTime());
            date01.setText(dateFormat.format(cal3.getTime()));
        } else if (datePick == 2){
            Calendar cal4 = new GregorianCalendar();
            yearSecond = year;
            monthSecond = monthOfYear;
            daySecond = dayOfMonth;
            cal4.setTimeInMillis(0);
            cal4.set(yearSecond, monthSecond, daySecond);

            dateTwo = sdfDayForDB.format(cal4.getTime());
            date02.setText(dateFormat.format(cal4.getTime()));
        }
    }

    @Override
    public void onClick(View v) {
        // Eight export buttons. The first four export everything with every filter open; the
        // "this" buttons build filters from the checkboxes. On API 23 to 30 the storage permission
        // is checked first. If it is missing, the request code records which export to run when
        // onRequestPermissionsResult reports a grant.
        switch (v.getId()) {
            case R.id.export_to_excel:
                // exportSelection must be set here, before exportToX reads it for the file name
                // and account list.
                exportSelection = false;
                // The check covers API 23 through 30. Below 23 and from 31 up, the export runs
                // directly. On API 30 the write still goes through the Storage Access Framework
                // inside exportToX.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <=Build.VERSION_CODES.R) {
                    //check if permission is granted
                    if (ContextCompat.checkSelfPermission(ExportActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        dbManager.open();
                        // Wide date bounds and "%" in every filter, so all records are exported.
                        // The database is open only around the call because the export methods
                        // query it.
                        exportToExcel(DATE_ONE,DATE_TWO,"%","%","%","%");
                        dbManager.close();
                    } else {
                        ActivityCompat.requestPermissions(ExportActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_WRITE_STORAGE_SAVE);
                    }
                } else {
                    dbManager.open();
                    exportToExcel(DATE_ONE,DATE_TWO,"%","%","%","%");
                    dbManager.close();
                }
                break;
            case R.id.export_to_csv:
                exportSelection = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <=Build.VERSION_CODES.R) {
                    //check if permission is granted
                    if (ContextCompat.checkSelfPermission(ExportActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        dbManager.open();
                        exportToCSV(DATE_ONE,DATE_TWO,"%","%","%","%");
                        dbManager.close();
                    } else {
                        ActivityCompat.requestPermissions(ExportActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_WRITE_STORAGE_SAVE_CSV);
                    }
                } else {
                    dbManager.open();
                    exportToCSV(DATE_ONE,DATE_TWO,"%","%","%","%");
                    dbManager.close();
                }
                break;
            case R.id.export_to_xml:
                exportSelection = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <=Build.VERSION_CODES.R) {
                    //check if permission is granted
                    if (ContextCompat.checkSelfPermission(ExportActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        dbManager.open();
                        exportToXML(DATE_ONE,DATE_TWO,"%","%","%","%");
                        dbManager.close();
                    } else {
                        ActivityCompat.requestPermissions(ExportActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_WRITE_STORAGE_SAVE_XML);
                    }
                } else {
                    dbManager.open();
                    exportToXML(DATE_ONE,DATE_TWO,"%","%","%","%");
                    dbManager.close();
                }
                break;
            case R.id.export_to_pdf:
                exportSelection = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <=Build.VERSION_CODES.R) {
                    //check if permission is granted
                    if (ContextCompat.checkSelfPermission(ExportActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        dbManager.open();
                        exportToPDF(DATE_ONE,DATE_TWO,"%","%","%","%");
                        dbManager.close();
                    } else {
                        ActivityCompat.requestPermissions(ExportActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_WRITE_STORAGE_SAVE_PDF);
                    }
                } else {
                    dbManager.open();
                    exportToPDF(DATE_ONE,DATE_TWO,"%","%","%","%");
                    dbManager.close();
                }
                break;
            case R.id.export_this_to_excel:
                // Filtered export: each filter is the spinner id when its checkbox is ticked, else
                // "%". Example: with only the account box ticked, accountType is that account's
                // user id, and category, type and in/out are all "%".
                exportSelection = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <=Build.VERSION_CODES.R) {
                    //check if permission is granted
                    if (ContextCompat.checkSelfPermission(ExportActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        //first date - second date
                        if(dateChb.isChecked()){
                            dateOneType = dateOne;
                            dateTwoType = dateTwo;
                        }else{
                            dateOneType = DATE_ONE;
                            dateTwoType = DATE_TWO;
                        }

                        //account
                        if(accountChb.isChecked()){
                            accountType = accountUserId;
                        }else{
                            accountType = "%";
                        }

                        //categories
                        if(categoryChb.isChecked()){
                            categoryType = categoryUserId;
                        }else{
                            categoryType = "%";
                        }

                        //type
                        if(typeChb.isChecked()){
                            paymentType = typeUserId;
                        }else{
                            paymentType = "%";
                        }

                        //income and output
                        if(inOutChb.isChecked()){
                            if (categoryIncomeRadioButton.isChecked()) {
                                categoryInOut = "1";
                            } else if (categoryOutcomeRadioButton.isChecked()) {
                                categoryInOut = "0";
                            } else {
                                categoryInOut = "%";
                            }
                        }else{
                            categoryInOut = "%";
                        }
                        // If exportToExcel launches the document picker, it returns at once and
                        // the database is closed here. onActivityResult opens it again for the
                        // actual write.
                        dbManager.open();
                        //What to export to excel
                        exportToExcel(dateOneType, dateTwoType, categoryType , categoryInOut , paymentType, accountType);
                        dbManager.close();
                    } else {
                        ActivityCompat.requestPermissions(ExportActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_WRITE_STORAGE_SAVE_THIS);
                    }
                } else {
                    //first date - second date
                    if(dateChb.isChecked()){
                        dateOneType = dateOne;
                        dateTwoType = dateTwo;
                    }else{
                        dateOneType = DATE_ONE;
                        dateTwoType = DATE_TWO;
                    }

                    //account
                    if(accountChb.isChecked()){
                        accountType = accountUserId;
                    }else{
                        accountType = "%";
                    }

                    //categories
                    if(categoryChb.isChecked()){
                        categoryType = categoryUserId;
                    }else{
                        categoryType = "%";
                    }

                    //type
                    if(typeChb.isChecked()){
                        paymentType = typeUserId;
                    }else{
                        paymentType = "%";
                    }

                    //income and output
                    if(inOutChb.isChecked()){
                        if (categoryIncomeRadioButton.isChecked()) {
                            categoryInOut = "1";
                        } else if (categoryOutcomeRadioButton.isChecked()) {
                            categoryInOut = "0";
                        } else {
                            categoryInOut = "%";
                        }
                    }else{
                        categoryInOut = "%";
                    }
                    dbManager.open();
                    //What to export to excel
                    exportToExcel(dateOneType, dateTwoType, categoryType , categoryInOut , paymentType, accountType);
                    dbManager.close();
                }
                break;
            case R.id.export_this_to_csv:
                // Same filter assembly as Excel. The CSV export then passes accountType straight
                // to its one query instead of splitting the output by account.
                exportSelection = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <=Build.VERSION_CODES.R) {
                    //check if permission is granted
                    if (ContextCompat.checkSelfPermission(ExportActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        //first date - second date
                        if(dateChb.isChecked()){
                            dateOneType = dateOne;
                            dateTwoType = dateTwo;
                        }else{
                            dateOneType = DATE_ONE;
                            dateTwoType = DATE_TWO;
                        }

                        //account
                        if(accountChb.isChecked()){
                            accountType = accountUserId;
                        }else{
                            accountType = "%";
                        }

                        //categories
                        if(categoryChb.isChecked()){
                            categoryType = categoryUserId;
                        }else{
                            categoryType = "%";
                        }

                        //type
                        if(typeChb.isChecked()){
                            paymentType = typeUserId;
                        }else{
                            paymentType = "%";
                        }

                        //income and output
                        if(inOutChb.isChecked()){
                            if (categoryIncomeRadioButton.isChecked()) {
                                categoryInOut = "1";
                            } else if (categoryOutcomeRadioButton.isChecked()) {
                                categoryInOut = "0";
                            } else {
                                categoryInOut = "%";
                            }
                        }else{
                            categoryInOut = "%";
                        }
                        dbManager.open();
                        //What to export to csv
                        exportToCSV(dateOneType, dateTwoType, categoryType , categoryInOut , paymentType, accountType);
                        dbManager.close();
                    } else {
                        ActivityCompat.requestPermissions(ExportActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_WRITE_STORAGE_SAVE_THIS_CSV);
                    }
                } else {
                    //first date - second date
                    if(dateChb.isChecked()){
                        dateOneType = dateOne;
                        dateTwoType = dateTwo;
                    }else{
                        dateOneType = DATE_ONE;
                        dateTwoType = DATE_TWO;
                    }

                    //account
                    if(accountChb.isChecked()){
                        accountType = accountUserId;
                    }else{
                        accountType = "%";
                    }

                    //categories
                    if(categoryChb.isChecked()){
                        categoryType = categoryUserId;
                    }else{
                        categoryType = "%";
                    }

                    //type
                    if(typeChb.isChecked()){
                        paymentType = typeUserId;
                    }else{
                        paymentType = "%";
                    }

                    //income and output
                    if(inOutChb.isChecked()){
                        if (categoryIncomeRadioButton.isChecked()) {
                            categoryInOut = "1";
                        } else if (categoryOutcomeRadioButton.isChecked()) {
                            categoryInOut = "0";
                        } else {
                            categoryInOut = "%";
                        }
                    }else{
                        categoryInOut = "%";
                    }
                    dbManager.open();
                    //What to export to csv
                    exportToCSV(dateOneType, dateTwoType, categoryType , categoryInOut , paymentType, accountType);
                    dbManager.close();
                }
                break;
            case R.id.export_this_to_xml:
                // Same filter assembly as Excel; XML, like CSV, writes one flat document filtered
                // by accountType.
                exportSelection = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <=Build.VERSION_CODES.R) {
                    //check if permission is granted
                    if (ContextCompat.checkSelfPermission(ExportActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        //first date - second date
                        if(dateChb.isChecked()){
                            dateOneType = dateOne;
                            dateTwoType = dateTwo;
                        }else{
                            dateOneType = DATE_ONE;
                            dateTwoType = DATE_TWO;
                        }

                        //account
                        if(accountChb.isChecked()){
                            accountType = accountUserId;
                        }else{
                            accountType = "%";
                        }

                        //categories
                        if(categoryChb.isChecked()){
                            categoryType = categoryUserId;
                        }else{
                            categoryType = "%";
                        }

                        //type
                        if(typeChb.isChecked()){
                            paymentType = typeUserId;
                        }else{
                            paymentType = "%";
                        }

                        //income and output
                        if(inOutChb.isChecked()){
                            if (categoryIncomeRadioButton.isChecked()) {
                                categoryInOut = "1";
                            } else if (categoryOutcomeRadioButton.isChecked()) {
                                categoryInOut = "0";
                            } else {
                                categoryInOut = "%";
                            }
                        }else{
                            categoryInOut = "%";
                        }
                        dbManager.open();
                        //what to export to xml
                        exportToXML(dateOneType, dateTwoType, categoryType , categoryInOut , paymentType, accountType);
                        dbManager.close();
                    } else {
                        ActivityCompat.requestPermissions(ExportActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_WRITE_STORAGE_SAVE_THIS_XML);
                    }
                } else {
                    //first date - second date
                    if(dateChb.isChecked()){
                        dateOneType = dateOne;
                        dateTwoType = dateTwo;
                    }else{
                        dateOneType = DATE_ONE;
                        dateTwoType = DATE_TWO;
                    }

                    //account
                    if(accountChb.isChecked()){
                        accountType = accountUserId;
                    }else{
                        accountType = "%";
                    }

                    //categories
                    if(categoryChb.isChecked()){
                        categoryType = categoryUserId;
                    }else{
                        categoryType = "%";
                    }

                    //type
                    if(typeChb.isChecked()){
                        paymentType = typeUserId;
                    }else{
                        paymentType = "%";
                    }

                    //income and output
                    if(inOutChb.isChecked()){
                        if (categoryIncomeRadioButton.isChecked()) {
                            categoryInOut = "1";
                        } else if (categoryOutcomeRadioButton.isChecked()) {
                            categoryInOut = "0";
                        } else {
                            categoryInOut = "%";
                        }
                    }else{
                        categoryInOut = "%";
                    }
                    dbManager.open();
                    //what to export to xml
                    exportToXML(dateOneType, dateTwoType, categoryType , categoryInOut , paymentType, accountType);
                    dbManager.close();
                }
                break;
            case R.id.export_this_to_pdf:
                // Same filter assembly. For PDF, accountType decides between one account section
                // and a section for every account.
                exportSelection = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <=Build.VERSION_CODES.R) {
                    //check if permission is granted
                    if (ContextCompat.checkSelfPermission(ExportActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        //first date - second date
                        if(dateChb.isChecked()){
                            dateOneType = dateOne;
                            dateTwoType = dateTwo;
                        }else{
                            dateOneType = DATE_ONE;
                            dateTwoType = DATE_TWO;
                        }

                        //account
                        if(accountChb.isChecked()){
                            accountType = accountUserId;
                        }else{
                            accountType = "%";
                        }

                        //categories
                        if(categoryChb.isChecked()){
                            categoryType = categoryUserId;
                        }else{
                            categoryType = "%";
                        }

                        //type
                        if(typeChb.isChecked()){
                            paymentType = typeUserId;
                        }else{
                            paymentType = "%";
                        }

                        //income and output
                        if(inOutChb.isChecked()){
                            if (categoryIncomeRadioButton.isChecked()) {
                                categoryInOut = "1";
                            } else if (categoryOutcomeRadioButton.isChecked()) {
                                categoryInOut = "0";
                            } else {
                                categoryInOut = "%";
                            }
                        }else{
                            categoryInOut = "%";
                        }
                        dbManager.open();
                        //Transfer data to PDF
                        exportToPDF(dateOneType, dateTwoType, categoryType , categoryInOut , paymentType, accountType);
                        dbManager.close();
                    } else {
                        ActivityCompat.requestPermissions(ExportActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_WRITE_STORAGE_SAVE_THIS_PDF);
                    }
                } else {
                    //first date - second date
                    if(dateChb.isChecked()){
                        dateOneType = dateOne;
                        dateTwoType = dateTwo;
                    }else{
                        dateOneType = DATE_ONE;
                        dateTwoType = DATE_TWO;
                    }

                    //account
                    if(accountChb.isChecked()){
                        accountType = accountUserId;
                    }else{
                        accountType = "%";
                    }

                    //categories
                    if(categoryChb.isChecked()){
                        categoryType = categoryUserId;
                    }else{
                        categoryType = "%";
                    }

                    //type
                    if(typeChb.isChecked()){
                        paymentType = typeUserId;
                    }else{
                        paymentType = "%";
                    }

                    //income and output
                    if(inOutChb.isChecked()){
                        if (categoryIncomeRadioButton.isChecked()) {
                            categoryInOut = "1";
                        } else if (categoryOutcomeRadioButton.isChecked()) {
                            categoryInOut = "0";
                        } else {
                            categoryInOut = "%";
                        }
                    }else{
                        categoryInOut = "%";
                    }
                    dbManager.open();
                    //Transfer data to PDF
                    exportToPDF(dateOneType, dateTwoType, categoryType , categoryInOut , paymentType, accountType);
                    dbManager.close();
                }
                break;
        }
    }

    //check permission
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // Runs the export that was waiting on the permission. The filtered cases rebuild their
        // filters from the widgets at this moment, so changes made while the dialog was open are
        // used. A denial only shows a toast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            //excel
            case MY_PERMISSIONS_REQUEST_WRITE_STORAGE_SAVE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    dbManager.open();
                    exportToExcel(DATE_ONE,DATE_TWO,"%","%","%","%");
                    dbManager.close();

                } else {
                    // permission denied
                    ToastCustom.getCustomToast(ExportActivity.this, R.string.failed_permissions);
                }
                return;
            }
            //csv
            case MY_PERMISSIONS_REQUEST_WRITE_STORAGE_SAVE_CSV: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    dbManager.open();
                    exportToCSV(DATE_ONE,DATE_TWO,"%","%","%","%");
                    dbManager.close();

                } else {
                    // permission denied
                    ToastCustom.getCustomToast(ExportActivity.this, R.string.failed_permissions);
                }
                return;
            }
            //xml
            case MY_PERMISSIONS_REQUEST_WRITE_STORAGE_SAVE_XML: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    dbManager.open();
                    exportToXML(DATE_ONE,DATE_TWO,"%","%","%","%");
                    dbManager.close();

                } else {
                    // permission denied
                    ToastCustom.getCustomToast(ExportActivity.this, R.string.failed_permissions);
                }
                return;
            }
            //pdf
            case MY_PERMISSIONS_REQUEST_WRITE_STORAGE_SAVE_PDF: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    dbManager.open();
                    exportToPDF(DATE_ONE,DATE_TWO,"%","%","%","%");
                    dbManager.close();

                } else {
                    // permission denied
                    ToastCustom.getCustomToast(ExportActivity.this, R.string.failed_permissions);
                }
                return;
            }
            //this excel
            case MY_PERMISSIONS_REQUEST_WRITE_STORAGE_SAVE_THIS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    //first date - second date
                    if (dateChb.isChecked()) {
                        dateOneType = dateOne;
                        dateTwoType = dateTwo;
                    } else {
                        dateOneType = DATE_ONE;
                        dateTwoType = DATE_TWO;
                    }

                    //account
                    if (accountChb.isChecked()) {
                        accountType = accountUserId;
                    } else {
                        accountType = "%";
                    }

                    //categories
                    if (categoryChb.isChecked()) {
                        categoryType = categoryUserId;
                    } else {
                        categoryType = "%";
                    }

                    //type
                    if (typeChb.isChecked()) {
                        paymentType = typeUserId;
                    } else {
                        paymentType = "%";
                    }

                    //income and output
                    if (inOutChb.isChecked()) {
                        if (categoryIncomeRadioButton.isChecked()) {
                            categoryInOut = "1";
                        } else if (categoryOutcomeRadioButton.isChecked()) {
                            categoryInOut = "0";
                        } else {
                            categoryInOut = "%";
                        }
                    } else {
                        categoryInOut = "%";
                    }
                    dbManager.open();
                    //What to export to excel
                    exportToExcel(dateOneType, dateTwoType, categoryType , categoryInOut , paymentType, accountType);
                    dbManager.close();

                } else {
                    // permission denied
                    ToastCustom.getCustomToast(ExportActivity.this, R.string.failed_permissions);
                }
                return;
            }
            //this csv
            case MY_PERMISSIONS_REQUEST_WRITE_STORAGE_SAVE_THIS_CSV: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    //first date - second date
                    if (dateChb.isChecked()) {
                        dateOneType = dateOne;
                        dateTwoType = dateTwo;
                    } else {
                        dateOneType = DATE_ONE;
                        dateTwoType = DATE_TWO;
                    }

                    //account
                    if (accountChb.isChecked()) {
                        accountType = accountUserId;
                    } else {
                        accountType = "%";
                    }

                    //categories
                    if (categoryChb.isChecked()) {
                        categoryType = categoryUserId;
                    } else {
                        categoryType = "%";
                    }

                    //type
                    if (typeChb.isChecked()) {
                        paymentType = typeUserId;
                    } else {
                        paymentType = "%";
                    }

                    //income and output
                    if (inOutChb.isChecked()) {
                        if (categoryIncomeRadioButton.isChecked()) {
                            categoryInOut = "1";
                        } else if (categoryOutcomeRadioButton.isChecked()) {
                            categoryInOut = "0";
                        } else {
                            categoryInOut = "%";
                        }
                    } else {
                        categoryInOut = "%";
                    }
                    //save to csv
                    dbManager.open();
                    exportToCSV(dateOneType, dateTwoType, categoryType , categoryInOut , paymentType, accountType);
                    dbManager.close();

                } else {
                    // permission denied
                    ToastCustom.getCustomToast(ExportActivity.this, R.string.failed_permissions);
                }
                return;
            }
            //this xml
            case MY_PERMISSIONS_REQUEST_WRITE_STORAGE_SAVE_THIS_XML: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    //first date - second date
                    if (dateChb.isChecked()) {
                        dateOneType = dateOne;
                        dateTwoType = dateTwo;
                    } else {
                        dateOneType = DATE_ONE;
                        dateTwoType = DATE_TWO;
                    }

                    //account
                    if (accountChb.isChecked()) {
                        accountType = accountUserId;
                    } else {
                        accountType = "%";
                    }

                    //categories
                    if (categoryChb.isChecked()) {
                        categoryType = categoryUserId;
                    } else {
                        categoryType = "%";
                    }

                    //type
                    if (typeChb.isChecked()) {
                        paymentType = typeUserId;
                    } else {
                        paymentType = "%";
                    }

                    //income and output
                    if (inOutChb.isChecked()) {
                        if (categoryIncomeRadioButton.isChecked()) {
                            categoryInOut = "1";
                        } else if (categoryOutcomeRadioButton.isChecked()) {
                            categoryInOut = "0";
                        } else {
                            categoryInOut = "%";
                        }
                    } else {
                        categoryInOut = "%";
                    }
                    //save to xml
                    dbManager.open();
                    exportToXML(dateOneType, dateTwoType, categoryType , categoryInOut , paymentType, accountType);
                    dbManager.close();

                } else {
                    // permission denied
                    ToastCustom.getCustomToast(ExportActivity.this, R.string.failed_permissions);
                }
                return;
            }
            //this pdf
            case MY_PERMISSIONS_REQUEST_WRITE_STORAGE_SAVE_THIS_PDF: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    //first date - second date
                    if (dateChb.isChecked()) {
                        dateOneType = dateOne;
                        dateTwoType = dateTwo;
                    } else {
                        dateOneType = DATE_ONE;
                        dateTwoType = DATE_TWO;
                    }

                    //account
                    if (accountChb.isChecked()) {
                        accountType = accountUserId;
                    } else {
                        accountType = "%";
                    }

                    //categories
                    if (categoryChb.isChecked()) {
                        categoryType = categoryUserId;
                    } else {
                        categoryType = "%";
                    }

                    //type
                    if (typeChb.isChecked()) {
                        paymentType = typeUserId;
                    } else {
                        paymentType = "%";
                    }

                    //income and output
                    if (inOutChb.isChecked()) {
                        if (categoryIncomeRadioButton.isChecked()) {
                            categoryInOut = "1";
                        } else if (categoryOutcomeRadioButton.isChecked()) {
                            categoryInOut = "0";
                        } else {
                            categoryInOut = "%";
                        }
                    } else {
                        categoryInOut = "%";
                    }
                    //save to pdf
                    dbManager.open();
                    exportToPDF(dateOneType, dateTwoType, categoryType , categoryInOut , paymentType, accountType);
                    dbManager.close();

                } else {
                    // permission denied
                    ToastCustom.getCustomToast(ExportActivity.this, R.string.failed_permissions);
                }
                return;
            }
        }
    }


    /**
     * Refreshes the main overview list before finishing, so it shows current data when it returns.
     */
    public void returnHome() {
        //refresh data in recycle view
        MainOverview.refreshCurrentList();
        finish();
    }

    /* Called when the user clicks the radio button */
    public void onSelectionButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radiobutton was clicked
        switch(view.getId()) {
            // Only the newly checked button changes visibility, and only one of the two option
            // panels is ever visible.
            case R.id.export_selection_radio:
                if (checked) {
                    exportSelectionLayout.setVisibility(View.VISIBLE);
                    exportAllLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.export_all_radio:
                if (checked) {
                    exportSelectionLayout.setVisibility(View.GONE);
                    exportAllLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Stores the arguments in the e* fields, chooses the file name and the account list, then
     * writes at once or after the document picker. The database must be open.
     */
    private void exportToExcel(String first_date, String second_date, String one_category, String income_type,  String type_type, String account_type) {
        //check if for accounts to show two or more lines
        String exportFileName;
        eFirstDate =first_date; //first date
        eSecondDate =second_date; //second date
        eCategoryNum = one_category; //only one category
        eCategoryInOut = income_type; //income or output
        eAccountType = account_type; //account
        ePaymentType = type_type; //type

        if(exportSelection){
            // The filtered name carries both dates, for example "_d1_d2.xls" for the bounds d1 and
            // d2. Export-all always uses one fixed name, so it can keep reusing the same saved
            // document.
            exportFileName = "vopo.easyhomefinance_" + first_date + "_" + second_date + ".xls";
            if(!eAccountType.equals("%")){
                // A single account filter becomes a one-name list, which gives a workbook with one
                // sheet. Otherwise every account gets its own sheet.
                eLables = Collections.singletonList(dbManager.getAccountNameFromUserId(eAccountType));
            } else{
                eLables = dbManager.spinAccounts();
            }
        }else{
            eLables = dbManager.spinAccounts();
            exportFileName = "vopo.easyhomefinance.xls";
        }

        fileType = "application/vnd.ms-excel";
        fileNameShare = exportFileName;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            //check SAF
            if(excelUri != null&&savedExcelFileName.equals(fileNameShare)) {
                performExportToExcel(null);
            }else{
                writeStorageAccessFrameworkFile(1, fileType);
            }
        }else{
            // Below API 30 the file goes into a fixed folder at the external storage root, which
            // is created first when missing.
            File directory = Environment.getExternalStorageDirectory();
            File dir = new File(directory.getAbsolutePath() + "/vopo.easyhomefinance");
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }

            File file = new File(dir, exportFileName);

            performExportToExcel(file);

        }
    }

    /**
     * Writes one sheet per name in eLables, each with a header row, a summary block and one row
     * per record. From API 30 the file argument is ignored and excelUri is opened instead. The e*
     * fields must be set and the database open.
     */
    public void performExportToExcel(File file){
        String firstDate = eFirstDate; //first date
        String secondDate = eSecondDate; //second date
        String categoryNum = eCategoryNum; //only one category
        String categoryInOut = eCategoryInOut; //income or output
        String paymentType = ePaymentType; //type
        List<String> labelsA = eLables;

        // Create a new instance of the WorkbookSettings
        WorkbookSettings ws = new WorkbookSettings();

        // Sets the language and country to en, en, to
        // English language and English cell references
        ws.setLocale(new Locale("en", "EN"));

        WritableWorkbook workbook = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        FileOutputStream fileOutputStream = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The document is opened in "wt" mode, which truncates it. The stream and
                // descriptor stay open until the workbook has been written and closed.
                parcelFileDescriptor =  getContentResolver().openFileDescriptor(excelUri, "wt");
                fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                workbook = Workbook.createWorkbook(fileOutputStream, ws);

            } else {
                workbook = Workbook.createWorkbook(file, ws);
            }
        } catch (IOException e) {
            // No workbook to fill, so fail as a failed write does below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                excelUri = null;
                ToastCustom.getCustomToast(ExportActivity.this, R.string.failed_toast_try_again);
            } else {
                ToastCustom.getCustomToast(ExportActivity.this, R.string.failed_toast);
            }
            e.printStackTrace();
            return;
        }

        for(int current = 0; current < labelsA.size(); current++) {
            //account name
            String exportAccountId;
            final String exportAccount = labelsA.get(current);

            //get the account id (to display for exact account)
            exportAccountId = dbManager.getAccountUserId(exportAccount);

            Cursor cursor;
            // The own-transfer setting "0" selects the WithoutOwn queries; any other value
            // includes own transfers.
            if(checkShowOwn.equals("0")) {
                cursor = dbManager.fetchRecordsForExcelWithoutOwn(firstDate, secondDate, categoryNum, categoryInOut, exportAccountId, paymentType,"%");
            } else {
                cursor = dbManager.fetchRecordsForExcel(firstDate, secondDate, categoryNum, categoryInOut, exportAccountId, paymentType,"%");
            }

            //get total Payed For selected categories
            double totalPayedForCategory = 0;
            double totalPayedForCategory2 = 0;
            double totalPayedForCategory3 = 0;
            if (categoryInOut.contains("1")){
                if(checkShowOwn.equals("0")) {
                    totalPayedForCategory = dbManager.getTotalPayedForCategoryWithoutOwn(firstDate, secondDate, categoryNum, categoryInOut, exportAccountId, paymentType, "");
                } else {
                    totalPayedForCategory = dbManager.getTotalPayedForCategory(firstDate, secondDate, categoryNum, categoryInOut, exportAccountId, paymentType, "", "%");
                }
            } else if (categoryInOut.contains("0")){
                if(checkShowOwn.equals("0")) {
                    totalPayedForCategory2 = dbManager.getTotalPayedForCategoryWithoutOwn(firstDate, secondDate, categoryNum, categoryInOut, exportAccountId, paymentType, "");
                } else {
                    totalPayedForCategory2 = dbManager.getTotalPayedForCategory(firstDate, secondDate, categoryNum, categoryInOut, exportAccountId, paymentType, "", "%");
                }
            }
            else {
                if(checkShowOwn.equals("0")) {
                    totalPayedForCategory = dbManager.getTotalPayedForCategoryWithoutOwn(firstDate, secondDate, categoryNum, "1", exportAccountId, paymentType, "");
                    totalPayedForCategory2 = dbManager.getTotalPayedForCategoryWithoutOwn(firstDate, secondDate, categoryNum, "0", exportAccountId, paymentType, "");
                } else {
                    totalPayedForCategory = dbManager.getTotalPayedForCategory(firstDate, secondDate, categoryNum, "1", exportAccountId, paymentType, "", "%");
                    totalPayedForCategory2 = dbManager.getTotalPayedForCategory(firstDate, secondDate, categoryNum, "0", exportAccountId, paymentType, "", "%");
                }
                totalPayedForCategory3 = totalPayedForCategory - totalPayedForCategory2;
            }

            // Create a new sheet in workbook
            WritableSheet sheet = workbook.createSheet(exportAccount, current);
            try {
                Label label0 = new Label(0, 0, getString(R.string.enter_date)); // column, row, string
                sheet.addCell(label0);

                Label label1 = new Label(1, 0, getString(R.string.enter_category)); // column, row, string
                sheet.addCell(label1);

                // With payment types on, a Type column sits at index 2 and pushes title, amount
                // and the summary block one column right.
                if(checkPaymentTypes.equals("1")) {
                    Label label2 = new Label(2, 0, getString(R.string.enter_type)); // column, row, string
                    sheet.addCell(label2);

                    Label label3 = new Label(3, 0, getString(R.string.enter_title)); // column, row, string
                    sheet.addCell(label3);

                    Label label4 = new Label(4, 0, getString(R.string.enter_numb)); // column, row, string
                    sheet.addCell(label4);

                    Label label5 = new Label(5, 0, getString(R.string.summary)); // column, row, string
                    sheet.addCell(label5);
                }else{
                    Label label2 = new Label(2, 0, getString(R.string.enter_title)); // column, row, string
                    sheet.addCell(label2);

                    Label label3 = new Label(3, 0, getString(R.string.enter_numb)); // column, row, string
                    sheet.addCell(label3);

                    Label label4 = new Label(4, 0, getString(R.string.summary)); // column, row, string
                    sheet.addCell(label4);
                }

                //check what to display Income, Outcome, Summary
                String formatSummary;
                String formatIncome;
                String formatOutcome;
                if (categoryInOut.contains("1")){
                    formatSummary = Double.toString(totalPayedForCategory);
                    formatIncome = formatSummary;
                    formatOutcome = "0";
                }else if (categoryInOut.contains("0")){
                    formatSummary = "-" + Double.toString(totalPayedForCategory2);
                    formatIncome = "0";
                    formatOutcome = formatSummary;
                }else {
                    formatIncome = Double.toString(totalPayedForCategory);
                    formatOutcome = "-" + Double.toString(totalPayedForCategory2);
                    formatSummary = Double.toString(totalPayedForCategory3);
                }

                // convert "formatSummary" into a double
                double SSummary = Double.parseDouble(formatSummary);

                // convert "formatIncome" into a double
                double SIncome = Double.parseDouble(formatIncome);

                // convert "formatOutcome" into a double
                double SOutcome = Double.parseDouble(formatOutcome);

                // Create a new cell with a number into a sheet
                if(checkPaymentTypes.equals("1")) {

                    // column, row, value
                    jxl.write.Number summary = new jxl.write.Number(5, 1, SSummary);
                    sheet.addCell(summary);

                    Label income = new Label(6, 0, getString(R.string.income)); // column, row, string
                    sheet.addCell(income);

                    // column, row, value
                    jxl.write.Number summary2 = new jxl.write.Number(6, 1, SIncome);
                    sheet.addCell(summary2);

                    Label outcome = new Label(7, 0, getString(R.string.outcome)); // column, row, string
                    sheet.addCell(outcome);

                    // column, row, value
                    jxl.write.Number summary3 = new jxl.write.Number(7, 1, SOutcome);
                    sheet.addCell(summary3);

                }else{
                    // column, row, value
                    jxl.write.Number summary = new jxl.write.Number(4, 1, SSummary);
                    sheet.addCell(summary);

                    Label income = new Label(5, 0, getString(R.string.income)); // column, row, string
                    sheet.addCell(income);

                    // column, row, value
                    jxl.write.Number summary2 = new jxl.write.Number(5, 1, SIncome);
                    sheet.addCell(summary2);

                    Label outcome = new Label(6, 0, getString(R.string.outcome)); // column, row, string
                    sheet.addCell(outcome);

                    // column, row, value
                    jxl.write.Number summary3 = new jxl.write.Number(6, 1, SOutcome);
                    sheet.addCell(summary3);
                }

                // The row is the cursor position plus one, so the record at position 0 lands just
                // under the header.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    // The stored date is parsed with the database format and reprinted with the
                    // device format.
                    String _date = cursor.getString(cursor.getColumnIndex("_date"));
                    //convert date format for excel
                    Date dateText = null;
                    try {
                        dateText = sdfDayForDB.parse(_date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    String formattedDate = dateFormat.format(dateText);

                    String description = cursor.getString(cursor.getColumnIndex("description"));
                    String subject = cursor.getString(cursor.getColumnIndex("subject"));
                    String number_copied = cursor.getString(cursor.getColumnIndex("number_copied"));
                    cursor.getString(cursor.getColumnIndex("groupId"));
                    String inOut = cursor.getString(cursor.getColumnIndex("inOut"));

                    String pType = cursor.getString(cursor.getColumnIndex("type"));
                    cursor.getString(cursor.getColumnIndex("account"));
                    String accountTo = cursor.getString(cursor.getColumnIndex("account_to"));
                    //exportAll
                    String pTypeName = dbManager.getTypeName(pType);

                    //expenses and transfers out of this account are negative
                    if (number_copied != null&&!number_copied.isEmpty()) {
                        if (!(inOut.equals("1") || (inOut.equals("2") && exportAccountId.equals(accountTo)))) {
                            number_copied = "-" + number_copied;
                        }
                    } else {
                        number_copied = "0";
                    }

                    // convert "number_copied" into a double using "Double.parseDouble"
                    double number_copied2 = Double.parseDouble(number_copied);

                    //get the current row number
                    int rowNumber = cursor.getPosition() + 1; //add 1 for header

                    // column, row, string
                    Label label00 = new Label(0, rowNumber, formattedDate);
                    sheet.addCell(label00);

                    // column, row, string
                    Label label01 = new Label(1, rowNumber, description);
                    sheet.addCell(label01);

                    if(checkPaymentTypes.equals("1")) {
                        // column, row, string
                        Label label02 = new Label(2, rowNumber, pTypeName);
                        sheet.addCell(label02);

                        // column, row, string
                        Label label03 = new Label(3, rowNumber, subject);
                        sheet.addCell(label03);

                        // column, row, value
                        jxl.write.Number label04 = new jxl.write.Number(4, rowNumber, number_copied2);
                        sheet.addCell(label04);
                    }else{
                        // column, row, string
                        Label label02 = new Label(2, rowNumber, subject);
                        sheet.addCell(label02);

                        // column, row, value
                        jxl.write.Number label03 = new jxl.write.Number(3, rowNumber, number_copied2);
                        sheet.addCell(label03);
                    }

                    cursor.moveToNext();
                }
                //close the cursor
                cursor.close();

            } catch (RowsExceededException e) {
                ToastCustom.getCustomToast(ExportActivity.this, R.string.failed_toast);
                e.printStackTrace();
            } catch (WriteException e) {
                ToastCustom.getCustomToast(ExportActivity.this, R.string.failed_toast);
                e.printStackTrace();
            }
        }
        try {
            // write() then close() produce the file. From API 30 the stream and descriptor are
            // closed after the workbook.
            workbook.write();

            //file processing
            workbook.close();

            //on SAF the stream and descriptor have to be closed
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                fileOutputStream.close();

                parcelFileDescriptor.close();
                fileOutputStream.close();
            }

            // The message names the document from its Uri from API 30 on, and is generic below.
            // Below API 30 fileToShare is set so the share action can build a FileProvider Uri.
            String text;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                fileToShare = null;
                text = getString(R.string.exported_toast_download) + " " + excelUri.getLastPathSegment();
            } else {
                fileToShare = file;
                text = getString(R.string.exported_toast);
            }

            Snackbar snack = Snackbar.make(rootView, text, Snackbar.LENGTH_LONG);
            View view = snack.getView();
            TextView tv = view.findViewById(R.id.snackbar_text);
            tv.setMaxLines(3);

            // The listener keeps excelUri as it is now, but reads fileType and fileNameShare only
            // when tapped.
            snack.setAction(R.string.share_action, new MyShareListener(excelUri));
            snack.show();

        } catch (WriteException e) {
            // From API 30 a failed write drops the in-memory Uri, so the next export opens the
            // picker again. The stored parameter is left as it was.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                excelUri = null;
                ToastCustom.getCustomToast(ExportActivity.this, R.string.failed_toast_try_again);
            } else {
                ToastCustom.getCustomToast(ExportActivity.this, R.string.failed_toast);
            }
            e.printStackTrace();
        } catch (IOException e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                excelUri = null;
                ToastCustom.getCustomToast(ExportActivity.this, R.string.failed_toast_try_again);
            } else {
                ToastCustom.getCustomToast(ExportActivity.this, R.string.failed_toast);
            }
            e.printStackTrace();

        }
    }

    //Storage Access Framework
    private void writeStorageAccessFrameworkFile(int requestCode, String mimeType) {
        // Asks the system to create a document of the given MIME type, with fileNameShare as the
        // suggested name. requestCode is what onActivityResult switches on: 1 Excel, 2
        // CSV, 3 PDF, 4 XML.
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeType);

        intent.putExtra(Intent.EXTRA_TITLE, fileNameShare);

        startActivityForResult(intent, requestCode);
    }

    //get the file uri
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent resultData) {
        // Handles the picked document. It stores the Uri, keeps read/write permission so the Uri
        // still works after a restart, and saves the file name in SharedPreferences and the Uri in
        // the database. It then runs the pending export from the e* fields. A null resultData
        // skips everything.
        super.onActivityResult(requestCode, resultCode, resultData);
        if (requestCode == 1 && resultData != null) {
            excelUri = resultData.getData();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                // Keeps only the read and write grant bits from the result flags, which is what
                // takePersistableUriPermission takes.
                final int takeFlags = resultData.getFlags()
                        & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getContentResolver().takePersistableUriPermission(excelUri, takeFlags);
            }

            savedExcelFileName = fileNameShare;
            SharedPreferences.Editor e = settings.edit();
            e.putString("export_file_name", fileNameShare);
            e.apply();

            // The database stays open through performExportToExcel, which queries it, and is
            // closed afterwards.
            dbManager.open();
            dbManager.updateParameter("PARAMETER_URI_EXPORT_EXCEL", excelUri.toString());

            performExportToExcel(null);
            dbManager.close();
        } else if (requestCode == 2 && resultData != null) {
            // Same sequence for CSV, request code 2, with its own preference key and parameter.
            csvUri = resultData.getData();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                final int takeFlags = resultData.getFlags()
                        & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getContentResolver().takePersistableUriPermission(csvUri, takeFlags);
            }

            savedCsvFileName = fileNameShare;
            SharedPreferences.Editor e2 = settings.edit();
            e2.putString("export_csv_file_name", fileNameShare);
            e2.apply();

            dbManager.open();
            dbManager.updateParameter("PARAMETER_URI_EXPORT_CSV", csvUri.toString());

            performExportToCSV(null);
            dbManager.close();
        } else if (requestCode == 3 && resultData != null) {
            // Same sequence for PDF, request code 3.
            pdfUri = resultData.getData();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                final int takeFlags = resultData.getFlags()
                        & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getContentResolver().takePersistableUriPermission(pdfUri, takeFlags);
            }

            savedPdfFileName = fileNameShare;
            SharedPreferences.Editor e3 = settings.edit();
            e3.putString("export_pdf_file_name", fileNameShare);
            e3.apply();

            dbManager.open();
            dbManager.updateParameter("PARAMETER_URI_EXPORT_PDF", pdfUri.toString());

            performExportToPDF(null);
            dbManager.close();
        } else if (requestCode == 4 && resultData != null) {
            // Same sequence for XML, request code 4.
            xmlUri = resultData.getData();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                final int takeFlags = resultData.getFlags()
                        & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getContentResolver().takePersistableUriPermission(xmlUri, takeFlags);
            }

            savedXmlFileName = fileNameShare;
            SharedPreferences.Editor e4 = settings.edit();
            e4.putString("export_xml_file_name", fileNameShare);
            e4.apply();

            dbManager.open();
            dbManager.updateParameter("PARAMETER_URI_EXPORT_XML", xmlUri.toString());

            performExportToXML(null);
            dbManager.close();
        }
    }

    /**
     * Like exportToExcel, but CSV writes one flat file that keeps eAccountType as its only account
     * filter, so no account list is built.
     */
    private void exportToCSV( String first_date, String second_date, String one_category, String income_type,  String type_type, String account_type) {

        String exportFileName;
        eFirstDate =first_date; //first date
        eSecondDate =second_date; //second date
        eCategoryNum = one_category; //only one category
        eCategoryInOut = income_type; //income or output
        eAccountType = account_type; //account
        ePaymentType = type_type; //type

        if(exportSelection){
            exportFileName = "vopo.easyhomefinance_" + first_date + "_" + second_date + ".csv";
        }else{
            exportFileName = "vopo.easyhomefinance.csv";
        }

        fileType = "text/comma-separated-values";
        fileNameShare = exportFileName;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            //check SAF
            if(csvUri != null&&savedCsvFileName.equals(fileNameShare)) {
                performExportToCSV(null);
            }else{
                writeStorageAccessFrameworkFile(2, fileType);
            }

        }else{
            File directory = Environment.getExternalStorageDirectory();
            File dir = new File(directory.getAbsolutePath() + "/vopo.easyhomefinance");
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }

            File file = new File(dir, exportFileName);

            performExportToCSV(file);

        }
    }

    /**
     * Collects every row in memory, header first, then writes them all in one writeAll call to the
     * saved document or to the File.
     */
    public void performExportToCSV(File file){
        String firstDate = eFirstDate; //first date
        String secondDate = eSecondDate; //second date
        String categoryNum = eCategoryNum; //only one category
        String categoryInOut = eCategoryInOut; //income or output
        String paymentType = ePaymentType; //type
        String exportAccountId = eAccountType;

        Cursor cursor;
        if(checkShowOwn.equals("0")) {
            cursor = dbManager.fetchRecordsForExcelWithoutOwn(firstDate, secondDate, categoryNum, categoryInOut, exportAccountId, paymentType, "%");
        } else {
            cursor = dbManager.fetchRecordsForExcel(firstDate, secondDate, categoryNum, categoryInOut, exportAccountId, paymentType, "%");
        }

        // and building the vectors
        Collection<String[]> rows = new ArrayList<String[]>();

        // assembling a header string names of columns
        rows.add(new String[]{getString(R.string.hint_category_id), getString(R.string.enter_date), getString(R.string.repeat_account), getString(R.string.enter_category), getString(R.string.enter_type), getString(R.string.enter_title), getString(R.string.enter_numb)});

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // assembling a row string data
            String _id = cursor.getString(cursor.getColumnIndex("_id"));
            // Dates stay in database text form here instead of being reformatted for the device.
            String _date = cursor.getString(cursor.getColumnIndex("_date"));
            String description = cursor.getString(cursor.getColumnIndex("description"));
            String subject = cursor.getString(cursor.getColumnIndex("subject"));
            String number_copied = cursor.getString(cursor.getColumnIndex("number_copied"));
            cursor.getString(cursor.getColumnIndex("groupId"));
            String inOut = cursor.getString(cursor.getColumnIndex("inOut"));

            String pType = cursor.getString(cursor.getColumnIndex("type"));
            String cType = cursor.getString(cursor.getColumnIndex("account"));
            String accountTo = cursor.getString(cursor.getColumnIndex("account_to"));
            //exportAll
            String pTypeName = dbManager.getTypeName(pType);
            //exportAll
            String acName = dbManager.getAccountNameFromUserId(cType);

            //expenses and transfers out of the selected account are negative
            if (number_copied != null&&!number_copied.isEmpty()) {
                if(!(inOut.equals("1")||(inOut.equals("2")&&exportAccountId.equals(accountTo)))){
                    number_copied = "-" + number_copied;
                }
            } else {
                number_copied = "0";
            }

            // adding a row to the set of strings
            rows.add(new String[]{_id, _date, acName, description, pTypeName, subject, String.valueOf(Double.parseDouble(number_copied))});

            cursor.moveToNext();
        }
        cursor.close();

        try {
            ParcelFileDescriptor parcelFileDescriptor = null;
            CSVWriter writer;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                parcelFileDescriptor =  getContentResolver().openFileDescriptor(csvUri, "wt");
                // Semicolon separator, no quote character, and "\n" line endings. The fourth
                // argument is the escape character.
                writer = new CSVWriter(new FileWriter(parcelFileDescriptor.getFileDescriptor()), ';', CSVWriter.NO_QUOTE_CHARACTER, CSVWriter.DEFAULT_QUOTE_CHARACTER, "\n");
            } else {
                writer = new CSVWriter(new FileWriter(file), ';', CSVWriter.NO_QUOTE_CHARACTER, CSVWriter.DEFAULT_QUOTE_CHARACTER, "\n");
            }
            writer.writeAll(rows);

            // Closing the writer flushes the rows. From API 30 the descriptor is closed
            // afterwards.
            writer.close();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                parcelFileDescriptor.close();
            }

            String text;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                fileToShare = null;
                text = getString(R.string.exported_toast_download) + " " + csvUri.getLastPathSegment();
            } else {
                fileToShare = file;
                text = getString(R.string.exported_toast);
            }

            Snackbar snack = Snackbar.make(rootView, text, Snackbar.LENGTH_LONG);
            View view = snack.getView();
            TextView tv = view.findViewById(R.id.snackbar_text);
            tv.setMaxLines(3);

            snack.setAction(R.string.share_action, new MyShareListener(csvUri));
            snack.show();

        } catch (IOException e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                csvUri = null;
                ToastCustom.getCustomToast(ExportActivity.this, R.string.failed_toast_try_again);
            } else {
                ToastCustom.getCustomToast(ExportActivity.this, R.string.failed_toast);
            }
            e.printStackTrace();

        }
    }

    /**
     * Same flow as exportToCSV with the XML MIME type and request code 4; one flat document
     * filtered by eAccountType.
     */
    private void exportToXML(String first_date, String second_date, String one_category, String income_type,  String type_type, String account_type) {

        String exportFileName;
        eFirstDate =first_date; //first date
        eSecondDate =second_date; //second date
        eCategoryNum = one_category; //only one category
        eCategoryInOut = income_type; //income or output
        eAccountType = account_type; //account
        ePaymentType = type_type; //type

        if(exportSelection){
            exportFileName = "vopo.easyhomefinance_" + first_date + "_" + second_date + ".xml";
        }else{
            exportFileName = "vopo.easyhomefinance.xml";
        }

        fileType = "application/xml";
        fileNameShare = exportFileName;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            //Check SAF
            if(xmlUri != null&&savedXmlFileName.equals(fileNameShare)) {
                performExportToXML(null);
            }else{
                writeStorageAccessFrameworkFile(4, fileType);
            }

        }else{
            File directory = Environment.getExternalStorageDirectory();
            File dir = new File(directory.getAbsolutePath() + "/vopo.easyhomefinance");
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }

            File file = new File(dir, exportFileName);

            performExportToXML(file);

        }
    }

    /**
     * Builds a JDOM document in memory: a root element, and one record per row with the id as an
     * attribute and child elements for date, account, category, type, note and amount. All tag
     * names come from string resources, so changing those strings changes the output tags.
     */
    public void performExportToXML(File file){
        String firstDate = eFirstDate; //first date
        String secondDate = eSecondDate; //second date
        String categoryNum = eCategoryNum; //only one category
        String categoryInOut = eCategoryInOut; //income or output
        String paymentType = ePaymentType; //type
        String exportAccountId= eAccountType;

        Cursor cursor;
        if(checkShowOwn.equals("0")) {
            cursor = dbManager.fetchRecordsForExcelWithoutOwn(firstDate, secondDate, categoryNum, categoryInOut, exportAccountId, paymentType, "%");
        } else {
            cursor = dbManager.fetchRecordsForExcel(firstDate, secondDate, categoryNum, categoryInOut, exportAccountId, paymentType, "%");
        }
        SAXBuilder builder = new SAXBuilder();
        builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

        //create root element
        Element root = new Element(getString(R.string.xml_root));
        //create doc
        Document doc = new Document(root);

        // An empty cursor still produces a document with only the root element.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // assembling a row string data
            String _id = cursor.getString(cursor.getColumnIndex("_id"));
            String _date = cursor.getString(cursor.getColumnIndex("_date"));
            String description = cursor.getString(cursor.getColumnIndex("description"));
            String subject = cursor.getString(cursor.getColumnIndex("subject"));
            String number_copied = cursor.getString(cursor.getColumnIndex("number_copied"));
            cursor.getString(cursor.getColumnIndex("groupId"));
            String inOut = cursor.getString(cursor.getColumnIndex("inOut"));

            String pType = cursor.getString(cursor.getColumnIndex("type"));
            String cType = cursor.getString(cursor.getColumnIndex("account"));
            String accountTo = cursor.getString(cursor.getColumnIndex("account_to"));
            //exportAll
            String pTypeName = dbManager.getTypeName(pType);
            //exportAll
            String acName = dbManager.getAccountNameFromUserId(cType);

            //expenses and transfers out of the selected account are negative
            if (number_copied != null&&!number_copied.isEmpty()) {
                if(!(inOut.equals("1")||(inOut.equals("2")&&exportAccountId.equals(accountTo)))){
                    number_copied = "-" + number_copied;
                }
            } else {
                number_copied = "0";
            }

            // create the element for each record (line)
            Element record = new Element(getString(R.string.xml_enter_record));

            record.setAttribute(new Attribute(getString(R.string.xml_enter_id), _id));

            record.addContent(new Element(getString(R.string.xml_enter_date)).setText(_date));
            record.addContent(new Element(getString(R.string.xml_enter_wallet)).setText(acName));
            record.addContent(new Element(getString(R.string.xml_enter_category)).setText(description));
            record.addContent(new Element(getString(R.string.xml_enter_type)).setText(pTypeName));
            record.addContent(new Element(getString(R.string.xml_enter_note)).setText(subject));
            // Amount text is handled as in CSV, parsed and reprinted after the sign rule.
            record.addContent(new Element(getString(R.string.xml_enter_amount)).setText(String.valueOf(Double.parseDouble(number_copied))));

            //add to root
            doc.getRootElement().addContent(record);

            cursor.moveToNext();
        }
        cursor.close();

        try {
            //write document to file
            XMLOutputter outputter = new XMLOutputter();
            // Pretty format writes each record and child element on its own indented line.
            outputter.setFormat(Format.getPrettyFormat());

            // output writes the whole document through a new FileWriter over the document
            // descriptor or the File. From API 30 the descriptor is closed after the writer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ParcelFileDescriptor parcelFileDescriptor =  getContentResolver().openFileDescriptor(xmlUri, "wt");
                FileWriter fileWriter = new FileWriter(parcelFileDescriptor.getFileDescriptor());
                outputter.output(doc, fileWriter);
                fileWriter.close();
                parcelFileDescriptor.close();
            } else {
                FileWriter fileWriter = new FileWriter(file);
                outputter.output(doc, fileWriter);
                fileWriter.close();
            }

            String text;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                fileToShare = null;
                text = getString(R.string.exported_toast_download) + " " + xmlUri.getLastPathSegment();
            } else {
                fileToShare = file;
                text = getString(R.string.exported_toast);
            }

            Snackbar snack = Snackbar.make(rootView, text, Snackbar.LENGTH_LONG);
            View view = snack.getView();
            TextView tv = view.findViewById(R.id.snackbar_text);
            tv.setMaxLines(3);

            snack.setAction(R.string.share_action, new MyShareListener(xmlUri));
            snack.show();

        } catch (IOException e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                xmlUri = null;
                ToastCustom.getCustomToast(ExportActivity.this, R.string.failed_toast_try_again);
            } else {
                ToastCustom.getCustomToast(ExportActivity.this, R.string.failed_toast);
            }
            e.printStackTrace();

        }
    }

    /**
     * Same arguments and account-list rule as exportToExcel, with request code 3 when the picker
     * is needed.
     */
    private void exportToPDF(String first_date, String second_date, String one_category, String income_type,  String type_type, String account_type) {
        String exportFileName;
        eFirstDate = first_date; //first date
        eSecondDate =second_date; //second date
        eCategoryNum = one_category; //only one category
        eCategoryInOut = income_type; //income or output
        eAccountType = account_type; //account
        ePaymentType = type_type; //type

        if(exportSelection){
            exportFileName = "vopo.easyhomefinance_" + first_date + "_" + second_date + ".pdf";
            if(!eAccountType.equals("%")){
                eLables = Collections.singletonList(dbManager.getAccountNameFromUserId(eAccountType));
            } else{
                eLables = dbManager.spinAccounts();
            }
        }else{
            eLables = dbManager.spinAccounts();
            exportFileName = "vopo.easyhomefinance.pdf";
        }

        fileType = "application/pdf";
        fileNameShare = exportFileName;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            //Check SAF
            if(pdfUri != null&&savedPdfFileName.equals(fileNameShare)) {
                performExportToPDF(null);
            }else{
                writeStorageAccessFrameworkFile(3, fileType);
            }

        }else{
            File directory = Environment.getExternalStorageDirectory();
            File dir = new File(directory.getAbsolutePath() + "/vopo.easyhomefinance");
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            File file = new File(dir, exportFileName);

            performExportToPDF(file);

        }
    }

    /**
     * Draws one section per account in eLables, each starting on a new page: a title, a framed
     * summary, a table header and one 15-point row per record. Rows that do not fit continue on
     * new pages with the header repeated. PDFWriter holds the whole document until it is written
     * once at the end.
     */
    public void performExportToPDF(File file){
        String firstDate = eFirstDate; //first date
        String secondDate = eSecondDate; //second date
        String categoryNum = eCategoryNum; //only one category
        String categoryInOut = eCategoryInOut; //income or output
        String paymentType = ePaymentType; //type
        List<String> labelsA = eLables;

        //page 612 pt wide and 936 pt high (72 pt = 1 inch)
        PDFWriter writer = new PDFWriter(612, 936);

        // PDF coordinates count up from the bottom-left corner, so y 910 is near the top of the
        // 936-point page.
        for(int current = 0; current < labelsA.size(); current++) {
            //account name
            String exportAccountId;
            final String exportAccount = labelsA.get(current);

            //get the account id (to display for exact account)
            exportAccountId = dbManager.getAccountUserId(exportAccount);

            //get the currency code
            String exportAccountCurrency = dbManager.getAccountCurrency(exportAccountId);

            // A missing currency becomes empty text, because replaceString cannot take null.
            if(exportAccountCurrency == null){
                exportAccountCurrency = "";
            }

            Cursor cursor;
            if(checkShowOwn.equals("0")) {
                cursor = dbManager.fetchRecordsForExcelWithoutOwn(firstDate, secondDate, categoryNum, categoryInOut, exportAccountId, paymentType,"%");
            } else {
                cursor = dbManager.fetchRecordsForExcel(firstDate, secondDate, categoryNum, categoryInOut, exportAccountId, paymentType,"%");
            }

            //get total Payed For selected categories
            double totalPayedForCategory = 0;
            double totalPayedForCategory2 = 0;
            double totalPayedForCategory3 = 0;
            if (categoryInOut.contains("1")){
                if(checkShowOwn.equals("0")) {
                    totalPayedForCategory = dbManager.getTotalPayedForCategoryWithoutOwn(firstDate, secondDate, categoryNum, categoryInOut, exportAccountId, paymentType, "");
                } else {
                    totalPayedForCategory = dbManager.getTotalPayedForCategory(firstDate, secondDate, categoryNum, categoryInOut, exportAccountId, paymentType, "", "%");
                }
            } else if (categoryInOut.contains("0")){
                if(checkShowOwn.equals("0")) {
                    totalPayedForCategory2 = dbManager.getTotalPayedForCategoryWithoutOwn(firstDate, secondDate, categoryNum, categoryInOut, exportAccountId, paymentType, "");
                } else {
                    totalPayedForCategory2 = dbManager.getTotalPayedForCategory(firstDate, secondDate, categoryNum, categoryInOut, exportAccountId, paymentType, "", "%");
                }
            }
            else {
                if(checkShowOwn.equals("0")) {
                    totalPayedForCategory = dbManager.getTotalPayedForCategoryWithoutOwn(firstDate, secondDate, categoryNum, "1", exportAccountId, paymentType, "");
                    totalPayedForCategory2 = dbManager.getTotalPayedForCategoryWithoutOwn(firstDate, secondDate, categoryNum, "0", exportAccountId, paymentType, "");
                } else {
                    totalPayedForCategory = dbManager.getTotalPayedForCategory(firstDate, secondDate, categoryNum, "1", exportAccountId, paymentType, "", "%");
                    totalPayedForCategory2 = dbManager.getTotalPayedForCategory(firstDate, secondDate, categoryNum, "0", exportAccountId, paymentType, "", "%");
                }
                totalPayedForCategory3 = totalPayedForCategory - totalPayedForCategory2;
            }

            //check what to display Income, Outcome, Summary
            String formatSummary;
            String formatIncome;
            String formatOutcome;
            if (categoryInOut.contains("1")){
                formatSummary = Double.toString(totalPayedForCategory);
                formatIncome = formatSummary;
                formatOutcome = "0";
            }else if (categoryInOut.contains("0")){
                formatSummary = "-" + Double.toString(totalPayedForCategory2);
                formatIncome = "0";
                formatOutcome = formatSummary;
            }else {
                formatIncome = Double.toString(totalPayedForCategory);
                formatOutcome = "-" + Double.toString(totalPayedForCategory2);
                formatSummary = Double.toString(totalPayedForCategory3);
            }
            // convert the strings into doubles using "Double.parseDouble"
            double SSummary = Double.parseDouble(formatSummary);
            double SIncome = Double.parseDouble(formatIncome);
            double SOutcome = Double.parseDouble(formatOutcome);

            //every account starts on a new page
            if (current > 0) {
                writer.newPage();
            }

            // Text drawn with the standard Helvetica fonts passes through replaceString first,
            // then ellipsize caps its length so it fits the column.
            writer.setFont("Type1", "Helvetica-Bold", "WinAnsiEncoding");
            writer.addText(20, 910, 14, getString(R.string.app_name));
            writer.addText(20, 890, 10, ellipsize(replaceString(exportAccount),30));

            writer.setFont("Type1", "Helvetica", "WinAnsiEncoding");
            writer.addText(200, 900, 10, ellipsize(replaceString(getString(R.string.summary)) + ":", 16));

            writer.setFont("Type1", "Helvetica-Bold", "WinAnsiEncoding");
            // The summary shows currency and amount, for example "EUR" and 60 with the proper
            // format print "EUR 60.00". The whole string is capped at 18 characters.
            writer.addText(280, 900, 10, ellipsize(replaceString(exportAccountCurrency) + " "+ nfMoney.format(SSummary),18));

            writer.setFont("Type1", "Helvetica", "WinAnsiEncoding");
            writer.addText(460, 905, 6,  ellipsize(replaceString(getString(R.string.income)) + ":", 16));

            writer.setFont("Type1", "Helvetica-Bold", "WinAnsiEncoding");
            writer.addText(520, 905, 6,  ellipsize(nfMoney.format(SIncome),15));

            writer.setFont("Type1", "Helvetica", "WinAnsiEncoding");
            writer.addText(460, 895, 6,  ellipsize(replaceString(getString(R.string.outcome)) + ":", 16));

            writer.setFont("Type1", "Helvetica-Bold", "WinAnsiEncoding");
            writer.addText(520, 895, 6,  ellipsize(nfMoney.format(SOutcome),15));

            //frame around the summary
            writer.addRectangle(190, 890, 200, 27);

            //table header
            writer.addText(20, 870, 8, ellipsize(replaceString(getString(R.string.enter_date)),15));
            writer.addText(80, 870, 8,  ellipsize(replaceString(getString(R.string.enter_category)),30));

            if(checkPaymentTypes.equals("1")) {
                writer.addText(180, 870, 8,  ellipsize(replaceString(getString(R.string.enter_type)),30));
                writer.addText(280, 870, 8,  ellipsize(replaceString(getString(R.string.enter_title)),30));
                writer.addText(520, 870, 8,  ellipsize(replaceString(getString(R.string.enter_numb)),15));
            }else{
                writer.addText(180, 870, 8,  ellipsize(replaceString(getString(R.string.enter_title)),30));
                writer.addText(520, 870, 8,  ellipsize(replaceString(getString(R.string.enter_numb)),15));
            }
            // A rule under the header runs at y 865 from x 20 to 590.
            writer.addLine(20, 865, 590, 865);

            writer.setFont("Type1", "Helvetica", "WinAnsiEncoding");

            cursor.moveToFirst();
            //start Y
            int startY = 868;
            while (!cursor.isAfterLast()) {
                // assembling a row string data
                String _date = cursor.getString(cursor.getColumnIndex("_date"));
                //convert date format
                Date dateText = null;
                try {
                    dateText = sdfDayForDB.parse(_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String formattedDate = dateFormat.format(dateText);

                String description = cursor.getString(cursor.getColumnIndex("description"));
                String subject = cursor.getString(cursor.getColumnIndex("subject"));
                String number_copied = cursor.getString(cursor.getColumnIndex("number_copied"));
                cursor.getString(cursor.getColumnIndex("groupId"));
                String inOut = cursor.getString(cursor.getColumnIndex("inOut"));

                String pType = cursor.getString(cursor.getColumnIndex("type"));
                String cType = cursor.getString(cursor.getColumnIndex("account"));
                String accountTo = cursor.getString(cursor.getColumnIndex("account_to"));
                //exportAll
                String pTypeName = dbManager.getTypeName(pType);
                dbManager.getAccountNameFromUserId(cType);

                //expenses and transfers out of this account are negative
                if (number_copied != null&&!number_copied.isEmpty()) {
                    if(!(inOut.equals("1")||(inOut.equals("2")&&exportAccountId.equals(accountTo)))){
                        number_copied = "-" + number_copied;
                    }
                } else {
                    number_copied = "0";
                }
                // Amount and sign follow the same rule as Excel, against this section's account
                // id.
                double number_copied2 = Double.parseDouble(number_copied);

                //next row
                startY = startY - 15;

                // When the next row would fall below 15, a new page gets the header at y 910, and
                // the row that triggered it is drawn at 893.
                if(startY < 15) {
                    //page is full, continue on a new page with the table header
                    writer.newPage();

                    writer.setFont("Type1", "Helvetica-Bold", "WinAnsiEncoding");
                    writer.addText(20, 910, 8, ellipsize(replaceString(getString(R.string.enter_date)),15));
                    writer.addText(80, 910, 8, ellipsize(replaceString(getString(R.string.enter_category)),30));

                    if(checkPaymentTypes.equals("1")) {
                        writer.addText(180, 910, 8, ellipsize(replaceString(getString(R.string.enter_type)),30));
                        writer.addText(280, 910, 8, ellipsize(replaceString(getString(R.string.enter_title)),30));
                        writer.addText(520, 910, 8, ellipsize(replaceString(getString(R.string.enter_numb)),15));
                    }else{
                        writer.addText(180, 910, 8, ellipsize(replaceString(getString(R.string.enter_title)),30));
                        writer.addText(520, 910, 8, ellipsize(replaceString(getString(R.string.enter_numb)),15));
                    }
                    writer.addLine(20, 905, 590, 905);

                    writer.setFont("Type1", "Helvetica", "WinAnsiEncoding");

                    //Y position start from bottom
                    startY = 893;
                }

                // Column limits are character counts, not measured widths: description 25, title
                // 65 with the type column or 90 without it, amount 15.
                writer.addText(20, startY, 8, ellipsize(formattedDate,15));
                writer.addText(80, startY, 8, ellipsize(replaceString(description),25));
                if(checkPaymentTypes.equals("1")) {
                    writer.addText(180, startY, 8, ellipsize(replaceString(pTypeName),25));
                    writer.addText(280, startY, 8, ellipsize(replaceString(subject),65));
                    writer.addText(520, startY, 8, ellipsize(nfMoney.format(number_copied2),15));
                }else{
                    writer.addText(180, startY, 8, ellipsize(replaceString(subject),90));
                    writer.addText(520, startY, 8, ellipsize(nfMoney.format(number_copied2),15));
                }

                cursor.moveToNext();
            }

            //close the cursor
            cursor.close();
        }


        // From API 30 the document opens in write mode, through a stream that closes its
        // descriptor with it; below that, a new FileOutputStream opens on the File. asString
        // renders the whole document, and its UTF-8 bytes are written in one call.
        try {
            FileOutputStream fileOutput;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ParcelFileDescriptor parcelFileDescriptor =  getContentResolver().openFileDescriptor(pdfUri, "wt");
                fileOutput = new ParcelFileDescriptor.AutoCloseOutputStream(parcelFileDescriptor);
            } else {
                fileOutput = new FileOutputStream(file);
            }

            try {
                fileOutput.write(writer.asString().getBytes("UTF-8"));
            } finally {
                fileOutput.close();
            }


            String text;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                fileToShare = null;
                text = getString(R.string.exported_toast_download) + " " + pdfUri.getLastPathSegment();
            } else {
                fileToShare = file;
                text = getString(R.string.exported_toast);
            }

            Snackbar snack = Snackbar.make(rootView, text, Snackbar.LENGTH_LONG);
            View view = snack.getView();
            TextView tv = view.findViewById(R.id.snackbar_text);
            tv.setMaxLines(3);

            snack.setAction(R.string.share_action, new MyShareListener(pdfUri));
            snack.show();

        } catch (IOException e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                pdfUri = null;
                ToastCustom.getCustomToast(ExportActivity.this, R.string.failed_toast_try_again);
            } else {
                ToastCustom.getCustomToast(ExportActivity.this, R.string.failed_toast);
            }
            e.printStackTrace();

        }
    }

    /**
     * Shortens a string to at most maxLength characters, ending in "..." when it cuts. Example:
     * "Groceries and household" (23 chars) with maxLength 15 becomes "Groceries an...". Null,
     * strings within the limit and strings under 3 chars come back unchanged. maxLength must be at
     * least 3, or substring gets a negative end.
     */
    String ellipsize(String input, int maxLength){
        String ellip = "...";
        if (input == null||input.length() <= maxLength||input.length() < 3) {
            return input;
        }
        return input.substring(0, maxLength - ellip.length()).concat(ellip);
    }

    //strip non-ASCII characters (the PDF font only supports ASCII) and replace round brackets
    String replaceString(String str) {
        // NFD splits accented letters into a base letter plus a combining mark, so removing
        // non-ASCII keeps the base: "Café (home)" becomes "Cafe [home]". Letters with no ASCII
        // base vanish. Parentheses delimit PDF literal strings, which is why they are swapped for
        // square brackets. str must not be null.
        String normalizedString = Normalizer.normalize(str, Normalizer.Form.NFD);
        normalizedString = normalizedString.replaceAll("[^\\x00-\\x7F]", "");
        normalizedString = normalizedString.replaceAll("\\(", "[");
        normalizedString = normalizedString.replaceAll("\\)", "]");

        return normalizedString;
    }

    /**
     * Switching the income/outcome radio sets categoryInOut and reloads the category spinner for
     * that key, which resets the selection to the top entry.
     */
    public void onIncomeButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.income:
                if (checked) {
                    categoryInOut = "1";
                    categoryIncomeRadioButton.setChecked(true);
                    loadSpinnerData();
                }
                break;
            case R.id.outcome:
                if (checked) {
                    categoryInOut = "0";
                    categoryOutcomeRadioButton.setChecked(true);
                    loadSpinnerData();
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Share action for the export Snackbar. The Uri is fixed when the Snackbar is built, while
     * fileToShare, fileType and fileNameShare are read from the activity on tap, so they always
     * describe the latest export.
     */
    public class MyShareListener implements View.OnClickListener {
        Uri documentUri;

        public MyShareListener(Uri uri) {
            documentUri = uri;
        }

        @Override
        public void onClick(View view) {
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // Shares a written File that still exists below API 30, or a known document Uri from
            // API 30. Otherwise it shows a failure toast.
            if ((fileToShare != null && fileToShare.exists()) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && documentUri != null)) {

                Uri fileUri;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    fileUri = documentUri;
                } else {
                    // Below API 30 the File is wrapped in a content Uri through the FileProvider
                    // authority, which has to match the provider the app declares.
                    fileUri = FileProvider.getUriForFile(ExportActivity.this, "vopo.easyhomefinance.fileprovider", fileToShare);
                }

                if (fileType != null && !fileType.isEmpty()) {

                    shareIntent.setType(fileType);

                } else {
                    // fallback type for unknown file types
                    shareIntent.setType("text/plain");

                }
                if (fileNameShare != null && !fileNameShare.isEmpty()) {
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, fileNameShare);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "EasyHomeFinanceExport");
                }

                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));

                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_file)));

            } else {
                ToastCustom.getCustomToast(ExportActivity.this, R.string.failed_toast);
            }
        }
    }

    /**
     * Finishes the screen, asks the main overview to refresh, and closes the database when it
     * exists.
     */
    public void doActionBeforeClosing() {
        finish();
        MainOverview.refreshCurrentList();

        if (dbManager != null) dbManager.close();
    }

    /**
     * Runs whenever the screen leaves view, including while the document picker is shown.
     * onActivityResult opens the database again before it writes.
     */
    @Override
    protected void onStop() {
        super.onStop();
        MainOverview.refreshCurrentList();
        if (dbManager != null) dbManager.close();
    }

    //Export menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_export, menu);
        // The clear-location item is shown only from API 30, the only level where saved document
        // Uris are used.
        MenuItem item = menu.findItem(R.id.clear_uri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //supports storage access framework (SAF)
            item.setVisible(true);
        } else {
            //does not support storage access framework (SAF)
            item.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Here we can get the ID of the menu item that was clicked.
        int id = item.getItemId();
        // forget the saved export locations
        if (id == R.id.clear_uri) {
            // Forgets every saved document location, so the next export from API 30 opens the
            // picker again. The stored file names remain, but they are not used while the Uris are
            // null. The PNG parameter is cleared as well.
            dbManager.open();

            excelUri = null;
            csvUri = null;
            pdfUri = null;
            xmlUri = null;
            dbManager.updateParameter("PARAMETER_URI_EXPORT_EXCEL", "");
            dbManager.updateParameter("PARAMETER_URI_EXPORT_CSV", "");
            dbManager.updateParameter("PARAMETER_URI_EXPORT_PDF", "");
            dbManager.updateParameter("PARAMETER_URI_EXPORT_XML", "");
            dbManager.updateParameter("PARAMETER_URI_EXPORT_PNG", "");

            dbManager.close();

            ToastCustom.getCustomToast(ExportActivity.this, R.string.restored_folder);
        } else if (id == R.id.open_folder) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Choose a file using the system's file picker.
                Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);

                // The picker opens at the first saved location found, checked in the order Excel,
                // CSV, PDF, XML. With none saved, no starting point is given.
                if(excelUri != null) {
                    // Specify a URI that should be opened in the system file picker.
                    chooseFile.putExtra(DocumentsContract.EXTRA_INITIAL_URI, excelUri);
                } else if (csvUri != null) {
                    // Specify a URI that should be opened in the system file picker.
                    chooseFile.putExtra(DocumentsContract.EXTRA_INITIAL_URI, csvUri);
                } else if(pdfUri != null) {
                    // Specify a URI that should be opened in the system file picker.
                    chooseFile.putExtra(DocumentsContract.EXTRA_INITIAL_URI, pdfUri);
                }else if(xmlUri != null) {
                    // Specify a URI that should be opened in the system file picker.
                    chooseFile.putExtra(DocumentsContract.EXTRA_INITIAL_URI, xmlUri);
                }

                chooseFile.setType("*/*");
                startActivity(Intent.createChooser(chooseFile, getString(R.string.open_folder)));
            } else {
                //does not support storage access framework (SAF)

                File directory = Environment.getExternalStorageDirectory();

                // Below API 30 the export folder path is offered to any app that handles the
                // "resource/folder" type. When no app matches, a toast reports the failure.
                String path = directory.getAbsolutePath() + "/vopo.easyhomefinance/";
                Uri selectedUri = Uri.parse(path);
                Intent fileExploreIntent = new Intent();
                fileExploreIntent.setDataAndType(selectedUri, "resource/folder");

                if (fileExploreIntent.resolveActivityInfo(getPackageManager(), 0) != null) {
                    startActivity(fileExploreIntent);
                } else {
                    ToastCustom.getCustomToast(ExportActivity.this, R.string.open_folder_failed);
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }
}

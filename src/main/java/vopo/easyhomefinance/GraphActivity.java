/*
 * Shows a finance chart screen for one month or one year, where the period can start on any day
 * set for the account, with a pie of category sums and a list of per-category bar charts.
 * changeData is the central refresh. It calls setIntervalForAccount to turn the selected month or
 * year into dateFirstForAccount..dateLastForAccount, queries the rows and the header total, and
 * then runs getItemsFromCursor in an AsyncTask. That method drives
 * ItemRecordAdapterData.calculateMonth or calculateYear, which call sumarize once per day or
 * month, and onPostExecute builds the new ViewFlipper page. Filters live in shared fields where
 * "%" means all, so they must be set before changeData runs. The layout can also be exported as a
 * PNG, through a storage-access document on API 30+ or a file below that.
 */
package vopo.easyhomefinance;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ImageViewCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.snackbar.Snackbar;
import com.maltaisn.icondialog.IconHelper;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.interfaces.DateFormats;
import vopo.easyhomefinance.items.DBColorAndImage;
import vopo.easyhomefinance.items.ItemRecord;
import vopo.easyhomefinance.utils.LocaleHelper;
import vopo.easyhomefinance.utils.MyMarkerView;
import vopo.easyhomefinance.utils.ToastCustom;

/**
 * Acts as its own spinner listener, where onItemSelected dispatches by view id, and as its own
 * pie-selection listener. Helper methods read the filter, period and total fields instead of
 * taking parameters, so each field has to be set before the method that reads it runs.
 */
public class GraphActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener,
        OnChartValueSelectedListener {

    /**
     * Swipe thresholds checked in GraphViewGestureDetector.onFling, in pixels and pixels per
     * second. A fling that drifts more than SWIPE_MAX_OFF_PATH vertically is ignored. To change
     * the period, a fling has to travel more than SWIPE_MIN_DISTANCE horizontally and move faster
     * than SWIPE_THRESHOLD_VELOCITY.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    /**
     * Header total of the shown period, written by changeData with a "+", "-" or no prefix and a
     * colour that matches the sign.
     */
    private TextView count;
    /**
     * Period label. Tapping it opens the month or year picker, and setIntervalForAccount may
     * replace its text with a two-line first/last date range.
     */
    private Button text_date;

    /**
     * Slide direction handed to changeData, which maps LEFT and RIGHT to flipper in/out
     * animations; null turns animations off for reloads caused by filter and setting changes.
     */
    enum AnimationStyle {
        LEFT, RIGHT
    }

    /**
     * Direction value passed to category queries and the category spinner: "1" for income, "0" for
     * outcome, "%" for both. It is kept paired with inOrOut: 1 goes with "1", 2 with "0", and 0
     * with "%".
     */
    String categoryInOut;
    /**
     * Selected category and payment type ids. "%" means no filter and is handed to DBManager
     * unchanged; position 0 of each spinner resets the value to "%".
     */
    String categoryUserId;
    String typeUserId;
    /**
     * Wallet filter. onCreate and the wallet-spinner reset take the period day, month and currency
     * from the active account, then set this back to "%" so every wallet is included until one is
     * picked.
     */
    String activeAccount;
    /**
     * Divisors for the averages in the pie header and in each row. calculateMonth sets the days
     * value and calculateYear sets the months and days values, each raised to at least 1. They
     * hold whatever the last row computed; all rows share one period.
     */
    int daysFromMonthsHelperAverage, daysHelperAverage, monthsHelperAverage;
    /**
     * Number of x-axis slots: the days in the period in month mode, fixed at 12 in year mode. The
     * adapter compares a row's count of empty slots with this value to decide whether the row has
     * any bars.
     */
    int daysHelper, monthsHelper;
    /**
     * Selected month and selected year. Arrows, swipes and the picker move them independently, and
     * the one that matches monthOrYear is formatted into the save* strings.
     */
    Calendar calendarMonth = Calendar.getInstance();
    Calendar calendarYear = Calendar.getInstance();
    /**
     * Reused by the adapter to hold the period start while it counts out the x-axis labels.
     */
    Calendar calendarForGraph = Calendar.getInstance();
    /**
     * Running pixel height of the export image. takeScreenshot resets it, and getListViewBitmap
     * and getBitmapFromView add to it, so it is only correct when those helpers are called through
     * takeScreenshot.
     */
    int heightForExport;
    /**
     * Direction mode: 0 for both, 1 for income only, 2 for outcome only. It is persisted as
     * set_in_out_chart_filter, and the menu cycles it 0, 2, 1.
     */
    int inOrOut;
    /**
     * Formatters taken from DateFormats. sdfDayForDB refers to the same object as
     * DateFormats.yyyyMMddForDB, and isValidDate switches that object to strict parsing, which
     * then applies to every later parse through it.
     */
    SimpleDateFormat sdfYear = DateFormats.yyyy;
    SimpleDateFormat sdfYearForDB = DateFormats.yyyyForDB;
    SimpleDateFormat sdfMonth = DateFormats.yyyyMM;
    SimpleDateFormat sdfMonthForDB = DateFormats.yyyyMMForDB;
    SimpleDateFormat sdfDayForDB = DateFormats.yyyyMMddForDB;
    SimpleDateFormat sdfDayOnlyForDB = DateFormats.ddForDB;
    SimpleDateFormat sdfShowingMonth = DateFormats.showingMMyyyy;
    /**
     * Current period as strings. The plain forms name the export file; the ForDB forms are the
     * prefixes that setIntervalForAccount builds query dates from.
     */
    String saveMonth;
    String saveMonthForDB;
    String saveYear;
    String saveYearForDB;
    DateFormat dateFormat;
    /**
     * Day and month on which the account's period starts, compared against zero-padded strings
     * such as "01" and "31". If the day does not exist in a month, setIntervalForAccount steps it
     * down to 30, 29 or 28.
     */
    String accountPeriodDay;
    String accountPeriodMonth;
    /**
     * Inclusive period bounds in sdfDayForDB form. Only setIntervalForAccount writes them; every
     * query, both calculate methods and the x-axis labels read them.
     */
    String dateFirstForAccount;
    String dateLastForAccount;
    /**
     * Dates of the first and last stored records. The picker takes their first four characters as
     * its year range, and calculateMonth and calculateYear use them to narrow the span an average
     * is taken over.
     */
    String dateOfFirstRecord;
    String dateOfLastRecord;
    /**
     * Money format chosen by PARAMETER_SHOW_PROPER_MONEY_FORMAT. With "1", 1234.5 is written as
     * 1,234.50 in an English locale. Otherwise 1234.5 stays 1234.5 and 1234.56 becomes 1234.6.
     */
    NumberFormat nfMoney;
    /**
     * Colours resolved from the current theme in onCreate, after setTheme has run.
     */
    int colorText;
    int colorTextLabel;
    int colorPrimary;
    int colorForIcon;
    int colorDivider;
    int colorBackground;
    /**
     * Slice colour that sumarize writes for the category it summed. getItemsFromCursor reads it
     * right after calculateMonth or calculateYear returns, so it matches the row just computed.
     */
    int pieItemColor;
    /**
     * Sign prefix for the header averages, set together with count by changeData.
     */
    String sSign;
    /**
     * Category pie data, rebuilt on every pass of getItemsFromCursor from the growing entry list,
     * so after the loop it holds one slice per row. dataSetPieInOut holds the income/outcome split
     * built by getInOutPie.
     */
    PieDataSet dataSetPie;
    PieDataSet dataSetPieInOut;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    String checkStyle, checkPieGraph, checkPieGraphRotation, checkPaymentTypes, checkShowOwn;
    String checkFormatAmounts;
    /**
     * Export state. savedPngFileName and pngUri together let exportLayout reuse the previously
     * chosen document when the file name is the same; fileToShare, fileNameShare and fileType feed
     * MyShareListener.
     */
    String savedPngFileName;
    String pngUriString;
    Uri pngUri;
    String fileNameShare;
    String fileType;
    File fileToShare;
    /**
     * 0 while the spinner bar is hidden and 1 while it is shown; the filter menu item toggles it.
     */
    int filterOrNot;
    int setInOutFilter;
    /**
     * 0 for month view and 1 for year view, persisted as set_yearly_chart.
     */
    int monthOrYear;
    /**
     * 0 while the list should carry the pie header. It becomes 1 after a single category is
     * chosen, which leaves only the rows.
     */
    int showHeader;
    boolean setYearlyChart;
    String mainCurrency;
    /**
     * Sum of one category over the whole period. calculateMonth or calculateYear leaves it here,
     * and it is read right away as that row's pie-slice value.
     */
    double piePlusPrice;
    TextView averageCompleteValueTextView;
    /**
     * Date of the selected month or year. The year branch of setIntervalForAccount compares the
     * account's period start with it to decide whether the period began in the year before.
     */
    Date dateHelper;
    /**
     * Forwards touches to graphdetector. It is attached to the empty-page text so that swipes
     * still change the period when there is no data.
     */
    View.OnTouchListener gestureListener;
    GestureDetector graphdetector;
    IconHelper iconHelper;
    /**
     * Holds at most two pages: onPostExecute adds the new one, shows it, and drops the oldest once
     * three are present.
     */
    private ViewFlipper flipper;
    private LinearLayout spinnersLayout;
    private AppCompatSpinner walletSpinner;
    private AppCompatSpinner categorySpinner;
    private AppCompatSpinner typeSpinner;
    private DBManager dbManager;
    ImageView coinsImageView;
    TextView currencyTextView;
    ImageButton saveToImageButton;
    /**
     * Totals computed by changeData. totalPayedIn and totalPayedOut are used in both-direction
     * mode; totalPayed is the single-direction total or the absolute net.
     */
    double totalPayed, totalPayedIn, totalPayedOut;
    View rootView;
    /**
     * Page most recently added to the flipper. takeScreenshot renders it in full length when it is
     * a ListView.
     */
    View viewForExport;
    PieChart pieChart;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context goes through LocaleHelper.onAttach before the activity attaches it, so
        // this screen's resources are resolved from whatever context that call returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Back presses and the toolbar arrow both end in doActionBeforeClosing, so closing always
     * refreshes the overview list and closes the database.
     */
    private final OnBackPressedCallback onBackPressedCallback =
            new OnBackPressedCallback(true /* enabled by default */) {
                @Override
                public void handleOnBackPressed() {
                    doActionBeforeClosing();
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        // The database stays open only while settings are read and is closed again further down.
        // Later methods call dbManager.open() before they query.
        dbManager = new DBManager(this);
        dbManager.open();

        // Preferences that hold the persisted direction filter, the yearly-view flag and the last
        // export file name.
        mSharedPreferences = this.getSharedPreferences("MyPrefsFile", Context.MODE_MULTI_PROCESS);

        setInOutFilter = mSharedPreferences.getInt("set_in_out_chart_filter", 0);
        setYearlyChart = mSharedPreferences.getBoolean("set_yearly_chart", false);

        savedPngFileName = mSharedPreferences.getString("export_png_file_name", "");

        // An empty stored URI becomes null, which makes exportLayout ask for a new document on API
        // 30 and above.
        pngUriString = dbManager.getParameter("PARAMETER_URI_EXPORT_PNG");
        if (!pngUriString.isEmpty())
            pngUri = Uri.parse(pngUriString);
        else
            pngUri = null;

        // The theme has to be set before setContentView to take effect. "2" follows the system
        // night mode and falls back to light when the mode is unknown; "0" is light; any other
        // value is dark.
        checkStyle = dbManager.getParameter("PARAMETER_SHOW_DARK_THEME");
        if (checkStyle.equals("2")) {
            switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES:
                    setTheme(R.style.DarkActivity);
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    setTheme(R.style.LightActivity);
                    break;
                default:
                    setTheme(R.style.LightActivity);
                    break;
            }
        } else if (checkStyle.equals("0")) {
            setTheme(R.style.LightActivity);
        } else {
            setTheme(R.style.DarkActivity);
        }

        setContentView(R.layout.activity_graph);

        rootView = findViewById(R.id.content_layout);

        // Colours are resolved only now, after setTheme, so they match the chosen light or dark
        // style.
        TypedValue typedValue1 = new TypedValue();
        TypedValue typedValue2 = new TypedValue();
        TypedValue typedValue3 = new TypedValue();
        TypedValue typedValue4 = new TypedValue();
        TypedValue typedValue5 = new TypedValue();
        TypedValue typedValue6 = new TypedValue();
        getTheme().resolveAttribute(R.attr.ColorBackground, typedValue1, true);
        getTheme().resolveAttribute(R.attr.ColorText, typedValue2, true);
        getTheme().resolveAttribute(R.attr.ColorTextLabel, typedValue3, true);
        getTheme().resolveAttribute(R.attr.ColorTextPrimary, typedValue4, true);
        getTheme().resolveAttribute(R.attr.ColorTextOnPrimary, typedValue5, true);
        getTheme().resolveAttribute(R.attr.ColorDivider, typedValue6, true);
        colorBackground = typedValue1.data;
        colorText = typedValue2.data;
        colorTextLabel = typedValue3.data;
        colorPrimary = typedValue4.data;
        colorForIcon = typedValue5.data;
        colorDivider = typedValue6.data;

        checkPieGraph = dbManager.getParameter("PARAMETER_SHOW_PERCENTAGE_PIE_CHART");
        checkPieGraphRotation = dbManager.getParameter("PARAMETER_ALLOW_PIE_CHART_ROTATION");
        checkPaymentTypes = dbManager.getParameter("PARAMETER_SHOW_PAYMENT_TYPES");
        checkFormatAmounts = dbManager.getParameter("PARAMETER_SHOW_PROPER_MONEY_FORMAT");
        checkShowOwn = dbManager.getParameter("PARAMETER_SHOW_OWN_TRANSFER_IN_CHART_AND_EXPORT");

        if (checkFormatAmounts.equals("1")) {
            nfMoney = new DecimalFormat("#,###,##0.00");
        } else {
            nfMoney = new DecimalFormat("#.#");
        }

        dateFormat = android.text.format.DateFormat.getDateFormat(this);

        // Restore the saved direction filter; any saved value other than 1 or 2 means both
        // directions.
        if (setInOutFilter == 2) {
            inOrOut = 2;
            categoryInOut = "0";
        } else if (setInOutFilter == 1) {
            inOrOut = 1;
            categoryInOut = "1";
        } else {
            inOrOut = 0;
            categoryInOut = "%";
        }
        iconHelper = IconHelper.getInstance(this);

        graphdetector = new GestureDetector(this, new GraphViewGestureDetector());

        // toolbar
        Toolbar myToolbar = findViewById(R.id.tool_bar_without_logo);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionBeforeClosing();
            }
        });

        getSupportActionBar().setDisplayShowTitleEnabled(true);

        getSupportActionBar().setTitle(R.string.menu_graph);

        spinnersLayout = findViewById(R.id.spinners_layout);
        walletSpinner = findViewById(R.id.wallets_spinner);
        walletSpinner.setSupportBackgroundTintList(ContextCompat.getColorStateList(this, R.color.ColorBackground));

        categorySpinner = findViewById(R.id.categories_spinner);
        categorySpinner.setSupportBackgroundTintList(ContextCompat.getColorStateList(this, R.color.ColorBackground));

        typeSpinner = findViewById(R.id.types_spinner);
        saveToImageButton = findViewById(R.id.btn_export_to_image);

        typeSpinner.setSupportBackgroundTintList(ContextCompat.getColorStateList(this, R.color.ColorBackground));

        walletSpinner.setOnItemSelectedListener(this);
        categorySpinner.setOnItemSelectedListener(this);
        typeSpinner.setOnItemSelectedListener(this);

        flipper = findViewById(R.id.flipper);

        count = findViewById(R.id.summary_cat);
        showHeader = 0;

        if (checkPaymentTypes.equals("1")) {
            typeSpinner.setVisibility(View.VISIBLE);
        } else {
            typeSpinner.setVisibility(View.GONE);
        }

        if (setYearlyChart) {
            monthOrYear = 1;
        } else {
            monthOrYear = 0;
        }

        // Period day, month, currency and the record date range are read before the database is
        // closed. activeAccount is then widened to "%", so the first view spans all wallets while
        // keeping the active account's period settings.
        activeAccount = dbManager.getActiveAccount();
        accountPeriodDay = dbManager.getActiveAccountDay();
        accountPeriodMonth = dbManager.getActiveAccountMonth();
        mainCurrency = dbManager.getAccountCurrency(activeAccount);

        dateOfFirstRecord = dbManager.checkDateFromFirstRecord();
        dateOfLastRecord = dbManager.checkDateFromLastRecord();

        dbManager.close();

        activeAccount = "%";
        gestureListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return graphdetector.onTouchEvent(event);
            }
        };

        coinsImageView = findViewById(R.id.coins);
        currencyTextView = findViewById(R.id.currency_unit);

        // The arrow buttons read monthOrYear once, for their content descriptions, so monthOrYear
        // must already be set here.
        addButtonLeftListener();
        addButtonRightListener();

        // setCurrentDate fills saveMonthForDB or saveYearForDB and dateHelper, which
        // setIntervalForAccount needs, so it must run before the first changeData.
        setCurrentDate();

        categoryUserId = "%";
        typeUserId = "%";

        saveToImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 23 to 30 the storage permission is checked at runtime first. Request code
                // 25 comes back to onRequestPermissionsResult, which exports once permission is
                // granted. Other API levels export directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    if (ContextCompat.checkSelfPermission(GraphActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(GraphActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                25); // requestcode
                    } else {
                        exportLayout();
                    }
                } else {
                    exportLayout();
                }
            }
        });

        // A long press shows a hint toast and consumes the event, so no click follows.
        saveToImageButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToastCustom.getCustomToast(GraphActivity.this, R.string.export_to_image_hint);
                return true;
            }
        });

        // First load, without any animation.
        changeData(categoryUserId, null);

    }

    /**
     * Turns each cursor row into an ItemRecordAdapterData. With createPie, it also runs
     * calculateMonth or calculateYear for each row, filling the row's bars and piePlusPrice, and
     * appends one pie slice per row. sumarize calls this with createPie false just to read rows.
     * Because getInOutPie runs at the top whenever percentage mode is on, it also reruns once for
     * every day or month summarized. The cursor is walked by position and left open for the caller
     * to close.
     */
    public ItemRecordAdapterData[] getItemsFromCursor(Cursor c, boolean createPie) {
        ItemRecordAdapterData[] temps = new ItemRecordAdapterData[c.getCount()];
        ArrayList<PieEntry> yPlusPieEntries = new ArrayList<>();
        ArrayList<Integer> pieColors = new ArrayList<>();
        if (checkPieGraph.equals("1")) {
            getInOutPie();
        }

        for (int i = 0; i < c.getCount(); i++) {
            c.moveToPosition(i);

            ItemRecord item = new ItemRecord();
            ItemRecordAdapterData temp = new ItemRecordAdapterData(item);

            // The column names must match the fetch queries used in changeData and sumarize; for a
            // missing column, getColumnIndex returns -1.
            item.setId(c.getString(c.getColumnIndex("_id")));
            item.setDate(c.getString(c.getColumnIndex("_date")));
            item.setDesc(c.getString(c.getColumnIndex("description")));
            item.setGroupId(c.getString(c.getColumnIndex("groupId")));
            item.setNum(c.getString(c.getColumnIndex("number_copied")));
            item.setInOut(c.getString(c.getColumnIndex("inOut")));
            item.setType(c.getString(c.getColumnIndex("type")));

            if (createPie) {
                // initialize chart utilities
                Utils.init(getApplicationContext());

                // The calculate call sets piePlusPrice and, through its sumarize calls,
                // pieItemColor for this row's category. Both are read immediately, before the next
                // row overwrites them. The data set is recreated from the growing lists on each
                // pass, so three rows leave a three-slice set.
                if (monthOrYear == 1) {
                    temp.calculateYear(item.getGroupId(), typeUserId);
                    yPlusPieEntries.add(new PieEntry((float) piePlusPrice, item.getDesc()));
                    pieColors.add(pieItemColor);
                    dataSetPie = new PieDataSet(yPlusPieEntries, "");
                    dataSetPie.setSliceSpace(0.5f);
                    dataSetPie.setColors(pieColors);
                    // In percentage mode, values are drawn inside the slices and a selected slice
                    // moves out by 5. Otherwise values sit outside the slices and selection does
                    // not shift them.
                    if (checkPieGraph.equals("1")) {
                        dataSetPie.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
                        dataSetPie.setSelectionShift(5);
                    } else {
                        dataSetPie.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                        dataSetPie.setSelectionShift(0);
                    }
                } else {
                    temp.calculateMonth(item.getGroupId(), typeUserId);
                    yPlusPieEntries.add(new PieEntry((float) piePlusPrice, item.getDesc()));
                    pieColors.add(pieItemColor);
                    dataSetPie = new PieDataSet(yPlusPieEntries, "");
                    dataSetPie.setSliceSpace(0.5f);
                    dataSetPie.setColors(pieColors);
                    if (checkPieGraph.equals("1")) {
                        dataSetPie.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
                        dataSetPie.setSelectionShift(5);
                    } else {
                        dataSetPie.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                        dataSetPie.setSelectionShift(0);
                    }
                }

            }

            temps[i] = temp;
        }

        return temps;
    }

    /**
     * Builds one flipper page. With no rows it inflates an empty-state view, worded for month or
     * year, whose text forwards swipes. Otherwise it builds a ListView of category rows, topped
     * while showHeader is 0 by a header with the category pie, the optional income/outcome pie and
     * the average line. It relies on getItemsFromCursor having just set dataSetPie,
     * dataSetPieInOut and the average divisors.
     */
    protected View createViewForFlipper(ItemRecordAdapterData[] data) {
        if (data.length == 0) {
            RelativeLayout catLayout = findViewById(R.id.cat_layout);
            View emptyView;

            if (monthOrYear == 0) {
                emptyView = getLayoutInflater().inflate(R.layout.view_empty, catLayout, false);
            } else {
                emptyView = getLayoutInflater().inflate(R.layout.view_empty_year, catLayout, false);
            }
            TextView emptyText = emptyView.findViewById(R.id.empty);
            emptyText.setOnTouchListener(gestureListener);

            return emptyView;
        }

        ListView lv = new ListView(this);

        if (showHeader == 0) {
            // The header is part of the list, so it scrolls with the rows, and getListViewBitmap
            // includes it because that method walks the list's own adapter.
            View header = getLayoutInflater().inflate(R.layout.item_graph_header, null);
            lv.addHeaderView(header);
            lv.setDivider(new ColorDrawable(colorDivider));
            // The divider height is given in pixels.
            lv.setDividerHeight(3);
            this.setDataToList(lv, data, 0);

            pieChart = header.findViewById(R.id.pie_chart);

            PieData pieData = new PieData(dataSetPie);
            pieData.setValueTextSize(12f);
            // In percentage mode, slices show percentages through PercentFormatter and the legend
            // is switched off further down. Otherwise slices show raw sums in the theme text
            // colour and the legend is shown.
            if (checkPieGraph.equals("1")) {
                pieData.setValueTextColor(getResources().getColor(R.color.ColorText));
                pieData.setValueTypeface(Typeface.DEFAULT_BOLD);
                pieData.setValueFormatter(new PercentFormatter(pieChart));
                pieChart.setUsePercentValues(true);
            } else {
                pieData.setValueTextColor(colorText);
                pieChart.setUsePercentValues(false);
            }

            // Selecting a slice calls onValueSelected, which attaches a marker in percentage mode.
            pieChart.setOnChartValueSelectedListener(this);
            pieChart.setData(pieData);

            PieChart pieChartInOut = header.findViewById(R.id.pie_chart_in_out);
            // The income/outcome pie is shown only in percentage mode with both directions
            // selected (inOrOut 0); in every other case it is hidden.
            if (checkPieGraph.equals("1")) {
                PieData pieData2 = new PieData(dataSetPieInOut);
                if (inOrOut == 0) {
                    pieChartInOut.setVisibility(View.VISIBLE);
                    pieData2.setValueTextSize(12f);
                    pieData2.setValueTextColor(getResources().getColor(R.color.ColorText));
                    pieData2.setValueTypeface(Typeface.DEFAULT_BOLD);
                    pieData2.setValueFormatter(new PercentFormatter(pieChartInOut));
                    pieChartInOut.setUsePercentValues(true);
                    pieChartInOut.setData(pieData2);
                    Legend l = pieChartInOut.getLegend();
                    l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
                    l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                    l.setOrientation(Legend.LegendOrientation.VERTICAL);
                    l.setDrawInside(true);
                    l.setWordWrapEnabled(true);
                    l.setStackSpace(100);
                    l.setTextColor(colorText);
                    l.setForm(Legend.LegendForm.SQUARE);
                    // This legend is configured and then switched off; the "-" and "+" entry
                    // labels drawn on the slices carry its meaning instead.
                    l.setEnabled(false);
                    pieChartInOut.getDescription().setEnabled(false);
                    pieChartInOut.setHoleRadius(45f);
                    pieChartInOut.setExtraOffsets(0, 0, 0, 0);
                    pieChartInOut.setDrawEntryLabels(true);
                    pieChartInOut.setEntryLabelColor(getResources().getColor(R.color.ColorText));
                    if (checkPieGraphRotation.equals("1")) {
                        pieChartInOut.setRotationEnabled(true);
                    } else {
                        pieChartInOut.setRotationEnabled(false);
                    }

                    pieChartInOut.animateY(1000);

                    pieChartInOut.setDrawHoleEnabled(true);
                    // A fully transparent hole, so the page background shows through the ring.
                    pieChartInOut.setHoleColor(Color.argb(0, 0, 0, 0));

                    pieChartInOut.setUsePercentValues(true);
                    pieChartInOut.valuesToHighlight();
                    pieChartInOut.invalidate();
                } else {
                    pieChartInOut.setVisibility(View.GONE);
                }
            } else {
                pieChartInOut.setVisibility(View.GONE);
            }

            Legend l = pieChart.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setDrawInside(false);
            l.setWordWrapEnabled(true);
            l.setStackSpace(100);
            l.setTextColor(colorText);
            l.setForm(Legend.LegendForm.SQUARE);
            if (checkPieGraph.equals("1")) {
                l.setEnabled(false);
                pieChart.setUsePercentValues(true);
                pieChart.setExtraOffsets(0, 0, 0, 0);
            } else {
                l.setEnabled(true);
                pieChart.setExtraOffsets(0, 0, 0, 5);
            }
            pieChart.getDescription().setEnabled(false);
            pieChart.setDrawEntryLabels(false);
            if (checkPieGraphRotation.equals("1")) {
                pieChart.setRotationEnabled(true);
            } else {
                pieChart.setRotationEnabled(false);
            }
            pieChart.animateY(1000);
            pieChart.setDrawHoleEnabled(true);
            pieChart.setHoleColor(Color.argb(0, 0, 0, 0));
            pieChart.invalidate();

            averageCompleteValueTextView = header.findViewById(R.id.average_complete_value);

            // Averages use the magnitude of the total; the direction is carried by sSign from
            // changeData.
            if (totalPayed < 0) {
                totalPayed = totalPayed * -1;
            }

            // +++++ calculate average expense value +++++
            float averageValue;
            float averageValueFor7Days;
            float averageValueForDay;
            // Year mode divides by the months covered and month mode by the days covered; the
            // divisors come from the last row's calculate call. Example: 1200 over 12 months gives
            // 100 a month. Over 365 days, which is 365/7 ≈ 52.14 weeks, that is about 23.01 a week
            // and 3.29 a day.
            if (monthOrYear == 1) {
                averageValue = (float) totalPayed / monthsHelperAverage;
            } else {
                averageValue = (float) totalPayed / daysHelperAverage;
            }

            if (monthOrYear == 1) {
                String sAverage = nfMoney.format(averageValue);
                // This text is replaced a few lines below; only the combined month, week and day
                // string remains.
                averageCompleteValueTextView.setText(sSign + sAverage);
                float totalDays = (float) daysFromMonthsHelperAverage / 7;
                averageValueFor7Days = (float) totalPayed / totalDays;
                String sAverage7 = nfMoney.format(averageValueFor7Days);
                averageValueForDay = (float) totalPayed / daysFromMonthsHelperAverage;
                String sAverageDay = nfMoney.format(averageValueForDay);
                averageCompleteValueTextView.setText(getString(R.string.average_label) + " " + sSign + sAverage + " " + getString(R.string.average_for_month) + ", "
                        + sSign + sAverage7 + " " + getString(R.string.average_for_week) + ", " + sSign + sAverageDay + " " + getString(R.string.average_for_day));
            } else {
                String sAverage = nfMoney.format(averageValue);
                averageCompleteValueTextView.setText(getString(R.string.average_label) + " " + sSign + sAverage + " " + getString(R.string.average_for_day));
            }
        } else {
            this.setDataToList(lv, data, 0);
        }

        return lv;
    }

    /**
     * Counts whole-day steps from a copy of startDate until the copy is no longer before endDate,
     * so a leftover part of a day counts as a full day. Example: Jan 1 00:00 to Jan 4 00:00 gives
     * 3, and Jan 1 00:00 to Jan 3 12:00 also gives 3. An end at or before the start gives 0. The
     * caller's calendar is not changed, and the loop grows with the span.
     */
    public static long daysBetween(Calendar startDate, Calendar endDate) {
        Calendar date = (Calendar) startDate.clone();
        long daysBetween = 0;
        while (date.before(endDate)) {
            date.add(Calendar.DAY_OF_MONTH, 1);
            daysBetween++;
        }
        return daysBetween;
    }

    /**
     * Uses the same stepping by months. Jan 15 to Mar 10 gives 2, because Feb 15 is still before
     * the end and Mar 15 passes it; Apr 15 to the following Apr 14 gives 12. Calendar.add keeps
     * the day of month, or clamps it in a shorter month.
     */
    public static long monthsBetween(Calendar startDate, Calendar endDate) {
        Calendar date = (Calendar) startDate.clone();
        long monthsBetween = 0;
        while (date.before(endDate)) {
            date.add(Calendar.MONTH, 1);
            monthsBetween++;
        }
        return monthsBetween;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (checkPieGraph.equals("1")) {
            MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker);
            // Set the marker to the chart
            pieChart.setMarker(mv);
        }
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Spinner callback required by OnItemSelectedListener; nothing changes when no item is
     * selected.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Builds dataSetPieInOut from two period totals over all categories: income ("1") and outcome
     * ("0"). The variant without own transfers is used when all wallets are shown or the
     * own-transfer setting is off. Outcome is added before income, and a side that sums to 0 gets
     * no slice, so two zero sides leave an empty set. Example: income 800 and outcome 200 give
     * slices "-" 200 and "+" 800, shown as 20% and 80%.
     */
    public void getInOutPie() {
        double incomeTotal;
        double outcomeTotal;
        if (activeAccount.equals("%") || checkShowOwn.equals("0")) {
            incomeTotal = dbManager.getTotalPayedForCategoryChartWithoutOwn(dateFirstForAccount, dateLastForAccount, "%", "1", activeAccount,
                    mainCurrency, typeUserId);
            outcomeTotal = dbManager.getTotalPayedForCategoryChartWithoutOwn(dateFirstForAccount, dateLastForAccount, "%", "0", activeAccount,
                    mainCurrency, typeUserId);
        } else {
            incomeTotal = dbManager.countAccountsAndSumForChart(dateFirstForAccount, dateLastForAccount, "%", "1", activeAccount,
                    mainCurrency, typeUserId);
            outcomeTotal = dbManager.countAccountsAndSumForChart(dateFirstForAccount, dateLastForAccount, "%", "0", activeAccount,
                    mainCurrency, typeUserId);
        }

        ArrayList<PieEntry> yValsPlusPieEntries = new ArrayList<>();
        ArrayList<Integer> pieColors = new ArrayList<>();
        if (incomeTotal == 0 && outcomeTotal == 0) {
            yValsPlusPieEntries.trimToSize();
        } else {
            if (outcomeTotal != 0) {
                yValsPlusPieEntries.add(new PieEntry((float) outcomeTotal, "-"));
                pieColors.add(Color.parseColor(getString(R.string.colorGraphOutcome)));
            }
            if (incomeTotal != 0) {
                yValsPlusPieEntries.add(new PieEntry((float) incomeTotal, "+"));
                pieColors.add(Color.parseColor(getString(R.string.colorGraphIncome)));
            }

        }

        dataSetPieInOut = new PieDataSet(yValsPlusPieEntries, "");
        dataSetPieInOut.setSliceSpace(0.5f);
        dataSetPieInOut.setSelectionShift(5);
        dataSetPieInOut.setColors(pieColors);
        dataSetPieInOut.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
    }

    /**
     * Holds the result of sumarize. plusPrice is the plain sum of the number_copied values,
     * whatever their sign.
     */
    public class SumarizedData {
        double plusPrice;
    }

    /**
     * Sums one category over one slot. In month mode, date is a single day and dateFirst/dateLast
     * are "%"; in year mode, dateFirst..dateLast bound one month. The fetch follows inOrOut; in
     * both-direction mode, the query without own transfers is also used when all wallets are
     * shown. As a side effect it sets pieItemColor from the category colour, then the icon
     * colour, then color00, and an unparseable colour string falls back to color00.
     */
    public SumarizedData sumarize(String date, String dateFirst, String dateLast, String type, String userTypeId) {
        SumarizedData result = new SumarizedData();

        Cursor c;
        if (monthOrYear == 1) {
            if (inOrOut == 1) {
                if (checkShowOwn.equals("0")) {
                    c = dbManager.fetchYearGraphWithoutOwn(dateFirst, dateLast, type, "1", activeAccount, mainCurrency, userTypeId);
                } else {
                    c = dbManager.fetchYearGraph(dateFirst, dateLast, type, "1", activeAccount, mainCurrency, userTypeId);
                }
            } else if (inOrOut == 2) {
                if (checkShowOwn.equals("0")) {
                    c = dbManager.fetchYearGraphWithoutOwn(dateFirst, dateLast, type, "0", activeAccount, mainCurrency, userTypeId);
                } else {
                    c = dbManager.fetchYearGraph(dateFirst, dateLast, type, "0", activeAccount, mainCurrency, userTypeId);
                }
            } else {
                if (activeAccount.equals("%") || checkShowOwn.equals("0")) {
                    c = dbManager.fetchYearGraphWithoutOwn(dateFirst, dateLast, type, "%", activeAccount, mainCurrency, userTypeId);
                } else {
                    c = dbManager.fetchYearGraph(dateFirst, dateLast, type, "%", activeAccount, mainCurrency, userTypeId);
                }
            }
        } else {
            if (inOrOut == 1) {
                if (checkShowOwn.equals("0")) {
                    c = dbManager.fetchMonthGraphWithoutOwn(date, type, "1", activeAccount, mainCurrency, userTypeId);
                } else {
                    c = dbManager.fetchMonthGraph(date, type, "1", activeAccount, mainCurrency, userTypeId);
                }
            } else if (inOrOut == 2) {
                if (checkShowOwn.equals("0")) {
                    c = dbManager.fetchMonthGraphWithoutOwn(date, type, "0", activeAccount, mainCurrency, userTypeId);
                } else {
                    c = dbManager.fetchMonthGraph(date, type, "0", activeAccount, mainCurrency, userTypeId);
                }
            } else {
                if (activeAccount.equals("%") || checkShowOwn.equals("0")) {
                    c = dbManager.fetchMonthGraphWithoutOwn(date, type, "%", activeAccount, mainCurrency, userTypeId);
                } else {
                    c = dbManager.fetchMonthGraph(date, type, "%", activeAccount, mainCurrency, userTypeId);
                }
            }
        }

        // check color and image
        DBColorAndImage colorImage = dbManager.checkCategoryColorAndImage(type);
        String categoryColor = colorImage.color;
        String categoryImageColor = colorImage.imageColor;
        if (categoryColor != null && !categoryColor.isEmpty()) {
            try {
                pieItemColor = Color.parseColor(categoryColor);
            } catch (IllegalArgumentException exception) {
                pieItemColor = ResourcesCompat.getColor(getResources(), R.color.color00, null);
            }
        } else if (categoryImageColor != null && !categoryImageColor.isEmpty()) {
            try {
                pieItemColor = Color.parseColor(categoryImageColor);
            } catch (IllegalArgumentException exception) {
                pieItemColor = ResourcesCompat.getColor(getResources(), R.color.color00, null);
            }
        } else {
            pieItemColor = ResourcesCompat.getColor(getResources(), R.color.color00, null);
        }

        // createPie false only reads the rows here, so no nested bar calculation starts.
        ItemRecordAdapterData[] helpers = getItemsFromCursor(c, false);

        for (int i = 0; i < helpers.length; i++) {
            ItemRecordAdapterData tempData = helpers[i];
            ItemRecord helper = tempData.item;

            String stringPrice = helper.getNum();
            double price;
            // A null or empty amount counts as 0. A non-numeric string makes Double.valueOf throw
            // NumberFormatException out of sumarize.
            if (stringPrice == null || stringPrice.isEmpty()) {
                price = 0;
            } else {
                price = Double.valueOf(stringPrice);
            }

            result.plusPrice += price;
        }

        // The cursor is closed here because getItemsFromCursor leaves it open.
        c.close();

        return result;
    }

    /**
     * Row views cached by MyItemListAdapter through the row tag, so a recycled row skips
     * findViewById.
     */
    static class ViewHolder {
        BarChart barChart;
        ImageView imageCategory;
        TextView titleCategory;
        ImageView coinsImageView;
        TextView currencyTextView;
        TextView numbTextView;
        TextView averageValueTextView;
        int position;
    }

    /**
     * Formats y-axis and value labels. The value is truncated toward zero, grouped, and padded
     * with three trailing spaces, so 1234.7 becomes "1,234   " in an English locale.
     */
    public class MyYAxisValueFormatter extends ValueFormatter implements IAxisValueFormatter {

        private DecimalFormat mFormat;

        public MyYAxisValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return mFormat.format((int) value) + "   ";
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format((int) value) + "   ";
        }

        @Override
        public String getFormattedValue(float value) {
            return mFormat.format((int) value) + "   ";
        }
    }

    /**
     * Maps an x value to a label by truncating it to an index into mValues. A value outside the
     * array throws ArrayIndexOutOfBoundsException.
     */
    public class MyXAxisValueFormatter implements IAxisValueFormatter {

        private String[] mValues;

        public MyXAxisValueFormatter(String[] values) {
            this.mValues = values;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return mValues[(int) value];
        }
    }

    /**
     * Fills the list. If no adapter is set, a new one is created; otherwise the existing adapter
     * is cleared and refilled. The requested row is selected only when it lies inside the data, so
     * position 0 with an empty array selects nothing.
     */
    public void setDataToList(ListView lv, ItemRecordAdapterData[] datas, int position) {
        MyItemListAdapter adapter = (MyItemListAdapter) lv.getAdapter();

        ArrayList<ItemRecordAdapterData> temps = new ArrayList<>(Arrays.asList(datas));

        if (adapter == null) {
            adapter = new MyItemListAdapter(this, temps);
            lv.setAdapter(adapter);
        } else {
            adapter.clear();
            adapter.addAll(temps);
        }

        if (datas.length > position) {
            lv.setSelection(position);
        }
    }

    /**
     * Shared exit path for back and the toolbar arrow: finish the activity, ask MainOverview to
     * refresh its list, then close the database if it was created.
     */
    public void doActionBeforeClosing() {
        finish();
        MainOverview.refreshCurrentList();

        if (dbManager != null) {
            dbManager.close();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        MainOverview.refreshCurrentList();

        if (dbManager != null) {
            dbManager.close();
        }
    }

    /**
     * Wires up the period label: the picker on tap, a hint on long press, and an empty text
     * watcher. It then writes the current month or year into the save* strings, dateHelper and the
     * label. It is called from onCreate and when month/year mode is toggled, so the save* fields
     * match the active mode before changeData runs.
     */
    public void setCurrentDate() {
        text_date = findViewById(R.id.sum_cat_edittext);

        text_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar cal = Calendar.getInstance();
                int tempMonth, tempYear;

                MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(GraphActivity.this,
                        new MonthPickerDialog.OnDateSetListener() {
                            // Picker callback. In month mode, the day of calendarMonth is tried as
                            // 31, then 30, 29 and 28, stepping down only while the composed date
                            // fails isValidDate and the day equals the value just tried. The
                            // picked year and month are then stored and the view reloads.
                            @Override
                            public void onDateSet(int selectedMonth, int selectedYear) {

                                int day, month;
                                if (monthOrYear == 1) {
                                    month = calendarYear.get(Calendar.MONTH);
                                    day = calendarYear.get(Calendar.DAY_OF_MONTH);
                                } else {
                                    month = calendarMonth.get(Calendar.MONTH);
                                    day = calendarMonth.get(Calendar.DAY_OF_MONTH);
                                }

                                String date = String.valueOf(selectedYear) + "-" + String.format("%02d", selectedMonth + 1) + "-" + (day);
                                String dayString = String.valueOf(day);
                                boolean checkDate = isValidDate(date);
                                if (dayString.equals("31") && checkDate == false) {
                                    date = String.valueOf(selectedYear) + "-" + String.format("%02d", selectedMonth + 1) + "-" + ("30");
                                    dayString = "30";
                                }
                                checkDate = isValidDate(date);
                                if (dayString.equals("30") && checkDate == false) {
                                    date = String.valueOf(selectedYear) + "-" + String.format("%02d", selectedMonth + 1) + "-" + ("29");
                                    dayString = "29";
                                }
                                checkDate = isValidDate(date);
                                if (dayString.equals("29") && checkDate == false) {
                                    date = String.valueOf(selectedYear) + "-" + String.format("%02d", selectedMonth + 1) + "-" + ("28");
                                    dayString = "28";
                                }

                                // Year mode changes only the year of calendarYear and keeps its
                                // current month and day; month mode uses the clamped day string.
                                if (monthOrYear == 1) {
                                    calendarYear.set(selectedYear, month, day);
                                    saveYear = sdfYear.format(calendarYear.getTime());
                                    saveYearForDB = sdfYearForDB.format(calendarYear.getTime());
                                    dateHelper = calendarYear.getTime();
                                    text_date.setText(saveYear);
                                } else {
                                    calendarMonth.set(selectedYear, selectedMonth, Integer.parseInt(dayString));
                                    saveMonth = sdfMonth.format(calendarMonth.getTime());
                                    saveMonthForDB = sdfMonthForDB.format(calendarMonth.getTime());
                                    dateHelper = calendarMonth.getTime();
                                    String dateShowing = sdfShowingMonth.format(calendarMonth.getTime());
                                    text_date.setText(dateShowing);
                                }

                                changeData(categoryUserId, null);
                            }

                        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));

                if (monthOrYear == 1) {
                    tempYear = calendarYear.get(Calendar.YEAR);
                    tempMonth = calendarYear.get(Calendar.MONTH);
                } else {
                    tempYear = calendarMonth.get(Calendar.YEAR);
                    tempMonth = calendarMonth.get(Calendar.MONTH);
                }

                // The picker's years run from the first to the last record year, widened to
                // include the year being viewed. Example: records from 2019 to 2022 while 2024 is
                // viewed give 2019 to 2024. dateOfFirstRecord and dateOfLastRecord must begin with
                // a four-digit year, or parseInt throws.
                int firstYear = Integer.parseInt(dateOfFirstRecord.substring(0, 4));
                if (tempYear < firstYear) {
                    firstYear = tempYear;
                }

                int lastYear = Integer.parseInt(dateOfLastRecord.substring(0, 4));
                if (tempYear > lastYear) {
                    lastYear = tempYear;
                }

                // Year mode shows only years; month mode offers every month of those years.
                if (monthOrYear == 1) {
                    builder.setActivatedYear(tempYear)
                            .setMinYear(firstYear)
                            .setMaxYear(lastYear)
                            .showYearOnly()
                            .build()
                            .show();
                } else {
                    builder.setActivatedMonth(tempMonth)
                            .setActivatedYear(tempYear)
                            .setMonthRange(Calendar.JANUARY, Calendar.DECEMBER)
                            .setMinYear(firstYear)
                            .setMaxYear(lastYear)
                            .build()
                            .show();
                }

            }
        });

        text_date.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToastCustom.getCustomToast(GraphActivity.this, R.string.switch_period);
                return true;
            }
        });

        text_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Initial label and save* strings for the active mode.
        if (monthOrYear == 1) {
            saveYear = sdfYear.format(calendarYear.getTime());
            saveYearForDB = sdfYearForDB.format(calendarYear.getTime());
            dateHelper = calendarYear.getTime();
            text_date.setText(saveYear);
        } else {
            saveMonth = sdfMonth.format(calendarMonth.getTime());
            saveMonthForDB = sdfMonthForDB.format(calendarMonth.getTime());
            dateHelper = calendarMonth.getTime();
            String dateShowing = sdfShowingMonth.format(calendarMonth.getTime());
            text_date.setText(dateShowing);
        }
    }

    /**
     * Turns the selected month or year, plus the account's period start (accountPeriodMonth,
     * accountPeriodDay), into dateFirstForAccount and dateLastForAccount, and sets the label. A
     * start day that a month lacks is stepped down 31, 30, 29, 28 until isValidDate accepts it.
     * toCount records how many steps were taken so that count can be added back after shifting.
     * Year mode gives a twelve-month span and month mode a one-month span; each ends the day
     * before the next period starts.
     */
    public void setIntervalForAccount() {
        int toCount = 0;
        if (monthOrYear == 1) {
            String day = accountPeriodDay;
            dateFirstForAccount = saveYearForDB + "-" + accountPeriodMonth + "-" + (accountPeriodDay);
            dateLastForAccount = saveYearForDB + "-" + accountPeriodMonth + "-" + (accountPeriodDay);
            String dateFirstForAccountTemp = saveYearForDB + "-" + accountPeriodMonth;
            String dateLastForAccountTemp = saveYearForDB + "-" + accountPeriodMonth;

            // check date
            boolean checkDate = isValidDate(dateFirstForAccount);
            // Clamp the start. Each check runs only if the previous step left day at that value,
            // so 31 in a 30-day month stops at 30, while in February it continues to 29 or 28.
            // Each step adds one to toCount.
            if (day.equals("31") && checkDate == false) {
                toCount++;
                dateFirstForAccount = dateFirstForAccountTemp + "-" + ("30");
                day = "30";
            }
            checkDate = isValidDate(dateFirstForAccount);
            if (day.equals("30") && checkDate == false) {
                toCount++;
                dateFirstForAccount = dateFirstForAccountTemp + "-" + ("29");
                day = "29";
            }
            checkDate = isValidDate(dateFirstForAccount);
            if (day.equals("29") && checkDate == false) {
                toCount++;
                dateFirstForAccount = dateFirstForAccountTemp + "-" + ("28");
            }
            day = accountPeriodDay;
            // The end date gets the same clamping, but its steps are not counted.
            checkDate = isValidDate(dateLastForAccount);
            if (day.equals("31") && checkDate == false) {
                dateLastForAccount = dateLastForAccountTemp + "-" + ("30");
                day = "30";
            }
            checkDate = isValidDate(dateLastForAccount);
            if (day.equals("30") && checkDate == false) {
                dateLastForAccount = dateLastForAccountTemp + "-" + ("29");
                day = "29";
            }
            checkDate = isValidDate(dateLastForAccount);
            if (day.equals("29") && checkDate == false) {
                dateLastForAccount = dateLastForAccountTemp + "-" + ("28");
            }

            // +++++++++++
            String tempFirstDate = dateFirstForAccount;
            String tempLastDate = dateLastForAccount;

            // check date
            Calendar dateHelperText = Calendar.getInstance();
            // If the start cannot be parsed, dateHelperText keeps the current time.
            try {
                dateHelperText.setTime(sdfDayForDB.parse(dateFirstForAccount));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // If the period start in the selected year falls after dateHelper, the selected date
            // belongs to the period that began a year earlier. Example: start 04-15 with
            // dateHelper 2024-03-10 gives 2023-04-15 to 2024-04-14. With dateHelper 2024-06-01,
            // the else branch gives 2024-04-15 to 2025-04-14.
            if (dateHelperText.getTime().after(dateHelper)) {
                Calendar tempCal = Calendar.getInstance();
                Calendar tempCal2 = Calendar.getInstance();
                try {
                    tempCal.setTime(sdfDayForDB.parse(dateFirstForAccount));
                    tempCal.add(Calendar.YEAR, -1);
                    dateFirstForAccount = sdfDayForDB.format(tempCal.getTime());
                    tempFirstDate = dateFormat.format(sdfDayForDB.parse(dateFirstForAccount));
                    tempCal2.setTime(sdfDayForDB.parse(dateLastForAccount));
                    tempCal2.add(Calendar.DAY_OF_MONTH, -1);
                    dateLastForAccount = sdfDayForDB.format(tempCal2.getTime());
                    tempLastDate = dateFormat.format(sdfDayForDB.parse(dateLastForAccount));
                } catch (ParseException e) {
                    Log.e("", "", e);
                }
            } else {
                Calendar tempCal = Calendar.getInstance();
                try {
                    tempFirstDate = dateFormat.format(sdfDayForDB.parse(dateFirstForAccount));
                    tempCal.setTime(sdfDayForDB.parse(dateLastForAccount));
                    tempCal.add(Calendar.YEAR, 1);
                    tempCal.add(Calendar.DAY_OF_MONTH, -1);
                    dateLastForAccount = sdfDayForDB.format(tempCal.getTime());
                    tempLastDate = dateFormat.format(sdfDayForDB.parse(dateLastForAccount));

                } catch (ParseException e) {
                    Log.e("", "", e);
                }
            }

            // +++++++++++
            if (toCount != 0) {
                try {
                    dateFirstForAccount = sdfMonthForDB.format(sdfDayForDB.parse(dateFirstForAccount)) + "-" +
                            String.format("%02d", Integer.valueOf(sdfDayOnlyForDB.format(sdfDayForDB.parse(dateFirstForAccount))) + toCount);
                    tempFirstDate = dateFormat.format(sdfDayForDB.parse(dateFirstForAccount));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // A period starting on January 1 is a calendar year, so only the year is shown, in the
            // larger size. Any other start shows both localized bounds on two lines at 13sp.
            if (accountPeriodMonth.equals("01") && accountPeriodDay.equals("01")) {
                text_date.setText(sdfYear.format(calendarYear.getTime()));
                text_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else if (accountPeriodDay.equals("01") && monthOrYear != 1) {
                text_date.setText(sdfShowingMonth.format(calendarMonth.getTime()));
                text_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                String dateMonth = tempFirstDate + "\n" + tempLastDate;
                text_date.setText(dateMonth);
                text_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }
        } else {
            // Month mode: clamp the start in the selected month as in year mode, then decide
            // whether the selected month's period actually began in the month before.
            String day = accountPeriodDay;
            dateFirstForAccount = saveMonthForDB + "-" + (accountPeriodDay);
            dateLastForAccount = saveMonthForDB + "-" + (accountPeriodDay);
            String dateFirstForAccountTemp = saveMonthForDB;
            String dateForChange = saveMonthForDB;

            // check date
            boolean checkDate = isValidDate(dateFirstForAccount);
            if (day.equals("31") && checkDate == false) {
                toCount++;
                dateFirstForAccount = dateFirstForAccountTemp + "-" + ("30");
                day = "30";
            }
            checkDate = isValidDate(dateFirstForAccount);
            if (day.equals("30") && checkDate == false) {
                toCount++;
                dateFirstForAccount = dateFirstForAccountTemp + "-" + ("29");
                day = "29";
            }
            checkDate = isValidDate(dateFirstForAccount);
            if (day.equals("29") && checkDate == false) {
                toCount++;
                dateFirstForAccount = dateFirstForAccountTemp + "-" + ("28");
            }
            day = accountPeriodDay;
            dateForChange = saveMonthForDB;

            // Compares the period start with today's day of month placed in the selected month; if
            // today is the 29th to 31st, that day is first reduced by toCount. A start after that
            // day moves the period back one month. Example: start day
            // 15, today the 10th, month 2024-05: 2024-05-15 is after 2024-05-10, so the period is
            // taken from 2024-04. A parse failure leaves dateForChange at the selected month.
            try {
                Date tempDateFirst = sdfDayForDB.parse(dateFirstForAccount);
                Date tempDate = Calendar.getInstance().getTime();
                String tempDay = sdfDayOnlyForDB.format(tempDate);
                if (tempDay.equals("31") || tempDay.equals("30") || tempDay.equals("29")) {
                    tempDay = String.format("%02d", Integer.valueOf(tempDay) - toCount);
                }
                String checkDateString = saveMonthForDB + "-" + tempDay;
                Date checkThisDate = sdfDayForDB.parse(checkDateString);
                if (tempDateFirst.after(checkThisDate)) {

                    // change date for actual date - 1 month
                    Calendar calendarTemp = Calendar.getInstance();
                    calendarTemp.setTime(tempDateFirst);
                    calendarTemp.add(Calendar.MONTH, -1);
                    dateForChange = sdfMonthForDB.format(calendarTemp.getTime());
                } else {
                    dateForChange = saveMonthForDB;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Rebuild both bounds on the chosen month and clamp them again; toCount now counts the
            // clamp steps of the end.
            dateFirstForAccount = dateForChange + "-" + (accountPeriodDay);
            dateLastForAccount = dateForChange + "-" + (accountPeriodDay);

            // check date
            day = accountPeriodDay;
            checkDate = isValidDate(dateFirstForAccount);
            if (day.equals("31") && checkDate == false) {
                dateFirstForAccount = dateForChange + "-" + ("30");
                day = "30";
            }
            checkDate = isValidDate(dateFirstForAccount);
            if (day.equals("30") && checkDate == false) {
                dateFirstForAccount = dateForChange + "-" + ("29");
                day = "29";
            }
            checkDate = isValidDate(dateFirstForAccount);
            if (day.equals("29") && checkDate == false) {
                dateFirstForAccount = dateForChange + "-" + ("28");
            }
            day = accountPeriodDay;
            toCount = 0;
            checkDate = isValidDate(dateLastForAccount);
            if (day.equals("31") && checkDate == false) {
                dateLastForAccount = dateForChange + "-" + ("30");
                day = "30";
                toCount++;
            }
            checkDate = isValidDate(dateLastForAccount);
            if (day.equals("30") && checkDate == false) {
                dateLastForAccount = dateForChange + "-" + ("29");
                day = "29";
                toCount++;
            }
            checkDate = isValidDate(dateLastForAccount);
            if (day.equals("29") && checkDate == false) {
                dateLastForAccount = dateForChange + "-" + ("28");
                day = "28";
                toCount++;
            }

            // +++++++++++
            Calendar tempCal = Calendar.getInstance();
            try {
                tempCal.setTime(sdfDayForDB.parse(dateLastForAccount));
                tempCal.add(Calendar.MONTH, 1);
                tempCal.add(Calendar.DAY_OF_MONTH, -1);
                dateLastForAccount = sdfDayForDB.format(tempCal.getTime());
            } catch (ParseException e) {
                Log.e("", "", e);
            }

            dateLastForAccount = sdfMonthForDB.format(tempCal.getTime()) + "-" + String.format("%02d", (Integer.valueOf(sdfDayOnlyForDB.format(tempCal.getTime())) + toCount));
            // +++++++++++

            checkDate = isValidDate(dateLastForAccount);
            if (day.equals("31") && checkDate == false) {
                dateLastForAccount = dateForChange + "-" + ("30");
                day = "30";
            }
            checkDate = isValidDate(dateLastForAccount);
            if (day.equals("30") && checkDate == false) {
                dateLastForAccount = dateForChange + "-" + ("29");
                day = "29";
            }
            checkDate = isValidDate(dateLastForAccount);
            if (day.equals("29") && checkDate == false) {
                dateLastForAccount = dateForChange + "-" + ("28");
            }

            // +++++++++++
            String tempFirstDate = dateFirstForAccount;
            String tempLastDate = dateLastForAccount;
            try {
                tempFirstDate = dateFormat.format(sdfDayForDB.parse(tempFirstDate));
                tempLastDate = dateFormat.format(sdfDayForDB.parse(tempLastDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Periods starting on the 1st show the month name in the larger size; any other start
            // shows both bounds on two lines at 13sp.
            if (accountPeriodMonth.equals("01") && accountPeriodDay.equals("01")) {
                text_date.setText(sdfShowingMonth.format(calendarMonth.getTime()));
                text_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else if (accountPeriodDay.equals("01") && monthOrYear != 1) {
                text_date.setText(sdfShowingMonth.format(calendarMonth.getTime()));
                text_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                String dateMonth = tempFirstDate + "\n" + tempLastDate;
                text_date.setText(dateMonth);
                text_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }
        }
    }

    /**
     * Strict check of a full day string. Null, or a trimmed length different from the pattern's
     * length, fails at once. Otherwise sdfDayForDB is set non-lenient, so an out-of-range date
     * such as the 31st of a 30-day month throws ParseException and gives false. The non-lenient
     * setting stays on the shared formatter for every later parse.
     */
    public boolean isValidDate(String inDate) {
        if (inDate == null)
            return false;

        if (inDate.trim().length() != sdfDayForDB.toPattern().length()) {
            return false;
        }
        sdfDayForDB.setLenient(false);
        try {
            sdfDayForDB.parse(inDate.trim());
        } catch (ParseException pe) {
            return false;
        }
        return true;
    }

    /**
     * Central refresh after any filter, period or mode change. It recomputes the interval, shows
     * the currency, and queries the rows and the header total for the current filters on the
     * calling thread. It then builds the per-row charts in an AsyncTask and flips to the new page.
     * The cursor c is captured by the task and closed only after the page is built.
     */
    public void changeData(String pos, final AnimationStyle style) {
        setIntervalForAccount();

        // A blank currency shows the coins icon instead of a currency code.
        if (mainCurrency != null && !mainCurrency.isEmpty()) {
            coinsImageView.setVisibility(View.GONE);
            currencyTextView.setVisibility(View.VISIBLE);
            currencyTextView.setText(mainCurrency);
        } else {
            coinsImageView.setVisibility(View.VISIBLE);
            currencyTextView.setVisibility(View.GONE);
        }

        // Totals and the sign start from zero and empty on every refresh.
        totalPayed = 0;
        totalPayedIn = 0;
        totalPayedOut = 0;
        sSign = "";

        dbManager.open();

        final Cursor c;
        // Year and month modes run the same range queries over
        // dateFirstForAccount..dateLastForAccount. A single direction passes "1" or "0"; both
        // directions pass categoryInOut, which is "%" in that mode. Here the choice of the query
        // without own transfers depends only on checkShowOwn.
        if (monthOrYear == 1) {
            if (inOrOut == 1) {
                if (checkShowOwn.equals("0")) {
                    c = dbManager.fetchGraphsInOrOutWithoutOwn(dateFirstForAccount, dateLastForAccount, categoryUserId, "1", activeAccount,
                            mainCurrency, typeUserId);
                } else {
                    c = dbManager.fetchGraphs(dateFirstForAccount, dateLastForAccount, categoryUserId, "1", activeAccount, mainCurrency,
                            typeUserId);
                }

            } else if (inOrOut == 2) {
                if (checkShowOwn.equals("0")) {
                    c = dbManager.fetchGraphsInOrOutWithoutOwn(dateFirstForAccount, dateLastForAccount, categoryUserId, "0", activeAccount,
                            mainCurrency, typeUserId);
                } else {
                    c = dbManager.fetchGraphs(dateFirstForAccount, dateLastForAccount, categoryUserId, "0", activeAccount, mainCurrency,
                            typeUserId);
                }

            } else {
                if (checkShowOwn.equals("0")) {
                    c = dbManager.fetchGraphsWithoutOwn(dateFirstForAccount, dateLastForAccount, categoryUserId, categoryInOut, activeAccount,
                            mainCurrency, typeUserId);
                } else {
                    c = dbManager.fetchGraphs(dateFirstForAccount, dateLastForAccount, categoryUserId, categoryInOut, activeAccount,
                            mainCurrency, typeUserId);
                }
            }

            // Single direction: the total is shown as it is, with "+" and ColorPlusTotal for
            // income, "-" for outcome, and no sign when it is 0.
            if (inOrOut == 1 || inOrOut == 2) {
                if (inOrOut == 1) {
                    if (checkShowOwn.equals("0")) {
                        totalPayed = dbManager.getTotalPayedForCategoryChartWithoutOwn(dateFirstForAccount, dateLastForAccount, categoryUserId, "1",
                                activeAccount, mainCurrency, typeUserId);
                    } else {
                        totalPayed = dbManager.countAccountsAndSumForChart(dateFirstForAccount, dateLastForAccount, categoryUserId, "1",
                                activeAccount, mainCurrency, typeUserId);
                    }
                } else if (inOrOut == 2) {
                    if (checkShowOwn.equals("0")) {
                        totalPayed = dbManager.getTotalPayedForCategoryChartWithoutOwn(dateFirstForAccount, dateLastForAccount, categoryUserId, "0",
                                activeAccount, mainCurrency, typeUserId);
                    } else {
                        totalPayed = dbManager.countAccountsAndSumForChart(dateFirstForAccount, dateLastForAccount, categoryUserId, "0",
                                activeAccount, mainCurrency, typeUserId);
                    }
                }

                String summaryCounted = nfMoney.format(totalPayed);

                if (totalPayed == 0) {
                    count.setText("" + summaryCounted);
                    count.setTextColor(getResources().getColor(R.color.ColorTextLabel));
                    sSign = "";
                } else if (inOrOut == 1) {
                    count.setText("+" + summaryCounted);
                    count.setTextColor(getResources().getColor(R.color.ColorPlusTotal));
                    sSign = "+";
                } else {
                    count.setText("-" + summaryCounted);
                    count.setTextColor(getResources().getColor(R.color.ColorTextLabel));
                    sSign = "-";
                }

            } else {
                if (checkShowOwn.equals("0")) {
                    totalPayedIn = dbManager.getTotalPayedForCategoryChartWithoutOwn(dateFirstForAccount, dateLastForAccount, categoryUserId, "1",
                            activeAccount, mainCurrency, typeUserId);
                    totalPayedOut = dbManager.getTotalPayedForCategoryChartWithoutOwn(dateFirstForAccount, dateLastForAccount, categoryUserId, "0",
                            activeAccount, mainCurrency, typeUserId);
                } else {
                    totalPayedIn = dbManager.countAccountsAndSumForChart(dateFirstForAccount, dateLastForAccount, categoryUserId, "1",
                            activeAccount, mainCurrency, typeUserId);
                    totalPayedOut = dbManager.countAccountsAndSumForChart(dateFirstForAccount, dateLastForAccount, categoryUserId, "0",
                            activeAccount, mainCurrency, typeUserId);
                }

                // Both directions: the net is stored as a positive amount and shown with its sign.
                // Example: in 500 and out 320 give +180; in 100 and out 250 give -150; equal
                // totals give 0 with no sign.
                if (totalPayedIn > totalPayedOut) {
                    totalPayed = totalPayedIn - totalPayedOut;
                    String summaryCounted = nfMoney.format(totalPayed);
                    count.setText("+" + summaryCounted);
                    count.setTextColor(getResources().getColor(R.color.ColorPlusTotal));
                    sSign = "+";
                } else if (totalPayedIn < totalPayedOut) {
                    totalPayed = totalPayedOut - totalPayedIn;
                    String summaryCounted = nfMoney.format(totalPayed);
                    count.setText("-" + summaryCounted);
                    count.setTextColor(getResources().getColor(R.color.ColorTextLabel));
                    sSign = "-";
                } else if (totalPayedIn == totalPayedOut) {
                    totalPayed = totalPayedOut - totalPayedIn;
                    String summaryCounted = nfMoney.format(totalPayed);
                    count.setText("" + summaryCounted);
                    count.setTextColor(getResources().getColor(R.color.ColorTextLabel));
                    sSign = "";
                }

            }
        } else {
            // Month mode repeats the same queries and sign rules over the month interval.
            if (inOrOut == 1) {
                if (checkShowOwn.equals("0")) {
                    c = dbManager.fetchGraphsInOrOutWithoutOwn(dateFirstForAccount, dateLastForAccount, categoryUserId, "1", activeAccount,
                            mainCurrency, typeUserId);
                } else {
                    c = dbManager.fetchGraphs(dateFirstForAccount, dateLastForAccount, categoryUserId, "1", activeAccount, mainCurrency,
                            typeUserId);
                }
            } else if (inOrOut == 2) {
                if (checkShowOwn.equals("0")) {
                    c = dbManager.fetchGraphsInOrOutWithoutOwn(dateFirstForAccount, dateLastForAccount, categoryUserId, "0", activeAccount,
                            mainCurrency, typeUserId);
                } else {
                    c = dbManager.fetchGraphs(dateFirstForAccount, dateLastForAccount, categoryUserId, "0", activeAccount, mainCurrency,
                            typeUserId);
                }
            } else {
                if (checkShowOwn.equals("0")) {
                    c = dbManager.fetchGraphsWithoutOwn(dateFirstForAccount, dateLastForAccount, categoryUserId, categoryInOut, activeAccount,
                            mainCurrency, typeUserId);
                } else {
                    c = dbManager.fetchGraphs(dateFirstForAccount, dateLastForAccount, categoryUserId, categoryInOut, activeAccount,
                            mainCurrency, typeUserId);
                }
            }

            if (inOrOut == 1 || inOrOut == 2) {
                if (inOrOut == 1) {
                    if (checkShowOwn.equals("0")) {
                        totalPayed = dbManager.getTotalPayedForCategoryChartWithoutOwn(dateFirstForAccount, dateLastForAccount, categoryUserId, "1",
                                activeAccount, mainCurrency, typeUserId);
                    } else {
                        totalPayed = dbManager.countAccountsAndSumForChart(dateFirstForAccount, dateLastForAccount, categoryUserId, "1",
                                activeAccount, mainCurrency, typeUserId);
                    }

                } else if (inOrOut == 2) {
                    if (checkShowOwn.equals("0")) {
                        totalPayed = dbManager.getTotalPayedForCategoryChartWithoutOwn(dateFirstForAccount, dateLastForAccount, categoryUserId, "0",
                                activeAccount, mainCurrency, typeUserId);
                    } else {
                        totalPayed = dbManager.countAccountsAndSumForChart(dateFirstForAccount, dateLastForAccount, categoryUserId, "0",
                                activeAccount, mainCurrency, typeUserId);
                    }
                }

                String summaryCounted = nfMoney.format(totalPayed);

                if (totalPayed == 0) {
                    count.setText("" + summaryCounted);
                    count.setTextColor(getResources().getColor(R.color.ColorTextLabel));
                    sSign = "";
                } else if (inOrOut == 1) {
                    count.setText("+" + summaryCounted);
                    count.setTextColor(getResources().getColor(R.color.ColorPlusTotal));
                    sSign = "+";
                } else {
                    count.setText("-" + summaryCounted);
                    count.setTextColor(getResources().getColor(R.color.ColorTextLabel));
                    sSign = "-";
                }

            } else {
                if (checkShowOwn.equals("0")) {
                    totalPayedIn = dbManager.getTotalPayedForCategoryChartWithoutOwn(dateFirstForAccount, dateLastForAccount, categoryUserId, "1",
                            activeAccount, mainCurrency, typeUserId);
                    totalPayedOut = dbManager.getTotalPayedForCategoryChartWithoutOwn(dateFirstForAccount, dateLastForAccount, categoryUserId, "0",
                            activeAccount, mainCurrency, typeUserId);
                } else {
                    totalPayedIn = dbManager.countAccountsAndSumForChart(dateFirstForAccount, dateLastForAccount, categoryUserId, "1",
                            activeAccount, mainCurrency, typeUserId);
                    totalPayedOut = dbManager.countAccountsAndSumForChart(dateFirstForAccount, dateLastForAccount, categoryUserId, "0",
                            activeAccount, mainCurrency, typeUserId);
                }

                if (totalPayedIn > totalPayedOut) {
                    totalPayed = totalPayedIn - totalPayedOut;
                    String summaryCounted = nfMoney.format(totalPayed);
                    count.setText("+" + summaryCounted);
                    count.setTextColor(getResources().getColor(R.color.ColorPlusTotal));
                    sSign = "+";
                } else if (totalPayedIn < totalPayedOut) {
                    totalPayed = totalPayedOut - totalPayedIn;
                    String summaryCounted = nfMoney.format(totalPayed);
                    count.setText("-" + summaryCounted);
                    count.setTextColor(getResources().getColor(R.color.ColorTextLabel));
                    sSign = "-";
                } else if (totalPayedIn == totalPayedOut) {
                    totalPayed = totalPayedOut - totalPayedIn;
                    String summaryCounted = nfMoney.format(totalPayed);
                    count.setText("" + summaryCounted);
                    count.setTextColor(getResources().getColor(R.color.ColorTextLabel));
                    sSign = "";
                }

            }
        }

        // The progress dialog cannot be dismissed by the user; onPostExecute closes it.
        final ProgressDialog pd = new ProgressDialog(this);

        AsyncTask<String, Void, ItemRecordAdapterData[]> asyncTask = new AsyncTask<String, Void, ItemRecordAdapterData[]>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (!pd.isShowing()) {
                    pd.setCancelable(false);
                    pd.setMessage(getString(R.string.wait));
                    pd.show();
                }
            }

            // Runs the per-row calculations, on the UI thread (see execute below), as they read the
            // period fields and the database that the UI thread changes and closes. Each row
            // queries the database once per day or month, using the cursor and those fields.
            @Override
            protected ItemRecordAdapterData[] doInBackground(String... strings) {
                return getItemsFromCursor(c, true);
            }

            // Runs back on the UI thread. It builds the page, keeps it for export, picks the slide
            // direction from style, and shows the page. It then trims the flipper to two children
            // and only then closes the cursor the background work used.
            @Override
            protected void onPostExecute(ItemRecordAdapterData[] itemRecordAdapterDatas) {
                View addedView = createViewForFlipper(itemRecordAdapterDatas);
                viewForExport = addedView;
                flipper.addView(addedView);
                if (pd.isShowing()) {
                    pd.dismiss();
                }

                if (AnimationStyle.LEFT.equals(style)) {
                    flipper.setInAnimation(GraphActivity.this, R.anim.in_from_left);
                    flipper.setOutAnimation(GraphActivity.this, R.anim.out_to_right);
                } else if (AnimationStyle.RIGHT.equals(style)) {
                    flipper.setInAnimation(GraphActivity.this, R.anim.in_from_right);
                    flipper.setOutAnimation(GraphActivity.this, R.anim.out_to_left);
                } else {
                    flipper.setInAnimation(null);
                    flipper.setOutAnimation(null);
                }
                flipper.showNext();
                // Removing index 0 drops the oldest page once a third has been added, which leaves
                // the previous page available for the out-animation.
                if (flipper.getChildCount() > 2)
                    flipper.removeViewAt(0);

                c.close();
            }
        };

        asyncTask.executeOnExecutor(Runnable::run, "");
    }

    /**
     * Left arrow: step one month or year back, update the save* strings and the label, then reload
     * sliding in from the left. The content description is chosen once, from monthOrYear at the
     * time this method runs.
     */
    public void addButtonLeftListener() {
        ImageButton lbutton = findViewById(R.id.left_cat_button);
        if (monthOrYear == 1) {
            lbutton.setContentDescription(getString(R.string.to_left_year));
        } else {
            lbutton.setContentDescription(getString(R.string.to_left));
        }
        lbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (monthOrYear == 1) {
                    calendarYear.add(Calendar.YEAR, -1);
                    saveYear = sdfYear.format(calendarYear.getTime());
                    saveYearForDB = sdfYearForDB.format(calendarYear.getTime());
                    dateHelper = calendarYear.getTime();
                    text_date.setText(saveYear);
                } else {
                    calendarMonth.add(Calendar.MONTH, -1);
                    saveMonth = sdfMonth.format(calendarMonth.getTime());
                    saveMonthForDB = sdfMonthForDB.format(calendarMonth.getTime());
                    dateHelper = calendarMonth.getTime();
                    String dateShowing = sdfShowingMonth.format(calendarMonth.getTime());
                    text_date.setText(dateShowing);
                }
                changeData(categoryUserId, AnimationStyle.LEFT);
            }
        });
        lbutton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (monthOrYear == 1) {
                    ToastCustom.getCustomToast(GraphActivity.this, R.string.to_left_year);
                } else {
                    ToastCustom.getCustomToast(GraphActivity.this, R.string.to_left);
                }
                return true;
            }
        });
    }

    /**
     * Right arrow: same as the left arrow, but one month or year forward, sliding in from the
     * right.
     */
    public void addButtonRightListener() {
        ImageButton rbutton = findViewById(R.id.right_cat_button);
        if (monthOrYear == 1) {
            rbutton.setContentDescription(getString(R.string.to_right_year));
        } else {
            rbutton.setContentDescription(getString(R.string.to_right));
        }
        rbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (monthOrYear == 1) {
                    calendarYear.add(Calendar.YEAR, 1);
                    saveYear = sdfYear.format(calendarYear.getTime());
                    saveYearForDB = sdfYearForDB.format(calendarYear.getTime());
                    dateHelper = calendarYear.getTime();
                    text_date.setText(saveYear);
                } else {
                    calendarMonth.add(Calendar.MONTH, 1);
                    saveMonth = sdfMonth.format(calendarMonth.getTime());
                    saveMonthForDB = sdfMonthForDB.format(calendarMonth.getTime());
                    dateHelper = calendarMonth.getTime();
                    String dateShowing = sdfShowingMonth.format(calendarMonth.getTime());
                    text_date.setText(dateShowing);
                }
                changeData(categoryUserId, AnimationStyle.RIGHT);
            }
        });
        rbutton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (monthOrYear == 1) {
                    ToastCustom.getCustomToast(GraphActivity.this, R.string.to_right_year);
                } else {
                    ToastCustom.getCustomToast(GraphActivity.this, R.string.to_right);
                }
                return true;
            }
        });
    }

    /**
     * Fills the wallet spinner with a prompt at position 0 followed by the accounts. It resets the
     * period settings to the active account, sets activeAccount to "%", and selects the prompt.
     * onItemSelected treats position 0 as all wallets and reloads only if a wallet had been
     * chosen, so this reset does not trigger a second refresh by itself.
     */
    private void loadWalletsSpinnerData() {
        // database handler
        dbManager.open();
        List<String> lables = dbManager.spinAccounts();

        // Add text to spinner
        lables.add(0, getString(R.string.choose_wallet));

        if (lables.isEmpty()) {
            new AlertDialog.Builder(this).
                    setTitle(R.string.no_category).
                    setMessage(R.string.no_category_alert).setCancelable(false).
                    setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            Intent intent = new Intent(GraphActivity.this, CategoriesActivity.class);
                            startActivity(intent);
                        }
                    }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            })
                    .show();
        } else {
            String temp = lables.get(0);

            activeAccount = dbManager.getActiveAccount();
            accountPeriodDay = dbManager.getActiveAccountDay();
            accountPeriodMonth = dbManager.getActiveAccountMonth();
            mainCurrency = dbManager.getActiveAccountCurrency();
            activeAccount = "%";

            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, lables) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View mView = super.getDropDownView(position, null, parent);

                    if (position == -1) {
                        mView.setBackgroundColor(getResources().getColor(R.color.ColorBackgroundSpinner));
                    } else {
                        mView.setBackgroundResource(R.drawable.selector_listview_primary);
                    }
                    return mView;
                }
            };

            // Drop down layout style - list view
            dataAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);

            // attaching data adapter to spinner
            walletSpinner.setAdapter(dataAdapter);
            walletSpinner.setSelection(dataAdapter.getPosition(temp));
        }
    }

    /**
     * Category spinner for the current direction (categoryInOut). When own transfers are shown and
     * category "A" is not hidden, its name goes first; the prompt is then inserted above it at
     * position 0. categoryUserId is reset to "%".
     */
    private void loadCategorySpinnerData() {
        // database handler
        dbManager.open();
        List<String> lables1 = dbManager.spinCategories(categoryInOut);
        String showOwnName = dbManager.getCategoryName("A");
        String hidden = dbManager.getCategoryHidden("A");
        if (checkShowOwn.equals("1") && !hidden.equals("1"))
            lables1.add(0, showOwnName);

        // Add text to spinner
        lables1.add(0, getString(R.string.choose_category));

        if (lables1.isEmpty()) {
            new AlertDialog.Builder(this).
                    setTitle(R.string.no_category).
                    setMessage(R.string.no_category_alert).setCancelable(false).
                    setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            Intent intent = new Intent(GraphActivity.this, CategoriesActivity.class);
                            startActivity(intent);
                        }
                    }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            })
                    .show();
        } else {
            String temp1 = lables1.get(0);

            categoryUserId = "%";

            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables1) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View mView = super.getDropDownView(position, null, parent);

                    if (position == -1) {
                        mView.setBackgroundColor(getResources().getColor(R.color.ColorBackgroundSpinner));
                    } else {
                        mView.setBackgroundResource(R.drawable.selector_listview_primary);
                    }
                    return mView;
                }
            };

            // Drop down layout style - list view
            dataAdapter1.setDropDownViewResource(R.layout.item_spinner_dropdown);

            // attaching data adapter to spinner
            categorySpinner.setAdapter(dataAdapter1);
            categorySpinner.setSelection(dataAdapter1.getPosition(temp1));
        }
    }

    /**
     * Payment-type spinner: the prompt at position 0, then the types; typeUserId is reset to "%".
     */
    private void loadTypesSpinnerData() {
        // database handler
        dbManager.open();
        List<String> lables2 = dbManager.spinTypes();

        // Add text to spinner
        lables2.add(0, getString(R.string.choose_type));

        if (lables2.isEmpty()) {
            new AlertDialog.Builder(this).
                    setTitle(R.string.no_type).
                    setMessage(R.string.no_type_alert).setCancelable(false).
                    setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            Intent intent = new Intent(GraphActivity.this, TypesActivity.class);
                            startActivity(intent);
                        }
                    }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            })
                    .show();
        } else {
            String temp2 = lables2.get(0);

            typeUserId = "%";

            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables2) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View mView = super.getDropDownView(position, null, parent);

                    if (position == -1) {
                        mView.setBackgroundColor(getResources().getColor(R.color.ColorBackgroundSpinner));
                    } else {
                        mView.setBackgroundResource(R.drawable.selector_listview_primary);
                    }
                    return mView;
                }
            };

            // Drop down layout style - list view
            dataAdapter2.setDropDownViewResource(R.layout.item_spinner_dropdown);

            // attaching data adapter to spinner
            typeSpinner.setAdapter(dataAdapter2);
            typeSpinner.setSelection(dataAdapter2.getPosition(temp2));
        }
    }

    /**
     * Dispatches by spinner id. Position 0 is each spinner's prompt and clears that filter,
     * reloading only if a filter had been set. Any other position looks the id up by the shown
     * name and reloads. The database is opened first because onStop or an earlier step may have
     * closed it.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {
            case R.id.wallets_spinner:
                String item = parent.getItemAtPosition(position).toString();
                dbManager.open();
                if (position == 0) {
                    String tempActiveAccountCheck = activeAccount;
                    if (!tempActiveAccountCheck.equals("%")) {
                        activeAccount = dbManager.getActiveAccount();
                        accountPeriodDay = dbManager.getActiveAccountDay();
                        accountPeriodMonth = dbManager.getActiveAccountMonth();
                        mainCurrency = dbManager.getActiveAccountCurrency();
                        activeAccount = "%";
                        changeData(categoryUserId, null);
                    }
                } else {
                    // Choosing a wallet also switches the period start and the currency to that
                    // account's settings.
                    activeAccount = dbManager.getAccountUserId(item);
                    accountPeriodDay = dbManager.getAccountDay(activeAccount);
                    accountPeriodMonth = dbManager.getAccountMonth(activeAccount);
                    mainCurrency = dbManager.getAccountCurrency(activeAccount);
                    changeData(categoryUserId, null);
                }
                break;

            case R.id.categories_spinner:
                String item1 = parent.getItemAtPosition(position).toString();
                dbManager.open();
                if (position == 0) {
                    showHeader = 0;
                    String tempCategoryUserId = categoryUserId;
                    if (!tempCategoryUserId.equals("%")) {
                        categoryUserId = "%";
                        changeData(categoryUserId, null);
                    }
                } else {
                    // The name is looked up for the current direction first and then for "0", "1"
                    // and "2", and the first non-empty id is kept. Choosing a category hides the
                    // pie header.
                    categoryUserId = dbManager.getCategoryUserIdFromName(item1, categoryInOut);
                    if (categoryUserId == null || categoryUserId.isEmpty())
                        categoryUserId = dbManager.getCategoryUserIdFromName(item1, "0");
                    if (categoryUserId == null || categoryUserId.isEmpty())
                        categoryUserId = dbManager.getCategoryUserIdFromName(item1, "1");
                    if (categoryUserId == null || categoryUserId.isEmpty())
                        categoryUserId = dbManager.getCategoryUserIdFromName(item1, "2");

                    showHeader = 1;
                    changeData(categoryUserId, null);
                }
                break;

            case R.id.types_spinner:
                String item2 = parent.getItemAtPosition(position).toString();
                dbManager.open();
                if (position == 0) {
                    String tempTypeUserIdCheck = typeUserId;
                    if (!tempTypeUserIdCheck.equals("%")) {
                        typeUserId = "%";
                        changeData(categoryUserId, null);
                    }
                } else {
                    typeUserId = dbManager.getTypeUserId(item2);
                    changeData(categoryUserId, null);
                }
                break;
        }
    }

    // take screen shot
    private Bitmap takeScreenshot(RelativeLayout view) {
        // Stacks the children of cat_layout top to bottom into one white-backed bitmap as wide as
        // the layout. The flipper is replaced by a full-length render of the current ListView, so
        // rows below the screen are included; children with zero width or height are skipped.
        // heightForExport is reset here and summed by the helpers, so it equals the total height
        // drawn.
        Bitmap b2 = null;

        int childCount = view.getChildCount();
        Log.e("childCount", "==>" + childCount);
        List<Bitmap> bitmapList = new ArrayList<Bitmap>();
        heightForExport = 0;
        for (int i = 0; i < childCount; i++) {
            View child = view.getChildAt(i);
            if (child instanceof ViewFlipper && viewForExport instanceof ListView) {
                bitmapList.add(getListViewBitmap((ListView) viewForExport));
            } else if (child.getWidth() > 0 && child.getHeight() > 0) {
                bitmapList.add(getBitmapFromView(child));
            }
        }

        b2 = Bitmap.createBitmap(view.getMeasuredWidth(), heightForExport, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b2);
        canvas.drawColor(Color.WHITE);
        Paint mPaint = new Paint();

        for (int index = 0, height = 0; index < bitmapList.size(); index++) {

            Bitmap item = bitmapList.get(index);

            canvas.drawBitmap(item, 0, height, mPaint);

            height = height + item.getHeight();
        }

        return b2;
    }

    /**
     * Renders every adapter item, measured at the list's width with unbounded height and then laid
     * out, and stacks their drawing caches on a white bitmap. Items are taken from the adapter
     * rather than from the screen, so off-screen rows are included. Each item's height is also
     * added to heightForExport.
     */
    public Bitmap getListViewBitmap(ListView listView) {
        List<Bitmap> bitmapList = new ArrayList<Bitmap>();
        ListAdapter adapter = listView.getAdapter();
        int itemscount = adapter.getCount();
        int allItemsHeight = 0;

        for (int i = 0; i < itemscount; i++) {
            View childView = adapter.getView(i, null, listView);
            childView.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());
            heightForExport += childView.getMeasuredHeight();
            childView.setDrawingCacheEnabled(true);
            childView.buildDrawingCache();
            bitmapList.add(childView.getDrawingCache());
            allItemsHeight += childView.getMeasuredHeight();
        }

        Bitmap bigBitmap = Bitmap.createBitmap(listView.getMeasuredWidth(), allItemsHeight, Bitmap.Config.ARGB_8888);
        Canvas bigCanvas = new Canvas(bigBitmap);
        bigCanvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        int iHeight = 0;
        for (int i = 0; i < bitmapList.size(); i++) {
            Bitmap bmp = bitmapList.get(i);
            bigCanvas.drawBitmap(bmp, 0, iHeight, paint);
            iHeight += bmp.getHeight();
        }
        return bigBitmap;
    }

    /**
     * Draws a laid-out view at its current size onto a new bitmap, painting its background first
     * or white when it has none, and adds its height to heightForExport.
     */
    public Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        heightForExport += view.getHeight();
        Canvas canvas = new Canvas(bitmap);
        Drawable backgroundDrawable = view.getBackground();
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);

        return bitmap;
    }

    /**
     * Names the image after the shown month or year. On API 30 and above, the stored document URI
     * is reused only if it was created for this same file name; otherwise a new document is
     * requested with request code 7. Below that, the file goes into a folder under the external
     * storage root, which is created if missing.
     */
    public void exportLayout() {
        String fileName;
        if (monthOrYear == 1) {
            fileName = "vopo.easyhomefinance_" + saveYear + ".png";
        } else {
            fileName = "vopo.easyhomefinance_" + saveMonth + ".png";
        }
        fileNameShare = fileName;
        fileType = "image/*";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (pngUri != null && savedPngFileName.equals(fileNameShare)) {
                performExportLayout(null);
            } else {
                writeStorageAccessFrameworkFile(7, fileType);
            }
        } else {
            File file;
            File rootfile = Environment.getExternalStorageDirectory();
            file = new File(rootfile.getAbsolutePath() + "/vopo.easyhomefinance");
            if (!file.isDirectory()) {
                file.mkdirs();
            }

            performExportLayout(new File(file, fileName));
        }
    }

    /**
     * Writes the screenshot as a PNG, either through the stored document URI on API 30+ or to the
     * given file, then offers a share action on a snackbar. The quality argument 10 is ignored for
     * lossless PNG. On failure, the API 30+ path forgets pngUri so the next export asks for a new
     * document.
     */
    public void performExportLayout(File file) {
        RelativeLayout relativeLayout = findViewById(R.id.cat_layout);

        Bitmap bitmap = takeScreenshot(relativeLayout);

        ParcelFileDescriptor pfd = null;
        FileOutputStream fos = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                pfd = getContentResolver().openFileDescriptor(pngUri, "wt");
                fos = new FileOutputStream(pfd.getFileDescriptor());
            } else {
                fos = new FileOutputStream(file);
            }

            bitmap.compress(Bitmap.CompressFormat.PNG, 10, fos);

            // Recycling after compress frees the pixels once the PNG has been written to the
            // stream.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            fos.flush();
            fos.close();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                pfd.close();
            }

            String textToast;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On API 30+, fileToShare is cleared because sharing then goes through the
                // document URI passed to MyShareListener.
                fileToShare = null;
                textToast = getString(R.string.exported_toast_download) + " " + pngUri.getLastPathSegment();
            } else {
                fileToShare = file;
                textToast = getString(R.string.exported_toast);
            }

            Snackbar snackbar = Snackbar.make(relativeLayout,
                    textToast,
                    Snackbar.LENGTH_LONG);
            View snackbarView = snackbar.getView();
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            textView.setMaxLines(3);
            snackbar.setAction(R.string.share_action, new MyShareListener(pngUri));
            snackbar.show();

        } catch (FileNotFoundException e) {
            e.printStackTrace();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                pngUri = null;
                ToastCustom.getCustomToast(GraphActivity.this, R.string.failed_toast_try_again);
            } else {
                ToastCustom.getCustomToast(GraphActivity.this, R.string.failed_toast);
            }

        } catch (IOException e) {
            e.printStackTrace();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                pngUri = null;
                ToastCustom.getCustomToast(GraphActivity.this, R.string.failed_toast_try_again);
            } else {
                ToastCustom.getCustomToast(GraphActivity.this, R.string.failed_toast);
            }

        } finally {
            // Closes what a failed write left open; closing again after success does nothing.
            try {
                if (fos != null) fos.close();
                if (pfd != null) pfd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the system create-document picker with the file name pre-filled; the chosen URI
     * arrives in onActivityResult under requestCode.
     */
    private void writeStorageAccessFrameworkFile(int requestCode, String fileTypePut) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(fileTypePut);
        intent.putExtra(Intent.EXTRA_TITLE, fileNameShare);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Request code 7 stores the picked document URI and takes a persistable grant for the
     * read/write flags the result carries, so the URI remains usable later. It records the file
     * name in preferences and the URI in the DB parameter that onCreate reads, then writes the
     * image. A null data intent, as on cancel, does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Uri uriForSave;

        switch (requestCode) {
            // export to image
            case 7:
                if (data != null) {
                    uriForSave = data.getData();

                    pngUri = uriForSave;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // Only the read and write bits of the result flags are kept for
                        // takePersistableUriPermission.
                        int takeFlags = (data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                        getContentResolver().takePersistableUriPermission(pngUri, takeFlags);
                    }

                    savedPngFileName = fileNameShare;
                    mEditor = mSharedPreferences.edit();
                    mEditor.putString("export_png_file_name", fileNameShare);
                    mEditor.apply();

                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_URI_EXPORT_PNG", pngUri.toString());

                    performExportLayout(null);

                    dbManager.close();
                }
                break;
        }
    }

    /**
     * Request code 25 comes from the export button: export on grant; on denial or an empty result,
     * show a failure toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 25: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, export the image
                    exportLayout();

                } else {
                    // permission denied
                    ToastCustom.getCustomToast(GraphActivity.this, R.string.failed_permissions);
                }
            }
        }
    }

    /**
     * The menu icons mirror the restored modes: the calendar icon for year or month view, and a
     * minus, plus or both-signs icon for inOrOut 2, 1 or 0.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_graph, menu);

        MenuItem calendarItem = menu.findItem(R.id.change_calendar);
        if (monthOrYear == 1) {
            calendarItem.setIcon(getResources().getDrawable(R.drawable.ic_event_white_24dp));
        } else {
            calendarItem.setIcon(getResources().getDrawable(R.drawable.ic_event_note_white_24dp));
        }

        MenuItem inOutItem = menu.findItem(R.id.in_out_items);
        if (inOrOut == 2) {
            inOutItem.setIcon(getResources().getDrawable(R.drawable.ic_remove_circle_outline_white_24dp));
        } else if (inOrOut == 1) {
            inOutItem.setIcon(getResources().getDrawable(R.drawable.ic_add_circle_outline_white_24dp));
        } else {
            inOutItem.setIcon(getResources().getDrawable(R.drawable.ic_exposure_white_24dp));
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Opening the filter bar loads the three spinners. Closing it sets showHeader back to 0.
        // Only if some filter was set does it also reset all filters to "%", restore categoryInOut
        // from inOrOut, reload the spinners and refresh.
        if (itemId == R.id.filter_items) {
            if (filterOrNot == 0) {
                spinnersLayout.setVisibility(View.VISIBLE);
                filterOrNot = 1;
                item.setIcon(getResources().getDrawable(R.drawable.ic_keyboard_return_white_24dp));
                item.setTitle(R.string.cancel_filter);
                loadWalletsSpinnerData();
                loadCategorySpinnerData();
                loadTypesSpinnerData();
            } else {
                spinnersLayout.setVisibility(View.GONE);
                filterOrNot = 0;
                showHeader = 0;
                item.setIcon(getResources().getDrawable(R.drawable.ic_filter_list_white_24dp));
                item.setTitle(R.string.choose_filter);
                if (!categoryUserId.equals("%") || !typeUserId.equals("%") || !activeAccount.equals("%")) {
                    categoryUserId = "%";
                    typeUserId = "%";
                    activeAccount = "%";
                    if (inOrOut == 2) {
                        categoryInOut = "0";
                    } else if (inOrOut == 1) {
                        categoryInOut = "1";
                    } else {
                        categoryInOut = "%";
                    }
                    loadWalletsSpinnerData();
                    loadCategorySpinnerData();
                    loadTypesSpinnerData();
                    changeData(categoryUserId, null);
                }
            }
        } else if (itemId == R.id.in_out_items) {
            // cycle: all -> outcome -> income -> all
            if (inOrOut == 0) {
                // Each mode is persisted under set_in_out_chart_filter so that onCreate restores
                // it.
                inOrOut = 2;
                item.setIcon(getResources().getDrawable(R.drawable.ic_remove_circle_outline_white_24dp));
                categoryInOut = "0";
                mEditor = mSharedPreferences.edit();
                mEditor.putInt("set_in_out_chart_filter", 2);
                mEditor.apply();
            } else if (inOrOut == 2) {
                inOrOut = 1;
                item.setIcon(getResources().getDrawable(R.drawable.ic_add_circle_outline_white_24dp));
                categoryInOut = "1";
                mEditor = mSharedPreferences.edit();
                mEditor.putInt("set_in_out_chart_filter", 1);
                mEditor.apply();
            } else {
                inOrOut = 0;
                item.setIcon(getResources().getDrawable(R.drawable.ic_exposure_white_24dp));
                categoryInOut = "%";
                mEditor = mSharedPreferences.edit();
                mEditor.putInt("set_in_out_chart_filter", 0);
                mEditor.apply();
            }
            // The category list depends on categoryInOut, so it is reloaded; the current
            // categoryUserId is kept for the refresh.
            loadCategorySpinnerData();
            changeData(categoryUserId, null);
        } else if (itemId == R.id.change_calendar) {
            // The month/year toggle is persisted. setCurrentDate must run before changeData so
            // that saveMonthForDB or saveYearForDB matches the new mode.
            if (monthOrYear == 0) {
                monthOrYear = 1;
                item.setIcon(getResources().getDrawable(R.drawable.ic_event_white_24dp));
                mEditor = mSharedPreferences.edit();
                mEditor.putBoolean("set_yearly_chart", true);
                mEditor.apply();
            } else {
                monthOrYear = 0;
                item.setIcon(getResources().getDrawable(R.drawable.ic_event_note_white_24dp));
                mEditor = mSharedPreferences.edit();
                mEditor.putBoolean("set_yearly_chart", false);
                mEditor.apply();
            }
            setCurrentDate();
            changeData(categoryUserId, null);
        }

        return super.onOptionsItemSelected(item);
    }

    // Graph View Gesture Detector
    class GraphViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
        /**
         * A mostly horizontal fling changes the period. A finger moving left fast enough goes
         * forward sliding in from the right: e1.x 400 to e2.x 200 is 200 px, more than 120, so
         * with |velocityX| above 200 it counts. Moving right goes back. Any exception, such as a
         * null start event, is swallowed, and false is always returned.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            try {
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return false;
                // right to left swipe
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

                    if (monthOrYear == 1) {
                        calendarYear.add(Calendar.YEAR, 1);
                        saveYear = sdfYear.format(calendarYear.getTime());
                        saveYearForDB = sdfYearForDB.format(calendarYear.getTime());
                        dateHelper = calendarYear.getTime();
                        text_date.setText(saveYear);
                    } else {
                        calendarMonth.add(Calendar.MONTH, 1);
                        saveMonth = sdfMonth.format(calendarMonth.getTime());
                        saveMonthForDB = sdfMonthForDB.format(calendarMonth.getTime());
                        dateHelper = calendarMonth.getTime();
                        String dateShowing = sdfShowingMonth.format(calendarMonth.getTime());
                        text_date.setText(dateShowing);
                    }
                    changeData(categoryUserId, AnimationStyle.RIGHT);

                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

                    if (monthOrYear == 1) {
                        calendarYear.add(Calendar.YEAR, -1);
                        saveYear = sdfYear.format(calendarYear.getTime());
                        saveYearForDB = sdfYearForDB.format(calendarYear.getTime());
                        dateHelper = calendarYear.getTime();
                        text_date.setText(saveYear);
                    } else {
                        calendarMonth.add(Calendar.MONTH, -1);
                        saveMonth = sdfMonth.format(calendarMonth.getTime());
                        saveMonthForDB = sdfMonthForDB.format(calendarMonth.getTime());
                        dateHelper = calendarMonth.getTime();
                        String dateShowing = sdfShowingMonth.format(calendarMonth.getTime());
                        text_date.setText(dateShowing);
                    }
                    changeData(categoryUserId, AnimationStyle.LEFT);
                }
            } catch (Exception e) {
                // nothing
            }
            return false;
        }
    }

    /**
     * Builds one category row: the category's colour, icon and name, its period total with a sign,
     * a bar chart of per-day or per-month sums with an average line, and axis labels for the
     * period. Each getView call runs several database queries using the activity's period and
     * filter fields.
     */
    public class MyItemListAdapter extends ArrayAdapter<ItemRecordAdapterData> {
        Context context;

        public MyItemListAdapter(Context context, List<ItemRecordAdapterData> items) {
            super(context, R.layout.item_graph, items);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater;
            ViewHolder holder;
            View row = convertView;

            // A new row is inflated only when no recycled view is given. The currency display and
            // coin tint are set once, here, so they follow the mainCurrency and theme in effect
            // when the row was created.
            if (row == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.item_graph, parent, false);
                holder = new ViewHolder();

                holder.barChart = row.findViewById(R.id.chart);
                holder.barChart.setVisibility(View.VISIBLE);
                holder.imageCategory = row.findViewById(R.id.image01);
                holder.titleCategory = row.findViewById(R.id.title01);
                holder.coinsImageView = row.findViewById(R.id.coins);
                holder.currencyTextView = row.findViewById(R.id.currency_unit);
                holder.numbTextView = row.findViewById(R.id.summary_category);
                holder.averageValueTextView = row.findViewById(R.id.average_value);

                if (mainCurrency != null && !mainCurrency.isEmpty()) {
                    holder.coinsImageView.setVisibility(View.GONE);
                    holder.currencyTextView.setVisibility(View.VISIBLE);
                    holder.currencyTextView.setText(mainCurrency);
                } else {
                    holder.coinsImageView.setVisibility(View.VISIBLE);
                    // The coin icon's tint follows the same theme rule as onCreate: tinted for
                    // dark or system night mode, untinted for light.
                    if (checkStyle.equals("2")) {
                        switch (GraphActivity.this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                            case Configuration.UI_MODE_NIGHT_YES:
                                holder.coinsImageView.setColorFilter(context.getResources().getColor(R.color.ColorDrawerPressed), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case Configuration.UI_MODE_NIGHT_NO:
                                holder.coinsImageView.setColorFilter(null);
                                break;
                            default:
                                holder.coinsImageView.setColorFilter(null);
                                break;
                        }
                    } else if (checkStyle.equals("0")) {
                        holder.coinsImageView.setColorFilter(null);
                    } else {
                        holder.coinsImageView.setColorFilter(context.getResources().getColor(R.color.ColorDrawerPressed), PorterDuff.Mode.SRC_ATOP);
                    }
                    holder.currencyTextView.setVisibility(View.GONE);
                }

                row.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ItemRecordAdapterData tempData = getItem(position);
            ItemRecord helper = tempData.item;

            String readoutString;

            String categoryId = helper.getGroupId();
            String typeTemp = helper.getInOut();

            dbManager.open();
            // check color and image
            DBColorAndImage colorImage = dbManager.checkCategoryColorAndImage(categoryId);

            // get name
            String categoryString = dbManager.getCategoryName(categoryId);

            // calculate sum
            String sign;
            // Sum and sign depend on the row's direction. "1" is an income total shown with "+";
            // "0" is an outcome total, negated and shown with "-". "2" reads both directions and
            // shows income with "+" in income-only mode, the negated outcome with "-" in
            // outcome-only mode, or the net otherwise. Example for "2" in both-direction mode:
            // income 200 and outcome 150 give 200 - 150 = 50 with "+".
            double sumOfCategory;
            double incomeOfCategory;
            if (!typeTemp.equals("0")) {
                if (typeTemp.equals("1")) {
                    holder.barChart.setVisibility(View.VISIBLE);
                    if (checkShowOwn.equals("0")) {
                        sumOfCategory = dbManager.getTotalPayedForCategoryChartWithoutOwn(dateFirstForAccount, dateLastForAccount, categoryId, typeTemp, activeAccount,
                                mainCurrency, GraphActivity.this.typeUserId);
                    } else {
                        sumOfCategory = dbManager.countAccountsAndSumForChart(dateFirstForAccount, dateLastForAccount, categoryId, typeTemp, activeAccount,
                                mainCurrency, GraphActivity.this.typeUserId);
                    }
                    sign = "+";
                } else {
                    if (checkShowOwn.equals("0")) {
                        incomeOfCategory = dbManager.getTotalPayedForCategoryChartWithoutOwn(dateFirstForAccount, dateLastForAccount, categoryId, "1", activeAccount,
                                mainCurrency, GraphActivity.this.typeUserId);
                        sumOfCategory = dbManager.getTotalPayedForCategoryChartWithoutOwn(dateFirstForAccount, dateLastForAccount, categoryId, "0", activeAccount,
                                mainCurrency, GraphActivity.this.typeUserId);
                    } else {
                        incomeOfCategory = dbManager.countAccountsAndSumForChart(dateFirstForAccount, dateLastForAccount, categoryId, "1", activeAccount,
                                mainCurrency, GraphActivity.this.typeUserId);
                        sumOfCategory = dbManager.countAccountsAndSumForChart(dateFirstForAccount, dateLastForAccount, categoryId, "0", activeAccount,
                                mainCurrency, GraphActivity.this.typeUserId);
                    }
                    if (sumOfCategory != 0) {
                        sumOfCategory = sumOfCategory * -1;
                    }

                    if (typeTemp.equals("2") && inOrOut == 1) {
                        holder.barChart.setVisibility(View.VISIBLE);
                        sign = "+";
                        sumOfCategory = incomeOfCategory;
                    } else if (typeTemp.equals("2") && inOrOut == 2) {
                        holder.barChart.setVisibility(View.VISIBLE);
                        sign = "-";
                    } else {
                        sumOfCategory = incomeOfCategory + sumOfCategory;
                        // In that net case, the bar chart is hidden when all wallets are shown.
                        if (typeTemp.equals("2") && activeAccount.equals("%")) {
                            holder.barChart.setVisibility(View.GONE);
                        } else {
                            holder.barChart.setVisibility(View.VISIBLE);
                        }
                        if (sumOfCategory < 0) {
                            sign = "-";
                        } else {
                            sign = "+";
                        }
                    }
                }
            } else {
                holder.barChart.setVisibility(View.VISIBLE);
                if (checkShowOwn.equals("0")) {
                    sumOfCategory = dbManager.getTotalPayedForCategoryChartWithoutOwn(dateFirstForAccount, dateLastForAccount, categoryId, typeTemp, activeAccount,
                            mainCurrency, GraphActivity.this.typeUserId);
                } else {
                    sumOfCategory = dbManager.countAccountsAndSumForChart(dateFirstForAccount, dateLastForAccount, categoryId, typeTemp, activeAccount,
                            mainCurrency, GraphActivity.this.typeUserId);
                }
                if (sumOfCategory != 0) {
                    sumOfCategory = sumOfCategory * -1;
                }
                sign = "-";
            }

            readoutString = nfMoney.format(sumOfCategory);

            // set colour
            int categoryColorTemp, categoryImageColorTemp;
            String categoryColor = colorImage.color;
            String categoryImageColor = colorImage.imageColor;
            if (categoryColor != null && !categoryColor.isEmpty()) {
                try {
                    categoryColorTemp = Color.parseColor(categoryColor);
                } catch (IllegalArgumentException exception) {
                    categoryColorTemp = ResourcesCompat.getColor(getResources(), R.color.color02Transparent, null);
                }
            } else {
                categoryColorTemp = ResourcesCompat.getColor(getResources(), R.color.color02Transparent, null);
            }

            // mutate() gives this row its own background drawable, so colouring one row does not
            // recolour other rows that share the same drawable.
            Drawable colAlt = holder.imageCategory.getBackground().mutate();
            if (colAlt instanceof ShapeDrawable) {
                ((ShapeDrawable) colAlt).getPaint().setColor(categoryColorTemp);
            } else if (colAlt instanceof GradientDrawable) {
                ((GradientDrawable) colAlt).setColor(categoryColorTemp);
            } else if (colAlt instanceof ColorDrawable) {
                ((ColorDrawable) colAlt).setColor(categoryColorTemp);
            }

            // set image
            final String cat = colorImage.image;
            holder.imageCategory.setImageDrawable(null);

            // An icon id is loaded only when it is present and differs from the value excluded
            // here. IconHelper calls back when its data is ready, so the image may be set after
            // getView has returned.
            if (cat != null && !cat.isEmpty() && !cat.equals("123456")) {

                IconHelper.LoadCallback callback = new IconHelper.LoadCallback() {
                    @Override
                    public void onDataLoaded(IconHelper helper) {
                        holder.imageCategory.setImageDrawable(iconHelper.getIcon(Integer.parseInt(cat)).getDrawable(GraphActivity.this));
                    }
                };
                iconHelper.addLoadCallback(callback);

            }

            ImageViewCompat.setImageTintList(holder.imageCategory, ColorStateList.valueOf(colorForIcon));

            if (categoryImageColor != null && !categoryImageColor.isEmpty()) {
                try {
                    categoryImageColorTemp = Color.parseColor(categoryImageColor);
                } catch (IllegalArgumentException exception) {
                    categoryImageColorTemp = colorForIcon;
                }
            } else {
                categoryImageColorTemp = colorForIcon;
            }

            // This second tint replaces the first: the icon is tinted with the category's icon
            // colour when that parses, otherwise with colorForIcon.
            ImageViewCompat.setImageTintList(holder.imageCategory, ColorStateList.valueOf(categoryImageColorTemp));

            holder.titleCategory.setText(categoryString);

            // Income rows get the primary colour and a "+". "2" rows get the same when their net
            // is positive. All other rows keep the label colour and the number's own sign.
            if (typeTemp != null && !typeTemp.isEmpty() && typeTemp.equals("1")) {
                holder.numbTextView.setTextColor(colorPrimary);
                holder.numbTextView.setText("+" + readoutString);
            } else {
                holder.numbTextView.setTextColor(colorTextLabel);
                holder.numbTextView.setText(readoutString);
            }
            if (typeTemp != null && !typeTemp.isEmpty() && typeTemp.equals("2")) {
                if (sumOfCategory > 0) {
                    holder.numbTextView.setTextColor(colorPrimary);
                    holder.numbTextView.setText("+" + readoutString);
                } else {
                    holder.numbTextView.setTextColor(colorTextLabel);
                    holder.numbTextView.setText(readoutString);
                }
            }

            // set1 holds the non-zero bars. set2 holds one zero entry per slot and is hidden,
            // which keeps the x range at the full period even when trailing slots are empty.
            ArrayList<BarEntry> yValsCategory = tempData.yValsCategory;
            ArrayList<BarEntry> yValsDay = tempData.yValsHelper;
            BarDataSet set1 = new BarDataSet(yValsCategory, "Category");
            BarDataSet set2 = new BarDataSet(yValsDay, "Category");

            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            float toGranularity;
            float averageValue;
            if (monthOrYear == 1) {
                toGranularity = (float) monthsHelper;
                averageValue = (float) monthsHelperAverage;
            } else {
                toGranularity = (float) daysHelper;
                averageValue = (float) daysHelperAverage;
            }
            // readoutCategoryHelper counts empty slots. When it equals the slot count, for example
            // 30 of 30 days, the row has no bars and set1 is left out. Otherwise set1 is coloured
            // with the category colour, then the icon colour, then color00.
            if (tempData.readoutCategoryHelper != toGranularity) {
                dataSets.add(set1); // add the data sets
                int categoryColorTempForGraph;
                if (categoryColor != null && !categoryColor.isEmpty()) {
                    try {
                        categoryColorTempForGraph = Color.parseColor(categoryColor);
                    } catch (IllegalArgumentException exception) {
                        categoryColorTempForGraph = ResourcesCompat.getColor(getResources(), R.color.color00, null);
                    }
                } else if (categoryImageColor != null && !categoryImageColor.isEmpty()) {
                    try {
                        categoryColorTempForGraph = Color.parseColor(categoryImageColor);
                    } catch (IllegalArgumentException exception) {
                        categoryColorTempForGraph = ResourcesCompat.getColor(getResources(), R.color.color00, null);
                    }
                } else {
                    categoryColorTempForGraph = ResourcesCompat.getColor(getResources(), R.color.color00, null);
                }
                set1.setColor(categoryColorTempForGraph);
                set1.setValueTextColor(colorText);
            }

            Utils.init(getApplicationContext());

            dataSets.add(set2);

            set2.setVisible(false);

            BarData data = new BarData(dataSets);
            data.setBarWidth(0.9f); // set custom bar width

            holder.barChart.setData(data);

            holder.barChart.setNoDataTextColor(colorText);

            // graph
            YAxis leftAxis1 = holder.barChart.getAxisLeft();
            leftAxis1.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines

            // The average uses the magnitude of the sum; sign carries the direction.
            if (sumOfCategory < 0) {
                sumOfCategory = sumOfCategory * -1;
            }
            float averageCount;
            float averageCount7Days;
            float averageCountForDay;

            // Average per covered slot, drawn as a dashed limit line at that height. Example: 150
            // over a 30-day divisor is 5.00 a day.
            averageCount = (float) sumOfCategory / averageValue;

            if (monthOrYear == 1) {
                String sAverage = nfMoney.format(averageCount);
                holder.averageValueTextView.setText(sign + sAverage);
                float totalDays = (float) daysFromMonthsHelperAverage / 7;
                averageCount7Days = (float) sumOfCategory / totalDays;
                String sAverage7 = nfMoney.format(averageCount7Days);
                averageCountForDay = (float) sumOfCategory / daysFromMonthsHelperAverage;
                String sAverageDay = nfMoney.format(averageCountForDay);

                holder.averageValueTextView.setText(getString(R.string.average_label) + " " + sign + sAverage + " " + getString(R.string.average_for_month)
                        + ", " + sign + sAverage7 + " " + getString(R.string.average_for_week) + ", " + sign
                        + sAverageDay + " " + getString(R.string.average_for_day));
            } else {
                String sAverage = nfMoney.format(averageCount);
                holder.averageValueTextView.setText(getString(R.string.average_label) + " " + sign + sAverage + " " + getString(R.string.average_for_day));
            }

            LimitLine llXAxis = new LimitLine(averageCount, "");

            llXAxis.setLineColor(colorText);
            llXAxis.setLineWidth(1.5f);
            llXAxis.setTextColor(colorText);
            llXAxis.setTextSize(12f);

            llXAxis.enableDashedLine(10, 10, 0);

            leftAxis1.addLimitLine(llXAxis);
            leftAxis1.setValueFormatter(new MyYAxisValueFormatter());
            leftAxis1.setGranularity(1f);
            leftAxis1.setTextSize(12f);
            leftAxis1.setTextColor(colorText);
            leftAxis1.setDrawAxisLine(false);
            leftAxis1.setDrawGridLines(true);
            leftAxis1.setGridColor(getResources().getColor(R.color.ColorBackgroundSpinner));

            // The label arrays are sized to the slot counts from the last calculate call, and
            // calendarForGraph is set to the period start so labels can be counted from it.
            String[] xLablesDay;
            String[] xLablesMonth;
            xLablesDay = new String[daysHelper];
            xLablesMonth = new String[monthsHelper];
            try {
                calendarForGraph.setTime(sdfDayForDB.parse(dateFirstForAccount));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // change x labels in chart
            XAxis xAxis = holder.barChart.getXAxis();
            // Year labels use the month abbreviation in the default locale when the period starts
            // on the 1st. Otherwise each slot gets a "d.MMM - d.MMM" range, rotated 45 degrees; a
            // period starting on the 15th reads 15.Jan - 14.Feb. Month labels are day numbers
            // counted from the period start, so a period from the 15th reads 15, 16, … 14.
            if (monthOrYear == 1) {
                Calendar tempCal = Calendar.getInstance();
                Calendar tempCal2 = Calendar.getInstance();
                SimpleDateFormat formatMonth = new SimpleDateFormat("MMM");
                for (int i = 0; i < monthsHelper; i++) {
                    tempCal.setTime(calendarForGraph.getTime());
                    tempCal.add(Calendar.MONTH, i);
                    tempCal2.setTime(calendarForGraph.getTime());
                    tempCal2.add(Calendar.MONTH, i + 1);
                    tempCal2.add(Calendar.DAY_OF_MONTH, -1);
                    String tempFirstDayMonth = String.valueOf(tempCal.get(Calendar.DAY_OF_MONTH));
                    String tempLastDayMonth = String.valueOf(tempCal2.get(Calendar.DAY_OF_MONTH));
                    String tempNameFirstMonth = formatMonth.format(tempCal.getTime());
                    String tempNameLastMonth = formatMonth.format(tempCal2.getTime());

                    if (accountPeriodDay.equals("01")) {
                        xLablesMonth[i] = tempNameFirstMonth;
                    } else {
                        xLablesMonth[i] = tempFirstDayMonth + "." + tempNameFirstMonth + " - " + tempLastDayMonth + "." + tempNameLastMonth;
                    }
                }
                xAxis.setValueFormatter(new IndexAxisValueFormatter(xLablesMonth));
                if (!accountPeriodDay.equals("01")) {
                    xAxis.setLabelRotationAngle(45);
                }
            } else {
                Calendar tempCal = Calendar.getInstance();
                for (int i = 0; i < daysHelper; i++) {
                    tempCal.setTime(calendarForGraph.getTime());
                    tempCal.add(Calendar.DAY_OF_MONTH, i);
                    xLablesDay[i] = String.valueOf(tempCal.get(Calendar.DAY_OF_MONTH));
                }
                xAxis.setValueFormatter(new IndexAxisValueFormatter(xLablesDay));
            }

            xAxis.setGranularity(1f);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextSize(11f);
            xAxis.setTextColor(colorText);
            xAxis.setDrawAxisLine(false);
            xAxis.setDrawGridLines(true);
            xAxis.setGridColor(getResources().getColor(R.color.ColorBackgroundSpinner));


            // Only the left axis is drawn; the legend, grid background and description are turned
            // off.
            YAxis rightAxis = holder.barChart.getAxisRight();
            YAxis leftAxis = holder.barChart.getAxisLeft();
            rightAxis.setEnabled(false);
            leftAxis.setEnabled(true);

            Legend mLegend = holder.barChart.getLegend();
            mLegend.setEnabled(false);

            holder.barChart.setDrawGridBackground(false);
            holder.barChart.getDescription().setEnabled(false);
            holder.barChart.invalidate();

            return row;
        }
    }

    /**
     * Share action on the export snackbar. On API 30+ it shares the document URI; below that it
     * shares the written file through the FileProvider authority given here. The share is an
     * ACTION_SEND chooser carrying type, subject and text. If there is neither a stored file nor a
     * URI, it shows a failure toast.
     */
    public class MyShareListener implements View.OnClickListener {
        Uri documentUri;

        public MyShareListener(Uri documentUri) {
            this.documentUri = documentUri;
        }

        @Override
        public void onClick(View v) {
            Intent share = new Intent(Intent.ACTION_SEND);

            if ((fileToShare != null && fileToShare.exists()) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && documentUri != null)) {
                Uri uriForShare = null;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    uriForShare = documentUri;
                } else {
                    uriForShare = FileProvider.getUriForFile(GraphActivity.this, "vopo.easyhomefinance.fileprovider", fileToShare);
                }

                if (fileType != null && !fileType.isEmpty())
                    share.setType(fileType);
                else
                    share.setType("text/plain");

                if (fileNameShare != null && !fileNameShare.isEmpty()) {
                    share.putExtra(Intent.EXTRA_SUBJECT, fileNameShare);
                } else {
                    share.putExtra(Intent.EXTRA_SUBJECT, "EasyHomeFinanceExport");
                }

                share.putExtra(Intent.EXTRA_STREAM, uriForShare);
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));

                startActivity(Intent.createChooser(share, getString(R.string.share_file)));
            } else
                ToastCustom.getCustomToast(GraphActivity.this, R.string.failed_toast);
        }
    }

    /**
     * Per-row data: the record plus the bar entries that calculateMonth or calculateYear build for
     * it. readoutHelper stays 0, so yValsHelper holds only zero entries; readoutCategoryHelper
     * counts slots with no sum. Its calendars hide the activity field of the same name.
     */
    public class ItemRecordAdapterData {
        ItemRecord item;
        double readoutHelper = 0;
        double readoutCategoryHelper = 0;
        ArrayList<BarEntry> yValsCategory = new ArrayList<>();
        ArrayList<BarEntry> yValsHelper = new ArrayList<>();
        Calendar calendarForGraph = Calendar.getInstance();
        Calendar calendarLastForGraph = Calendar.getInstance();

        public ItemRecordAdapterData(ItemRecord item) {
            this.item = item;
        }

        /**
         * Fills one row in month mode: one slot per day of the period, each summed by sumarize,
         * plus daysHelperAverage and daysHelper. Each day costs at least two database calls, and
         * the bounds it reads come from setIntervalForAccount, which must have run first.
         */
        public void calculateMonth(String category, String userTypeId) {
            double temp1 = 0;
            calendarForGraph = Calendar.getInstance();
            calendarLastForGraph = Calendar.getInstance();
            Calendar calendarFirstTransRecord = Calendar.getInstance();
            Calendar calendarLastTransRecord = Calendar.getInstance();
            // If parsing fails, the affected calendar stays at the current time.
            try {
                calendarForGraph.setTime(sdfDayForDB.parse(dateFirstForAccount));
                calendarLastForGraph.setTime(sdfDayForDB.parse(dateLastForAccount));
                calendarFirstTransRecord.setTime(sdfDayForDB.parse(dateOfFirstRecord));
                calendarLastTransRecord.setTime(sdfDayForDB.parse(dateOfLastRecord));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Averaging span: it starts at the period start or the first record, whichever is
            // later. It ends at the period end unless the last record lies before that end, in
            // which case it ends today (without the +1) when today is between the last record and
            // the period end, or else at the last record. Example: period May 1–31, first record
            // earlier, last record May 20, today June 5: today is after the end, so the span is 30
            // + 1 = 31 days.
            Calendar calendarDateNow = Calendar.getInstance();
            calendarDateNow.set(Calendar.MILLISECOND, 0);
            calendarDateNow.set(Calendar.SECOND, 0);
            calendarDateNow.set(Calendar.MINUTE, 0);
            calendarDateNow.set(Calendar.HOUR_OF_DAY, 0);

            // check to the latest date
            if (calendarLastTransRecord.before(calendarLastForGraph)) {
                if (calendarDateNow.before(calendarLastForGraph) && calendarDateNow.after(calendarLastTransRecord)) {
                    if (calendarFirstTransRecord.before(calendarForGraph)) {
                        daysHelperAverage = (int) daysBetween(calendarForGraph, calendarDateNow);
                    } else {
                        daysHelperAverage = (int) daysBetween(calendarFirstTransRecord, calendarDateNow);
                    }
                } else if (calendarDateNow.after(calendarLastForGraph)) {
                    if (calendarFirstTransRecord.before(calendarForGraph)) {
                        daysHelperAverage = (int) daysBetween(calendarForGraph, calendarLastForGraph) + 1;
                    } else {
                        daysHelperAverage = (int) daysBetween(calendarFirstTransRecord, calendarLastForGraph) + 1;
                    }
                } else {
                    if (calendarFirstTransRecord.before(calendarForGraph)) {
                        daysHelperAverage = (int) daysBetween(calendarForGraph, calendarLastTransRecord) + 1;
                    } else {
                        daysHelperAverage = (int) daysBetween(calendarFirstTransRecord, calendarLastTransRecord) + 1;
                    }
                }
            } else {
                if (calendarFirstTransRecord.before(calendarForGraph)) {
                    daysHelperAverage = (int) daysBetween(calendarForGraph, calendarLastForGraph) + 1;
                } else {
                    daysHelperAverage = (int) daysBetween(calendarFirstTransRecord, calendarLastForGraph) + 1;
                }
            }

            // A zero span becomes 1, so the averages never divide by zero.
            if (daysHelperAverage == 0) {
                daysHelperAverage = 1;
            }

            // The slot count is inclusive: May 1 to May 31 gives 30 + 1 = 31 slots.
            daysHelper = (int) daysBetween(calendarForGraph, calendarLastForGraph);
            daysHelper++;

            piePlusPrice = 0;

            Calendar tempCal = Calendar.getInstance();
            for (int i = 0; i < daysHelper; i++) {
                tempCal.setTime(calendarForGraph.getTime());
                tempCal.add(Calendar.DAY_OF_MONTH, i);
                String date = sdfDayForDB.format(tempCal.getTime());
                // Month mode passes the day string and "%" for both range bounds, which sumarize
                // hands on to the month fetch.
                SumarizedData tempData = sumarize(date, "%", "%", category, userTypeId);
                temp1 = tempData.plusPrice;
                yValsHelper.add(new BarEntry((float) i, (float) readoutHelper));
                // Only non-zero days get a bar; each zero day adds one to readoutCategoryHelper
                // instead. The period sum builds up in piePlusPrice.
                if (temp1 != 0) {
                    yValsCategory.add(new BarEntry((float) i, (float) temp1));
                } else {
                    readoutCategoryHelper = readoutCategoryHelper + 1;
                    yValsCategory.trimToSize();
                }


                piePlusPrice = piePlusPrice + temp1;
            }
        }

        /**
         * Year counterpart of calculateMonth: twelve monthly slots from the period start, the
         * months and days covered for the averages, and the period sum in piePlusPrice.
         */
        public void calculateYear(String category, String userTypeId) {
            double temp1 = 0;
            calendarForGraph = Calendar.getInstance();
            calendarLastForGraph = Calendar.getInstance();
            Calendar calendarFirstTransRecord = Calendar.getInstance();
            Calendar calendarLastTransRecord = Calendar.getInstance();
            try {
                calendarForGraph.setTime(sdfDayForDB.parse(dateFirstForAccount));
                calendarLastForGraph.setTime(sdfDayForDB.parse(dateLastForAccount));
                calendarFirstTransRecord.setTime(sdfDayForDB.parse(dateOfFirstRecord));
                calendarLastTransRecord.setTime(sdfDayForDB.parse(dateOfLastRecord));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Same span rules as calculateMonth, but measured in months for the monthly average
            // and in days + 1 for the weekly and daily ones. Example: a full period 2024-04-15 to
            // 2025-04-14 with today after it gives 12 months and 364 + 1 = 365 days.
            Calendar calendarDateNow = Calendar.getInstance();
            calendarDateNow.set(Calendar.MILLISECOND, 0);
            calendarDateNow.set(Calendar.SECOND, 0);
            calendarDateNow.set(Calendar.MINUTE, 0);
            calendarDateNow.set(Calendar.HOUR, 0);

            // check to the latest date
            if (calendarLastTransRecord.before(calendarLastForGraph)) {
                if (calendarDateNow.before(calendarLastForGraph) && calendarDateNow.after(calendarLastTransRecord)) {
                    if (calendarFirstTransRecord.before(calendarForGraph)) {
                        monthsHelperAverage = (int) monthsBetween(calendarForGraph, calendarDateNow);
                        daysFromMonthsHelperAverage = (int) daysBetween(calendarForGraph, calendarDateNow) + 1;
                    } else {
                        monthsHelperAverage = (int) monthsBetween(calendarFirstTransRecord, calendarDateNow);
                        daysFromMonthsHelperAverage = (int) daysBetween(calendarFirstTransRecord, calendarDateNow) + 1;
                    }
                } else if (calendarDateNow.after(calendarLastForGraph)) {
                    if (calendarFirstTransRecord.before(calendarForGraph)) {
                        monthsHelperAverage = (int) monthsBetween(calendarForGraph, calendarLastForGraph);
                        daysFromMonthsHelperAverage = (int) daysBetween(calendarForGraph, calendarLastForGraph) + 1;
                    } else {
                        monthsHelperAverage = (int) monthsBetween(calendarFirstTransRecord, calendarLastForGraph);
                        daysFromMonthsHelperAverage = (int) daysBetween(calendarFirstTransRecord, calendarLastForGraph) + 1;
                    }

                } else {
                    if (calendarFirstTransRecord.before(calendarForGraph)) {
                        monthsHelperAverage = (int) monthsBetween(calendarForGraph, calendarLastTransRecord);
                        daysFromMonthsHelperAverage = (int) daysBetween(calendarForGraph, calendarLastTransRecord) + 1;
                    } else {
                        monthsHelperAverage = (int) monthsBetween(calendarFirstTransRecord, calendarLastTransRecord);
                        daysFromMonthsHelperAverage = (int) daysBetween(calendarFirstTransRecord, calendarLastTransRecord) + 1;
                    }
                }
            } else {
                if (calendarFirstTransRecord.before(calendarForGraph)) {
                    monthsHelperAverage = (int) monthsBetween(calendarForGraph, calendarLastForGraph);
                    daysFromMonthsHelperAverage = (int) daysBetween(calendarForGraph, calendarLastForGraph) + 1;
                } else {
                    monthsHelperAverage = (int) monthsBetween(calendarFirstTransRecord, calendarLastForGraph);
                    daysFromMonthsHelperAverage = (int) daysBetween(calendarFirstTransRecord, calendarLastForGraph) + 1;
                }
            }

            // Both divisors are raised to at least 1.
            if (monthsHelperAverage == 0) {
                monthsHelperAverage = 1;
            }

            if (daysFromMonthsHelperAverage == 0) {
                daysFromMonthsHelperAverage = 1;
            }

            piePlusPrice = 0;

            // Always twelve monthly slots, whatever the period.
            monthsHelper = 12;

            Calendar tempCal = Calendar.getInstance();
            Calendar tempCal2 = Calendar.getInstance();
            // Each slot runs from the start shifted by i months to the day before the start
            // shifted by i + 1 months. With start 2024-04-15, i = 0 gives 2024-04-15 to 2024-05-14
            // and i = 11 gives 2025-03-15 to 2025-04-14.
            for (int i = 0; i < monthsHelper; i++) {
                tempCal.setTime(calendarForGraph.getTime());
                tempCal.add(Calendar.MONTH, i);
                tempCal2.setTime(calendarForGraph.getTime());
                tempCal2.add(Calendar.MONTH, i + 1);
                tempCal2.add(Calendar.DAY_OF_MONTH, -1);
                String dayMonthFirst = sdfDayOnlyForDB.format(tempCal.getTime());
                String dayMonthLast = sdfDayOnlyForDB.format(tempCal2.getTime());
                String date = sdfMonthForDB.format(tempCal.getTime());
                String dateFirst = sdfMonthForDB.format(tempCal.getTime()) + "-" + dayMonthFirst;
                String dateLast = sdfMonthForDB.format(tempCal2.getTime()) + "-" + dayMonthLast;
                SumarizedData tempData = sumarize(date, dateFirst, dateLast, category, userTypeId);
                temp1 = tempData.plusPrice;
                yValsHelper.add(new BarEntry((float) i, (float) readoutHelper));
                // Months that sum to zero add one to readoutCategoryHelper instead of getting a
                // bar.
                if (temp1 != 0) {
                    yValsCategory.add(new BarEntry((float) i, (float) temp1));
                } else {
                    readoutCategoryHelper = readoutCategoryHelper + 1;
                    yValsCategory.trimToSize();
                }


                piePlusPrice = piePlusPrice + temp1;
            }
        }
    }
}

/*
 * Runs the main screen. On start it turns due repeat templates into records, applies the theme,
 * builds the drawer, the filters and the period buttons, and may hold the list back behind the PIN
 * screen. reloadList is the hub for every change: it reads settings and the active wallet, works
 * out the period with setPeriod, fetches the matching records into rows and sets the total, and
 * RecordAdapter then draws rows. Filters, the date search, the period arrows, the wallet picker
 * and results from other screens each change a few fields and call reloadList. The static current
 * lets other screens ask for that same reload.
 */
package vopo.easyhomefinance;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.ImageViewCompat;

import com.github.omadahealth.lollipin.lib.managers.AppLock;
import com.github.omadahealth.lollipin.lib.managers.LockManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.maltaisn.icondialog.IconHelper;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import vopo.easyhomefinance.adapters.DrawerAdapter;
import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.databinding.AlertListviewBinding;
import vopo.easyhomefinance.databinding.DrawerFooterBinding;
import vopo.easyhomefinance.databinding.DrawerHeaderBinding;
import vopo.easyhomefinance.databinding.ItemAccountAlertheaderBinding;
import vopo.easyhomefinance.databinding.ItemAccountAlertviewBinding;
import vopo.easyhomefinance.databinding.ItemRecordBinding;
import vopo.easyhomefinance.databinding.MainListBinding;
import vopo.easyhomefinance.interfaces.DateFormats;
import vopo.easyhomefinance.items.ItemDrawer;
import vopo.easyhomefinance.popups.RecordPopup;
import vopo.easyhomefinance.utils.LocaleHelper;

/**
 * The launcher: the records of one period of the active wallet (or of all wallets), with period
 * navigation, filters, the wallet picker, the drawer to the other screens and the add button.
 */
public class MainOverview extends AppCompatActivity {

    /**
     * Request codes for the screens this activity starts. onActivityResult treats the PIN request
     * on its own and handles all others by result code alone.
     */
    public static final int REQUEST_CODE_RECORD = 10;
    public static final int REQUEST_CODE_SCREEN = 30;
    public static final int REQUEST_CODE_SETTINGS = 50;
    public static final int REQUEST_CODE_PIN = 60;
    /**
     * Result codes returned by other screens: RESULT_CODE_RECREATE rebuilds this activity, and
     * RESULT_CODE_CHANGED reloads the filters and the list.
     */
    public static final int RESULT_CODE_ADD = 11;
    public static final int RESULT_CODE_UPDATE = 12;
    public static final int RESULT_CODE_DELETE = 13;
    public static final int RESULT_CODE_RECREATE = 51;
    public static final int RESULT_CODE_CHANGED = 55;

    /**
     * Ids of the two toolbar menu items added in onCreateOptionsMenu.
     */
    private static final int MENU_FILTER = 1;
    private static final int MENU_DATES = 2;

    /**
     * Drawer entries in order; the titles and icons are in setDrawer.
     */
    private static final Class<?>[] SCREENS = {GraphActivity.class, CategoriesActivity.class,
            TypesActivity.class, AccountActivity.class, RepeatActivity.class, ExportActivity.class,
            BackupActivity.class, SettingsActivity.class, AboutActivity.class};

    /**
     * The live instance, for refreshCurrentList; null when none is running.
     */
    private static MainOverview current;

    /**
     * Formats for dates as the database stores them. The day format serves query bounds and record
     * dates; the month format is used only for the date handed to RecordPopup when adding.
     */
    private final SimpleDateFormat sdfDayForDB = DateFormats.yyyyMMddForDB;
    private final SimpleDateFormat sdfMonthForDB = DateFormats.yyyyMMForDB;

    private MainListBinding binding;
    private DBManager dbManager;
    private ListView listView;
    private RecordAdapter adapter;
    private final List<RecordRow> rows = new ArrayList<>();
    /**
     * Rebuilt on each reload from the money format setting.
     */
    private NumberFormat nfMoney;
    private DateFormat dateFormat;
    private IconHelper iconHelper;
    /**
     * True while the PIN screen is pending; reloadList does nothing until a RESULT_OK clears it.
     */
    private boolean locked;

    // The shown period: shownMonth names it (first day of that month), dateFrom and dateTo bound it.
    private Calendar shownMonth;
    /**
     * Bounds of the shown period, written by setPeriod on every reload.
     */
    private String dateFrom, dateTo;
    /**
     * Bounds of the date search. When they are set, they replace dateFrom and dateTo in the query;
     * both are null unless the search bar is open.
     */
    private String searchFrom, searchTo;

    // Filters fed into fetchRecords.
    private String categoryFilter = "%", categoryInOutFilter = "%", typeFilter = "%", order = "0";
    /**
     * Parallel to the category spinner's entries: position 0 is "%" for all, followed by one uid
     * and one in/out value for each shown category.
     */
    private final List<String> categoryIds = new ArrayList<>();
    private final List<String> categoryInOuts = new ArrayList<>();
    /**
     * Parallel to the type spinner's entries, with "%" at position 0.
     */
    private final List<String> typeIds = new ArrayList<>();

    // Read from the database on each reload.
    private String wallet, currency, checkShowCategoryName, checkPaymentTypes, checkDaySums;
    /**
     * When true, records of every wallet are fetched and transfers count as zero.
     */
    private boolean allWallets;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set so refreshCurrentList can reach this instance; onDestroy clears it only while it
        // still points here.
        current = this;

        dbManager = new DBManager(this);
        dbManager.open();
        String darkTheme = dbManager.getParameter("PARAMETER_SHOW_DARK_THEME");

        // Due templates become records: each call adds one record and moves its template on.
        String today = sdfDayForDB.format(new Date());
        int added = 0;
        // The loop runs while checkRepeatToAdd reports 1, adding one record per pass, so a
        // template several periods behind catches up one record at a time. The counter stops the
        // loop after 10000 passes whatever the database reports.
        while (dbManager.checkRepeatToAdd(today) == 1 && added++ < 10000) {
            dbManager.getRepeatToAdd(today);
        }
        // Runs with the same date, after all additions are done.
        dbManager.checkRepeatToEnd(today);
        dbManager.close();

        // "2" follows the system night mode, "0" is light, anything else is dark.
        if (darkTheme.equals("2")) {
            int mode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            setTheme(mode == Configuration.UI_MODE_NIGHT_YES ? R.style.DarkActivity : R.style.LightActivity);
        } else if (darkTheme.equals("0")) {
            setTheme(R.style.LightActivity);
        } else {
            setTheme(R.style.DarkActivity);
        }

        // The device's short date format, used for row dates, the search buttons and period labels
        // that are not whole months.
        dateFormat = android.text.format.DateFormat.getDateFormat(this);
        iconHelper = IconHelper.getInstance(this);

        binding = MainListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolBar.getRoot());
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawerLayout,
                binding.toolBar.getRoot(), R.string.main_drawer_open, R.string.main_drawer_close);
        binding.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // Tapping the toolbar title opens the wallet picker.
        binding.toolBar.toolbarTitleLayout.setOnClickListener(v -> showWalletPicker());

        setDrawer();

        // The record list is the first child of the flipper view.
        listView = (ListView) binding.flipper.getChildAt(0);
        adapter = new RecordAdapter();
        listView.setAdapter(adapter);
        listView.setEmptyView(binding.empty);
        // position indexes rows directly, as this list has no header views.
        listView.setOnItemClickListener((parent, view, position, id) -> editRecord(rows.get(position)));

        binding.leftButton.setOnClickListener(v -> movePeriod(-1));
        binding.rightButton.setOnClickListener(v -> movePeriod(1));
        // The period label takes the list back to the current period.
        binding.sumEdittext.setOnClickListener(v -> {
            // Clearing shownMonth makes setPeriod pick the period that holds today; clearing
            // searchFrom lets an open search bar restart from that period.
            shownMonth = null;
            searchFrom = null;
            reloadList();
        });
        binding.dateButtonFirst.setOnClickListener(v -> pickSearchDate(true));
        binding.dateButtonSecond.setOnClickListener(v -> pickSearchDate(false));
        binding.actionButton.setOnClickListener(v -> addRecord());

        setFilters();

        // The PIN is asked once per start, before the list is shown; a recreate keeps it open.
        AppLock appLock = LockManager.getInstance().getAppLock();
        if (savedInstanceState == null && appLock != null && appLock.isPasscodeSet()) {
            // Set before the reloadList call below, so the list stays empty behind the PIN screen
            // until onActivityResult sees RESULT_OK.
            locked = true;
            Intent intent = new Intent(this, CustomPinActivity.class);
            intent.putExtra("type", AppLock.UNLOCK_PIN);
            startActivityForResult(intent, REQUEST_CODE_PIN);
        }
        reloadList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recreated instance may already have set current in its own onCreate; clearing only
        // this instance's reference keeps the new one.
        if (current == this) {
            current = null;
        }
    }

    /**
     * Reloads the list of the running MainOverview; does nothing when there is none.
     */
    public static void refreshCurrentList() {
        MainOverview overview = current;
        // A finishing instance is skipped, because its views are about to go.
        if (overview != null && !overview.isFinishing()) {
            overview.reloadList();
        }
    }

    //region DRAWER
    private void setDrawer() {
        List<ItemDrawer> items = new ArrayList<>();
        items.add(new ItemDrawer(R.drawable.ic_exposure_white_24dp, getString(R.string.menu_graph)));
        items.add(new ItemDrawer(R.drawable.ic_filter_list_white_24dp, getString(R.string.main_categories)));
        items.add(new ItemDrawer(R.drawable.ic_filter_list_white_24dp, getString(R.string.menu_types)));
        items.add(new ItemDrawer(R.drawable.ic_event_note_white_24dp, getString(R.string.menu_accounts)));
        items.add(new ItemDrawer(R.drawable.ic_event_white_24dp, getString(R.string.menu_repeat)));
        items.add(new ItemDrawer(R.drawable.ic_keyboard_return_white_24dp, getString(R.string.menu_export)));
        items.add(new ItemDrawer(R.drawable.ic_keyboard_return_white_24dp, getString(R.string.menu_backup)));
        items.add(new ItemDrawer(R.drawable.ic_event_note_white_24dp, getString(R.string.menu_settings)));
        items.add(new ItemDrawer(R.drawable.ic_event_note_white_24dp, getString(R.string.main_about)));

        ListView navList = binding.navList;
        // The header and footer are added as not selectable, so clicks come only from entries.
        // Subtracting the header count turns the click position into a SCREENS index, so SCREENS
        // must follow the order of the items above.
        navList.addHeaderView(DrawerHeaderBinding.inflate(getLayoutInflater(), navList, false).getRoot(), null, false);
        DrawerFooterBinding footer = DrawerFooterBinding.inflate(getLayoutInflater(), navList, false);
        footer.tryText.setText(getString(R.string.main_version, BuildConfig.VERSION_NAME));
        navList.addFooterView(footer.getRoot(), null, false);
        navList.setAdapter(new DrawerAdapter(this, R.layout.drawer_item, items));
        navList.setOnItemClickListener((parent, view, position, id) ->
                openScreen(position - navList.getHeaderViewsCount()));
    }

    private void openScreen(int index) {
        binding.drawerLayout.closeDrawer(GravityCompat.START);
        Class<?> screen = SCREENS[index];
        // SettingsActivity gets its own request code, but onActivityResult still handles its
        // result by result code.
        startActivityForResult(new Intent(this, screen),
                screen == SettingsActivity.class ? REQUEST_CODE_SETTINGS : REQUEST_CODE_SCREEN);
    }
    //endregion

    //region FILTERS
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_FILTER, 0, R.string.filter_items)
                .setIcon(R.drawable.ic_filter_list_white_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, MENU_DATES, 1, R.string.main_search_dates)
                .setIcon(R.drawable.ic_event_white_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    /**
     * Each menu item shows or hides its bar; hiding a bar drops what it filtered.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == MENU_FILTER) {
            // The same item opens a closed bar and closes an open one.
            boolean show = binding.spinnersLayout.getVisibility() != View.VISIBLE;
            binding.spinnersLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            if (!show) {
                // Resetting the selections and the fields together means the spinner listener
                // later sees no difference and does not reload a second time.
                binding.categoriesSpinner.setSelection(0);
                binding.typesSpinner.setSelection(0);
                binding.sortingSpinner.setSelection(0);
                categoryFilter = "%";
                categoryInOutFilter = "%";
                typeFilter = "%";
                order = "0";
                reloadList();
            }
            return true;
        } else if (item.getItemId() == MENU_DATES) {
            boolean show = binding.searchDatesLayout.getVisibility() != View.VISIBLE;
            binding.searchDatesLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            // Opening the date bar starts the search at the shown period; closing it drops the
            // search, so the query falls back to the period.
            searchFrom = show ? dateFrom : null;
            searchTo = show ? dateTo : null;
            reloadList();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the category, type and sorting spinners. A category or type that no longer exists
     * falls back to "all".
     */
    private void setFilters() {
        List<String> categoryNames = new ArrayList<>();
        List<String> typeNames = new ArrayList<>();
        categoryIds.clear();
        categoryInOuts.clear();
        typeIds.clear();
        categoryNames.add(getString(R.string.main_all_categories));
        // Position 0 of each spinner is the all entry, stored as "%" like the default filter
        // values.
        categoryIds.add("%");
        categoryInOuts.add("%");
        typeNames.add(getString(R.string.main_all_types));
        typeIds.add("%");

        dbManager.open();
        Cursor cursor = dbManager.fetchCategories("%");
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            String inOut = cursor.getString(cursor.getColumnIndex("category_in_out"));
            // Left out of the spinner are categories with in/out "2", the value signedAmount
            // treats as a transfer, and hidden categories.
            if ("2".equals(inOut) || "1".equals(cursor.getString(cursor.getColumnIndex("category_hidden")))) {
                continue;
            }
            categoryNames.add(cursor.getString(cursor.getColumnIndex("category_name")));
            categoryIds.add(cursor.getString(cursor.getColumnIndex("category_uid")));
            categoryInOuts.add(inOut);
        }
        cursor.close();
        cursor = dbManager.fetchTypes();
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            // Hidden types are left out the same way.
            if ("1".equals(cursor.getString(cursor.getColumnIndex("type_hidden")))) {
                continue;
            }
            typeNames.add(cursor.getString(cursor.getColumnIndex("type_name")));
            typeIds.add(cursor.getString(cursor.getColumnIndex("type_uid")));
        }
        cursor.close();
        dbManager.close();

        // indexOf returns -1 when the current filter's uid no longer exists, and Math.max turns
        // that into position 0, the all entry. The in/out filter is taken from the same position,
        // so the two stay in step.
        int categoryPosition = Math.max(categoryIds.indexOf(categoryFilter), 0);
        int typePosition = Math.max(typeIds.indexOf(typeFilter), 0);
        categoryFilter = categoryIds.get(categoryPosition);
        categoryInOutFilter = categoryInOuts.get(categoryPosition);
        typeFilter = typeIds.get(typePosition);

        setSpinner(binding.categoriesSpinner, categoryNames, categoryPosition);
        setSpinner(binding.typesSpinner, typeNames, typePosition);
        List<String> sortings = new ArrayList<>();
        for (String sorting : getResources().getStringArray(R.array.main_sorting)) {
            sortings.add(sorting);
        }
        // order is the sorting spinner's position as a string, so it maps straight back to an
        // index; the default "0" selects the first sorting.
        setSpinner(binding.sortingSpinner, sortings, Integer.parseInt(order));

        // One listener serves all three spinners and reads all three selections. Spinners also
        // report their first selection; when nothing differs from the current filters, the reload
        // is skipped.
        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String category = categoryIds.get(binding.categoriesSpinner.getSelectedItemPosition());
                String type = typeIds.get(binding.typesSpinner.getSelectedItemPosition());
                String sorting = String.valueOf(binding.sortingSpinner.getSelectedItemPosition());
                if (!category.equals(categoryFilter) || !type.equals(typeFilter) || !sorting.equals(order)) {
                    categoryFilter = category;
                    categoryInOutFilter = categoryInOuts.get(binding.categoriesSpinner.getSelectedItemPosition());
                    typeFilter = type;
                    order = sorting;
                    reloadList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        binding.categoriesSpinner.setOnItemSelectedListener(listener);
        binding.typesSpinner.setOnItemSelectedListener(listener);
        binding.sortingSpinner.setOnItemSelectedListener(listener);
    }

    private void setSpinner(Spinner spinner, List<String> labels, int position) {
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.item_spinner, labels);
        spinnerAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinner.setAdapter(spinnerAdapter);
        spinner.setSelection(position);
    }

    private void pickSearchDate(boolean first) {
        Calendar calendar = Calendar.getInstance();
        try {
            // When no search date is set yet, the parse gets null and throws; the catch leaves the
            // picker on today.
            calendar.setTime(sdfDayForDB.parse(first ? searchFrom : searchTo));
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        new DatePickerDialog(this, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day);
            if (first) {
                searchFrom = sdfDayForDB.format(picked.getTime());
            } else {
                searchTo = sdfDayForDB.format(picked.getTime());
            }
            reloadList();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
    //endregion

    //region PERIOD
    /**
     * The period starts on the wallet's period day of shownMonth (the month's last day if it has
     * fewer days) and ends the day before the next period starts. Without a shown month, the
     * period that holds today is taken.
     */
    private void setPeriod(String periodDay) {
        // A missing or non-numeric period day falls back to 1, which gives whole calendar months.
        int day = 1;
        try {
            day = Integer.parseInt(periodDay);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        if (shownMonth == null) {
            Calendar today = Calendar.getInstance();
            shownMonth = Calendar.getInstance();
            shownMonth.set(Calendar.DAY_OF_MONTH, 1);
            // Before this month's start day, today still belongs to the period that began last
            // month. Example with day 15 on 10 March: 10 < 15, so shownMonth becomes 1 February.
            if (today.get(Calendar.DAY_OF_MONTH) < Math.min(day, today.getActualMaximum(Calendar.DAY_OF_MONTH))) {
                shownMonth.add(Calendar.MONTH, -1);
            }
        }
        Calendar start = (Calendar) shownMonth.clone();
        // Clamped to the month's length: day 31 in a 28-day February starts on the 28th.
        start.set(Calendar.DAY_OF_MONTH, Math.min(day, start.getActualMaximum(Calendar.DAY_OF_MONTH)));
        Calendar end = (Calendar) shownMonth.clone();
        end.add(Calendar.MONTH, 1);
        end.set(Calendar.DAY_OF_MONTH, Math.min(day, end.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // The end is the day before the next start. In the day 15 example, the period runs from 15
        // February to 14 March; with day 1, the end is the last day of shownMonth.
        end.add(Calendar.DATE, -1);
        dateFrom = sdfDayForDB.format(start.getTime());
        dateTo = sdfDayForDB.format(end.getTime());

        // A period of whole months shows the month name and year; any other period shows its start
        // and end dates.
        if (day <= 1) {
            binding.sumEdittext.setText(new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(shownMonth.getTime()));
        } else {
            binding.sumEdittext.setText(dateFormat.format(start.getTime()) + " – " + dateFormat.format(end.getTime()));
        }
    }

    private void movePeriod(int months) {
        // With no shownMonth yet, nothing is shifted, and the setPeriod call in reloadList picks
        // the period that holds today.
        if (shownMonth != null) {
            shownMonth.add(Calendar.MONTH, months);
        }
        // Changing the period drops the search start, so an open search bar restarts from the new
        // period.
        searchFrom = null;
        reloadList();
    }
    //endregion

    //region LIST
    /**
     * Reads the shown period from the database and refills the list and the total.
     */
    private void reloadList() {
        // binding is null until onCreate inflates it; locked holds the list back while the PIN
        // screen is open.
        if (binding == null || locked) {
            return;
        }
        dbManager.open();
        wallet = dbManager.getActiveAccount();
        currency = dbManager.getActiveAccountCurrency();
        // Every setting is read again here, so a change made on another screen shows on the next
        // reload.
        allWallets = dbManager.getParameter("PARAMETER_ALL_WALLETS").equals("1");
        checkShowCategoryName = dbManager.getParameter("PARAMETER_SHOW_CATEGORY_NAME");
        checkPaymentTypes = dbManager.getParameter("PARAMETER_SHOW_PAYMENT_TYPES");
        checkDaySums = dbManager.getParameter("PARAMETER_SHOW_DAY_SUMS");
        // The full pattern groups thousands and keeps two decimals, for example 1234.5 as 1,234.50
        // in an English locale. The other pattern keeps at most one decimal and no trailing zero,
        // for example 12.50 as 12.5.
        nfMoney = new DecimalFormat(dbManager.getParameter("PARAMETER_SHOW_PROPER_MONEY_FORMAT").equals("1") ? "#,###,##0.00" : "#.#");
        binding.typesSpinner.setVisibility(checkPaymentTypes.equals("1") ? View.VISIBLE : View.GONE);
        // setPeriod must run before the search values are filled in below, because an unset search
        // copies dateFrom and dateTo.
        setPeriod(dbManager.getActiveAccountDay());

        // The date search, while its bar is open, replaces the period.
        if (binding.searchDatesLayout.getVisibility() == View.VISIBLE) {
            // A newly opened bar or a changed period leaves the search unset, so it starts at the
            // shown period.
            if (searchFrom == null || searchTo == null) {
                searchFrom = dateFrom;
                searchTo = dateTo;
            }
            binding.dateButtonFirst.setText(formatDate(searchFrom));
            binding.dateButtonSecond.setText(formatDate(searchTo));
        }
        String from = searchFrom != null ? searchFrom : dateFrom;
        String to = searchTo != null ? searchTo : dateTo;
        // "%" as the account fetches the records of every wallet.
        String account = allWallets ? "%" : wallet;

        rows.clear();
        Cursor cursor = dbManager.fetchRecords(from, to, categoryFilter, "%", account, typeFilter, "", order, currency);
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            RecordRow row = new RecordRow();
            row.id = cursor.getString(cursor.getColumnIndex("_id"));
            row.date = cursor.getString(cursor.getColumnIndex("_date"));
            row.note = cursor.getString(cursor.getColumnIndex("subject"));
            row.categoryName = cursor.getString(cursor.getColumnIndex("description"));
            row.amount = cursor.getString(cursor.getColumnIndex("number_copied"));
            row.group = cursor.getString(cursor.getColumnIndex("groupId"));
            row.inOut = cursor.getString(cursor.getColumnIndex("inOut"));
            row.account = cursor.getString(cursor.getColumnIndex("account"));
            row.type = cursor.getString(cursor.getColumnIndex("type"));
            row.accountTo = cursor.getString(cursor.getColumnIndex("account_to"));
            row.unconfirmedFlag = cursor.getString(cursor.getColumnIndex("unconfirmed_flag"));
            row.image = cursor.getString(cursor.getColumnIndex("category_image"));
            row.color = cursor.getString(cursor.getColumnIndex("category_color"));
            row.imageColor = cursor.getString(cursor.getColumnIndex("category_image_color"));
            // The record's category name replaces the description column whenever the query
            // returns one.
            if (cursor.getString(cursor.getColumnIndex("category_name")) != null) {
                row.categoryName = cursor.getString(cursor.getColumnIndex("category_name"));
            }
            // The type name and the target wallet name each cost one more query per row, and run
            // only when needed: when payment types are shown, or when the record has a target
            // wallet.
            if (checkPaymentTypes.equals("1") && row.type != null) {
                row.typeName = dbManager.getTypeName(row.type);
            }
            row.walletFrom = cursor.getString(cursor.getColumnIndex("account_name"));
            if (row.accountTo != null && !row.accountTo.isEmpty()) {
                row.walletTo = dbManager.getAccountNameFromUserId(row.accountTo);
            }
            rows.add(row);
        }
        cursor.close();

        // The header total is the "1" sum less the "0" sum, over the same filters and range as the
        // list.
        double in = dbManager.countAccountsAndSumInHeader(from, to, categoryFilter, "1", account, typeFilter, "", currency);
        double out = dbManager.countAccountsAndSumInHeader(from, to, categoryFilter, "0", account, typeFilter, "", currency);
        String walletName = dbManager.getActiveAccountName();
        dbManager.close();

        binding.toolBar.toolbarTitle.setText(walletName);
        binding.toolBar.allWalletsIndication.setVisibility(allWallets ? View.VISIBLE : View.GONE);
        setAmount(binding.summary, in - out);
        setUnits(binding.currencyUnit, binding.coins, currency);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows a stored date in the device format; a value that cannot be parsed is shown as stored.
     */
    private String formatDate(String dbDate) {
        try {
            return dateFormat.format(sdfDayForDB.parse(dbDate));
        } catch (ParseException e) {
            return dbDate;
        }
    }

    /**
     * The signed amount of a record: income adds, expense subtracts, and a transfer subtracts
     * from the wallet it leaves and adds to the one it enters. With all wallets shown a transfer
     * counts zero.
     */
    private double signedAmount(RecordRow row) {
        double amount = 0;
        try {
            // An amount that is missing or not a number counts as 0.
            amount = Double.parseDouble(row.amount);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        if ("1".equals(row.inOut)) {
            return amount;
        } else if ("2".equals(row.inOut)) {
            if (allWallets) {
                return 0;
            }
            // Example: a transfer of 50 shows -50 when it leaves the active wallet and +50
            // otherwise.
            return wallet.equals(row.account) ? -amount : amount;
        }
        // Any other in/out value, "0" included, subtracts.
        return -amount;
    }

    private void setAmount(TextView textView, double amount) {
        // The number is formatted as an absolute value, so the sign is added here by hand. Zero
        // gets no sign and the plus colour.
        String sign = amount > 0 ? "+" : amount < 0 ? "-" : "";
        textView.setText(sign + nfMoney.format(Math.abs(amount)));
        textView.setTextColor(ContextCompat.getColor(this, amount < 0 ? R.color.ColorMinus : R.color.ColorPlus));
    }

    /**
     * The currency unit when the wallet has one, the coins icon when not.
     */
    private void setUnits(TextView currencyUnit, ImageView coins, String currency) {
        boolean hasCurrency = currency != null && !currency.isEmpty();
        currencyUnit.setText(hasCurrency ? currency : "");
        currencyUnit.setVisibility(hasCurrency ? View.VISIBLE : View.GONE);
        coins.setVisibility(hasCurrency ? View.GONE : View.VISIBLE);
    }

    private void addRecord() {
        Intent intent = new Intent(this, RecordPopup.class);
        intent.putExtra("dialogType", "Add");
        // A new record is dated in the shown month, or today's month when none is shown yet, and
        // carries the current filters and the active wallet along.
        intent.putExtra("date", sdfMonthForDB.format(shownMonth == null ? new Date() : shownMonth.getTime()));
        intent.putExtra("group", categoryFilter);
        intent.putExtra("inOut", categoryInOutFilter);
        intent.putExtra("type", typeFilter);
        intent.putExtra("account", wallet);
        startActivityForResult(intent, REQUEST_CODE_RECORD);
    }

    private void editRecord(RecordRow row) {
        Intent intent = new Intent(this, RecordPopup.class);
        intent.putExtra("dialogType", "Edit");
        intent.putExtra("id", row.id);
        intent.putExtra("date", row.date);
        intent.putExtra("title", row.note);
        intent.putExtra("numb", row.amount);
        intent.putExtra("group", row.group);
        intent.putExtra("inOut", row.inOut);
        intent.putExtra("type", row.type);
        intent.putExtra("account", row.account);
        // A null target wallet is sent as "" and a null unconfirmed flag as "0".
        intent.putExtra("accountTo", row.accountTo == null ? "" : row.accountTo);
        intent.putExtra("unconfirmedFlag", row.unconfirmedFlag == null ? "0" : row.unconfirmedFlag);
        startActivityForResult(intent, REQUEST_CODE_RECORD);
    }

    /**
     * One row of the list, as read from fetchRecords.
     */
    private static class RecordRow {
        String id, date, note, categoryName, amount, group, inOut, account, type, accountTo;
        String unconfirmedFlag, image, color, imageColor, typeName, walletFrom, walletTo;
    }

    private class RecordAdapter extends ArrayAdapter<RecordRow> {

        RecordAdapter() {
            // Backed by rows itself, so reloadList only refills rows and calls
            // notifyDataSetChanged.
            super(MainOverview.this, 0, rows);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            ItemRecordBinding item;
            if (convertView == null) {
                item = ItemRecordBinding.inflate(getLayoutInflater(), parent, false);
                // The binding is kept in the root view's tag, so a recycled view reuses it.
                item.getRoot().setTag(item);
            } else {
                item = (ItemRecordBinding) convertView.getTag();
            }
            RecordRow row = rows.get(position);
            item.id.setText(row.id);

            // Day-sum header above the first record of each day.
            boolean newDay = position == 0 || !rows.get(position - 1).date.equals(row.date);
            // A header shows wherever the date differs from the row above. Its sum adds
            // signedAmount over every row with that date, scanning the whole list for each header.
            if (checkDaySums.equals("1") && newDay) {
                double daySum = 0;
                for (RecordRow other : rows) {
                    if (other.date.equals(row.date)) {
                        daySum += signedAmount(other);
                    }
                }
                setAmount(item.numbHeader, daySum);
                setUnits(item.currencyUnitHeader, item.coinsHeader, currency);
                item.dateHeader.setVisibility(View.VISIBLE);
            } else {
                item.dateHeader.setVisibility(View.GONE);
            }

            Calendar calendar = Calendar.getInstance();
            try {
                // An unparsable date leaves the calendar on the current time.
                calendar.setTime(sdfDayForDB.parse(row.date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            item.day.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
            item.date.setText(dateFormat.format(calendar.getTime()));

            // The category name shows when that setting is on or when the record has no note.
            boolean showName = checkShowCategoryName.equals("1") || row.note == null || row.note.isEmpty();
            item.title.setText(showName ? row.categoryName : row.note);
            setIcon(item, row);

            setAmount(item.numb, signedAmount(row));
            // With all wallets shown, a transfer's zero amount is drawn in the label colour
            // instead of the plus colour.
            if (allWallets && "2".equals(row.inOut)) {
                item.numb.setTextColor(ContextCompat.getColor(MainOverview.this, R.color.ColorTextLabel));
            }
            setUnits(item.currencyUnit, item.coins, currency);

            if (row.typeName != null && !row.typeName.isEmpty()) {
                item.paymentType.setText(row.typeName);
                item.paymentTypeLayout.setVisibility(View.VISIBLE);
            } else {
                item.paymentTypeLayout.setVisibility(View.GONE);
            }

            // The wallets: from and to for a transfer, the record's wallet when all are shown.
            boolean transfer = "2".equals(row.inOut);
            item.walletFrom.setText(row.walletFrom);
            item.walletTo.setText(row.walletTo);
            item.walletToLayout.setVisibility(transfer ? View.VISIBLE : View.GONE);
            // With all wallets shown, every row names its wallet, since records from several
            // wallets are mixed.
            item.walletsLayout.setVisibility(transfer || allWallets ? View.VISIBLE : View.GONE);

            item.notConfirmed.setVisibility("1".equals(row.unconfirmedFlag) ? View.VISIBLE : View.GONE);
            return item.getRoot();
        }

        /**
         * The category icon on a round background of the category colour.
         */
        private void setIcon(ItemRecordBinding item, RecordRow row) {
            int colorBack = ContextCompat.getColor(MainOverview.this, R.color.color02Transparent);
            int colorIcon = ContextCompat.getColor(MainOverview.this, R.color.ColorTextOnPrimary);
            try {
                if (row.color != null && !row.color.isEmpty()) {
                    // Color.parseColor throws IllegalArgumentException on a string it cannot read;
                    // any colour not yet replaced keeps its default.
                    colorBack = Color.parseColor(row.color);
                }
                if (row.imageColor != null && !row.imageColor.isEmpty()) {
                    colorIcon = Color.parseColor(row.imageColor);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.OVAL);
            background.setColor(colorBack);
            item.imageLayout.setBackground(background);

            // Cleared first, so a recycled row does not keep the previous row's icon when this one
            // has no icon or a bad id.
            item.image.setImageDrawable(null);
            // The value "123456" is treated the same as no image.
            if (row.image != null && !row.image.isEmpty() && !row.image.equals("123456")) {
                try {
                    item.image.setImageDrawable(iconHelper.getIcon(Integer.parseInt(row.image)).getDrawable(MainOverview.this));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            ImageViewCompat.setImageTintList(item.image, ColorStateList.valueOf(colorIcon));
        }
    }
    //endregion

    //region WALLET PICKER
    /**
     * Lists the wallets with their balances (budget plus what came in less what went out); the
     * picked one becomes the active wallet.
     */
    private void showWalletPicker() {
        List<String[]> wallets = new ArrayList<>();
        Map<String, Double> balances = new HashMap<>();
        double total = 0;
        dbManager.open();
        Cursor cursor = dbManager.fetchAccounts();
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            // Hidden wallets are neither listed nor added to the total.
            if ("1".equals(cursor.getString(cursor.getColumnIndex("account_hidden")))) {
                continue;
            }
            String uid = cursor.getString(cursor.getColumnIndex("account_uid"));
            String walletCurrency = cursor.getString(cursor.getColumnIndex("account_currency"));
            // Example: a budget of 100 with 40 in and 25 out gives a balance of 115.
            double balance = dbManager.getAccountBudget(uid)
                    + dbManager.getTotalPayedForCategoryTransferred("", "3000-01", "%", "1", uid, "%", "", "%")
                    - dbManager.getTotalPayedForCategoryTransferred("", "3000-01", "%", "0", uid, "%", "", "%");
            // Each entry holds the uid at index 0, the name at 1 and the currency at 2; the uid
            // also keys balances.
            wallets.add(new String[]{uid, cursor.getString(cursor.getColumnIndex("account_name")), walletCurrency});
            balances.put(uid, balance);
            // The header sums the wallets that share the active wallet's currency.
            if (walletCurrency == null ? currency == null : walletCurrency.equals(currency)) {
                total += balance;
            }
        }
        cursor.close();
        dbManager.close();

        ItemAccountAlertheaderBinding header = ItemAccountAlertheaderBinding.inflate(getLayoutInflater());
        setAmount(header.accountSum, total);
        setUnits(header.currencyUnit, header.coins, currency);

        AlertListviewBinding list = AlertListviewBinding.inflate(getLayoutInflater());
        list.listViewFavorite.setAdapter(new ArrayAdapter<String[]>(this, 0, wallets) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                ItemAccountAlertviewBinding item = ItemAccountAlertviewBinding.inflate(getLayoutInflater(), parent, false);
                String[] walletRow = wallets.get(position);
                item.accountName.setText(walletRow[1]);
                setAmount(item.accountBudget, balances.get(walletRow[0]));
                setUnits(item.currencyUnit, item.coins, walletRow[2]);
                return item.getRoot();
            }
        });

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCustomTitle(header.getRoot())
                .setView(list.getRoot())
                .create();
        header.closeButton.setOnClickListener(v -> dialog.dismiss());
        list.listViewFavorite.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            selectWallet(wallets.get(position)[0]);
        });
        dialog.show();
    }

    /**
     * The picked wallet becomes active and moves to the first position, kept in the database and
     * in the wallets screen's saved order: the wallets screen and RecordPopup take the first
     * wallet as the active one.
     */
    private void selectWallet(String uid) {
        List<Long> ids = new ArrayList<>();
        dbManager.open();
        // These updates run before the wallets are read back, so the saved id list below already
        // has the picked wallet first.
        dbManager.updateAccountsLastPosition(uid);
        dbManager.updateAccountsFirstPosition(uid, 1);
        dbManager.updateAccountActiveState(uid);
        dbManager.updateAccountsInactiveState(uid);
        Cursor cursor = dbManager.fetchAccounts();
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            ids.add(cursor.getLong(cursor.getColumnIndex("account_id")));
        }
        cursor.close();
        dbManager.close();
        // Replaces the wallets screen's saved order with the new database order and sets
        // firstSortedAccount; apply writes in the background.
        getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit()
                .putString(AccountActivity.LIST_OF_SORTED_DATA_ID, new Gson().toJson(ids))
                .putBoolean("firstSortedAccount", true).apply();
        // The new wallet may start its periods on another day.
        shownMonth = null;
        searchFrom = null;
        reloadList();
    }
    //endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK from the PIN screen, back included, closes the launcher.
        if (requestCode == REQUEST_CODE_PIN) {
            if (resultCode == RESULT_OK) {
                locked = false;
                reloadList();
            } else {
                finish();
            }
            return;
        }
        if (resultCode == RESULT_CODE_RECREATE) {
            // Theme, language or the all-wallets setting changed.
            recreate();
        } else if (resultCode == RESULT_CODE_ADD || resultCode == RESULT_CODE_UPDATE || resultCode == RESULT_CODE_DELETE) {
            reloadList();
            int message = resultCode == RESULT_CODE_ADD ? R.string.added_toast
                    : resultCode == RESULT_CODE_UPDATE ? R.string.main_saved : R.string.deleted_toasts;
            Snackbar.make(binding.contentLayout, message, Snackbar.LENGTH_LONG).show();
        } else if (resultCode == RESULT_CODE_CHANGED) {
            // Categories or types may have changed on the other screen, so the spinners are
            // rebuilt before the list.
            setFilters();
            reloadList();
        }
    }
}

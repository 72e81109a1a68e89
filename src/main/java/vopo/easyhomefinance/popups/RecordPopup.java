/*
 * Runs a dialog-styled activity that adds, duplicates, edits or deletes one finance record, and
 * can also save the form as a template. onCreate reads the intent's dialogType ("Add", "AddWidget"
 * or an edit type) and several database parameters, then fills the category, account,
 * destination-account and type spinners. The selection callbacks of those spinners keep the shared
 * string fields (user ids, names, categoryInOut, date, flags) in step with what is on screen. The
 * button handler writes those fields through DBManager and finishes with a result code for the
 * caller. Snapshots taken at the end of onCreate let the back handler ask before throwing changes
 * away, and a record added from the widget can start an automatic local and Drive backup.
 */
package vopo.easyhomefinance.popups;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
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
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.ColorInt;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ImageViewCompat;

import com.google.android.material.snackbar.Snackbar;
import com.maltaisn.calcdialog.CalcDialog;
import com.maltaisn.icondialog.IconHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import vopo.easyhomefinance.AccountActivity;
import vopo.easyhomefinance.CategoriesActivity;
import vopo.easyhomefinance.MainOverview;
import vopo.easyhomefinance.R;
import vopo.easyhomefinance.TypesActivity;
import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.google.drive.DriveBackup;
import vopo.easyhomefinance.interfaces.DateFormats;
import vopo.easyhomefinance.items.DBColorAndImage;
import vopo.easyhomefinance.items.TypeBgAndTextColor;
import vopo.easyhomefinance.utils.LocaleHelper;
import vopo.easyhomefinance.utils.ToastCustom;

/**
 * The activity implements every listener it uses itself, so a single onClick, onItemSelected and
 * onCheckedChanged each branch on the view id. Calculator results come back through
 * onValueEntered.
 */
public class RecordPopup extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, CalcDialog.CalcDialogCallback {

    /**
     * Request code that the widget add path passes to requestPermissions.
     * onRequestPermissionsResult matches it to resume the local backup and then close the popup.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 20;

    /**
     * The check* fields hold database parameters read once in onCreate and are compared with "1"
     * or "0" as text. Because .equals is called on them directly, getParameter must return
     * non-null for those keys.
     */
    String note, categoryName, categoryUserId, checkNote, setCurrency, checkAllWallets, accountName;
    /**
     * categoryInOut drives the layout. A value containing "1" checks the income radio, one
     * containing "2" shows the transfer layout, and anything else falls back to outcome with "0".
     * date holds the day in the sdfDayForDB layout; dateToCompare holds today in the same layout,
     * so the two can be compared as strings.
     */
    String savedCategoryUserId, activeAccount, accountUserId, savedAccountUserId, typeName, typeUserId, recordType, date, savedDate, categoryInOut, dialogType, numb, dateToCompare;
    private Spinner categorySpinner, accountsSpinner, accountsToSpinner, typesSpinner;
    private RelativeLayout normalRecordLayout;
    private LinearLayout accountsToLayout;
    /**
     * The saved* fields and savedCategoryInOut are snapshots taken near the end of onCreate.
     * doActionBeforeClosing compares them with the live fields to decide whether leaving needs a
     * confirmation.
     */
    String savedCategoryInOut, checkAccountTransfer, savedAccountToUserId, accountToName, accountToUserId;
    private DBManager dbManager;
    private EditText amountEditText;
    private AutoCompleteTextView noteEditText;
    private ImageButton clearButton;
    private ImageView typeImageView, categoryImageView;
    private RadioButton categoryIncomeRadioButton, categoryOutcomeRadioButton;
    private TextView unitCurrency;
    private Button dateText, todayButton, yesterdayButton;
    /**
     * The Date behind the date button. Every save path formats it into date again before writing,
     * so it is the value that reaches the database.
     */
    private Date dateHelper;
    /**
     * Database id of the edited record, parsed from the intent's "id" extra. Only the update and
     * delete buttons use it.
     */
    private long _id;
    /**
     * unconfirmedFlag is "1" or "0" and is stored with the record; savedUnconfirmedFlag is its
     * snapshot for the back check.
     */
    String checkIncome, checkPaymentTypes, checkUnconfirmedPayment, unconfirmedFlag, savedUnconfirmedFlag;
    SwitchCompat switchUnconfirmedPayment;
    /**
     * The list of favourite notes for the current category and account. The note field's
     * autocomplete and the favourites dialog both read it.
     */
    List<String> favoriteNotesArray;
    /**
     * year, month and day seed the date picker. month is zero-based like Calendar.MONTH, which is
     * why setCurrentDate and setSavedDate subtract 1 from the month digits.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Theme colours resolved in onCreate. colorForIcon is also the fallback tint when a category's
     * or type's stored colour is missing or cannot be parsed.
     */
    int colorForIcon, colorText;
    String checkStyle;
    /**
     * Drawable resource id from the theme, used as the background of spinner drop-down rows.
     */
    int selectorItemList;
    IconHelper iconHelper;
    InputMethodManager imm;
    DateFormat dateFormat;
    /**
     * Both formats come from DateFormats. The substring positions in setCurrentDate and
     * setSavedDate depend on the layout of sdfDayForDB: year in characters 0 to 3, month in 5 to
     * 6, day in 8 to 9.
     */
    SimpleDateFormat sdfDayForDB = DateFormats.yyyyMMddForDB;
    SimpleDateFormat sdfMonthForDB = DateFormats.yyyyMMForDB;

    /**
     * Backup state used only on the widget add path. backupUri and savedBackupFileName are filled
     * just before localBackup runs.
     */
    DriveBackup backup;
    Uri backupUri;
    String savedBackupFileName, backupFileName, backupUriString;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by what LocaleHelper.onAttach returns before any resource
        // is read, so every string and format in this popup comes from that context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onBackPressedCallback is a field initialised at construction, so it already exists when
        // onCreate registers it here. Back presses are routed to doActionBeforeClosing instead of
        // closing at once.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        // Created with false as its second argument. It is used only by driveBackup, through
        // saveSilently.
        backup = new DriveBackup(this, false);

        dbManager = new DBManager(this);
        // This connection serves the parameter reads and the first spinner loads, and it is closed
        // at the end of onCreate. Later handlers open and close the database around each access.
        dbManager.open();

        checkStyle = dbManager.getParameter("PARAMETER_SHOW_DARK_THEME");

        // "2" makes the theme follow the system night mode, and an undefined night mode counts as
        // light. Any value other than "0" or "2" selects the dark theme.
        if (checkStyle.equals("2")) {
            int nightModeFlags = this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

            switch (nightModeFlags) {
                case Configuration.UI_MODE_NIGHT_YES:
                    this.setTheme(R.style.DarkCustomDialog);
                    break;

                case Configuration.UI_MODE_NIGHT_NO:
                    this.setTheme(R.style.LightCustomDialog);
                    break;

                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                default:
                    this.setTheme(R.style.LightCustomDialog);
                    break;
            }
        } else {
            if (checkStyle.equals("0"))
                this.setTheme(R.style.LightCustomDialog);
            else
                this.setTheme(R.style.DarkCustomDialog);
        }

        // Android requires both the window feature request and setTheme to happen before
        // setContentView inflates the layout; the feature request throws if it comes later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_record);

        TypedValue selectorValue = new TypedValue();
        TypedValue colorForIconValue = new TypedValue();
        TypedValue colorTextValue = new TypedValue();

        // These attributes are resolved after setTheme, so they come from the theme just chosen.
        // The colour values are kept as raw data ints, and the selector as a resource id.
        this.getTheme().resolveAttribute(R.attr.DrawableSelectorItemList, selectorValue, true);
        this.getTheme().resolveAttribute(R.attr.ColorTextOnPrimary, colorForIconValue, true);
        this.getTheme().resolveAttribute(R.attr.ColorTextLabel, colorTextValue, true);
        selectorItemList = selectorValue.resourceId;
        colorForIcon = colorForIconValue.data;
        colorText = colorTextValue.data;


        // A touch outside the dialog window does not close it, so the form can only be left
        // through the buttons or back, which go through the change check.
        setFinishOnTouchOutside(false);

        // Date format taken from the user's system settings. Each place that sets the date button
        // adds the short weekday after it.
        dateFormat = android.text.format.DateFormat.getDateFormat(this);

        checkNote = dbManager.getParameter("PARAMETER_SHOW_NOTE");
        checkAllWallets = dbManager.getParameter("PARAMETER_ALL_WALLETS");
        checkAccountTransfer = dbManager.getParameter("PARAMETER_ALLOW_ACCOUNT_CHANGE");
        checkIncome = dbManager.getParameter("PARAMETER_INCOME_INITIAL");
        checkPaymentTypes = dbManager.getParameter("PARAMETER_SHOW_PAYMENT_TYPES");
        checkUnconfirmedPayment = dbManager.getParameter("PARAMETER_UNCONFIRMED_PAYMENT");
        iconHelper = IconHelper.getInstance(this);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        activeAccount = dbManager.getActiveAccount();
        setCurrency = dbManager.getActiveAccountCurrency();

        TextView recordTitle = findViewById(R.id.record_title);
        LinearLayout accountLayout = findViewById(R.id.accounts_layout);
        accountsToLayout = findViewById(R.id.accounts_to_layout);
        accountsSpinner = findViewById(R.id.spinner_accounts);
        accountsToSpinner = findViewById(R.id.spinner_to_accounts);
        dateText = findViewById(R.id.date_button);
        todayButton = findViewById(R.id.today_button);
        yesterdayButton = findViewById(R.id.yesterday_button);
        RelativeLayout noteLayout = findViewById(R.id.note_layout);
        noteEditText = findViewById(R.id.subject_edittext);
        ImageButton favoriteNotesButton = findViewById(R.id.favorite_note_button);
        ImageButton calculatorButton = findViewById(R.id.calculator_button);
        clearButton = findViewById(R.id.clear_button);
        amountEditText = findViewById(R.id.number_edittext);
        unitCurrency = findViewById(R.id.currency_unit);
        LinearLayout typesLayout = findViewById(R.id.types_layout);
        typesSpinner = findViewById(R.id.spinner_types);
        normalRecordLayout = findViewById(R.id.normal_record_layout);
        categorySpinner = findViewById(R.id.categories_spinner);
        categoryImageView = findViewById(R.id.category_image);
        typeImageView = findViewById(R.id.type_image);
        categoryOutcomeRadioButton = findViewById(R.id.outcome);
        categoryIncomeRadioButton = findViewById(R.id.income);
        SwitchCompat switchAllWallets = findViewById(R.id.switch_inside_button);
        // The listener is attached before any setChecked call. Any state change made here, or in
        // the transfer branch below, therefore passes through onCheckedChanged.
        switchAllWallets.setOnCheckedChangeListener(this);
        switchAllWallets.setChecked(false);
        switchUnconfirmedPayment = findViewById(R.id.switch_unconfirmed_payment);
        switchUnconfirmedPayment.setOnCheckedChangeListener(this);
        switchUnconfirmedPayment.setChecked(false);
        LinearLayout buttons = findViewById(R.id.buttons);
        Button delete = findViewById(R.id.btn_delete);
        Button modify = findViewById(R.id.btn_update);
        Button duplicate = findViewById(R.id.btn_add);
        Button add = findViewById(R.id.add_record);

        // for noteEditText
        noteEditText.setHorizontallyScrolling(false);
        // Together with the unnumbered line above, this lets a long note wrap over up to six lines
        // instead of scrolling sideways.
        noteEditText.setMaxLines(6);

        Intent intent = getIntent();
        // Defaults to empty so the snapshot comparison in doActionBeforeClosing has a non-null
        // value in the add modes. An edit replaces it with the intent's "accountTo" extra.
        accountToUserId = "";
        date = intent.getStringExtra("date");
        categoryUserId = intent.getStringExtra("group");
        categoryInOut = intent.getStringExtra("inOut");
        typeUserId = intent.getStringExtra("type");
        dialogType = intent.getStringExtra("dialogType");
        activeAccount = dbManager.getActiveAccount();
        accountUserId = activeAccount;
        // Add modes start with the record confirmed ("0"). An edit takes the flag from the intent
        // instead.
        unconfirmedFlag = "0";
        amountEditText.requestFocus();

        // dialogType must be present in the intent, since .equals is called on it. "Add" and
        // "AddWidget" create a record; any other value opens the edit layout with delete, update
        // and duplicate buttons.
        if (dialogType.equals("Add")) {

            recordTitle.setText(R.string.add_record);
            add.setVisibility(View.VISIBLE);
            buttons.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            modify.setVisibility(View.GONE);
            duplicate.setVisibility(View.GONE);
            add.setOnClickListener(this);
            // In this mode the intent's "date" extra is a month in the sdfMonthForDB layout, not a
            // full day; setCurrentDate turns it into a day within that month.
            accountUserId = intent.getStringExtra("account");
            setCurrentDate(date);
            // for transfer
            if (categoryInOut != null && !categoryInOut.isEmpty() && categoryInOut.equals("%") && categoryUserId.equals("%") && checkIncome.equals("1")) {
                categoryInOut = "1";
            } else {
                if (categoryInOut == null || categoryInOut.isEmpty() || categoryInOut.equals("%") || categoryUserId.equals("A"))
                    categoryInOut = dbManager.getCategoryInOutFromUserId(categoryUserId);
            }


        } else {
            if (dialogType.equals("AddWidget")) {       // for widget add
                recordTitle.setText(R.string.add_record);
                add.setVisibility(View.VISIBLE);
                buttons.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                modify.setVisibility(View.GONE);
                duplicate.setVisibility(View.GONE);
                add.setOnClickListener(this);

                // The widget has no month context, so the record starts on today. The direction
                // comes only from the income parameter, because the widget passes no category.
                setTodayDate();

                if (checkIncome.equals("1"))
                    categoryInOut = "1";
                else
                    categoryInOut = "0";

            } else {
                // Editing opens with the keyboard hidden, while the add modes leave the focus
                // request on the amount field to take effect.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                recordTitle.setText(R.string.modify_record);
                add.setVisibility(View.GONE);
                buttons.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                modify.setVisibility(View.VISIBLE);
                duplicate.setVisibility(View.VISIBLE);
                delete.setOnClickListener(this);
                modify.setOnClickListener(this);
                duplicate.setOnClickListener(this);

                String id = intent.getStringExtra("id");
                note = intent.getStringExtra("title");
                numb = intent.getStringExtra("numb");
                accountUserId = intent.getStringExtra("account");
                accountToUserId = intent.getStringExtra("accountTo");
                unconfirmedFlag = intent.getStringExtra("unconfirmedFlag");

                Calendar c = Calendar.getInstance();
                dateHelper = c.getTime();
                // If the stored date does not parse, both dateHelper and c keep the current time,
                // so the button shows today and a later save writes today.
                try {
                    dateHelper = sdfDayForDB.parse(date);
                    c.setTime(sdfDayForDB.parse(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String dayOfWeek = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
                String formattedDay = dateFormat.format(dateHelper);
                // Button label: the locale date followed by the short weekday name in the default
                // locale.
                dateText.setText(formattedDay + ", " + dayOfWeek);
                // The "id" extra must be a decimal long, or parseLong throws and onCreate fails.
                _id = Long.parseLong(id);
                noteEditText.setText(note);
                amountEditText.setText(numb);
                // Splits the parsed date into year, month and day so the date picker opens on the
                // record's day.
                setSavedDate();
            }
        }
        if (setCurrency != null && !setCurrency.isEmpty()) {
            unitCurrency.setVisibility(View.VISIBLE);
            unitCurrency.setText(setCurrency);
        } else unitCurrency.setVisibility(View.GONE);

        // set radio button with record income/outcome category
        if (categoryInOut != null && !categoryInOut.isEmpty() && categoryInOut.contains("1")) {
            normalRecordLayout.setVisibility(View.VISIBLE);
            accountsToLayout.setVisibility(View.GONE);
            categoryIncomeRadioButton.setChecked(true);
            loadSpinnerData();
        } else {
            if (categoryInOut != null && !categoryInOut.isEmpty() && categoryInOut.contains("2")) {
                normalRecordLayout.setVisibility(View.GONE);
                accountsToLayout.setVisibility(View.VISIBLE);
                // Because the listener is attached, checking the switch runs onCheckedChanged.
                // That sets categoryInOut to "2" and categoryUserId to "A" and loads the
                // destination accounts, so the load on the next line runs a second time.
                switchAllWallets.setChecked(true);
                loadAccountsToSpinnerData();
            } else {
                normalRecordLayout.setVisibility(View.VISIBLE);
                accountsToLayout.setVisibility(View.GONE);
                categoryOutcomeRadioButton.setChecked(true);
                categoryInOut = "0";
                loadSpinnerData();
            }
        }
        // Snapshot of the direction after the normalisation above. Switching income or outcome, or
        // turning transfer on or off, later makes the back check ask.
        savedCategoryInOut = categoryInOut;

        // With notes shown, the keyboard action on the amount moves to the note field. With notes
        // hidden, the amount field finishes input itself.
        if (checkNote.equals("1")) {
            noteLayout.setVisibility(View.VISIBLE);
            amountEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            amountEditText.setNextFocusDownId(R.id.subject_edittext);
            noteEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else {
            noteLayout.setVisibility(View.GONE);
            // The hidden field keeps an edited record's note; note is still null when adding.
            noteEditText.setText(note);
            amountEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }

        // If account changes are allowed, or the record is already a transfer, both the account
        // row and the transfer switch are visible. Otherwise the switch is hidden, the layout is
        // forced back to a normal record and the category list is loaded again for the current
        // direction.
        if (checkAccountTransfer.equals("1") || categoryInOut.contains("2")) {
            accountLayout.setVisibility(View.VISIBLE);
            switchAllWallets.setVisibility(View.VISIBLE);
        } else {
            if (checkAllWallets != null && !checkAllWallets.isEmpty() && checkAllWallets.equals("1"))
                accountLayout.setVisibility(View.VISIBLE);
            else
                accountLayout.setVisibility(View.GONE);
            switchAllWallets.setVisibility(View.GONE);
            accountsToLayout.setVisibility(View.GONE);
            normalRecordLayout.setVisibility(View.VISIBLE);
            loadSpinnerData();
        }

        if (checkPaymentTypes.equals("1")) {
            typesLayout.setVisibility(View.VISIBLE);
        } else {
            typesLayout.setVisibility(View.GONE);
        }

        // The switch is shown when the feature is enabled, or when an edited record is already
        // unconfirmed, so such a record can still be confirmed with the feature off. Its state
        // mirrors the flag.
        if (checkUnconfirmedPayment.equals("1") || (unconfirmedFlag != null && !unconfirmedFlag.isEmpty() && unconfirmedFlag.equals("1"))) {
            switchUnconfirmedPayment.setVisibility(View.VISIBLE);
            switchUnconfirmedPayment.setChecked(unconfirmedFlag != null && !unconfirmedFlag.isEmpty() && unconfirmedFlag.equals("1"));
        } else {
            switchUnconfirmedPayment.setVisibility(View.GONE);
        }

        categorySpinner.setOnItemSelectedListener(this);
        addButtonRepeatListener();
        dateButtonListener();
        // findTodayDate must run before showingOfTodayButton, because the comparison uses
        // dateToCompare.
        findTodayDate();
        showingOfTodayButton();
        // Taken after every date setter in onCreate has run, so a record that was never touched
        // compares equal on back.
        savedDate = date;

        accountsSpinner.setOnItemSelectedListener(this);
        accountsToSpinner.setOnItemSelectedListener(this);
        typesSpinner.setOnItemSelectedListener(this);
        // Loaded after the category spinner, so the account and type loaders can normalise
        // accountUserId and typeUserId before the snapshots below are taken.
        loadAccountsSpinnerData();
        loadTypesSpinnerData();

        // recordType is the snapshot of typeUserId. These values are taken after the loaders
        // replaced "%" placeholders and names with resolved ids, so the back check compares
        // against those ids rather than the raw intent extras.
        recordType = typeUserId;
        savedCategoryUserId = categoryUserId;
        savedAccountUserId = accountUserId;
        savedAccountToUserId = accountToUserId;
        savedUnconfirmedFlag = unconfirmedFlag;

        // The clear button is visible only while the amount field has text; an edited record opens
        // with its amount filled.
        if (!amountEditText.getText().toString().isEmpty()) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }

        favoriteNotesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter wraps favoriteNotesArray as it stands at tap time, so it reflects
                // the latest category or account selection.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(RecordPopup.this, R.layout.item_record_alertview, favoriteNotesArray) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView text = view.findViewById(android.R.id.text1);
                        TypedValue typedValue = new TypedValue();
                        Resources.Theme theme = getTheme();
                        // Each row's text colour is resolved from the theme's ColorText attribute
                        // each time the row is drawn.
                        theme.resolveAttribute(R.attr.ColorText, typedValue, true);
                        @ColorInt int color = typedValue.data;
                        text.setTextColor(color);
                        return view;
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(RecordPopup.this);

                builder.setAdapter(dataAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        // The chosen note replaces the field text, and the autocomplete drop-down
                        // that this text change may open is closed.
                        String selectedItemText = dataAdapter.getItem(item);
                        noteEditText.setText(selectedItemText);
                        noteEditText.dismissDropDown();
                    }
                });
                AlertDialog theAlertDialog = builder.create();
                theAlertDialog.setTitle(getResources().getText(R.string.favorite_note));
                theAlertDialog.show();
            }
        });

        // The amount must parse as a decimal, because it seeds the calculator. An empty field or a
        // lone dot starts it at 0.
        final CalcDialog calcDialog = new CalcDialog();
        calculatorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current text seeds the calculator. A field that is empty or holds only "."
                // starts at 0; other text is passed to the BigDecimal constructor as it is.
                String textValue = amountEditText.getText().toString();
                BigDecimal initialValue;
                if (textValue != null && !textValue.isEmpty() && !textValue.matches("\\."))
                    initialValue = new BigDecimal(textValue);
                else
                    initialValue = new BigDecimal(0);

                // The number format is used to format the value when the user enter a number
                DecimalFormat numberFormat = new DecimalFormat("#,###,###.####");
                // With this pattern and grouping, an entered 1234567.891 appears as 1,234,567.891,
                // using the default locale's separators and at most four decimal places.
                numberFormat.setGroupingUsed(true); // enable thousands separator

                // Open the dialog with the specified settings
                calcDialog.getSettings()
                        .setInitialValue(initialValue)
                        .setExpressionShown(true)
                        .setExpressionEditable(true)
                        .setZeroShownWhenNoValue(false)
                        .setSignBtnShown(false)
                        .setShouldEvaluateOnOperation(true) // evaluate when an operator is pressed.
                        .setMinValue(new BigDecimal(0))
                        .setNumberFormat(numberFormat);

                // Shown under a fixed tag. The result comes back through onValueEntered, which is
                // why the activity implements CalcDialogCallback.
                calcDialog.show(getSupportFragmentManager(), "calc_dialog");
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountEditText.getText().clear();
                clearButton.setVisibility(View.GONE);
                amountEditText.requestFocus();
                // Keeps the keyboard available so a new amount can be typed straight away after
                // clearing.
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        });
        // Closes the connection opened at the start of onCreate. Every later handler opens and
        // closes its own.
        dbManager.close();
    }

    @Override
    public void onValueEntered(int requestCode, BigDecimal value) {
        // A null value writes "0". toPlainString avoids exponent notation, so a result of 1E+3
        // becomes "1000" in the field.
        String valueInStr = "0";
        if (value != null)
            valueInStr = value.toPlainString();
        amountEditText.setText(valueInStr);
        clearButton.setVisibility(View.VISIBLE);
    }

    /**
     * Wires the template button. Tapping asks for confirmation, then stores the current form as a
     * repeat entry without closing the popup; a long press shows a hint toast.
     */
    public void addButtonRepeatListener() {
        ImageButton addToTempButton = findViewById(R.id.add_to_templates);
        addToTempButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                new AlertDialog.Builder(RecordPopup.this)
                        .setTitle(R.string.to_templates_title)
                        .setMessage(R.string.to_templates_text)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dbManager.open();
                                Integer position = dbManager.getLastRepeatPosition();
                                // Templates are appended after the highest stored position: if
                                // getLastRepeatPosition returns 4, the new template gets "5".
                                String positionHelper = Integer.valueOf(position + 1).toString();
                                // The template uses the date, note and amount on screen now, not
                                // the values loaded at start.
                                date = sdfDayForDB.format(dateHelper);
                                note = noteEditText.getText().toString();
                                numb = amountEditText.getText().toString();

                                // Only an amount that is exactly one dot is refused. Any other
                                // text, including an empty field, goes on to insertRepeat.
                                if (numb.matches("\\.")) {
                                    amountEditText.requestFocus();
                                    amountEditText.setError(getResources().getText(R.string.empty_value_toast));
                                } else {
                                    // The record fields are passed in the order insertRepeat
                                    // expects. The literal "0", "7", null and "" arguments are
                                    // passed as they are.
                                    dbManager.insertRepeat(date, note, positionHelper, numb, categoryUserId, "0", "7", accountUserId, null, typeUserId, accountToUserId, "", unconfirmedFlag);
                                    dbManager.close();
                                    // The result is set to RESULT_OK here; a later setResult on
                                    // another close path, such as the cancel path in
                                    // doActionBeforeClosing, replaces it.
                                    setResult(RESULT_OK, getIntent());

                                    Snackbar.make(v, R.string.added_template, Snackbar.LENGTH_LONG).show();

                                }
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        })
                        .show();
            }
        });
        addToTempButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The long press is consumed (true is returned), so it does not also count as a
                // tap that opens the dialog.
                ToastCustom.getCustomToast(RecordPopup.this, R.string.to_templates);
                return true;
            }
        });
    }

    /**
     * Loads the category names for categoryInOut into the category spinner and resolves
     * categoryUserId and categoryName. It also refreshes the favourite notes for the note field's
     * autocomplete.
     */
    private void loadSpinnerData() {
        dbManager.open();
        List<String> lables = dbManager.spinCategories(categoryInOut);
        // With no categories the popup cannot save anything, so both answers close it; yes also
        // opens CategoriesActivity.
        if (lables.isEmpty()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.no_category)
                    .setMessage(R.string.no_category_alert)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                            Intent intent = new Intent(RecordPopup.this, CategoriesActivity.class);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                        }
                    })
                    .show();
        } else {
            // The widget mode and the "%" placeholder both select the first category in the list,
            // resolved to its user id for the current direction.
            if (dialogType.equals("AddWidget") || categoryUserId.equals("%")) {
                String category = lables.get(0);
                categoryUserId = dbManager.getCategoryUserIdFromName(category, categoryInOut);
            }
            // The name is what setSelection below matches against the spinner list.
            categoryName = dbManager.getCategoryName(categoryUserId);
            if (categoryInOut == null || categoryInOut.isEmpty() || categoryInOut.equals("%"))
                categoryInOut = dbManager.getCategoryInOutFromUserId(categoryUserId);
            // Favourite notes depend on both category and account, so they are rebuilt whenever
            // either changes.
            favoriteNotesArray = dbManager.spinFavoriteRecordNotes(categoryUserId, accountUserId);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.autocomplete_item, favoriteNotesArray);
            noteEditText.setAdapter(adapter);

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    // Each drop-down row is built fresh, because convertView is passed as null,
                    // and its background is set from the theme's selector resource.
                    View view = super.getDropDownView(position, null, parent);
                    if (position == -1) {
                        view.setBackgroundColor(getResources().getColor(R.color.ColorBackgroundSpinner));
                    } else {
                        view.setBackgroundResource(selectorItemList);
                    }
                    return view;
                }
            };
            dataAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
            categorySpinner.setAdapter(dataAdapter);
            // The spinner selects by name. The selection listener then resolves the user id again
            // and updates the category icon.
            categorySpinner.setSelection(dataAdapter.getPosition(categoryName));

            dbManager.close();
        }
    }

    /**
     * Fills the source account spinner and sets accountUserId to the id of the shown account.
     */
    private void loadAccountsSpinnerData() {
        dbManager.open();
        List<String> lables = dbManager.spinAccounts();
        if (lables.isEmpty()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.no_account)
                    .setMessage(R.string.no_account_alert)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                            Intent intent = new Intent(RecordPopup.this, AccountActivity.class);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                        }
                    })
                    .show();
        } else {
            // An account id other than the active account keeps that account. When it equals the
            // active account, the first name in the list is shown instead. accountUserId must be
            // non-null here, since .equals is called on it.
            if (!accountUserId.equals(activeAccount))
                accountName = dbManager.getAccountNameFromUserId(accountUserId);
            else {
                accountName = lables.get(0);
            }
            // The id is looked up again from the name, so accountUserId always matches the name
            // the spinner shows.
            accountUserId = dbManager.getAccountUserId(accountName);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, null, parent);
                    if (position == -1) {
                        view.setBackgroundColor(getResources().getColor(R.color.ColorBackgroundSpinner));
                    } else {
                        view.setBackgroundResource(selectorItemList);
                    }
                    return view;
                }
            };
            dataAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
            accountsSpinner.setAdapter(dataAdapter);
            accountsSpinner.setSelection(dataAdapter.getPosition(accountName));

            dbManager.close();
        }
    }

    /**
     * Fills the destination account spinner. The list is requested with the current source
     * accountUserId, which is why onItemSelected reloads it when the source changes.
     */
    private void loadAccountsToSpinnerData() {
        dbManager.open();
        List<String> lables = dbManager.spinAccountsTo(accountUserId);
        if (lables.isEmpty()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.no_account)
                    .setMessage(R.string.no_account_alert)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                            Intent intent = new Intent(RecordPopup.this, AccountActivity.class);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                        }
                    })
                    .show();
        } else {
            // && binds tighter than ||, so this reads (direction is "2") or (category id contains
            // "A"). Either case keeps the record's stored destination; otherwise the first account
            // in the list is chosen.
            if (categoryInOut != null && !categoryInOut.isEmpty() && categoryInOut.equals("2") || (categoryUserId != null && !categoryUserId.isEmpty() && categoryUserId.contains("A"))) {
                accountToName = dbManager.getAccountNameFromUserId(accountToUserId);
                // If the stored destination id finds no name (for example the empty default), the
                // first account in the list is used instead.
                if (accountToName.isEmpty())
                    accountToName = lables.get(0);
            } else
                accountToName = lables.get(0);

            // Resolves the id from the chosen name, replacing the empty default with a real
            // destination account.
            accountToUserId = dbManager.getAccountUserId(accountToName);

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, null, parent);
                    if (position == -1) {
                        view.setBackgroundColor(getResources().getColor(R.color.ColorBackgroundSpinner));
                    } else {
                        view.setBackgroundResource(selectorItemList);
                    }
                    return view;
                }
            };
            dataAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
            accountsToSpinner.setAdapter(dataAdapter);
            accountsToSpinner.setSelection(dataAdapter.getPosition(accountToName));

            dbManager.close();
        }
    }

    /**
     * Fills the payment type spinner and sets typeUserId and typeName from the intent's type or
     * the first list entry.
     */
    private void loadTypesSpinnerData() {
        dbManager.open();
        List<String> lables = dbManager.spinTypes();
        if (lables.isEmpty()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.no_type)
                    .setMessage(R.string.no_type_alert)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                            Intent intent = new Intent(RecordPopup.this, TypesActivity.class);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                        }
                    })
                    .show();
        } else {
            // The widget mode and the "%" placeholder both take the first type in the list.
            if (dialogType.equals("AddWidget") || typeUserId.equals("%")) {
                String type = lables.get(0);
                typeUserId = dbManager.getTypeUserId(type);
            }
            typeName = dbManager.getTypeName(typeUserId);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, null, parent);
                    if (position == -1) {
                        view.setBackgroundColor(getResources().getColor(R.color.ColorBackgroundSpinner));
                    } else {
                        view.setBackgroundResource(selectorItemList);
                    }
                    return view;
                }
            };
            dataAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
            typesSpinner.setAdapter(dataAdapter);
            typesSpinner.setSelection(dataAdapter.getPosition(typeName));

            dbManager.close();
        }
    }

    /**
     * A single handler for all four spinners. Each case writes the chosen name and its resolved id
     * into the shared fields that the save buttons read.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.categories_spinner: {
                categoryName = parent.getItemAtPosition(position).toString();
                // date is formatted again from dateHelper so it stays in the DB layout whatever
                // path changed the date.
                date = sdfDayForDB.format(dateHelper);
                dbManager.open();
                // The id is looked up by name together with the current direction, so categories
                // sharing a name across income and outcome resolve to the one for the shown
                // direction.
                categoryUserId = dbManager.getCategoryUserIdFromName(categoryName, categoryInOut);
                DBColorAndImage categoryColorAndImage = dbManager.checkCategoryColorAndImage(categoryUserId);
                favoriteNotesArray = dbManager.spinFavoriteRecordNotes(categoryUserId, accountUserId);
                ArrayAdapter<String> favoriteAdapter = new ArrayAdapter<>(this, R.layout.autocomplete_item, favoriteNotesArray);
                noteEditText.setAdapter(favoriteAdapter);
                dbManager.close();

                // A stored colour string is parsed with Color.parseColor. An empty or unparsable
                // value falls back to the translucent resource colour.
                String categoryColor = categoryColorAndImage.color;
                int backColor;
                if (categoryColor != null && !categoryColor.isEmpty()) {
                    try {
                        backColor = Color.parseColor(categoryColor);
                    } catch (IllegalArgumentException iae) {
                        backColor = ResourcesCompat.getColor(getResources(), R.color.color02Transparent, null);
                    }
                } else backColor = ResourcesCompat.getColor(getResources(), R.color.color02Transparent, null);
                // mutate() gives this view its own drawable state, so recolouring does not change
                // other views that share the same background. Only shape, gradient and plain
                // colour backgrounds are recoloured.
                Drawable drawable = categoryImageView.getBackground().mutate();
                if (drawable instanceof ShapeDrawable) {
                    ((ShapeDrawable) drawable).getPaint().setColor(backColor);
                } else if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setColor(backColor);
                } else if (drawable instanceof ColorDrawable) {
                    ((ColorDrawable) drawable).setColor(backColor);
                }

                String categoryImage = categoryColorAndImage.image;
                // Stored images are icon ids parsed as int. An empty value or the excluded literal
                // leaves the current icon. Loading runs in IconHelper's load callback, so the icon
                // is set once the icon data is available.
                if (categoryImage != null && !categoryImage.isEmpty() && !(categoryImage.equals("123456"))) {
                    iconHelper.addLoadCallback(new IconHelper.LoadCallback() {
                        @Override
                        public void onDataLoaded(IconHelper helper) {
                            categoryImageView.setImageDrawable(iconHelper.getIcon(Integer.parseInt(categoryImage)).getDrawable(RecordPopup.this));
                        }
                    });
                }

                ImageViewCompat.setImageTintList(categoryImageView, ColorStateList.valueOf(colorForIcon));

                // The tint from the category's own image colour replaces the default tint set just
                // above. An empty or unparsable value keeps colorForIcon.
                String categoryImageColor = categoryColorAndImage.imageColor;
                int imageColor;
                if (categoryImageColor != null && !categoryImageColor.isEmpty()) {
                    try {
                        imageColor = Color.parseColor(categoryImageColor);
                    } catch (IllegalArgumentException iae) {
                        imageColor = colorForIcon;
                    }
                } else imageColor = colorForIcon;
                ImageViewCompat.setImageTintList(categoryImageView, ColorStateList.valueOf(imageColor));
                break;
            }
            // Changing the source account updates its currency label and favourite notes.
            case R.id.spinner_accounts: {
                accountName = parent.getItemAtPosition(position).toString();
                dbManager.open();
                accountUserId = dbManager.getAccountUserId(accountName);
                setCurrency = dbManager.getAccountCurrency(accountUserId);
                favoriteNotesArray = dbManager.spinFavoriteRecordNotes(categoryUserId, accountUserId);
                dbManager.close();
                if (setCurrency != null && !setCurrency.isEmpty()) {
                    unitCurrency.setVisibility(View.VISIBLE);
                    unitCurrency.setText(setCurrency);
                } else unitCurrency.setVisibility(View.GONE);

                // For a transfer, the destination list is rebuilt because
                // loadAccountsToSpinnerData queries it with the new source account.
                if (categoryInOut != null && !categoryInOut.isEmpty() && categoryInOut.contains("2"))
                    loadAccountsToSpinnerData();
                break;
            }
            // The destination name is resolved to the id that transfers save as accountToUserId.
            case R.id.spinner_to_accounts: {
                accountToName = parent.getItemAtPosition(position).toString();
                dbManager.open();
                accountToUserId = dbManager.getAccountUserId(accountToName);
                dbManager.close();
                break;
            }
            // The background and icon tint follow the chosen type's stored colours, with the same
            // fallbacks as the category icon.
            case R.id.spinner_types: {
                typeName = parent.getItemAtPosition(position).toString();
                dbManager.open();
                typeUserId = dbManager.getTypeUserId(typeName);
                TypeBgAndTextColor typeBgAndTextColor = dbManager.getTypeBgAndTextColor(typeUserId);
                dbManager.close();

                String typeColor = typeBgAndTextColor.typeBgColor;
                int typeBgColor;
                if (typeColor != null && !typeColor.isEmpty()) {
                    try {
                        typeBgColor = Color.parseColor(typeColor);
                    } catch (IllegalArgumentException iae) {
                        typeBgColor = ResourcesCompat.getColor(getResources(), R.color.color02Transparent, null);
                    }
                } else
                    typeBgColor = ResourcesCompat.getColor(getResources(), R.color.color02Transparent, null);
                Drawable drawable = typeImageView.getBackground().mutate();
                if (drawable instanceof ShapeDrawable) {
                    ((ShapeDrawable) drawable).getPaint().setColor(typeBgColor);
                } else if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setColor(typeBgColor);
                } else if (drawable instanceof ColorDrawable) {
                    ((ColorDrawable) drawable).setColor(typeBgColor);
                }

                // An unparsable or empty text colour falls back to colorForIcon for the icon tint.
                String textColor = typeBgAndTextColor.typeTextColor;
                int typeTextColor;
                if (textColor != null && !textColor.isEmpty()) {
                    try {
                        typeTextColor = Color.parseColor(textColor);
                    } catch (IllegalArgumentException iae) {
                        typeTextColor = colorForIcon;
                    }
                } else typeTextColor = colorForIcon;
                ImageViewCompat.setImageTintList(typeImageView, ColorStateList.valueOf(typeTextColor));

                break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Handles the four form buttons. Each save path first rebuilds date, note and numb from the
     * screen, so the database gets what is shown rather than the snapshots.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_record:

                dbManager.open();
                // The database is opened before the amount check. On the lone-dot path the popup
                // stays open for correction.
                date = sdfDayForDB.format(dateHelper);
                note = noteEditText.getText().toString();
                numb = amountEditText.getText().toString();
                if (numb.matches("\\.")) {
                    amountEditText.requestFocus();
                    amountEditText.setError(getResources().getText(R.string.empty_value_toast));
                } else {
                    // Saves a new record. categoryName is passed along with its user id, and for
                    // transfers accountToUserId is the destination.
                    dbManager.insertRecord(date, note, categoryName, numb, categoryUserId, categoryInOut, accountUserId, typeUserId, accountToUserId, unconfirmedFlag);

                    // Backup parameters are read before close(), because the backup steps below
                    // need them after the connection is closed.
                    String checkLocalAutoBackup = dbManager.getParameter("PARAMETER_CHECK_LOCAL_AUTO_BACKUP");
                    String checkDriveAutoBackup = dbManager.getParameter("PARAMETER_CHECK_DRIVE_AUTO_BACKUP");
                    backupUriString = dbManager.getParameter("PARAMETER_URI_BACKUP");

                    dbManager.close();
                    if (dialogType.equals("AddWidget")) {
                        ToastCustom.getCustomToast(this, R.string.added_toast);
                        // Reads the backup file name kept in shared preferences, defaulting to "".
                        // localBackup compares it with the fixed database file name on Android R
                        // and above.
                        savedBackupFileName = this.getSharedPreferences("MyPrefsFile", this.MODE_MULTI_PROCESS).getString("backup_file_name", "");
                        // An empty stored URI leaves backupUri null, and localBackup then shows a
                        // failure toast instead of copying.
                        if (!backupUriString.isEmpty())
                            backupUri = Uri.parse(backupUriString);
                        else backupUri = null;
                        boolean permissionAsked = false;
                        if (checkLocalAutoBackup.equals("1")) {
                            // API 23 to 30 need the storage permission at run time. Below 23 it is
                            // granted at install, and from R onwards localBackup writes through
                            // the stored URI instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    // The backup continues in onRequestPermissionsResult, which
                                    // then closes the popup.
                                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
                                    permissionAsked = true;
                                } else {
                                    dbManager.open();
                                    localBackup();
                                    dbManager.close();
                                }
                            } else {
                                dbManager.open();
                                localBackup();
                                dbManager.close();
                            }
                        }
                        // The Drive backup runs independently of the local one and of any pending
                        // permission request.
                        if (checkDriveAutoBackup.equals("1")) {
                            driveBackup();
                        }
                        // When a permission dialog is open, the popup stays until
                        // onRequestPermissionsResult, which runs the backup and then finishes it.
                        if (!permissionAsked) {
                            finish();
                        }
                    } else {
                        // The caller receives RESULT_CODE_ADD together with the original intent,
                        // so it can tell an add from an update or a delete.
                        setResult(MainOverview.RESULT_CODE_ADD, getIntent());
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        finish();
                    }
                }
                break;

            // Duplicate: the edited record's current field values are inserted as a new record,
            // and the original record is left as it is.
            case R.id.btn_add:

                dbManager.open();
                date = sdfDayForDB.format(dateHelper);
                note = noteEditText.getText().toString();
                numb = amountEditText.getText().toString();
                if (numb.matches("\\.")) {
                    amountEditText.requestFocus();
                    amountEditText.setError(getResources().getText(R.string.empty_value_toast));
                } else {
                    dbManager.insertRecord(date, note, categoryName, numb, categoryUserId, categoryInOut, accountUserId, typeUserId, accountToUserId, unconfirmedFlag);
                    dbManager.close();
                    setResult(MainOverview.RESULT_CODE_ADD, getIntent());
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    finish();
                }
                break;

            // Delete asks first. Only yes removes the record by _id and returns
            // RESULT_CODE_DELETE; no just closes the dialog.
            case R.id.btn_delete:
                new AlertDialog.Builder(this)
                        .setMessage(R.string.delete_text)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dbManager.open();
                                dbManager.deleteRecord(_id);
                                dbManager.close();
                                setResult(MainOverview.RESULT_CODE_DELETE, getIntent());
                                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                                finish();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .show();
                break;

            // Writes the current fields over the record with _id and returns RESULT_CODE_UPDATE.
            case R.id.btn_update:

                dbManager.open();
                date = sdfDayForDB.format(dateHelper);
                note = noteEditText.getText().toString();
                numb = amountEditText.getText().toString();
                if (numb.matches("\\.")) {
                    amountEditText.requestFocus();
                    amountEditText.setError(getResources().getText(R.string.empty_value_toast));
                } else {
                    dbManager.updateRecord(_id, date, note, categoryName, numb, categoryUserId, categoryInOut, accountUserId, typeUserId, accountToUserId, unconfirmedFlag);
                    dbManager.close();
                    setResult(MainOverview.RESULT_CODE_UPDATE, getIntent());
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    finish();
                }
                break;
        }
    }

    /**
     * Sets dateHelper, date, the picker fields and the button label to the current day.
     */
    public void setTodayDate() {
        Calendar c = new GregorianCalendar();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        dateHelper = c.getTime();
        date = sdfDayForDB.format(dateHelper);
        String dayOfWeek = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        String formattedDay = dateFormat.format(dateHelper);
        dateText.setText(formattedDay + ", " + dayOfWeek);
    }

    public void setYesterdayDate() {
        Calendar c = new GregorianCalendar();
        // Calendar.add moves across month and year boundaries, so on the first of a month this
        // lands on the last day of the previous month.
        c.add(Calendar.DATE, -1);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        dateHelper = c.getTime();
        date = sdfDayForDB.format(dateHelper);
        String dayOfWeek = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        String formattedDay = dateFormat.format(dateHelper);
        dateText.setText(formattedDay + ", " + dayOfWeek);
    }

    /**
     * Called once in onCreate. A popup left open past midnight keeps the earlier day as "today".
     */
    public void findTodayDate() {
        Calendar c = new GregorianCalendar();
        dateToCompare = sdfDayForDB.format(c.getTime());
    }

    /**
     * With a null month the label shows today. Otherwise the day is placed in the given month,
     * keeping today's day number.
     */
    public void setCurrentDate(String monthDate) {
        Calendar c = Calendar.getInstance();
        dateHelper = c.getTime();
        String dayOfWeek = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        String formattedDay = dateFormat.format(dateHelper);
        if (monthDate == null) {
            dateText.setText(formattedDay + ", " + dayOfWeek);
        } else {
            try {
                c.set(Calendar.DATE, 1);
                c.setTime(sdfMonthForDB.parse(monthDate)); // the month passed in the intent
                // keep today's day of month, capped at the month's length
                Calendar ca = Calendar.getInstance();
                Integer resultDay = ca.get(Calendar.DATE);
                // Keeps today's day number but caps it at the month's length: on day 31, a 30-day
                // month gives day 30, and February gives 28 or 29.
                Integer maxDayInMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (resultDay > maxDayInMonth)
                    c.set(Calendar.DAY_OF_MONTH, maxDayInMonth);
                else c.set(Calendar.DAY_OF_MONTH, resultDay);
                dateHelper = c.getTime();
                dayOfWeek = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
                formattedDay = dateFormat.format(dateHelper);
                dateText.setText(formattedDay + ", " + dayOfWeek);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // On a parse failure dateHelper is still now, so date becomes today. The substrings then
        // split it: month digits "03" become month 2, because Calendar months count from 0.
        date = sdfDayForDB.format(dateHelper);
        String yearStr = date.substring(0, 4);
        String monthStr = date.substring(5, 7);
        String dayStr = date.substring(8, 10);
        year = Integer.parseInt(yearStr);
        month = Integer.parseInt(monthStr) - 1;
        day = Integer.parseInt(dayStr);
    }

    /**
     * Splits the current dateHelper into year, zero-based month and day using the same character
     * positions as setCurrentDate.
     */
    public void setSavedDate() {
        date = sdfDayForDB.format(dateHelper);
        String yearStr = date.substring(0, 4);
        String monthStr = date.substring(5, 7);
        String dayStr = date.substring(8, 10);
        year = Integer.parseInt(yearStr);
        month = Integer.parseInt(monthStr) - 1;
        day = Integer.parseInt(dayStr);
    }

    // set listener to change the current date
    public void dateButtonListener() {
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the fields kept by the date setters and reports back to
                // onDateSet on this activity.
                DatePickerDialog datePicker = DatePickerDialog.newInstance(RecordPopup.this, year, month, day);
                datePicker.show(getSupportFragmentManager(), "Datepickerdialog");
                datePicker.setScrollOrientation(DatePickerDialog.ScrollOrientation.VERTICAL);
                datePicker.setAccentColor(getResources().getColor(R.color.mdtp_accent_color));
                // Mirrors the theme choice in onCreate, so the picker matches the popup's light or
                // dark style.
                if (checkStyle.equals("2")) {
                    int nightModeFlags =
                            getResources().getConfiguration().uiMode &
                                    Configuration.UI_MODE_NIGHT_MASK;
                    switch (nightModeFlags) {
                        case Configuration.UI_MODE_NIGHT_YES:
                            datePicker.setThemeDark(true);
                            break;

                        case Configuration.UI_MODE_NIGHT_NO:
                            datePicker.setThemeDark(false);
                            break;

                        case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        default:
                            datePicker.setThemeDark(false);
                            break;
                    }
                } else {
                    if (checkStyle.equals("0"))
                        datePicker.setThemeDark(false); // set light theme for datePicker
                    else
                        datePicker.setThemeDark(true); // set dark theme for datePicker
                }
                // Turns off the picker's vibration feedback.
                datePicker.vibrate(false);
            }
        });

    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        Calendar calendar = new GregorianCalendar();
        // The calendar is reset to the epoch before the picked day is set. Its time fields then
        // come from the epoch rather than from the moment of the call, and only the day part is
        // stored.
        calendar.setTimeInMillis(0);
        calendar.set(this.year, this.month, this.day);
        dateHelper = calendar.getTime();
        String dayOfWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        String formattedDay = dateFormat.format(dateHelper);
        dateText.setText(formattedDay + ", " + dayOfWeek);
        date = sdfDayForDB.format(dateHelper);
        // Compares the new day with today, so the button shows "yesterday" on today and "today" on
        // any other day.
        showingOfTodayButton();
    }

    /**
     * Handles taps on the income and outcome radio buttons. Each sets the direction and reloads
     * the category list for it.
     */
    public void onIncomeButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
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

    // switch between account transfer and normal record
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the transfer switch is handled. The unconfirmed-payment switch also has this
        // listener, but its flag changes only through onUnconfirmedPaymentClicked.
        switch (buttonView.getId()) {
            case R.id.switch_inside_button:
                if (isChecked) {
                    // Turns the record into a transfer. categoryName is set for the save, and the
                    // destination spinner replaces the category area.
                    categoryInOut = "2";
                    categoryUserId = "A"; // transfer category
                    dbManager.open();
                    categoryName = dbManager.getCategoryName(categoryUserId);
                    favoriteNotesArray = dbManager.spinFavoriteRecordNotes(categoryUserId, accountUserId);
                    dbManager.close();
                    normalRecordLayout.setVisibility(View.GONE);
                    accountsToLayout.setVisibility(View.VISIBLE);
                    loadAccountsToSpinnerData();
                } else {
                    // Leaving transfer mode clears the destination and returns to outcome, so a
                    // saved record carries no destination account.
                    accountToUserId = "";
                    categoryInOut = "0";
                    categoryUserId = "%"; // pick the first category

                    normalRecordLayout.setVisibility(View.VISIBLE);
                    accountsToLayout.setVisibility(View.GONE);
                    categoryOutcomeRadioButton.setChecked(true);
                    loadSpinnerData();
                }
                break;
        }
    }

    /**
     * Enabled from the start, so every back press goes through the change check instead of closing
     * directly.
     */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            doActionBeforeClosing();
        }
    };

    /**
     * Closes the popup, asking first if the form differs from its snapshots. Confirming finishes
     * without setting a result here, so a result set earlier, such as RESULT_OK after saving a
     * template, stays in place.
     */
    public void doActionBeforeClosing() {
        // Edit mode asks if any field differs from the values loaded at start: account, amount,
        // note, category, date, direction, type, destination or the unconfirmed flag.
        if (dialogType.equals("Edit") && (!savedAccountUserId.equals(accountUserId) || !amountEditText.getText().toString().equals(numb) || !noteEditText.getText().toString().equals(note) || !savedCategoryUserId.equals(categoryUserId) || !date.equals(savedDate) || !savedCategoryInOut.equals(categoryInOut) || !recordType.equals(typeUserId)
                || !(savedAccountToUserId.equals(accountToUserId)) || !savedUnconfirmedFlag.equals(unconfirmedFlag))) {
            new AlertDialog.Builder(RecordPopup.this)
                    .setMessage(R.string.back_text)
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                            finish();
                        }
                    })
                    .setNegativeButton(android.R.string.no, null)
                    .show();
        } else {
            // Add modes also ask as soon as the amount or note is non-empty, even when every
            // snapshot field is unchanged.
            if (dialogType.contains("Add") &&
                    (!savedAccountUserId.equals(accountUserId) ||
                    !amountEditText.getText().toString().isEmpty() ||
                    !noteEditText.getText().toString().isEmpty() ||
                    !savedCategoryUserId.equals(categoryUserId) ||
                    !date.equals(savedDate) ||
                    !savedCategoryInOut.equals(categoryInOut) ||
                    !recordType.equals(typeUserId) ||
                    !(savedAccountToUserId.equals(accountToUserId)) ||
                    !savedUnconfirmedFlag.equals(unconfirmedFlag))) {
                new AlertDialog.Builder(RecordPopup.this)
                        .setMessage(R.string.back_text)
                        .setCancelable(true)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                                finish();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .show();
            } else {
                // With nothing to lose the popup closes at once and reports RESULT_CANCELED with
                // the original intent.
                setResult(RESULT_CANCELED, getIntent());
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                finish();
            }
        }
    }

    /**
     * Continues the widget add path after the storage permission prompt. It backs up only if the
     * permission was granted, and closes the popup either way.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_STORAGE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission granted, run the backup
                    dbManager.open();
                    localBackup();
                    dbManager.close();

                } else {
                    ToastCustom.getCustomToast(this, R.string.failed_permissions);
                }
                // Finishing here is what the add path skipped when it set permissionAsked.
                finish();
            }
        }
    }

    /**
     * Hands the Drive backup to the DriveBackup instance created in onCreate.
     */
    public void driveBackup() {
        backup.saveSilently();
    }


    /**
     * Chooses where the local backup goes. It needs dbManager open, because performLocalBackup
     * reads and writes parameters.
     */
    public void localBackup() {

        backupFileName = "vopo.easyhomefinance.db";
        // On R and above, the copy goes only to the stored URI, and only when the remembered file
        // name matches the fixed database file name. Otherwise the user gets a failure toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // check if backup file name is the same
            if (backupUri != null && savedBackupFileName.equals(backupFileName))
                performLocalBackup(null);
            else {
                ToastCustom.getCustomToast(this, R.string.failed_toast_auto_backup);
            }
        } else {
            // Below R, the backup goes to a folder on external storage, which is created if
            // missing, under the fixed file name.
            File sdCardPath = Environment.getExternalStorageDirectory();
            String path = sdCardPath.getPath();
            File file = new File(path + "/vopo.easyhomefinance");
            if (!file.exists()) {
                file.mkdirs();
            }
            String prefFileExtension = "vopo.easyhomefinance_MyPrefsFile.xml";
            File filePref = new File(file.getPath() + "/" + prefFileExtension);
            // An existing preferences file in that folder is deleted before the database copy is
            // written.
            if (filePref.exists()) {
                filePref.delete();
            }
            performLocalBackup(new File(file.getPath() + "/" + "vopo.easyhomefinance.db"));
        }
    }

    /**
     * Copies the database file byte for byte. Some parameters are changed first so the copy stores
     * the new backup time and no auto-backup flag or saved URIs, and they are restored afterwards.
     */
    public void performLocalBackup(File file) {
        FileInputStream inStream = null;
        OutputStream outStream = null;
        ParcelFileDescriptor pfd = null;

        // Current values are kept so they can be written back after the copy; the old backup time
        // is also needed if the copy fails.
        String localBackupTime = dbManager.getParameter("PARAMETER_LOCAL_BACKUP_TIME");
        String checkLocalAutoBackup = dbManager.getParameter("PARAMETER_CHECK_LOCAL_AUTO_BACKUP");
        String myUriString = dbManager.getParameter("PARAMETER_URI_BACKUP");
        String myUriStringExportExcel = dbManager.getParameter("PARAMETER_URI_EXPORT_EXCEL");
        String myUriStringExportCsv = dbManager.getParameter("PARAMETER_URI_EXPORT_CSV");
        String myUriStringExportPdf = dbManager.getParameter("PARAMETER_URI_EXPORT_PDF");
        String myUriStringExportXml = dbManager.getParameter("PARAMETER_URI_EXPORT_XML");
        String uriStringExportPng = dbManager.getParameter("PARAMETER_URI_EXPORT_PNG");

        // These locals shadow the date and dateFormat fields, so the form's date is not changed by
        // the backup.
        Date date = Calendar.getInstance().getTime();
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(this);
        String savedDate = dateFormat.format(date);
        String savedTime = timeFormat.format(date);

        // save data before backup
        dbManager.updateParameter("PARAMETER_LOCAL_BACKUP_TIME", savedDate + " " + savedTime);
        dbManager.updateParameter("PARAMETER_CHECK_LOCAL_AUTO_BACKUP", "0");
        dbManager.updateParameter("PARAMETER_URI_BACKUP", "");
        dbManager.updateParameter("PARAMETER_URI_EXPORT_EXCEL", "");
        dbManager.updateParameter("PARAMETER_URI_EXPORT_CSV", "");
        dbManager.updateParameter("PARAMETER_URI_EXPORT_PDF", "");
        dbManager.updateParameter("PARAMETER_URI_EXPORT_XML", "");
        dbManager.updateParameter("PARAMETER_URI_EXPORT_PNG", "");

        // Source is the app's own database file, resolved by name through getDatabasePath.
        String currentDBPath = getDatabasePath("VOPO_EASYHOMEFINANCE.DB").getAbsolutePath();

        try {
            inStream = new FileInputStream(currentDBPath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ContentResolver contentResolver = getContentResolver();
                // "wt" opens the target for writing and truncates it, so a shorter database leaves
                // no old bytes at the end.
                pfd = contentResolver.openFileDescriptor(backupUri, "wt");
                outStream = new FileOutputStream(pfd.getFileDescriptor());
            } else {
                outStream = new FileOutputStream(file);
            }
            // Copies in 1024-byte chunks until read returns no more data: a 2500-byte file is
            // written as 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int count;
            while ((count = inStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, count);
            }
            outStream.flush();
            // Close the streams
            outStream.close();
            // On R and above, the file descriptor opened through the content resolver is closed as
            // well.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                pfd.close();
            }

            inStream.close();

        } catch (FileNotFoundException fnfe) {
            dbManager.updateParameter("PARAMETER_LOCAL_BACKUP_TIME", localBackupTime); //if backup fails - write old value to db
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On R and above, a failed write clears the backup URI, both in memory and in the
                // database. The restore below keeps it cleared while backupUri is null.
                backupUri = null;
                dbManager.updateParameter("PARAMETER_URI_BACKUP", "");
                ToastCustom.getCustomToast(this, R.string.failed_toast_auto_backup);
            } else ToastCustom.getCustomToast(this, R.string.failed_toast);
            fnfe.printStackTrace();
        } catch (IOException ioe) {
            dbManager.updateParameter("PARAMETER_LOCAL_BACKUP_TIME", localBackupTime); //if backup fails - write old value to db
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Same handling as for a missing file. On R and above the URI is dropped in memory
                // and in the database, and the auto-backup toast is shown.
                backupUri = null;
                dbManager.updateParameter("PARAMETER_URI_BACKUP", "");
                ToastCustom.getCustomToast(this, R.string.failed_toast_auto_backup);
            } else ToastCustom.getCustomToast(this, R.string.failed_toast);
            ioe.printStackTrace();
        } finally {
            // Closing is repeated here so the failure paths also release every stream. Closing a
            // stream that is already closed has no effect.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }

            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }

            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
        // The original values are restored after the try block, so they come back whether the copy
        // succeeded or failed; only a backup URI dropped by a failed write stays cleared.
        dbManager.updateParameter("PARAMETER_CHECK_LOCAL_AUTO_BACKUP", checkLocalAutoBackup);
        dbManager.updateParameter("PARAMETER_URI_BACKUP", backupUri == null ? "" : myUriString);
        dbManager.updateParameter("PARAMETER_URI_EXPORT_EXCEL", myUriStringExportExcel);
        dbManager.updateParameter("PARAMETER_URI_EXPORT_CSV", myUriStringExportCsv);
        dbManager.updateParameter("PARAMETER_URI_EXPORT_PDF", myUriStringExportPdf);
        dbManager.updateParameter("PARAMETER_URI_EXPORT_XML", myUriStringExportXml);
        dbManager.updateParameter("PARAMETER_URI_EXPORT_PNG", uriStringExportPng);
    }

    /**
     * The date change is followed by the visibility check, so only the button that still makes
     * sense stays shown.
     */
    public void onTodayButtonClicked(View view) {
        setTodayDate();
        showingOfTodayButton();
    }

    public void onYesterdayButtonClicked(View view) {
        setYesterdayDate();
        showingOfTodayButton();
    }

    /**
     * Exactly one of the two shortcut buttons is visible: "yesterday" while the date is today, and
     * "today" on any other day.
     */
    public void showingOfTodayButton() {
        if (date.equals(dateToCompare)) {
            todayButton.setVisibility(View.GONE);
            yesterdayButton.setVisibility(View.VISIBLE);
        } else {
            todayButton.setVisibility(View.VISIBLE);
            yesterdayButton.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the switch state after the tap and stores "1" or "0". This is the only place the flag
     * follows the switch.
     */
    public void onUnconfirmedPaymentClicked(View view) {
        switch (view.getId()) {
            case R.id.switch_unconfirmed_payment:
                if (switchUnconfirmedPayment.isChecked())
                    unconfirmedFlag = "1";
                else
                    unconfirmedFlag = "0";
                break;
        }
    }

    /**
     * The in-dialog back button goes through the same change check as the system back press.
     */
    public void onBackFromPopup(View view) {
        doActionBeforeClosing();
    }
}

/*
 * Activity shown as a dialog that creates, edits, deletes or re-adds a record template that can
 * repeat at a chosen interval, and can also book the form's values at once as an ordinary record.
 * onCreate applies the stored theme choice and fills the form either from defaults or from intent
 * extras. It then loads the category, account, target-account, type and period spinners through
 * DBManager and copies the starting values into the saved* fields. Widget callbacks keep string
 * fields such as categoryInOut, categoryUserId, accountUserId, repeatInterval, date and dateEnd in
 * step with the screen, and the button handler validates those fields before writing them through
 * DBManager. doActionBeforeClosing compares the live fields with the saved copies to decide
 * whether leaving needs a confirmation.
 */
package vopo.easyhomefinance.popups;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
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
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ImageViewCompat;

import com.google.android.material.snackbar.Snackbar;
import com.maltaisn.calcdialog.CalcDialog;
import com.maltaisn.icondialog.IconHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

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
import vopo.easyhomefinance.RepeatActivity;
import vopo.easyhomefinance.TypesActivity;
import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.interfaces.DateFormats;
import vopo.easyhomefinance.items.DBColorAndImage;
import vopo.easyhomefinance.items.TypeBgAndTextColor;
import vopo.easyhomefinance.utils.LocaleHelper;
import vopo.easyhomefinance.utils.ToastCustom;

/**
 * One onClick, onItemSelected and onCheckedChanged serve several widgets by branching on the view
 * id; the date picker answers through onDateSet and the calculator through onValueEntered.
 */
public class RepeatPopup extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, CalcDialog.CalcDialogCallback {
	private DBManager dbManager;
	/**
	 * Reset to the current moment by setTodayDate and setTodayDateForEnd; the end-date picker
	 * takes it as its earliest selectable day, so that bound moves with the last reset.
	 */
	Calendar calendarToday = new GregorianCalendar();
	/**
	 * year, month and day hold the start date and the *End fields the end date, as Calendar
	 * values, so month is zero-based (a month string of 03 becomes 2). datePick is 1 while the
	 * start-date picker is open and 2 for the end-date picker, which is how onDateSet tells the
	 * two apart.
	 */
	private int year, month, day, yearEnd, monthEnd, dayEnd, datePick;
	List<String> favoriteNotesArray;
	/**
	 * The chosen start day; the save handlers read its weekday for the weekend and weekday checks
	 * and may step it back to a Friday. onDateSet and setSavedDate replace it.
	 */
	Calendar calendar = new GregorianCalendar();
	/**
	 * Form state kept as strings in the form the database uses. categoryInOut is "0" for outcome,
	 * "1" for income and "2" for a transfer between accounts; repeatOnOff and unconfirmedFlag are
	 * "0" or "1"; repeatInterval is the 1-based position in the period spinner; date and dateEnd
	 * use the database day pattern, and an empty dateEnd means the template has no end date.
	 */
	String note, categoryName, categoryUserId, date, setCurrency, amount, categoryInOut,
			repeatInterval, checkStyle, repeatOnOff, typeUserId, accountUserId, accountName, typeName,
			accountToName, accountToUserId, checkNote, checkAccountTransfer, checkIncome, recordType,
			checkPaymentTypes, repeatOrder, dayFixed, checkUnconfirmedPayment, unconfirmedFlag, dateEnd, dateToCompare, dialogType;
	/**
	 * Row id of the template being edited, parsed from the "id" extra; only edit mode sets it, and
	 * update and delete address the row by it.
	 */
	private long _id;
	private Spinner periodRepeatSpinner, accountsSpinner, accountsToSpinner, typesSpinner, categorySpinner;
	private TextView unitCurrency;
	private AutoCompleteTextView noteEditText;
	private LinearLayout accountsToLayout, dateEndLayout;
	private RelativeLayout normalRecordLayout;
	private EditText amountEditText;
	private ImageButton clearButton;
	private Button dateText, dateEndButton, todayButton, yesterdayButton;
	/**
	 * dateHelper is the chosen start day as a Date; dateHelperToCompare is the moment
	 * findTodayDate ran plus one second, which a repeating template's start must lie after.
	 */
	private Date dateHelper, dateHelperToCompare;
	/**
	 * Shared formatters from DateFormats: the first gives the day strings stored as date and
	 * dateEnd, the second the dayFixed value stored with a template.
	 */
	SimpleDateFormat sdfDayForDB = DateFormats.yyyyMMddForDB;
	SimpleDateFormat sdfDDForDB = DateFormats.ddForDB;
	private ImageView categoryImageView, typeImageView;
	/**
	 * Theme values resolved once in onCreate: the drawable id used as dropdown row background, the
	 * default icon tint and a text colour.
	 */
	int selectorItemList, colorForIcon, colorText;
	DateFormat dateFormat;
	/**
	 * Copy of the form taken during onCreate; doActionBeforeClosing compares the live fields
	 * against these to find unsaved changes.
	 */
	String savedCategoryInOut, savedAccountUserId, savedAccountToUserId, savedCategoryUserId, savedRepeatInterval, savedDate, savedDateEnd, savedUnconfirmedFlag, savedRepeatOnOff;
	private RadioButton categoryOutcomeRadioButton, categoryIncomeRadioButton;
	private CheckBox dateEndCheckbox;
	IconHelper iconHelper;
	SwitchCompat switchUnconfirmedPayment;

	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context is swapped for the one LocaleHelper returns before the activity reads
		// any resources, so the strings and formats below are resolved through that context.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}

	/**
	 * Enabled from the start, so the system back action runs the unsaved-changes check in
	 * doActionBeforeClosing instead of closing the activity directly.
	 */
	private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
		@Override
		public void handleOnBackPressed() {
			doActionBeforeClosing();
		}
	};

	/**
	 * Order matters here: the theme has to be set, and the title feature requested, before
	 * setContentView, and the saved* snapshot is taken only after the switches have fired their
	 * callbacks, so values those callbacks set count as the starting state.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered against this activity's lifecycle, so the dispatcher drops the callback when
		// the activity is destroyed.
		getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
		
		//Find dark style choice or use default
		dbManager = new DBManager(this);
		dbManager.open();
		checkStyle = dbManager.getParameter("PARAMETER_SHOW_DARK_THEME");
		// "2" follows the system night mode, "0" forces the light dialog theme and any other value
		// the dark one; the same mapping picks the date picker theme in dateButtonListener and
		// dateEndButtonListener.
		if (checkStyle.equals("2")) {
			int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
			switch (currentNightMode) {
				case Configuration.UI_MODE_NIGHT_NO: // Day
					setTheme(R.style.LightCustomDialog);
					break;
				case Configuration.UI_MODE_NIGHT_YES: // Night
					setTheme(R.style.DarkCustomDialog);
					break;
				default: setTheme(R.style.LightCustomDialog);    }
		} else if (checkStyle.equals("0")) {
			setTheme(R.style.LightCustomDialog);
		} else {
			setTheme(R.style.DarkCustomDialog);
		}

		// A window feature can only be requested before content is added, so this has to precede
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.popup_repeat);

		// resource retrieval
		TypedValue selectorValue = new TypedValue();
		TypedValue colorForIconValue = new TypedValue();
		TypedValue colorTextValue = new TypedValue();
		Resources.Theme theme = getTheme();
		// Attributes are read from the theme chosen above; for the selector only the resource id
		// is kept, for the two colours the resolved colour data.
		theme.resolveAttribute(R.attr.DrawableSelectorItemList, selectorValue, true);
		theme.resolveAttribute(R.attr.ColorTextOnPrimary, colorForIconValue, true);
		theme.resolveAttribute(R.attr.ColorTextLabel, colorTextValue, true);
		selectorItemList = selectorValue.resourceId;
		colorForIcon = colorForIconValue.data;
		colorText = colorTextValue.data;
		iconHelper = IconHelper.getInstance(this);

		// prevent window from closing when press outside its borders
		setFinishOnTouchOutside(false);
		
		//Use system date format
        dateFormat = android.text.format.DateFormat.getDateFormat(this);

		//Set parameters
		checkNote = dbManager.getParameter("PARAMETER_SHOW_NOTE");
		// Each flag turns a part of the form on when it equals "1": transfers between accounts,
		// income as the starting direction, the payment type row and the unconfirmed switch.
		checkAccountTransfer = dbManager.getParameter("PARAMETER_ALLOW_ACCOUNT_CHANGE");
		checkIncome = dbManager.getParameter("PARAMETER_INCOME_INITIAL");
		checkPaymentTypes = dbManager.getParameter("PARAMETER_SHOW_PAYMENT_TYPES");
		checkUnconfirmedPayment = dbManager.getParameter("PARAMETER_UNCONFIRMED_PAYMENT");

        //Get layout ids
		accountUserId = dbManager.getActiveAccount();
		TextView title = findViewById(R.id.template_title);
		accountsToLayout = findViewById(R.id.accounts_to_layout);
		accountsSpinner = findViewById(R.id.spinner_accounts);
		accountsToSpinner = findViewById(R.id.spinner_to_accounts);
		dateText = findViewById(R.id.date_button);
		todayButton = findViewById(R.id.today_button);
		yesterdayButton = findViewById(R.id.yesterday_button);
		RelativeLayout noteLayout = findViewById(R.id.note_layout);
		noteEditText = findViewById(R.id.subject_edittext);
		ImageButton bt_favorite = findViewById(R.id.favorite_note_button);
		ImageButton bt_calculator = findViewById(R.id.calculator_button);
		amountEditText = findViewById(R.id.number_edittext);
		clearButton = findViewById(R.id.clear_button);
		unitCurrency = findViewById(R.id.currency_unit);
		LinearLayout typesLayout = findViewById(R.id.types_layout);
        typesSpinner = findViewById(R.id.spinner_types);
        normalRecordLayout = findViewById(R.id.normal_record_layout);
        categorySpinner = findViewById(R.id.categories_spinner);
        categoryImageView = findViewById(R.id.category_image);
        typeImageView = findViewById(R.id.type_image);
        categoryOutcomeRadioButton = findViewById(R.id.outcome);
        categoryIncomeRadioButton = findViewById(R.id.income);
        periodRepeatSpinner = findViewById(R.id.repeat_period_spinner);
        dateEndLayout = findViewById(R.id.date_end_layout);
        dateEndCheckbox = findViewById(R.id.date_end_checkbox);
        dateEndButton = findViewById(R.id.date_end_button);
		// The listener is attached before setChecked(false); a switch that is already off fires no
		// change callback, so this only fixes the starting state. The same holds for the repeat
		// switch below.
		SwitchCompat switchInside_button = findViewById(R.id.switch_inside_button);
		switchInside_button.setOnCheckedChangeListener(this);
		switchInside_button.setChecked(false);
		switchUnconfirmedPayment = findViewById(R.id.switch_unconfirmed_payment);
		switchUnconfirmedPayment.setOnCheckedChangeListener(this);
		switchUnconfirmedPayment.setChecked(false);
		LinearLayout buttonsLayout = findViewById(R.id.buttons);
		Button btn_delete = findViewById(R.id.btn_delete);
		Button btn_update = findViewById(R.id.btn_update);
		Button btn_add = findViewById(R.id.btn_add);
		Button btn_add_new = findViewById(R.id.btn_add_new);
		Button btn_create = findViewById(R.id.btn_create);
		SwitchCompat switch_button = findViewById(R.id.switch_button);
		switch_button.setOnCheckedChangeListener(this);
		switch_button.setChecked(false);

		// enable note EditText to scroll long text
		noteEditText.setHorizontallyScrolling(false);
		// With horizontal scrolling off, a long note wraps onto up to six lines.
		noteEditText.setMaxLines(6);
		
		// get intent data
		Intent i = getIntent();
		
		// Get dialog type
		dialogType = i.getStringExtra("dialogType");
		
		// Set default values
		repeatOnOff = "0";
		// Defaults for a new template: no repetition, interval "7" (spinner position 6, the
		// monthly entry), no end date, no target account and not unconfirmed. Edit mode overwrites
		// them from the extras.
		repeatInterval = "7";
		dateEnd = "";
		accountToUserId = "";
		unconfirmedFlag = "0";

		// focus on amount edittext
		amountEditText.requestFocus();

		// hide/show buttons according to whether it is new record
		if (dialogType.equals("Add")) {
			title.setText(R.string.add_template);
			btn_add.setVisibility(View.VISIBLE);
			buttonsLayout.setVisibility(View.GONE);
			btn_delete.setVisibility(View.GONE);
			btn_update.setVisibility(View.GONE);
			btn_add_new.setVisibility(View.GONE);
			btn_add.setOnClickListener(this);
			// The account passed in the extra replaces the active account read above.
			accountUserId = i.getStringExtra("account");
			// Income is preselected when PARAMETER_INCOME_INITIAL is "1", otherwise outcome.
			if (checkIncome.equals("1")) {
				categoryInOut = "1";
			} else {
				categoryInOut = "0";
			}
			// Sets date, dateHelper and year/month/day to today and writes the date label;
			// calendar keeps the moment it was created at.
			setTodayDate();
		} else {
			// The keyboard stays hidden when editing, even though the amount field requested focus
			// above.
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			title.setText(R.string.modify_template);
			btn_add.setVisibility(View.GONE);
			buttonsLayout.setVisibility(View.VISIBLE);
			btn_delete.setVisibility(View.VISIBLE);
			btn_update.setVisibility(View.VISIBLE);
			btn_add_new.setVisibility(View.VISIBLE);
			btn_delete.setOnClickListener(this);
			btn_update.setOnClickListener(this);
			btn_add_new.setOnClickListener(this);

			// get the rest record details
			String id = i.getStringExtra("id");
			categoryUserId = i.getStringExtra("uid");
			repeatOrder = i.getStringExtra("order");
			note = i.getStringExtra("note");
			dayFixed = i.getStringExtra("day");
			date = i.getStringExtra("date");
			repeatOnOff = i.getStringExtra("onOff");
			repeatInterval = i.getStringExtra("interval");
			// The direction is not passed along with the template; it is looked up from the
			// category's user id.
			categoryInOut = dbManager.getCategoryInOutFromUserId(categoryUserId);
			accountUserId = i.getStringExtra("account");
			dateEnd = i.getStringExtra("dateEnd");
			typeUserId = i.getStringExtra("type");
			accountToUserId = i.getStringExtra("accountTo");
			amount = i.getStringExtra("amount");
			unconfirmedFlag = i.getStringExtra("unconfirmedFlag");

			// Set date
			calendar = Calendar.getInstance();
			dateHelper = calendar.getTime();
			try {
				dateHelper = sdfDayForDB.parse(date);
				calendar.setTime(sdfDayForDB.parse(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			// The label is the system short date followed by the short weekday name in the default
			// locale.
			String dayNames = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
			String dateTrans = dateFormat.format(dateHelper);
			dateText.setText(dateTrans + ", " + dayNames);
			
			// set EditTexts values
			_id = Long.parseLong(id);
			noteEditText.setText(note);
			amountEditText.setText(amount);
		
			// set date value for saving
			setSavedDate();
			
			// set end date if one is saved
			if (dateEnd != null && !dateEnd.isEmpty()) {
				dateEndCheckbox.setChecked(true);
				setSavedDateEnd();
				dateEndButton.setVisibility(View.VISIBLE);
			} else {
				dateEnd = "";
			}
		}
		
		// get account currency if exists
		setCurrency = dbManager.getAccountCurrency(accountUserId);
				
		// Shown in both modes: it books the form's values as a single record without closing the
		// dialog.
		btn_create.setVisibility(View.VISIBLE);
		btn_create.setOnClickListener(this);

        // get currency if exists
        if (setCurrency != null && !setCurrency.isEmpty()) {
            unitCurrency.setVisibility(View.VISIBLE);
            unitCurrency.setText(setCurrency);
        } else {
            unitCurrency.setVisibility(View.GONE);
        }
		
		// get value of repeat for saving
		savedRepeatOnOff = repeatOnOff;

		//Show income radio button as activated when coming from a previous selection
		if (categoryInOut != null && !categoryInOut.isEmpty() && (categoryInOut.contains("1"))) {
			normalRecordLayout.setVisibility(View.VISIBLE);
			accountsToLayout.setVisibility(View.GONE);
			categoryIncomeRadioButton.setChecked(true);
			loadSpinnerData();
		} else if (categoryInOut != null && !categoryInOut.isEmpty() && (categoryInOut.contains("2"))) {
			normalRecordLayout.setVisibility(View.GONE);
			accountsToLayout.setVisibility(View.VISIBLE);
			// Checking the transfer switch runs onCheckedChanged, which sets categoryInOut to "2",
			// replaces categoryUserId with "A", fills categoryName and loads the target-account
			// spinner; loadAccountsToSpinnerData then runs again here.
			switchInside_button.setChecked(true);
			loadAccountsToSpinnerData();
		} else {
			normalRecordLayout.setVisibility(View.VISIBLE);
			accountsToLayout.setVisibility(View.GONE);
			categoryOutcomeRadioButton.setChecked(true);
			categoryInOut = "0";
			loadSpinnerData();
		}

		// get value of category in or out for saving
		savedCategoryInOut = categoryInOut;
		
		// show note layout and amount keyboard options for smaller keyboard size
		if (checkNote.equals("1")) {
			noteLayout.setVisibility(View.VISIBLE);
			amountEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			amountEditText.setNextFocusDownId(R.id.subject_edittext);
			noteEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		} else {
			noteLayout.setVisibility(View.GONE);
			// The hidden field keeps an edited template's note; note is still null when adding.
			noteEditText.setText(note);
			amountEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		}
		
		//Show or hide two accounts panel
		if (checkAccountTransfer.equals("1") || categoryInOut.contains("2")) {
			switchInside_button.setVisibility(View.VISIBLE);
		} else {
			switchInside_button.setVisibility(View.GONE);
			accountsToLayout.setVisibility(View.GONE);
			normalRecordLayout.setVisibility(View.VISIBLE);
			loadSpinnerData();
		}
		
		//Show or hide payment types panel
		if (checkPaymentTypes.equals("1")) {
            typesLayout.setVisibility(View.VISIBLE);
        } else {
			typesLayout.setVisibility(View.GONE);
		}

		//Show or hide unconfirmed payment switch
		if (checkUnconfirmedPayment.equals("1") || (unconfirmedFlag != null && !unconfirmedFlag.isEmpty() && (unconfirmedFlag.equals("1")))) {
			switchUnconfirmedPayment.setVisibility(View.VISIBLE);
			switchUnconfirmedPayment.setChecked(unconfirmedFlag != null && !unconfirmedFlag.isEmpty() && (unconfirmedFlag.equals("1")));
		} else {
			switchUnconfirmedPayment.setVisibility(View.GONE);
		}

		// Turning the repeat switch on here triggers onCheckedChanged, which shows the period
		// spinner and end-date row; the end-date button follows the checkbox set earlier from
		// dateEnd.
		if (repeatOnOff.equals("1")) {
			switch_button.setChecked(true);
			periodRepeatSpinner.setVisibility(View.VISIBLE);
			dateEndLayout.setVisibility(View.VISIBLE);
			if (dateEndCheckbox.isChecked()) {
				dateEndButton.setVisibility(View.VISIBLE);
			} else {
				dateEndButton.setVisibility(View.GONE);
			}
		} else {
			switch_button.setChecked(false);
			periodRepeatSpinner.setVisibility(View.GONE);
			dateEndLayout.setVisibility(View.GONE);
			// Interval to spinner position is interval minus one, e.g. "7" selects position 6;
			// loadPeriodRepeatSpinnerData repeats this once its adapter is attached.
			int intervalPosition = Integer.parseInt(repeatInterval) - 1;
			periodRepeatSpinner.setSelection(intervalPosition);
		}

		// Spinners report their selection after layout, so selections made while loading still
		// reach onItemSelected, which fills the category colours, the type colours and
		// repeatInterval.
		categorySpinner.setOnItemSelectedListener(this);
		periodRepeatSpinner.setOnItemSelectedListener(this);
		loadPeriodRepeatSpinnerData();

		//Call date button
		dateButtonListener();
		// Both date buttons get their picker listeners; datePick tells onDateSet which one
		// answered.
		dateEndButtonListener();
		
		// find today's date for comparison and show accurate buttons
		findTodayDate();
		// findTodayDate must run first, since showingOfTodayButton compares date with the
		// dateToCompare it sets.
		showingOfTodayButton();

		// Set item listeners and populate spinners
		savedCategoryUserId = categoryUserId;
		// In add mode categoryUserId here is the first category loadSpinnerData picked; together
		// these values form the baseline for the unsaved-changes check.
		savedRepeatInterval = repeatInterval;
		savedAccountUserId = accountUserId;
		savedAccountToUserId = accountToUserId;
		savedUnconfirmedFlag = unconfirmedFlag;
		savedDate = date;
		savedDateEnd = dateEnd;
		// Account and type spinners are loaded after the snapshot; loadTypesSpinnerData picks the
		// first type in add mode, which is why recordType is copied only after it.
		accountsSpinner.setOnItemSelectedListener(this);
		accountsToSpinner.setOnItemSelectedListener(this);
		typesSpinner.setOnItemSelectedListener(this);
		loadAccountsSpinnerData();
        loadTypesSpinnerData();
		
        //Get value of type for saving
		recordType = typeUserId;

		//Show clear button for amount
		if (amountEditText.getText().toString().isEmpty()) {
			// The clear button shows only while the amount field has text; in edit mode the field
			// was filled from the extra above.
			clearButton.setVisibility(View.GONE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
		}

		//Favorite notes button listener
		bt_favorite.setOnClickListener(new View.OnClickListener() {
			// The list is read when the button is pressed, so it reflects the category and account
			// last chosen, each of which reloads favoriteNotesArray.
			@Override
			public void onClick(View v) {
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(RepeatPopup.this, R.layout.item_record_alertview, favoriteNotesArray) {
					@NonNull
					@Override
					public View getView(int position, View convertView, @NonNull ViewGroup parent) {
						// Each row's text takes the theme's ColorText attribute, resolved again
						// for every row shown.
						View v = super.getView(position, convertView, parent);
						TextView tv = v.findViewById(android.R.id.text1);
						TypedValue textColor = new TypedValue();
						getTheme().resolveAttribute(R.attr.ColorText, textColor, true);
						tv.setTextColor(textColor.data);
						return v;
					}
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(RepeatPopup.this);
				builder.setAdapter(dataAdapter, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int position) {
						dialog.dismiss();
						// Choosing a note replaces the field's text; setText on the autocomplete
						// field can open its suggestion list, which is closed straight away.
						String favorite = dataAdapter.getItem(position);
						noteEditText.setText(favorite);
						noteEditText.dismissDropDown();
					}
				});

				AlertDialog dialog = builder.create();
				dialog.setTitle(getResources().getText(R.string.favorite_note));
				dialog.show();
			}
		});

		//Initialize calculator
		CalcDialog calcDialog = new CalcDialog();

		//Calculator button listener
		bt_calculator.setOnClickListener(new View.OnClickListener() {
			// A single CalcDialog created in onCreate is reused; each press reconfigures it before
			// showing, and the result returns through onValueEntered.
			@Override
			public void onClick(View v) {
				//Get initial value
				String initialString = amountEditText.getText().toString();
				BigDecimal initialBigDecimal;
				// matches("\\.") is true only for a lone "."; that, null or empty text start the
				// calculator at zero, other text is converted directly.
				if (initialString != null && !initialString.isEmpty() && !initialString.matches("\\.")) {
					// The amount field holds a plain decimal here; a lone "." starts at 0.
					initialBigDecimal = new BigDecimal(initialString);
				} else {
					initialBigDecimal = new BigDecimal(0);
				}

				//Set separator for thousands according to locale
				DecimalFormat formatter = new DecimalFormat("#,###,###.####");
				// The pattern shows up to four fraction digits with grouping, e.g. 1234567.5 is
				// shown as 1,234,567.5 when the default locale groups with a comma and uses a
				// point for decimals.
				formatter.setGroupingUsed(true);

				//Calculator
				calcDialog.getSettings()
						.setInitialValue(initialBigDecimal)
						.setExpressionShown(true)
						.setExpressionEditable(true)
						.setZeroShownWhenNoValue(false)
						.setSignBtnShown(false)
						.setShouldEvaluateOnOperation(true)
						.setMinValue(new BigDecimal(0))
						.setNumberFormat(formatter);
				// The settings give the calculator a minimum of zero and hide its sign button; the
				// tag names the fragment shown.
				calcDialog.show(getSupportFragmentManager(), "calc_dialog");
			}
		});

		//Clear button listener
		clearButton.setOnClickListener(new View.OnClickListener() {
			// Clearing the amount also hides the button, which reappears after a calculator
			// result.
			@Override
			public void onClick(View v) {
				amountEditText.getText().clear();
				clearButton.setVisibility(View.GONE);
			}
		});

		// Closes the connection opened at the start; the spinner loaders called above open and
		// close their own.
		dbManager.close();
	}

	@Override
	public void onValueEntered(int requestCode, BigDecimal value) {
		// toPlainString avoids scientific notation, e.g. a result of 1E+3 is written as "1000"; a
		// null value becomes "0".
		String resultAmount;

		if (value != null) {
			resultAmount = value.toPlainString();
		} else {
			resultAmount = "0";
		}

		amountEditText.setText(resultAmount);

		//Show clear button for amount
		clearButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Method to put category data in spinner
	 */
	private void loadSpinnerData() {
		// Loads the category names for the current categoryInOut. An empty list opens a dialog
		// that cannot be cancelled; both answers finish this activity, and yes also opens
		// CategoriesActivity.
		dbManager.open();
		// database handler
		List<String> lables = dbManager.spinCategories(categoryInOut);
		
		// check for empty categories list
		if (lables.isEmpty()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder
                    .setTitle(R.string.no_category)
                    .setMessage(R.string.no_category_alert)
                    .setCancelable(false)
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							finish();
							Intent i = new Intent(RepeatPopup.this, CategoriesActivity.class);
							startActivity(i);
						}
					})
					.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							finish();
						}
					})
                    .show();
        } else {
			// add new data if not edit
			if (!dialogType.equals("Edit")) {
				// Outside edit mode the first listed category becomes the selection; in edit mode
				// categoryUserId keeps the value from the extra or from the transfer switch.
				String setCategoryName = lables.get(0);
				categoryUserId = dbManager.getCategoryUserIdFromName(setCategoryName, categoryInOut);
			}

			// get category translated name
			categoryName = dbManager.getCategoryName(categoryUserId);
			
			// get notes list for selected category
			favoriteNotesArray = dbManager.spinFavoriteRecordNotes(categoryUserId, accountUserId);

			// populate array adapter to show list of favorite notes
			ArrayAdapter<String> favoriteAdapter = new ArrayAdapter<>(this, R.layout.autocomplete_item, favoriteNotesArray);
			// The note field's suggestions come from the favourite notes of this category and
			// account.
			noteEditText.setAdapter(favoriteAdapter);

			// create custom adapter
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables) {
				// Each dropdown row is built without reusing convertView and gets the theme's
				// selector as background; the same adapter shape recurs for the account,
				// target-account, type and period spinners.
				@NonNull
				@Override
				public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
					View v = super.getDropDownView(position, null, parent);
					// Set the dropdown popup item selectable and visible
					if (position == -1) {
						// Set item background color to trigger different behavior color
						v.setBackgroundColor(getResources().getColor(R.color.ColorBackgroundSpinner));
					} else {
						v.setBackgroundResource(selectorItemList);
					}
					return v;
				}
			};

			// The closed spinner uses the simple item layout and the open list
			// item_spinner_dropdown.
			dataAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
			// attaching data adapter to spinner
			categorySpinner.setAdapter(dataAdapter);
			// set spinner position according to category label
			int spinnerPosition = dataAdapter.getPosition(categoryName);
			// Once set up (savedCategoryUserId is set), a category missing from this list, as after
			// a change of direction or of the transfer switch, gives way to the first one, whose
			// item event then sets categoryUserId.
			categorySpinner.setSelection(spinnerPosition < 0 && savedCategoryUserId != null ? 0 : spinnerPosition);
			dbManager.close();
		}
	}

	/**
	 * Method to put repeat period selection data in spinner
	 */
	private void loadPeriodRepeatSpinnerData() {
		// Item i stands for repeatInterval i + 1, and the save checks rely on that numbering: "2"
		// daily on weekends, "3" daily on weekdays, "4" weekly, "7" monthly, and the even values
		// "8" to "20" are the weekday variants of the monthly to yearly periods. The array size,
		// the order and those checks must change together.
		String[] lables = new String[20];
		
		// get period names
		String daily = getString(R.string.repeat_daily);
		// Combined labels are the base name and the qualifier joined by a space.
		String dailyWeekends = getString(R.string.repeat_daily) + " " + getString(R.string.repeat_weekends);
		String dailyWeekdays = getString(R.string.repeat_daily) + " " + getString(R.string.repeat_weekdays);
		String weekly = getString(R.string.repeat_weekly);
		String fortnightly = getString(R.string.repeat_fortnightly);
		String fourWeekly = getString(R.string.repeat_four_weekly);
		String monthly = getString(R.string.repeat_monthly);
		String monthlyWeekdays = getString(R.string.repeat_monthly) + " " + getString(R.string.repeat_weekdays);
		String bimonthly = getString(R.string.repeat_bimonthly);
		String bimonthlyWeekdays = getString(R.string.repeat_bimonthly) + " " + getString(R.string.repeat_weekdays);
		String quarterly = getString(R.string.repeat_quarterly);
		String quarterlyWeekdays = getString(R.string.repeat_quarterly) + " " + getString(R.string.repeat_weekdays);
		String fourMonths = getString(R.string.repeat_four_months);
		String fourMonthsWeekdays = getString(R.string.repeat_four_months) + " " + getString(R.string.repeat_weekdays);
		String fiveMonths = getString(R.string.repeat_five_months);
		String fiveMonthsWeekdays = getString(R.string.repeat_five_months) + " " + getString(R.string.repeat_weekdays);
		String halfYearly = getString(R.string.repeat_half_yearly);
		String halfYearlyWeekdays = getString(R.string.repeat_half_yearly) + " " + getString(R.string.repeat_weekdays);
		String yearly = getString(R.string.repeat_yearly);
		String yearlyWeekdays = getString(R.string.repeat_yearly) + " " + getString(R.string.repeat_weekdays);
		
		// add values to spinner in order of repeat interval
		lables[0] = daily;
		lables[1] = dailyWeekends;
		lables[2] = dailyWeekdays;
		lables[3] = weekly;
		lables[4] = fortnightly;
		lables[5] = fourWeekly;
		lables[6] = monthly;
		lables[7] = monthlyWeekdays;
		lables[8] = bimonthly;
		lables[9] = bimonthlyWeekdays;
		lables[10] = quarterly;
		lables[11] = quarterlyWeekdays;
		lables[12] = fourMonths;
		lables[13] = fourMonthsWeekdays;
		lables[14] = fiveMonths;
		lables[15] = fiveMonthsWeekdays;
		lables[16] = halfYearly;
		lables[17] = halfYearlyWeekdays;
		lables[18] = yearly;
		lables[19] = yearlyWeekdays;
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner_lines, lables) {
			@NonNull
			@Override
			public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
				View v = super.getDropDownView(position, null, parent);
				// Set the selectable highlight for items to show they are clickable
				if (position == -1) {
					// Set item background color to trigger different behavior color
					v.setBackgroundColor(getResources().getColor(R.color.ColorBackgroundSpinner));
				} else {
					v.setBackgroundResource(selectorItemList);
				}
				return v;
			}
		};
		dataAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown_lines);
		// attaching data adapter to spinner
		periodRepeatSpinner.setAdapter(dataAdapter);
		// set spinner position according to repeat interval
		int intervalPosition = Integer.parseInt(repeatInterval) - 1;
		// Position is interval minus one, e.g. "4" selects index 3, the weekly entry.
		periodRepeatSpinner.setSelection(intervalPosition);
	}
	
	/**
	 * Method to put account names in spinner
	 */
	private void loadAccountsSpinnerData() {
		// Lists the account names from spinAccounts; an empty list offers to open AccountActivity,
		// and both answers finish this activity.
		dbManager.open();
		// database handler
		List<String> lables = dbManager.spinAccounts();
		
		// check for empty accounts list
		if (lables.isEmpty()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder
                    .setTitle(R.string.no_account)
                    .setMessage(R.string.no_account_alert)
                    .setCancelable(false)
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							finish();
							Intent i = new Intent(RepeatPopup.this, AccountActivity.class);
							startActivity(i);
						}
					})
					.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							finish();
						}
					})
					.show();

		} else {
			// get account translated name
			accountName = dbManager.getAccountNameFromUserId(accountUserId);
			// The id is read back through the name, so accountUserId matches the entry the spinner
			// shows.
			accountUserId = dbManager.getAccountUserId(accountName);

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables) {
				@NonNull
				@Override
				public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
					View v = super.getDropDownView(position, null, parent);
					// Set the dropdown popup item selectable and visible
					if (position == -1) {
						// Set item background color to trigger different behavior color
						v.setBackgroundColor(getResources().getColor(R.color.ColorBackgroundSpinner));
					} else {
						v.setBackgroundResource(selectorItemList);
					}
					return v;
				}
			};

			dataAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
			// attaching data adapter to spinner
			accountsSpinner.setAdapter(dataAdapter);
			// set spinner position according to account label
			int spinnerPosition = dataAdapter.getPosition(accountName);
			// getPosition returns -1 for a name that is not in the list.
			accountsSpinner.setSelection(spinnerPosition);
			dbManager.close();
		}
	}
	
	/**
	 * Method to put target account names in spinner
	 */
	private void loadAccountsToSpinnerData() {
		// Targets are queried for the current source account, so this runs again whenever the
		// source spinner changes during a transfer.
		dbManager.open();
		// database handler
		List<String> lables = dbManager.spinAccountsTo(accountUserId);

		// check for empty accounts list
		if (lables.isEmpty()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder
                    .setTitle(R.string.no_account)
                    .setMessage(R.string.no_account_alert)
                    .setCancelable(false)
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							finish();
							Intent i = new Intent(RepeatPopup.this, AccountActivity.class);
							startActivity(i);
						}
					})
					.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							finish();
						}
					})
					.show();
        } else {
			// get account translated name
			if (categoryInOut != null && !categoryInOut.isEmpty() && (categoryInOut.equals("2"))) {
				// An existing transfer keeps its stored target; in any other case the first listed
				// account becomes the target and its id is stored.
				accountToName = dbManager.getAccountNameFromUserId(accountToUserId);
			} else {
				accountToName = lables.get(0);
				accountToUserId = dbManager.getAccountUserId(accountToName);
			}

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables) {
				@NonNull
				@Override
				public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
					View v = super.getDropDownView(position, null, parent);
					// Set the dropdown popup item selectable and visible
					if (position == -1) {
						// Set item background color to trigger different behavior color
						v.setBackgroundColor(getResources().getColor(R.color.ColorBackgroundSpinner));
					} else {
						v.setBackgroundResource(selectorItemList);
					}
					return v;
				}
			};
			dataAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);

			// attaching data adapter to spinner
			accountsToSpinner.setAdapter(dataAdapter);
			// set spinner position according to account label
			int spinnerPosition = dataAdapter.getPosition(accountToName);
			accountsToSpinner.setSelection(spinnerPosition);
			dbManager.close();
		}
	}

	/**
     * Method to put payment type data in spinner
     */
    private void loadTypesSpinnerData() {
        // Same pattern for payment types: an empty list offers TypesActivity, otherwise add mode
        // selects the first type and its colours are applied through onItemSelected.
        dbManager.open();
        // database handler
        List<String> lables = dbManager.spinTypes();

        // check for empty types list
        if (lables.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder
                    .setTitle(R.string.no_type)
                    .setMessage(R.string.no_type_alert)
                    .setCancelable(false)
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							finish();
							Intent i = new Intent(RepeatPopup.this, TypesActivity.class);
							startActivity(i);
						}
					})
					.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							finish();
						}
					})
                    .show();
        } else {
        	// add new data if not edit
	        if (!dialogType.equals("Edit")) {
				String setTypeName = lables.get(0);
				typeUserId = dbManager.getTypeUserId(setTypeName);
			}

            // get type translated name
            typeName = dbManager.getTypeName(typeUserId);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables) {
				@NonNull
				@Override
				public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
					View v = super.getDropDownView(position, null, parent);
					// Set the dropdown popup item selectable and visible
					if (position == -1) {
						// Set item background color to trigger different behavior color
						v.setBackgroundColor(getResources().getColor(R.color.ColorBackgroundSpinner));
					} else {
						v.setBackgroundResource(selectorItemList);
					}
					return v;
				}
			};

            dataAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
            // attaching data adapter to spinner
            typesSpinner.setAdapter(dataAdapter);
            // set spinner position according to type label
            int spinnerPosition = dataAdapter.getPosition(typeName);
            typesSpinner.setSelection(spinnerPosition);
            dbManager.close();
        }
    }
	
	/**
	 * Spinners listener
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Branches on the spinner's view id; the account, target, type and category branches turn
		// the shown name back into a user id through DBManager.
		int spinner = parent.getId();
		switch (spinner) {
			// A new source account changes the currency label and the favourite notes, and during
			// a transfer reloads the target list, which depends on the source.
			case R.id.spinner_accounts:
				accountName = parent.getItemAtPosition(position).toString();
				dbManager.open();
				accountUserId = dbManager.getAccountUserId(accountName);
				setCurrency = dbManager.getAccountCurrency(accountUserId);

				// get notes list for selected category
				favoriteNotesArray = dbManager.spinFavoriteRecordNotes(categoryUserId, accountUserId);
				dbManager.close();

				// show currency unit if there is one
				if (setCurrency != null && !setCurrency.isEmpty()) {
					unitCurrency.setVisibility(View.VISIBLE);
					unitCurrency.setText(setCurrency);
				} else {
					unitCurrency.setVisibility(View.GONE);
				}
				
				if (categoryInOut != null && !categoryInOut.isEmpty() && (categoryInOut.contains("2"))) {
					loadAccountsToSpinnerData();
				}
				break;
			// Only the target id changes; nothing else reads it until saving.
			case R.id.spinner_to_accounts:
				accountToName = parent.getItemAtPosition(position).toString();
				dbManager.open();
				accountToUserId = dbManager.getAccountUserId(accountToName);
				dbManager.close();
				break;
            case R.id.spinner_types:
                typeName = parent.getItemAtPosition(position).toString();
                dbManager.open();
                // The type's background and text colours drive the badge next to the spinner.
                typeUserId = dbManager.getTypeUserId(typeName);

				// Get data for this type
				TypeBgAndTextColor typeBgAndTextColor = dbManager.getTypeBgAndTextColor(typeUserId);
				dbManager.close();

				// set background color for type image
				int bgColor;
				// Colours are parsed with Color.parseColor; an empty, null or unparsable value
				// falls back to color02Transparent for the background and colorForIcon for the
				// icon.
				if (typeBgAndTextColor.typeBgColor != null && !typeBgAndTextColor.typeBgColor.isEmpty()) {
					try {
						bgColor = Color.parseColor(typeBgAndTextColor.typeBgColor);
					} catch(IllegalArgumentException iae) {
						bgColor = ResourcesCompat.getColor(getResources(), R.color.color02Transparent, null);
					}
				} else {
					bgColor = ResourcesCompat.getColor(getResources(), R.color.color02Transparent, null);
				}

				//Get background image and tint it
				Drawable background  = typeImageView.getBackground().mutate();
				if (background instanceof ShapeDrawable) {
					((ShapeDrawable) background).getPaint().setColor(bgColor);
				} else if (background instanceof GradientDrawable) {
					((GradientDrawable) background).setColor(bgColor);
				} else if (background instanceof ColorDrawable) {
					((ColorDrawable) background).setColor(bgColor);
				}

				//Set icon color
                int textColor;
                if (typeBgAndTextColor.typeTextColor != null && !typeBgAndTextColor.typeTextColor.isEmpty()) {
                    try {
                        textColor = Color.parseColor(typeBgAndTextColor.typeTextColor);
                    } catch(IllegalArgumentException iae) {
						textColor = colorForIcon;
                    }
                } else {
                    textColor = colorForIcon;
                }

                ImageViewCompat.setImageTintList(typeImageView, ColorStateList.valueOf(textColor));
                break;
			case R.id.categories_spinner:
				// show description according to category
				categoryName = parent.getItemAtPosition(position).toString();
				// date is refreshed from dateHelper here, so a category change also rewrites the
				// stored day string.
				date = sdfDayForDB.format(dateHelper);
				dbManager.open();
				// The name is resolved within the current direction, since the lookup is given
				// categoryInOut as well.
				categoryUserId = dbManager.getCategoryUserIdFromName(categoryName, categoryInOut);
				DBColorAndImage colorAndImage = dbManager.checkCategoryColorAndImage(categoryUserId);
				
				// get notes list for selected category
				favoriteNotesArray = dbManager.spinFavoriteRecordNotes(categoryUserId, accountUserId);

				// populate array adapter to show list of favorite notes
				ArrayAdapter<String> favoriteAdapter = new ArrayAdapter<>(this, R.layout.autocomplete_item, favoriteNotesArray);
				noteEditText.setAdapter(favoriteAdapter);

				dbManager.close();
				// set background color
				int categoryColor;
				if (colorAndImage.color != null && !colorAndImage.color.isEmpty()) {
					try {
						categoryColor = Color.parseColor(colorAndImage.color);
					} catch(IllegalArgumentException iae) {
						categoryColor = ResourcesCompat.getColor(getResources(), R.color.color02Transparent, null);
					}
				} else {
					categoryColor = ResourcesCompat.getColor(getResources(), R.color.color02Transparent, null);
				}

				//Get background image and tint it
				Drawable backgroundCategory  = categoryImageView.getBackground().mutate();
				if (backgroundCategory instanceof ShapeDrawable) {
					((ShapeDrawable) backgroundCategory).getPaint().setColor(categoryColor);
				} else if (backgroundCategory instanceof GradientDrawable) {
					((GradientDrawable) backgroundCategory).setColor(categoryColor);
				} else if (backgroundCategory instanceof ColorDrawable) {
					((ColorDrawable) backgroundCategory).setColor(categoryColor);
				}

				//Set image
				final String sImage = colorAndImage.image;
				// An icon is set only for a non-empty image value other than the excluded one; the
				// value is parsed as an icon id and the drawable is applied in the load callback,
				// once IconHelper's data is available. Otherwise the previous icon stays.
				if (sImage != null && !sImage.isEmpty() && !sImage.equals("123456")) {
					iconHelper.addLoadCallback(new IconHelper.LoadCallback() {
						@Override
						public void onDataLoaded(IconHelper helper) {
							categoryImageView.setImageDrawable(iconHelper.getIcon(Integer.parseInt(sImage)).getDrawable(RepeatPopup.this));
						}
					});
				}

				//Reset
				ImageViewCompat.setImageTintList(categoryImageView, ColorStateList.valueOf(colorForIcon));

				//Set icon color
				int imageColor;
				// Icon tint falls back to colorForIcon when the category has no colour or an
				// unparsable one.
				if (colorAndImage.imageColor != null && !colorAndImage.imageColor.isEmpty()) {
					try {
						imageColor = Color.parseColor(colorAndImage.imageColor);
					} catch(IllegalArgumentException iae) {
						imageColor = colorForIcon;
					}
				} else {
					imageColor = colorForIcon;
				}

				ImageViewCompat.setImageTintList(categoryImageView, ColorStateList.valueOf(imageColor));
				break;
			case R.id.repeat_period_spinner:
				// Position 3 gives "4"; doActionBeforeClosing compares this string with
				// savedRepeatInterval.
				repeatInterval = String.valueOf(position + 1);
				break;
		}
	}
	
	/**
	 * No action: the fields keep their last values when a spinner reports no selection.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	
	/**
	 * User before closing operation
	 */
	public void doActionBeforeClosing() {
		// For a template being edited, amount and note are compared with the extras; for a new
		// one, any text at all counts as a change. The other fields are compared with the saved*
		// copies and recordType. Any difference asks before discarding, otherwise the activity
		// closes at once.
		if (dialogType.equals("Edit") && ((!savedAccountUserId.equals(accountUserId)) 
			|| (!amountEditText.getText().toString().equals(amount))
			|| (!noteEditText.getText().toString().equals(note))
			|| (!savedCategoryUserId.equals(categoryUserId))
			|| (!date.equals(savedDate))
			|| (!dateEnd.equals(savedDateEnd))
			|| (!savedCategoryInOut.equals(categoryInOut))
			|| (!savedRepeatOnOff.equals(repeatOnOff))
			|| (!savedRepeatInterval.equals(repeatInterval))
			|| (!recordType.equals(typeUserId))
			|| (!savedAccountToUserId.equals(accountToUserId))
			|| (!savedUnconfirmedFlag.equals(unconfirmedFlag)))) {
			AlertDialog alertDialog;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.back_text);
            builder.setCancelable(true);
			builder.setPositiveButton(android.R.string.yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Yes leaves without setting a result.
						finish();
					}
				});
            // A null listener just dismisses, keeping the form open.
            builder.setNegativeButton(android.R.string.no, null);
            alertDialog = builder.create();
            alertDialog.show();
		} else if (dialogType.contains("Add") && ((!savedAccountUserId.equals(accountUserId)) 
			|| (!amountEditText.getText().toString().isEmpty()) 
			|| (!noteEditText.getText().toString().isEmpty()) 
			|| (!savedCategoryUserId.equals(categoryUserId))
			|| (!date.equals(savedDate))
			|| (!dateEnd.equals(savedDateEnd))
			|| (!savedCategoryInOut.equals(categoryInOut))
			|| (!savedRepeatOnOff.equals(repeatOnOff))
			|| (!savedRepeatInterval.equals(repeatInterval))
			|| (!recordType.equals(typeUserId))
			|| (!savedAccountToUserId.equals(accountToUserId))
			|| (!savedUnconfirmedFlag.equals(unconfirmedFlag)))) {
			// The add-mode branch shows the same confirmation as edit mode.
			AlertDialog alertDialog;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.back_text);
            builder.setCancelable(true);
			builder.setPositiveButton(android.R.string.yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				});
            builder.setNegativeButton(android.R.string.no, null);
            alertDialog = builder.create();
            alertDialog.show();
		} else {
			// Nothing changed: the caller gets RESULT_CANCELED with the original intent.
			setResult(RESULT_CANCELED, getIntent());
			finish();
		}
	}
	
	@Override
	public void onClick(View arg0) {
		// Add, add-as-new and update share the validation steps; create writes a plain record, and
		// delete asks first.
		switch (arg0.getId()) {
		// Add button
		case R.id.btn_add: {
			// dayFixed is taken from the chosen day before any weekend shift below, so a shifted
			// start keeps its original dayFixed while date moves back.
			dayFixed = sdfDDForDB.format(dateHelper);
			date = sdfDayForDB.format(dateHelper);
			note = noteEditText.getText().toString();
			amount = amountEditText.getText().toString();
			// An unticked end date is cleared here even if a date was picked earlier.
			if (!dateEndCheckbox.isChecked()) {
				dateEnd = "";
			}
			
			// Only an amount of exactly "." is rejected, with the error shown on the field.
			if (amount.matches("\\.")) {
				amountEditText.requestFocus();
				amountEditText.setError(getResources().getText(R.string.empty_value_toast));
			} else {
				// check for correct date format
				if (!dateHelper.after(dateHelperToCompare) && (repeatOnOff.equals("1"))) {
					// A repeating template has to start after dateHelperToCompare; break leaves
					// the switch without saving and keeps the dialog open.
					ToastCustom.getCustomToast(this, R.string.template_error_toast);
					break;
				}
				
				// check for weekends days
				if ((repeatOnOff.equals("1")) && (repeatInterval.equals("2")) && ((calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) || (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) || (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) || (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) || (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY))) {
					// Interval "2" (daily on weekends) needs a Saturday or Sunday start, read from
					// calendar rather than dateHelper.
					ToastCustom.getCustomToast(this, R.string.template_not_weekends_toast);
					break;
				}
				
				// check for weekdays days
				if ((repeatOnOff.equals("1")) && (repeatInterval.equals("3")) && ((calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) || (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY))) {
					// Interval "3" (daily on weekdays) needs a start from Monday to Friday.
					ToastCustom.getCustomToast(this, R.string.template_not_weekdays_toast);
					break;
				}
				
				// For the weekday variants "8" to "20", a start on a weekend moves back to the
				// Friday before: Saturday by one day, Sunday by two. date and dateHelper follow
				// the moved calendar, dayFixed does not.
				if ((repeatOnOff.equals("1")) && ((repeatInterval.equals("8")) || (repeatInterval.equals("10")) || (repeatInterval.equals("12")) || (repeatInterval.equals("14")) || (repeatInterval.equals("16")) || (repeatInterval.equals("18")) || (repeatInterval.equals("20"))) && (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)) {
					calendar.add(Calendar.DATE, -1);
					dateHelper = calendar.getTime();
					date = sdfDayForDB.format(dateHelper);
				} else if ((repeatOnOff.equals("1")) && ((repeatInterval.equals("8")) || (repeatInterval.equals("10")) || (repeatInterval.equals("12")) || (repeatInterval.equals("14")) || (repeatInterval.equals("16")) || (repeatInterval.equals("18")) || (repeatInterval.equals("20"))) && (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)) {
					calendar.add(Calendar.DATE, -2);
					dateHelper = calendar.getTime();
					date = sdfDayForDB.format(dateHelper);
				}
				
				// The database is opened only once the checks have passed. A new template goes
				// after the current last position.
				dbManager.open();
				// The new template goes after the highest existing position, e.g. a last position
				// of 5 gives order "6".
				repeatOrder = Integer.valueOf(dbManager.getLastRepeatPosition() + 1).toString();
				dbManager.insertRepeat(date, note, repeatOrder, amount, categoryUserId, repeatOnOff, repeatInterval, accountUserId, dateEnd, typeUserId, accountToUserId, dayFixed, unconfirmedFlag);
				dbManager.close();
				// returnHome refreshes the main list and finishes, so the result reaches the
				// caller.
				setResult(RepeatActivity.RESULT_CODE_ADD, getIntent());
				returnHome();
			}
			break;
		}
		// Add and new button
		case R.id.btn_add_new: {
			// Same checks and insert as Add; in edit mode this stores the form as a further
			// template and leaves the edited row unchanged.
			dayFixed = sdfDDForDB.format(dateHelper);
			date = sdfDayForDB.format(dateHelper);
			note = noteEditText.getText().toString();
			amount = amountEditText.getText().toString();
			if (!dateEndCheckbox.isChecked()) {
				dateEnd = "";
			}
			
			if (amount.matches("\\.")) {
				amountEditText.requestFocus();
				amountEditText.setError(getResources().getText(R.string.empty_value_toast));
			} else {
				// check for correct date format
				if (!dateHelper.after(dateHelperToCompare) && (repeatOnOff.equals("1"))) {
					ToastCustom.getCustomToast(this, R.string.template_error_toast);
					break;
				}
				
				// check for weekends days
				if ((repeatOnOff.equals("1")) && (repeatInterval.equals("2")) && ((calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) || (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) || (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) || (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) || (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY))) {
					ToastCustom.getCustomToast(this, R.string.template_not_weekends_toast);
					break;
				}
				
				// check for weekdays days
				if ((repeatOnOff.equals("1")) && (repeatInterval.equals("3")) && ((calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) || (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY))) {
					ToastCustom.getCustomToast(this, R.string.template_not_weekdays_toast);
					break;
				}
				
				if ((repeatOnOff.equals("1")) && ((repeatInterval.equals("8")) || (repeatInterval.equals("10")) || (repeatInterval.equals("12")) || (repeatInterval.equals("14")) || (repeatInterval.equals("16")) || (repeatInterval.equals("18")) || (repeatInterval.equals("20"))) && (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)) {
					calendar.add(Calendar.DATE, -1);
					dateHelper = calendar.getTime();
					date = sdfDayForDB.format(dateHelper);
				} else if ((repeatOnOff.equals("1")) && ((repeatInterval.equals("8")) || (repeatInterval.equals("10")) || (repeatInterval.equals("12")) || (repeatInterval.equals("14")) || (repeatInterval.equals("16")) || (repeatInterval.equals("18")) || (repeatInterval.equals("20"))) && (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)) {
					calendar.add(Calendar.DATE, -2);
					dateHelper = calendar.getTime();
					date = sdfDayForDB.format(dateHelper);
				}
				
				dbManager.open();
				repeatOrder = Integer.valueOf(dbManager.getLastRepeatPosition() + 1).toString();
				dbManager.insertRepeat(date, note, repeatOrder, amount, categoryUserId, repeatOnOff, repeatInterval, accountUserId, dateEnd, typeUserId, accountToUserId, dayFixed, unconfirmedFlag);
				dbManager.close();
				setResult(RepeatActivity.RESULT_CODE_ADD, getIntent());
				returnHome();
			}
			break;
		}
		// Create button
		case R.id.btn_create: {
			// get values from EditTexts
			date = sdfDayForDB.format(dateHelper);
			// A one-off record is written from the form; none of the repeat checks apply, and the
			// dialog stays open with RESULT_OK set and a snackbar shown.
			note = noteEditText.getText().toString();
			amount = amountEditText.getText().toString();
			
			if (amount.matches("\\.")) {
				amountEditText.requestFocus();
				amountEditText.setError(getResources().getText(R.string.empty_value_toast));
			} else {				
				// call method to create new record
				dbManager.open();
				// Unlike the template calls, this one also takes categoryName and categoryInOut.
				dbManager.insertRecord(date, note, categoryName, amount, categoryUserId, categoryInOut, accountUserId, typeUserId, accountToUserId, unconfirmedFlag);
				dbManager.close();
				setResult(AppCompatActivity.RESULT_OK, getIntent());
				refreshMainList();
				Snackbar.make(arg0, R.string.added_toast, Snackbar.LENGTH_LONG).show();
			}
			break;
		}
		// Delete button
		case R.id.btn_delete: {
			// Deletion waits for the confirmation; only the yes button removes the row by _id.
			AlertDialog alertConfirm;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.delete_text);
			builder.setPositiveButton(android.R.string.yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// call method to delete record
						dbManager.open();
						dbManager.deleteRepeat(_id);
						dbManager.close();
						setResult(RepeatActivity.RESULT_CODE_DELETE, getIntent());
						returnHome();
					}
				});
            builder.setNegativeButton(android.R.string.no, null);
            alertConfirm = builder.create();
            alertConfirm.show();
			break;
		}
		// Update button
		case R.id.btn_update: {
			// get values from EditTexts
			dayFixed = sdfDDForDB.format(dateHelper);
			// Same steps as adding, but the row _id is rewritten in place and keeps the
			// repeatOrder read from the intent.
			date = sdfDayForDB.format(dateHelper);
			note = noteEditText.getText().toString();
			amount = amountEditText.getText().toString();
			if (!dateEndCheckbox.isChecked()) {
				dateEnd = "";
			}
			
			if (amount.matches("\\.")) {
				amountEditText.requestFocus();
				amountEditText.setError(getResources().getText(R.string.empty_value_toast));
			} else {
				// check for correct date format
				if (!dateHelper.after(dateHelperToCompare) && (repeatOnOff.equals("1"))) {
					ToastCustom.getCustomToast(this, R.string.template_error_toast);
					break;
				}
				
				// check for weekends days
				if ((repeatOnOff.equals("1")) && (repeatInterval.equals("2")) && ((calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) || (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) || (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) || (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) || (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY))) {
					ToastCustom.getCustomToast(this, R.string.template_not_weekends_toast);
					break;
				}
				
				// check for weekdays days
				if ((repeatOnOff.equals("1")) && (repeatInterval.equals("3")) && ((calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) || (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY))) {
					ToastCustom.getCustomToast(this, R.string.template_not_weekdays_toast);
					break;
				}
				
				if ((repeatOnOff.equals("1")) && ((repeatInterval.equals("8")) || (repeatInterval.equals("10")) || (repeatInterval.equals("12")) || (repeatInterval.equals("14")) || (repeatInterval.equals("16")) || (repeatInterval.equals("18")) || (repeatInterval.equals("20"))) && (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)) {
					calendar.add(Calendar.DATE, -1);
					dateHelper = calendar.getTime();
					date = sdfDayForDB.format(dateHelper);
				} else if ((repeatOnOff.equals("1")) && ((repeatInterval.equals("8")) || (repeatInterval.equals("10")) || (repeatInterval.equals("12")) || (repeatInterval.equals("14")) || (repeatInterval.equals("16")) || (repeatInterval.equals("18")) || (repeatInterval.equals("20"))) && (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)) {
					calendar.add(Calendar.DATE, -2);
					dateHelper = calendar.getTime();
					date = sdfDayForDB.format(dateHelper);
				}
				
				// call method to update record
				dbManager.open();
				dbManager.updateRepeat(_id, date, note, amount, repeatOrder, categoryUserId, repeatOnOff, repeatInterval, accountUserId, dateEnd, typeUserId, accountToUserId, dayFixed, unconfirmedFlag);
				dbManager.close();
				setResult(RepeatActivity.RESULT_CODE_UPDATE, getIntent());
				returnHome();
			}
			break;
		}
		default: {
			break;
		}
		}
	}
	
	/**
	 * Refresh lists and close activity
	 */
	public void returnHome() {
		// MainOverview.refreshCurrentList is called statically before finishing, so the list
		// behind this dialog shows the change.
		MainOverview.refreshCurrentList();
		finish();
	}
	
	/**
	 * Refresh records list
	 */
	public void refreshMainList() {
		// Refresh without closing, used after a one-off record is created.
		MainOverview.refreshCurrentList();
	}
	
	/**
	 * Set current date as default text
	 */
	public void setTodayDate() {
		// calendarToday is replaced as well, which moves the earliest day the end-date picker
		// allows.
		calendarToday = new GregorianCalendar();
		year = calendarToday.get(Calendar.YEAR);
		month = calendarToday.get(Calendar.MONTH);
		day = calendarToday.get(Calendar.DAY_OF_MONTH);
		dateHelper = calendarToday.getTime();
		date = sdfDayForDB.format(dateHelper);
		String dayNames = calendarToday.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
		String dateTrans = dateFormat.format(dateHelper);
		dateText.setText(dateTrans + ", " + dayNames);
	}
	
	/**
	 * Set yesterday's date as text
	 */
	public void setYesterdayDate() {
		// Works on a local calendar that shadows the field; year, month, day, dateHelper and date
		// move to yesterday and the label is rewritten.
		Calendar calendar = new GregorianCalendar();
		// Subtracting one day rolls across month and year, e.g. the first of a month becomes the
		// last day of the month before.
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		dateHelper = calendar.getTime();
		date = sdfDayForDB.format(dateHelper);
		String dayNames = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
		String dateTrans = dateFormat.format(dateHelper);
		dateText.setText(dateTrans + ", " + dayNames);
	}
	
	/**
	 * Set current date as default end date text
	 */
	public void setTodayDateForEnd() {
		// Called when the end-date checkbox is ticked: dateEnd and the end picker's fields become
		// today, and the button label shows it.
		calendarToday = new GregorianCalendar();
		yearEnd = calendarToday.get(Calendar.YEAR);
		monthEnd = calendarToday.get(Calendar.MONTH);
		dayEnd = calendarToday.get(Calendar.DAY_OF_MONTH);
        // value for DB
		Date dateEndNew = calendarToday.getTime();
		dateEnd = sdfDayForDB.format(dateEndNew);
        // value for label
		String dayNames = calendarToday.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
		String dateTrans = dateFormat.format(dateEndNew);
		dateEndButton.setText(dateTrans + ", " + dayNames);
	}
	
	/**
	 * Find today's date for comparison
	 */
	public void findTodayDate() {
		Calendar calendarHelper = new GregorianCalendar();
		// One second is added before taking the value; dateHelperToCompare keeps the full moment
		// for the save checks, and dateToCompare is the same moment formatted like date, for the
		// today/yesterday buttons.
		calendarHelper.add(Calendar.SECOND, 1);
		dateHelperToCompare = calendarHelper.getTime();
		dateToCompare = sdfDayForDB.format(dateHelperToCompare);
	}
	
	/**
	 * Set date fields from saved date
	 */
	public void setSavedDate() {
		// The substrings take characters 0–3 as year, 5–6 as month and 8–9 as day, so this depends
		// on sdfDayForDB producing that layout; a month part of 03 becomes month 2.
		date = sdfDayForDB.format(dateHelper);
		String yearStr = date.substring(0, 4);
		String monthStr = date.substring(5, 7);
		String dayStr = date.substring(8, 10);
		year = Integer.parseInt(yearStr);
		month = Integer.parseInt(monthStr) - 1;
		day = Integer.parseInt(dayStr);
		// set calendar time to chosen day
		calendar = new GregorianCalendar();
		// The time is reset to the epoch before the date is set, so the same day gives the same
		// instant, as in onDateSet.
		calendar.setTimeInMillis(0);
		calendar.set(this.year, this.month, this.day);
	}
	
	/**
	 * Set end date fields and text from saved end date
	 */
	public void setSavedDateEnd() {
		// get day of week
        Calendar cal = Calendar.getInstance();
		// On a parse failure the label shows the current day while the end fields still come from
		// the substrings of dateEnd.
		Date currentDate = cal.getTime();
		try {
			currentDate = sdfDayForDB.parse(dateEnd);
			cal.setTime(sdfDayForDB.parse(dateEnd));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		String yearStr = dateEnd.substring(0, 4);
		String monthStr = dateEnd.substring(5, 7);
		String dayStr = dateEnd.substring(8, 10);
		yearEnd = Integer.parseInt(yearStr);
		monthEnd = Integer.parseInt(monthStr) - 1;
		dayEnd = Integer.parseInt(dayStr);
		String dayNames = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
		String dateTrans = dateFormat.format(currentDate);
		dateEndButton.setText(dateTrans + ", " + dayNames);
	}
	
	/**
	 * Show date period picker dialog on button click
	 */
	public void dateButtonListener() {
		dateText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				datePick = 1;
				DatePickerDialog materialDialog = DatePickerDialog.newInstance(RepeatPopup.this, year, month, day);
				materialDialog.show(getSupportFragmentManager(), "Datepickerdialog01");
				materialDialog.setScrollOrientation(DatePickerDialog.ScrollOrientation.VERTICAL);
				materialDialog.setAccentColor(getResources().getColor(R.color.mdtp_accent_color));
				if (checkStyle.equals("2")) {
					int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
					switch (currentNightMode) {
						case Configuration.UI_MODE_NIGHT_NO: // Day
							materialDialog.setThemeDark(false); break;
						case Configuration.UI_MODE_NIGHT_YES: // Night
							materialDialog.setThemeDark(true); break;
						default: materialDialog.setThemeDark(false);
					}
				} else if (checkStyle.equals("0")) {
					materialDialog.setThemeDark(false);
				} else {
					materialDialog.setThemeDark(true);
				}
				// vibrate(false) turns off the picker's haptic feedback.
				materialDialog.vibrate(false);
			}
		});
	}
	
	/**
	 * Show date period picker dialog on button click
	 */
	public void dateEndButtonListener() {
		dateEndButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The end picker opens on the end fields and cannot go before calendarToday.
				datePick = 2;
				DatePickerDialog materialDialog = DatePickerDialog.newInstance(RepeatPopup.this, yearEnd, monthEnd, dayEnd);
				materialDialog.show(getSupportFragmentManager(), "Datepickerdialog02");
				materialDialog.setMinDate(calendarToday);
				materialDialog.setScrollOrientation(DatePickerDialog.ScrollOrientation.VERTICAL);
				materialDialog.setAccentColor(getResources().getColor(R.color.mdtp_accent_color));
				if (checkStyle.equals("2")) {
					int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
					switch (currentNightMode) {
						case Configuration.UI_MODE_NIGHT_NO: // Day
							materialDialog.setThemeDark(false); break;
						case Configuration.UI_MODE_NIGHT_YES: // Night
							materialDialog.setThemeDark(true); break;
						default: materialDialog.setThemeDark(false);
					}
				} else if (checkStyle.equals("0")) {
					materialDialog.setThemeDark(false);
				} else {
					materialDialog.setThemeDark(true);
				}
				materialDialog.vibrate(false);
			}
		});
	}

	@Override
	public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
		// The picker reports a zero-based month. The start branch rebuilds calendar and dateHelper
		// from the epoch, updates the label and date, and refreshes the today/yesterday buttons;
		// the end branch sets only dateEnd, its fields and its label.
		if (datePick == 1) {
			this.year = year;
			this.month = month;
			this.day = day;
			// get day of week
			calendar = new GregorianCalendar();
			// set calendar time to chosen day
			calendar.setTimeInMillis(0);
			calendar.set(this.year, this.month, this.day);
			dateHelper = calendar.getTime();
			String dayNames = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
			String dateTrans = dateFormat.format(dateHelper);
			dateText.setText(dateTrans + ", " + dayNames);
			date = sdfDayForDB.format(dateHelper);
			showingOfTodayButton();
		} else if (datePick == 2) {
			yearEnd = year;
			monthEnd = month;
			dayEnd = day;
			// get day of week
			Calendar cal = new GregorianCalendar();
			// set calendar time to chosen day
			cal.setTimeInMillis(0);
			cal.set(yearEnd, monthEnd, dayEnd);
			Date dateHelperEnd = cal.getTime();
			dateEnd = sdfDayForDB.format(dateHelperEnd);
			String dayNames = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
			String dateTrans = dateFormat.format(dateHelperEnd);
			dateEndButton.setText(dateTrans + ", " + dayNames);
		}
	}
	
	/**
	 * Show or hide spinners according to income or outcome
	 */
	public void onIncomeButtonClicked(View view) {
		// Is the view now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            // Reloads categories for the new direction; once the form is set up, a category that
            // is not in the new list gives way to the first one.
            case R.id.income:
				if (checked) {
					categoryInOut = "1";
					categoryIncomeRadioButton.setChecked(true);
				}
				loadSpinnerData();
				break;
            case R.id.outcome:
				if (checked) {
					categoryInOut = "0";
					categoryOutcomeRadioButton.setChecked(true);
				}
				loadSpinnerData();
				break;
        }
	}
	
	/**
	 * On check listener for switch button
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The repeat switch flips repeatOnOff and the visibility of the period spinner and
		// end-date row; the period and the checkbox keep their state while hidden.
		switch (buttonView.getId()) {
			case R.id.switch_button:
				if (isChecked) {
					repeatOnOff = "1";
					periodRepeatSpinner.setVisibility(View.VISIBLE);
					dateEndLayout.setVisibility(View.VISIBLE);
				} else {
					repeatOnOff = "0";
					periodRepeatSpinner.setVisibility(View.GONE);
					dateEndLayout.setVisibility(View.GONE);
				}
				break;
			// Turning transfer on sets direction "2" and the fixed category "A" and shows the
			// target spinner; turning it off clears the target, sets direction "0" with "%" as
			// category, checks outcome and reloads the category spinner.
			case R.id.switch_inside_button:
				if (isChecked) {
					categoryInOut = "2";
					categoryUserId = "A";
					dbManager.open();
					categoryName = dbManager.getCategoryName(categoryUserId);
					dbManager.close();
					normalRecordLayout.setVisibility(View.GONE);
					accountsToLayout.setVisibility(View.VISIBLE);
					loadAccountsToSpinnerData();
				} else {
					accountToUserId = "";
					categoryInOut = "0";
					categoryUserId = "%";
					normalRecordLayout.setVisibility(View.VISIBLE);
					accountsToLayout.setVisibility(View.GONE);
					categoryOutcomeRadioButton.setChecked(true);
					loadSpinnerData();
				}
				break;
		}
	}
	
	/**
	 * Change date to today
	 */
	public void onTodayButtonClicked(View view) {
		// findTodayDate runs again because time has moved on since the dialog opened, keeping the
		// save check and the button choice current.
		setTodayDate();
		findTodayDate();
		showingOfTodayButton();
	}
	
	/**
	 * Change date to yesterday
	 */
	public void onYesterdayButtonClicked(View view) {
		// Yesterday leaves dateToCompare as it is, so the today shortcut appears.
		setYesterdayDate();
		showingOfTodayButton();
	}
	
	/**
	 * Show or hide buttons
	 */
	public void showingOfTodayButton() {
		// show yesterday button when today is selected
		if (date.equals(dateToCompare)) {
			// When the start day equals the today string, only the yesterday shortcut is offered;
			// any other day offers the today shortcut.
			todayButton.setVisibility(View.GONE);
			yesterdayButton.setVisibility(View.VISIBLE);
		} else {
			todayButton.setVisibility(View.VISIBLE);
			yesterdayButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Show or hide date end button
	 */
	public void onCheckboxClicked(View view) {
		switch (view.getId()) {
			case R.id.date_end_checkbox:
				// Ticking sets the end date to today; unticking hides the button and clears
				// dateEnd.
				if (dateEndCheckbox.isChecked()) {
					setTodayDateForEnd();
					dateEndButton.setVisibility(View.VISIBLE);
				} else {
					dateEndButton.setVisibility(View.GONE);
					dateEnd = "";
				}
				break;
		}
	}

	/**
	 * Change switch button state on switch button click
	 */
	public void onUnconfirmedPaymentClicked(View view) {
		switch (view.getId()) {
			case R.id.switch_unconfirmed_payment:
				// Reads the switch's new state after the click and stores it as "1" or "0".
				if (switchUnconfirmedPayment.isChecked()) {
					unconfirmedFlag = "1";
				} else {
					unconfirmedFlag = "0";
				}
				break;
		}
	}

	/**
	 * Handle close button
	 */
	public void onBackFromPopup(View view) {
		// The close button takes the same path as the back action.
		doActionBeforeClosing();
	}
}

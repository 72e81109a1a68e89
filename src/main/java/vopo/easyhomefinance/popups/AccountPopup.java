package vopo.easyhomefinance.popups;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import java.util.Locale;

import vopo.easyhomefinance.AccountActivity;
import vopo.easyhomefinance.MainOverview;
import vopo.easyhomefinance.R;
import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.utils.LocaleHelper;

/**
 * Popup activity for adding or editing one wallet (account). It reports back to AccountActivity
 * with result codes: 11 after an insert, 12 after an update, 13 after a delete (with or without
 * records), 14 after clearing the wallet's records, and RESULT_CANCELED when closed with nothing
 * changed.
 */
public class AccountPopup extends AppCompatActivity implements View.OnClickListener {

    String dialogType;
    private DBManager dbManager;
    private TextView accountTitle;
    private EditText accountIdEditText;
    private EditText accountNameEditText;
    private EditText accountBudgetEditText;
    private EditText accountCurrencyEditText;
    private CheckBox balanceTransferCheckbox;
    private Spinner periodDaySpinner;
    private Spinner periodMonthSpinner;
    private SwitchCompat switchHide;
    private ImageView infoIdImageView;
    private LinearLayout userIdLayout;
    private LinearLayout editButtonsLayout;
    private Button cleanWalletBtn;
    private Button deleteWithRecordsBtn;
    private Button deleteBtn;
    private Button updateBtn;
    private Button addBtn;

    private long _id;
    private String idInfo;
    String accountToCompare;
    String accountToRemember; // the original wallet ID, before any modification
    String autoId;
    String accountOrder;
    String accountName;
    String accountBudget;
    String accountActive;
    String accountCurrency;
    String accountPeriodDay;
    String accountPeriodMonth;
    String accountBudgetTransfer;
    String accountHidden;

    //initial values, used to detect unsaved changes
    String savedPeriodDay;
    String savedPeriodMonth;
    String savedBudgetTransfer;
    String savedHidden;

    String checkStyle;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            doActionBeforeClosing();
        }
    };

    /**
     * Reads the display parameters, builds the form for either "Add" or edit mode, and snapshots
     * the starting values. The database is opened here and closed at the end of the method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        dbManager = new DBManager(this);
        dbManager.open();
        checkStyle = dbManager.getParameter("PARAMETER_SHOW_DARK_THEME");
        String checkUserId = dbManager.getParameter("PARAMETER_SHOW_USER_ID");

        // "2" follows the system night mode, "0" forces light, and any other value forces dark.
        if (checkStyle.equals("2")) {
            switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_NO:
                    setTheme(R.style.LightCustomDialog);
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    setTheme(R.style.DarkCustomDialog);
                    break;
                default:
                    setTheme(R.style.LightCustomDialog);
                    break;
            }
        } else if (checkStyle.equals("0")) {
            setTheme(R.style.LightCustomDialog);
        } else {
            setTheme(R.style.DarkCustomDialog);
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_account);
        setFinishOnTouchOutside(false);

        accountTitle = findViewById(R.id.account_title);
        userIdLayout = findViewById(R.id.id_account_layout);
        infoIdImageView = findViewById(R.id.info_id);
        accountIdEditText = findViewById(R.id.account_user_id);
        accountNameEditText = findViewById(R.id.subject_edittext);
        accountBudgetEditText = findViewById(R.id.number_edittext);
        accountCurrencyEditText = findViewById(R.id.currency_edittext);
        balanceTransferCheckbox = findViewById(R.id.balance_transfer_checkbox);
        periodDaySpinner = findViewById(R.id.spinner_period_day);
        periodMonthSpinner = findViewById(R.id.spinner_period_month);
        switchHide = findViewById(R.id.switch_button_hide);
        editButtonsLayout = findViewById(R.id.buttons);
        cleanWalletBtn = findViewById(R.id.btn_clean_wallet);
        deleteWithRecordsBtn = findViewById(R.id.btn_delete_with_records);
        deleteBtn = findViewById(R.id.btn_delete);
        updateBtn = findViewById(R.id.btn_update);
        addBtn = findViewById(R.id.btn_add);

        // The info icon is tinted only when the dark theme is in effect.
        if (checkStyle.equals("2")) {
            switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_NO:
                    infoIdImageView.setColorFilter(null);
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    infoIdImageView.setColorFilter(getResources().getColor(R.color.ColorDrawerPressed), PorterDuff.Mode.SRC_ATOP);
                    break;
                default:
                    infoIdImageView.setColorFilter(null);
                    break;
            }
        } else if (checkStyle.equals("0")) {
            infoIdImageView.setColorFilter(null);
        } else {
            infoIdImageView.setColorFilter(getResources().getColor(R.color.ColorDrawerPressed), PorterDuff.Mode.SRC_ATOP);
        }

        if (checkUserId.equals("1"))
            userIdLayout.setVisibility(View.VISIBLE);
        else
            userIdLayout.setVisibility(View.GONE);

        Intent intent = getIntent();
        dialogType = intent.getStringExtra("dialogType");
        accountNameEditText.setHorizontallyScrolling(false);
        accountNameEditText.setMaxLines(2);
        accountNameEditText.requestFocus();

        if (dialogType.equals("Add")) {
            accountTitle.setText(R.string.add_account);
            addBtn.setVisibility(View.VISIBLE);
            editButtonsLayout.setVisibility(View.GONE);
            accountName = "";
            accountBudget = "";
            accountActive = "0";
            accountCurrency = "";
            accountPeriodDay = "01";
            accountPeriodMonth = "01";
            accountBudgetTransfer = "0";
            accountHidden = "0";

            // The suggested ID is one above the highest wallet ID found in the wallets or in the
            // records (as source or target wallet), so it never reuses an ID that records still
            // point to.
            int lastUserIdAccounts = dbManager.getLastAccountUserId();
            int lastUserIdRecords = dbManager.getLastAccountUserIdFromRecords();
            int lastUserIdRecordsTo = dbManager.getLastAccountToUserIdFromRecords();
            int highestValue = Math.max(0, Math.max(lastUserIdAccounts, Math.max(lastUserIdRecords, lastUserIdRecordsTo)));
            autoId = Integer.valueOf(highestValue + 1).toString();
            accountIdEditText.setText(autoId);

            addBtn.setOnClickListener(this);
        } else {
            // In edit mode the keyboard is kept hidden on open, because the fields are already
            // filled in.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            accountTitle.setText(R.string.modify_account);
            addBtn.setVisibility(View.GONE);
            editButtonsLayout.setVisibility(View.VISIBLE);

            String id = intent.getStringExtra("id");
            accountToCompare = intent.getStringExtra("uid");
            accountToRemember = accountToCompare;
            accountOrder = intent.getStringExtra("order");
            accountName = emptyIfNull(intent.getStringExtra("name"));
            accountBudget = emptyIfNull(intent.getStringExtra("budget"));
            accountActive = intent.getStringExtra("active");
            accountCurrency = emptyIfNull(intent.getStringExtra("currency"));
            accountPeriodDay = intent.getStringExtra("periodDay");
            accountPeriodMonth = intent.getStringExtra("periodMonth");
            accountBudgetTransfer = intent.getStringExtra("budgetTransfer");
            accountHidden = intent.getStringExtra("hidden");
            if (accountActive == null || accountActive.isEmpty())
                accountActive = "0";
            if (accountPeriodDay == null || accountPeriodDay.isEmpty())
                accountPeriodDay = "01";
            if (accountPeriodMonth == null || accountPeriodMonth.isEmpty())
                accountPeriodMonth = "01";
            if (accountBudgetTransfer == null || accountBudgetTransfer.isEmpty())
                accountBudgetTransfer = "0";
            // The hidden flag must not stay null: the wallet lists select rows with
            // account_hidden NOT LIKE '1', which a NULL never matches.
            if (accountHidden == null || accountHidden.isEmpty())
                accountHidden = "0";

            _id = Long.parseLong(id);
            idInfo = id;
            accountIdEditText.setText(accountToCompare);
            accountNameEditText.setText(accountName);
            accountBudgetEditText.setText(accountBudget);
            accountCurrencyEditText.setText(accountCurrency);

            cleanWalletBtn.setOnClickListener(this);
            deleteWithRecordsBtn.setOnClickListener(this);
            deleteBtn.setOnClickListener(this);
            updateBtn.setOnClickListener(this);
        }

        loadPeriodSpinnerData(periodDaySpinner, 31, accountPeriodDay);
        loadPeriodSpinnerData(periodMonthSpinner, 12, accountPeriodMonth);
        // A stored value missing from the lists (for example "1") shows as "01"; the snapshot
        // takes what the spinners show, so an untouched form is not reported as changed.
        accountPeriodDay = periodDaySpinner.getSelectedItem().toString();
        accountPeriodMonth = periodMonthSpinner.getSelectedItem().toString();

        balanceTransferCheckbox.setChecked(accountBudgetTransfer.equals("1"));
        switchHide.setChecked(accountHidden.equals("1"));

        // Snapshot of the starting values. doActionBeforeClosing compares against it to decide
        // whether to ask before discarding changes.
        savedPeriodDay = accountPeriodDay;
        savedPeriodMonth = accountPeriodMonth;
        savedBudgetTransfer = accountBudgetTransfer;
        savedHidden = accountHidden;

        // Every database action in onClick reopens the connection itself.
        dbManager.close();
    }

    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Fills a period spinner with the two-digit values "01" up to count, the form the period code
     * compares with, and selects the given value (the first one if it is not in the list).
     */
    private void loadPeriodSpinnerData(Spinner spinner, int count, String selected) {
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            // Locale.US keeps ASCII digits whatever the app language is.
            values[i] = String.format(Locale.US, "%02d", i + 1);
        }
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.DrawableSelectorItemList, typedValue, true);
        final int selectorItemList = typedValue.resourceId;
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, values) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, null, parent);
                view.setBackgroundResource(selectorItemList);
                return view;
            }
        };
        dataAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinner.setAdapter(dataAdapter);
        int position = dataAdapter.getPosition(selected);
        spinner.setSelection(position < 0 ? 0 : position);
    }

    /**
     * Called by both back navigation and the in-popup back control. Choosing "yes" in the discard
     * dialog finishes without setting any result.
     */
    public void doActionBeforeClosing() {
        accountPeriodDay = periodDaySpinner.getSelectedItem().toString();
        accountPeriodMonth = periodMonthSpinner.getSelectedItem().toString();
        boolean unchanged = accountNameEditText.getText().toString().equals(accountName) &&
                accountBudgetEditText.getText().toString().equals(accountBudget) &&
                accountCurrencyEditText.getText().toString().equals(accountCurrency) &&
                savedPeriodDay.equals(accountPeriodDay) &&
                savedPeriodMonth.equals(accountPeriodMonth) &&
                savedBudgetTransfer.equals(accountBudgetTransfer) &&
                savedHidden.equals(accountHidden);
        // In edit mode the ID must still be the uid it opened with; in add mode the suggested one.
        if (dialogType.equals("Edit")) {
            unchanged = unchanged && accountIdEditText.getText().toString().equals(accountToRemember);
        } else {
            unchanged = unchanged && accountIdEditText.getText().toString().equals(autoId);
        }
        if (unchanged) {
            setResult(RESULT_CANCELED, getIntent());
            finish();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.back_text)
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                        }
                    })
                    .setNegativeButton(android.R.string.no, null).show();
        }
    }

    /**
     * Refreshes the main list before closing, so the caller shows the database change.
     */
    public void returnHome() {
        MainOverview.refreshCurrentList();
        finish();
    }

    /**
     * Reads the form into the fields and checks it. Returns false after marking the first faulty
     * field: empty ID, empty name, unreadable budget (the wallet list parses it as a number; an
     * empty one counts as 0 there), duplicate ID, duplicate name. excludeId is
     * "-" when adding, or this wallet's row id when updating, so it does not clash with itself.
     */
    private boolean readAndCheckForm(String excludeId) {
        // Strip leading zeros, keeping a single "0"
        accountToCompare = accountIdEditText.getText().toString().replaceFirst("^0+(?!$)", "");
        accountName = accountNameEditText.getText().toString();
        accountBudget = accountBudgetEditText.getText().toString();
        // The currency is stored as "" when empty, never null, because the balance queries match
        // the currency with LIKE or = ''.
        accountCurrency = accountCurrencyEditText.getText().toString().trim();
        accountPeriodDay = periodDaySpinner.getSelectedItem().toString();
        accountPeriodMonth = periodMonthSpinner.getSelectedItem().toString();

        boolean budgetValid = true;
        if (!accountBudget.isEmpty()) {
            try {
                Double.parseDouble(accountBudget);
            } catch (NumberFormatException e) {
                budgetValid = false;
            }
        }

        if (accountToCompare.matches("")) {
            accountIdEditText.requestFocus();
            accountIdEditText.setError(getResources().getText(R.string.empty_value_toast));
        } else if (accountName.matches("")) {
            accountNameEditText.requestFocus();
            accountNameEditText.setError(getResources().getText(R.string.empty_value_toast));
        } else if (!budgetValid) {
            accountBudgetEditText.requestFocus();
            accountBudgetEditText.setError(getResources().getText(R.string.empty_value_toast));
        } else if (dbManager.checkExistingAccountId(accountToCompare, excludeId) == 1) {
            accountIdEditText.requestFocus();
            accountIdEditText.setError(getResources().getText(R.string.existing_id_toast));
        } else if (dbManager.checkExistingAccountName(accountName, excludeId) == 1) {
            accountNameEditText.requestFocus();
            accountNameEditText.setError(getResources().getText(R.string.existing_name_toast));
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                dbManager.open();
                // A new wallet goes after the last position.
                accountOrder = Integer.valueOf(dbManager.getLastAccountPosition() + 1).toString();
                if (readAndCheckForm("-")) {
                    dbManager.insertAccount(accountToCompare, accountOrder, accountName, accountBudget, accountActive, accountCurrency, accountPeriodDay, accountPeriodMonth, accountBudgetTransfer, accountHidden);
                    dbManager.close();
                    setResult(AccountActivity.RESULT_CODE_ADD, getIntent());
                    returnHome();
                }
                break;
            case R.id.btn_update:
                dbManager.open();
                if (readAndCheckForm(idInfo)) {
                    dbManager.updateAccount(_id, accountToCompare, accountOrder, accountName, accountBudget, accountActive, accountCurrency, accountPeriodDay, accountPeriodMonth, accountBudgetTransfer, accountHidden);
                    // Records and templates refer to a wallet by its user ID. They are moved from
                    // the original ID to the new one, so they stay attached.
                    dbManager.updateRecordAccountUID(accountToRemember, accountToCompare);
                    dbManager.updateRepeatAccountUID(accountToRemember, accountToCompare);
                    dbManager.close();
                    setResult(AccountActivity.RESULT_CODE_UPDATE, getIntent());
                    returnHome();
                }
                break;
            // Deletes only the wallet row. The confirmation text states that its records are kept.
            case R.id.btn_delete:
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.delete_text) + "\n\n" + getString(R.string.delete_records_not))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dbManager.open();
                                dbManager.deleteAccount(_id);
                                dbManager.close();
                                setResult(AccountActivity.RESULT_CODE_DELETE, getIntent());
                                returnHome();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();
                break;
            case R.id.btn_delete_with_records:
                new AlertDialog.Builder(this)
                        .setMessage(R.string.delete_item_with_records)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dbManager.open();
                                // The wallet row is deleted by its row id, and its records by the
                                // uid it opened with.
                                dbManager.deleteAccount(_id);
                                dbManager.deleteRecordsUnderAccount(accountToRemember);
                                dbManager.close();
                                setResult(AccountActivity.RESULT_CODE_DELETE, getIntent());
                                returnHome();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();
                break;
            case R.id.btn_clean_wallet:
                new AlertDialog.Builder(this)
                        .setMessage(R.string.delete_records_from_wallet)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dbManager.open();
                                // Only the records are removed; the wallet row itself stays.
                                dbManager.deleteRecordsUnderAccount(accountToRemember);
                                dbManager.close();
                                setResult(AccountActivity.RESULT_CODE_CLEAN, getIntent());
                                returnHome();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();
                break;
        }
    }

    /**
     * Shows a fixed explanation of the wallet id field.
     */
    public void onIDClicked(View view) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(getResources().getText(R.string.id_title));
        dialog.setMessage(getResources().getText(R.string.id_text));
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void onBackFromPopup(View view) {
        doActionBeforeClosing();
    }

    /**
     * The balance-transfer flag is stored as "1" or "0".
     */
    public void onCheckboxClicked(View view) {
        switch (view.getId()) {
            case R.id.balance_transfer_checkbox:
                if (balanceTransferCheckbox.isChecked()) {
                    accountBudgetTransfer = "1";
                } else {
                    accountBudgetTransfer = "0";
                }
                break;
        }
    }

    /**
     * The hidden flag is stored as "1" or "0" to match the format the snapshot comparison uses.
     */
    public void onHidingClicked(View view) {
        switch (view.getId()) {
            case R.id.switch_button_hide:
                if (switchHide.isChecked()) {
                    accountHidden = "1";
                } else {
                    accountHidden = "0";
                }
                break;
        }
    }
}

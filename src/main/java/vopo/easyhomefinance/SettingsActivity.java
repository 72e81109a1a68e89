/*
 * Lets the user view and change the app's stored display, chart, theme, language and PIN-lock
 * settings. onCreate reads every setting from DBManager as a string, picks the theme from it
 * before inflating the layout, and copies the values into checkboxes, radio buttons and the
 * language button label. Click handlers write each change back at once, opening and closing the
 * DBManager around every write. Theme, all-wallets and language changes end the screen with
 * MainOverview.RESULT_CODE_RECREATE. PIN flows run in CustomPinActivity and come back through
 * onActivityResult, which decides which lock buttons are visible.
 */
package vopo.easyhomefinance;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.omadahealth.lollipin.lib.managers.AppLock;
import com.github.omadahealth.lollipin.lib.managers.LockManager;

import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.popups.SetLanguage;
import vopo.easyhomefinance.utils.LocaleHelper;
import vopo.easyhomefinance.utils.ToastCustom;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Each checkbox matches one parameter key; it is shown checked only when the stored value is
     * exactly "1", and a click writes "1" or "0" back.
     */
    CheckBox noteCheckbox, formatCheckbox, typeCheckbox, dateHeaderCheckbox, categoryNameCheckbox, allWalletsCheckbox, accountTransferCheckbox, incomeCheckbox, unconfirmedPaymentCheckbox, graphPieCheckbox, graphPieRotationCheckbox, graphsOwnTransferCheckbox, userIdCheckbox;
    /**
     * These three buttons match the PARAMETER_SHOW_DARK_THEME values "0" (light), "1" (dark) and
     * "2" (follow the system).
     */
    RadioButton styleLightRadioButton, styleDarkRadioButton, styleAutomaticRadioButton;
    /**
     * Only one of setLockButton and buttonsLayout is visible at a time: setLockButton when no
     * passcode is set, buttonsLayout (change/disable) otherwise.
     */
    Button setLockButton, changeLanguageButton;
    LinearLayout buttonsLayout;
    /**
     * Created once in onCreate and reused by every handler; every read or write is wrapped in its
     * own open()/close() pair.
     */
    DBManager dbManager;
    View rootView;
    private Toolbar toolbar;
    /**
     * Request codes are matched in onActivityResult, so each must stay distinct from the others.
     */
    public static final int REQUEST_CODE_ENABLE = 40;
    public static final int REQUEST_CODE_CHANGE = 41;
    public static final int REQUEST_CODE_DISABLE = 42;
    public static final int REQUEST_CODE_LANGUAGE = 50;
    /**
     * Checked against resultCode, not requestCode, after the request switch; it has the same
     * effect as a successful disable.
     */
    public static final int RESULT_CODE_RESTORED = 43;

    /**
     * Enabled from the start (true), so the system back press always goes through
     * doActionBeforeClosing and the main list refresh, not only through the default finish.
     */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            doActionBeforeClosing();
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with LocaleHelper so resources resolve in the chosen locale
        // before onCreate inflates any layout.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        dbManager = new DBManager(this);
        dbManager.open();
        // All parameters are read in one open/close session; each is later compared with equals,
        // so the code expects every key to return a non-null string.
        String isDarkTheme = dbManager.getParameter("PARAMETER_SHOW_DARK_THEME");
        String isNoteDisplayed = dbManager.getParameter("PARAMETER_SHOW_NOTE");
        String isPropperMoneyFormat = dbManager.getParameter("PARAMETER_SHOW_PROPER_MONEY_FORMAT");
        String isTypeDisplayed = dbManager.getParameter("PARAMETER_SHOW_PAYMENT_TYPES");
        String isDateHeaderVisible = dbManager.getParameter("PARAMETER_SHOW_DAY_SUMS");
        String isCategoryNameShown = dbManager.getParameter("PARAMETER_SHOW_CATEGORY_NAME");
        String isAllWalletsChecked = dbManager.getParameter("PARAMETER_ALL_WALLETS");
        String isAccountChangeAllowed = dbManager.getParameter("PARAMETER_ALLOW_ACCOUNT_CHANGE");
        String isIncomeAdded = dbManager.getParameter("PARAMETER_INCOME_INITIAL");
        String isUnconfirmedPaymentChecked = dbManager.getParameter("PARAMETER_UNCONFIRMED_PAYMENT");
        String isPercentageStatChecked = dbManager.getParameter("PARAMETER_SHOW_PERCENTAGE_PIE_CHART");
        String isAllowPieChartRotation = dbManager.getParameter("PARAMETER_ALLOW_PIE_CHART_ROTATION");
        String isShowOwnTransferInChartAndExport = dbManager.getParameter("PARAMETER_SHOW_OWN_TRANSFER_IN_CHART_AND_EXPORT");
        String isShowUserId = dbManager.getParameter("PARAMETER_SHOW_USER_ID");
        String appLocale = dbManager.getParameter("PARAMETER_SET_LOCALE");
        dbManager.close();

        // The theme must be set before setContentView, because views take their theme attributes
        // when they are inflated. With "2", uiMode is masked with UI_MODE_NIGHT_MASK; for example
        // a device in night mode yields UI_MODE_NIGHT_YES and DarkActivity, while an undefined
        // night mode falls to the light default.
        if (isDarkTheme.equals("2")) {
            int nightModeFlags =
                    getResources().getConfiguration().uiMode &
                            Configuration.UI_MODE_NIGHT_MASK;
            switch (nightModeFlags) {
                case Configuration.UI_MODE_NIGHT_YES:
                    this.setTheme(R.style.DarkActivity);
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    this.setTheme(R.style.LightActivity);
                    break;
                default:
                    this.setTheme(R.style.LightActivity);
            }
        } else if (isDarkTheme.equals("0")) {
            this.setTheme(R.style.LightActivity);
        } else {
            this.setTheme(R.style.DarkActivity);
        }

        setContentView(R.layout.activity_settings);

        rootView = findViewById(android.R.id.content);

        toolbar = findViewById(R.id.tool_bar_without_logo);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        // The toolbar's up arrow takes the same path as the back press, so both exits finish and
        // refresh the main list.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionBeforeClosing();
            }
        });
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(R.string.menu_settings);

        noteCheckbox = findViewById(R.id.note_checkbox);
        formatCheckbox = findViewById(R.id.format_checkbox);
        typeCheckbox = findViewById(R.id.type_checkbox);
        dateHeaderCheckbox = findViewById(R.id.date_header_checkbox);
        categoryNameCheckbox = findViewById(R.id.category_name_checkbox);
        allWalletsCheckbox = findViewById(R.id.all_wallets_checkbox);
        accountTransferCheckbox = findViewById(R.id.account_transfer_checkbox);
        incomeCheckbox = findViewById(R.id.income_checkbox);
        unconfirmedPaymentCheckbox = findViewById(R.id.confirmation_checkbox);
        graphPieCheckbox = findViewById(R.id.graph_pie_checkbox);
        graphPieRotationCheckbox = findViewById(R.id.graph_pie_rotation_checkbox);
        graphsOwnTransferCheckbox = findViewById(R.id.graphs_own_transfers_checkbox);
        userIdCheckbox = findViewById(R.id.show_user_id_checkbox);
        styleLightRadioButton = findViewById(R.id.style_light);
        styleDarkRadioButton = findViewById(R.id.style_dark);
        styleAutomaticRadioButton = findViewById(R.id.style_automatic);

        setLockButton = findViewById(R.id.btn_set_password);
        changeLanguageButton = findViewById(R.id.btn_set_language);
        buttonsLayout = findViewById(R.id.buttons_edit_password);

        // These calls only set the views from the stored values; nothing is written to the
        // database during onCreate.
        if (isNoteDisplayed.equals("1")) {
            noteCheckbox.setChecked(true);
        } else {
            noteCheckbox.setChecked(false);
        }
        if (isPropperMoneyFormat.equals("1")) {
            formatCheckbox.setChecked(true);
        } else {
            formatCheckbox.setChecked(false);
        }
        if (isTypeDisplayed.equals("1")) {
            typeCheckbox.setChecked(true);
        } else {
            typeCheckbox.setChecked(false);
        }
        if (isDateHeaderVisible.equals("1")) {
            dateHeaderCheckbox.setChecked(true);
        } else {
            dateHeaderCheckbox.setChecked(false);
        }
        if (isCategoryNameShown.equals("1")) {
            categoryNameCheckbox.setChecked(true);
        } else {
            categoryNameCheckbox.setChecked(false);
        }
        if (isAllWalletsChecked.equals("1")) {
            allWalletsCheckbox.setChecked(true);
        } else {
            allWalletsCheckbox.setChecked(false);
        }
        if (isAccountChangeAllowed.equals("1")) {
            accountTransferCheckbox.setChecked(true);
        } else {
            accountTransferCheckbox.setChecked(false);
        }
        if (isIncomeAdded.equals("1")) {
            incomeCheckbox.setChecked(true);
        } else {
            incomeCheckbox.setChecked(false);
        }
        if (isUnconfirmedPaymentChecked.equals("1")) {
            unconfirmedPaymentCheckbox.setChecked(true);
        } else {
            unconfirmedPaymentCheckbox.setChecked(false);
        }
        if (isPercentageStatChecked.equals("1")) {
            graphPieCheckbox.setChecked(true);
        } else {
            graphPieCheckbox.setChecked(false);
        }
        if (isAllowPieChartRotation.equals("1")) {
            graphPieRotationCheckbox.setChecked(true);
        } else {
            graphPieRotationCheckbox.setChecked(false);
        }
        if (isShowOwnTransferInChartAndExport.equals("1")) {
            graphsOwnTransferCheckbox.setChecked(true);
        } else {
            graphsOwnTransferCheckbox.setChecked(false);
        }
        if (isShowUserId.equals("1")) {
            userIdCheckbox.setChecked(true);
        } else {
            userIdCheckbox.setChecked(false);
        }
        // The radio choice follows the same codes, but an unknown value selects Automatic here
        // while the theme branch above applies Dark.
        if (isDarkTheme.equals("0")) {
            styleLightRadioButton.setChecked(true);
        } else if (isDarkTheme.equals("1")) {
            styleDarkRadioButton.setChecked(true);
        } else {
            styleAutomaticRadioButton.setChecked(true);
        }
        // A null LockManager instance falls to the else branch, which shows the change/disable
        // buttons and hides the set button.
        if (LockManager.getInstance() != null && !LockManager.getInstance().getAppLock().isPasscodeSet()) {
            setLockButton.setVisibility(View.VISIBLE);
            buttonsLayout.setVisibility(View.GONE);
        } else {
            setLockButton.setVisibility(View.GONE);
            buttonsLayout.setVisibility(View.VISIBLE);
        }
        String firstAndSecondPartOfLanguage;
        // For "system", the label shows the device locale from Resources.getSystem(), not from the
        // LocaleHelper-wrapped context, as language_country, for example "en_US". API 24 (N) and
        // later read the first entry of getLocales(); older versions use the single locale field.
        // Any other stored value is shown as stored.
        if (appLocale.equals("system")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                firstAndSecondPartOfLanguage = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage() + "_" + Resources.getSystem().getConfiguration().getLocales().get(0).getCountry();
            } else {
                firstAndSecondPartOfLanguage = Resources.getSystem().getConfiguration().locale.getLanguage() + "_" + Resources.getSystem().getConfiguration().locale.getCountry();
            }
            changeLanguageButton.setText(getString(R.string.set_language_button) + " (" + firstAndSecondPartOfLanguage + ")");
        } else {
            changeLanguageButton.setText(getString(R.string.set_language_button) + " (" + appLocale + ")");
        }
    }

    /**
     * Reads the clicked checkbox's state after the toggle and stores "1" when checked or "0" when
     * not under that checkbox's key. View ids with no case are ignored.
     */
    public void onSettingsClicked(View view) {
        switch (view.getId()) {
            case R.id.note_checkbox:
                if (noteCheckbox.isChecked()) {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_SHOW_NOTE", "1");
                    dbManager.close();
                } else {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_SHOW_NOTE", "0");
                    dbManager.close();
                }
                break;
            case R.id.format_checkbox:
                if (formatCheckbox.isChecked()) {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_SHOW_PROPER_MONEY_FORMAT", "1");
                    dbManager.close();
                } else {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_SHOW_PROPER_MONEY_FORMAT", "0");
                    dbManager.close();
                }
                break;
            case R.id.type_checkbox:
                if (typeCheckbox.isChecked()) {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_SHOW_PAYMENT_TYPES", "1");
                    dbManager.close();
                } else {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_SHOW_PAYMENT_TYPES", "0");
                    dbManager.close();
                }
                break;
            case R.id.date_header_checkbox:
                if (dateHeaderCheckbox.isChecked()) {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_SHOW_DAY_SUMS", "1");
                    dbManager.close();
                } else {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_SHOW_DAY_SUMS", "0");
                    dbManager.close();
                }
                break;
            case R.id.category_name_checkbox:
                if (categoryNameCheckbox.isChecked()) {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_SHOW_CATEGORY_NAME", "1");
                    dbManager.close();
                } else {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_SHOW_CATEGORY_NAME", "0");
                    dbManager.close();
                }
                break;
            case R.id.all_wallets_checkbox:
                if (allWalletsCheckbox.isChecked()) {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_ALL_WALLETS", "1");
                    dbManager.close();
                } else {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_ALL_WALLETS", "0");
                    dbManager.close();
                }
                // Unlike the other checkboxes, this one also returns RESULT_CODE_RECREATE and
                // closes the screen right after saving, so the caller can rebuild with the new
                // wallet setting.
                setResult(MainOverview.RESULT_CODE_RECREATE);
                finish();
                break;
            case R.id.account_transfer_checkbox:
                if (accountTransferCheckbox.isChecked()) {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_ALLOW_ACCOUNT_CHANGE", "1");
                    dbManager.close();
                } else {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_ALLOW_ACCOUNT_CHANGE", "0");
                    dbManager.close();
                }
                break;
            case R.id.income_checkbox:
                if (incomeCheckbox.isChecked()) {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_INCOME_INITIAL", "1");
                    dbManager.close();
                } else {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_INCOME_INITIAL", "0");
                    dbManager.close();
                }
                break;
            case R.id.confirmation_checkbox:
                if (unconfirmedPaymentCheckbox.isChecked()) {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_UNCONFIRMED_PAYMENT", "1");
                    dbManager.close();
                } else {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_UNCONFIRMED_PAYMENT", "0");
                    dbManager.close();
                }
                break;
            case R.id.graph_pie_checkbox:
                if (graphPieCheckbox.isChecked()) {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_SHOW_PERCENTAGE_PIE_CHART", "1");
                    dbManager.close();
                } else {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_SHOW_PERCENTAGE_PIE_CHART", "0");
                    dbManager.close();
                }
                break;
            case R.id.graph_pie_rotation_checkbox:
                if (graphPieRotationCheckbox.isChecked()) {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_ALLOW_PIE_CHART_ROTATION", "1");
                    dbManager.close();
                } else {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_ALLOW_PIE_CHART_ROTATION", "0");
                    dbManager.close();
                }
                break;
            case R.id.graphs_own_transfers_checkbox:
                if (graphsOwnTransferCheckbox.isChecked()) {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_SHOW_OWN_TRANSFER_IN_CHART_AND_EXPORT", "1");
                    dbManager.close();
                } else {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_SHOW_OWN_TRANSFER_IN_CHART_AND_EXPORT", "0");
                    dbManager.close();
                }
                break;
            case R.id.show_user_id_checkbox:
                if (userIdCheckbox.isChecked()) {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_SHOW_USER_ID", "1");
                    dbManager.close();
                } else {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_SHOW_USER_ID", "0");
                    dbManager.close();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Calls finish() and then the static MainOverview.refreshCurrentList(); both back paths use
     * this method.
     */
    public void doActionBeforeClosing() {
        finish();
        MainOverview.refreshCurrentList();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Also refreshes whenever this screen stops, including when the PIN, language or wallet
        // screens open over it. A back press therefore refreshes twice: once here and once in
        // doActionBeforeClosing.
        MainOverview.refreshCurrentList();
    }

    /**
     * EXTRA_TYPE tells CustomPinActivity which lock flow to run; the outcome returns to
     * onActivityResult under REQUEST_CODE_ENABLE.
     */
    public void onSetLock(View view) {
        Intent intent = new Intent(this, CustomPinActivity.class);
        intent.putExtra(AppLock.EXTRA_TYPE, AppLock.ENABLE_PINLOCK);
        startActivityForResult(intent, REQUEST_CODE_ENABLE);
    }

    /**
     * Starts the change-PIN flow; success only shows a toast, because the visible buttons stay the
     * same.
     */
    public void onChangeLock(View view) {
        Intent intent = new Intent(this, CustomPinActivity.class);
        intent.putExtra(AppLock.EXTRA_TYPE, AppLock.CHANGE_PIN);
        startActivityForResult(intent, REQUEST_CODE_CHANGE);
    }

    /**
     * Starts the disable flow; on RESULT_OK, onActivityResult switches back to showing the
     * set-lock button.
     */
    public void onDisableLock(View view) {
        Intent intent = new Intent(this, CustomPinActivity.class);
        intent.putExtra(AppLock.EXTRA_TYPE, AppLock.DISABLE_PINLOCK);
        startActivityForResult(intent, REQUEST_CODE_DISABLE);
    }

    /**
     * Opens the SetLanguage screen; a RESULT_OK reply closes this screen with RESULT_CODE_RECREATE
     * so the caller rebuilds with the new locale.
     */
    public void onSetLanguage(View view) {
        Intent intent = new Intent(SettingsActivity.this, SetLanguage.class);
        startActivityForResult(intent, REQUEST_CODE_LANGUAGE);
    }

    /**
     * Started without a request code, so nothing comes back to onActivityResult; onStop still
     * refreshes the main list.
     */
    public void onOpenWallets(View view) {
        Intent intent = new Intent(SettingsActivity.this, AccountActivity.class);
        startActivity(intent);
    }

    /**
     * Reads the clicked radio button's checked state. When it is checked, the method stores "0",
     * "1" or "2", returns RESULT_CODE_RECREATE and finishes, because the theme is applied only in
     * onCreate. For example, tapping Dark stores "1" and closes the screen. An unchecked state or
     * an unknown id changes nothing.
     */
    public void onStyleChosen(View view) {
        boolean isStyleChosen = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.style_light:
                if (isStyleChosen) {
                    styleLightRadioButton.setChecked(true);
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_SHOW_DARK_THEME", "0");
                    dbManager.close();
                    setResult(MainOverview.RESULT_CODE_RECREATE);
                    finish();
                }
                break;
            case R.id.style_dark:
                if (isStyleChosen) {
                    styleDarkRadioButton.setChecked(true);
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_SHOW_DARK_THEME", "1");
                    dbManager.close();
                    setResult(MainOverview.RESULT_CODE_RECREATE);
                    finish();
                }
                break;
            case R.id.style_automatic:
                if (isStyleChosen) {
                    styleAutomaticRadioButton.setChecked(true);
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_SHOW_DARK_THEME", "2");
                    dbManager.close();
                    setResult(MainOverview.RESULT_CODE_RECREATE);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only RESULT_OK acts on the four request codes; a cancelled or other result leaves the views
     * as they are. Enable and disable switch between the set-lock button and the change/disable
     * buttons, and language closes the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ENABLE:
                if (resultCode == RESULT_OK) {
                    ToastCustom.getCustomToast(this, R.string.lock_enabled);
                    setLockButton.setVisibility(View.GONE);
                    buttonsLayout.setVisibility(View.VISIBLE);
                }
                break;
            case REQUEST_CODE_CHANGE:
                if (resultCode == RESULT_OK) {
                    ToastCustom.getCustomToast(this, R.string.lock_changed);
                }
                break;
            case REQUEST_CODE_DISABLE:
                if (resultCode == RESULT_OK) {
                    ToastCustom.getCustomToast(this, R.string.lock_disabled);
                    setLockButton.setVisibility(View.VISIBLE);
                    buttonsLayout.setVisibility(View.GONE);
                }
                break;
            case REQUEST_CODE_LANGUAGE:
                if (resultCode == RESULT_OK) {
                    setResult(MainOverview.RESULT_CODE_RECREATE);
                    finish();
                }
                break;
            default:
                break;
        }
        // Outside the switch, so it applies to any request code. For example, a change request
        // (41) that returns 43 still shows the disabled toast and the set-lock button.
        if (resultCode == RESULT_CODE_RESTORED) {
            ToastCustom.getCustomToast(this, R.string.lock_disabled);
            setLockButton.setVisibility(View.VISIBLE);
            buttonsLayout.setVisibility(View.GONE);
        }
    }
}

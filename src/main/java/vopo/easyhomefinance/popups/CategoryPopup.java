/*
 * Shows and runs a dialog-styled screen that adds a new category, or edits or deletes an existing
 * one, through DBManager. onCreate picks a theme from a stored parameter and then fills the form,
 * either from defaults plus a proposed next id for "Add" or from intent extras for any other
 * dialog type. It keeps both the live field values and a snapshot of them taken at the end of
 * onCreate. The back path compares the two and asks before throwing away changes. The add, update
 * and delete handlers validate input, write to the database, set a result code and call
 * returnHome.
 */
package vopo.easyhomefinance.popups;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.ColorInt;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ImageViewCompat;

import com.maltaisn.icondialog.Icon;
import com.maltaisn.icondialog.IconDialog;
import com.maltaisn.icondialog.IconHelper;
import com.pes.androidmaterialcolorpickerdialog.ColorPicker;
import com.pes.androidmaterialcolorpickerdialog.ColorPickerCallback;

import java.util.Locale;

import vopo.easyhomefinance.MainOverview;
import vopo.easyhomefinance.R;
import vopo.easyhomefinance.TypesActivity;
import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.utils.LocaleHelper;

/**
 * Activity is its own click listener for the add, update, clean and delete buttons, and it
 * receives icon choices from IconDialog. The XML layout calls the other public handlers by name.
 */
public class CategoryPopup extends AppCompatActivity implements View.OnClickListener, IconDialog.Callback {

    /**
     * Either "Add" or another value from the intent; onCreate tests for "Add" exactly, and every
     * other value, including "Edit", gets the edit form.
     */
    String dialogType;
    private DBManager dbManager;
    private TextView categoryTitle;
    private EditText categoryIdEditText;
    private EditText categoryNameEditText;
    private ImageButton categoryImageButton;
    private ImageView infoIdImageView;
    private LinearLayout userIdLayout;
    private RadioGroup categoryRadioGroup;
    private RadioButton categoryOutcomeRadioButton;
    private RadioButton categoryIncomeRadioButton;
    private CheckBox categoryBgLabel;
    private CheckBox categoryTextLabel;
    private ImageButton categoryBgColorButton;
    private ImageButton categoryTextColorButton;
    private SwitchCompat switchHide;
    private LinearLayout editButtonsLayout;
    private Button deleteWithRecordsBtn;
    private Button deleteBtn;
    private Button updateBtn;
    private Button addBtn;

    /**
     * Color int read from the theme's ColorTextOnPrimary attribute in onCreate, used to tint the
     * category icon.
     */
    int colorForIcon;

    IconHelper iconHelper;
    private Icon[] selectedIcons;

    /**
     * Database row id of the category being edited, parsed from the "id" extra; deletes and
     * updates use it.
     */
    private long _id;
    /**
     * Category id that is being checked and saved. It starts as the "uid" extra and is replaced by
     * the normalized text of the id field when Add or Update is pressed.
     */
    String categoryToCompare;
    /**
     * Category id as it was when the popup opened. It is kept unchanged so the back check and the
     * record updates can still find records filed under the old id after the field is edited.
     */
    String categoryToRemember;
    String categoryOrder;
    String categoryName;
    String categoryImage;
    /**
     * Same row id as _id, kept as text for the duplicate checks.
     */
    private String idInfo;
    String categoryBgColor;
    String categoryImageColor;
    String categoryInOut;
    String categoryHidden;
    String autoId;

    /**
     * Snapshot of the editable values taken at the end of onCreate. doActionBeforeClosing compares
     * the live fields against these to decide whether anything changed.
     */
    String savedCategoryImage;
    String savedCategoryBgColor;
    String savedCategoryTextColor;
    String savedCategoryInOut;
    String savedCategoryHidden;

    /**
     * Theme parameter: "2" follows the system night mode, "0" forces light, and any other value
     * forces dark. The same three-way test is repeated for the info icon tint and for the fixed
     * category's disabled backgrounds.
     */
    String checkStyle;
    /**
     * When "1", a new category with no "inOut" hint starts as income.
     */
    String checkIncome;

    /**
     * Passes the base context through LocaleHelper.onAttach before handing it to the superclass,
     * so every resource lookup in this activity goes through the returned context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Enabled from the start, so every system back press goes through the unsaved-changes check
     * instead of closing the popup directly.
     */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            doActionBeforeClosing();
        }
    };

    /**
     * DBManager is opened here and closed at the end of onCreate. The click handlers open it again
     * for their own work.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered against this activity's lifecycle, so the callback is removed when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        dbManager = new DBManager(this);
        dbManager.open();
        checkStyle = dbManager.getParameter("PARAMETER_SHOW_DARK_THEME");
        checkIncome = dbManager.getParameter("PARAMETER_INCOME_INITIAL");
        String checkUserId = dbManager.getParameter("PARAMETER_SHOW_USER_ID");

        // setTheme has to run before setContentView for the chosen dialog style to apply to the
        // inflated views. Any night mode other than yes, including undefined, falls back to light.
        if(checkStyle.equals("2")) {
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
        } else if(checkStyle.equals("0")) {
            setTheme(R.style.LightCustomDialog);
        } else {
            setTheme(R.style.DarkCustomDialog);
        }

        // Requesting no title must happen before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_category);
        // Touching outside the dialog does not close it, so leaving is only possible through back
        // or the close handler, both of which run the change check.
        setFinishOnTouchOutside(false);

        categoryTitle = findViewById(R.id.category_title);
        categoryIdEditText = findViewById(R.id.category_id);
        categoryNameEditText = findViewById(R.id.category_meter);
        categoryImageButton = findViewById(R.id.category_image);
        infoIdImageView = findViewById(R.id.info_id);
        userIdLayout = findViewById(R.id.id_category_layout);
        categoryRadioGroup = findViewById(R.id.radioFinance);
        categoryOutcomeRadioButton = findViewById(R.id.outcome);
        categoryIncomeRadioButton = findViewById(R.id.income);
        categoryBgLabel = findViewById(R.id.category_bg_label);
        categoryTextLabel = findViewById(R.id.category_text_label);
        categoryBgColorButton = findViewById(R.id.category_bg_color);
        categoryTextColorButton = findViewById(R.id.category_text_color);
        switchHide = findViewById(R.id.switch_button_hide);
        editButtonsLayout = findViewById(R.id.buttons);
        deleteWithRecordsBtn = findViewById(R.id.btn_delete_with_records);
        Button cleanCategoryBtn = findViewById(R.id.btn_clean_category);
        deleteBtn = findViewById(R.id.btn_delete);
        updateBtn = findViewById(R.id.btn_update);
        addBtn = findViewById(R.id.btn_add);

        // Reads the attribute after setTheme, so the color comes from whichever light or dark
        // style was chosen above.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();
        theme.resolveAttribute(R.attr.ColorTextOnPrimary, typedValue, true);
        colorForIcon = typedValue.data;

        // Shared IconHelper instance; icon lookups are deferred through its load callbacks until
        // its data is ready.
        iconHelper = IconHelper.getInstance(CategoryPopup.this);

        // Tints the info icon for the dark theme and clears any tint for the light one, following
        // the same parameter logic as the theme choice.
        if(checkStyle.equals("2")) {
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
        } else if(checkStyle.equals("0")) {
            infoIdImageView.setColorFilter(null);
        } else {
            infoIdImageView.setColorFilter(getResources().getColor(R.color.ColorDrawerPressed), PorterDuff.Mode.SRC_ATOP);
        }

        // The id row is shown only when PARAMETER_SHOW_USER_ID is exactly "1"; any other stored
        // value hides it.
        if (checkUserId.equals("1"))
            userIdLayout.setVisibility(View.VISIBLE);
        else
            userIdLayout.setVisibility(View.GONE);

        Intent intent = getIntent();
        dialogType = intent.getStringExtra("dialogType");
        categoryNameEditText.requestFocus();

        // The "dialogType" extra must be present, because equals is called on it directly.
        if (dialogType.equals("Add")) {
            categoryTitle.setText(R.string.add_category);
            addBtn.setVisibility(View.VISIBLE);
            editButtonsLayout.setVisibility(View.GONE);
            cleanCategoryBtn.setVisibility(View.GONE);
            deleteWithRecordsBtn.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.GONE);
            updateBtn.setVisibility(View.GONE);
            categoryBgColor = getString(R.string.color02);
            categoryImage = "0";
            categoryImageColor = "";
            categoryHidden = "0";
            categoryInOut = intent.getStringExtra("inOut");
            // A hint containing "1" is tested before "0", so "10" selects income. With no usable
            // hint, the stored income parameter decides. For example, a null "inOut" and a
            // parameter of "0" select outcome.
            if ((categoryInOut != null) && (!categoryInOut.isEmpty()) && (categoryInOut.contains("1"))) {
                categoryIncomeRadioButton.setChecked(true);
                categoryInOut = "1";
            } else if ((categoryInOut != null) && (!categoryInOut.isEmpty()) && (categoryInOut.contains("0"))) {
                categoryOutcomeRadioButton.setChecked(true);
                categoryInOut = "0";
            } else if (checkIncome.equals("1")) {
                categoryInOut = "1";
                categoryIncomeRadioButton.setChecked(true);
            } else {
                categoryInOut = "0";
                categoryOutcomeRadioButton.setChecked(true);
            }

            // Proposes an id one above the highest numeric id found among categories and records.
            // For example, 5 from categories and 7 from records give 7 + 1 = "8". A category value
            // of zero or less is clamped to 0 first, so -1 and 0 give "1".
            int getLastUserIdCategories = dbManager.getLastCategoryUserId();
            int getLastUserIdCategoryRecords = dbManager.getLastCategoryUserIdFromRecords();
            if (getLastUserIdCategories <= 0) {
                getLastUserIdCategories = 0;
            }
            int highestValue = getLastUserIdCategoryRecords > getLastUserIdCategories ? getLastUserIdCategoryRecords : getLastUserIdCategories;
            autoId = Integer.valueOf(highestValue + 1).toString();
            categoryIdEditText.setText(autoId);

            addBtn.setOnClickListener(this);
        } else {
            // In edit mode the keyboard stays closed on opening, because the fields are already
            // filled.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            categoryTitle.setText(R.string.modify_category);
            addBtn.setVisibility(View.GONE);
            editButtonsLayout.setVisibility(View.VISIBLE);
            cleanCategoryBtn.setVisibility(View.VISIBLE);
            deleteWithRecordsBtn.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.VISIBLE);
            updateBtn.setVisibility(View.VISIBLE);
            // Every value comes from intent extras. A missing "hidden" extra is treated as "0" so
            // that the equals checks later do not meet null.
            String id = intent.getStringExtra("id");
            categoryToCompare = intent.getStringExtra("uid");
            categoryToRemember = categoryToCompare;
            categoryOrder = intent.getStringExtra("order");
            categoryName = intent.getStringExtra("name");
            categoryImage = intent.getStringExtra("image");
            categoryBgColor = intent.getStringExtra("color");
            categoryImageColor = intent.getStringExtra("textColor");
            categoryInOut = intent.getStringExtra("inOut");
            categoryHidden = intent.getStringExtra("hidden");
            if ((categoryHidden == null) || (categoryHidden.isEmpty())) {
                categoryHidden = "0";
            }

            // A null, empty or "123456" image value skips the icon load and leaves whatever the
            // layout shows. Otherwise the value must be a decimal icon id, since it goes through
            // Integer.parseInt inside the callback.
            if ((categoryImage != null) && (!categoryImage.isEmpty()) && (!categoryImage.equals("123456"))) {
                iconHelper.addLoadCallback(new IconHelper.LoadCallback() {
                    @Override
                    public void onDataLoaded(IconHelper helper) {
                        categoryImageButton.setImageDrawable(iconHelper.getIcon(Integer.parseInt(categoryImage)).getDrawable(CategoryPopup.this));
                    }
                });
            }

            // The tint is applied at once, even though the drawable may arrive later from the load
            // callback.
            ImageViewCompat.setImageTintList(categoryImageButton, ColorStateList.valueOf(colorForIcon));

            // A stored color paints the swatch and ticks its checkbox. mutate() keeps the recolor
            // from reaching other views that share the same background drawable. Only the three
            // drawable types tested are recolored.
            if ((categoryBgColor != null) && (!categoryBgColor.isEmpty())) {
                try {
                    int pickedColor = Color.parseColor(categoryBgColor);
                    Drawable flatButtonShape = categoryBgColorButton.getBackground().mutate();
                    if (flatButtonShape instanceof ShapeDrawable) {
                        ((ShapeDrawable) flatButtonShape).getPaint().setColor(pickedColor);
                    } else if (flatButtonShape instanceof GradientDrawable) {
                        ((GradientDrawable) flatButtonShape).setColor(pickedColor);
                    } else if (flatButtonShape instanceof ColorDrawable) {
                        ((ColorDrawable) flatButtonShape).setColor(pickedColor);
                    }
                } catch (IllegalArgumentException e) {
                    // If Color.parseColor rejects the value, the swatch keeps its old color, but
                    // the checkbox below is still ticked.
                    ;
                }
                categoryBgLabel.setChecked(true);
            } else {
                categoryBgLabel.setChecked(false);
            }

            // Same handling as the background color, applied to the icon color swatch.
            if ((categoryImageColor != null) && (!categoryImageColor.isEmpty())) {
                try {
                    int pickedColor = Color.parseColor(categoryImageColor);
                    Drawable flatButtonShape = categoryTextColorButton.getBackground().mutate();
                    if (flatButtonShape instanceof ShapeDrawable) {
                        ((ShapeDrawable) flatButtonShape).getPaint().setColor(pickedColor);
                    } else if (flatButtonShape instanceof GradientDrawable) {
                        ((GradientDrawable) flatButtonShape).setColor(pickedColor);
                    } else if (flatButtonShape instanceof ColorDrawable) {
                        ((ColorDrawable) flatButtonShape).setColor(pickedColor);
                    }
                } catch (IllegalArgumentException e) {
                    ;
                }
                categoryTextLabel.setChecked(true);
            } else {
                categoryTextLabel.setChecked(false);
            }

            // Edit mode checks only for "1", so any other value, including a missing one, selects
            // outcome.
            if ((categoryInOut != null) && (!categoryInOut.isEmpty()) && (categoryInOut.contains("1"))) {
                categoryIncomeRadioButton.setChecked(true);
            } else {
                categoryOutcomeRadioButton.setChecked(true);
            }

            // The "id" extra must be a decimal string; Long.parseLong throws NumberFormatException
            // otherwise.
            _id = Long.parseLong(id);
            idInfo = id;
            categoryIdEditText.setText(categoryToCompare);
            categoryNameEditText.setText(categoryName);

            cleanCategoryBtn.setOnClickListener(this);
            deleteWithRecordsBtn.setOnClickListener(this);
            deleteBtn.setOnClickListener(this);
            updateBtn.setOnClickListener(this);
        }

        // Runs for both modes. An unticked box hides its swatch and blanks its color to "", so the
        // color02 default set in add mode survives only if the layout starts the box ticked.
        if (categoryBgLabel.isChecked()) {
            categoryBgColorButton.setVisibility(View.VISIBLE);
        } else {
            categoryBgColorButton.setVisibility(View.GONE);
            categoryBgColor = "";
        }
        if (categoryTextLabel.isChecked()) {
            categoryTextColorButton.setVisibility(View.VISIBLE);
        } else {
            categoryTextColorButton.setVisibility(View.GONE);
            categoryImageColor = "";
        }

        if (categoryHidden.equals("1")) {
            switchHide.setChecked(true);
        } else {
            switchHide.setChecked(false);
        }

        // The snapshot is taken after the blanking above, so the back check compares against the
        // same "" the live fields hold when no color is used.
        savedCategoryImage = categoryImage;
        savedCategoryBgColor = categoryBgColor;
        savedCategoryTextColor = categoryImageColor;
        savedCategoryInOut = categoryInOut;
        savedCategoryHidden = categoryHidden;

        // Lets the name wrap onto up to five lines instead of scrolling sideways.
        categoryNameEditText.setHorizontallyScrolling(false);
        categoryNameEditText.setMaxLines(5);

        categoryNameEditText.requestFocus();
        // The category with id "A" is a fixed one: no type choice, id change, deletion or icon change
        if ((categoryToCompare != null) && (!categoryToCompare.isEmpty()) && (categoryToCompare.equals("A"))) {
            categoryRadioGroup.setVisibility(View.GONE);
            categoryOutcomeRadioButton.setChecked(false);
            categoryIncomeRadioButton.setChecked(false);
            categoryIdEditText.setEnabled(false);
            deleteBtn.setEnabled(false);
            deleteWithRecordsBtn.setEnabled(false);
            categoryImageButton.setEnabled(false);
            // The disabled controls get the disabled background that matches the active theme,
            // chosen by the same three-way parameter test; the dark variants also reset the text
            // color.
            if(checkStyle.equals("2")) {
                switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_NO:
                        categoryIdEditText.setBackgroundResource(R.drawable.edittext_bg_disabled);
                        deleteWithRecordsBtn.setBackgroundResource(R.drawable.button_bg_disabled_down);
                        deleteBtn.setBackgroundResource(R.drawable.button_bg_disabled_left_up);
                        categoryImageButton.setBackgroundResource(R.drawable.button_bg_disabled_right);
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        categoryIdEditText.setBackgroundResource(R.drawable.edittext_bg_disabled_dark);
                        categoryIdEditText.setTextColor(getResources().getColor(R.color.ColorText));
                        deleteWithRecordsBtn.setBackgroundResource(R.drawable.button_bg_disabled_down_dark);
                        deleteBtn.setBackgroundResource(R.drawable.button_bg_disabled_left_up_dark);
                        deleteWithRecordsBtn.setTextColor(getResources().getColor(R.color.ColorText));
                        deleteBtn.setTextColor(getResources().getColor(R.color.ColorText));
                        categoryImageButton.setBackgroundResource(R.drawable.button_bg_disabled_right_dark);
                        break;
                    default:
                        categoryIdEditText.setBackgroundResource(R.drawable.edittext_bg_disabled);
                        deleteWithRecordsBtn.setBackgroundResource(R.drawable.button_bg_disabled_down);
                        deleteBtn.setBackgroundResource(R.drawable.button_bg_disabled_left_up);
                        categoryImageButton.setBackgroundResource(R.drawable.button_bg_disabled_right);
                        break;
                }
            } else if(checkStyle.equals("0")) {
                categoryIdEditText.setBackgroundResource(R.drawable.edittext_bg_disabled);
                deleteWithRecordsBtn.setBackgroundResource(R.drawable.button_bg_disabled_down);
                deleteBtn.setBackgroundResource(R.drawable.button_bg_disabled_left_up);
                categoryImageButton.setBackgroundResource(R.drawable.button_bg_disabled_right);
            } else {
                categoryIdEditText.setBackgroundResource(R.drawable.edittext_bg_disabled_dark);
                categoryIdEditText.setTextColor(getResources().getColor(R.color.ColorText));
                deleteWithRecordsBtn.setBackgroundResource(R.drawable.button_bg_disabled_down_dark);
                deleteBtn.setBackgroundResource(R.drawable.button_bg_disabled_left_up_dark);
                deleteWithRecordsBtn.setTextColor(getResources().getColor(R.color.ColorText));
                deleteBtn.setTextColor(getResources().getColor(R.color.ColorText));
                categoryImageButton.setBackgroundResource(R.drawable.button_bg_disabled_right_dark);
            }
        }

        // Closed here because the click handlers each reopen the database before using it.
        dbManager.close();
    }

    /**
     * Called from the layout. categoryImage must be a decimal string; a new category starts at
     * "0", so the dialog opens with icon 0 preselected.
     */
    public void chooseCategory(View view) {
        int startIcon = Integer.parseInt(categoryImage);

        IconDialog iconDialog = new IconDialog();
        // Search is on, headers and the select button are hidden, so picking an icon reports the
        // choice straight to onIconDialogIconsSelected.
        iconDialog.setSearchEnabled(1, Locale.getDefault());
        iconDialog.setShowHeaders(false, false);
        iconDialog.setShowSelectButton(false);
        iconDialog.setTitle(0, getString(R.string.set_category));
        iconDialog.setSelectedIcons(new Icon[]{iconHelper.getIcon(startIcon)});
        iconDialog.setStyle(0, R.style.CustomIconDialogStyle);
        iconDialog.show(getSupportFragmentManager(), "icon_dialog");
    }
    /**
     * Only the first selected icon is used. Its id is stored as text, and the drawable is set once
     * IconHelper reports its data loaded; the tint is reapplied so the new icon uses the theme
     * color.
     */
    @Override
    public void onIconDialogIconsSelected(IconDialog dialog, Icon[] icons) {
        selectedIcons = icons;
        IconHelper iconHelper = IconHelper.getInstance(CategoryPopup.this);
        categoryImage = String.valueOf(selectedIcons[0].getId());
        iconHelper.addLoadCallback(new IconHelper.LoadCallback() {
            @Override
            public void onDataLoaded(IconHelper helper) {
                categoryImageButton.setImageDrawable(iconHelper.getIcon(Integer.parseInt(categoryImage)).getDrawable(CategoryPopup.this));
            }
        });
        ImageViewCompat.setImageTintList(categoryImageButton, ColorStateList.valueOf(colorForIcon));
    }

    /**
     * Recomputes the type from the radio buttons first, with "2" for the fixed category "A", so
     * the comparison sees the same value a save would write.
     */
    public void doActionBeforeClosing() {
        if ((categoryToCompare != null) && (!categoryToCompare.isEmpty()) && (categoryToCompare.equals("A"))) {
            categoryInOut = "2";
        } else {
            if (categoryIncomeRadioButton.isChecked()) {
                categoryInOut = "1";
            } else {
                categoryInOut = "0";
            }
        }
        // In edit mode, the popup closes with RESULT_CANCELED only when the id, name, icon, both
        // colors, type and hidden flag all match their values at opening; any difference brings up
        // a yes/no confirm.
        if (dialogType.equals("Edit")) {
            if (categoryIdEditText.getText().toString().equals(categoryToRemember) &&
                    categoryNameEditText.getText().toString().equals(categoryName) &&
                    savedCategoryImage.equals(categoryImage) &&
                    savedCategoryBgColor.equals(categoryBgColor) &&
                    savedCategoryTextColor.equals(categoryImageColor) &&
                    savedCategoryInOut.equals(categoryInOut) &&
                    savedCategoryHidden.equals(categoryHidden)) {
                setResult(RESULT_CANCELED, getIntent());
                finish();
            } else {
                // Confirming calls finish without setting a result here, so the caller gets the
                // activity default of RESULT_CANCELED. Choosing no keeps the popup open.
                new AlertDialog.Builder(this)
                        .setMessage(R.string.back_text)
                        .setCancelable(true)
                        .setPositiveButton(android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        finish();
                                    }
                                }).setNegativeButton(android.R.string.no, null).show();
            }
        } else if (dialogType.contains("Add")) {
            if ((categoryIdEditText.getText().toString().equals(autoId)) &&
                    (categoryNameEditText.getText().toString().isEmpty()) &&
                    (savedCategoryImage.equals(categoryImage)) &&
                    (savedCategoryBgColor.equals(categoryBgColor)) &&
                    (savedCategoryTextColor.equals(categoryImageColor)) &&
                    (savedCategoryInOut.equals(categoryInOut)) &&
                    (savedCategoryHidden.equals(categoryHidden))) {
                setResult(RESULT_CANCELED, getIntent());
                finish();
            } else {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.back_text)
                        .setCancelable(true)
                        .setPositiveButton(android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        finish();
                                    }
                                }).setNegativeButton(android.R.string.no, null).show();
            }
        } else {
            // Any other dialog type closes at once with no confirm.
            setResult(RESULT_CANCELED, getIntent());
            finish();
        }
    }

    /**
     * Asks the main screen to reload its list through a static call, then closes; every successful
     * save and delete ends here.
     */
    public void returnHome() {
        MainOverview.refreshCurrentList();
        this.finish();
    }

    /**
     * Each database path opens the connection itself, because onCreate closed it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                dbManager.open();
                // Leading zeros are removed so that ids like "007" and "7" are compared and stored
                // the same way. For example, "007" becomes "7", and "000" becomes "0" rather than
                // "".
                // Strip leading zeros, keeping a single "0"
                categoryToCompare = categoryIdEditText.getText().toString().replaceFirst("^0+(?!$)", "");
                // A new category goes after the last position; for example, a last position of 4
                // gives order "5".
                categoryOrder = Integer.valueOf(dbManager.getLastCategoryPosition() + 1).toString();
                categoryName = categoryNameEditText.getText().toString();
                if (categoryIncomeRadioButton.isChecked()) {
                    categoryInOut = "1";
                } else {
                    categoryInOut = "0";
                }
                // Both duplicate checks run before the empty checks and use "-" where update
                // passes the row id. A return of 1 is treated as a clash, and the name check also
                // takes the type, so the same name is checked within income or outcome.
                int existingCategoryUID = dbManager.checkExistingCategoryId(categoryToCompare, "-");
                int existingCategoryName = dbManager.checkExistingCategoryName(categoryName, "-", categoryInOut);
                // Only the first failing check shows an error, in this order: empty id, empty
                // name, id in use, name in use. The popup then stays open.
                if (categoryToCompare.matches("")) {
                    categoryIdEditText.requestFocus();
                    categoryIdEditText.setError(getResources().getText(R.string.empty_value_toast));
                } else if (categoryName.matches("")) {
                    categoryNameEditText.requestFocus();
                    categoryNameEditText.setError(getResources().getText(R.string.empty_value_toast));
                } else if (existingCategoryUID == 1) {
                    categoryIdEditText.requestFocus();
                    categoryIdEditText.setError(getResources().getText(R.string.existing_id_toast));
                } else if (existingCategoryName == 1) {
                    categoryNameEditText.requestFocus();
                    categoryNameEditText.setError(getResources().getText(R.string.existing_name_toast));
                } else {
                    // The values saved are the current fields: the icon from the dialog, the
                    // colors ("" when unticked) and the hidden flag from the switch.
                    dbManager.insertCategory(categoryToCompare, categoryOrder, categoryName, categoryImage, categoryBgColor, categoryInOut, categoryImageColor, categoryHidden);
                    dbManager.close();
                    setResult(TypesActivity.RESULT_CODE_ADD, getIntent());
                    returnHome();
                }
                break;
            case R.id.btn_clean_category:
                // Deletes only the records filed under the id the category had at opening; the
                // category itself stays. Nothing happens until the user confirms.
                new AlertDialog.Builder(this)
                        .setMessage(R.string.delete_records_from_category)
                        .setPositiveButton(android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        dbManager.open();
                                        dbManager.deleteRecordsUnderCategory(categoryToRemember);
                                        dbManager.close();
                                        setResult(TypesActivity.RESULT_CODE_CLEAN, getIntent());
                                        returnHome();
                                    }
                                }).setNegativeButton(android.R.string.no, null).show();
                break;
            case R.id.btn_delete_with_records:
                // Deletes the category row by its row id, then its records by the original
                // category id, after confirmation.
                new AlertDialog.Builder(this)
                        .setMessage(R.string.delete_item_with_records)
                        .setPositiveButton(android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        dbManager.open();
                                        dbManager.deleteCategory(_id);
                                        dbManager.deleteRecordsUnderCategory(categoryToRemember);
                                        dbManager.close();
                                        setResult(TypesActivity.RESULT_CODE_DELETE, getIntent());
                                        returnHome();
                                    }
                                }).setNegativeButton(android.R.string.no, null).show();
                break;
            case R.id.btn_delete:
                // Deletes only the category row. The message joins the two strings with a blank
                // line between them.
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.delete_text) + "\n\n" + getString(R.string.delete_records_not))
                        .setPositiveButton(android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        dbManager.open();
                                        dbManager.deleteCategory(_id);
                                        dbManager.close();
                                        setResult(TypesActivity.RESULT_CODE_DELETE, getIntent());
                                        returnHome();
                                    }
                                }).setNegativeButton(android.R.string.no, null).show();
                break;
            case R.id.btn_update:
                dbManager.open();
                // The id goes through the same leading-zero stripping as in add, so "007" is saved
                // as "7".
                categoryToCompare = categoryIdEditText.getText().toString().replaceFirst("^0+(?!$)", "");
                categoryName = categoryNameEditText.getText().toString();
                if ((categoryToCompare != null) && (!categoryToCompare.isEmpty()) && (categoryToCompare.equals("A"))) {
                    categoryInOut = "2";
                } else {
                    if (categoryIncomeRadioButton.isChecked()) {
                        categoryInOut = "1";
                    } else {
                        categoryInOut = "0";
                    }
                }
                // Passes the row id idInfo where the add path passes "-", so the checks are told
                // which row is being edited.
                int existingCategoryUidUpdate = dbManager.checkExistingCategoryId(categoryToCompare, idInfo);
                int existingCategoryNameUpdate = dbManager.checkExistingCategoryName(categoryName, idInfo, categoryInOut);
                if (categoryToCompare.matches("")) {
                    categoryIdEditText.requestFocus();
                    categoryIdEditText.setError(getResources().getText(R.string.empty_value_toast));
                } else if (categoryName.matches("")) {
                    categoryNameEditText.requestFocus();
                    categoryNameEditText.setError(getResources().getText(R.string.empty_value_toast));
                } else if (existingCategoryUidUpdate == 1) {
                    categoryIdEditText.requestFocus();
                    categoryIdEditText.setError(getResources().getText(R.string.existing_id_toast));
                } else if (existingCategoryNameUpdate == 1) {
                    categoryNameEditText.requestFocus();
                    categoryNameEditText.setError(getResources().getText(R.string.existing_name_toast));
                } else {
                    // categoryOrder is the value from the intent, so editing keeps the category's
                    // position. The three record updates all key on categoryToRemember; the id
                    // rewrite comes last, after the name and type have been carried over under the
                    // old id.
                    dbManager.updateCategory(_id, categoryToCompare, categoryOrder, categoryName, categoryImage, categoryBgColor, categoryInOut, categoryImageColor, categoryHidden);
                    dbManager.updateRecordCategoryName(categoryToRemember, categoryName);
                    dbManager.updateRecordCategoryInOut(categoryToRemember, categoryInOut);
                    dbManager.updateRecordCategoryUID(categoryToRemember, categoryToCompare);
                    dbManager.close();
                    setResult(TypesActivity.RESULT_CODE_UPDATE, getIntent());
                    returnHome();
                }
                break;
        }
    }

    /**
     * Keeps categoryInOut in step with the radio buttons as they are tapped. The save and back
     * paths still recompute it from the buttons themselves.
     */
    public void onIncomeButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.income:
                if (checked) {
                    categoryInOut = "1";
                    categoryIncomeRadioButton.setChecked(true);
                }
                break;
            case R.id.outcome:
                if (checked) {
                    categoryInOut = "0";
                    categoryOutcomeRadioButton.setChecked(true);
                }
                break;
        }
    }

    /**
     * Shows an information dialog about the id field with a single OK button that only dismisses
     * it.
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

    /**
     * Layout handler for the popup's own close control; it takes the same path as the system back
     * button.
     */
    public void onBackFromPopup(View view) {
        doActionBeforeClosing();
    }

    /**
     * Ticking a box resets its color to color02, both the stored string and the swatch. Unticking
     * hides the swatch and stores "", which the save and back check read as no color.
     */
    public void onCheckboxClicked(View view) {
        switch (view.getId()) {
            case R.id.category_bg_label:
                if (categoryBgLabel.isChecked()) {
                    categoryBgColorButton.setVisibility(View.VISIBLE);
                    int getCurrentColor = ResourcesCompat.getColor(getResources(), R.color.color02, null);
                    categoryBgColor = getString(R.string.color02);
                    Drawable flatButtonShape = categoryBgColorButton.getBackground().mutate();
                    if (flatButtonShape instanceof ShapeDrawable) {
                        ((ShapeDrawable) flatButtonShape).getPaint().setColor(getCurrentColor);
                    } else if (flatButtonShape instanceof GradientDrawable) {
                        ((GradientDrawable) flatButtonShape).setColor(getCurrentColor);
                    } else if (flatButtonShape instanceof ColorDrawable) {
                        ((ColorDrawable) flatButtonShape).setColor(getCurrentColor);
                    }
                } else {
                    categoryBgColorButton.setVisibility(View.GONE);
                    categoryBgColor = "";
                }
                break;
            case R.id.category_text_label:
                if (categoryTextLabel.isChecked()) {
                    categoryTextColorButton.setVisibility(View.VISIBLE);
                    int getCurrentColor = ResourcesCompat.getColor(getResources(), R.color.color02, null);
                    categoryImageColor = getString(R.string.color02);
                    Drawable flatButtonShape = categoryTextColorButton.getBackground().mutate();
                    if (flatButtonShape instanceof ShapeDrawable) {
                        ((ShapeDrawable) flatButtonShape).getPaint().setColor(getCurrentColor);
                    } else if (flatButtonShape instanceof GradientDrawable) {
                        ((GradientDrawable) flatButtonShape).setColor(getCurrentColor);
                    } else if (flatButtonShape instanceof ColorDrawable) {
                        ((ColorDrawable) flatButtonShape).setColor(getCurrentColor);
                    }
                } else {
                    categoryTextColorButton.setVisibility(View.GONE);
                    categoryImageColor = "";
                }
                break;
        }
    }

    /**
     * Starts the picker from the current background color; a value Color.parseColor rejects falls
     * back to color02. The picker gets all four channels, so alpha can be edited.
     */
    public void chooseBgColor(View view) {
        int getCurrentColor;
        try {
            getCurrentColor = Color.parseColor(categoryBgColor);
        } catch (IllegalArgumentException e) {
            getCurrentColor = ResourcesCompat.getColor(getResources(), R.color.color02, null);
        }

        final int getAlpha = Color.alpha(getCurrentColor);
        final int getRed = Color.red(getCurrentColor);
        final int getGreen = Color.green(getCurrentColor);
        final int getBlue = Color.blue(getCurrentColor);
        final ColorPicker cp = new ColorPicker(CategoryPopup.this, getAlpha, getRed, getGreen, getBlue);
        cp.show();
        cp.enableAutoClose();
        cp.setCallback(new ColorPickerCallback() {
            @Override
            public void onColorChosen(@ColorInt int color) {
                Log.d("Alpha", Integer.toString(Color.alpha(color)));
                Log.d("Red", Integer.toString(Color.red(color)));
                Log.d("Green", Integer.toString(Color.green(color)));
                Log.d("Blue", Integer.toString(Color.blue(color)));
                Log.d("Pure Hex", Integer.toHexString(color));
                Log.d("#Hex no alpha", String.format("#%06X", (0xFFFFFF & color)));
                Log.d("#Hex with alpha", String.format("#%08X", (color)));
                cp.dismiss();
                // The background color keeps alpha as eight hex digits; for example, 0x80FF0000
                // becomes "#80FF0000".
                categoryBgColor = String.format("#%08X", (color));

                try {
                    int pickedColor = Color.parseColor(categoryBgColor);
                    Drawable flatButtonShape = categoryBgColorButton.getBackground().mutate();
                    if (flatButtonShape instanceof ShapeDrawable) {
                        ((ShapeDrawable) flatButtonShape).getPaint().setColor(pickedColor);
                    } else if (flatButtonShape instanceof GradientDrawable) {
                        ((GradientDrawable) flatButtonShape).setColor(pickedColor);
                    } else if (flatButtonShape instanceof ColorDrawable) {
                        ((ColorDrawable) flatButtonShape).setColor(pickedColor);
                    }
                } catch (IllegalArgumentException e) {
                    ;
                }
            }
        });
    }

    /**
     * The picker is built without an alpha channel, so only red, green and blue start from the
     * current color.
     */
    public void chooseTextColor(View view) {
        int getCurrentColor;
        try {
            getCurrentColor = Color.parseColor(categoryImageColor);
        } catch (IllegalArgumentException e) {
            getCurrentColor = ResourcesCompat.getColor(getResources(), R.color.color02, null);
        }

        final int getRed = Color.red(getCurrentColor);
        final int getGreen = Color.green(getCurrentColor);
        final int getBlue = Color.blue(getCurrentColor);
        final ColorPicker cp = new ColorPicker(CategoryPopup.this, getRed, getGreen, getBlue);
        cp.show();
        cp.enableAutoClose();
        cp.setCallback(new ColorPickerCallback() {
            @Override
            public void onColorChosen(@ColorInt int color) {
                Log.d("Alpha", Integer.toString(Color.alpha(color)));
                Log.d("Red", Integer.toString(Color.red(color)));
                Log.d("Green", Integer.toString(Color.green(color)));
                Log.d("Blue", Integer.toString(Color.blue(color)));
                Log.d("Pure Hex", Integer.toHexString(color));
                Log.d("#Hex no alpha", String.format("#%06X", (0xFFFFFF & color)));
                Log.d("#Hex with alpha", String.format("#%08X", (color)));
                cp.dismiss();
                // The icon color drops alpha by masking with 0xFFFFFF; for example, 0x80FF0000
                // becomes "#FF0000", which parseColor reads back as fully opaque.
                categoryImageColor = String.format("#%06X", (0xFFFFFF & color));

                try {
                    int pickedColor = Color.parseColor(categoryImageColor);
                    Drawable flatButtonShape = categoryTextColorButton.getBackground().mutate();
                    if (flatButtonShape instanceof ShapeDrawable) {
                        ((ShapeDrawable) flatButtonShape).getPaint().setColor(pickedColor);
                    } else if (flatButtonShape instanceof GradientDrawable) {
                        ((GradientDrawable) flatButtonShape).setColor(pickedColor);
                    } else if (flatButtonShape instanceof ColorDrawable) {
                        ((ColorDrawable) flatButtonShape).setColor(pickedColor);
                    }
                } catch (IllegalArgumentException e) {
                    ;
                }
            }
        });
    }

    /**
     * Writes "1" or "0" from the switch; the value is saved on add or update and compared in the
     * back check.
     */
    public void onHidingClicked(View view) {
        switch (view.getId()) {
            case R.id.switch_button_hide:
                if (switchHide.isChecked()) {
                    categoryHidden = "1";
                } else {
                    categoryHidden = "0";
                }
                break;
        }
    }

}

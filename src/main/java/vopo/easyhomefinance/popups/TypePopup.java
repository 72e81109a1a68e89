/*
 * Shows a dialog-styled activity that adds a new type, or edits, deletes or empties an existing
 * one, depending on the "dialogType" intent extra. onCreate reads the settings and the intent,
 * fills the controls, and stores baseline copies of the colors and the hidden flag. The checkbox,
 * color-picker and switch handlers then change the shared String fields typeBgColor, typeTextColor
 * and typeHidden, and the button handlers write those fields through DBManager. onCreate closes
 * the manager once setup is done, so each later database action opens it and closes it again. A
 * successful action sets a TypesActivity result code and calls returnHome; the back gesture and
 * the back control instead go through doActionBeforeClosing, which compares the fields with their
 * baselines before letting the popup close.
 */
package vopo.easyhomefinance.popups;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;

import com.pes.androidmaterialcolorpickerdialog.ColorPicker;
import com.pes.androidmaterialcolorpickerdialog.ColorPickerCallback;

import vopo.easyhomefinance.MainOverview;
import vopo.easyhomefinance.R;
import vopo.easyhomefinance.TypesActivity;
import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.utils.LocaleHelper;

/**
 * The pop-up for adding or editing a type.
 * Decide on the visibility of the User ID layout.
 * Define the dialog settings and whether the type is editable or can be added.
 * Handle the back gesture so that before closing the pop-up, the user is informed
 * if any unsaved changes must be considered. Handle back pressed button.
 * Return the user to the home page when the pop-up is closed.
 * Manage the appearance of UI controls based on user interactions and provide
 * feedback as necessary to guide the user through the editing and adding process.
 * The result codes:
 *  - result_add: 11
 *  - result_update: 12
 *  - result_delete: 13
 *  - result_clean: 14
 */
public class TypePopup extends AppCompatActivity implements View.OnClickListener {

  /**
   * Row id of the edited type, parsed from the "id" extra and passed to updateType and deleteType.
   * It stays 0 in add mode, where it is never read.
   */
  private long _id;
  private DBManager dbManager;
  private EditText typeIdEditText;
  private EditText typeNameEditText;
  private TextView typeTitle;
  private CheckBox typeBgLabel;
  private CheckBox typeTextLabel;
  private SwitchCompat switchHide;
  private ImageButton typeBgColorButton;
  private ImageButton typeTextColorButton;
  private Button addBtn;
  private Button deleteBtn;
  private Button deleteWithRecordsBtn;
  private Button updateBtn;
  private LinearLayout userIdLayout;
  private LinearLayout editButtonsLayout;
  private ImageView infoIdImageView;

  /**
   * "Add" selects the add path in onCreate, and any other value selects the edit path;
   * doActionBeforeClosing checks for "Edit" or a value containing "Add".
   */
  String dialogType;
  String typeToRemember; // the original type ID, before any modification
  /**
   * User-visible type ID. In add mode it holds the proposed next ID and stays the baseline for the
   * close check. In edit mode it holds the uid from the intent and is overwritten with the entered
   * ID on update. The value "1" marks the protected type.
   */
  String typeToCompare;
  /**
   * Position value passed to the database. The add handler recomputes it; the update handler
   * passes on the one from the intent unchanged.
   */
  String typeOrder;
  /**
   * In edit mode this is the name from the intent, which doActionBeforeClosing uses as its
   * baseline; the update handler reads the typed name into a local instead.
   */
  String typeName;
  /**
   * An empty string means "no color"; any other value is meant to be a string that
   * Color.parseColor accepts, such as "#80FF0000".
   */
  String typeBgColor;
  String typeTextColor;
  /**
   * "1" means hidden, and any other value is shown with the switch off.
   */
  String typeHidden;
  /**
   * Theme parameter: "0" light, "2" follow the system night mode, and anything else dark.
   */
  String checkStyle;
  /**
   * The row id as text, passed to the duplicate checks in place of the "-" that the add handler
   * uses.
   */
  private String idInfo;
  /**
   * Enabled from construction, so once it is registered, back gestures run the unsaved-change
   * check instead of finishing directly.
   */
  private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
    @Override
    public void handleOnBackPressed() {
      doActionBeforeClosing();
    }
  };
  //initial values, used to detect unsaved changes
  String savedTypeBgColor;
  String savedTypeTextColor;
  String savedTypeHidden;

  @Override
  protected void attachBaseContext(Context base) {
    // Hands the framework the context returned by LocaleHelper, so resources in this popup are
    // resolved through it.
    super.attachBaseContext(LocaleHelper.onAttach(base));
  }

  /**
   * Sets the appropriate theme and layout for managing the popup type.
   * Creates the database manager and opens it.
   * Determines the display style based on the app's theme settings or system dark mode.
   * Decides whether to show the User ID layout based on parameters in the
   * database and updates the visibility accordingly.
   * Manages the behavior and appearance of various UI components
   * such as color buttons, hide switch, and various text fields.
   * Sets click listeners on the different buttons.
   * Manages the state and data representation of types.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered with this activity as lifecycle owner, so the callback is removed together with
    // the activity.
    getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

    dbManager = new DBManager(this);
    // Opened only for setup reads; it is closed again at the end of onCreate.
    dbManager.open();

    // settings dark or light theme
    checkStyle = dbManager.getParameter("PARAMETER_SHOW_DARK_THEME");
    String showUserIdLayout = dbManager.getParameter("PARAMETER_SHOW_USER_ID");

    // The theme must be chosen before setContentView inflates the layout. For example, "2" with
    // the system in night mode gives DarkCustomDialog, and "2" with an undefined night flag falls
    // back to light.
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
      }
    } else {
      if (checkStyle.equals("0")) {
        setTheme(R.style.LightCustomDialog);
      } else {
        setTheme(R.style.DarkCustomDialog);
      }
    }

    // Window features must be requested before setContentView, or the call throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.popup_type);

    // Touches outside do not dismiss the popup, so it is closed only by a button action or through
    // doActionBeforeClosing.
    setFinishOnTouchOutside(false);

    typeTitle = findViewById(R.id.type_title);
    userIdLayout = findViewById(R.id.id_type_layout);
    infoIdImageView = findViewById(R.id.info_id);

    typeIdEditText = findViewById(R.id.type_id);
    typeNameEditText = findViewById(R.id.type_name);
    typeBgLabel = findViewById(R.id.type_bg_label);
    typeTextLabel = findViewById(R.id.type_text_label);
    typeBgColorButton = findViewById(R.id.type_bg_color);
    typeTextColorButton = findViewById(R.id.type_text_color);
    switchHide = findViewById(R.id.switch_button_hide);

    editButtonsLayout = findViewById(R.id.buttons);
    deleteWithRecordsBtn = findViewById(R.id.btn_delete_with_records);
    Button cleanTypeBtn = findViewById(R.id.btn_clean_type);
    deleteBtn = findViewById(R.id.btn_delete);
    updateBtn = findViewById(R.id.btn_update);
    addBtn = findViewById(R.id.btn_add);

    // set icon color depending on theme
    if (checkStyle.equals("2")) {
      switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
        case Configuration.UI_MODE_NIGHT_NO:
          infoIdImageView.setColorFilter(null);
          break;

        case Configuration.UI_MODE_NIGHT_YES:
          infoIdImageView.setColorFilter(getResources().getColor(R.color.ColorDrawerPressed),
                  PorterDuff.Mode.SRC_ATOP);
          break;
        default:
          infoIdImageView.setColorFilter(null);
      }
    } else {
      if (checkStyle.equals("0")) {
        infoIdImageView.setColorFilter(null);
      } else {
        infoIdImageView.setColorFilter(getResources().getColor(R.color.ColorDrawerPressed),
                PorterDuff.Mode.SRC_ATOP);
      }
    }

    //show or hide the User ID layout
    if (showUserIdLayout.equals("1")) {
      userIdLayout.setVisibility(View.VISIBLE);
    } else {
      userIdLayout.setVisibility(View.GONE);
    }

    Intent intent = getIntent();
    dialogType = intent.getStringExtra("dialogType");

    // Lets long names wrap onto at most two lines instead of scrolling sideways.
    typeNameEditText.setHorizontallyScrolling(false);
    typeNameEditText.setMaxLines(2);
    typeNameEditText.requestFocus();

    // Add mode shows only the add button, pre-checks both color labels with default colors, and
    // proposes a new ID.
    if (dialogType.equals("Add")) {
      typeTitle.setText(R.string.add_type);

      addBtn.setVisibility(View.VISIBLE);
      editButtonsLayout.setVisibility(View.GONE);
      cleanTypeBtn.setVisibility(View.GONE);
      deleteWithRecordsBtn.setVisibility(View.GONE);
      deleteBtn.setVisibility(View.GONE);
      updateBtn.setVisibility(View.GONE);

      int colorInt = ResourcesCompat.getColor(getResources(), R.color.color02Trans, null);
      typeBgColor = getString(R.string.color02Trans);
      // mutate() gives this button its own drawable state, so recoloring it does not recolor other
      // views that share the same background. Only shape, gradient and plain color drawables are
      // tinted; any other kind keeps its color.
      Drawable mDrawable = typeBgColorButton.getBackground().mutate();
      if (mDrawable instanceof ShapeDrawable) {
        ((ShapeDrawable) mDrawable).getPaint().setColor(colorInt);
      } else if (mDrawable instanceof GradientDrawable) {
        ((GradientDrawable) mDrawable).setColor(colorInt);
      } else if (mDrawable instanceof ColorDrawable) {
        ((ColorDrawable) mDrawable).setColor(colorInt);
      }
      typeBgLabel.setChecked(true);
      typeTextColor = getString(R.string.color02);
      typeTextLabel.setChecked(true);
      typeHidden = "0";

      // The proposal is max(max(lastTypeId, 0), lastRecordId) + 1. For example, 5 and 8 give "9";
      // -1 and 0 give 0 and then "1", which also disables the ID field below.
      int uIdKinds = dbManager.getLastTypeUserId();
      int uIdRecords = dbManager.getLastTypeUserIdFromRecords();
      if (uIdKinds <= 0) {
        uIdKinds = 0;
      }
      if (uIdRecords <= uIdKinds) {
        uIdRecords = uIdKinds;
      }
      typeToCompare = Integer.valueOf(uIdRecords + 1).toString();
      typeIdEditText.setText(typeToCompare);

      addBtn.setOnClickListener(TypePopup.this);
    } else {
      // Edit mode keeps the keyboard hidden when the popup opens, while add mode focuses the name
      // field.
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
      typeTitle.setText(R.string.modify_type);

      addBtn.setVisibility(View.GONE);
      editButtonsLayout.setVisibility(View.VISIBLE);
      cleanTypeBtn.setVisibility(View.VISIBLE);
      deleteWithRecordsBtn.setVisibility(View.VISIBLE);
      deleteBtn.setVisibility(View.VISIBLE);
      updateBtn.setVisibility(View.VISIBLE);

      String id = intent.getStringExtra("id");
      typeToCompare = intent.getStringExtra("uid");
      typeToRemember = typeToCompare;
      typeOrder = intent.getStringExtra("order");
      typeName = intent.getStringExtra("name");
      typeBgColor = intent.getStringExtra("bgColor");
      typeTextColor = intent.getStringExtra("textColor");
      typeHidden = intent.getStringExtra("hidden");

      // A color that parses is shown on the button with its label checked.
      if (typeBgColor != null && !typeBgColor.isEmpty()) {
        try {
          int colorInt = Color.parseColor(typeBgColor);
          typeBgLabel.setChecked(true);
          Drawable mDrawable = typeBgColorButton.getBackground().mutate();
          if (mDrawable instanceof ShapeDrawable) {
            ((ShapeDrawable) mDrawable).getPaint().setColor(colorInt);
          } else if (mDrawable instanceof GradientDrawable) {
            ((GradientDrawable) mDrawable).setColor(colorInt);
          } else if (mDrawable instanceof ColorDrawable) {
            ((ColorDrawable) mDrawable).setColor(colorInt);
          }
        } catch (IllegalArgumentException e) {
          // An unparseable color is treated as no color. Its label is unchecked and its value
          // cleared, so it matches the baseline taken later.
          typeBgLabel.setChecked(false);
          typeBgColor = "";
        }
      } else {
        typeBgLabel.setChecked(false);
      }
      if (typeTextColor != null && !typeTextColor.isEmpty()) {
        try {
          int colorInt = Color.parseColor(typeTextColor);
          typeTextLabel.setChecked(true);
          Drawable mDrawable = typeTextColorButton.getBackground().mutate();
          if (mDrawable instanceof ShapeDrawable) {
            ((ShapeDrawable) mDrawable).getPaint().setColor(colorInt);
          } else if (mDrawable instanceof GradientDrawable) {
            ((GradientDrawable) mDrawable).setColor(colorInt);
          } else if (mDrawable instanceof ColorDrawable) {
            ((ColorDrawable) mDrawable).setColor(colorInt);
          }
        } catch (IllegalArgumentException e) {
          typeTextLabel.setChecked(false);
          typeTextColor = "";
        }
      } else {
        typeTextLabel.setChecked(false);
      }
      // A missing hidden flag is treated as "0" (visible).
      if (typeHidden == null || typeHidden.isEmpty()) {
        typeHidden = "0";
      }

      // The "id" extra must be a decimal number, or Long.parseLong throws NumberFormatException.
      _id = Long.parseLong(id);
      idInfo = id;

      typeIdEditText.setText(typeToCompare);
      typeNameEditText.setText(typeName);

      cleanTypeBtn.setOnClickListener(TypePopup.this);
      deleteWithRecordsBtn.setOnClickListener(TypePopup.this);
      deleteBtn.setOnClickListener(TypePopup.this);
      updateBtn.setOnClickListener(TypePopup.this);
    }

    /*disable the controls on which actions cannot be performed
      for the type with ID 1
    */
    if (typeToCompare.equals("1")) {
      typeIdEditText.setEnabled(false);
      deleteWithRecordsBtn.setEnabled(false);
      deleteBtn.setEnabled(false);

      if (checkStyle.equals("2")) {
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
          case Configuration.UI_MODE_NIGHT_NO:
            typeIdEditText.setBackgroundResource(R.drawable.edittext_bg_disabled);
            deleteWithRecordsBtn.setBackgroundResource(R.drawable.button_bg_disabled);
            deleteBtn.setBackgroundResource(R.drawable.button_bg_disabled_left_up);
            break;

          case Configuration.UI_MODE_NIGHT_YES:
            typeIdEditText.setBackgroundResource(R.drawable.edittext_bg_disabled_dark);
            typeIdEditText.setTextColor(getResources().getColor(R.color.ColorText));
            deleteWithRecordsBtn.setBackgroundResource(R.drawable.button_bg_disabled_dark);
            deleteBtn.setBackgroundResource(R.drawable.button_bg_disabled_left_up_dark);
            deleteWithRecordsBtn.setTextColor(getResources().getColor(R.color.ColorText));
            deleteBtn.setTextColor(getResources().getColor(R.color.ColorText));
            break;
          default:
            typeIdEditText.setBackgroundResource(R.drawable.edittext_bg_disabled);
            deleteWithRecordsBtn.setBackgroundResource(R.drawable.button_bg_disabled);
            deleteBtn.setBackgroundResource(R.drawable.button_bg_disabled_left_up);
        }
      } else {
        if (checkStyle.equals("0")) {
          typeIdEditText.setBackgroundResource(R.drawable.edittext_bg_disabled);
          deleteWithRecordsBtn.setBackgroundResource(R.drawable.button_bg_disabled);
          deleteBtn.setBackgroundResource(R.drawable.button_bg_disabled_left_up);
        } else {
          typeIdEditText.setBackgroundResource(R.drawable.edittext_bg_disabled_dark);
          typeIdEditText.setTextColor(getResources().getColor(R.color.ColorText));
          deleteWithRecordsBtn.setBackgroundResource(R.drawable.button_bg_disabled_dark);
          deleteBtn.setBackgroundResource(R.drawable.button_bg_disabled_left_up_dark);
          deleteWithRecordsBtn.setTextColor(getResources().getColor(R.color.ColorText));
          deleteBtn.setTextColor(getResources().getColor(R.color.ColorText));
        }
      }
    }

    // Brings button visibility into line with the labels, and clears the color of any unchecked
    // label so that "unchecked" always means "".
    if (typeBgLabel.isChecked()) {
      typeBgColorButton.setVisibility(View.VISIBLE);
    } else {
      typeBgColorButton.setVisibility(View.GONE);
      typeBgColor = "";
    }
    if (typeTextLabel.isChecked()) {
      typeTextColorButton.setVisibility(View.VISIBLE);
    } else {
      typeTextColorButton.setVisibility(View.GONE);
      typeTextColor = "";
    }

    // Any value other than "1", including "0", leaves the switch off.
    if (typeHidden.equals("1")) {
      switchHide.setChecked(true);
    } else {
      switchHide.setChecked(false);
    }
    // Baselines for the close check. Changes made afterwards through the checkboxes, pickers or
    // switch make these differ from the live fields.
    savedTypeBgColor = typeBgColor;
    savedTypeTextColor = typeTextColor;
    savedTypeHidden = typeHidden;

    // Closed here, so every database action in the click handlers and confirmation callbacks opens
    // it again first.
    dbManager.close();
  }

  /**
   * Performs necessary actions before closing the current activity.
   * Checks if there are any changes that haven't been saved in edit or add mode.
   * If changes are detected, shows a dialog asking the user to confirm discarding the changes.
   * If no changes are detected or the user confirms discarding changes,
   * sets the result code and finishes the activity.
   */
  public void doActionBeforeClosing() {
    // Edit mode counts as changed when the ID differs from the original uid, the name differs from
    // the original name, or a color or the hidden flag differs from its baseline. Any one
    // difference opens the confirmation dialog.
    if ((dialogType.equals("Edit")) &&
            (!typeIdEditText.getText().toString().equals(typeToRemember) ||
                    !typeNameEditText.getText().toString().equals(typeName) ||
                    !savedTypeBgColor.equals(typeBgColor) ||
                    !savedTypeTextColor.equals(typeTextColor) ||
                    !savedTypeHidden.equals(typeHidden))) {
      new AlertDialog.Builder(TypePopup.this)
              .setMessage(R.string.back_text)
              .setCancelable(true)
              .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                  // Finishing without setResult leaves the Activity default RESULT_CANCELED.
                  // Choosing "no" only dismisses the dialog and keeps the popup open.
                  TypePopup.this.finish();
                }
              })
              .setNegativeButton(android.R.string.no, null).show();
    } else if ((dialogType.contains("Add")) &&
            (!(typeIdEditText.getText().toString().equals(typeToCompare)) ||
                    !(typeNameEditText.getText().toString().isEmpty()) ||
                    !savedTypeBgColor.equals(typeBgColor) ||
                    !savedTypeTextColor.equals(typeTextColor) ||
                    !savedTypeHidden.equals(typeHidden))) {
      // Add mode counts as changed when the ID is not the proposed one, any name has been typed,
      // or a color or the hidden flag has changed. For example, typing only "Food" into the name
      // field is enough to trigger this dialog.
      new AlertDialog.Builder(TypePopup.this)
              .setMessage(R.string.back_text)
              .setCancelable(true)
              .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                  TypePopup.this.finish();
                }
              })
              .setNegativeButton(android.R.string.no, null).show();
    } else {
      // Nothing changed, so the popup closes at once with RESULT_CANCELED.
      setResult(Activity.RESULT_CANCELED, getIntent());
      finish();
    }
  }

  /**
   * After an add, edit or delete a type, return to Home
   */
  public void returnHome() {
    // Refreshes the home list before finishing. Callers set their result code first, because
    // finish delivers whatever result is set at that moment.
    MainOverview.refreshCurrentList();
    finish();
  }

  @Override
  public void onClick(View v) {
    // Dispatches the add and edit-mode buttons. onCreate registers only the buttons that are
    // visible in the current mode.
    switch (v.getId()) {
      case R.id.btn_add: {
        dbManager.open();

        String typeId = typeIdEditText.getText().toString();
        // Strips leading zeros but keeps a lone zero. For example, "007" becomes "7", "000"
        // becomes "0", and "" stays "".
        typeId = typeId.replaceFirst("^0+(?!$)", "");
        // A local copy: the field keeps the proposed ID that closing compares against.
        String typeToCompare = typeId;
        // A new type goes one position after the current last position.
        typeOrder = Integer.valueOf(dbManager.getLastTypePosition() + 1).toString();
        typeName = typeNameEditText.getText().toString();

        // Both lookups run before validation, even when a field is empty. A result of 1 marks a
        // clash.
        int checkExistingId = dbManager.checkExistingTypeId(typeToCompare, "-");
        int checkExistingName = dbManager.checkExistingTypeName(typeName, "-");

        // Fields are checked in a fixed order: empty ID, empty name, duplicate ID, duplicate name.
        // Only the first failure gets focus and an error, and the popup stays open.
        if (typeToCompare.matches("")) {
          typeIdEditText.requestFocus();
          typeIdEditText.setError(getResources().getText(R.string.empty_value_toast));
        } else if (typeName.matches("")) {
          typeNameEditText.requestFocus();
          typeNameEditText.setError(getResources().getText(R.string.empty_value_toast));
        } else if (checkExistingId == 1) {
          typeIdEditText.requestFocus();
          typeIdEditText.setError(getResources().getText(R.string.existing_type_id_toast));
        } else if (checkExistingName == 1) {
          typeNameEditText.requestFocus();
          typeNameEditText.setError(getResources().getText(R.string.existing_type_name_toast));
        } else {
          // The colors and hidden flag are the current shared fields, so any unchecked color is
          // saved as "".
          dbManager.insertType(typeToCompare, typeOrder, typeName, typeBgColor, typeTextColor, typeHidden);
          setResult(TypesActivity.RESULT_CODE_ADD, getIntent());
          returnHome();
        }
        // Reached on success and on every validation failure, so the connection is never left open
        // by this handler.
        dbManager.close();
        break;
      }
      case R.id.btn_update: {
        dbManager.open();
        String typeId = typeIdEditText.getText().toString();
        typeId = typeId.replaceFirst("^0+(?!$)", "");
        typeToCompare = typeId;
        // A local copy: the field keeps the original name that closing compares against.
        String typeName = typeNameEditText.getText().toString();

        // Uses the same validation as add, but passes this row's id text instead of "-".
        int checkExistingId = dbManager.checkExistingTypeId(typeToCompare, idInfo);
        int checkExistingName = dbManager.checkExistingTypeName(typeName, idInfo);

        if (typeToCompare.matches("")) {
          typeIdEditText.requestFocus();
          typeIdEditText.setError(getResources().getText(R.string.empty_value_toast));
        } else if (typeName.matches("")) {
          typeNameEditText.requestFocus();
          typeNameEditText.setError(getResources().getText(R.string.empty_value_toast));
        } else if (checkExistingId == 1) {
          typeIdEditText.requestFocus();
          typeIdEditText.setError(getResources().getText(R.string.existing_type_id_toast));
        } else if (checkExistingName == 1) {
          typeNameEditText.requestFocus();
          typeNameEditText.setError(getResources().getText(R.string.existing_type_name_toast));
        } else {
          // The type row is updated first. Then references in records and repeats are renamed from
          // the original uid to the new one; when the ID did not change, both arguments are equal.
          dbManager.updateType(_id, typeToCompare, typeOrder, typeName, typeBgColor, typeTextColor, typeHidden);
          dbManager.updateRecordTypeUID(typeToRemember, typeToCompare);
          dbManager.updateRepeatTypeUID(typeToRemember, typeToCompare);
          setResult(TypesActivity.RESULT_CODE_UPDATE, getIntent());
          returnHome();
        }
        dbManager.close();
        break;
      }
      case R.id.btn_delete: {
        // Deletes only the type row and leaves its records. The database is reopened inside the
        // confirmation callback because it is closed at this point.
        new AlertDialog.Builder(TypePopup.this)
                .setMessage(getString(R.string.delete_type) + "\n\n" + getString(R.string.delete_records_not))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int whichButton) {
                    dbManager.open();
                    dbManager.deleteType(_id);
                    dbManager.close();
                    setResult(TypesActivity.RESULT_CODE_DELETE, getIntent());
                    returnHome();
                  }
                })
                .setNegativeButton(android.R.string.no, null).show();
        break;
      }
      case R.id.btn_delete_with_records: {
        new AlertDialog.Builder(TypePopup.this)
                .setMessage(R.string.delete_item_with_records)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int whichButton) {
                    dbManager.open();
                    dbManager.deleteType(_id);
                    // Records are matched by the original uid, so an unsaved edit in the ID field
                    // does not change which records are deleted.
                    dbManager.deleteRecordsUnderType(typeToRemember);
                    dbManager.close();
                    setResult(TypesActivity.RESULT_CODE_DELETE, getIntent());
                    returnHome();
                  }
                })
                .setNegativeButton(android.R.string.no, null).show();
        break;
      }
      case R.id.btn_clean_type: {
        new AlertDialog.Builder(TypePopup.this)
                .setMessage(R.string.delete_records_from_type)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int whichButton) {
                    dbManager.open();
                    // Removes the records under the original uid but keeps the type itself, and
                    // reports RESULT_CODE_CLEAN.
                    dbManager.deleteRecordsUnderType(typeToRemember);
                    dbManager.close();
                    setResult(TypesActivity.RESULT_CODE_CLEAN, getIntent());
                    returnHome();
                  }
                })
                .setNegativeButton(android.R.string.no, null).show();
        break;
      }
    }
  }

  /**
   * Manages the event when the information icon is clicked. Can display a dialog.
   * Used to display the information about the ID.
   *
   * @param view the clicked ImageView.
   */
  public void onIDClicked(View view) {
    // A one-button information dialog about the ID field; its neutral OK button only dismisses it.
    AlertDialog dialog = new AlertDialog.Builder(TypePopup.this).create();
    dialog.setTitle(getResources().getText(R.string.id_title));
    dialog.setMessage(getResources().getText(R.string.id_text));
    dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            }
    );
    dialog.show();
  }

  public void onBackFromPopup(View view) {
    // The popup's own back control runs the same unsaved-change check as the back gesture.
    doActionBeforeClosing();
  }

  /**
   * This method updates the visibility of background or text color buttons
   * and sets corresponding colors based on checkbox states.
   *
   * @param view the CheckBox that was checked or unchecked.
   */
  public void onCheckboxClicked(View view) {
    // Checking a label always sets its default color, and unchecking it clears the color to "".
    switch (view.getId()) {
      case R.id.type_bg_label:
        if (typeBgLabel.isChecked()) {
          typeBgColorButton.setVisibility(View.VISIBLE);
          int colorInt = ResourcesCompat.getColor(getResources(), R.color.color02Trans, null);
          // Re-checking does not restore an earlier color. For example, a saved "#FF112233" that
          // is unchecked and checked again becomes the color02Trans string, so the close check
          // still sees a change.
          typeBgColor = getString(R.string.color02Trans);
          Drawable mDrawable = typeBgColorButton.getBackground().mutate();
          if (mDrawable instanceof ShapeDrawable) {
            ((ShapeDrawable) mDrawable).getPaint().setColor(colorInt);
          } else if (mDrawable instanceof GradientDrawable) {
            ((GradientDrawable) mDrawable).setColor(colorInt);
          } else if (mDrawable instanceof ColorDrawable) {
            ((ColorDrawable) mDrawable).setColor(colorInt);
          }
        } else {
          typeBgColorButton.setVisibility(View.GONE);
          typeBgColor = "";
        }
        break;
      case R.id.type_text_label:
        if (typeTextLabel.isChecked()) {
          typeTextColorButton.setVisibility(View.VISIBLE);
          // Text colors default to color02, which differs from the translucent default used for
          // backgrounds.
          int colorInt = ResourcesCompat.getColor(getResources(), R.color.color02, null);
          typeTextColor = getString(R.string.color02);
          Drawable mDrawable = typeTextColorButton.getBackground().mutate();
          if (mDrawable instanceof ShapeDrawable) {
            ((ShapeDrawable) mDrawable).getPaint().setColor(colorInt);
          } else if (mDrawable instanceof GradientDrawable) {
            ((GradientDrawable) mDrawable).setColor(colorInt);
          } else if (mDrawable instanceof ColorDrawable) {
            ((ColorDrawable) mDrawable).setColor(colorInt);
          }
        } else {
          typeTextColorButton.setVisibility(View.GONE);
          typeTextColor = "";
        }
        break;
    }
  }

  /**
   * Starts a ColorPicker dialog with specified color in a form of ARGB.
   * The selected color is then used for updating the background color of a button.
   * An empty catch block is used for IllegalArgumentException.
   *
   * @param view View object on which the method was called.
   *             It was used to start the color picker dialog.
   */
  public void chooseBgColor(View view) {
    int colorInt;
    try {
      // A value that Color.parseColor rejects with IllegalArgumentException falls back to the
      // default background color as the picker's starting point.
      colorInt = Color.parseColor(this.typeBgColor);
    } catch (IllegalArgumentException e) {
      colorInt = ResourcesCompat.getColor(getResources(), R.color.color02Trans, null);
    }
    final int alpha = Color.alpha(colorInt);
    final int red = Color.red(colorInt);
    final int green = Color.green(colorInt);
    final int blue = Color.blue(colorInt);

    // The four-component constructor seeds the picker with the current alpha as well, so
    // background colors can be translucent.
    final ColorPicker cp = new ColorPicker(TypePopup.this, alpha, red, green, blue);

    cp.show();
    // The result is delivered only through the callback, which stores the chosen color and
    // repaints the button.
    cp.enableAutoClose();
    cp.setCallback(new ColorPickerCallback() {

      @Override
      public void onColorChosen(int color) {
        // These log lines are debug output only and do not change any state.
        Log.d("Alpha", Integer.toString(Color.alpha(color)));
        Log.d("Red", Integer.toString(Color.red(color)));
        Log.d("Green", Integer.toString(Color.green(color)));
        Log.d("Blue", Integer.toString(Color.blue(color)));

        Log.d("Pure Hex", Integer.toHexString(color));

        Log.d("#Hex no alpha", String.format("#%06X", (0xFFFFFF & color)));
        Log.d("#Hex with alpha", String.format("#%08X", (0xFFFFFFFF & color)));

        cp.dismiss();
        // Stored as #AARRGGBB. For example, red at alpha 128 gives "#80FF0000", which parseColor
        // then accepts for the repaint.
        typeBgColor = String.format("#%08X", (0xFFFFFFFF & color));
        int colorBg;
        try {
          colorBg = Color.parseColor(typeBgColor);
          Drawable mDrawable = typeBgColorButton.getBackground().mutate();
          if (mDrawable instanceof ShapeDrawable) {
            ((ShapeDrawable) mDrawable).getPaint().setColor(colorBg);
          } else if (mDrawable instanceof GradientDrawable) {
            ((GradientDrawable) mDrawable).setColor(colorBg);
          } else if (mDrawable instanceof ColorDrawable) {
            ((ColorDrawable) mDrawable).setColor(colorBg);
          }
        } catch (IllegalArgumentException e) {
          //nothing to do
        }
      }
    });
  }

  /**
   * chooseTextColor method shows a color picker to select a text color.
   * Based on the chosen color, the background color of a button is changed.
   * If the current text color cannot be parsed, the default color is used.
   *
   * @param view this will be the button that was clicked.
   */
  public void chooseTextColor(View view) {
    int colorInt;
    try {
      colorInt = Color.parseColor(this.typeTextColor);
    } catch (IllegalArgumentException e) {
      colorInt = ResourcesCompat.getColor(getResources(), R.color.color02, null);
    }
    final int red = Color.red(colorInt);
    final int green = Color.green(colorInt);
    final int blue = Color.blue(colorInt);

    // The three-component constructor seeds only red, green and blue, so the text color picker
    // ignores any alpha in the current value.
    final ColorPicker cp = new ColorPicker(TypePopup.this, red, green, blue);

    cp.show();
    cp.enableAutoClose();
    cp.setCallback(new ColorPickerCallback() {

      @Override
      public void onColorChosen(int color) {
        Log.d("Alpha", Integer.toString(Color.alpha(color)));
        Log.d("Red", Integer.toString(Color.red(color)));
        Log.d("Green", Integer.toString(Color.green(color)));
        Log.d("Blue", Integer.toString(Color.blue(color)));

        Log.d("Pure Hex", Integer.toHexString(color));

        Log.d("#Hex no alpha", String.format("#%06X", (0xFFFFFF & color)));
        Log.d("#Hex with alpha", String.format("#%08X", (0xFFFFFFFF & color)));

        cp.dismiss();
        // Stored as #RRGGBB, with the alpha masked off. For example, 0xFF336699 gives "#336699".
        typeTextColor = String.format("#%06X", (0xFFFFFF & color));
        int colorText;
        try {
          colorText = Color.parseColor(typeTextColor);
          Drawable mDrawable = typeTextColorButton.getBackground().mutate();
          if (mDrawable instanceof ShapeDrawable) {
            ((ShapeDrawable) mDrawable).getPaint().setColor(colorText);
          } else if (mDrawable instanceof GradientDrawable) {
            ((GradientDrawable) mDrawable).setColor(colorText);
          } else if (mDrawable instanceof ColorDrawable) {
            ((ColorDrawable) mDrawable).setColor(colorText);
          }
        } catch (IllegalArgumentException e) {
          //nothing to do
        }
      }
    });
  }

  /**
   * This method is called when the switch button with ID
   * "switch_button_hide" is clicked.
   *
   * @param view the View that was clicked.
   */
  public void onHidingClicked(View view) {
    switch (view.getId()) {
      case R.id.switch_button_hide:
        // Keeps typeHidden in step with the switch, so both the close check and the save see the
        // current state.
        if (switchHide.isChecked()) {
          typeHidden = "1";
        } else {
          typeHidden = "0";
        }
        break;
    }
  }
}

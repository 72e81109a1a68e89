/*
 * Wraps the popup_record layout in a typed object that holds a direct reference to each of its 37
 * named child views, plus the ScrollView at its root. Callers either inflate the layout through
 * one of the two inflate overloads, which both end in bind, or call bind on a view they already
 * have. bind looks up every required id in a fixed order and throws on the first one it cannot
 * find, so a binding object exists only when all 37 views were found. After construction nothing
 * changes, and the fields are read directly by whatever code drives the popup.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vopo.easyhomefinance.R;

/**
 * Immutable holder: every field is final and assigned once by the private constructor, which only
 * bind calls, so instances come only from bind or the inflate methods.
 */
public final class PopupRecordBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view object passed to bind, cast to
   * ScrollView there.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Like every public view field below, this is the view found under the root for the matching
   * R.id constant; the field name is the id converted from snake_case to camelCase.
   */
  @NonNull
  public final LinearLayout accountsLayout;

  @NonNull
  public final LinearLayout accountsToLayout;

  @NonNull
  public final Button addRecord;

  @NonNull
  public final ImageButton addToTemplates;

  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final ImageButton calculatorButton;

  @NonNull
  public final Spinner categoriesSpinner;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final TextView currencyUnit;

  @NonNull
  public final Button dateButton;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final ImageButton favoriteNoteButton;

  @NonNull
  public final RadioButton income;

  @NonNull
  public final RelativeLayout normalRecordLayout;

  @NonNull
  public final RelativeLayout noteLayout;

  @NonNull
  public final EditText numberEdittext;

  @NonNull
  public final RadioButton outcome;

  /**
   * Found by its own id, separately from the income and outcome radio buttons, which bind also
   * looks up on their own.
   */
  @NonNull
  public final RadioGroup radioFinance;

  @NonNull
  public final TextView recordTitle;

  @NonNull
  public final Spinner spinnerAccounts;

  @NonNull
  public final Spinner spinnerToAccounts;

  @NonNull
  public final Spinner spinnerTypes;

  @NonNull
  public final AutoCompleteTextView subjectEdittext;

  /**
   * Typed as the AppCompat SwitchCompat, so the layout must declare that widget class under this
   * id, or the generic lookup in bind fails at runtime when it assigns the result.
   */
  @NonNull
  public final SwitchCompat switchInsideButton;

  @NonNull
  public final SwitchCompat switchUnconfirmedPayment;

  @NonNull
  public final Button todayButton;

  @NonNull
  public final ImageView typeImage;

  @NonNull
  public final LinearLayout typesLayout;

  @NonNull
  public final ImageView walletImage;

  @NonNull
  public final ImageView walletToImage;

  @NonNull
  public final Button yesterdayButton;

  /**
   * Private so that bind's null checks are the only route in; each argument has already been
   * checked for null before this runs.
   */
  private PopupRecordBinding(@NonNull ScrollView rootView, @NonNull LinearLayout accountsLayout,
      @NonNull LinearLayout accountsToLayout, @NonNull Button addRecord,
      @NonNull ImageButton addToTemplates, @NonNull LinearLayout amountLayout,
      @NonNull ImageView backArrow, @NonNull Button btnAdd, @NonNull Button btnDelete,
      @NonNull Button btnUpdate, @NonNull LinearLayout buttons,
      @NonNull ImageButton calculatorButton, @NonNull Spinner categoriesSpinner,
      @NonNull ImageView categoryImage, @NonNull ImageButton clearButton,
      @NonNull TextView currencyUnit, @NonNull Button dateButton, @NonNull LinearLayout dateLayout,
      @NonNull ImageButton favoriteNoteButton, @NonNull RadioButton income,
      @NonNull RelativeLayout normalRecordLayout, @NonNull RelativeLayout noteLayout,
      @NonNull EditText numberEdittext, @NonNull RadioButton outcome,
      @NonNull RadioGroup radioFinance, @NonNull TextView recordTitle,
      @NonNull Spinner spinnerAccounts, @NonNull Spinner spinnerToAccounts,
      @NonNull Spinner spinnerTypes, @NonNull AutoCompleteTextView subjectEdittext,
      @NonNull SwitchCompat switchInsideButton, @NonNull SwitchCompat switchUnconfirmedPayment,
      @NonNull Button todayButton, @NonNull ImageView typeImage, @NonNull LinearLayout typesLayout,
      @NonNull ImageView walletImage, @NonNull ImageView walletToImage,
      @NonNull Button yesterdayButton) {
    this.rootView = rootView;
    this.accountsLayout = accountsLayout;
    this.accountsToLayout = accountsToLayout;
    this.addRecord = addRecord;
    this.addToTemplates = addToTemplates;
    this.amountLayout = amountLayout;
    this.backArrow = backArrow;
    this.btnAdd = btnAdd;
    this.btnDelete = btnDelete;
    this.btnUpdate = btnUpdate;
    this.buttons = buttons;
    this.calculatorButton = calculatorButton;
    this.categoriesSpinner = categoriesSpinner;
    this.categoryImage = categoryImage;
    this.clearButton = clearButton;
    this.currencyUnit = currencyUnit;
    this.dateButton = dateButton;
    this.dateLayout = dateLayout;
    this.favoriteNoteButton = favoriteNoteButton;
    this.income = income;
    this.normalRecordLayout = normalRecordLayout;
    this.noteLayout = noteLayout;
    this.numberEdittext = numberEdittext;
    this.outcome = outcome;
    this.radioFinance = radioFinance;
    this.recordTitle = recordTitle;
    this.spinnerAccounts = spinnerAccounts;
    this.spinnerToAccounts = spinnerToAccounts;
    this.spinnerTypes = spinnerTypes;
    this.subjectEdittext = subjectEdittext;
    this.switchInsideButton = switchInsideButton;
    this.switchUnconfirmedPayment = switchUnconfirmedPayment;
    this.todayButton = todayButton;
    this.typeImage = typeImage;
    this.typesLayout = typesLayout;
    this.walletImage = walletImage;
    this.walletToImage = walletToImage;
    this.yesterdayButton = yesterdayButton;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, so callers get the root with its real
   * type and need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and false, so the root is
   * created detached and with no layout params from any parent.
   */
  @NonNull
  public static PopupRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be a real ViewGroup, because the root is then added
   * to it by hand.
   */
  @NonNull
  public static PopupRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching the root, but a non-null parent still
    // supplies the layout params for the root; attaching is done below instead.
    View root = inflater.inflate(R.layout.popup_record, parent, false);
    // Only in this branch does the new root get a parent; with false the caller must add getRoot()
    // to a view hierarchy itself.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing any required id fails at inflation time
    // instead of on first use of a field.
    return bind(root);
  }

  /**
   * Accepts an already inflated view, such as one from a dialog, and binds it without inflating
   * again; rootView must be the ScrollView root of this layout.
   */
  @NonNull
  public static PopupRecordBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view breaks out with its id.
    int id;
    // The labeled block holds every lookup and the successful return; a break skips that return
    // and falls through to the exception after the block.
    missingId: {
      // Lookups run in a fixed order, so when several ids are missing only the first in this order
      // is reported; for example, if both accounts_to_layout and buttons were absent, the error
      // would name accounts_to_layout.
      id = R.id.accounts_layout;
      // findChildViewById searches the views under rootView for the id and returns null when none
      // matches, which the check below turns into a break.
      LinearLayout accountsLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountsLayout == null) {
        break missingId;
      }

      id = R.id.accounts_to_layout;
      LinearLayout accountsToLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountsToLayout == null) {
        break missingId;
      }

      id = R.id.add_record;
      Button addRecord = ViewBindings.findChildViewById(rootView, id);
      if (addRecord == null) {
        break missingId;
      }

      id = R.id.add_to_templates;
      ImageButton addToTemplates = ViewBindings.findChildViewById(rootView, id);
      if (addToTemplates == null) {
        break missingId;
      }

      id = R.id.amount_layout;
      LinearLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.back_arrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_update;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.calculator_button;
      ImageButton calculatorButton = ViewBindings.findChildViewById(rootView, id);
      if (calculatorButton == null) {
        break missingId;
      }

      id = R.id.categories_spinner;
      Spinner categoriesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (categoriesSpinner == null) {
        break missingId;
      }

      id = R.id.category_image;
      ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.clear_button;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.currency_unit;
      TextView currencyUnit = ViewBindings.findChildViewById(rootView, id);
      if (currencyUnit == null) {
        break missingId;
      }

      id = R.id.date_button;
      Button dateButton = ViewBindings.findChildViewById(rootView, id);
      if (dateButton == null) {
        break missingId;
      }

      id = R.id.date_layout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.favorite_note_button;
      ImageButton favoriteNoteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteNoteButton == null) {
        break missingId;
      }

      // income and outcome are looked up as independent views; nothing here checks that they sit
      // inside radioFinance.
      id = R.id.income;
      RadioButton income = ViewBindings.findChildViewById(rootView, id);
      if (income == null) {
        break missingId;
      }

      id = R.id.normal_record_layout;
      RelativeLayout normalRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalRecordLayout == null) {
        break missingId;
      }

      id = R.id.note_layout;
      RelativeLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.number_edittext;
      EditText numberEdittext = ViewBindings.findChildViewById(rootView, id);
      if (numberEdittext == null) {
        break missingId;
      }

      id = R.id.outcome;
      RadioButton outcome = ViewBindings.findChildViewById(rootView, id);
      if (outcome == null) {
        break missingId;
      }

      id = R.id.radioFinance;
      RadioGroup radioFinance = ViewBindings.findChildViewById(rootView, id);
      if (radioFinance == null) {
        break missingId;
      }

      id = R.id.record_title;
      TextView recordTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordTitle == null) {
        break missingId;
      }

      id = R.id.spinner_accounts;
      Spinner spinnerAccounts = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAccounts == null) {
        break missingId;
      }

      id = R.id.spinner_to_accounts;
      Spinner spinnerToAccounts = ViewBindings.findChildViewById(rootView, id);
      if (spinnerToAccounts == null) {
        break missingId;
      }

      id = R.id.spinner_types;
      Spinner spinnerTypes = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTypes == null) {
        break missingId;
      }

      id = R.id.subject_edittext;
      // The local's declared type decides the cast inside the generic lookup, so a view of another
      // class under this id fails with a ClassCastException, not a null.
      AutoCompleteTextView subjectEdittext = ViewBindings.findChildViewById(rootView, id);
      if (subjectEdittext == null) {
        break missingId;
      }

      id = R.id.switch_inside_button;
      SwitchCompat switchInsideButton = ViewBindings.findChildViewById(rootView, id);
      if (switchInsideButton == null) {
        break missingId;
      }

      id = R.id.switch_unconfirmed_payment;
      SwitchCompat switchUnconfirmedPayment = ViewBindings.findChildViewById(rootView, id);
      if (switchUnconfirmedPayment == null) {
        break missingId;
      }

      id = R.id.today_button;
      Button todayButton = ViewBindings.findChildViewById(rootView, id);
      if (todayButton == null) {
        break missingId;
      }

      id = R.id.type_image;
      ImageView typeImage = ViewBindings.findChildViewById(rootView, id);
      if (typeImage == null) {
        break missingId;
      }

      id = R.id.types_layout;
      LinearLayout typesLayout = ViewBindings.findChildViewById(rootView, id);
      if (typesLayout == null) {
        break missingId;
      }

      id = R.id.wallet_image;
      ImageView walletImage = ViewBindings.findChildViewById(rootView, id);
      if (walletImage == null) {
        break missingId;
      }

      id = R.id.wallet_to_image;
      ImageView walletToImage = ViewBindings.findChildViewById(rootView, id);
      if (walletToImage == null) {
        break missingId;
      }

      id = R.id.yesterday_button;
      Button yesterdayButton = ViewBindings.findChildViewById(rootView, id);
      if (yesterdayButton == null) {
        break missingId;
      }

      // Reached only after all 37 lookups returned non-null. The cast throws ClassCastException if
      // the root passed in is not a ScrollView, so bind assumes the layout's root element.
      return new PopupRecordBinding((ScrollView) rootView, accountsLayout, accountsToLayout,
          addRecord, addToTemplates, amountLayout, backArrow, btnAdd, btnDelete, btnUpdate, buttons,
          calculatorButton, categoriesSpinner, categoryImage, clearButton, currencyUnit, dateButton,
          dateLayout, favoriteNoteButton, income, normalRecordLayout, noteLayout, numberEdittext,
          outcome, radioFinance, recordTitle, spinnerAccounts, spinnerToAccounts, spinnerTypes,
          subjectEdittext, switchInsideButton, switchUnconfirmedPayment, todayButton, typeImage,
          typesLayout, walletImage, walletToImage, yesterdayButton);
    }
    // Converts the numeric id left in id by the last lookup into its full resource name, so the
    // message names the view and not an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended, for example "Missing
    // required view with ID: " followed by that name; callers get no partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

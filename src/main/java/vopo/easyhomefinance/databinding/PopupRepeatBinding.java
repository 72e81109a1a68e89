/*
 * Binds the views of the popup_repeat layout to typed fields, so callers can reach each widget
 * without repeated findViewById lookups. A caller either inflates the layout through one of the
 * inflate overloads or hands an already-inflated root to bind. Both routes end in bind, which
 * looks up every required child id in a fixed order and only then calls the private constructor.
 * If any id is absent from the view tree, bind throws before an object exists, so a constructed
 * instance holds a non-null reference in each field. Instances hold no state beyond these view
 * references and the root.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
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
 * The class is final and its constructor is private, so bind is the only way to obtain an
 * instance, and bind builds one only when every required view was found.
 */
public final class PopupRepeatBinding implements ViewBinding {
  /**
   * This is the layout's root, returned by getRoot. bind casts the view it is given to ScrollView,
   * so the layout's top element must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is filled in bind from the view with the matching R.id. None can be
   * null in a constructed instance, because bind throws instead of building one with a missing
   * view.
   */
  @NonNull
  public final LinearLayout accountsLayout;

  @NonNull
  public final LinearLayout accountsToLayout;

  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnAddNew;

  @NonNull
  public final Button btnCreate;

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
  public final Button dateEndButton;

  @NonNull
  public final CheckBox dateEndCheckbox;

  @NonNull
  public final LinearLayout dateEndLayout;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final ImageButton favoriteNoteButton;

  /**
   * income and outcome are separate RadioButtons, each looked up on its own id. Whether they sit
   * inside radioFinance is decided by the layout, not by this class.
   */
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

  @NonNull
  public final RadioGroup radioFinance;

  @NonNull
  public final Spinner repeatPeriodSpinner;

  @NonNull
  public final Spinner spinnerAccounts;

  @NonNull
  public final Spinner spinnerToAccounts;

  @NonNull
  public final Spinner spinnerTypes;

  @NonNull
  public final AutoCompleteTextView subjectEdittext;

  @NonNull
  public final SwitchCompat switchButton;

  @NonNull
  public final SwitchCompat switchInsideButton;

  @NonNull
  public final SwitchCompat switchUnconfirmedPayment;

  @NonNull
  public final TextView templateTitle;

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
   * Only assigns fields; no lookup or checking happens here. Every argument must already be the
   * correct non-null view, which bind verifies before calling.
   */
  private PopupRepeatBinding(@NonNull ScrollView rootView, @NonNull LinearLayout accountsLayout,
      @NonNull LinearLayout accountsToLayout, @NonNull LinearLayout amountLayout,
      @NonNull ImageView backArrow, @NonNull Button btnAdd, @NonNull Button btnAddNew,
      @NonNull Button btnCreate, @NonNull Button btnDelete, @NonNull Button btnUpdate,
      @NonNull LinearLayout buttons, @NonNull ImageButton calculatorButton,
      @NonNull Spinner categoriesSpinner, @NonNull ImageView categoryImage,
      @NonNull ImageButton clearButton, @NonNull TextView currencyUnit, @NonNull Button dateButton,
      @NonNull Button dateEndButton, @NonNull CheckBox dateEndCheckbox,
      @NonNull LinearLayout dateEndLayout, @NonNull LinearLayout dateLayout,
      @NonNull ImageButton favoriteNoteButton, @NonNull RadioButton income,
      @NonNull RelativeLayout normalRecordLayout, @NonNull RelativeLayout noteLayout,
      @NonNull EditText numberEdittext, @NonNull RadioButton outcome,
      @NonNull RadioGroup radioFinance, @NonNull Spinner repeatPeriodSpinner,
      @NonNull Spinner spinnerAccounts, @NonNull Spinner spinnerToAccounts,
      @NonNull Spinner spinnerTypes, @NonNull AutoCompleteTextView subjectEdittext,
      @NonNull SwitchCompat switchButton, @NonNull SwitchCompat switchInsideButton,
      @NonNull SwitchCompat switchUnconfirmedPayment, @NonNull TextView templateTitle,
      @NonNull Button todayButton, @NonNull ImageView typeImage, @NonNull LinearLayout typesLayout,
      @NonNull ImageView walletImage, @NonNull ImageView walletToImage,
      @NonNull Button yesterdayButton) {
    this.rootView = rootView;
    this.accountsLayout = accountsLayout;
    this.accountsToLayout = accountsToLayout;
    this.amountLayout = amountLayout;
    this.backArrow = backArrow;
    this.btnAdd = btnAdd;
    this.btnAddNew = btnAddNew;
    this.btnCreate = btnCreate;
    this.btnDelete = btnDelete;
    this.btnUpdate = btnUpdate;
    this.buttons = buttons;
    this.calculatorButton = calculatorButton;
    this.categoriesSpinner = categoriesSpinner;
    this.categoryImage = categoryImage;
    this.clearButton = clearButton;
    this.currencyUnit = currencyUnit;
    this.dateButton = dateButton;
    this.dateEndButton = dateEndButton;
    this.dateEndCheckbox = dateEndCheckbox;
    this.dateEndLayout = dateEndLayout;
    this.dateLayout = dateLayout;
    this.favoriteNoteButton = favoriteNoteButton;
    this.income = income;
    this.normalRecordLayout = normalRecordLayout;
    this.noteLayout = noteLayout;
    this.numberEdittext = numberEdittext;
    this.outcome = outcome;
    this.radioFinance = radioFinance;
    this.repeatPeriodSpinner = repeatPeriodSpinner;
    this.spinnerAccounts = spinnerAccounts;
    this.spinnerToAccounts = spinnerToAccounts;
    this.spinnerTypes = spinnerTypes;
    this.subjectEdittext = subjectEdittext;
    this.switchButton = switchButton;
    this.switchInsideButton = switchInsideButton;
    this.switchUnconfirmedPayment = switchUnconfirmedPayment;
    this.templateTitle = templateTitle;
    this.todayButton = todayButton;
    this.typeImage = typeImage;
    this.typesLayout = typesLayout;
    this.walletImage = walletImage;
    this.walletToImage = walletToImage;
    this.yesterdayButton = yesterdayButton;
  }

  /**
   * Satisfies ViewBinding, with the return type narrowed to ScrollView so callers get the concrete
   * root type without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same view object that was passed to bind; nothing is looked up again.
    return rootView;
  }

  /**
   * Convenience form for a standalone view. It passes a null parent and false, so the layout is
   * inflated without parent layout params and is not attached anywhere.
   */
  @NonNull
  public static PopupRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it, then delegates to bind, so the missing-view check
   * also applies to freshly inflated layouts.
   */
  @NonNull
  public static PopupRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, even when attachToParent is true, so the inflater returns the
    // layout's own root rather than the parent. A parent, when given, still supplies layout params
    // for that root. Attachment is done by hand below.
    View root = inflater.inflate(R.layout.popup_repeat, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it with no null
    // check.
    if (attachToParent) {
      // The root view, not the binding, is added. A single-argument addView appends it as parent's
      // last child.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ScrollView holding all required ids, whether just
   * inflated or obtained elsewhere. Lookups run in field order, and the first id not found stops
   * the search.
   */
  @NonNull
  public static PopupRepeatBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it below.
    int id;
    // The success path returns from inside this labeled block. Reaching the statements after the
    // block therefore always means a lookup failed.
    missingId: {
      // id is reassigned before every lookup, not only on failure, so at any break it names
      // exactly the view just searched for. For example, if accounts_layout and back_arrow are
      // both absent, the break happens at accounts_layout and back_arrow is never searched.
      id = R.id.accounts_layout;
      // findChildViewById searches the views below rootView and returns null when none carries the
      // id. Its generic result is assigned to the declared widget type, so a view with the right
      // id but an incompatible class fails with ClassCastException rather than the missing-view
      // error.
      LinearLayout accountsLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountsLayout == null) {
        break missingId;
      }

      id = R.id.accounts_to_layout;
      LinearLayout accountsToLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountsToLayout == null) {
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

      id = R.id.btn_add_new;
      Button btnAddNew = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNew == null) {
        break missingId;
      }

      id = R.id.btn_create;
      Button btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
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

      id = R.id.date_end_button;
      Button dateEndButton = ViewBindings.findChildViewById(rootView, id);
      if (dateEndButton == null) {
        break missingId;
      }

      // These date-end lookups are independent of each other. bind tests only that each view
      // exists, not its visibility or checked state, so the end-date views must be present even
      // when unused.
      id = R.id.date_end_checkbox;
      CheckBox dateEndCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (dateEndCheckbox == null) {
        break missingId;
      }

      id = R.id.date_end_layout;
      LinearLayout dateEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateEndLayout == null) {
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

      id = R.id.repeat_period_spinner;
      Spinner repeatPeriodSpinner = ViewBindings.findChildViewById(rootView, id);
      if (repeatPeriodSpinner == null) {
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

      // Assigning to AutoCompleteTextView means the layout must declare this id as that widget or
      // a subclass, or the assignment cast fails.
      id = R.id.subject_edittext;
      AutoCompleteTextView subjectEdittext = ViewBindings.findChildViewById(rootView, id);
      if (subjectEdittext == null) {
        break missingId;
      }

      // The three switches are typed as the androidx appcompat SwitchCompat, so the layout must
      // declare them with that class or a subclass for the assignment to succeed.
      id = R.id.switch_button;
      SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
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

      id = R.id.template_title;
      TextView templateTitle = ViewBindings.findChildViewById(rootView, id);
      if (templateTitle == null) {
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

      // This is the last lookup. Passing it means every required id was found, so control falls
      // through to the constructor call.
      id = R.id.yesterday_button;
      Button yesterdayButton = ViewBindings.findChildViewById(rootView, id);
      if (yesterdayButton == null) {
        break missingId;
      }

      // The cast to ScrollView happens only after all lookups succeed, so a root of another type
      // throws ClassCastException rather than the missing-view error. The arguments follow the
      // constructor's parameter order exactly. Reordering one side without the other would swap
      // views of the same type, such as btnAdd and btnAddNew, with no compile error.
      return new PopupRepeatBinding((ScrollView) rootView, accountsLayout, accountsToLayout,
          amountLayout, backArrow, btnAdd, btnAddNew, btnCreate, btnDelete, btnUpdate, buttons,
          calculatorButton, categoriesSpinner, categoryImage, clearButton, currencyUnit, dateButton,
          dateEndButton, dateEndCheckbox, dateEndLayout, dateLayout, favoriteNoteButton, income,
          normalRecordLayout, noteLayout, numberEdittext, outcome, radioFinance, repeatPeriodSpinner,
          spinnerAccounts, spinnerToAccounts, spinnerTypes, subjectEdittext, switchButton,
          switchInsideButton, switchUnconfirmedPayment, templateTitle, todayButton, typeImage,
          typesLayout, walletImage, walletToImage, yesterdayButton);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so a missing date_end_button is reported by a name ending in id/date_end_button rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance. The
    // message names only the first missing id, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

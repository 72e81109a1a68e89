/*
 * Binds the popup_account layout, whose root is a ScrollView, to typed references for its labels,
 * text fields, buttons, spinners, checkbox and switch. inflate inflates the layout and hands its
 * root to bind, which resolves each child by resource ID in a fixed order and passes the results
 * to the private constructor. A missing child stops the lookup and raises an exception naming that
 * ID, so a returned instance has every public field set. Unlike the main list binding, no field
 * aliases the root and no nested binding is built.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Only inflate and bind produce instances. The fields are final, so the view references cannot be
 * swapped after binding.
 */
public final class PopupAccountBinding implements ViewBinding {
  /**
   * The ScrollView root, reachable only through getRoot(); it is not also exposed as a named
   * field.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView accountBudgetLabel;

  @NonNull
  public final TextView accountTitle;

  @NonNull
  public final EditText accountUserId;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final CheckBox balanceTransferCheckbox;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnCleanWallet;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnDeleteWithRecords;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final EditText currencyEdittext;

  @NonNull
  public final LinearLayout idAccountLayout;

  @NonNull
  public final ImageView infoId;

  @NonNull
  public final EditText numberEdittext;

  @NonNull
  public final LinearLayout period;

  @NonNull
  public final TextView periodLabel;

  @NonNull
  public final Spinner spinnerPeriodDay;

  @NonNull
  public final Spinner spinnerPeriodMonth;

  @NonNull
  public final EditText subjectEdittext;

  @NonNull
  public final SwitchCompat switchButtonHide;

  /**
   * Called solely from bind once every lookup has returned a view, which is what makes the
   * non-null annotations hold.
   */
  private PopupAccountBinding(@NonNull ScrollView rootView,
      @NonNull TextView accountBudgetLabel, @NonNull TextView accountTitle,
      @NonNull EditText accountUserId, @NonNull ImageView backArrow,
      @NonNull CheckBox balanceTransferCheckbox, @NonNull Button btnAdd,
      @NonNull Button btnCleanWallet, @NonNull Button btnDelete,
      @NonNull Button btnDeleteWithRecords, @NonNull Button btnUpdate,
      @NonNull LinearLayout buttons, @NonNull EditText currencyEdittext,
      @NonNull LinearLayout idAccountLayout, @NonNull ImageView infoId,
      @NonNull EditText numberEdittext, @NonNull LinearLayout period,
      @NonNull TextView periodLabel, @NonNull Spinner spinnerPeriodDay,
      @NonNull Spinner spinnerPeriodMonth, @NonNull EditText subjectEdittext,
      @NonNull SwitchCompat switchButtonHide) {
    this.rootView = rootView;
    this.accountBudgetLabel = accountBudgetLabel;
    this.accountTitle = accountTitle;
    this.accountUserId = accountUserId;
    this.backArrow = backArrow;
    this.balanceTransferCheckbox = balanceTransferCheckbox;
    this.btnAdd = btnAdd;
    this.btnCleanWallet = btnCleanWallet;
    this.btnDelete = btnDelete;
    this.btnDeleteWithRecords = btnDeleteWithRecords;
    this.btnUpdate = btnUpdate;
    this.buttons = buttons;
    this.currencyEdittext = currencyEdittext;
    this.idAccountLayout = idAccountLayout;
    this.infoId = infoId;
    this.numberEdittext = numberEdittext;
    this.period = period;
    this.periodLabel = periodLabel;
    this.spinnerPeriodDay = spinnerPeriodDay;
    this.spinnerPeriodMonth = spinnerPeriodMonth;
    this.subjectEdittext = subjectEdittext;
    this.switchButtonHide = switchButtonHide;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, leaving the caller to add getRoot() wherever it
   * is needed.
   */
  @NonNull
  public static PopupAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than the parent. A
    // non-null parent still contributes layout params.
    View root = inflater.inflate(R.layout.popup_account, parent, false);
    // The root is added only when asked, and then parent must be non-null or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of a popup_account layout, and the final cast requires it to be a ScrollView.
   */
  @NonNull
  public static PopupAccountBinding bind(@NonNull View rootView) {
    // Set before every search so that, after an early break, it still identifies the view that was
    // not found.
    int id;
    // Leaving this labeled block by break skips the constructor call and jumps to the error path.
    // The first missing ID in the sequence below is the one reported, and later ones are never
    // checked.
    missingId: {
      id = R.id.account_budget_label;
      // Searches only below rootView, and a null result means the layout has no descendant with
      // this ID.
      TextView accountBudgetLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountBudgetLabel == null) {
        break missingId;
      }

      id = R.id.account_title;
      TextView accountTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.account_user_id;
      EditText accountUserId = ViewBindings.findChildViewById(rootView, id);
      if (accountUserId == null) {
        break missingId;
      }

      id = R.id.back_arrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.balance_transfer_checkbox;
      CheckBox balanceTransferCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (balanceTransferCheckbox == null) {
        break missingId;
      }

      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_clean_wallet;
      Button btnCleanWallet = ViewBindings.findChildViewById(rootView, id);
      if (btnCleanWallet == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_delete_with_records;
      Button btnDeleteWithRecords = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteWithRecords == null) {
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

      id = R.id.currency_edittext;
      EditText currencyEdittext = ViewBindings.findChildViewById(rootView, id);
      if (currencyEdittext == null) {
        break missingId;
      }

      id = R.id.id_account_layout;
      LinearLayout idAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (idAccountLayout == null) {
        break missingId;
      }

      id = R.id.info_id;
      ImageView infoId = ViewBindings.findChildViewById(rootView, id);
      if (infoId == null) {
        break missingId;
      }

      id = R.id.number_edittext;
      EditText numberEdittext = ViewBindings.findChildViewById(rootView, id);
      if (numberEdittext == null) {
        break missingId;
      }

      id = R.id.period;
      LinearLayout period = ViewBindings.findChildViewById(rootView, id);
      if (period == null) {
        break missingId;
      }

      id = R.id.period_label;
      TextView periodLabel = ViewBindings.findChildViewById(rootView, id);
      if (periodLabel == null) {
        break missingId;
      }

      id = R.id.spinner_period_day;
      Spinner spinnerPeriodDay = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPeriodDay == null) {
        break missingId;
      }

      id = R.id.spinner_period_month;
      Spinner spinnerPeriodMonth = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPeriodMonth == null) {
        break missingId;
      }

      id = R.id.subject_edittext;
      EditText subjectEdittext = ViewBindings.findChildViewById(rootView, id);
      if (subjectEdittext == null) {
        break missingId;
      }

      id = R.id.switch_button_hide;
      SwitchCompat switchButtonHide = ViewBindings.findChildViewById(rootView, id);
      if (switchButtonHide == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. The cast throws ClassCastException if the root is
      // not a ScrollView.
      return new PopupAccountBinding((ScrollView) rootView, accountBudgetLabel, accountTitle,
          accountUserId, backArrow, balanceTransferCheckbox, btnAdd, btnCleanWallet, btnDelete,
          btnDeleteWithRecords, btnUpdate, buttons, currencyEdittext, idAccountLayout, infoId,
          numberEdittext, period, periodLabel, spinnerPeriodDay, spinnerPeriodMonth,
          subjectEdittext, switchButtonHide);
    }
    // Converts the failing numeric ID into its package:type/entry name. For example, a missing
    // R.id.btn_update yields a message ending in vopo.easyhomefinance:id/btn_update.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a half-built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

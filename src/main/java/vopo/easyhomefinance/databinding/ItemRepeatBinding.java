/*
 * Binds the item_repeat layout to typed fields: a caller either inflates the layout through one of
 * the two inflate methods or hands an already inflated view to bind, and either way bind looks up
 * 28 child views by id under a RelativeLayout root. Lookup is all or nothing: bind returns a
 * binding only when every child was found, and otherwise it throws, so a caller never sees a
 * half-filled object. Each field is final and set once in the private constructor, so there is no
 * mutable state to keep in step.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vopo.easyhomefinance.R;

public final class ItemRepeatBinding implements ViewBinding {
  /**
   * Root of the inflated layout, typed as RelativeLayout because bind casts the view it receives
   * to that class; callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field and every public field below are descendants of rootView found by id in bind; they
   * are final, so a binding keeps pointing at the views it was built with even if the hierarchy
   * changes later.
   */
  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final ImageView arrowTo;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final ImageView coins;

  @NonNull
  public final TextView commaDate;

  @NonNull
  public final TextView currencyUnit;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final ImageView itemRepeatHandle;

  @NonNull
  public final ImageView notConfirmed;

  @NonNull
  public final LinearLayout noteLayout;

  @NonNull
  public final TextView paymentType;

  @NonNull
  public final LinearLayout paymentTypeLayout;

  @NonNull
  public final TextView repeatAccount;

  @NonNull
  public final TextView repeatAmount;

  @NonNull
  public final TextView repeatAmountLabel;

  @NonNull
  public final TextView repeatDate;

  @NonNull
  public final TextView repeatDateLabel;

  @NonNull
  public final TextView repeatDay;

  @NonNull
  public final TextView repeatId;

  @NonNull
  public final TextView repeatNote;

  @NonNull
  public final TextView repeatNoteLabel;

  @NonNull
  public final LinearLayout repeatTextLayout;

  @NonNull
  public final RelativeLayout units;

  @NonNull
  public final TextView walletTo;

  @NonNull
  public final LinearLayout walletToLayout;

  @NonNull
  public final LinearLayout wholePaymentTypeLayout;

  private ItemRepeatBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout accountLayout,
      @NonNull LinearLayout amountLayout, @NonNull ImageView arrowTo,
      @NonNull ImageView categoryImage, @NonNull ImageView coins, @NonNull TextView commaDate,
      @NonNull TextView currencyUnit, @NonNull LinearLayout dateLayout,
      @NonNull RelativeLayout imageLayout, @NonNull ImageView itemRepeatHandle,
      @NonNull ImageView notConfirmed, @NonNull LinearLayout noteLayout,
      @NonNull TextView paymentType, @NonNull LinearLayout paymentTypeLayout,
      @NonNull TextView repeatAccount, @NonNull TextView repeatAmount,
      @NonNull TextView repeatAmountLabel, @NonNull TextView repeatDate,
      @NonNull TextView repeatDateLabel, @NonNull TextView repeatDay, @NonNull TextView repeatId,
      @NonNull TextView repeatNote, @NonNull TextView repeatNoteLabel,
      @NonNull LinearLayout repeatTextLayout, @NonNull RelativeLayout units,
      @NonNull TextView walletTo, @NonNull LinearLayout walletToLayout,
      @NonNull LinearLayout wholePaymentTypeLayout) {
    this.rootView = rootView;
    this.accountLayout = accountLayout;
    this.amountLayout = amountLayout;
    this.arrowTo = arrowTo;
    this.categoryImage = categoryImage;
    this.coins = coins;
    this.commaDate = commaDate;
    this.currencyUnit = currencyUnit;
    this.dateLayout = dateLayout;
    this.imageLayout = imageLayout;
    this.itemRepeatHandle = itemRepeatHandle;
    this.notConfirmed = notConfirmed;
    this.noteLayout = noteLayout;
    this.paymentType = paymentType;
    this.paymentTypeLayout = paymentTypeLayout;
    this.repeatAccount = repeatAccount;
    this.repeatAmount = repeatAmount;
    this.repeatAmountLabel = repeatAmountLabel;
    this.repeatDate = repeatDate;
    this.repeatDateLabel = repeatDateLabel;
    this.repeatDay = repeatDay;
    this.repeatId = repeatId;
    this.repeatNote = repeatNote;
    this.repeatNoteLabel = repeatNoteLabel;
    this.repeatTextLayout = repeatTextLayout;
    this.units = units;
    this.walletTo = walletTo;
    this.walletToLayout = walletToLayout;
    this.wholePaymentTypeLayout = wholePaymentTypeLayout;
  }

  /**
   * Returns the same view that was passed to bind, which on the inflate paths is the view
   * LayoutInflater produced, not the parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; without a parent, LayoutInflater has nothing to
   * build layout params from, so the root's layout_* attributes from the XML are not turned into
   * layout params.
   */
  @NonNull
  public static ItemRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when the caller asked to attach: with true,
    // LayoutInflater.inflate returns the parent rather than the new view, and bind needs the new
    // view. Passing parent still lets the inflater build layout params suited to it.
    View root = inflater.inflate(R.layout.item_repeat, parent, false);
    if (attachToParent) {
      // Attaching happens here by hand, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required child with ViewBindings.findChildViewById, which searches the descendants
   * of rootView and returns null when no view carries the id. Checks run in a fixed order and stop
   * at the first miss.
   */
  @NonNull
  public static ItemRepeatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Labelled block: every failed check breaks to the code after it, while success returns from
    // inside, so the throw below runs only on a miss.
    missingId: {
      // id is reassigned before each lookup, so on a break it still names the view that was just
      // searched for.
      id = R.id.account_layout;
      LinearLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.amount_layout;
      LinearLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.arrow_to;
      ImageView arrowTo = ViewBindings.findChildViewById(rootView, id);
      if (arrowTo == null) {
        break missingId;
      }

      id = R.id.category_image;
      ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.coins;
      ImageView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.comma_date;
      TextView commaDate = ViewBindings.findChildViewById(rootView, id);
      if (commaDate == null) {
        break missingId;
      }

      id = R.id.currency_unit;
      TextView currencyUnit = ViewBindings.findChildViewById(rootView, id);
      if (currencyUnit == null) {
        break missingId;
      }

      id = R.id.date_layout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.image_layout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.item_repeat_handle;
      ImageView itemRepeatHandle = ViewBindings.findChildViewById(rootView, id);
      if (itemRepeatHandle == null) {
        break missingId;
      }

      id = R.id.not_confirmed;
      ImageView notConfirmed = ViewBindings.findChildViewById(rootView, id);
      if (notConfirmed == null) {
        break missingId;
      }

      id = R.id.note_layout;
      LinearLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.payment_type;
      TextView paymentType = ViewBindings.findChildViewById(rootView, id);
      if (paymentType == null) {
        break missingId;
      }

      id = R.id.payment_type_layout;
      LinearLayout paymentTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeLayout == null) {
        break missingId;
      }

      id = R.id.repeat_account;
      TextView repeatAccount = ViewBindings.findChildViewById(rootView, id);
      if (repeatAccount == null) {
        break missingId;
      }

      id = R.id.repeat_amount;
      TextView repeatAmount = ViewBindings.findChildViewById(rootView, id);
      if (repeatAmount == null) {
        break missingId;
      }

      id = R.id.repeat_amount_label;
      TextView repeatAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (repeatAmountLabel == null) {
        break missingId;
      }

      id = R.id.repeat_date;
      TextView repeatDate = ViewBindings.findChildViewById(rootView, id);
      if (repeatDate == null) {
        break missingId;
      }

      id = R.id.repeat_date_label;
      TextView repeatDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (repeatDateLabel == null) {
        break missingId;
      }

      id = R.id.repeat_day;
      TextView repeatDay = ViewBindings.findChildViewById(rootView, id);
      if (repeatDay == null) {
        break missingId;
      }

      id = R.id.repeat_id;
      TextView repeatId = ViewBindings.findChildViewById(rootView, id);
      if (repeatId == null) {
        break missingId;
      }

      id = R.id.repeat_note;
      TextView repeatNote = ViewBindings.findChildViewById(rootView, id);
      if (repeatNote == null) {
        break missingId;
      }

      id = R.id.repeat_note_label;
      TextView repeatNoteLabel = ViewBindings.findChildViewById(rootView, id);
      if (repeatNoteLabel == null) {
        break missingId;
      }

      id = R.id.repeat_text_layout;
      LinearLayout repeatTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (repeatTextLayout == null) {
        break missingId;
      }

      id = R.id.units;
      RelativeLayout units = ViewBindings.findChildViewById(rootView, id);
      if (units == null) {
        break missingId;
      }

      id = R.id.wallet_to;
      TextView walletTo = ViewBindings.findChildViewById(rootView, id);
      if (walletTo == null) {
        break missingId;
      }

      id = R.id.wallet_to_layout;
      LinearLayout walletToLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletToLayout == null) {
        break missingId;
      }

      id = R.id.whole_payment_type_layout;
      LinearLayout wholePaymentTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (wholePaymentTypeLayout == null) {
        break missingId;
      }

      // Reached only once all 28 lookups succeeded; a root that is not a RelativeLayout fails here
      // with ClassCastException instead of the missing-view error.
      return new ItemRepeatBinding((RelativeLayout) rootView, accountLayout, amountLayout, arrowTo,
          categoryImage, coins, commaDate, currencyUnit, dateLayout, imageLayout, itemRepeatHandle,
          notConfirmed, noteLayout, paymentType, paymentTypeLayout, repeatAccount, repeatAmount,
          repeatAmountLabel, repeatDate, repeatDateLabel, repeatDay, repeatId, repeatNote,
          repeatNoteLabel, repeatTextLayout, units, walletTo, walletToLayout,
          wholePaymentTypeLayout);
    }
    // Turns the numeric id into its full resource name, package:type/entry. Example: if
    // account_layout and amount_layout are found but arrow_to is not, id still holds
    // R.id.arrow_to, and the message ends with the resource package followed by :id/arrow_to;
    // later views that are also missing go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no throws clause, and
    // a layout change that drops or renames one of these ids surfaces here at runtime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

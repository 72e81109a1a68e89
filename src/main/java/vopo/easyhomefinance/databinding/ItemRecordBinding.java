/*
 * Binds the thirty child views of the item_record layout under a RelativeLayout root into public
 * final fields, so callers reach each view through a field. The inflate overloads build the view
 * tree, optionally add it to a parent, and hand the root to bind. bind finds every child by
 * resource id in a fixed order and passes them all to the private constructor. If any lookup
 * fails, it throws a NullPointerException naming the missing resource, so no instance is ever
 * returned with a null field.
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

/**
 * An instance is fixed once bind returns: the fields are final and point at views inside the tree
 * rooted at rootView. Changing a view type or id in the layout requires the matching field, local
 * variable, lookup and constructor argument to change together.
 */
public final class ItemRecordBinding implements ViewBinding {
  /**
   * Returned by getRoot. Every other field is a descendant of this view, found by id in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final ImageView arrowTo;

  @NonNull
  public final ImageView coins;

  @NonNull
  public final ImageView coinsHeader;

  @NonNull
  public final TextView commaDate;

  @NonNull
  public final TextView currencyUnit;

  @NonNull
  public final TextView currencyUnitHeader;

  @NonNull
  public final TextView date;

  @NonNull
  public final RelativeLayout dateHeader;

  @NonNull
  public final TextView day;

  /**
   * A TextView bound to the view whose resource id is R.id.id, not a numeric identifier.
   */
  @NonNull
  public final TextView id;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final RelativeLayout itemInsideLayout;

  @NonNull
  public final ImageView notConfirmed;

  @NonNull
  public final LinearLayout noteLayout;

  @NonNull
  public final TextView numb;

  @NonNull
  public final TextView numbHeader;

  @NonNull
  public final TextView paymentType;

  @NonNull
  public final LinearLayout paymentTypeLayout;

  @NonNull
  public final LinearLayout priceHeaderLayout;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final RelativeLayout units;

  @NonNull
  public final RelativeLayout unitsHeader;

  @NonNull
  public final TextView walletFrom;

  @NonNull
  public final TextView walletTo;

  @NonNull
  public final LinearLayout walletToLayout;

  @NonNull
  public final LinearLayout walletsLayout;

  /**
   * Private, so bind is the only caller, and it passes views only after all thirty lookups have
   * succeeded. The parameter order here must match the argument order in bind exactly.
   */
  private ItemRecordBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout amountLayout,
      @NonNull ImageView arrowTo, @NonNull ImageView coins, @NonNull ImageView coinsHeader,
      @NonNull TextView commaDate, @NonNull TextView currencyUnit,
      @NonNull TextView currencyUnitHeader, @NonNull TextView date,
      @NonNull RelativeLayout dateHeader, @NonNull TextView day, @NonNull TextView id,
      @NonNull ImageView image, @NonNull RelativeLayout imageLayout,
      @NonNull RelativeLayout itemInsideLayout, @NonNull ImageView notConfirmed,
      @NonNull LinearLayout noteLayout, @NonNull TextView numb, @NonNull TextView numbHeader,
      @NonNull TextView paymentType, @NonNull LinearLayout paymentTypeLayout,
      @NonNull LinearLayout priceHeaderLayout, @NonNull LinearLayout priceLayout,
      @NonNull TextView title, @NonNull RelativeLayout titleLayout, @NonNull RelativeLayout units,
      @NonNull RelativeLayout unitsHeader, @NonNull TextView walletFrom,
      @NonNull TextView walletTo, @NonNull LinearLayout walletToLayout,
      @NonNull LinearLayout walletsLayout) {
    this.rootView = rootView;
    this.amountLayout = amountLayout;
    this.arrowTo = arrowTo;
    this.coins = coins;
    this.coinsHeader = coinsHeader;
    this.commaDate = commaDate;
    this.currencyUnit = currencyUnit;
    this.currencyUnitHeader = currencyUnitHeader;
    this.date = date;
    this.dateHeader = dateHeader;
    this.day = day;
    this.id = id;
    this.image = image;
    this.imageLayout = imageLayout;
    this.itemInsideLayout = itemInsideLayout;
    this.notConfirmed = notConfirmed;
    this.noteLayout = noteLayout;
    this.numb = numb;
    this.numbHeader = numbHeader;
    this.paymentType = paymentType;
    this.paymentTypeLayout = paymentTypeLayout;
    this.priceHeaderLayout = priceHeaderLayout;
    this.priceLayout = priceLayout;
    this.title = title;
    this.titleLayout = titleLayout;
    this.units = units;
    this.unitsHeader = unitsHeader;
    this.walletFrom = walletFrom;
    this.walletTo = walletTo;
    this.walletToLayout = walletToLayout;
    this.walletsLayout = walletsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the view is built without a parent's layout parameters
    // and is not attached. The caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters.
    // The explicit addView below does the attaching, which means parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Each step stores the resource id in id before the lookup, so a break always leaves the
    // failing id behind. Order decides which view is reported: if both date and title are missing,
    // date is looked up first and is the one named in the exception.
    missingId: {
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

      id = R.id.coins;
      ImageView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.coins_header;
      ImageView coinsHeader = ViewBindings.findChildViewById(rootView, id);
      if (coinsHeader == null) {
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

      id = R.id.currency_unit_header;
      TextView currencyUnitHeader = ViewBindings.findChildViewById(rootView, id);
      if (currencyUnitHeader == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_header;
      RelativeLayout dateHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateHeader == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      // The local is named id_ because id already holds the int resource id used for the error
      // message. The field it fills is still called id.
      id = R.id.id;
      TextView id_ = ViewBindings.findChildViewById(rootView, id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_layout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.item_inside_layout;
      RelativeLayout itemInsideLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemInsideLayout == null) {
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

      id = R.id.numb;
      TextView numb = ViewBindings.findChildViewById(rootView, id);
      if (numb == null) {
        break missingId;
      }

      id = R.id.numb_header;
      TextView numbHeader = ViewBindings.findChildViewById(rootView, id);
      if (numbHeader == null) {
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

      id = R.id.price__header_layout;
      LinearLayout priceHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceHeaderLayout == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.units;
      RelativeLayout units = ViewBindings.findChildViewById(rootView, id);
      if (units == null) {
        break missingId;
      }

      id = R.id.units_header;
      RelativeLayout unitsHeader = ViewBindings.findChildViewById(rootView, id);
      if (unitsHeader == null) {
        break missingId;
      }

      id = R.id.wallet_from;
      TextView walletFrom = ViewBindings.findChildViewById(rootView, id);
      if (walletFrom == null) {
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

      id = R.id.wallets_layout;
      LinearLayout walletsLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletsLayout == null) {
        break missingId;
      }

      // Several parameters share a type, such as the many TextView and RelativeLayout arguments. A
      // swapped argument would still compile but would bind the wrong view, so this order must
      // follow the constructor's. The cast throws ClassCastException if the view given to bind is
      // not a RelativeLayout.
      return new ItemRecordBinding((RelativeLayout) rootView, amountLayout, arrowTo, coins,
          coinsHeader, commaDate, currencyUnit, currencyUnitHeader, date, dateHeader, day, id_,
          image, imageLayout, itemInsideLayout, notConfirmed, noteLayout, numb, numbHeader,
          paymentType, paymentTypeLayout, priceHeaderLayout, priceLayout, title, titleLayout, units,
          unitsHeader, walletFrom, walletTo, walletToLayout, walletsLayout);
    }
    // Reached only through a break out of the block above, so id is the resource id of the first
    // view that was not found. getResourceName turns it into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_account_alertheader layout, a LinearLayout root holding the account title, sum,
 * currency unit, coins image and close button, to typed fields. inflate builds the view tree from
 * the layout resource and passes its root to bind, which resolves eight child views by ID in
 * field-name order and feeds them to the private constructor. The root is not looked up but cast,
 * so it must be a LinearLayout. All fields are final and non-null once construction succeeds.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vopo.easyhomefinance.R;

public final class ItemAccountAlertheaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountSum;

  @NonNull
  public final TextView accountTitle;

  @NonNull
  public final RelativeLayout accountTitleLayout;

  @NonNull
  public final LinearLayout amountHeaderLayout;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView coins;

  @NonNull
  public final TextView currencyUnit;

  @NonNull
  public final RelativeLayout units;

  /**
   * Reached only through bind, so every argument has already been checked for null.
   */
  private ItemAccountAlertheaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountSum, @NonNull TextView accountTitle,
      @NonNull RelativeLayout accountTitleLayout, @NonNull LinearLayout amountHeaderLayout,
      @NonNull ImageButton closeButton, @NonNull ImageView coins, @NonNull TextView currencyUnit,
      @NonNull RelativeLayout units) {
    this.rootView = rootView;
    this.accountSum = accountSum;
    this.accountTitle = accountTitle;
    this.accountTitleLayout = accountTitleLayout;
    this.amountHeaderLayout = amountHeaderLayout;
    this.closeButton = closeButton;
    this.coins = coins;
    this.currencyUnit = currencyUnit;
    this.units = units;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountAlertheaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: inflates without a parent, so the root gets no layout parameters from a
    // container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountAlertheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; when attachToParent is true the view is added by addView
    // instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_account_alertheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountAlertheaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Each step sets id before the lookup, so breaking out of this block on the first null leaves
    // id naming exactly that view; with several views missing, only the first in this order
    // (account_sum first, units last) is reported.
    missingId: {
      id = R.id.account_sum;
      TextView accountSum = ViewBindings.findChildViewById(rootView, id);
      if (accountSum == null) {
        break missingId;
      }

      id = R.id.account_title;
      TextView accountTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.account_title_layout;
      RelativeLayout accountTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountTitleLayout == null) {
        break missingId;
      }

      id = R.id.amount_header_layout;
      LinearLayout amountHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountHeaderLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.coins;
      ImageView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.currency_unit;
      TextView currencyUnit = ViewBindings.findChildViewById(rootView, id);
      if (currencyUnit == null) {
        break missingId;
      }

      id = R.id.units;
      RelativeLayout units = ViewBindings.findChildViewById(rootView, id);
      if (units == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ItemAccountAlertheaderBinding((LinearLayout) rootView, accountSum, accountTitle,
          accountTitleLayout, amountHeaderLayout, closeButton, coins, currencyUnit, units);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is a mismatch between layout and binding, reported as NullPointerException
    // with the resource name, for example ending in id/close_button.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

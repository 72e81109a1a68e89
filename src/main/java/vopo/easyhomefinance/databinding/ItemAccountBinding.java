/*
 * Binds the item_account layout, whose root is a RelativeLayout, to typed fields for an account
 * row: name, ID text, budget and its label, currency unit, the arrowUp, checked, coins and
 * itemAccountHandle images, and the leftIcon container. inflate turns the layout resource into
 * views and hands the root to bind; bind resolves all fourteen children by ID in a fixed order and
 * either passes them to the private constructor or throws for the first missing one. Every field
 * comes from a lookup, and only rootView is the root itself.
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

public final class ItemAccountBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed RelativeLayout, so the layout's top element must be one or the cast
   * in bind fails.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accountBudget;

  @NonNull
  public final TextView accountBudgetLabel;

  @NonNull
  public final TextView accountId;

  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final LinearLayout accountTextLayout;

  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final ImageView arrowUp;

  @NonNull
  public final ImageView checked;

  @NonNull
  public final ImageView coins;

  @NonNull
  public final TextView currencyUnit;

  @NonNull
  public final ImageView itemAccountHandle;

  @NonNull
  public final LinearLayout leftIcon;

  @NonNull
  public final RelativeLayout units;

  /**
   * Private: the only caller is bind, which passes fourteen views that have each passed a null
   * check, plus the cast root.
   */
  private ItemAccountBinding(@NonNull RelativeLayout rootView, @NonNull TextView accountBudget,
      @NonNull TextView accountBudgetLabel, @NonNull TextView accountId,
      @NonNull LinearLayout accountLayout, @NonNull TextView accountName,
      @NonNull LinearLayout accountTextLayout, @NonNull LinearLayout amountLayout,
      @NonNull ImageView arrowUp, @NonNull ImageView checked, @NonNull ImageView coins,
      @NonNull TextView currencyUnit, @NonNull ImageView itemAccountHandle,
      @NonNull LinearLayout leftIcon, @NonNull RelativeLayout units) {
    this.rootView = rootView;
    this.accountBudget = accountBudget;
    this.accountBudgetLabel = accountBudgetLabel;
    this.accountId = accountId;
    this.accountLayout = accountLayout;
    this.accountName = accountName;
    this.accountTextLayout = accountTextLayout;
    this.amountLayout = amountLayout;
    this.arrowUp = arrowUp;
    this.checked = checked;
    this.coins = coins;
    this.currencyUnit = currencyUnit;
    this.itemAccountHandle = itemAccountHandle;
    this.leftIcon = leftIcon;
    this.units = units;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a view inflated with no parent and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; it only decides whether addView runs, so
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Lookups run in field-name order; the first null jumps out of this labeled block with id
    // still holding that view's ID, so later views are not searched. For example, if only
    // item_account_handle and units were missing, the message names item_account_handle.
    missingId: {
      id = R.id.account_budget;
      TextView accountBudget = ViewBindings.findChildViewById(rootView, id);
      if (accountBudget == null) {
        break missingId;
      }

      id = R.id.account_budget_label;
      TextView accountBudgetLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountBudgetLabel == null) {
        break missingId;
      }

      id = R.id.account_id;
      TextView accountId = ViewBindings.findChildViewById(rootView, id);
      if (accountId == null) {
        break missingId;
      }

      id = R.id.account_layout;
      LinearLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.account_name;
      TextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      // Here accountTextLayout is a real child lookup, not the root, because the root is a
      // RelativeLayout.
      id = R.id.account_text_layout;
      LinearLayout accountTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountTextLayout == null) {
        break missingId;
      }

      id = R.id.amount_layout;
      LinearLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.arrow_up;
      ImageView arrowUp = ViewBindings.findChildViewById(rootView, id);
      if (arrowUp == null) {
        break missingId;
      }

      id = R.id.checked;
      ImageView checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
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

      id = R.id.item_account_handle;
      ImageView itemAccountHandle = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountHandle == null) {
        break missingId;
      }

      id = R.id.left_icon;
      LinearLayout leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.units;
      RelativeLayout units = ViewBindings.findChildViewById(rootView, id);
      if (units == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root cast throws ClassCastException
      // if the top view is not a RelativeLayout.
      return new ItemAccountBinding((RelativeLayout) rootView, accountBudget, accountBudgetLabel,
          accountId, accountLayout, accountName, accountTextLayout, amountLayout, arrowUp, checked,
          coins, currencyUnit, itemAccountHandle, leftIcon, units);
    }
    // Turns the int ID into a name like package:id/arrow_up so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

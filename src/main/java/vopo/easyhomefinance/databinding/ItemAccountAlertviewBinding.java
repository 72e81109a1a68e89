/*
 * Binds the item_account_alertview layout to typed fields for the account name, budget with its
 * label, currency unit and coins image. inflate creates the view tree and passes it to bind, which
 * finds each required child by ID, stops at the first missing one and throws, and otherwise builds
 * the binding through the private constructor. The root LinearLayout appears twice: as rootView,
 * returned by getRoot, and as accountTextLayout.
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

public final class ItemAccountAlertviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountBudget;

  @NonNull
  public final TextView accountBudgetLabel;

  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final TextView accountName;

  /**
   * Not a separate child: bind fills this with the root view, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout accountTextLayout;

  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final ImageView coins;

  @NonNull
  public final TextView currencyUnit;

  @NonNull
  public final RelativeLayout units;

  private ItemAccountAlertviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountBudget, @NonNull TextView accountBudgetLabel,
      @NonNull LinearLayout accountLayout, @NonNull TextView accountName,
      @NonNull LinearLayout accountTextLayout, @NonNull LinearLayout amountLayout,
      @NonNull ImageView coins, @NonNull TextView currencyUnit, @NonNull RelativeLayout units) {
    this.rootView = rootView;
    this.accountBudget = accountBudget;
    this.accountBudgetLabel = accountBudgetLabel;
    this.accountLayout = accountLayout;
    this.accountName = accountName;
    this.accountTextLayout = accountTextLayout;
    this.amountLayout = amountLayout;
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
  public static ItemAccountAlertviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached view with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountAlertviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets it supply layout parameters even when not attaching; attaching
    // happens only through addView below.
    View root = inflater.inflate(R.layout.item_account_alertview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountAlertviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // On break, control jumps past the return to the error path with id still set to the failed
    // lookup; e.g. if account_layout is absent, account_budget and account_budget_label are found,
    // then the third lookup returns null and id equals R.id.account_layout.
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

      // The root doubles as accountTextLayout with no lookup, so a root that is not a LinearLayout
      // fails with ClassCastException here rather than reporting a missing ID.
      LinearLayout accountTextLayout = (LinearLayout) rootView;

      id = R.id.amount_layout;
      LinearLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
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

      return new ItemAccountAlertviewBinding((LinearLayout) rootView, accountBudget,
          accountBudgetLabel, accountLayout, accountName, accountTextLayout, amountLayout, coins,
          currencyUnit, units);
    }
    // getResourceName converts the stored int into a readable name such as
    // package:id/account_layout for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the main_list layout to typed view references. inflate inflates the layout and passes its
 * root to bind, which looks up each required child by resource ID and builds the instance through
 * the private constructor. The root must be a CoordinatorLayout, and it serves both as getRoot()
 * and as contentLayout. The tool_bar child is wrapped in its own ToolBarWithTitleBinding rather
 * than held as a raw view. If any required child is absent, bind throws instead of returning a
 * partly filled object, so every public field is non-null once an instance exists.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import vopo.easyhomefinance.R;

/**
 * Instances are immutable holders, and they can only be obtained through inflate or bind because
 * the constructor is private.
 */
public final class MainListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(); it is the same object as contentLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton actionButton;

  @NonNull
  public final RelativeLayout allDatesLayout;

  @NonNull
  public final TextView between;

  @NonNull
  public final AppCompatSpinner categoriesSpinner;

  @NonNull
  public final ImageView coins;

  /**
   * Not looked up by ID: bind casts the root view itself into this field, so it aliases rootView.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final TextView currencyUnit;

  @NonNull
  public final Button dateButtonFirst;

  @NonNull
  public final Button dateButtonSecond;

  @NonNull
  public final LinearLayout datesLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ViewFlipper flipper;

  @NonNull
  public final ImageButton leftButton;

  @NonNull
  public final ListView navList;

  @NonNull
  public final ImageButton rightButton;

  @NonNull
  public final LinearLayout searchDatesLayout;

  @NonNull
  public final RelativeLayout secondHeaderLayout;

  @NonNull
  public final AppCompatSpinner sortingSpinner;

  @NonNull
  public final RelativeLayout spinnersLayout;

  @NonNull
  public final Button sumEdittext;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView summaryLabel;

  /**
   * A nested binding for the tool_bar subtree, giving typed access to that subtree's own views
   * instead of a plain View.
   */
  @NonNull
  public final ToolBarWithTitleBinding toolBar;

  @NonNull
  public final AppCompatSpinner typesSpinner;

  @NonNull
  public final RelativeLayout units;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null by
   * construction.
   */
  private MainListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton actionButton, @NonNull RelativeLayout allDatesLayout,
      @NonNull TextView between, @NonNull AppCompatSpinner categoriesSpinner,
      @NonNull ImageView coins, @NonNull CoordinatorLayout contentLayout,
      @NonNull TextView currencyUnit, @NonNull Button dateButtonFirst,
      @NonNull Button dateButtonSecond, @NonNull LinearLayout datesLayout,
      @NonNull DrawerLayout drawerLayout, @NonNull TextView empty, @NonNull ViewFlipper flipper,
      @NonNull ImageButton leftButton, @NonNull ListView navList,
      @NonNull ImageButton rightButton, @NonNull LinearLayout searchDatesLayout,
      @NonNull RelativeLayout secondHeaderLayout, @NonNull AppCompatSpinner sortingSpinner,
      @NonNull RelativeLayout spinnersLayout, @NonNull Button sumEdittext,
      @NonNull TextView summary, @NonNull TextView summaryLabel,
      @NonNull ToolBarWithTitleBinding toolBar, @NonNull AppCompatSpinner typesSpinner,
      @NonNull RelativeLayout units) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.allDatesLayout = allDatesLayout;
    this.between = between;
    this.categoriesSpinner = categoriesSpinner;
    this.coins = coins;
    this.contentLayout = contentLayout;
    this.currencyUnit = currencyUnit;
    this.dateButtonFirst = dateButtonFirst;
    this.dateButtonSecond = dateButtonSecond;
    this.datesLayout = datesLayout;
    this.drawerLayout = drawerLayout;
    this.empty = empty;
    this.flipper = flipper;
    this.leftButton = leftButton;
    this.navList = navList;
    this.rightButton = rightButton;
    this.searchDatesLayout = searchDatesLayout;
    this.secondHeaderLayout = secondHeaderLayout;
    this.sortingSpinner = sortingSpinner;
    this.spinnersLayout = spinnersLayout;
    this.sumEdittext = sumEdittext;
    this.summary = summary;
    this.summaryLabel = summaryLabel;
    this.toolBar = toolBar;
    this.typesSpinner = typesSpinner;
    this.units = units;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent, so the result is detached and the inflated root gets no layout params
   * from a parent.
   */
  @NonNull
  public static MainListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout's own root rather
    // than the parent. A non-null parent only supplies layout params here, and any attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.main_list, parent, false);
    // Attaching requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes an already inflated main_list root. The view must be a CoordinatorLayout, or the casts
   * below throw ClassCastException.
   */
  @NonNull
  public static MainListBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Because it is assigned before each search, it names
    // the missing view when the block is left early.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the exception below. Lookups run in the listed order, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.action_button;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // ID.
      FloatingActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.all_dates_layout;
      RelativeLayout allDatesLayout = ViewBindings.findChildViewById(rootView, id);
      if (allDatesLayout == null) {
        break missingId;
      }

      id = R.id.between;
      TextView between = ViewBindings.findChildViewById(rootView, id);
      if (between == null) {
        break missingId;
      }

      id = R.id.categories_spinner;
      AppCompatSpinner categoriesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (categoriesSpinner == null) {
        break missingId;
      }

      id = R.id.coins;
      ImageView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      // contentLayout gets no lookup and no null check because the root itself is used. This cast
      // fails with ClassCastException if the layout's root is another type.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.currency_unit;
      TextView currencyUnit = ViewBindings.findChildViewById(rootView, id);
      if (currencyUnit == null) {
        break missingId;
      }

      id = R.id.date_button_first;
      Button dateButtonFirst = ViewBindings.findChildViewById(rootView, id);
      if (dateButtonFirst == null) {
        break missingId;
      }

      id = R.id.date_button_second;
      Button dateButtonSecond = ViewBindings.findChildViewById(rootView, id);
      if (dateButtonSecond == null) {
        break missingId;
      }

      id = R.id.dates_layout;
      LinearLayout datesLayout = ViewBindings.findChildViewById(rootView, id);
      if (datesLayout == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.flipper;
      ViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      id = R.id.left_button;
      ImageButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.navList;
      ListView navList = ViewBindings.findChildViewById(rootView, id);
      if (navList == null) {
        break missingId;
      }

      id = R.id.right_button;
      ImageButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.search_dates_layout;
      LinearLayout searchDatesLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchDatesLayout == null) {
        break missingId;
      }

      id = R.id.second_header_layout;
      RelativeLayout secondHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondHeaderLayout == null) {
        break missingId;
      }

      id = R.id.sorting_spinner;
      AppCompatSpinner sortingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sortingSpinner == null) {
        break missingId;
      }

      id = R.id.spinners_layout;
      RelativeLayout spinnersLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnersLayout == null) {
        break missingId;
      }

      id = R.id.sum_edittext;
      Button sumEdittext = ViewBindings.findChildViewById(rootView, id);
      if (sumEdittext == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.summary_label;
      TextView summaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (summaryLabel == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // Looked up as a plain View because its only use is to be handed to the nested binding on
      // the next step.
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // Wrapping here resolves the toolbar subtree's child views at the same time as this layout's
      // own views.
      ToolBarWithTitleBinding binding_toolBar = ToolBarWithTitleBinding.bind(toolBar);

      id = R.id.types_spinner;
      AppCompatSpinner typesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (typesSpinner == null) {
        break missingId;
      }

      id = R.id.units;
      RelativeLayout units = ViewBindings.findChildViewById(rootView, id);
      if (units == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null. The root is cast again for the private
      // rootView field.
      return new MainListBinding((CoordinatorLayout) rootView, actionButton, allDatesLayout,
          between, categoriesSpinner, coins, contentLayout, currencyUnit, dateButtonFirst,
          dateButtonSecond, datesLayout, drawerLayout, empty, flipper, leftButton, navList,
          rightButton, searchDatesLayout, secondHeaderLayout, sortingSpinner, spinnersLayout,
          sumEdittext, summary, summaryLabel, binding_toolBar, typesSpinner, units);
    }
    // getResourceName turns the numeric ID into a readable name in package:type/entry form. For
    // example, if R.id.coins were absent, id still holds that value and the message ends with
    // vopo.easyhomefinance:id/coins.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a binding with empty
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the activity_graph layout without per-view lookups. Callers
 * either use inflate, which builds R.layout.activity_graph and passes its root to bind, or call
 * bind on a view tree that is already inflated. bind looks up each required child by ID and binds
 * the included toolbar through ToolBarWithoutLogoBinding. It creates the object only after every
 * lookup succeeds, and getRoot returns the top RelativeLayout. All fields are final, so each one
 * points at the same view for the binding's lifetime.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vopo.easyhomefinance.R;

public final class ActivityGraphBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind passes this same object as catLayout, so the two fields are
   * aliases.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnExportToImage;

  /**
   * Same object as rootView: bind takes it from the root by a cast rather than a child lookup.
   */
  @NonNull
  public final RelativeLayout catLayout;

  @NonNull
  public final AppCompatSpinner categoriesSpinner;

  @NonNull
  public final ImageView coins;

  @NonNull
  public final TextView currencyUnit;

  @NonNull
  public final ViewFlipper flipper;

  @NonNull
  public final ImageButton leftCatButton;

  @NonNull
  public final TextView monthLabel;

  @NonNull
  public final ImageButton rightCatButton;

  @NonNull
  public final LinearLayout spinnersLayout;

  @NonNull
  public final Button sumCatEdittext;

  @NonNull
  public final TextView summaryCat;

  @NonNull
  public final RelativeLayout summaryLayout;

  /**
   * Nested binding for the included toolbar layout; it gives typed access to that layout's own
   * views rather than a plain View.
   */
  @NonNull
  public final ToolBarWithoutLogoBinding toolBarWithoutLogo;

  @NonNull
  public final AppCompatSpinner typesSpinner;

  @NonNull
  public final RelativeLayout units;

  @NonNull
  public final AppCompatSpinner walletsSpinner;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityGraphBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnExportToImage, @NonNull RelativeLayout catLayout,
      @NonNull AppCompatSpinner categoriesSpinner, @NonNull ImageView coins,
      @NonNull TextView currencyUnit, @NonNull ViewFlipper flipper,
      @NonNull ImageButton leftCatButton, @NonNull TextView monthLabel,
      @NonNull ImageButton rightCatButton, @NonNull LinearLayout spinnersLayout,
      @NonNull Button sumCatEdittext, @NonNull TextView summaryCat,
      @NonNull RelativeLayout summaryLayout, @NonNull ToolBarWithoutLogoBinding toolBarWithoutLogo,
      @NonNull AppCompatSpinner typesSpinner, @NonNull RelativeLayout units,
      @NonNull AppCompatSpinner walletsSpinner) {
    this.rootView = rootView;
    this.btnExportToImage = btnExportToImage;
    this.catLayout = catLayout;
    this.categoriesSpinner = categoriesSpinner;
    this.coins = coins;
    this.currencyUnit = currencyUnit;
    this.flipper = flipper;
    this.leftCatButton = leftCatButton;
    this.monthLabel = monthLabel;
    this.rightCatButton = rightCatButton;
    this.spinnersLayout = spinnersLayout;
    this.sumCatEdittext = sumCatEdittext;
    this.summaryCat = summaryCat;
    this.summaryLayout = summaryLayout;
    this.toolBarWithoutLogo = toolBarWithoutLogo;
    this.typesSpinner = typesSpinner;
    this.units = units;
    this.walletsSpinner = walletsSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGraphBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root gets no layout params derived from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the inflater returns the layout root
    // rather than the parent, while a non-null parent still lets the inflater derive the root's
    // layout params. When attachToParent is true, parent must be non-null because it is added to
    // explicitly with addView.
    View root = inflater.inflate(R.layout.activity_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGraphBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a break leaves the labeled block it still holds the ID
    // of the first view that was not found.
    int id;
    missingId: {
      id = R.id.btn_export_to_image;
      ImageButton btnExportToImage = ViewBindings.findChildViewById(rootView, id);
      if (btnExportToImage == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so this view is the root itself,
      // cast directly; a root that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout catLayout = (RelativeLayout) rootView;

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

      id = R.id.currency_unit;
      TextView currencyUnit = ViewBindings.findChildViewById(rootView, id);
      if (currencyUnit == null) {
        break missingId;
      }

      id = R.id.flipper;
      ViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      id = R.id.left_cat_button;
      ImageButton leftCatButton = ViewBindings.findChildViewById(rootView, id);
      if (leftCatButton == null) {
        break missingId;
      }

      id = R.id.month_label;
      TextView monthLabel = ViewBindings.findChildViewById(rootView, id);
      if (monthLabel == null) {
        break missingId;
      }

      id = R.id.right_cat_button;
      ImageButton rightCatButton = ViewBindings.findChildViewById(rootView, id);
      if (rightCatButton == null) {
        break missingId;
      }

      id = R.id.spinners_layout;
      LinearLayout spinnersLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnersLayout == null) {
        break missingId;
      }

      id = R.id.sum_cat_edittext;
      // findChildViewById returns the generic type, so a view of a different class under this ID
      // fails the assignment with ClassCastException instead of reaching the missing-ID error.
      Button sumCatEdittext = ViewBindings.findChildViewById(rootView, id);
      if (sumCatEdittext == null) {
        break missingId;
      }

      id = R.id.summary_cat;
      TextView summaryCat = ViewBindings.findChildViewById(rootView, id);
      if (summaryCat == null) {
        break missingId;
      }

      id = R.id.summary_layout;
      RelativeLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar_without_logo;
      // The toolbar comes from an included layout, so it is found as a plain View and then wrapped
      // by its own binding, whose bind can itself throw for a view missing inside the toolbar.
      View toolBarWithoutLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolBarWithoutLogo == null) {
        break missingId;
      }
      ToolBarWithoutLogoBinding binding_toolBarWithoutLogo = ToolBarWithoutLogoBinding.bind(toolBarWithoutLogo);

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

      id = R.id.wallets_spinner;
      AppCompatSpinner walletsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (walletsSpinner == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is cast again for rootView, which makes
      // rootView and catLayout the same object.
      return new ActivityGraphBinding((RelativeLayout) rootView, btnExportToImage, catLayout,
          categoriesSpinner, coins, currencyUnit, flipper, leftCatButton, monthLabel,
          rightCatButton, spinnersLayout, sumCatEdittext, summaryCat, summaryLayout,
          binding_toolBarWithoutLogo, typesSpinner, units, walletsSpinner);
    }
    // Lookups run in declaration order and stop at the first miss, so only one ID is reported even
    // if several are absent. For example, if month_label is absent but the earlier views exist, id
    // holds R.id.month_label and the name reads in package:id/month_label form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind never yields a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

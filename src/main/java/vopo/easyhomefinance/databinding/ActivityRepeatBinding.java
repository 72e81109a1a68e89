/*
 * Holds final references to the views of the activity_repeat layout: a RecyclerViewEmptySupport
 * with an emptyView TextView, a floating action button, a wallets spinner and the included
 * toolbar. inflate builds R.layout.activity_repeat and forwards the root to bind. bind resolves
 * each child by ID, wraps the toolbar in its own binding, and constructs the object only when
 * nothing is missing.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import vopo.easyhomefinance.R;
import vopo.easyhomefinance.adapters.RecyclerViewEmptySupport;

public final class ActivityRepeatBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton actionButton;

  /**
   * Same CoordinatorLayout as rootView; bind takes it from the root by cast, not by lookup.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView monthLabel;

  @NonNull
  public final RecyclerViewEmptySupport recyclerViewRepeats;

  @NonNull
  public final LinearLayout spinnersLayout;

  /**
   * Binding of the included toolbar, giving typed access to its inner views.
   */
  @NonNull
  public final ToolBarWithoutLogoBinding toolBarWithoutLogo;

  @NonNull
  public final AppCompatSpinner walletsSpinner;

  /**
   * Private, so instances come only from bind after every view passed its null check.
   */
  private ActivityRepeatBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton actionButton, @NonNull CoordinatorLayout contentLayout,
      @NonNull TextView emptyView, @NonNull TextView monthLabel,
      @NonNull RecyclerViewEmptySupport recyclerViewRepeats, @NonNull LinearLayout spinnersLayout,
      @NonNull ToolBarWithoutLogoBinding toolBarWithoutLogo,
      @NonNull AppCompatSpinner walletsSpinner) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.monthLabel = monthLabel;
    this.recyclerViewRepeats = recyclerViewRepeats;
    this.spinnersLayout = spinnersLayout;
    this.toolBarWithoutLogo = toolBarWithoutLogo;
    this.walletsSpinner = walletsSpinner;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, is returned to bind. A supplied
    // parent still shapes the root's layout params, and attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.activity_repeat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRepeatBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the first view that was not found.
    int id;
    missingId: {
      id = R.id.action_button;
      FloatingActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // findChildViewById looks only below the root, so the root is taken directly; a root that is
      // not a CoordinatorLayout throws ClassCastException before any later lookup runs.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.month_label;
      TextView monthLabel = ViewBindings.findChildViewById(rootView, id);
      if (monthLabel == null) {
        break missingId;
      }

      id = R.id.recycler_view_repeats;
      RecyclerViewEmptySupport recyclerViewRepeats = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRepeats == null) {
        break missingId;
      }

      id = R.id.spinners_layout;
      LinearLayout spinnersLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnersLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar_without_logo;
      // Found as a plain View because it is an included layout; ToolBarWithoutLogoBinding.bind
      // then resolves its inner views and may throw for one missing there.
      View toolBarWithoutLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolBarWithoutLogo == null) {
        break missingId;
      }
      ToolBarWithoutLogoBinding binding_toolBarWithoutLogo = ToolBarWithoutLogoBinding.bind(toolBarWithoutLogo);

      id = R.id.wallets_spinner;
      AppCompatSpinner walletsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (walletsSpinner == null) {
        break missingId;
      }

      // rootView and contentLayout end up as the same object.
      return new ActivityRepeatBinding((CoordinatorLayout) rootView, actionButton, contentLayout,
          emptyView, monthLabel, recyclerViewRepeats, spinnersLayout, binding_toolBarWithoutLogo,
          walletsSpinner);
    }
    // Reports only the first missing view in lookup order. For example, with action_button present
    // and empty_view absent, id is R.id.empty_view and the message names id/empty_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

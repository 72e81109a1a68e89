/*
 * Holds references to the views of the activity_account layout: an action button, an empty-state
 * text, a month label, a RecyclerViewEmptySupport list and a nested toolbar binding. inflate
 * builds the layout and hands its root to bind, which checks each required ID in order and throws
 * a NullPointerException naming the first one missing.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import vopo.easyhomefinance.R;
import vopo.easyhomefinance.adapters.RecyclerViewEmptySupport;

public final class ActivityAccountBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton actionButton;

  /**
   * The same object as rootView; the layout's root itself serves as the content layout.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView monthLabel;

  @NonNull
  public final RecyclerViewEmptySupport recyclerViewAccounts;

  @NonNull
  public final ToolBarWithoutLogoBinding toolBarWithoutLogo;

  private ActivityAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton actionButton, @NonNull CoordinatorLayout contentLayout,
      @NonNull TextView emptyView, @NonNull TextView monthLabel,
      @NonNull RecyclerViewEmptySupport recyclerViewAccounts,
      @NonNull ToolBarWithoutLogoBinding toolBarWithoutLogo) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.monthLabel = monthLabel;
    this.recyclerViewAccounts = recyclerViewAccounts;
    this.toolBarWithoutLogo = toolBarWithoutLogo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand when asked, so bind always gets the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it identifies the view that could not be
    // found.
    missingId: {
      id = R.id.action_button;
      FloatingActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup, so it can never be missing; the root must be a
      // CoordinatorLayout or the cast fails.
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

      id = R.id.recycler_view_accounts;
      RecyclerViewEmptySupport recyclerViewAccounts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAccounts == null) {
        break missingId;
      }

      id = R.id.tool_bar_without_logo;
      // Found as a plain View and turned into a nested binding by ToolBarWithoutLogoBinding.bind.
      View toolBarWithoutLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolBarWithoutLogo == null) {
        break missingId;
      }
      ToolBarWithoutLogoBinding binding_toolBarWithoutLogo = ToolBarWithoutLogoBinding.bind(toolBarWithoutLogo);

      // Reached only after all five lookups have succeeded.
      return new ActivityAccountBinding((CoordinatorLayout) rootView, actionButton, contentLayout,
          emptyView, monthLabel, recyclerViewAccounts, binding_toolBarWithoutLogo);
    }
    // Example: with recycler_view_accounts absent, id holds that ID and the exception message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

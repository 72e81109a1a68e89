/*
 * Binds the types screen layout: a floating action button, two text views, a
 * RecyclerViewEmptySupport list and the included toolbar. bind looks up each required child under
 * the root and throws a NullPointerException naming the first id it cannot find. contentLayout is
 * not looked up at all: it is the root itself. inflate builds the layout and then routes through
 * bind.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import vopo.easyhomefinance.R;
import vopo.easyhomefinance.adapters.RecyclerViewEmptySupport;

/**
 * View binding class for activity_types.xml
 */
public final class ActivityTypesBinding implements ViewBinding {
  /**
   * Same object as contentLayout; the constructor receives the one root twice.
   */
  private final CoordinatorLayout rootView;

  public final FloatingActionButton actionButton;

  public final CoordinatorLayout contentLayout;

  public final TextView emptyView;

  public final TextView monthLabel;

  public final RecyclerViewEmptySupport recyclerViewTypes;

  public final ToolBarWithoutLogoBinding toolBarWithoutLogo;

  private ActivityTypesBinding(CoordinatorLayout rootView, FloatingActionButton actionButton,
      CoordinatorLayout contentLayout, TextView emptyView, TextView monthLabel,
      RecyclerViewEmptySupport recyclerViewTypes, ToolBarWithoutLogoBinding toolBarWithoutLogo) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.monthLabel = monthLabel;
    this.recyclerViewTypes = recyclerViewTypes;
    this.toolBarWithoutLogo = toolBarWithoutLogo;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityTypesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityTypesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts; attaching,
    // if asked, follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityTypesBinding bind(View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.action_button;
      FloatingActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root is cast directly, since findChildViewById only searches the root's descendants. A
      // root that is not a CoordinatorLayout fails here with ClassCastException, after the action
      // button lookup but before the others.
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

      id = R.id.recycler_view_types;
      RecyclerViewEmptySupport recyclerViewTypes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTypes == null) {
        break missingId;
      }

      id = R.id.tool_bar_without_logo;
      View toolBarWithoutLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolBarWithoutLogo == null) {
        break missingId;
      }
      // Anything thrown inside the nested toolbar binding passes out of this method.
      ToolBarWithoutLogoBinding binding_toolBarWithoutLogo = ToolBarWithoutLogoBinding.bind(toolBarWithoutLogo);

      return new ActivityTypesBinding((CoordinatorLayout) rootView, actionButton, contentLayout,
          emptyView, monthLabel, recyclerViewTypes, binding_toolBarWithoutLogo);
    }
    // id still holds the value from the failing lookup when control leaves the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the drawer_item layout to typed references: inflate turns the layout resource into a view
 * tree, and bind looks up each required child by ID and passes them all to the private
 * constructor. The fields are fixed once built, and getRoot returns the LinearLayout at the top of
 * the tree, which is also drawerItemLayout.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vopo.easyhomefinance.R;

public final class DrawerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View drawerItemDivider;

  @NonNull
  public final LinearLayout drawerItemLayout;

  @NonNull
  public final ImageView rowIcon;

  @NonNull
  public final TextView rowText;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private DrawerItemBinding(@NonNull LinearLayout rootView, @NonNull View drawerItemDivider,
      @NonNull LinearLayout drawerItemLayout, @NonNull ImageView rowIcon,
      @NonNull TextView rowText) {
    this.rootView = rootView;
    this.drawerItemDivider = drawerItemDivider;
    this.drawerItemLayout = drawerItemLayout;
    this.rowIcon = rowIcon;
    this.rowText = rowText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout parameters;
    // attaching is done separately below, so a null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.drawer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.drawerItemDivider;
      View drawerItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemDivider == null) {
        break missingId;
      }

      // No lookup here: the root view itself is drawerItemLayout, so a root that is not a
      // LinearLayout fails with ClassCastException.
      LinearLayout drawerItemLayout = (LinearLayout) rootView;

      id = R.id.rowIcon;
      ImageView rowIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowIcon == null) {
        break missingId;
      }

      id = R.id.rowText;
      TextView rowText = ViewBindings.findChildViewById(rootView, id);
      if (rowText == null) {
        break missingId;
      }

      return new DrawerItemBinding((LinearLayout) rootView, drawerItemDivider, drawerItemLayout,
          rowIcon, rowText);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, in the
    // form package:id/rowText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

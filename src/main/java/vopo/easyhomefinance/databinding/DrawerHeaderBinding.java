/*
 * Binds the drawer header layout: a LinearLayout root with one required ImageView, navHead. bind
 * finds navHead among the root's descendants or throws a NullPointerException naming its id.
 * inflate builds the layout first and, when asked, adds it to the parent.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vopo.easyhomefinance.R;

/**
 * View binding class for drawer_header.xml
 */
public final class DrawerHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView navHead;

  private DrawerHeaderBinding(LinearLayout rootView, ImageView navHead) {
    this.rootView = rootView;
    this.navHead = navHead;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DrawerHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DrawerHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false and adding manually means the returned view is always the
    // layout's own root, not the parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.drawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DrawerHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.navHead;
      ImageView navHead = ViewBindings.findChildViewById(rootView, id);
      if (navHead == null) {
        break missingId;
      }

      // The cast to LinearLayout follows the lookup, so a wrong root type fails with
      // ClassCastException only after navHead is found.
      return new DrawerHeaderBinding((LinearLayout) rootView, navHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

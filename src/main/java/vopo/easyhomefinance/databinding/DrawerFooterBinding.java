/*
 * Gives typed access to the drawer footer layout: two LinearLayouts, ECL and EHO, two ImageViews
 * and three TextViews. bind looks up all seven ids in a fixed order among the descendants of the
 * RelativeLayout root. It throws a NullPointerException naming the first id it cannot find. Only
 * when all seven are present does it cast the root and construct the binding. inflate builds the
 * layout without attaching it through the inflater, then optionally adds it to parent before
 * binding.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vopo.easyhomefinance.R;

/**
 * View binding class for drawer_footer.xml
 */
public final class DrawerFooterBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LinearLayout ECL;

  public final LinearLayout EHO;

  public final ImageView rowIcon;

  public final ImageView rowIconO;

  public final TextView rowText;

  public final TextView rowTextO;

  public final TextView tryText;

  /**
   * Private; the two LinearLayouts, two ImageViews and three TextViews are positional arguments of
   * matching types, so swapping two in bind's call would compile but bind the wrong views.
   */
  private DrawerFooterBinding(RelativeLayout rootView, LinearLayout ECL, LinearLayout EHO,
      ImageView rowIcon, ImageView rowIconO, TextView rowText, TextView rowTextO,
      TextView tryText) {
    this.rootView = rootView;
    this.ECL = ECL;
    this.EHO = EHO;
    this.rowIcon = rowIcon;
    this.rowIconO = rowIconO;
    this.rowText = rowText;
    this.rowTextO = rowTextO;
    this.tryText = tryText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DrawerFooterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DrawerFooterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's own root, which bind casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.drawer_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DrawerFooterBinding bind(View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The lookup order decides which id is reported when several are missing: with both rowText
    // and tryText absent, the message names rowText because its lookup runs first.
    missingId: {
      id = R.id.ECL;
      LinearLayout ECL = ViewBindings.findChildViewById(rootView, id);
      if (ECL == null) {
        break missingId;
      }

      id = R.id.EHO;
      LinearLayout EHO = ViewBindings.findChildViewById(rootView, id);
      if (EHO == null) {
        break missingId;
      }

      id = R.id.rowIcon;
      ImageView rowIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowIcon == null) {
        break missingId;
      }

      id = R.id.rowIconO;
      ImageView rowIconO = ViewBindings.findChildViewById(rootView, id);
      if (rowIconO == null) {
        break missingId;
      }

      id = R.id.rowText;
      TextView rowText = ViewBindings.findChildViewById(rootView, id);
      if (rowText == null) {
        break missingId;
      }

      id = R.id.rowTextO;
      TextView rowTextO = ViewBindings.findChildViewById(rootView, id);
      if (rowTextO == null) {
        break missingId;
      }

      id = R.id.tryText;
      TextView tryText = ViewBindings.findChildViewById(rootView, id);
      if (tryText == null) {
        break missingId;
      }

      return new DrawerFooterBinding((RelativeLayout) rootView, ECL, EHO, rowIcon, rowIconO,
          rowText, rowTextO, tryText);
    }
    // id holds the value from the lookup that returned null, since each step assigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

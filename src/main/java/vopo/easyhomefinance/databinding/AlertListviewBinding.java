/*
 * Wraps a layout whose root is itself the ListView, so bind does no lookups: it rejects null,
 * casts the root, and stores it as both rootView and listViewFavorite.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;

import vopo.easyhomefinance.R;

/**
 * View binding class for alert_listview.xml
 */
public final class AlertListviewBinding implements ViewBinding {
  private final ListView rootView;

  public final ListView listViewFavorite;

  private AlertListviewBinding(ListView rootView, ListView listViewFavorite) {
    this.rootView = rootView;
    this.listViewFavorite = listViewFavorite;
  }

  @Override
  public ListView getRoot() {
    return rootView;
  }

  public static AlertListviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AlertListviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AlertListviewBinding bind(View rootView) {
    // With no lookup there is no missing-id path, so a null root is rejected here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ListView fails here with ClassCastException.
    ListView listViewFavorite = (ListView) rootView;

    return new AlertListviewBinding((ListView) rootView, listViewFavorite);
  }
}

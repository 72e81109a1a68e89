/*
 * Binds a layout made of a single TextView: bind rejects a null view, then casts it and uses the
 * same object as both the root and text1. inflate builds the layout, attaches it only when asked,
 * and hands the root to bind.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import vopo.easyhomefinance.R;

/**
 * View binding class for autocomplete_item.xml
 */
public final class AutocompleteItemBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView text1;

  private AutocompleteItemBinding(TextView rootView, TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static AutocompleteItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AutocompleteItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.autocomplete_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AutocompleteItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a TextView fails here with ClassCastException rather than a missing-view
    // message.
    TextView text1 = (TextView) rootView;

    return new AutocompleteItemBinding((TextView) rootView, text1);
  }
}

/*
 * Binds the item_spinner_dropdown_lines layout in the same way: its root is a CheckedTextView that
 * doubles as text1, so there are no child lookups and no missing-view error, only a null check and
 * a cast.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import vopo.easyhomefinance.R;

public final class ItemSpinnerDropdownLinesBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text1;

  private ItemSpinnerDropdownLinesBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerDropdownLinesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerDropdownLinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_spinner_dropdown_lines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerDropdownLinesBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, since the @NonNull annotation alone does not stop a null argument
    // at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed in is not a CheckedTextView.
    CheckedTextView text1 = (CheckedTextView) rootView;
    return new ItemSpinnerDropdownLinesBinding((CheckedTextView) rootView, text1);
  }
}

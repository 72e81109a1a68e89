/*
 * Binds a layout whose RelativeLayout root holds one required TextView, tvLabel. bind searches the
 * root's descendants for it. If it is absent, bind throws a NullPointerException whose message
 * names the tvLabel id; otherwise it casts the root and builds the binding. inflate builds the
 * layout first and passes its root to bind.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vopo.easyhomefinance.R;

/**
 * View binding class for custom_marker.xml
 */
public final class CustomMarkerBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView tvLabel;

  private CustomMarkerBinding(RelativeLayout rootView, TextView tvLabel) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CustomMarkerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomMarkerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomMarkerBinding bind(View rootView) {
    int id;
    // With a single lookup the labeled block only routes a null result to the shared error path;
    // the break skips the return.
    missingId: {
      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root is cast only after the lookup, so a wrong root type shows as ClassCastException,
      // not as the missing-view message.
      return new CustomMarkerBinding((RelativeLayout) rootView, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

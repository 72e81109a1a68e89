/*
 * Wraps the tool_bar_without_logo layout, a Toolbar with no bound children, so the binding holds
 * only its root. inflate creates the root, and bind only checks it for null and casts it.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import vopo.easyhomefinance.R;

public final class ToolBarWithoutLogoBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    private ToolBarWithoutLogoBinding(@NonNull Toolbar rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolBarWithoutLogoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolBarWithoutLogoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the Toolbar itself for bind. With attachToParent true, parent
        // must be non-null.
        View root = inflater.inflate(R.layout.tool_bar_without_logo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolBarWithoutLogoBinding bind(@NonNull View rootView) {
        // With no child lookups there is no id to report, so a null root gets its own
        // NullPointerException carrying the parameter name instead of a resource name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a Toolbar fails here with ClassCastException.
        return new ToolBarWithoutLogoBinding((Toolbar) rootView);
    }
}

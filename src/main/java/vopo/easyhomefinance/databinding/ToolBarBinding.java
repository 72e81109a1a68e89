/*
 * Binds the tool_bar layout, an AppCompat Toolbar root with one required ImageView, toolLogo.
 * inflate builds the root and passes it to bind, which finds toolLogo by id. If toolLogo is
 * absent, bind throws a NullPointerException carrying the id's resource name.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vopo.easyhomefinance.R;

public final class ToolBarBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final ImageView toolLogo;

    private ToolBarBinding(@NonNull Toolbar rootView, @NonNull ImageView toolLogo) {
        this.rootView = rootView;
        this.toolLogo = toolLogo;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, since addView is called on it.
     */
    @NonNull
    public static ToolBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false means the returned view is the Toolbar itself, which bind casts. A
        // non-null parent only provides layout params.
        View root = inflater.inflate(R.layout.tool_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolBarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tool_logo;
            ImageView toolLogo = ViewBindings.findChildViewById(rootView, id);
            if (toolLogo == null) {
                break missingId;
            }

            // The cast comes after the lookup, so a missing tool_logo is reported before a wrong
            // root type would be.
            return new ToolBarBinding((Toolbar) rootView, toolLogo);
        }
        // Turns the int id into its package:type/entry resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

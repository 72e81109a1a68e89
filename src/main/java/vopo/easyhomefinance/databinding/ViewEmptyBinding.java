/*
 * Binds the view_empty layout, a RelativeLayout root holding one required TextView, empty. inflate
 * creates the root, and bind finds empty by id. bind builds the binding only if that view exists
 * and otherwise throws a NullPointerException with the id's resource name.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vopo.easyhomefinance.R;

public final class ViewEmptyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView empty;

    private ViewEmptyBinding(@NonNull RelativeLayout rootView, @NonNull TextView empty) {
        this.rootView = rootView;
        this.empty = empty;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the RelativeLayout root rather than parent. With
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.view_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewEmptyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.empty;
            // The search covers only views below the root, so the root itself is never matched. A
            // layout whose root carried this id would still fail the lookup.
            TextView empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }

            // The cast to RelativeLayout comes after the lookup, so a missing empty view is
            // reported before a wrong root type.
            return new ViewEmptyBinding((RelativeLayout) rootView, empty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

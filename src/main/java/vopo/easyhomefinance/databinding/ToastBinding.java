/*
 * Binds the toast layout, whose LinearLayout root is exposed both through getRoot and as
 * customToastLayout, together with its textToShow TextView. The inflate overloads pass the new
 * root to bind. bind needs only one child lookup and throws a NullPointerException naming
 * textToShow if that view is absent.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vopo.easyhomefinance.R;

public final class ToastBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the same object as rootView: bind assigns the cast root here instead of searching
     * for a child.
     */
    @NonNull
    public final LinearLayout customToastLayout;

    @NonNull
    public final TextView textToShow;

    private ToastBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout customToastLayout,
            @NonNull TextView textToShow) {
        this.rootView = rootView;
        this.customToastLayout = customToastLayout;
        this.textToShow = textToShow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes inflate return the LinearLayout root itself, which bind casts.
        // A non-null parent only supplies layout params.
        View root = inflater.inflate(R.layout.toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToastBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root stands for this view, so it is cast rather than looked up. A root that is
            // not a LinearLayout throws ClassCastException here, before textToShow is searched.
            LinearLayout customToastLayout = (LinearLayout) rootView;

            id = R.id.textToShow;
            TextView textToShow = ViewBindings.findChildViewById(rootView, id);
            if (textToShow == null) {
                break missingId;
            }

            return new ToastBinding((LinearLayout) rootView, customToastLayout, textToShow);
        }
        // textToShow is the only possible missing view, so the resolved name is always that id's.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

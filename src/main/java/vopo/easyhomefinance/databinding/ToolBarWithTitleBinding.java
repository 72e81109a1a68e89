/*
 * Binds the tool_bar_with_title layout: a Toolbar root with two TextViews and the RelativeLayout
 * toolbarTitleLayout. The binding comes either from inflate, which hands the new root to bind, or
 * from a direct bind call on an existing root. bind looks up allWalletsIndication, toolbarTitle
 * and toolbarTitleLayout in that order and builds the binding only when all three exist. The first
 * absent one is named in a thrown NullPointerException.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vopo.easyhomefinance.R;

public final class ToolBarWithTitleBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final TextView allWalletsIndication;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final RelativeLayout toolbarTitleLayout;

    /**
     * allWalletsIndication and toolbarTitle are both TextViews, so bind's call must keep this
     * order. Swapping them would compile and bind each field to the other view.
     */
    private ToolBarWithTitleBinding(@NonNull Toolbar rootView,
            @NonNull TextView allWalletsIndication, @NonNull TextView toolbarTitle,
            @NonNull RelativeLayout toolbarTitleLayout) {
        this.rootView = rootView;
        this.allWalletsIndication = allWalletsIndication;
        this.toolbarTitle = toolbarTitle;
        this.toolbarTitleLayout = toolbarTitleLayout;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolBarWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolBarWithTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the Toolbar root rather than parent. When
        // attachToParent is true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.tool_bar_with_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolBarWithTitleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checked first, so if both text views were absent the exception would name
            // all_wallets_indication, not toolbar_title.
            id = R.id.all_wallets_indication;
            TextView allWalletsIndication = ViewBindings.findChildViewById(rootView, id);
            if (allWalletsIndication == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.toolbar_title_layout;
            RelativeLayout toolbarTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitleLayout == null) {
                break missingId;
            }

            // Reached only with all three children found. The Toolbar cast happens here, after the
            // lookups.
            return new ToolBarWithTitleBinding((Toolbar) rootView, allWalletsIndication,
                    toolbarTitle, toolbarTitleLayout);
        }
        // Converts the id left by the last failed lookup into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

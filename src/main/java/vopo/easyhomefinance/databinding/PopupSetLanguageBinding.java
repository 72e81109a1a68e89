/*
 * Binds the views of the popup_set_language layout to typed final fields: a ScrollView root, a
 * title TextView, a back-arrow ImageView and twenty-seven Buttons. Callers use either inflate
 * overload, both of which end in bind, or call bind on a root they inflated elsewhere. bind finds
 * each required child by id in a fixed order and calls the private constructor only after all of
 * them are found, so any binding it returns has every field filled. If a child is absent, no
 * object is built and a NullPointerException names the first id that was not found.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vopo.easyhomefinance.R;

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the same
 * view objects for as long as it lives.
 */
public final class PopupSetLanguageBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot. bind casts the root to ScrollView only after all
     * child lookups succeed, so a root of another class fails with ClassCastException at that
     * point.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Looked up first in bind, so if several ids are absent, this one is the id reported.
     */
    @NonNull
    public final TextView addRecordTitle;

    /**
     * Looked up second. PopupTypeBinding also binds the back_arrow id, but each lookup stays
     * within its own inflated root.
     */
    @NonNull
    public final ImageView backArrow;

    /**
     * language01 through language27 are each bound to the id of the same name and looked up in
     * numeric order after the title and the arrow. Adding or removing a button means changing the
     * field, the constructor parameter, the lookup and the constructor call together.
     */
    @NonNull
    public final Button language01;

    @NonNull
    public final Button language02;

    @NonNull
    public final Button language03;

    @NonNull
    public final Button language04;

    @NonNull
    public final Button language05;

    @NonNull
    public final Button language06;

    @NonNull
    public final Button language07;

    @NonNull
    public final Button language08;

    @NonNull
    public final Button language09;

    @NonNull
    public final Button language10;

    @NonNull
    public final Button language11;

    @NonNull
    public final Button language12;

    @NonNull
    public final Button language13;

    @NonNull
    public final Button language14;

    @NonNull
    public final Button language15;

    @NonNull
    public final Button language16;

    @NonNull
    public final Button language17;

    @NonNull
    public final Button language18;

    @NonNull
    public final Button language19;

    @NonNull
    public final Button language20;

    @NonNull
    public final Button language21;

    @NonNull
    public final Button language22;

    @NonNull
    public final Button language23;

    @NonNull
    public final Button language24;

    @NonNull
    public final Button language25;

    @NonNull
    public final Button language26;

    @NonNull
    public final Button language27;

    /**
     * Private, so instances come only from bind, which has already checked each child for null. It
     * only stores the references it receives. bind's call must follow this parameter order
     * exactly: the twenty-seven Buttons share one type, so swapped arguments would still compile
     * but bind the wrong buttons.
     */
    private PopupSetLanguageBinding(@NonNull ScrollView rootView, @NonNull TextView addRecordTitle,
            @NonNull ImageView backArrow, @NonNull Button language01, @NonNull Button language02,
            @NonNull Button language03, @NonNull Button language04, @NonNull Button language05,
            @NonNull Button language06, @NonNull Button language07, @NonNull Button language08,
            @NonNull Button language09, @NonNull Button language10, @NonNull Button language11,
            @NonNull Button language12, @NonNull Button language13, @NonNull Button language14,
            @NonNull Button language15, @NonNull Button language16, @NonNull Button language17,
            @NonNull Button language18, @NonNull Button language19, @NonNull Button language20,
            @NonNull Button language21, @NonNull Button language22, @NonNull Button language23,
            @NonNull Button language24, @NonNull Button language25, @NonNull Button language26,
            @NonNull Button language27) {
        this.rootView = rootView;
        this.addRecordTitle = addRecordTitle;
        this.backArrow = backArrow;
        this.language01 = language01;
        this.language02 = language02;
        this.language03 = language03;
        this.language04 = language04;
        this.language05 = language05;
        this.language06 = language06;
        this.language07 = language07;
        this.language08 = language08;
        this.language09 = language09;
        this.language10 = language10;
        this.language11 = language11;
        this.language12 = language12;
        this.language13 = language13;
        this.language14 = language14;
        this.language15 = language15;
        this.language16 = language16;
        this.language17 = language17;
        this.language18 = language18;
        this.language19 = language19;
        this.language20 = language20;
        this.language21 = language21;
        this.language22 = language22;
        this.language23 = language23;
        this.language24 = language24;
        this.language25 = language25;
        this.language26 = language26;
        this.language27 = language27;
    }

    /**
     * Returns the same ScrollView that was passed to bind. This is the view to hand to whatever
     * displays the popup, because every bound field is one of its descendants.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and attachToParent false. The root therefore gets no layout params
     * from a parent and stays detached until the caller adds it somewhere.
     */
    @NonNull
    public static PopupSetLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is then called on it.
     */
    @NonNull
    public static PopupSetLanguageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params suited to
        // parent's type without attaching the view. Because attachToRoot is false, inflate returns
        // the layout's own root rather than parent, which is what bind needs. Attaching is left to
        // the next step and happens only when requested.
        View root = inflater.inflate(R.layout.popup_set_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view already inflated from this layout. rootView must itself be the ScrollView,
     * and the children are searched for among its descendants through
     * ViewBindings.findChildViewById.
     */
    @NonNull
    public static PopupSetLanguageBinding bind(@NonNull View rootView) {
        // Set before each lookup, so when a lookup returns null and control leaves the block, id
        // still holds the failing id for the error message below.
        int id;
        // Every null result breaks out of this labeled block to the single throw after it. Only a
        // run that passes all 29 checks reaches the return inside.
        missingId: {
            id = R.id.add_record_title;
            TextView addRecordTitle = ViewBindings.findChildViewById(rootView, id);
            // Only an absent view is caught here. If a view has the id but the wrong class, the
            // generic lookup's cast fails with ClassCastException on the assignment above instead.
            if (addRecordTitle == null) {
                break missingId;
            }

            id = R.id.back_arrow;
            ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
            if (backArrow == null) {
                break missingId;
            }

            id = R.id.language01;
            Button language01 = ViewBindings.findChildViewById(rootView, id);
            if (language01 == null) {
                break missingId;
            }

            id = R.id.language02;
            Button language02 = ViewBindings.findChildViewById(rootView, id);
            if (language02 == null) {
                break missingId;
            }

            id = R.id.language03;
            Button language03 = ViewBindings.findChildViewById(rootView, id);
            if (language03 == null) {
                break missingId;
            }

            id = R.id.language04;
            Button language04 = ViewBindings.findChildViewById(rootView, id);
            if (language04 == null) {
                break missingId;
            }

            id = R.id.language05;
            Button language05 = ViewBindings.findChildViewById(rootView, id);
            if (language05 == null) {
                break missingId;
            }

            id = R.id.language06;
            Button language06 = ViewBindings.findChildViewById(rootView, id);
            if (language06 == null) {
                break missingId;
            }

            id = R.id.language07;
            Button language07 = ViewBindings.findChildViewById(rootView, id);
            if (language07 == null) {
                break missingId;
            }

            id = R.id.language08;
            Button language08 = ViewBindings.findChildViewById(rootView, id);
            if (language08 == null) {
                break missingId;
            }

            id = R.id.language09;
            Button language09 = ViewBindings.findChildViewById(rootView, id);
            if (language09 == null) {
                break missingId;
            }

            id = R.id.language10;
            Button language10 = ViewBindings.findChildViewById(rootView, id);
            if (language10 == null) {
                break missingId;
            }

            id = R.id.language11;
            Button language11 = ViewBindings.findChildViewById(rootView, id);
            if (language11 == null) {
                break missingId;
            }

            id = R.id.language12;
            Button language12 = ViewBindings.findChildViewById(rootView, id);
            if (language12 == null) {
                break missingId;
            }

            id = R.id.language13;
            Button language13 = ViewBindings.findChildViewById(rootView, id);
            if (language13 == null) {
                break missingId;
            }

            id = R.id.language14;
            Button language14 = ViewBindings.findChildViewById(rootView, id);
            if (language14 == null) {
                break missingId;
            }

            id = R.id.language15;
            Button language15 = ViewBindings.findChildViewById(rootView, id);
            if (language15 == null) {
                break missingId;
            }

            id = R.id.language16;
            Button language16 = ViewBindings.findChildViewById(rootView, id);
            if (language16 == null) {
                break missingId;
            }

            id = R.id.language17;
            Button language17 = ViewBindings.findChildViewById(rootView, id);
            if (language17 == null) {
                break missingId;
            }

            id = R.id.language18;
            Button language18 = ViewBindings.findChildViewById(rootView, id);
            if (language18 == null) {
                break missingId;
            }

            id = R.id.language19;
            Button language19 = ViewBindings.findChildViewById(rootView, id);
            if (language19 == null) {
                break missingId;
            }

            id = R.id.language20;
            Button language20 = ViewBindings.findChildViewById(rootView, id);
            if (language20 == null) {
                break missingId;
            }

            id = R.id.language21;
            Button language21 = ViewBindings.findChildViewById(rootView, id);
            if (language21 == null) {
                break missingId;
            }

            id = R.id.language22;
            Button language22 = ViewBindings.findChildViewById(rootView, id);
            if (language22 == null) {
                break missingId;
            }

            id = R.id.language23;
            Button language23 = ViewBindings.findChildViewById(rootView, id);
            if (language23 == null) {
                break missingId;
            }

            id = R.id.language24;
            Button language24 = ViewBindings.findChildViewById(rootView, id);
            if (language24 == null) {
                break missingId;
            }

            id = R.id.language25;
            Button language25 = ViewBindings.findChildViewById(rootView, id);
            if (language25 == null) {
                break missingId;
            }

            id = R.id.language26;
            Button language26 = ViewBindings.findChildViewById(rootView, id);
            if (language26 == null) {
                break missingId;
            }

            id = R.id.language27;
            Button language27 = ViewBindings.findChildViewById(rootView, id);
            if (language27 == null) {
                break missingId;
            }

            // Reached only when all 29 views were found. The root is cast here, and the arguments
            // must stay in the constructor's order.
            return new PopupSetLanguageBinding((ScrollView) rootView, addRecordTitle, backArrow,
                    language01, language02, language03, language04, language05, language06, language07,
                    language08, language09, language10, language11, language12, language13, language14,
                    language15, language16, language17, language18, language19, language20, language21,
                    language22, language23, language24, language25, language26, language27);
        }
        // Converts the failing int id into its full resource name in package:type/entry form. For
        // example, a missing language05 gives a name ending in id/language05, so the message names
        // the view rather than showing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if only language05 and language09 were absent, the lookups stop at
        // language05, so only that id appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

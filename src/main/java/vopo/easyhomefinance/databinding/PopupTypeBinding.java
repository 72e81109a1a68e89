/*
 * Binds the popup_type layout's ScrollView root and its seventeen required children to final
 * fields: Buttons, EditTexts, ImageButtons, CheckBoxes, a SwitchCompat, two LinearLayouts,
 * ImageViews and a TextView. Both inflate overloads create the root and hand it to bind, which can
 * also be called directly on a root inflated elsewhere. bind looks up the children in alphabetical
 * order of their ids and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first id that was not found.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vopo.easyhomefinance.R;

/**
 * All fields are final and assigned once by the private constructor, which only bind calls after
 * its null checks.
 */
public final class PopupTypeBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView backArrow;

    @NonNull
    public final Button btnAdd;

    @NonNull
    public final Button btnCleanType;

    @NonNull
    public final Button btnDelete;

    @NonNull
    public final Button btnDeleteWithRecords;

    @NonNull
    public final Button btnUpdate;

    /**
     * Despite its name this is a LinearLayout, bound as a container, so Button methods are not
     * available on it.
     */
    @NonNull
    public final LinearLayout buttons;

    /**
     * bind's lookups reach views at any depth below the root, so views nested inside a container
     * like this one are still bound.
     */
    @NonNull
    public final LinearLayout idTypeLayout;

    @NonNull
    public final ImageView infoId;

    /**
     * Typed as AppCompat's SwitchCompat, so the layout must declare that class or a subclass for
     * this id. Otherwise the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final SwitchCompat switchButtonHide;

    @NonNull
    public final ImageButton typeBgColor;

    @NonNull
    public final CheckBox typeBgLabel;

    @NonNull
    public final EditText typeId;

    @NonNull
    public final EditText typeName;

    @NonNull
    public final ImageButton typeTextColor;

    @NonNull
    public final CheckBox typeTextLabel;

    @NonNull
    public final TextView typeTitle;

    /**
     * Several parameters share a type: five Buttons, two ImageViews, two LinearLayouts, two
     * ImageButtons, two CheckBoxes and two EditTexts. bind's call must keep this exact order,
     * because a swap compiles but binds the wrong view.
     */
    private PopupTypeBinding(@NonNull ScrollView rootView, @NonNull ImageView backArrow,
            @NonNull Button btnAdd, @NonNull Button btnCleanType, @NonNull Button btnDelete,
            @NonNull Button btnDeleteWithRecords, @NonNull Button btnUpdate,
            @NonNull LinearLayout buttons, @NonNull LinearLayout idTypeLayout,
            @NonNull ImageView infoId, @NonNull SwitchCompat switchButtonHide,
            @NonNull ImageButton typeBgColor, @NonNull CheckBox typeBgLabel, @NonNull EditText typeId,
            @NonNull EditText typeName, @NonNull ImageButton typeTextColor, @NonNull CheckBox typeTextLabel,
            @NonNull TextView typeTitle) {
        this.rootView = rootView;
        this.backArrow = backArrow;
        this.btnAdd = btnAdd;
        this.btnCleanType = btnCleanType;
        this.btnDelete = btnDelete;
        this.btnDeleteWithRecords = btnDeleteWithRecords;
        this.btnUpdate = btnUpdate;
        this.buttons = buttons;
        this.idTypeLayout = idTypeLayout;
        this.infoId = infoId;
        this.switchButtonHide = switchButtonHide;
        this.typeBgColor = typeBgColor;
        this.typeBgLabel = typeBgLabel;
        this.typeId = typeId;
        this.typeName = typeName;
        this.typeTextColor = typeTextColor;
        this.typeTextLabel = typeTextLabel;
        this.typeTitle = typeTitle;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Leaves the root detached and without parent-derived layout params.
     */
    @NonNull
    public static PopupTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, since addView is called on it.
     */
    @NonNull
    public static PopupTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root itself rather than parent, which
        // bind expects. The parent, when given, still supplies matching layout params.
        View root = inflater.inflate(R.layout.popup_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the ScrollView root of this layout. Children are found among its
     * descendants, and the root itself is not matched against any id.
     */
    @NonNull
    public static PopupTypeBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so after a break it names the view that was not
        // found.
        int id;
        // A null lookup leaves this block for the shared throw below. Passing all 17 checks
        // reaches the return.
        missingId: {
            id = R.id.back_arrow;
            ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
            if (backArrow == null) {
                break missingId;
            }

            id = R.id.btn_add;
            Button btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.btn_clean_type;
            Button btnCleanType = ViewBindings.findChildViewById(rootView, id);
            if (btnCleanType == null) {
                break missingId;
            }

            id = R.id.btn_delete;
            Button btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btn_delete_with_records;
            Button btnDeleteWithRecords = ViewBindings.findChildViewById(rootView, id);
            if (btnDeleteWithRecords == null) {
                break missingId;
            }

            id = R.id.btn_update;
            Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
            if (btnUpdate == null) {
                break missingId;
            }

            id = R.id.buttons;
            LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
            if (buttons == null) {
                break missingId;
            }

            id = R.id.id_type_layout;
            LinearLayout idTypeLayout = ViewBindings.findChildViewById(rootView, id);
            if (idTypeLayout == null) {
                break missingId;
            }

            id = R.id.info_id;
            ImageView infoId = ViewBindings.findChildViewById(rootView, id);
            if (infoId == null) {
                break missingId;
            }

            id = R.id.switch_button_hide;
            SwitchCompat switchButtonHide = ViewBindings.findChildViewById(rootView, id);
            if (switchButtonHide == null) {
                break missingId;
            }

            id = R.id.type_bg_color;
            ImageButton typeBgColor = ViewBindings.findChildViewById(rootView, id);
            if (typeBgColor == null) {
                break missingId;
            }

            id = R.id.type_bg_label;
            CheckBox typeBgLabel = ViewBindings.findChildViewById(rootView, id);
            if (typeBgLabel == null) {
                break missingId;
            }

            id = R.id.type_id;
            EditText typeId = ViewBindings.findChildViewById(rootView, id);
            if (typeId == null) {
                break missingId;
            }

            id = R.id.type_name;
            EditText typeName = ViewBindings.findChildViewById(rootView, id);
            if (typeName == null) {
                break missingId;
            }

            id = R.id.type_text_color;
            ImageButton typeTextColor = ViewBindings.findChildViewById(rootView, id);
            if (typeTextColor == null) {
                break missingId;
            }

            id = R.id.type_text_label;
            CheckBox typeTextLabel = ViewBindings.findChildViewById(rootView, id);
            if (typeTextLabel == null) {
                break missingId;
            }

            id = R.id.type_title;
            TextView typeTitle = ViewBindings.findChildViewById(rootView, id);
            if (typeTitle == null) {
                break missingId;
            }

            // The ScrollView cast happens only after every lookup succeeds.
            return new PopupTypeBinding((ScrollView) rootView, backArrow, btnAdd, btnCleanType,
                    btnDelete, btnDeleteWithRecords, btnUpdate, buttons, idTypeLayout, infoId,
                    switchButtonHide, typeBgColor, typeBgLabel, typeId, typeName, typeTextColor,
                    typeTextLabel, typeTitle);
        }
        // Resolves the failing id to its package:type/entry name for a readable message. For
        // example, a missing btn_update is reported even when later ids such as type_title are
        // also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

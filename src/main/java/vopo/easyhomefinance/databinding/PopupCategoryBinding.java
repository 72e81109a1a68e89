/*
 * Wraps the views of the popup_category layout in one object, so callers reach each child through
 * a typed final field instead of repeated id lookups. Callers get an instance from inflate, which
 * builds the layout and passes its root to bind, or by calling bind directly on a root view they
 * already hold. bind finds every required child under the root and stops at the first one that is
 * absent, throwing with its resource name; otherwise it hands all views to the private
 * constructor. The instance keeps no other state, so it stays valid for as long as the inflated
 * views do.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vopo.easyhomefinance.R;

/**
 * Holds one reference per required child plus the root; every reference is final and assigned
 * once, so the set of views cannot change after construction.
 */
public final class PopupCategoryBinding implements ViewBinding {
  /**
   * Root of the inflated tree; kept private and exposed only through getRoot, which narrows the
   * ViewBinding return type to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field below is non-null because bind reaches the constructor only after every
   * lookup has returned a view.
   */
  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnCleanCategory;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnDeleteWithRecords;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final ImageButton categoryBgColor;

  @NonNull
  public final CheckBox categoryBgLabel;

  @NonNull
  public final EditText categoryId;

  @NonNull
  public final ImageButton categoryImage;

  @NonNull
  public final EditText categoryMeter;

  @NonNull
  public final ImageButton categoryTextColor;

  @NonNull
  public final CheckBox categoryTextLabel;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final LinearLayout idCategoryLayout;

  @NonNull
  public final RadioButton income;

  @NonNull
  public final ImageView infoId;

  @NonNull
  public final RadioButton outcome;

  @NonNull
  public final RadioGroup radioFinance;

  @NonNull
  public final SwitchCompat switchButtonHide;

  /**
   * Private so that bind is the only way to build an instance; it just stores each argument in the
   * field of the same name.
   */
  private PopupCategoryBinding(@NonNull ScrollView rootView, @NonNull ImageView backArrow,
      @NonNull Button btnAdd, @NonNull Button btnCleanCategory, @NonNull Button btnDelete,
      @NonNull Button btnDeleteWithRecords, @NonNull Button btnUpdate,
      @NonNull LinearLayout buttons, @NonNull ImageButton categoryBgColor,
      @NonNull CheckBox categoryBgLabel, @NonNull EditText categoryId,
      @NonNull ImageButton categoryImage, @NonNull EditText categoryMeter,
      @NonNull ImageButton categoryTextColor, @NonNull CheckBox categoryTextLabel,
      @NonNull TextView categoryTitle, @NonNull LinearLayout idCategoryLayout,
      @NonNull RadioButton income, @NonNull ImageView infoId, @NonNull RadioButton outcome,
      @NonNull RadioGroup radioFinance, @NonNull SwitchCompat switchButtonHide) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.btnAdd = btnAdd;
    this.btnCleanCategory = btnCleanCategory;
    this.btnDelete = btnDelete;
    this.btnDeleteWithRecords = btnDeleteWithRecords;
    this.btnUpdate = btnUpdate;
    this.buttons = buttons;
    this.categoryBgColor = categoryBgColor;
    this.categoryBgLabel = categoryBgLabel;
    this.categoryId = categoryId;
    this.categoryImage = categoryImage;
    this.categoryMeter = categoryMeter;
    this.categoryTextColor = categoryTextColor;
    this.categoryTextLabel = categoryTextLabel;
    this.categoryTitle = categoryTitle;
    this.idCategoryLayout = idCategoryLayout;
    this.income = income;
    this.infoId = infoId;
    this.outcome = outcome;
    this.radioFinance = radioFinance;
    this.switchButtonHide = switchButtonHide;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the root gets no layout params from a container and
   * nothing is attached.
   */
  @NonNull
  public static PopupCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment so inflate returns the popup's own root rather than the
    // parent; the parent, when given, still supplies layout params for that root.
    View root = inflater.inflate(R.layout.popup_category, parent, false);
    // Attaching happens here by hand instead, after inflation, so the binding still receives the
    // layout root and not the container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds to an existing tree; rootView must be a ScrollView, since the cast before the
   * constructor throws ClassCastException otherwise.
   */
  @NonNull
  public static PopupCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup, so at the break it names exactly the view that
      // failed. Lookups run in alphabetical order of the id names, so when several views are
      // absent only the alphabetically first is reported.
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

      id = R.id.btn_clean_category;
      Button btnCleanCategory = ViewBindings.findChildViewById(rootView, id);
      if (btnCleanCategory == null) {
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

      id = R.id.category_bg_color;
      ImageButton categoryBgColor = ViewBindings.findChildViewById(rootView, id);
      if (categoryBgColor == null) {
        break missingId;
      }

      id = R.id.category_bg_label;
      CheckBox categoryBgLabel = ViewBindings.findChildViewById(rootView, id);
      if (categoryBgLabel == null) {
        break missingId;
      }

      id = R.id.category_id;
      EditText categoryId = ViewBindings.findChildViewById(rootView, id);
      if (categoryId == null) {
        break missingId;
      }

      id = R.id.category_image;
      ImageButton categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.category_meter;
      EditText categoryMeter = ViewBindings.findChildViewById(rootView, id);
      if (categoryMeter == null) {
        break missingId;
      }

      id = R.id.category_text_color;
      ImageButton categoryTextColor = ViewBindings.findChildViewById(rootView, id);
      if (categoryTextColor == null) {
        break missingId;
      }

      id = R.id.category_text_label;
      CheckBox categoryTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (categoryTextLabel == null) {
        break missingId;
      }

      id = R.id.category_title;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.id_category_layout;
      LinearLayout idCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (idCategoryLayout == null) {
        break missingId;
      }

      id = R.id.income;
      RadioButton income = ViewBindings.findChildViewById(rootView, id);
      if (income == null) {
        break missingId;
      }

      id = R.id.info_id;
      ImageView infoId = ViewBindings.findChildViewById(rootView, id);
      if (infoId == null) {
        break missingId;
      }

      id = R.id.outcome;
      RadioButton outcome = ViewBindings.findChildViewById(rootView, id);
      if (outcome == null) {
        break missingId;
      }

      id = R.id.radioFinance;
      RadioGroup radioFinance = ViewBindings.findChildViewById(rootView, id);
      if (radioFinance == null) {
        break missingId;
      }

      id = R.id.switch_button_hide;
      SwitchCompat switchButtonHide = ViewBindings.findChildViewById(rootView, id);
      if (switchButtonHide == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the views are passed in the
      // constructor's parameter order, which matches the field order.
      return new PopupCategoryBinding((ScrollView) rootView, backArrow, btnAdd, btnCleanCategory,
          btnDelete, btnDeleteWithRecords, btnUpdate, buttons, categoryBgColor, categoryBgLabel,
          categoryId, categoryImage, categoryMeter, categoryTextColor, categoryTextLabel,
          categoryTitle, idCategoryLayout, income, infoId, outcome, radioFinance,
          switchButtonHide);
    }
    // Turns the numeric id into its full resource name of the form package:id/entry for the
    // message. For example, if back_arrow, btn_add and btn_clean_category are found but btn_delete
    // is not, id holds R.id.btn_delete here and the message ends in id/btn_delete.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as NullPointerException rather than returning null, so a caller never
    // receives a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

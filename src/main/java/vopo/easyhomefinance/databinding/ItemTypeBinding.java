/*
 * Binds the item_type layout: a RelativeLayout root with five required children found by id in
 * bind. The inflate methods build the view and hand it to bind, which either returns a binding
 * with every field set or throws, naming the first child it could not find.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vopo.easyhomefinance.R;

public final class ItemTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemTypeHandle;

  @NonNull
  public final LinearLayout paymentTypeLayout;

  @NonNull
  public final TextView typeId;

  @NonNull
  public final TextView typeName;

  @NonNull
  public final LinearLayout wholePaymentTypeLayout;

  /**
   * Private constructor; bind calls it only after all five lookups have returned non-null views.
   */
  private ItemTypeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemTypeHandle,
      @NonNull LinearLayout paymentTypeLayout, @NonNull TextView typeId, @NonNull TextView typeName,
      @NonNull LinearLayout wholePaymentTypeLayout) {
    this.rootView = rootView;
    this.itemTypeHandle = itemTypeHandle;
    this.paymentTypeLayout = paymentTypeLayout;
    this.typeId = typeId;
    this.typeName = typeName;
    this.wholePaymentTypeLayout = wholePaymentTypeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes parent for layout params but never attaches through the inflater, because attaching
    // there would make it return parent instead of the new root.
    View root = inflater.inflate(R.layout.item_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in the order item_type_handle, payment_type_layout, type_id, type_name,
   * whole_payment_type_layout; id is set before each lookup, so a break leaves it naming the view
   * that was missing.
   */
  @NonNull
  public static ItemTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.item_type_handle;
      ImageView itemTypeHandle = ViewBindings.findChildViewById(rootView, id);
      if (itemTypeHandle == null) {
        break missingId;
      }

      id = R.id.payment_type_layout;
      LinearLayout paymentTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeLayout == null) {
        break missingId;
      }

      id = R.id.type_id;
      TextView typeId = ViewBindings.findChildViewById(rootView, id);
      if (typeId == null) {
        break missingId;
      }

      id = R.id.type_name;
      TextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      id = R.id.whole_payment_type_layout;
      LinearLayout wholePaymentTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (wholePaymentTypeLayout == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new ItemTypeBinding((RelativeLayout) rootView, itemTypeHandle, paymentTypeLayout,
          typeId, typeName, wholePaymentTypeLayout);
    }
    // Example: with item_type_handle and payment_type_layout present but type_id absent, the
    // message names type_id by its full resource name, even if type_name is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

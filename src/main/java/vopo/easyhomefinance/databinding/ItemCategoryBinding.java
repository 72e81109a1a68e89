/*
 * Binds the item_category layout, a RelativeLayout root with the category name, ID text, image,
 * in-out image and handle image, to typed fields. inflate builds the view tree and hands its root
 * to bind, which checks five children by ID, reuses the root itself as categoryItemLayout, and
 * throws for the first child it cannot find.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vopo.easyhomefinance.R;

public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView categoryId;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final ImageView categoryInOut;

  /**
   * Same object as rootView; bind assigns the root here instead of searching for it.
   */
  @NonNull
  public final RelativeLayout categoryItemLayout;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ImageView itemCategoryHandle;

  private ItemCategoryBinding(@NonNull RelativeLayout rootView, @NonNull TextView categoryId,
      @NonNull ImageView categoryImage, @NonNull ImageView categoryInOut,
      @NonNull RelativeLayout categoryItemLayout, @NonNull TextView categoryName,
      @NonNull ImageView itemCategoryHandle) {
    this.rootView = rootView;
    this.categoryId = categoryId;
    this.categoryImage = categoryImage;
    this.categoryInOut = categoryInOut;
    this.categoryItemLayout = categoryItemLayout;
    this.categoryName = categoryName;
    this.itemCategoryHandle = itemCategoryHandle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so addView below controls attachment; when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // id is updated before each lookup so that a break lands on the error path naming the view
    // that was absent; only the first missing view is reported.
    missingId: {
      id = R.id.category_id;
      TextView categoryId = ViewBindings.findChildViewById(rootView, id);
      if (categoryId == null) {
        break missingId;
      }

      id = R.id.category_image;
      ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.category_in_out;
      ImageView categoryInOut = ViewBindings.findChildViewById(rootView, id);
      if (categoryInOut == null) {
        break missingId;
      }

      // The root is cast rather than searched, so no null check is needed; a root that is not a
      // RelativeLayout throws ClassCastException.
      RelativeLayout categoryItemLayout = (RelativeLayout) rootView;

      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.item_category_handle;
      ImageView itemCategoryHandle = ViewBindings.findChildViewById(rootView, id);
      if (itemCategoryHandle == null) {
        break missingId;
      }

      return new ItemCategoryBinding((RelativeLayout) rootView, categoryId, categoryImage,
          categoryInOut, categoryItemLayout, categoryName, itemCategoryHandle);
    }
    // E.g. a layout without category_in_out stops after two successful lookups, and
    // getResourceName yields package:id/category_in_out for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_graph layout, which holds a bar chart from the MPAndroidChart library along with
 * title, summary category, average value, currency unit and images, to typed fields. inflate
 * creates the views from the layout resource and passes the root to bind; bind finds nine children
 * by ID in field-name order, uses the root LinearLayout itself as chartItemLayout, and constructs
 * the binding or throws for the first missing child.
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

import com.github.mikephil.charting.charts.BarChart;

import vopo.easyhomefinance.R;

public final class ItemGraphBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView averageValue;

  @NonNull
  public final BarChart chart;

  /**
   * Alias of rootView, set by bind from the root rather than a lookup.
   */
  @NonNull
  public final LinearLayout chartItemLayout;

  @NonNull
  public final ImageView coins;

  @NonNull
  public final TextView currencyUnit;

  @NonNull
  public final ImageView image01;

  @NonNull
  public final RelativeLayout nameLayout;

  @NonNull
  public final TextView summaryCategory;

  @NonNull
  public final TextView title01;

  @NonNull
  public final RelativeLayout units;

  private ItemGraphBinding(@NonNull LinearLayout rootView, @NonNull TextView averageValue,
      @NonNull BarChart chart, @NonNull LinearLayout chartItemLayout, @NonNull ImageView coins,
      @NonNull TextView currencyUnit, @NonNull ImageView image01,
      @NonNull RelativeLayout nameLayout, @NonNull TextView summaryCategory,
      @NonNull TextView title01, @NonNull RelativeLayout units) {
    this.rootView = rootView;
    this.averageValue = averageValue;
    this.chart = chart;
    this.chartItemLayout = chartItemLayout;
    this.coins = coins;
    this.currencyUnit = currencyUnit;
    this.image01 = image01;
    this.nameLayout = nameLayout;
    this.summaryCategory = summaryCategory;
    this.title01 = title01;
    this.units = units;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGraphBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets it provide layout parameters; the separate addView
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGraphBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Every lookup writes id first, so breaking out of this block leaves id on the failing view
    // and skips the rest; with both chart and title01 absent, only chart is reported.
    missingId: {
      id = R.id.average_value;
      TextView averageValue = ViewBindings.findChildViewById(rootView, id);
      if (averageValue == null) {
        break missingId;
      }

      id = R.id.chart;
      // findChildViewById is generic, so the assignment casts to BarChart; a view of another type
      // under this ID throws ClassCastException instead of reporting a missing ID.
      BarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      // The root itself serves as chartItemLayout, so the layout's top element must be a
      // LinearLayout.
      LinearLayout chartItemLayout = (LinearLayout) rootView;

      id = R.id.coins;
      ImageView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.currency_unit;
      TextView currencyUnit = ViewBindings.findChildViewById(rootView, id);
      if (currencyUnit == null) {
        break missingId;
      }

      id = R.id.image01;
      ImageView image01 = ViewBindings.findChildViewById(rootView, id);
      if (image01 == null) {
        break missingId;
      }

      id = R.id.name_layout;
      RelativeLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.summary_category;
      TextView summaryCategory = ViewBindings.findChildViewById(rootView, id);
      if (summaryCategory == null) {
        break missingId;
      }

      id = R.id.title01;
      TextView title01 = ViewBindings.findChildViewById(rootView, id);
      if (title01 == null) {
        break missingId;
      }

      id = R.id.units;
      RelativeLayout units = ViewBindings.findChildViewById(rootView, id);
      if (units == null) {
        break missingId;
      }

      return new ItemGraphBinding((LinearLayout) rootView, averageValue, chart, chartItemLayout,
          coins, currencyUnit, image01, nameLayout, summaryCategory, title01, units);
    }
    // getResourceName maps the failed int ID to its name, such as package:id/summary_category, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

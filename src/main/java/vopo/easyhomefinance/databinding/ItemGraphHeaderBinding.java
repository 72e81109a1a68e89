/*
 * Binds the views of the item_graph_header layout into one object. The inflate methods build the
 * view tree and pass its root to bind. bind looks up the average text, the two layouts and the two
 * PieChart widgets under that root and stores them in final fields. A missing child stops bind
 * with a NullPointerException that names the resource, so a binding that is returned holds five
 * non-null views.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;

import vopo.easyhomefinance.R;

public final class ItemGraphHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView averageCompleteValue;

  @NonNull
  public final LinearLayout averageLayout;

  @NonNull
  public final RelativeLayout chartLayout;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final PieChart pieChartInOut;

  /**
   * Private, so bind is the only path that creates an instance, and bind calls this only after
   * every one of the five lookups has found a view.
   */
  private ItemGraphHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView averageCompleteValue, @NonNull LinearLayout averageLayout,
      @NonNull RelativeLayout chartLayout, @NonNull PieChart pieChart,
      @NonNull PieChart pieChartInOut) {
    this.rootView = rootView;
    this.averageCompleteValue = averageCompleteValue;
    this.averageLayout = averageLayout;
    this.chartLayout = chartLayout;
    this.pieChart = pieChart;
    this.pieChartInOut = pieChartInOut;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGraphHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGraphHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout parameters without the
    // inflater adding the view. Attaching happens separately below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_graph_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGraphHeaderBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in field order and the first missing view decides the message. For example, if
    // both chart_layout and pie_chart are absent, id still holds chart_layout when the break
    // happens.
    missingId: {
      id = R.id.average_complete_value;
      TextView averageCompleteValue = ViewBindings.findChildViewById(rootView, id);
      if (averageCompleteValue == null) {
        break missingId;
      }

      id = R.id.average_layout;
      LinearLayout averageLayout = ViewBindings.findChildViewById(rootView, id);
      if (averageLayout == null) {
        break missingId;
      }

      id = R.id.chart_layout;
      RelativeLayout chartLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLayout == null) {
        break missingId;
      }

      id = R.id.pie_chart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.pie_chart_in_out;
      PieChart pieChartInOut = ViewBindings.findChildViewById(rootView, id);
      if (pieChartInOut == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout.
      return new ItemGraphHeaderBinding((RelativeLayout) rootView, averageCompleteValue,
          averageLayout, chartLayout, pieChart, pieChartInOut);
    }
    // Reached only through a break, so id is the resource id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

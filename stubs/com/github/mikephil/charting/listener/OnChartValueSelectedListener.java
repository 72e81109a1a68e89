// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API), which no registry here
// serves. This is not the real library: only the members the app calls, written from its callers.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Told when a tap (or Chart.highlightValue) selects a value, or clears the selection.
 */
public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}

// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API), which no registry here
// serves. This is not the real library: only the members the app calls, written from its callers.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/**
 * What a bar chart reads from each of its data sets.
 */
public interface IBarDataSet {

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    String getLabel();

    int getColor(int index);

    int getValueTextColor();

    boolean isVisible();
}

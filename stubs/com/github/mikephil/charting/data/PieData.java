// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API), which no registry here
// serves. This is not the real library: only the members the app calls, written from its callers.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A pie's data: exactly one data set of slices.
 */
public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        super(new ArrayList<>(Collections.singletonList(dataSet)));
    }

    public PieDataSet getDataSet() {
        return getDataSetByIndex(0);
    }

    @Override
    public int getEntryCount() {
        PieDataSet set = getDataSet();
        return set == null ? 0 : set.getEntryCount();
    }
}

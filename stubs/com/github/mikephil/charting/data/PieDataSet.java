// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API), which no registry here
// serves. This is not the real library: only the members the app calls, written from its callers.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The slices of a pie, with the gap between them, how far a selected slice moves out, and
 * whether values are written inside or outside the slices.
 */
public class PieDataSet extends DataSet<PieEntry> {

    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    private float sliceSpace;
    private float selectionShift = 18f;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /**
     * Gap between slices in dp.
     */
    public void setSliceSpace(float spaceDp) {
        sliceSpace = spaceDp;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /**
     * Distance in dp by which a selected slice moves out from the centre.
     */
    public void setSelectionShift(float shiftDp) {
        selectionShift = shiftDp;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }

    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }
}

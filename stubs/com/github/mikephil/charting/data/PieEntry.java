// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API), which no registry here
// serves. This is not the real library: only the members the app calls, written from its callers.
package com.github.mikephil.charting.data;

/**
 * One pie slice: its value and its label. A slice is addressed by its index in the data set, so
 * its x stays 0.
 */
public class PieEntry extends Entry {

    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}

// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API), which no registry here
// serves. This is not the real library: only the members the app calls, written from its callers.
package com.github.mikephil.charting.components;

/**
 * A value axis of a bar chart, on its left or right side.
 */
public class YAxis extends AxisBase {
}

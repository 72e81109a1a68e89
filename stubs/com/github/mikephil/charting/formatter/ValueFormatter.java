// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API), which no registry here
// serves. This is not the real library: only the members the app calls, written from its callers.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Turns values into text. Axes call the AxisBase overload and charts call the Entry overload for
 * drawn values; both fall back to getFormattedValue(float), so a subclass may override only that.
 */
public abstract class ValueFormatter implements IAxisValueFormatter {

    public String getFormattedValue(float value) {
        return new DecimalFormat("###,###,##0.##").format(value);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                    ViewPortHandler viewPortHandler) {
        return getFormattedValue(value);
    }
}

// Stand-in for PinCodeRoundView of the lollipin PIN library (com.github.omadahealth.lollipin),
// which is not served; not the real library. A row of dots, one per PIN digit, filled for each
// digit entered so far.
package com.github.omadahealth.lollipin.lib.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class PinCodeRoundView extends LinearLayout {

    public static final int PIN_LENGTH = 4;
    private final int color;

    public PinCodeRoundView(Context context) {
        this(context, null);
    }

    public PinCodeRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        TypedValue value = new TypedValue();
        color = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : Color.GRAY;
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                getResources().getDisplayMetrics());
        for (int i = 0; i < PIN_LENGTH; i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size / 2, size / 2, size / 2);
            addView(new View(context), params);
        }
        refresh(0);
    }

    /**
     * Fills the first count dots and empties the rest.
     */
    public void refresh(int count) {
        int stroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        for (int i = 0; i < PIN_LENGTH; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setStroke(stroke, color);
            dot.setColor(i < count ? color : Color.TRANSPARENT);
            getChildAt(i).setBackground(dot);
        }
    }
}

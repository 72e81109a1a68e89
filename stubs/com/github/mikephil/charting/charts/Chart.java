// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API), which no registry here
// serves. This is not the real library: only the members the app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * What pie and bar charts share: the data, legend and description, the selection listener, the
 * marker, one selected value at a time, extra offsets and a grow-in animation. Subclasses find
 * entries, place the marker and draw the data.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    private static final String NO_DATA_TEXT = "No chart data available.";

    protected T mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private OnChartValueSelectedListener mSelectionListener;
    private IMarker mMarker;
    protected Highlight mHighlight;
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    /**
     * Extra room around the chart, in pixels.
     */
    protected float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    /**
     * Share of each value drawn, 0 to 1; animateY runs it up to 1.
     */
    protected float mPhaseY = 1f;
    private final Paint mNoDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
        Utils.init(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        Utils.init(context);
    }

    /**
     * Shows new data and clears the selection.
     */
    public void setData(T data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public OnChartValueSelectedListener getOnChartValueSelectedListener() {
        return mSelectionListener;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
        invalidate();
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    /**
     * Extra room around the chart, in dp.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = Utils.convertDpToPixel(left);
        mExtraTop = Utils.convertDpToPixel(top);
        mExtraRight = Utils.convertDpToPixel(right);
        mExtraBottom = Utils.convertDpToPixel(bottom);
    }

    /**
     * Grows the values from 0 to full size over the given time.
     */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Whether a value is selected.
     */
    public boolean valuesToHighlight() {
        return mHighlight != null;
    }

    /**
     * The selected values (at most one), or null when nothing is selected.
     */
    public Highlight[] getHighlighted() {
        return mHighlight == null ? null : new Highlight[]{mHighlight};
    }

    /**
     * Selects the entry at x (the slice index for a pie) of the given data set and tells the
     * listener, as a tap on it does. An x with no entry clears the selection.
     */
    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(x, dataSetIndex, true);
    }

    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        Entry e = mData == null ? null : getEntryForHighlight(x, dataSetIndex);
        highlightValue(e == null ? null : new Highlight(x, e.getY(), dataSetIndex), callListener);
    }

    /**
     * Selects the value of high, or clears the selection for null. The listener runs first, so a
     * marker it sets is filled with the selected entry right away.
     */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = high == null || mData == null ? null
                : getEntryForHighlight(high.getX(), high.getDataSetIndex());
        mHighlight = e == null ? null : high;
        if (callListener && mSelectionListener != null) {
            if (mHighlight == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, mHighlight);
            }
        }
        if (mHighlight != null && mMarker != null) {
            mMarker.refreshContent(e, mHighlight);
        }
        invalidate();
    }

    /**
     * The entry a highlight points at, or null.
     */
    protected abstract Entry getEntryForHighlight(float x, int dataSetIndex);

    /**
     * Where on the chart the marker for high points to, in pixels.
     */
    protected abstract MPPointF getMarkerPosition(Highlight high);

    /**
     * Draws the data; mData holds at least one entry.
     */
    protected abstract void drawChart(Canvas canvas);

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            mNoDataPaint.setColor(mNoDataTextColor);
            mNoDataPaint.setTextAlign(Paint.Align.CENTER);
            mNoDataPaint.setTextSize(Utils.convertDpToPixel(12f));
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, mNoDataPaint);
            return;
        }
        drawChart(canvas);
        if (mHighlight != null && mMarker != null) {
            Entry e = getEntryForHighlight(mHighlight.getX(), mHighlight.getDataSetIndex());
            if (e != null) {
                mMarker.refreshContent(e, mHighlight);
                MPPointF position = getMarkerPosition(mHighlight);
                mMarker.draw(canvas, position.x, position.y);
            }
        }
    }
}

// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API), which no registry here
// serves. This is not the real library: only the members the app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;

/**
 * A plain pie: one arc per slice of the first data set, starting at the top and running
 * clockwise, as a ring when the hole is on. Values are written on or beside the slices, as
 * percentages of the total when percent values are on. A tap on a slice selects it (Chart.
 * highlightValue), a tap elsewhere or on the selected slice clears the selection, and a drag
 * turns the pie when rotation is on.
 */
public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private float mHoleRadiusPercent = 50f;
    private int mHoleColor = Color.WHITE;
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;
    private boolean mRotationEnabled = true;
    /**
     * Angle in degrees, clockwise from three o'clock, at which the first slice starts.
     */
    private float mRotationAngle = 270f;

    private float mCenterX, mCenterY, mRadius, mInnerRadius;
    private float mTouchStartX, mTouchStartY, mLastTouchAngle;
    private boolean mRotating;

    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLegendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mDefaultFormat = new DecimalFormat("###,###,##0.##");

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether slice values are shown as percentages of the pie's total.
     */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    /**
     * Hole radius as a percentage of the pie's radius.
     */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public int getHoleColor() {
        return mHoleColor;
    }

    /**
     * Whether each slice's label is written under its value.
     */
    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return mDrawEntryLabels;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public int getEntryLabelColor() {
        return mEntryLabelColor;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return mRotationEnabled;
    }

    @Override
    protected Entry getEntryForHighlight(float x, int dataSetIndex) {
        PieDataSet set = mData.getDataSetByIndex(dataSetIndex);
        int index = (int) x;
        if (set == null || index < 0 || index >= set.getEntryCount()) {
            return null;
        }
        return set.getEntryForIndex(index);
    }

    @Override
    protected MPPointF getMarkerPosition(Highlight high) {
        computeGeometry();
        float[] sweeps = sliceSweeps();
        float angle = mRotationAngle;
        int index = (int) high.getX();
        for (int i = 0; i < index && i < sweeps.length; i++) {
            angle += sweeps[i];
        }
        if (index < sweeps.length) {
            angle += sweeps[index] / 2f;
        }
        float r = mInnerRadius > 0 ? (mRadius + mInnerRadius) / 2f : mRadius * 0.65f;
        double rad = Math.toRadians(angle);
        return new MPPointF(mCenterX + (float) Math.cos(rad) * r,
                mCenterY + (float) Math.sin(rad) * r);
    }

    /**
     * Each slice's share of the full circle in degrees.
     */
    private float[] sliceSweeps() {
        PieDataSet set = mData.getDataSet();
        int count = set == null ? 0 : set.getEntryCount();
        float[] sweeps = new float[count];
        float total = 0f;
        for (int i = 0; i < count; i++) {
            total += Math.abs(set.getEntryForIndex(i).getY());
        }
        for (int i = 0; i < count; i++) {
            sweeps[i] = total > 0 ? Math.abs(set.getEntryForIndex(i).getY()) / total * 360f : 0f;
        }
        return sweeps;
    }

    /**
     * Places the pie: the room left by padding, extra offsets and a legend at the top, less the
     * selection shift and, for values outside the slices, room for their text.
     */
    private void computeGeometry() {
        float left = getPaddingLeft() + mExtraLeft;
        float top = getPaddingTop() + mExtraTop;
        float right = getPaddingRight() + mExtraRight;
        float bottom = getPaddingBottom() + mExtraBottom;
        Legend legend = getLegend();
        // Room is kept here only for a legend above the pie that is drawn outside it. The library
        // also shrinks the pie for a legend outside the chart at the bottom, left or right.
        if (legend.isEnabled() && !legend.isDrawInsideEnabled()
                && legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
            top += layoutLegend(null, 0, 0, getWidth() - left - right)[1]
                    + Utils.convertDpToPixel(4f);
        }
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        RectF content = mViewPortHandler.getContentRect();

        PieDataSet set = mData.getDataSet();
        float margin = set == null ? 0f : Utils.convertDpToPixel(set.getSelectionShift());
        if (set != null && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
            margin += Utils.convertDpToPixel(mData.getValueTextSize()) * 2.5f;
        }
        mRadius = Math.max(0f, Math.min(content.width(), content.height()) / 2f - margin);
        mCenterX = content.centerX();
        mCenterY = content.centerY();
        mInnerRadius = mDrawHole ? mRadius * mHoleRadiusPercent / 100f : 0f;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        computeGeometry();
        PieDataSet set = mData.getDataSet();
        if (set == null || mRadius <= 0) {
            return;
        }
        float[] sweeps = sliceSweeps();
        int drawn = 0;
        for (float sweep : sweeps) {
            if (sweep > 0) {
                drawn++;
            }
        }
        float gap = drawn > 1 ? (float) Math.toDegrees(
                Utils.convertDpToPixel(set.getSliceSpace()) / mRadius) : 0f;
        float shift = Utils.convertDpToPixel(set.getSelectionShift());
        int selected = mHighlight == null ? -1 : (int) mHighlight.getX();

        // slices
        float angle = mRotationAngle;
        for (int i = 0; i < sweeps.length; i++) {
            float sweep = sweeps[i] * mPhaseY;
            if (sweep > 0) {
                float cx = mCenterX;
                float cy = mCenterY;
                if (i == selected) {
                    double mid = Math.toRadians(angle + sweep / 2f);
                    cx += (float) Math.cos(mid) * shift;
                    cy += (float) Math.sin(mid) * shift;
                }
                mSlicePaint.setColor(set.getColor(i));
                float drawSweep = Math.max(0f, sweep - gap);
                if (mInnerRadius > 0) {
                    float r = (mRadius + mInnerRadius) / 2f;
                    mSlicePaint.setStyle(Paint.Style.STROKE);
                    mSlicePaint.setStrokeWidth(mRadius - mInnerRadius);
                    canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), angle + gap / 2f,
                            drawSweep, false, mSlicePaint);
                } else {
                    mSlicePaint.setStyle(Paint.Style.FILL);
                    canvas.drawArc(new RectF(cx - mRadius, cy - mRadius, cx + mRadius,
                            cy + mRadius), angle + gap / 2f, drawSweep, true, mSlicePaint);
                }
            }
            angle += sweep;
        }
        if (mInnerRadius > 0 && Color.alpha(mHoleColor) > 0) {
            mSlicePaint.setStyle(Paint.Style.FILL);
            mSlicePaint.setColor(mHoleColor);
            canvas.drawCircle(mCenterX, mCenterY, mInnerRadius, mSlicePaint);
        }

        // values and labels
        float textSize = Utils.convertDpToPixel(mData.getValueTextSize());
        mValuePaint.setTextSize(textSize);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTypeface(mData.getValueTypeface());
        float textRadius;
        if (set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
            textRadius = mRadius + textSize * 1.2f;
        } else {
            textRadius = mInnerRadius > 0 ? (mRadius + mInnerRadius) / 2f : mRadius * 0.65f;
        }
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getY());
        }
        ValueFormatter formatter = mData.getValueFormatter();
        angle = mRotationAngle;
        for (int i = 0; i < sweeps.length; i++) {
            float sweep = sweeps[i] * mPhaseY;
            if (sweep > 0) {
                PieEntry entry = set.getEntryForIndex(i);
                double mid = Math.toRadians(angle + sweep / 2f);
                float x = mCenterX + (float) Math.cos(mid) * textRadius;
                float y = mCenterY + (float) Math.sin(mid) * textRadius;
                float value = mUsePercentValues ? Math.abs(entry.getY()) / total * 100f
                        : entry.getY();
                String text = formatter != null
                        ? formatter.getFormattedValue(value, entry, 0, mViewPortHandler)
                        : mDefaultFormat.format(value);
                Integer dataColor = mData.getValueTextColor();
                mValuePaint.setColor(dataColor != null ? dataColor : set.getValueTextColor());
                canvas.drawText(text, x, y + textSize / 3f, mValuePaint);
                String label = entry.getLabel();
                if (mDrawEntryLabels && label != null && !label.isEmpty()) {
                    mValuePaint.setColor(mEntryLabelColor);
                    canvas.drawText(label, x, y + textSize * 1.4f, mValuePaint);
                }
            }
            angle += sweep;
        }

        // No description text is drawn in this stub. The library draws an enabled Description's
        // text in a corner of the chart.
        drawLegend(canvas);
    }

    private void drawLegend(Canvas canvas) {
        Legend legend = getLegend();
        if (!legend.isEnabled()) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - mExtraLeft - mExtraRight;
        float[] size = layoutLegend(null, 0, 0, width);
        float left = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER
                ? (getWidth() - size[0]) / 2f : getPaddingLeft() + mExtraLeft;
        // This stub places the legend only at the top or the vertical centre, and only at the left
        // or the horizontal centre. A legend aligned to the bottom is drawn at the top, and one
        // aligned to the right is drawn at the left. The library draws them at the bottom and the
        // right edge.
        float top = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.CENTER
                ? (getHeight() - size[1]) / 2f : getPaddingTop() + mExtraTop;
        layoutLegend(canvas, left, top, width);
    }

    /**
     * Lays out one colour square and label per slice, in rows (wrapping when word wrap is on) or
     * one per line for a vertical legend. Draws when canvas is given, and returns the width and
     * height taken.
     */
    private float[] layoutLegend(Canvas canvas, float left, float top, float maxWidth) {
        Legend legend = getLegend();
        PieDataSet set = mData.getDataSet();
        mLegendPaint.setTextSize(Utils.convertDpToPixel(legend.getTextSize()));
        // The square size and the spacings are fixed here, and every legend entry is drawn as a
        // filled square. The library's legend takes the form shape, form size and spacings from
        // the Legend's own settings.
        float formSize = Utils.convertDpToPixel(8f);
        float formToText = Utils.convertDpToPixel(4f);
        float xSpace = Utils.convertDpToPixel(8f);
        float ySpace = Utils.convertDpToPixel(4f);
        Paint.FontMetrics metrics = mLegendPaint.getFontMetrics();
        float lineHeight = Math.max(formSize, metrics.descent - metrics.ascent);
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;

        float x = left;
        float y = top;
        float usedWidth = 0f;
        int count = set == null ? 0 : set.getEntryCount();
        for (int i = 0; i < count; i++) {
            String label = set.getEntryForIndex(i).getLabel();
            if (label == null) {
                label = "";
            }
            float itemWidth = formSize + formToText + mLegendPaint.measureText(label);
            boolean newLine = i > 0 && (vertical
                    || (legend.isWordWrapEnabled() && x + itemWidth > left + maxWidth));
            if (newLine) {
                x = left;
                y += lineHeight + ySpace;
            }
            if (canvas != null) {
                mLegendPaint.setColor(set.getColor(i));
                float formTop = y + (lineHeight - formSize) / 2f;
                canvas.drawRect(x, formTop, x + formSize, formTop + formSize, mLegendPaint);
                mLegendPaint.setColor(legend.getTextColor());
                canvas.drawText(label, x + formSize + formToText,
                        y + (lineHeight - (metrics.descent + metrics.ascent)) / 2f, mLegendPaint);
            }
            usedWidth = Math.max(usedWidth, x + itemWidth - left);
            x += itemWidth + xSpace;
        }
        return new float[]{usedWidth, count == 0 ? 0f : y + lineHeight - top};
    }

    /**
     * The slice under a point, or -1 outside the ring.
     */
    private int getIndexForTouch(float x, float y) {
        computeGeometry();
        double distance = Math.hypot(x - mCenterX, y - mCenterY);
        if (distance > mRadius || distance < mInnerRadius) {
            return -1;
        }
        float angle = normalize(touchAngle(x, y) - mRotationAngle);
        float[] sweeps = sliceSweeps();
        float end = 0f;
        for (int i = 0; i < sweeps.length; i++) {
            end += sweeps[i];
            if (sweeps[i] > 0 && angle < end) {
                return i;
            }
        }
        return -1;
    }

    private float touchAngle(float x, float y) {
        return normalize((float) Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX)));
    }

    private static float normalize(float angle) {
        float a = angle % 360f;
        return a < 0 ? a + 360f : a;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || mData.getEntryCount() == 0) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                computeGeometry();
                mTouchStartX = x;
                mTouchStartY = y;
                mLastTouchAngle = touchAngle(x, y);
                mRotating = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (mRotationEnabled && (mRotating
                        || Math.hypot(x - mTouchStartX, y - mTouchStartY) > slop)) {
                    mRotating = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    float angle = touchAngle(x, y);
                    // The pie turns only while the finger moves. Unlike the library, whose pie by
                    // default keeps turning and slows down after a fling, this stub has no
                    // momentum once the finger lifts.
                    mRotationAngle = normalize(mRotationAngle + angle - mLastTouchAngle);
                    mLastTouchAngle = angle;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mRotating) {
                    performClick();
                    int index = getIndexForTouch(x, y);
                    if (index < 0 || (mHighlight != null && (int) mHighlight.getX() == index)) {
                        highlightValue(null, true);
                    } else {
                        highlightValue(index, 0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

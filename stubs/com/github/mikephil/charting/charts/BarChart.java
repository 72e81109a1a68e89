// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API), which no registry here
// serves. This is not the real library: only the members the app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;

/**
 * Plain vertical bars, one per entry of each visible data set, over an x range that spans the
 * entries of all data sets (hidden ones included). The y range runs from 0 (or the lowest value)
 * to the highest value or limit line, in rounded steps. Draws y labels and grid lines for the
 * enabled axes, x labels for whole x values (thinned out when they would overlap), dashed limit
 * lines and each non-zero bar's value.
 */
public class BarChart extends Chart<BarData> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawGridBackground;

    private float mXMin, mXMax, mYMin, mYMax, mYStep;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mDefaultFormat = new DecimalFormat("###,###,##0.##");

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    @Override
    protected Entry getEntryForHighlight(float x, int dataSetIndex) {
        IBarDataSet set = mData.getDataSetByIndex(dataSetIndex);
        if (set == null) {
            return null;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry entry = set.getEntryForIndex(i);
            if (entry.getX() == x) {
                return entry;
            }
        }
        return null;
    }

    @Override
    protected MPPointF getMarkerPosition(Highlight high) {
        computeRanges();
        computeContent();
        return new MPPointF(xToPixel(high.getX()), yToPixel(high.getY() * mPhaseY));
    }

    private void computeRanges() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMin = 0f;
        mYMax = 0f;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                mXMin = Math.min(mXMin, entry.getX());
                mXMax = Math.max(mXMax, entry.getX());
                mYMin = Math.min(mYMin, entry.getY());
                mYMax = Math.max(mYMax, entry.getY());
            }
        }
        // This stub widens the y range to take in every left-axis limit line. In MPAndroidChart
        // the axis range comes from the data and the axis settings, so a limit line beyond the
        // data can fall outside the chart.
        for (LimitLine line : mAxisLeft.getLimitLines()) {
            mYMin = Math.min(mYMin, line.getLimit());
            mYMax = Math.max(mYMax, line.getLimit());
        }
        float half = mData.getBarWidth() / 2f;
        mXMin -= half;
        mXMax += half;
        if (mYMax == mYMin) {
            mYMax = mYMin + 1f;
        }
        // about five steps of 1, 2 or 5 times a power of ten, never below the granularity
        double raw = (mYMax - mYMin) / 5.0;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normalized = raw / magnitude;
        double step = normalized <= 1 ? 1 : normalized <= 2 ? 2 : normalized <= 5 ? 5 : 10;
        mYStep = (float) Math.max(step * magnitude, mAxisLeft.getGranularity());
        mYMin = (float) Math.floor(mYMin / mYStep) * mYStep;
        mYMax = (float) Math.ceil(mYMax / mYStep) * mYStep;
    }

    /**
     * Keeps room for the labels of the enabled axes and fixes the content area.
     */
    private void computeContent() {
        float left = getPaddingLeft() + mExtraLeft;
        // room above the highest bar for its value
        float top = getPaddingTop() + mExtraTop
                + Utils.convertDpToPixel(mData.getValueTextSize() + 4f);
        float right = getPaddingRight() + mExtraRight + Utils.convertDpToPixel(4f);
        float bottom = getPaddingBottom() + mExtraBottom;
        if (mAxisLeft.isEnabled()) {
            left += maxYLabelWidth(mAxisLeft) + Utils.convertDpToPixel(4f);
        }
        if (mAxisRight.isEnabled()) {
            right += maxYLabelWidth(mAxisRight) + Utils.convertDpToPixel(4f);
        }
        if (mXAxis.isEnabled()) {
            mPaint.setTextSize(Utils.convertDpToPixel(mXAxis.getTextSize()));
            float labelWidth = 0f;
            for (float x = (float) Math.ceil(mXMin); x <= mXMax; x++) {
                labelWidth = Math.max(labelWidth, mPaint.measureText(formatAxis(mXAxis, x)));
            }
            double rad = Math.toRadians(mXAxis.getLabelRotationAngle());
            float height = (float) (Math.abs(Math.sin(rad)) * labelWidth
                    + Math.abs(Math.cos(rad)) * mPaint.getTextSize())
                    + mPaint.descent() + Utils.convertDpToPixel(4f);
            if (mXAxis.getLabelRotationAngle() != 0) {
                // the first rotated label reaches left of its tick
                left = Math.max(left, getPaddingLeft() + mExtraLeft
                        + (float) (Math.abs(Math.cos(rad)) * labelWidth));
            }
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += height;
            } else {
                top += height;
            }
        }
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    private float maxYLabelWidth(YAxis axis) {
        mPaint.setTextSize(Utils.convertDpToPixel(axis.getTextSize()));
        float width = 0f;
        for (float y = mYMin; y <= mYMax + mYStep / 2f; y += mYStep) {
            width = Math.max(width, mPaint.measureText(formatAxis(axis, y)));
        }
        return width;
    }

    private String formatAxis(AxisBase axis, float value) {
        ValueFormatter formatter = axis.getValueFormatter();
        return formatter != null ? formatter.getFormattedValue(value, axis)
                : mDefaultFormat.format(value);
    }

    private float xToPixel(float x) {
        RectF content = mViewPortHandler.getContentRect();
        return content.left + (x - mXMin) / (mXMax - mXMin) * content.width();
    }

    private float yToPixel(float y) {
        RectF content = mViewPortHandler.getContentRect();
        return content.bottom - (y - mYMin) / (mYMax - mYMin) * content.height();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        computeRanges();
        computeContent();
        RectF content = mViewPortHandler.getContentRect();
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        float dp = Utils.convertDpToPixel(1f);

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mPaint);
        }

        // y axes: grid lines, labels and axis lines
        YAxis[] axes = {mAxisLeft, mAxisRight};
        for (YAxis axis : axes) {
            if (!axis.isEnabled()) {
                continue;
            }
            boolean leftSide = axis == mAxisLeft;
            mPaint.setTextSize(Utils.convertDpToPixel(axis.getTextSize()));
            mPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
            for (float y = mYMin; y <= mYMax + mYStep / 2f; y += mYStep) {
                float py = yToPixel(y);
                if (axis.isDrawGridLinesEnabled()) {
                    mPaint.setColor(axis.getGridColor());
                    mPaint.setStrokeWidth(dp);
                    canvas.drawLine(content.left, py, content.right, py, mPaint);
                }
                mPaint.setColor(axis.getTextColor());
                canvas.drawText(formatAxis(axis, y), leftSide ? content.left - 4 * dp
                        : content.right + 4 * dp, py + mPaint.getTextSize() / 3f, mPaint);
            }
            if (axis.isDrawAxisLineEnabled()) {
                mPaint.setColor(axis.getTextColor());
                float px = leftSide ? content.left : content.right;
                canvas.drawLine(px, content.top, px, content.bottom, mPaint);
            }
        }

        // x axis: labels on whole values, every n-th one when they would overlap
        if (mXAxis.isEnabled()) {
            mPaint.setTextSize(Utils.convertDpToPixel(mXAxis.getTextSize()));
            // rotated labels hang from their tick, ending there
            boolean rotated = mXAxis.getLabelRotationAngle() != 0;
            mPaint.setTextAlign(rotated ? Paint.Align.RIGHT : Paint.Align.CENTER);
            float first = (float) Math.ceil(mXMin);
            float labelWidth = 0f;
            for (float x = first; x <= mXMax; x++) {
                labelWidth = Math.max(labelWidth, mPaint.measureText(formatAxis(mXAxis, x)));
            }
            if (rotated) {
                labelWidth = mPaint.getTextSize();
            }
            float slotWidth = content.width() / (mXMax - mXMin);
            int every = (int) Math.max(Math.ceil(mXAxis.getGranularity()),
                    Math.ceil((labelWidth + 4 * dp) / slotWidth));
            boolean bottomSide = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            for (float x = first; x <= mXMax; x += every) {
                float px = xToPixel(x);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    mPaint.setColor(mXAxis.getGridColor());
                    mPaint.setStrokeWidth(dp);
                    canvas.drawLine(px, content.top, px, content.bottom, mPaint);
                }
                mPaint.setColor(mXAxis.getTextColor());
                float py = bottomSide ? content.bottom + 4 * dp + mPaint.getTextSize()
                        : content.top - 4 * dp;
                int saveId = canvas.save();
                canvas.rotate(-mXAxis.getLabelRotationAngle(), px, py);
                canvas.drawText(formatAxis(mXAxis, x), px, py, mPaint);
                canvas.restoreToCount(saveId);
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                mPaint.setColor(mXAxis.getTextColor());
                float py = bottomSide ? content.bottom : content.top;
                canvas.drawLine(content.left, py, content.right, py, mPaint);
            }
        }

        // bars and their values
        float halfWidth = mData.getBarWidth() / 2f;
        float valueSize = Utils.convertDpToPixel(mData.getValueTextSize());
        ValueFormatter formatter = mData.getValueFormatter();
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            if (!set.isVisible()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float y = entry.getY() * mPhaseY;
                float top = yToPixel(Math.max(y, 0f));
                float bottom = yToPixel(Math.min(y, 0f));
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(xToPixel(entry.getX() - halfWidth), top,
                        xToPixel(entry.getX() + halfWidth), bottom, mPaint);
                // This stub draws no label for a zero value. MPAndroidChart labels every drawn
                // entry, zeros included, when values are enabled.
                if (entry.getY() != 0) {
                    String text = formatter != null
                            ? formatter.getFormattedValue(entry.getY(), entry, s, mViewPortHandler)
                            : mDefaultFormat.format(entry.getY());
                    Integer dataColor = mData.getValueTextColor();
                    mPaint.setColor(dataColor != null ? dataColor : set.getValueTextColor());
                    mPaint.setTextSize(valueSize);
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(text, xToPixel(entry.getX()), top - 2 * dp, mPaint);
                }
            }
        }

        // limit lines of the left axis
        for (LimitLine line : mAxisLeft.getLimitLines()) {
            // This stub draws only the left axis's limit lines. MPAndroidChart also draws those of
            // the right axis and of the x axis.
            float py = yToPixel(line.getLimit());
            Path path = new Path();
            path.moveTo(content.left, py);
            path.lineTo(content.right, py);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(line.getLineColor());
            mPaint.setStrokeWidth(Utils.convertDpToPixel(line.getLineWidth()));
            mPaint.setPathEffect(line.getDashPathEffect());
            canvas.drawPath(path, mPaint);
            mPaint.setPathEffect(null);
            mPaint.setStyle(Paint.Style.FILL);
            if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                mPaint.setColor(line.getTextColor());
                mPaint.setTextSize(Utils.convertDpToPixel(line.getTextSize()));
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(line.getLabel(), content.right, py - 2 * dp, mPaint);
            }
        }
        mPaint.setStrokeWidth(0f);
    }
}

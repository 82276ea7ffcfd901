/*
 * Stand-in for MPAndroidChart 3.1's BarChart (com.github.mikephil.charting), which is not served
 * here: a plain View with the members this app calls. It keeps its data and settings and draws
 * the bars, their values, the axes' labels and grid, and the legend with Canvas; it shows at most
 * visibleXRangeMaximum x units at once and, while drag is enabled, scrolls sideways by touch.
 * Subclasses may change how one bar is drawn through drawBar.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Each onDraw works out the axis ranges from the entries, the grouped end and any custom minimums,
 * writes them back into the axes, then lays out the plotting area around the label widths and
 * draws grid, labels, clipped bars, border and legend in that order. A drag turns pixels into x
 * units using the range and left edge of the last draw, stores the new leftX, and the next draw
 * clamps it to the data.
 */
public class BarChart extends View {
    private static final ValueFormatter DEFAULT_FORMAT = new ValueFormatter() {
    };

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final float dp = getResources().getDisplayMetrics().density;
    private BarData data;
    private boolean dragEnabled = true;
    private boolean drawBorders;
    private boolean drawValueAboveBar = true;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float extraBottomOffset;
    // The x value wanted at the left edge (NaN: the start), and the right end of grouped bars.
    private float leftX = Float.NaN;
    private float groupedEndX = Float.NaN;
    // What the last onDraw showed, so that a drag can be turned into x units.
    private float drawnLeftX;
    private float drawnRange = 1f;
    private float lastTouchX;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        groupedEndX = Float.NaN;
        invalidate();
    }

    public BarData getBarData() {
        return data;
    }

    /**
     * The description is kept but never drawn here, whereas the library draws an enabled
     * description's text in a corner of the chart.
     */
    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
        invalidate();
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
        invalidate();
    }

    /** Groups the bars of the data (see BarData.groupBars); the x range then ends with the last group. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        data.groupBars(fromX, groupSpace, barSpace);
        groupedEndX = fromX + data.getGroupCount() * data.getGroupWidth(groupSpace, barSpace);
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Extra room under the chart, in dp. */
    public void setExtraBottomOffset(float offsetDp) {
        extraBottomOffset = offsetDp * dp;
        invalidate();
    }

    /** Scrolls so that x is at the left edge, or as near as the data allows. */
    public void moveViewToX(float x) {
        leftX = x;
        invalidate();
    }

    /** Draws one bar; the default is a plain rectangle. */
    protected void drawBar(Canvas canvas, RectF bar, Paint paint) {
        canvas.drawRect(bar, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float half = data.getBarWidth() / 2f;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        float minY = 0f, maxY = 0f;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                minX = Math.min(minX, e.getX() - half);
                maxX = Math.max(maxX, e.getX() + half);
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        if (!Float.isNaN(groupedEndX)) {
            maxX = Math.max(maxX, groupedEndX);
        }
        if (xAxis.isAxisMinCustom()) {
            minX = xAxis.mAxisMinimum;
        }
        float spread = Math.max(maxY - minY, 1f);
        maxY += spread * axisLeft.getSpaceTop() / 100f;
        minY = axisLeft.isAxisMinCustom() ? axisLeft.mAxisMinimum
                : minY - (minY < 0 ? spread * axisLeft.getSpaceBottom() / 100f : 0f);
        maxY = Math.max(maxY, minY + 1f);
        xAxis.mAxisMinimum = minX;
        xAxis.mAxisMaximum = maxX;
        axisLeft.mAxisMinimum = minY;
        axisLeft.mAxisMaximum = maxY;

        float range = Math.max(Math.min(visibleXRangeMaximum, maxX - minX), 1e-3f);
        float left = Float.isNaN(leftX) ? minX : Math.max(minX, Math.min(leftX, maxX - range));
        drawnLeftX = left;
        drawnRange = range;

        // Room for the labels around the plotting area.
        float pad = 8 * dp;
        float yStep = step(axisLeft, maxY - minY, 5);
        content.set(pad + labelWidth(axisLeft, minY, maxY, yStep), pad,
                getWidth() - pad - labelWidth(axisRight, minY, maxY, yStep),
                getHeight() - pad - extraBottomOffset
                        - (legend.isEnabled() ? legend.getTextSize() + pad : 0f));
        if (xAxis.isEnabled()) {
            float room = xAxis.getTextSize() + pad / 2;
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                content.bottom -= room;
            } else {
                content.top += room;
            }
        }
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        float pxPerX = content.width() / range;
        float pxPerY = content.height() / (maxY - minY);

        // Value axes: grid lines and labels.
        for (float v = (float) Math.ceil(minY / yStep) * yStep; v <= maxY; v += yStep) {
            float y = content.bottom - (v - minY) * pxPerY;
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
                gridPaint(axisLeft);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            drawYLabel(canvas, axisLeft, v, content.left - pad / 2, y, Paint.Align.RIGHT);
            drawYLabel(canvas, axisRight, v, content.right + pad / 2, y, Paint.Align.LEFT);
        }

        // X axis: one label per step, under (or over) its step's start or middle.
        if (xAxis.isEnabled()) {
            float xStep = Math.max(step(xAxis, range, 12), 1f);
            float labelY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? content.bottom + pad / 2 + xAxis.getTextSize() : content.top - pad / 2;
            for (float v = (float) Math.floor(left / xStep) * xStep; v <= left + range; v += xStep) {
                float x = content.left + (v - left) * pxPerX;
                if (xAxis.isDrawGridLinesEnabled() && x >= content.left) {
                    gridPaint(xAxis);
                    canvas.drawLine(x, content.top, x, content.bottom, paint);
                }
                float labelX = x + (xAxis.isCenterAxisLabelsEnabled() ? xStep * pxPerX / 2 : 0f);
                if (labelX >= content.left && labelX <= content.right) {
                    textPaint(xAxis.getTextColor(), xAxis.getTextSize(), Paint.Align.CENTER);
                    canvas.drawText(format(xAxis, v), labelX, labelY, paint);
                }
            }
        }

        // The bars and their values, clipped to the plotting area.
        canvas.save();
        canvas.clipRect(content);
        float base = content.bottom - (Math.max(minY, Math.min(0f, maxY)) - minY) * pxPerY;
        float valueSize = 9 * dp;
        RectF bar = new RectF();
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                float top = content.bottom - (e.getY() - minY) * pxPerY;
                bar.set(content.left + (e.getX() - half - left) * pxPerX, Math.min(top, base),
                        content.left + (e.getX() + half - left) * pxPerX, Math.max(top, base));
                paint.reset();
                paint.setAntiAlias(true);
                paint.setColor(set.getColor());
                drawBar(canvas, bar, paint);
                String label = data.getValueFormatter().getBarLabel(e);
                if (label != null && !label.isEmpty()) {
                    textPaint(data.getValueTextColor(), valueSize, Paint.Align.CENTER);
                    canvas.drawText(label, bar.centerX(), drawValueAboveBar
                            ? bar.top - valueSize / 3 : bar.top + valueSize * 1.2f, paint);
                }
            }
        }
        canvas.restore();

        if (drawBorders) {
            paint.reset();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            canvas.drawRect(content, paint);
        }
        // The legend always sits in one row at the bottom left, whereas the library places it by
        // the legend's alignment and orientation settings.
        if (legend.isEnabled()) {
            float x = content.left;
            float y = getHeight() - pad - extraBottomOffset;
            float box = legend.getTextSize();
            for (BarDataSet set : data.getDataSets()) {
                paint.reset();
                paint.setColor(set.getColor());
                canvas.drawRect(x, y - box, x + box, y, paint);
                textPaint(legend.getTextColor(), legend.getTextSize(), Paint.Align.LEFT);
                String text = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(text, x + box + pad / 2, y, paint);
                x += box + pad + paint.measureText(text) + pad;
            }
        }
    }

    /**
     * Only a one-finger sideways drag is handled, with no deceleration; the library's chart also
     * gives pinch and double-tap zoom, fling and highlighting of a tapped bar.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (content.width() > 0) {
                    leftX = drawnLeftX - (event.getX() - lastTouchX) * drawnRange / content.width();
                    lastTouchX = event.getX();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** A label step of about range / count units, kept to the granularity when that is on. */
    private static float step(AxisBase axis, float range, int count) {
        float raw = range / count;
        float magnitude = (float) Math.pow(10, Math.floor(Math.log10(raw)));
        float nice = raw / magnitude > 5 ? 10 * magnitude : raw / magnitude > 2 ? 5 * magnitude
                : raw / magnitude > 1 ? 2 * magnitude : magnitude;
        if (axis.isGranularityEnabled()) {
            float g = axis.getGranularity();
            nice = Math.max(g, (float) Math.ceil(nice / g) * g);
        }
        return nice;
    }

    private float labelWidth(YAxis axis, float min, float max, float step) {
        if (!axis.isEnabled()) {
            return 0f;
        }
        textPaint(axis.getTextColor(), axis.getTextSize(), Paint.Align.LEFT);
        float width = 0f;
        for (float v = (float) Math.ceil(min / step) * step; v <= max; v += step) {
            width = Math.max(width, paint.measureText(format(axis, v)));
        }
        return width + 4 * dp;
    }

    private void drawYLabel(Canvas canvas, YAxis axis, float value, float x, float y,
                            Paint.Align align) {
        if (axis.isEnabled()) {
            textPaint(axis.getTextColor(), axis.getTextSize(), align);
            canvas.drawText(format(axis, value), x, y + axis.getTextSize() / 3, paint);
        }
    }

    private static String format(AxisBase axis, float value) {
        ValueFormatter formatter = axis.getValueFormatter();
        return (formatter != null ? formatter : DEFAULT_FORMAT).getFormattedValue(value);
    }

    private void gridPaint(AxisBase axis) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(dp);
        paint.setPathEffect(axis.getGridDashPathEffect());
    }

    private void textPaint(int color, float size, Paint.Align align) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setTextSize(size);
        paint.setTextAlign(align);
    }
}

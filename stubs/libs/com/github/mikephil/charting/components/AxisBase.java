/*
 * Stand-in for MPAndroidChart 3.1's AxisBase (com.github.mikephil.charting): the axis settings
 * this app sets, read by BarChart when it draws. mAxisMinimum/mAxisMaximum hold the range last
 * drawn.
 */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    public float mAxisMinimum;
    public float mAxisMaximum;
    private boolean customAxisMinimum;
    private ValueFormatter valueFormatter;
    private boolean drawGridLines = true;
    private DashPathEffect gridDashPathEffect;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private boolean centerAxisLabels;

    public void setAxisMinimum(float min) {
        customAxisMinimum = true;
        mAxisMinimum = min;
    }

    public boolean isAxisMinCustom() {
        return customAxisMinimum;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Null brings back the default number format. */
    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    /** Labels sit in the middle of their step instead of on its start. */
    public void setCenterAxisLabels(boolean enabled) {
        centerAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return centerAxisLabels;
    }
}

/*
 * Stand-in for MPAndroidChart 3.1's BarData (com.github.mikephil.charting): the data sets of a
 * bar chart with their bar width, value text colour and value format, and the grouping of the
 * i-th bars of every set side by side.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Arrays;
import java.util.List;

public class BarData {
    private final List<BarDataSet> dataSets;
    private float barWidth = 0.85f;
    private int valueTextColor = Color.BLACK;
    private ValueFormatter valueFormatter = new ValueFormatter() {
    };

    public BarData(BarDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** The x width of one group: a bar and its space per set, plus the space between groups. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return dataSets.size() * (barWidth + barSpace) + groupSpace;
    }

    /** The number of groups: the length of the longest set. */
    public int getGroupCount() {
        int count = 0;
        for (BarDataSet set : dataSets) {
            count = Math.max(count, set.getEntries().size());
        }
        return count;
    }

    /**
     * Puts the i-th bar of every set side by side in group i, which starts at
     * fromX + i * groupWidth; groupSpace is split on both sides of a group, barSpace on both
     * sides of a bar.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        int groups = getGroupCount();
        for (int i = 0; i < groups; i++) {
            float x = fromX + i * groupWidth + groupSpace / 2f;
            for (BarDataSet set : dataSets) {
                x += barSpace / 2f;
                if (i < set.getEntries().size()) {
                    set.getEntries().get(i).setX(x + barWidth / 2f);
                }
                x += barWidth + barSpace / 2f;
            }
        }
    }
}

/*
 * Stand-in for MPAndroidChart 3.1's ValueFormatter (com.github.mikephil.charting): turns a value
 * into the text drawn for it. By default whole numbers print without decimals, others with one.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.BarEntry;

import java.util.Locale;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.US, "%.1f", value);
    }

    /** The text drawn on a bar. */
    public String getBarLabel(BarEntry barEntry) {
        return getFormattedValue(barEntry.getY());
    }
}

/*
 * Stand-in for MPAndroidChart 3.1's LargeValueFormatter (com.github.mikephil.charting): shortens
 * large values with a k (thousand), m (million), b (billion) or t (trillion) suffix.
 */
package com.github.mikephil.charting.formatter;

public class LargeValueFormatter extends ValueFormatter {
    private static final String[] SUFFIXES = {"", "k", "m", "b", "t"};

    @Override
    public String getFormattedValue(float value) {
        double shown = value;
        int step = 0;
        while (Math.abs(shown) >= 1000 && step < SUFFIXES.length - 1) {
            shown /= 1000;
            step++;
        }
        return super.getFormattedValue((float) (Math.round(shown * 10) / 10.0)) + SUFFIXES[step];
    }
}

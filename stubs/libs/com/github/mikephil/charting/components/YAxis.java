/*
 * Stand-in for MPAndroidChart 3.1's YAxis (com.github.mikephil.charting): a value axis with the
 * room (in percent of the value range) left above and below the bars.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private float spaceTop = 10f;
    private float spaceBottom = 10f;

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }

    public void setSpaceBottom(float percent) {
        spaceBottom = percent;
    }

    public float getSpaceBottom() {
        return spaceBottom;
    }
}

/*
 * Stand-in for MPAndroidChart 3.1's ComponentBase (com.github.mikephil.charting), which is not
 * served here: what the chart parts this app sets share (shown or not, text size and colour).
 */
package com.github.mikephil.charting.components;

import android.content.res.Resources;
import android.graphics.Color;

public abstract class ComponentBase {
    private boolean enabled = true;
    private float textSizePx = 10f * Resources.getSystem().getDisplayMetrics().density;
    private int textColor = Color.BLACK;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The size is given in dp, as the chart's callers do. */
    public void setTextSize(float sizeDp) {
        textSizePx = sizeDp * Resources.getSystem().getDisplayMetrics().density;
    }

    public float getTextSize() {
        return textSizePx;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}

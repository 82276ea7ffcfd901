/*
 * Stand-in for MPAndroidChart 3.1's Legend (com.github.mikephil.charting): while enabled, the
 * chart draws a colour square and the label of each data set under the bars.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}

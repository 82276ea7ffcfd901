/*
 * Stand-in for MPAndroidChart 3.1's Description (com.github.mikephil.charting): the chart's
 * description, which this app only switches off; it carries no text here.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}

package com.lannelia.hrtraceapp.Utils

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart

/**
 * The statistics screen's bar chart, declared in its layout by this class name.
 */
class RoundedBarChart(context: Context, attrs: AttributeSet?) : BarChart(context, attrs)

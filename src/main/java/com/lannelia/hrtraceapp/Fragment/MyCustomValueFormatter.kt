package com.lannelia.hrtraceapp.Fragment

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Labels the statistics bars: a month with no leave or WFH has a bar of zero height, so its value
 * is left blank instead of drawing a "0" where no bar is.
 */
class MyCustomValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String =
        if (value == 0f) "" else super.getFormattedValue(value)
}

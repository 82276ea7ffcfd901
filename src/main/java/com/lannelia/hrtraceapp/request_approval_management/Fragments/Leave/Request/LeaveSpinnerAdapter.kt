/*
 * Adapts a string list to a spinner whose first entry is a placeholder: it cannot be picked and is
 * hidden in the dropdown, while the closed spinner still shows it through ArrayAdapter's default
 * getView. The fragment is used only for its resources.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.lannelia.hrtraceapp.R

class LeaveSpinnerAdapter(
    list: ArrayList<String>,
    private val fragment: AllLeaveListFragment,
    context: Context
) :
    ArrayAdapter<String>(
        context, android.R.layout.simple_spinner_item,
        list
    ) {
    /**
     * Position 0 is disabled, so the dropdown ignores taps on it.
     */
    override fun isEnabled(position: Int): Boolean {
        return if (position == 0) {
            // Disable the first item from Spinner
            false
        } else true
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val view: View = super.getDropDownView(position, convertView, parent)
        val tv = view as TextView
        if (position == 0) {
            // Set the disable item text color
            tv.setTextColor(fragment.getResources().getColor(R.color.color_7))
            tv.setVisibility(View.GONE)
        } else {
            tv.setTextColor(fragment.getResources().getColor(R.color.color_5))
            tv.setTypeface(tv.getTypeface(), Typeface.NORMAL)
            // Recycled views may have been hidden at position 0, so visibility is restored
            // explicitly.
            tv.setVisibility(View.VISIBLE)
        }
        return view
    }
}

/*
 * Handles leave-type spinner selection. It writes the chosen entry's id and name into
 * LeaveRequestFragment, sets up the fragment's radio group from that entry, and shows or hides the
 * fragment's line view.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request

import android.graphics.Typeface
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.request_approval_management.Fragments.adapter.CustomSpinnerAdapter
import com.lannelia.hrtraceapp.request_approval_management.Model.LeaveType

class LeaveTypeSelectionListener(
    private val adapter: CustomSpinnerAdapter,
    private val fragment: LeaveRequestFragment,
    private val typeListArray: ArrayList<LeaveType>
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Only positions below the adapter's count index typeListArray, so the adapter and the
        // list must line up by position; any other position just hides the line.
        if (position < adapter.count) {
            val clickedView = view as TextView
            clickedView.setTextColor(fragment.mContext!!.resources.getColor(R.color.color_5))
            clickedView.setTypeface(clickedView.typeface, Typeface.BOLD)

            // The id and the name both come from the first pair inside leave_type, while its
            // second value goes to setRadioGroup along with the half-day flag.
            fragment.selectedTypeId = typeListArray[position].leave_type.first.first
            fragment.selectedType = typeListArray[position].leave_type.first.second

            fragment.setRadioGroup(
                typeListArray[position].leave_type.second,
                typeListArray[position].is_half_day_enabled
            )
            fragment.binding.line.visibility = View.VISIBLE
        } else {
            fragment.binding.line.visibility = View.GONE
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}

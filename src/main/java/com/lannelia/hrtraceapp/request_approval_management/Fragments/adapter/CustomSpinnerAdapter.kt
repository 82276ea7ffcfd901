package com.lannelia.hrtraceapp.request_approval_management.Fragments.adapter

import android.content.Context
import android.widget.ArrayAdapter

/**
 * The last item is a hint: count leaves it out of the drop-down list, while setSelection(count)
 * still shows it in the closed spinner.
 */
class CustomSpinnerAdapter(context: Context, items: ArrayList<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items) {

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    override fun getCount(): Int {
        val count = super.getCount()
        return if (count > 0) count - 1 else count
    }
}

/*
 * Reacts to selections in the expense purpose spinner of an `ExpenseRequestActivity`. Picking a
 * real purpose highlights its row, stores it as the activity's selected purpose and passes its
 * attachment categories to the attachment adapter. Picking the placeholder clears both.
 */
package com.lannelia.hrtraceapp.expenses

import android.graphics.Typeface
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Utils.AppLogger

class PurposeItemSelectedListener(private val activity: ExpenseRequestActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Spinner positions are one ahead of `expensePurposeList`, so position 3 maps to list
        // index 2.
        if (position > 0) {
            val selectedTextView = view as TextView
            selectedTextView.setTextColor(activity.resources.getColor(R.color.color_5))
            selectedTextView.setTypeface(selectedTextView.typeface, Typeface.BOLD)
            // Position 0 is the "Select Purpose" placeholder
            val model = activity.expensePurposeList[position - 1]
            activity.selectedPurposeNew = model
            activity.setExpensePurpose(model)

            activity.attachmentAdapter.setExpenseAttachmentList(activity.selectedPurposeNew?.attachmentsCategory ?: emptyList())
            AppLogger.log( "selectedPurposeNew:: ${activity.selectedPurposeNew}")
        } else {
            // Choosing the placeholder drops the earlier purpose, so no stale attachment list
            // stays shown.
            activity.selectedPurposeNew = null
            activity.attachmentAdapter.setExpenseAttachmentList(emptyList())
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}

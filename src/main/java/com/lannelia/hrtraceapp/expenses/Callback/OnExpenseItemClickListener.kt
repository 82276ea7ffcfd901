/*
 * Callback that hands a tapped Expenses record to its implementer.
 */
package com.lannelia.hrtraceapp.expenses.Callback

import com.lannelia.hrtraceapp.expenses.Model.Expenses

interface OnExpenseItemClickListener {
    fun onClicked(list : Expenses)
}

/*
 * Drives the expense request screen from the states of the purpose-list load. The progress bar
 * shows while loading and hides on every other state. Success fills the purpose spinner, and
 * errors become a toast through the activity's `networkFailureMessage`. Being a function object,
 * it fits wherever an `(ApiState<ExpensePurposeResponse>) -> Unit` callback is expected.
 */
package com.lannelia.hrtraceapp.expenses

import android.view.View
import android.widget.ArrayAdapter

import com.lannelia.hrtraceapp.Utils.AppLogger
import com.lannelia.hrtraceapp.Utils.etx.toast
import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.data.remote.models.ExpensePurposeResponse

internal class PurposeStateObserver(private val activity: ExpenseRequestActivity)
    : (ApiState<ExpensePurposeResponse>) -> Unit
{
    override fun invoke(state: ApiState<ExpensePurposeResponse>) {

        when (state) {
            is ApiState.Loading -> {
                AppLogger.log( "startExpensePurposeObserve::Loading")
                activity.binding.progressBar.visibility = View.VISIBLE
            }
            is ApiState.Success -> {
                activity.binding.progressBar.visibility = View.GONE
                AppLogger.log( "startExpensePurposeObserve:: Success ${state.data}")
                // The list is stored on the activity before the spinner is built, because
                // `PurposeItemSelectedListener` indexes into it. A null response body or list
                // throws here.
                activity.expensePurposeList = state.data?.data!!

                val listNew: MutableList<String> = ArrayList()
                listNew.addAll(activity.expensePurposeList.map { it.name })
                // The placeholder at index 0 shifts every name down by one, so two purposes give
                // three spinner rows.
                listNew.add(0,"Select Purpose")

                val stringAdapter = ArrayAdapter(activity.applicationContext, android.R.layout.simple_spinner_item, listNew)
                activity.binding.expenseType.adapter = stringAdapter
                activity.binding.expenseType.setSelection(0)
                activity.binding.expenseType.onItemSelectedListener = PurposeItemSelectedListener(activity)
            }
            is ApiState.Empty -> {
                activity.binding.progressBar.visibility = View.GONE
                AppLogger.log( "startExpensePurposeObserve::Empty")
            }

            is ApiState.Error -> {
                activity.binding.progressBar.visibility = View.GONE
                AppLogger.log( "startExpensePurposeObserve::Error ${state.error}")
                activity.toast(
                    activity.networkFailureMessage.handleFailure(
                    state.error!!
                ))
            }
        }
    }
}

/*
 * Maps each state of an expense submission onto the screen. Loading shows the progress bar and
 * disables the submit button; every other state hides the bar and enables the button again.
 * Success toasts the server message and closes the activity with `RESULT_OK`. Error prefers a
 * message carried in the state's data and otherwise falls back to a network failure text.
 */
package com.lannelia.hrtraceapp.expenses

import android.app.Activity
import android.content.Intent
import android.view.View

import com.lannelia.hrtraceapp.Utils.AppLogger
import com.lannelia.hrtraceapp.Utils.etx.toast
import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.data.remote.models.ExpenseSubmitResponse

internal class SubmitStateObserver(private val activity: ExpenseRequestActivity)
    : (ApiState<ExpenseSubmitResponse>) -> Unit
{
    override fun invoke(state: ApiState<ExpenseSubmitResponse>) {
        when (state) {
            is ApiState.Loading -> {
                AppLogger.log( "startExpensePurposeObserve::Loading")
                activity.binding.progressBar.visibility = View.VISIBLE
                activity.binding.btnSubmit.isEnabled = false
            }
            is ApiState.Success -> {
                activity.binding.progressBar.visibility = View.GONE
                activity.binding.btnSubmit.isEnabled = true
                activity.toast(state.data?.message!!)
                // The caller gets `requestCode` 55 as an extra in the result intent, along with
                // `RESULT_OK`.
                val data = Intent().putExtra("requestCode", 55)
                activity.setResult(Activity.RESULT_OK, data)
                activity.finish()
            }
            is ApiState.Empty -> {
                activity.binding.progressBar.visibility = View.GONE
                activity.binding.btnSubmit.isEnabled = true
                AppLogger.log( "startExpensePurposeObserve::Empty")
            }

            is ApiState.Error -> {
                activity.binding.progressBar.visibility = View.GONE
                activity.binding.btnSubmit.isEnabled = true
                AppLogger.log( "startExpensePurposeObserve::Error ${state.error}")
                // When data is null the fallback runs, and that fallback needs a non-null error.
                state.data?.let { activity.toast(it.message) } ?: activity.toast(
                    activity.networkFailureMessage.handleFailure(
                    state.error!!)
                )

            }
        }
    }
}

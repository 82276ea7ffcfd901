/*
 * Handles each state of the withdraw-leave request by updating the fragment's dialogs and
 * notifying the user. Loading shows the loading dialog, and every other state dismisses it.
 * Success also closes the withdraw and details dialogs, reloads the full list and toasts the
 * server message. Error toasts either the message in the error's body or a message built from the
 * failure.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request

import com.lannelia.hrtraceapp.Utils.AppLogger
import com.lannelia.hrtraceapp.Utils.etx.toast
import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.data.remote.models.ExpenseSubmitResponse
import io.sentry.Sentry
import kotlin.jvm.functions.Function1

internal class WithdrawLeaveStateHandler(
    private val fragment: AllLeaveListFragment
) : Function1<ApiState<ExpenseSubmitResponse>, Unit> {
    override fun invoke(state: ApiState<ExpenseSubmitResponse>) {
        when (state) {
            is ApiState.Empty -> {
                // Empty only hides the loader and logs, so the user sees no message.
                fragment.dialogLoading.dismiss()
                AppLogger.log("startWithdrawLeaveObserver:: Empty ${
                    state.error
                }")
            }

            is ApiState.Error -> {
                fragment.dialogLoading.dismiss()
                AppLogger.log("startWithdrawLeaveObserver:: Error ${
                    state.error
                }")
                // When the error carries a body, its message is both toasted and reported to
                // Sentry.
                if (state.data != null) {
                    state.data.message.also {
                        fragment.toast(it)
                        Sentry.captureMessage(it)
                    }
                } else {
                    // Without a body, error!! throws unless the state holds an error.
                    fragment.toast(fragment.networkFailureMessage.handleFailure(state.error!!))
                }
            }

            is ApiState.Loading -> {
                // Only Loading shows the dialog, and each other branch dismisses it.
                fragment.dialogLoading.show()
                AppLogger.log("startWithdrawLeaveObserver:: Loading")
            }

            is ApiState.Success -> {
                fragment.dialogLoading.dismiss()
                // The withdraw and details dialogs are closed before the list reload starts.
                fragment.dialogWithdraw.dismiss()
                fragment.dialogLeaveDetails.dismiss()
                AppLogger.log("startWithdrawLeaveObserver:: Success ${
                    state.data
                }")
                // Passes false for isFromSwipe.
                fragment.getAllList(false)
                // data!! throws if a Success state has no body.
                fragment.toast(state.data!!.message)
            }
        }
    }
}

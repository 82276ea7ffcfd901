/*
 * Reacts to each state of a leave withdraw call. Loading shows the fragment's loading dialog, and
 * every other state dismisses it. An error with a response body toasts the server message and
 * reports it to Sentry; without a body, it toasts a message built from the failure. Success also
 * closes the details dialog, toasts the message and reloads the request list.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Approval

import com.lannelia.hrtraceapp.Utils.AppLogger
import com.lannelia.hrtraceapp.Utils.etx.toast
import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.data.remote.models.LeaveWithdrawResponse

import io.sentry.Sentry

import kotlin.jvm.internal.Lambda

internal class LeaveApprovalWithdrawStateObserver(private val fragment: LeaveApprovalFragment) :
    Lambda<Unit>(1), (ApiState<LeaveWithdrawResponse>) -> Unit {

    override fun invoke(result: ApiState<LeaveWithdrawResponse>) {
        when (result) {
            is ApiState.Empty -> {
                fragment.dialogLoading.dismiss()
                AppLogger.log("startWithdrawLeaveActionObserver:: Empty ${result.error}")
            }

            is ApiState.Error -> {
                fragment.dialogLoading.dismiss()
                AppLogger.log("startWithdrawLeaveActionObserver:: Error ${result.error}")
                if (result.data != null) {
                    fragment.toast(result.data.message)
                    Sentry.captureMessage(result.data.message)
                } else {
                    // This branch requires result.error to be non-null.
                    fragment.toast(fragment.networkFailureMessage.handleFailure(result.error!!))
                }
            }

            is ApiState.Loading -> {
                fragment.dialogLoading.show()
                AppLogger.log("startWithdrawLeaveActionObserver:: Loading")
            }

            is ApiState.Success -> {
                fragment.dialogLoading.dismiss()
                fragment.dialogDetailsAction.dismiss()
                AppLogger.log("startWithdrawLeaveActionObserver:: Success ${result.data}")
                fragment.toast(result.data!!.message)
                // Reload the list for the currently selected date range
                val end = fragment.endDate ?: return
                val start = fragment.startDate ?: return
                fragment.getRequestsList(start, end)
            }
        }
    }

}

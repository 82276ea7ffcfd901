/*
 * Confirm handler for declining a leave request. A pending withdraw is declined through the view
 * model's withdrawLeave; any other request goes to submitResponse with DECLINED, the typed remarks
 * and the details dialog.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Approval

import android.widget.EditText

import com.lannelia.hrtraceapp.Callback.DialogListener
import com.lannelia.hrtraceapp.request_approval_management.Model.LeaveRequest

class LeaveDeclineDialogListener(
    private val leaveItem: LeaveRequest,
    private val fragment: LeaveApprovalFragment,
    private val etRemarks: EditText
) : DialogListener {

    override fun onConfirmed() {
        // A pending withdraw request is declined through the withdraw API instead
        if (leaveItem.leaveWithdraw != null && leaveItem.leaveWithdraw!!.status == "Pending") {
            fragment.viewModel.withdrawLeave(leaveItem.leaveWithdraw!!.id.toString(), "Decline")
        } else {
            // The remarks are read when the user confirms, not when the listener is built.
            fragment.submitResponse(
                leaveItem,
                "DECLINED",
                etRemarks.text.toString(),
                fragment.dialogDetailsAction
            )
        }
    }

    /**
     * Cancelling leaves the request and dialogs untouched.
     */
    override fun onCancelled() {}
}

/*
 * Confirming the dialog makes AllLeaveListFragment submit a "CANCELLED" status for this leave's id
 * with its dialogLeaveDetails; cancelling does nothing.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request

import com.lannelia.hrtraceapp.Callback.DialogListener
import com.lannelia.hrtraceapp.request_approval_management.Model.Leave

class CancelLeaveListener(private val fragment: AllLeaveListFragment, private val leaveItem: Leave) : DialogListener {

    override fun onConfirmed() {
        fragment.submitResponse(fragment.dialogLeaveDetails, leaveItem.leave_id, "CANCELLED")
    }

    override fun onCancelled() {

    }
}

/*
 * Ignores both confirm and cancel, for dialogs that need a listener but no action.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request

import com.lannelia.hrtraceapp.Callback.DialogListener

class EmptyDialogListener : DialogListener {

    override fun onConfirmed() {

    }

    override fun onCancelled() {

    }
}

/*
 * Callback for an asynchronous fetch: it receives the Leave list on success or an error message on
 * failure.
 */
package com.lannelia.hrtraceapp.request_approval_management.Callback

import com.lannelia.hrtraceapp.request_approval_management.Model.Leave

import java.util.ArrayList

interface LeaveCallbackListener {
    fun onSuccess(list: ArrayList<Leave>)
    fun onFailure(error:String)
}

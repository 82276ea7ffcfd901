/*
 * Token-refresh callback for a failed leave response submission. After a successful refresh, it
 * reloads the token from preferences and resubmits with the same item, status, remarks and dialog.
 * If the refresh fails, it shows the status code with the server message and logs the user out.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Approval

import android.app.Dialog
import android.widget.Toast

import com.android.volley.NetworkResponse
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import com.lannelia.hrtraceapp.request_approval_management.Model.LeaveRequest

import org.json.JSONException
import org.json.JSONObject

class SubmitResponseTokenCallback(
    private val fragment: LeaveApprovalFragment,
    private val item: LeaveRequest,
    private val requestStatus: String,
    private val remarks: String,
    private val dialog: Dialog,
    private val response: NetworkResponse,
    private val data: JSONObject
) : OnRefreshedToken {

    /**
     * The new token is read from the "token" preference, falling back to an empty string, rather
     * than taken from newtoken.
     */
    override fun onRefreshSuccess(newtoken: String) {
        // Reload the refreshed token from preferences and retry the request
        fragment.token = fragment.prefs!!.getString("token", "")
        // The token is assigned first so that the retry runs with the refreshed value.
        fragment.submitResponse(item, requestStatus, remarks, dialog)
    }

    /**
     * Runs when the refresh itself fails; the session ends through NetworkCallUtils.logout after
     * the toast.
     */
    override fun onRefreshFailed() {
        try {
            // Shows the status code and server message. A missing "message" key leaves the message
            // blank.
            Toast.makeText(fragment.mContext, "${response.statusCode}: ${data.optString("message")}", Toast.LENGTH_SHORT).show()
            NetworkCallUtils.logout(fragment.requireActivity())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}

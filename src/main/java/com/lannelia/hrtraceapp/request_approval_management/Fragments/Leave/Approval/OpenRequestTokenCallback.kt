package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Approval

import android.widget.Toast

import com.android.volley.NetworkResponse
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * Retries opening one request after a token refresh. The failure toast is prefixed with the HTTP
 * status of the first response.
 */
class OpenRequestTokenCallback(
    private val fragment: LeaveApprovalFragment,
    private val requestId: String,
    private val response: NetworkResponse,
    private val data: JSONObject
) : OnRefreshedToken {

    override fun onRefreshSuccess(newtoken: String) {
        // Reload the refreshed token from preferences and retry the request
        fragment.token = fragment.prefs!!.getString("token", "")
        fragment.openRequest(requestId)
    }

    override fun onRefreshFailed() {
        try {
            // Without a "message" key, only the status code is shown before the logout below.
            Toast.makeText(fragment.mContext, "${response.statusCode}: ${data.optString("message")}", Toast.LENGTH_SHORT).show()
            NetworkCallUtils.logout(fragment.requireActivity())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}

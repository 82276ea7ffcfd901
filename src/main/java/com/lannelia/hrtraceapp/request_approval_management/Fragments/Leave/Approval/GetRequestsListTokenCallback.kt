package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Approval

import android.widget.Toast

import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * Retries the request list for the same date range once the token is refreshed. If the refresh
 * fails, it shows the server message and logs out.
 */
class GetRequestsListTokenCallback(
    private val fragment: LeaveApprovalFragment,
    private val start: String,
    private val end: String,
    private val data: JSONObject
) : OnRefreshedToken {

    override fun onRefreshSuccess(newtoken: String) {
        // Reload the refreshed token from preferences and retry the request
        fragment.token = fragment.prefs!!.getString("token", "")
        fragment.getRequestsList(start, end)
    }

    override fun onRefreshFailed() {
        try {
            // Without a "message" key, an empty message is shown before the logout below.
            Toast.makeText(fragment.mContext!!.applicationContext, data.optString("message"), Toast.LENGTH_SHORT).show()
            NetworkCallUtils.logout(fragment.requireActivity())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}

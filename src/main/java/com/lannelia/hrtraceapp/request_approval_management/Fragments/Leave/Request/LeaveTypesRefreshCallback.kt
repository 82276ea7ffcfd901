package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request

import android.widget.Toast
import com.android.volley.NetworkResponse
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Retries getLeaveTypes after the token is reloaded. On refresh failure it reports the original
 * response and logs out.
 */
class LeaveTypesRefreshCallback(
    private val fragment: LeaveRequestFragment,
    private val response: NetworkResponse,
    private val data: JSONObject
) : OnRefreshedToken {
    override fun onRefreshSuccess(newtoken: String) {
        // Token refreshed successfully, reload it from preferences and retry the getLeaveTypes function
        fragment.token = fragment.prefs!!.getString("token", "")
        fragment.getLeaveTypes()
    }

    override fun onRefreshFailed() {
        // Token refresh failed, handle the error
        try {
            // A missing "message" key yields an empty message, so the toast and logout still run.
            Toast.makeText(fragment.mContext!!.applicationContext, "${response.statusCode}: ${data.optString("message")}", Toast.LENGTH_SHORT).show()
            NetworkCallUtils.logout(fragment.requireContext())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}

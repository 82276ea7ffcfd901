package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request

import android.widget.Toast
import com.android.volley.NetworkResponse
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Retries getDaysCount with the same dates after a token refresh. If the refresh fails, it shows
 * the status and message of the response that triggered the refresh, then logs out.
 */
class DaysCountRefreshCallback(
    private val fragment: LeaveRequestFragment,
    private val startDate: String,
    private val endDate: String,
    private val response: NetworkResponse,
    private val data: JSONObject
) : OnRefreshedToken {
    override fun onRefreshSuccess(newtoken: String) {
        // Token refreshed successfully, reload it from preferences and retry the getDaysCount function
        fragment.token = fragment.prefs!!.getString("token", "")
        fragment.getDaysCount(startDate, endDate)
    }

    override fun onRefreshFailed() {
        // Token refresh failed, handle the error
        try {
            // If data has no "message", optString yields an empty string, so the toast and
            // the logout still run.
            Toast.makeText(fragment.mContext!!.applicationContext, "${response.statusCode}: ${data.optString("message")}", Toast.LENGTH_SHORT).show()
            NetworkCallUtils.logout(fragment.requireContext())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}

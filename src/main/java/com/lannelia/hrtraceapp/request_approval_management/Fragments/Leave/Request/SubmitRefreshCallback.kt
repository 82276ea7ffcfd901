/*
 * Retries a leave-request submission after a token refresh, or shows the error and logs out when
 * the refresh fails. The Location, response and data are captured at construction, so the retry
 * and the message use the original request's values.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request

import android.location.Location
import android.widget.Toast
import com.android.volley.NetworkResponse
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import org.json.JSONException
import org.json.JSONObject

class SubmitRefreshCallback(
    private val fragment: LeaveRequestFragment,
    private val location: Location,
    private val response: NetworkResponse,
    private val data: JSONObject
) : OnRefreshedToken {
    override fun onRefreshSuccess(newtoken: String) {
        // The token is reread from prefs rather than taken from newtoken, so submitRequest uses
        // whatever value the refresh stored there.
        fragment.token = fragment.prefs!!.getString("token", "")
        fragment.submitRequest(location)
    }

    override fun onRefreshFailed() {
        try {
            // Uses mContext directly rather than its application context. A missing "message" key
            // still shows the status code and logs out.
            Toast.makeText(fragment.mContext, "${response.statusCode}: ${data.optString("message")}", Toast.LENGTH_SHORT).show()
            // Logout follows the toast and ends the session once the token can no longer be
            // renewed.
            NetworkCallUtils.logout(fragment.requireContext())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}

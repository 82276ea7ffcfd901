/*
 * Retries the leave-type request after a token refresh succeeds. If the refresh fails, it shows
 * the original response's status code and message, then logs out. The failed response and its
 * parsed body are kept from construction so they can still be shown at that later point.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request

import android.widget.Toast
import com.android.volley.NetworkResponse
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import org.json.JSONException
import org.json.JSONObject

class GetLeaveTypesRefreshCallback(private val fragment: AllLeaveListFragment, private  val isFromSwipe: Boolean, private val response: NetworkResponse, private val data: JSONObject) : OnRefreshedToken {
    override fun onRefreshSuccess(newtoken: String) {
        // Reads the refreshed token back from prefs under "token" instead of using newtoken.
        // prefs!! throws if the fragment's prefs are null.
        fragment.token = fragment.prefs!!.getString("token", "")
        // Reloads the leave types with the same isFromSwipe value captured when the first attempt
        // failed.
        fragment.getLeaveTypes(isFromSwipe)
    }

    override fun onRefreshFailed() {
        try {
            // The toast reads "<status code>: <message>". A missing message key leaves the
            // message empty.
            Toast.makeText(
                fragment.mContext!!.applicationContext,
                "${response.statusCode}: ${data.optString("message")}",Toast.LENGTH_SHORT
            ).show()
            // requireContext() throws IllegalStateException if the fragment is detached.
            NetworkCallUtils.logout(fragment.requireContext())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}

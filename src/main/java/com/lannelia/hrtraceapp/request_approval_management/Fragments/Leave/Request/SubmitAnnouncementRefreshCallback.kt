/*
 * Follows up an announcement submission that needed a token refresh. After a successful refresh it
 * resubmits with the same dialog and location. After a failed one it shows the original response's
 * status code and message, then logs out.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request

import android.app.Dialog
import android.location.Location
import android.widget.Toast
import com.android.volley.NetworkResponse
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import org.json.JSONException
import org.json.JSONObject

class SubmitAnnouncementRefreshCallback(
    private val fragment: AllLeaveListFragment,
    private val dialog: Dialog,
    private val location: Location,
    private val response: NetworkResponse,
    private val data: JSONObject
) : OnRefreshedToken {
    override fun onRefreshSuccess(newtoken: String) {
        // The token is reread from prefs under "token", and newtoken is not used.
        fragment.token = fragment.prefs!!.getString("token", "")
        // Resubmits with the dialog and location captured when the first attempt failed.
        fragment.submitAnnouncement(dialog, location)
    }

    override fun onRefreshFailed() {
        try {
            // Shows "<status>: <message>". For example, status 401 with no "message" key gives
            // "401: ".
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

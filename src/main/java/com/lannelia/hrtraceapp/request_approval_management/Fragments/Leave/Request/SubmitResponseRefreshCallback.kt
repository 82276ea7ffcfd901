/*
 * Retries a request-status response after a successful token refresh. If the refresh fails, it
 * shows the original failure's status code and server message and logs the user out. The dialog,
 * id, status, response and body are all captured at construction for that later use.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request

import android.app.Dialog
import android.widget.Toast
import com.android.volley.NetworkResponse
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import org.json.JSONException
import org.json.JSONObject

class SubmitResponseRefreshCallback(
    private val fragment: AllLeaveListFragment, private val dialog: Dialog, private  val id: String,
    private  val requestStatus: String, private val response: NetworkResponse,
    private val data: JSONObject
) : OnRefreshedToken {
    override fun onRefreshSuccess(newtoken: String) {
        // Reads the refreshed token back from prefs under "token". newtoken itself is ignored.
        fragment.token = fragment.prefs!!.getString("token", "")
        // Resends with the same dialog, id and requestStatus as the failed attempt.
        fragment.submitResponse(dialog, id, requestStatus)
    }

    override fun onRefreshFailed() {
        try {
            // Uses mContext directly, not its applicationContext.
            Toast.makeText(
                fragment.mContext,
                "${response.statusCode}: ${data.optString("message")}",Toast.LENGTH_SHORT
            ).show()
            // requireContext() throws IllegalStateException if the fragment is detached.
            NetworkCallUtils.logout(fragment.requireContext())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}

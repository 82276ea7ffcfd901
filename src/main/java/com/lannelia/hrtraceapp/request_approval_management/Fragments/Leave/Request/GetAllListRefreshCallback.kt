/*
 * Handles the result of a token refresh started while loading the full leave list. On success it
 * reloads the list, and on failure it shows the server message and logs out.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request

import android.util.Log
import android.widget.Toast
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import org.json.JSONException
import org.json.JSONObject

class GetAllListRefreshCallback(
    private val fragment: AllLeaveListFragment,
    private  val isFromSwipe: Boolean,
    private val data: JSONObject
) : OnRefreshedToken {
    override fun onRefreshSuccess(newtoken: String) {
        Log.d("Leave", "onRefreshSuccess")

        // The newtoken argument is ignored, so the retry uses whatever is stored under "token", or
        // an empty string if the key is missing. prefs!! throws if prefs is null.
        fragment.token = fragment.prefs!!.getString("token", "")
        // Retries with the isFromSwipe flag captured at construction.
        fragment.getAllList(isFromSwipe)
    }

    override fun onRefreshFailed() {
        Log.d("Leave", "onRefreshFailed")
        try {
            // optString returns an empty string when "message" is missing, so the toast can be
            // blank.
            Toast.makeText(
                fragment.mContext!!.applicationContext,
                data.optString("message"), Toast.LENGTH_SHORT
            )
                .show()
            // requireContext() throws IllegalStateException if the fragment is no longer attached.
            NetworkCallUtils.logout(fragment.requireContext())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}

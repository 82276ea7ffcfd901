/*
 * Handles the outcome of a token refresh for an expense submission. On success it saves the new
 * token under "token" in the activity's shared preferences and calls `submitExpenseRequest` again.
 * On failure it uses the earlier network response and its JSON body to build a toast, then logs
 * the user out.
 */
package com.lannelia.hrtraceapp.expenses

import android.widget.Toast

import com.android.volley.NetworkResponse
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils

import org.json.JSONException
import org.json.JSONObject

class RefreshTokenCallback(
    private val activity: ExpenseRequestActivity,
    private val response: NetworkResponse,
    private val data: JSONObject
) : OnRefreshedToken {
    override fun onRefreshSuccess(newtoken: String) {
        activity.sharePrefUtils.saveString("token", newtoken)
        activity.submitExpenseRequest()
    }

    /**
     * Shows the original response's status and message, then logs out; a missing message shows
     * only the status.
     */
    override fun onRefreshFailed() {
        try {
            Toast.makeText(
                activity.applicationContext,
                response.statusCode.toString() + ": " + data.optString("message"),
                Toast.LENGTH_SHORT
            ).show()
            NetworkCallUtils.logout(activity)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}

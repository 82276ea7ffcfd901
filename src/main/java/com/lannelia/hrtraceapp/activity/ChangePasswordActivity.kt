/*
 * Screen that takes the old password and a new password typed twice, checks them locally, and
 * posts them to the change-password endpoint with the stored bearer token. onCreate must run
 * first, because it sets up the binding, queue and prefs that attemptChangePass and
 * requestPassChange use. On success the server message is shown and the user is logged out. A 401
 * refreshes the token and retries the same request, while other HTTP errors show the server's
 * message.
 */
package com.lannelia.hrtraceapp.activity

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.toolbox.StringRequest
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.Utils.Api
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import com.lannelia.hrtraceapp.Utils.RequestQueueSingleton
import com.lannelia.hrtraceapp.databinding.ActivityChangePasswordBinding
import io.sentry.Sentry
import java.io.UnsupportedEncodingException
import org.json.JSONException
import org.json.JSONObject

class ChangePasswordActivity : AppCompatActivity() {
    lateinit var prefs: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    var token: String? = null
    private lateinit var queue: RequestQueue
    private var user_id: String? = null

    private lateinit var binding: ActivityChangePasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        queue = RequestQueueSingleton.getInstance(applicationContext).requestQueue
        prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        editor = prefs.edit()
        // Missing prefs give an empty token and user id, not null. The token is later sent in the
        // Bearer header.
        token = prefs.getString("token", "")
        user_id = prefs.getString("user_id", "")
        binding.back.setOnClickListener {
            onBackPressed()
        }
        binding.btnSubmit.setOnClickListener {
            attemptChangePass()
        }
    }

    private fun attemptChangePass() {
        binding.oldPassword.error = null

        // passconfirm reads the newPassword field and newpass reads the confirmNewPassword field.
        // passconfirm is the value later sent as new_password.
        val passconfirm = binding.newPassword.text.toString()
        val newpass = binding.confirmNewPassword.text.toString()
        val oldpass = binding.oldPassword.text.toString()

        var view: View? = null
        var cancel = false


        // An empty new or confirm field cancels the request; an empty old password also skips
        // the checks below.
        if (passconfirm.equals("")) {
            binding.newPassword.error = "Required"
            cancel = true
        }
        if (newpass.equals("")) {
            binding.confirmNewPassword.error = "Required"
            cancel = true
        }
        if (oldpass.equals("")) {
            binding.oldPassword.error = "Required"
        } else {
            // Each failing check overwrites view, so focus goes to the field chosen by the last
            // failing check. For example, a short old password moves focus to confirmNewPassword.
            if (!TextUtils.isEmpty(passconfirm) && !isPasswordValid(passconfirm)) {
                binding.newPassword.error = "Invalid password"
                view = binding.newPassword
                cancel = true
            }
            if (!TextUtils.isEmpty(newpass) && !isPasswordValid(newpass)) {
                binding.confirmNewPassword.error = "Invalid password"
                view = binding.oldPassword
                cancel = true
            }
            // Both new entries must be identical. This check runs even when one entry is empty,
            // though cancel is already true in that case.
            if (!passconfirm.equals(newpass)) {
                binding.newPassword.error = "Password didn't match."
                view = binding.confirmNewPassword
                cancel = true
            }
            if (!TextUtils.isEmpty(oldpass) && !isPasswordValid(oldpass)) {
                binding.oldPassword.error = "Invalid password"
                view = binding.confirmNewPassword
                cancel = true
            }
            if (cancel) {
                view?.requestFocus()
            } else {
                requestPassChange(oldpass, passconfirm)
            }
        }
    }


    fun requestPassChange(oldpass: String, newpass: String) {
        binding.progressBar.visibility = View.VISIBLE
        // Takes a local queue from the same RequestQueueSingleton call used in onCreate, not the
        // field.
        val queue = RequestQueueSingleton.getInstance(applicationContext).requestQueue

        val url = Api.changePassword
        val getPassResponse: Response.Listener<String> = Response.Listener { response ->
            try {
                binding.progressBar.visibility = View.GONE
                var message: String? = null
                val jObj = JSONObject(response)
                // A response without a message key throws JSONException, which is only printed.
                // The toast and logout are then skipped, although the progress bar is already
                // hidden.
                message = jObj.getString("message")
                Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
                NetworkCallUtils.logout(this)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        val errorListener: Response.ErrorListener =
            Response.ErrorListener { error ->
                binding.progressBar.visibility = View.GONE
                if (error is TimeoutError) {
                    Toast.makeText(
                        applicationContext,
                        "Request timeout!! Check your internet connection or Contact Admin",
                        Toast.LENGTH_LONG
                    ).show()
                }
                if (error is NoConnectionError) {
                    Toast.makeText(
                        applicationContext,
                        "Turn on your internet connection and Try again",
                        Toast.LENGTH_LONG
                    ).show()
                }
                // Only errors that carry an HTTP response reach this block. The body must parse as
                // JSON; otherwise the JSONException branch reports it to Sentry and toasts the
                // parser message.
                if (error?.networkResponse != null) {
                    try {
                        val response = error.networkResponse
                        val data = error.networkResponse.data
                        val obj = JSONObject(String(data))
                        val statusCode = response.statusCode
                        val c: Context = applicationContext
                        when (statusCode) {
                            401 -> {
                                token = prefs.getString("token", "")
                                // On 401 the stored token is refreshed, and on success the whole
                                // request is repeated with the same passwords. onRefreshSuccess
                                // rereads the token from prefs instead of using newtoken.
                                NetworkCallUtils.getRefreshedToken(c, token, object :
                                    OnRefreshedToken {
                                    override fun onRefreshSuccess(newtoken: String) {
                                        token = prefs.getString("token", "")
                                        requestPassChange(oldpass, newpass)
                                    }

                                    // If the refresh fails, the original status and the body's
                                    // message are shown as "401: " plus that message, and the user
                                    // is logged out.
                                    override fun onRefreshFailed() {
                                        try {
                                            Toast.makeText(
                                                c, response.statusCode
                                                    .toString() + ": "
                                                        + obj.optString("message"), Toast.LENGTH_SHORT
                                            ).show()
                                            NetworkCallUtils.logout(this@ChangePasswordActivity)
                                        } catch (e: JSONException) {
                                            e.printStackTrace()
                                        }
                                    }
                                })
                            }
                            // 422 and every other status show the body's message. getString throws
                            // if the key is missing, which lands in the JSONException branch.
                            422 -> {
                                Toast.makeText(
                                    c, obj.getString("message"),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            else -> {
                                Toast.makeText(
                                    c, obj.getString("message"), Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    } catch (e1: UnsupportedEncodingException) {
                        Sentry.captureException(e1)
                        e1.printStackTrace()
                    } catch (e2: JSONException) {
                        Sentry.captureException(e2)
                        Toast.makeText(applicationContext, e2.message, Toast.LENGTH_LONG)
                            .show()
                        e2.printStackTrace()
                    }
                }
            }

        val sr: StringRequest = object : StringRequest(
            Method.POST,
            url,
            getPassResponse,
            errorListener
        ) {
            // Volley builds the headers when it sends the request, so a retry after refresh picks
            // up the token field's current value.
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Authorization"] = "Bearer $token"
                headers["Accept"] = "application/json"
                return headers
            }

            // Volley form-encodes these into the POST body. new_password gets the value of the
            // newPassword field.
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params.put("old_password", oldpass)
                params.put("new_password", newpass)
                return params
            }
        }
        queue.add<String?>(sr)
    }


    /**
     * Only length is checked: "abcd" fails and "abcde" passes.
     */
    private fun isPasswordValid(password: String): Boolean {
        return password.length > 4
    }
}

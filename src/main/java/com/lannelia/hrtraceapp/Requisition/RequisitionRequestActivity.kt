/*
 * Collects a requisition form (item name, quantity, description and priority) and posts it to the
 * server with Volley, then returns to RequisitionActivity when the server accepts it. onCreate
 * loads the saved token from default shared preferences, keeps switchPriorityValue in step with
 * the priority switch, and checks the three text fields before calling submitRequisitionRequest.
 * That method builds a form POST whose headers and params are read when Volley sends it. On an
 * HTTP 401 it asks NetworkCallUtils for a refreshed token, rereads the token from preferences and
 * calls itself again, or logs out if the refresh fails.
 */
package com.lannelia.hrtraceapp.Requisition

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.DefaultRetryPolicy
import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.TimeoutError
import com.android.volley.toolbox.StringRequest
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Utils.Api
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import com.lannelia.hrtraceapp.Utils.RequestQueueSingleton
import com.lannelia.hrtraceapp.databinding.ActivityRequisitionRequestBinding

import io.sentry.Sentry

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

class RequisitionRequestActivity : AppCompatActivity() {
    private lateinit var binding: ActivityRequisitionRequestBinding
    private lateinit var queue: RequestQueue
    lateinit var prefs: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    var token = ""
    private var user_id = ""
    /**
     * Changed only by the switch listener, so "Low" is what gets sent until the user taps a tab.
     */
    var switchPriorityValue = "Low"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRequisitionRequestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        queue = RequestQueueSingleton.getInstance(applicationContext).requestQueue
        prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        editor = prefs.edit()

        // getString returns a nullable String, and the cast relies on the non-null default; an
        // empty token means no Authorization header is sent (see getHeaders).
        token = prefs.getString("token", "") as String
        user_id = prefs.getString("user_id", "") as String

        binding.back.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.switchPriority.setSelectedTab(2)

        binding.switchPriority.setOnSwitchListener { position, tabText ->
            switchPriorityValue = tabText
        }

        // The progress bar is shown and the button disabled first, and each failing check undoes
        // both. The checks do not stop at the first failure, so every empty field gets its error
        // at once.
        binding.btnSubmit.setOnClickListener {
            binding.progressBar.visibility = View.VISIBLE
            binding.btnSubmit.isEnabled = false
            var validation = true

            // Trimming makes whitespace-only input count as empty, but getParams sends the
            // untrimmed text.
            if (binding.etItemName.text.trim().isEmpty()) {
                binding.btnSubmit.isEnabled = true
                binding.etItemName.error = getString(R.string.this_field_is_required)
                validation = false
                binding.progressBar.visibility = View.GONE
            }

            if (binding.etQuantity.text.trim().isEmpty()) {
                binding.btnSubmit.isEnabled = true
                binding.etQuantity.error = getString(R.string.this_field_is_required)
                validation = false
                binding.progressBar.visibility = View.GONE
            }

            if (binding.etItemDescription.text.trim().isEmpty()) {
                binding.btnSubmit.isEnabled = true
                binding.etItemDescription.error = getString(R.string.this_field_is_required)
                validation = false
                binding.progressBar.visibility = View.GONE
            }

            if (validation) {
                submitRequisitionRequest()
            }
        }

    }

    /**
     * Called from the submit button and again from the 401 token-refresh path, so each call builds
     * and queues a fresh request.
     */
    fun submitRequisitionRequest() {
        val url = Api.submitrequisitionRequest

        // The reply must be JSON with a "message" key. If that key is missing, the exception is
        // caught and reported to Sentry, and the user stays on the form with the button enabled
        // again.
        val responseListener = com.android.volley.Response.Listener<String> {
            try {
                binding.progressBar.visibility = View.GONE
                binding.btnSubmit.isEnabled = true

                val JSON_Object = JSONObject(it)
                val message: String = JSON_Object.getString("message")
                Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()

                // CLEAR_TOP reuses an existing RequisitionActivity in the task and removes the
                // activities above it. finish() then closes this screen.
                startActivity(Intent(this, RequisitionActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                finish()

            } catch (exception: Exception) {
                exception.printStackTrace()
                Sentry.captureException(exception)
                binding.progressBar.visibility = View.GONE
                binding.btnSubmit.isEnabled = true
            }
        }

        // The UI is reset before the error type is checked, so the button is usable again even
        // while a 401 refresh is still pending.
        val errorListener = com.android.volley.Response.ErrorListener { error ->
            binding.progressBar.visibility = View.GONE
            binding.btnSubmit.isEnabled = true

            if (error is TimeoutError) {
                Toast.makeText(applicationContext, "Request timeout!! Check your internet connection or Contact Admin", Toast.LENGTH_LONG).show()
            }

            if (error is NoConnectionError) {
                Toast.makeText(applicationContext, "Turn on your internet connection and Try again", Toast.LENGTH_LONG).show()
            }

            // networkResponse is present only when the server actually replied. Timeouts and lost
            // connections are handled by the toasts above.
            if (error?.networkResponse != null) {
                try {
                    val networkResponse = error.networkResponse
                    // A body that is not JSON throws JSONException, which the catch below shows as
                    // a toast with the exception's message.
                    val errorBodyString = String(error.networkResponse.data, charset("UTF8"))
                    val errorBody = JSONObject(errorBodyString)

                    when (networkResponse.statusCode) {
                        422 -> {
                            Toast.makeText(applicationContext,
                                    errorBody.getString("message"), Toast.LENGTH_SHORT).show()
                        }
                        401 -> {
                            // refresh the token and resubmit
                            token = prefs.getString("token", "") as String
                            // onRefreshSuccess rereads the token from preferences instead of using
                            // newtoken, then queues a new request whose getHeaders picks up that
                            // value.
                            NetworkCallUtils.getRefreshedToken(applicationContext, token, object : OnRefreshedToken {
                                override fun onRefreshSuccess(newtoken: String) {
                                    token = prefs.getString("token", "")  as String
                                    submitRequisitionRequest()
                                }

                                override fun onRefreshFailed() {
                                    try {
                                        Toast.makeText(applicationContext,
                                                networkResponse.statusCode.toString() + ": " + errorBody.optString("message"), Toast.LENGTH_SHORT).show()
                                        NetworkCallUtils.logout(this@RequisitionRequestActivity)
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }
                            })
                        }
                        else -> {
                            Toast.makeText(applicationContext, errorBody.getString("message"), Toast.LENGTH_SHORT).show()
                        }
                    }
                } catch (e: UnsupportedEncodingException) {
                    Sentry.captureException(e)
                    e.printStackTrace()
                } catch (e: JSONException) {
                    Sentry.captureException(e)
                    Toast.makeText(applicationContext, e.message, Toast.LENGTH_LONG).show()
                    e.printStackTrace()
                }
            }
        }

        val request: StringRequest = object : StringRequest(Method.POST, url, responseListener, errorListener) {
            // Runs at send time, so a request queued after a refresh carries whatever token holds
            // at that moment.
            override fun getHeaders(): Map<String, String>? {
                val params = HashMap<String, String>()
                params["Accept"] = "application/json"

                if (token != "") {
                    params["Authorization"] = "Bearer $token"
                }

                return params
            }

            // Like the headers, these values are read when the request is sent, not when it is
            // created. The three free-text fields are URL-encoded here and named in
            // url_encode_key, while priority is sent raw. Volley then form-encodes every value
            // again, so "A&B" becomes "A%26B" here and "A%2526B" on the wire.
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                val item_name = binding.etItemName.text.toString()
                params["item_name"] = URLEncoder.encode(item_name, "utf-8")
                params["priority"] = switchPriorityValue
                val request_description = binding.etItemDescription.text.toString()
                params["request_description"] = URLEncoder.encode(request_description, "utf-8")
                val request_quantity = binding.etQuantity.text.toString()
                params["request_quantity"] = URLEncoder.encode(request_quantity, "utf-8")
                params["url_encode_key"] = "item_name,request_description,request_quantity"
                return params
            }
        }

        // The timeout is 60000 ms with 0 retries and a 1.0 backoff multiplier, so there is exactly
        // one attempt and a TimeoutError after 60 seconds with no reply.
        request.retryPolicy = DefaultRetryPolicy(60000, 0, 1.0f)
        queue.add(request)
    }
}

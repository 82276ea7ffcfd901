/*
 * Signs a user in by checking the email and password fields, posting them with device identifiers
 * to the login endpoint, and then confirming the account with a second request that carries the
 * returned token. Whenever this screen is created, it stops any running LanneliaTrace location
 * tracking and turns off OneSignal push. Push is turned back on only after the user check
 * succeeds. The `token` field links the steps: it is loaded from preferences in `init`, replaced
 * by the login response, and read by the header builders of the user-check and company-settings
 * requests. A successful check saves the profile in SharePrefUtils, sets up Sentry, starts the
 * company-settings request without waiting for it, and opens MainActivity.
 */
package com.lannelia.hrtraceapp.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Patterns
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.lannelia.barikoitrace.LanneliaTrace
import com.lannelia.barikoitrace.callback.LanneliaTraceUserCallback
import com.lannelia.barikoitrace.models.LanneliaTraceError
import com.lannelia.barikoitrace.models.LanneliaTraceUser
import com.lannelia.hrtraceapp.Utils.Api
import com.lannelia.hrtraceapp.Utils.AppLogger
import com.lannelia.hrtraceapp.Utils.RequestQueueSingleton
import com.lannelia.hrtraceapp.Utils.SharePrefUtils
import com.lannelia.hrtraceapp.Utils.ViewDialog
import com.lannelia.hrtraceapp.Utils.etx.hideKeyboard
import com.lannelia.hrtraceapp.databinding.ActivityLoginBinding
import com.onesignal.OneSignal
import io.sentry.Hint
import io.sentry.SentryEvent
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.protocol.User
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import org.json.JSONException
import org.json.JSONObject

class LoginActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLoginBinding
    private lateinit var queue: RequestQueue
    /**
     * Loaded from preferences in init and then replaced by the login response; proceedUserCheck
     * and both header builders send it as a Bearer value whenever it differs from the empty
     * string.
     */
    private var token: String? = null
    /**
     * Set by the OneSignal subscription observer to the userId of the state being left
     * (`stateChanges.from`), not the new one.
     */
    private var playerId: String? = null
    /**
     * Read from preferences in init and written back unchanged by proceedUserCheck; nothing on
     * this screen changes it.
     */
    private var enrolled = true
    private lateinit var sharePrefUtils: SharePrefUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //make status bar transparent
        window.statusBarColor = 0
        // Must be created before init, which reads the token and enrolled flag through it.
        sharePrefUtils = SharePrefUtils(this@LoginActivity)
        //Stop location tracking
        if (LanneliaTrace.isLocationTracking()) {
            LanneliaTrace.stopTracking()
        }

        //Disable OneSignal notification
        OneSignal.disablePush(true)
        init()
    }


    private fun init() {
        OneSignal.addSubscriptionObserver { stateChanges ->
            playerId = stateChanges.from.userId
        }

        binding.tvResetPass.setOnClickListener {
            val viewDialog = ViewDialog()
            viewDialog.showresetpassInputDialog(this)
        }
        token = sharePrefUtils.getString("token")
        enrolled = sharePrefUtils.getBoolean("enrolled")
        // The progress bar is shown before login runs; every failure path in login and its
        // callbacks hides it again.
        binding.layoutLogin.setOnClickListener {
            binding.progressBarLogin.visibility = View.VISIBLE
            login()
        }
    }

    private fun login() {
        // validate has already set the inline field errors, so this branch only hides the progress
        // bar and shows a general toast.
        if (!validate()) {
            binding.progressBarLogin.visibility = View.GONE
            onLoginFailed()
            return
        }
        var email: String = binding.inputEmail.text.toString()
        email = email.replace(" ", "")
        val password: String = binding.inputPassword.text.toString()
        hideKeyboard(this@LoginActivity)
        val rQueue = RequestQueueSingleton
            .getInstance(applicationContext).requestQueue
        val authUrl: String = Api.loginurl
        // JSONObject.getString and getJSONObject throw JSONException when a key is missing. Any
        // missing field (token, user, user.company.id, user_level) jumps to the catch, which hides
        // the progress bar and shows the exception message, and no later step runs.
        val stringRequest: StringRequest = object : StringRequest(Request.Method.POST, authUrl, Response.Listener { response ->
            try {
                val jsonObject: JSONObject = JSONObject(response)
                //getting token and user data
                token = jsonObject.getString("token")
                val user: JSONObject = jsonObject.getJSONObject("user")
                //getting user id
                val id: String? = user.getString("id")

                //getting company id
                val company: JSONObject = jsonObject.getJSONObject("user").getJSONObject("company")
                val company_id: String? = company.getString("id")

                // Stores the typed, space-stripped address; proceedUserCheck later replaces it
                // with the email returned by the server.
                sharePrefUtils.saveString("email", email)
                sharePrefUtils.saveString("token", token!!)
                // The user level is saved under the key "ADMIN", not under a key named after the
                // level.
                val userLavel: String = jsonObject.getJSONObject("user").getString("user_level")
                sharePrefUtils.saveString("ADMIN", userLavel)
                // Both callbacks only log. onLoginSuccess is called straight after without waiting
                // for them, so the user check goes ahead whether or not the trace user is created.
                LanneliaTrace.setOrCreateUser(
                    user.getString("name"), user.getString("email"),
                    user.getString("phone"),
                    object : LanneliaTraceUserCallback {
                        override fun onFailure(lanneliaError: LanneliaTraceError) {
                            AppLogger.log("LanneliaTrace Error:: " + lanneliaError.message)
                        }

                        override fun onSuccess(traceUser: LanneliaTraceUser) {
                            AppLogger.log("LanneliaTrace Success:: " + traceUser.toString())
                        }

                    }
                )
                onLoginSuccess()
            } catch (e: JSONException) {
                binding.progressBarLogin.visibility = View.GONE
                Toast.makeText(applicationContext, "" + e.message, Toast.LENGTH_LONG).show()
            }
        }, Response.ErrorListener { error ->
            binding.progressBarLogin.visibility = View.GONE
            // A connection failure gets its own toast; the body-parsing block below runs only if
            // Volley also attached a network response.
            if (error is NoConnectionError) {
                Toast.makeText(baseContext, "Login failed,check your internet connection and try again", Toast.LENGTH_LONG).show()
            }
            // The error body is decoded as UTF-8 and parsed as JSON. For example, a 401 with
            // {"message":"Invalid"} shows "401: Invalid". For non-auth errors, a body without
            // "message" throws, is only printed, and shows no toast.
            if (error?.networkResponse != null) {
                try {
                    val response: NetworkResponse? = error.networkResponse
                    val errorStr: String? = String(error.networkResponse.data, Charset.forName("UTF-8"))
                    val jsonObject: JSONObject = JSONObject(errorStr)

                    //here handle authentication error
                    if (error is AuthFailureError) {
                        if (jsonObject.has("message")) {
                            Toast.makeText(applicationContext, response!!.statusCode.toString() + ": " + jsonObject.getString("message"), Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(applicationContext, response!!.statusCode.toString() + ": Authentication failed", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(applicationContext, response!!.statusCode.toString() + ": " + jsonObject.getString("message"), Toast.LENGTH_SHORT).show()
                    }
                } catch (eK: JSONException) {
                    eK.printStackTrace()
                } catch (e1: UnsupportedEncodingException) {
                    e1.printStackTrace()
                }
            }
        }) {
            // Volley encodes these fields as the form body of the POST. The two device fields are
            // the Build.DEVICE name and the Settings.Secure ANDROID_ID of this install.
            override fun getParams(): MutableMap<String, String>? {
                val params: MutableMap<String, String>? = HashMap()
                val android_id = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                params!!["email"] = email
                params["password"] = password
                params["device"] = "mobile"
                params["unique_device_id_1"] = Build.DEVICE
                params["unique_device_id_2"] = android_id!!
                return params
            }

            // The login request sends only Accept, with no Authorization header, because no token
            // has been issued yet.
            override fun getHeaders(): MutableMap<String, String>? {
                val params: MutableMap<String, String>? = HashMap()
                params!!["Accept"] = "application/json"
                return params
            }
        }
        // Sets a 40000 ms timeout, 0 retries and a backoff multiplier of 1, so a POST that times
        // out is not sent again.
        stringRequest.setRetryPolicy(DefaultRetryPolicy(40000, 0, 1f))
        rQueue.add(stringRequest)
    }

    /**
     * Sends the whole task to the background instead of finishing, so Back never goes past the
     * login screen.
     */
    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    fun onLoginSuccess() {
        proceedUserCheck()
    }

    private fun onLoginFailed() {
        Toast.makeText(baseContext, "Login failed,check if email and password is correct", Toast.LENGTH_LONG).show()
    }

    /**
     * Both fields are always checked, so the email and password errors can appear together; each
     * passing field has its previous error cleared.
     */
    private fun validate(): Boolean {
        var valid = true
        var email: String? = binding.inputEmail.text.toString()
        email = email?.replace(" ", "")
        val password: String? = binding.inputPassword.text.toString()
        if (email!!.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.emailInput.error = "Enter a valid email address"
            valid = false
        } else {
            binding.emailInput.error = null
        }
        if (password!!.isEmpty()) {
            binding.passwordInput.error = "Password required"
            valid = false
        } else {
            binding.passwordInput.error = null
        }
        return valid
    }

    private fun proceedUserCheck() {
        // Runs only when token differs from the empty string; right after login it holds the value
        // just received.
        if (token != "") {
            queue = RequestQueueSingleton.getInstance(applicationContext).requestQueue
            var urlPath: String = Api.usercheckurl
            // The app version sent to the server is fixed in this string.
            urlPath += "?app_version=android_2.4.10"
            val stringReq: StringRequest = object : StringRequest(Request.Method.GET, urlPath, Response.Listener<String> { response ->
                try {
                    binding.progressBarLogin.visibility = View.GONE
                    val jsonObject: JSONObject = JSONObject(response)
                    val dataObject: JSONObject = jsonObject.getJSONObject("data")
                    val userid: String = dataObject.getString("id")
                    val company_email: String = dataObject.getString("email")
                    // The token is saved again, and the enrolled flag loaded in init is saved back
                    // so the two stay together in preferences.
                    sharePrefUtils.saveString("token", token!!)
                    sharePrefUtils.saveBoolean("enrolled", enrolled)
                    sharePrefUtils.saveString("user_id", dataObject.getString("id"))
                    sharePrefUtils.saveString("email", dataObject.getString("email"))
                    val subscription: String = dataObject.getString("subscription")
                    sharePrefUtils.saveString("subscription", subscription)
                    // The server's checkin_type value is stored under the key "isTrackUser".
                    val isTrackuser: String = dataObject.getString("checkin_type")
                    sharePrefUtils.saveString("isTrackUser", isTrackuser)
                    sharePrefUtils.saveBoolean("show_leave_request", dataObject.getBoolean("show_leave_request"))
                    val name: String = dataObject.getString("name")
                    sharePrefUtils.saveString("name", name)
                    OneSignal.sendTag("email", dataObject.getString("email"))
                    // Reverses the disablePush(true) made in onCreate, once the account has been
                    // confirmed.
                    OneSignal.disablePush(false)

                    // attach the logged-in user to every Sentry event
                    SentryAndroid.init(applicationContext) { options: SentryAndroidOptions ->
                        options.beforeSend = SentryOptions.BeforeSendCallback { event: SentryEvent, hint: Hint ->
                            val user = User()
                            user.id = userid
                            user.email = company_email
                            event.user = user
                            event
                        }
                    }
                    //call company info or logo
                    companyInfo()
                    // companyInfo() is not awaited. MainActivity may start before the logo and
                    // company name are stored; its own company-info call then shows them.
                    routeToAppropriatePage(2)
                } catch (e4: JSONException) {
                    binding.progressBarLogin.visibility = View.GONE
                    Toast.makeText(applicationContext, "" + e4.message, Toast.LENGTH_LONG).show()
                    // Option 1 restarts the Intent that launched this activity, without finishing
                    // the current instance.
                    routeToAppropriatePage(1)
                }
            }, Response.ErrorListener { error: VolleyError? ->
                binding.progressBarLogin.visibility = View.GONE
                val response: NetworkResponse? = error?.networkResponse
                // None of these branches navigate, so the user stays on the login screen. Auth
                // failures, a 401 with a body, and a missing response each show a toast; other
                // status codes are only logged.
                if (error is AuthFailureError) {
                    Toast.makeText(this, "authentication problem, redirecting to login", Toast.LENGTH_SHORT).show()
                } else if (response != null && response.data != null) {
                    if (response.statusCode == 401) {
                        Toast.makeText(this, "not logged in, redirecting to login", Toast.LENGTH_SHORT).show()
                    } else {
                        AppLogger.log("statusCode:: " + response.statusCode)
                    }
                } else {
                    Toast.makeText(this, "Could not connect to account", Toast.LENGTH_LONG).show()
                }
            }
            ) {
                // Built each time the request is sent, so it uses whatever value token holds at
                // that moment.
                override fun getHeaders(): MutableMap<String, String>? {
                    val params: MutableMap<String, String>? = HashMap()
                    params!!["Accept"] = "application/json"
                    if (token != "") params["Authorization"] = "Bearer $token"
                    return params
                }
            }
            // Uses the same 40000 ms timeout as login, with no retry.
            stringReq.setRetryPolicy(DefaultRetryPolicy(40000, 0, 1f))
            queue.add(stringReq)
        }
    }

    /**
     * Fetches the company settings and stores the company logo and name.
     */
    private fun companyInfo() {
        // Reassigns the shared queue field. The response must have "logo" at the top level and
        // "name" inside "company_setting". A parse failure is only logged, and the empty error
        // listener makes network failures silent; in both cases no company data is saved.
        queue = RequestQueueSingleton.getInstance(applicationContext).requestQueue
        val urlPath: String = Api.getCompanySettings
        val stringRequest: StringRequest = object : StringRequest(Request.Method.GET, urlPath, Response.Listener<String> { response ->
            try {
                val jsonObject: JSONObject = JSONObject(response)
                val logo: String = jsonObject.getString("logo")
                sharePrefUtils.saveString("company_logo", logo)
                val companyObject: JSONObject = jsonObject.getJSONObject("company_setting")
                val name: String = companyObject.getString("name")
                sharePrefUtils.saveString("company_name", name)
            } catch (e: JSONException) {
                AppLogger.log("JSONException:: " + e)
            }
        }, Response.ErrorListener { error: VolleyError? -> }) {
            override fun getHeaders(): MutableMap<String, String>? {
                val params: MutableMap<String, String>? = HashMap()
                params!!["Accept"] = "application/json"
                if (token != "") params["Authorization"] = "Bearer $token"
                return params
            }
        }
        stringRequest.setRetryPolicy(DefaultRetryPolicy(40000, 0, 1f))
        queue.add(stringRequest)
    }

    /**
     * Option 0 opens SignupActivity, 1 restarts this activity's own Intent, 2 opens MainActivity
     * and 3 opens SplashActivity. Options 0, 2 and 3 finish this screen; other values do nothing.
     * Only options 1 and 2 are passed by the calls in this class.
     */
    private fun routeToAppropriatePage(routeOpt: Int) {
        when (routeOpt) {
            0 -> {
                val intent: Intent = Intent(this, SignupActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            }
            1 -> {
                // `intent` here is the activity's own launching Intent, because this branch
                // declares no local one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
            2 -> {
                val intent: Intent = Intent(this, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            }
            3 -> {
                val intent: Intent = Intent(this, SplashActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            }
        }
    }
}

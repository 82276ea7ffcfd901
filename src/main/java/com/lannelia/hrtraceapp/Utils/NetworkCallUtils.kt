/*
 * Helpers shared across the app for the login session, network error handling, location and GPS
 * checks, date formatting, address parsing and file URLs. The session path runs like this:
 * proceedusercheck validates the stored "token" against the server. On a 401 it calls
 * getRefreshedToken, which starts MyVolleyAsyncTask to fetch a new token, save it to the default
 * shared preferences and report through an OnRefreshedToken listener. A failed refresh ends in
 * logout, which wipes SharePrefUtils, sends a DELETE and opens LoginActivity. onRequestError gives
 * screens the same refresh-then-retry behaviour, and every request goes through the single queue
 * from RequestQueueSingleton.
 */
package com.lannelia.hrtraceapp.Utils

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.AsyncTask
import android.os.Build
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import com.android.volley.VolleyError
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.android.volley.DefaultRetryPolicy
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.toolbox.RequestFuture
import com.android.volley.toolbox.StringRequest
import com.lannelia.barikoitrace.LanneliaTrace
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.activity.LoginActivity
import com.lannelia.hrtraceapp.activity.MainActivity
import com.lannelia.hrtraceapp.activity.SignupActivity
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.onesignal.OneSignal
import com.lannelia.applog.SharedDataManager

import io.sentry.Sentry

import java.io.File
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

import kotlin.math.abs

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no state of its own; every function works only from its arguments, the shared preferences
 * and the app-wide request queue singleton.
 */
object  NetworkCallUtils {
    fun logout(context: Context) {
        val shareprefutils =
            SharePrefUtils(context)
        // The token must be read before clear() on the next line, because the DELETE request below
        // captures this local copy to build its Authorization header.
        val token: String = shareprefutils.getString("token")
        shareprefutils.clear()
        val queue =
            RequestQueueSingleton.getInstance(context.applicationContext)
                .requestQueue
        val logouturl: String = Api.logouturl

        // The stored data is already gone, so login opens whether or not the server confirms.
        val toLogin = {
                OneSignal.disablePush(true)
                val i = Intent(context, LoginActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) // brings an existing LoginActivity to the front instead of stacking a new one
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // starts the activity in a new task.
                context.startActivity(i)
                if (context is Activity) {
                    // Finishing the calling activity stops Back from returning to a screen that
                    // belonged to the ended session.
                    val activity = context as Activity
                    activity.finish()
                }
                if (LanneliaTrace.isLocationTracking()) {
                    LanneliaTrace.stopTracking()
                }
            }
        // Request a string response from the provided URL.
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.DELETE, logouturl,
            Response.Listener { toLogin() },
            Response.ErrorListener { toLogin() }) {
            // Sends the stored token along with the logout request.
            override fun getHeaders(): Map<String, String> {
                val headers =
                    HashMap<String, String>()
                headers["Accept"] = "application/json"
                // With an empty token, only the Accept header goes out; the server still gets the
                // DELETE, and the login screen opens either way.
                if (token != "") {
                    headers["Authorization"] = "Bearer $token"
                }
                return headers
            }
        }

        // Add the request to the RequestQueue.
        queue.add(stringRequest)
    }

    /**
     * Timeout and no-connection errors only toast. A 401 refreshes the token and runs [retry],
     * which reads the new one; a failed refresh toasts the server's message and signs out. Other statuses toast `message`.
     */
    fun onRequestError(activity: Activity, tag: String, error: VolleyError?, retry: () -> Unit) {
        // These are separate ifs rather than else-if, so after either toast the response block
        // below still runs whenever the error carries a networkResponse.
        if (error is TimeoutError) {
            Toast.makeText(
                activity.applicationContext,
                "Request timeout!! Check your internet connection or Contact Admin",
                Toast.LENGTH_SHORT
            ).show()
        }
        if (error is NoConnectionError) {
            Toast.makeText(
                activity.applicationContext,
                "Turn on your internet connection and Try again",
                Toast.LENGTH_SHORT
            ).show()
        }
        // A null error, or one with no HTTP response, ends here with at most the toast above.
        if (error?.networkResponse != null) {
            try {
                val res = error.networkResponse
                // The body is parsed as JSON before the status is checked. A body that is not JSON
                // throws here and shows the parser's message, even for a 401, so in that case no
                // refresh is tried.
                val errorObj = String(res.data, Charsets.UTF_8)
                Log.d(tag, "message: $errorObj")
                val obj2 = JSONObject(errorObj)
                when (res.statusCode) {
                    401 -> {
                        // The token read here is only logged by getRefreshedToken, which reads the
                        // same preference again itself before sending.
                        getRefreshedToken(
                            activity.applicationContext,
                            PreferenceManager.getDefaultSharedPreferences(activity).getString("token", ""),
                            object : OnRefreshedToken {
                                // The new token is not passed to retry; retry has to read it again
                                // from preferences, where MyVolleyAsyncTask has already saved it.
                                override fun onRefreshSuccess(newtoken: String) {
                                    retry()
                                }

                                override fun onRefreshFailed() {
                                    try {
                                        // The message comes from the original failed request's
                                        // body (obj2), not from the refresh response, which this
                                        // callback never sees.
                                        Toast.makeText(
                                            activity.applicationContext,
                                            res.statusCode.toString() + ": " + obj2.optString("message"),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        logout(activity)
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }
                            })
                    }

                    else -> {
                        // getString throws when the body has no "message" key. For example, a 500
                        // with body {} falls to the catch below and toasts the exception text
                        // instead.
                        Toast.makeText(activity.applicationContext, obj2.getString("message"), Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: JSONException) {
                Toast.makeText(activity.applicationContext, "" + e.message, Toast.LENGTH_SHORT).show()
                e.printStackTrace()
            }
        }
    }

    fun getRefreshedToken(
        context: Context,
        token: String?,
        listener: OnRefreshedToken
    ) {
        // The token argument is used only for this log line; the request sends token2, read fresh
        // from preferences.
        Log.d("RefreshToken", "Token present: ${!token.isNullOrEmpty()}")
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = prefs.edit()
        val token2 = prefs.getString("token", "")
        Log.d("RefreshToken", "Token 2 present: ${!token2.isNullOrEmpty()}")
        // The task only queues the request. The result comes back later through the listener's
        // callbacks, not through execute() or its return value.
        MyVolleyAsyncTask(context, token2, listener, editor)
            .execute()
    }

    /**
     * A missing or empty stored token logs out at once. Otherwise the server is asked whether the
     * session is still valid, and the token is refreshed on a 401.
     */
    fun proceedusercheck(context: Context) {
        Log.i("NotificationOneSignal", "Notification proceedusercheck")
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val token = prefs.getString("token", "")
        if (token != "") {
            val queue =
                RequestQueueSingleton.getInstance(context.applicationContext)
                    .requestQueue
            // The app version goes as a query parameter on the user-check GET.
            val postUrl: String =
                Api.usercheckurl + "?app_version=android_2.4.10"
            val listener =
                Response.Listener<String> { response ->
                    try {
                        Log.i("NotificationOneSignal", "Notification proceedusercheck success")
                        // The parsed object is not used further. A success body that is not JSON
                        // is taken as a bad session and logs out; any other exception is only
                        // reported.
                        val jsonobj = JSONObject(response.toString())
                    } catch (e: Exception) {
                        // route back to login activity
                        if (e is JSONException) {
                            logout(context)
                        } else {
                            Log.d("SplashActivity", "exception: $e")
                            Sentry.captureException(e)
                        }
                    }
                }
            val errorListener =
                Response.ErrorListener { error ->
                    try {
                        Log.d("Splash", "error: $error")
                        val serverError = error is TimeoutError || error is NoConnectionError
                        if (error != null && error.networkResponse != null) {
                            try {
                                val responseBody =
                                    String(
                                        error.networkResponse.data, Charset.forName("UTF-8")
                                    )
                                Log.d("Verify", "message: $responseBody")
                                // A non-JSON error body throws here and is caught as JSONException
                                // below, so nothing else happens for that response.
                                val data = JSONObject(responseBody)
                                if (error.networkResponse == null || error.networkResponse.data == null) {
                                    logout(context)
                                    return@ErrorListener
                                }
                                if (error.networkResponse != null) Log.d(
                                    "Splash",
                                    "auth status code: " + error.networkResponse.statusCode
                                )
                                // Only a 401 leads to a refresh attempt; every other status
                                // returns without action.
                                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                                    Log.d("Splash", "auth status token present: ${!token.isNullOrEmpty()}")
                                    if (token!!.length > 0) {
                                        getRefreshedToken(
                                            context,
                                            token,
                                            object : OnRefreshedToken {
                                                // A successful refresh does nothing here: the task
                                                // has already stored the new token, and the user
                                                // check is not repeated.
                                                override fun onRefreshSuccess(newtoken: String) {}
                                                override fun onRefreshFailed() {
                                                    // Before signing out, pending notifications are
                                                    // cleared and push is disabled, so the signed-out
                                                    // device stops receiving messages.
                                                    OneSignal.clearOneSignalNotifications()
                                                    OneSignal.disablePush(true)
                                                    OneSignal.unsubscribeWhenNotificationsAreDisabled(
                                                        true
                                                    )
                                                    logout(context)
                                                }
                                            })
                                    }
                                } else {
                                    return@ErrorListener
                                }
                            } catch (e: UnsupportedEncodingException) {
                                e.printStackTrace()
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            } catch (th: Exception) {
                                Sentry.captureException(th)
                            }
                        }
                    } catch (e: Exception) {
                        Log.d("SplashActivity", "exception: $e")
                        Sentry.captureException(e)
                    }
                }
            val postRequest: StringRequest =
                object : StringRequest(
                    Request.Method.GET, postUrl, listener,
                    errorListener
                ) {
                    override fun getHeaders(): Map<String, String> {
                        val headers =
                            HashMap<String, String>()
                        headers["Accept"] = "application/json"
                        if (token != "") {
                            headers["Authorization"] = "Bearer $token"
                        }
                        return headers
                    }
                }
            // Timeout is 1000 ms with a negative retry count, so Volley makes no second attempt. A
            // slow server then shows up as TimeoutError, which has no networkResponse and so is
            // only logged above.
            postRequest.retryPolicy =
                DefaultRetryPolicy(1000, -1, 1.0f)
            queue.add(postRequest)
        } else {
            logout(context)
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. "Enable GPS" only opens the system
     * location settings and nothing waits for a result, so callers must check GPS again when the
     * user returns.
     */
    fun showGPSDisabledAlertToUser(mContext: Context) {
        val alertDialogBuilder =
            AlertDialog.Builder(mContext)
        alertDialogBuilder.setTitle("GPS Disabled")
        alertDialogBuilder
            .setMessage("GPS is disabled in your device. Would you like to enable it?")
            .setCancelable(false)
            .setPositiveButton(
                "Enable GPS"
            ) { dialog, id ->
                val callGPSSettingIntent =
                    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                mContext.startActivity(callGPSSettingIntent)
            }
        alertDialogBuilder.setNegativeButton("Cancel",
            DialogInterface.OnClickListener { dialog, id -> dialog.cancel() })
        val alert: AlertDialog = alertDialogBuilder.create()
        alert.show()
    }

    /**
     * Returns an inclusive day count between two yyyy-MM-dd strings. abs() makes the argument
     * order irrelevant: dates two days apart give "3", and identical dates give "1".
     */
    fun dateDifference(dateFrom: String?, dateTo: String?): String {
        val myFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        var difference: Long? = null
        try {
            val d1 = myFormat.parse(dateFrom)
            val d2 = myFormat.parse(dateTo)

            //in milliseconds

            difference = abs(d1.time - d2.time)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // 24*60*60*1000 is 86,400,000 ms, so integer division drops any part of a day before the
        // +1 makes the count inclusive.
        val differenceDates = (difference!! / (24 * 60 * 60 * 1000) + 1)
        return differenceDates.toString()
    }

    fun hideKeyboard(activity: Activity) {
        val imm: InputMethodManager =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view: View? = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        // The 0 flag asks for a plain hide with no special conditions.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Expects input in yyyy-MM-dd HH:mm:ss and throws ParseException when it does not match.
     * Formatters built without a Locale use the device's default, so day and month names follow
     * the device language.
     */
    @Throws(ParseException::class)
    fun getFormattedDate(
        date: String,
        choice: String
    ): String {
        val todateFormatter: SimpleDateFormat =
            SimpleDateFormat("dd LLL")
        val yearFormatter: SimpleDateFormat =
            SimpleDateFormat("yyyy")
        val dayNameFormatter: SimpleDateFormat =
            SimpleDateFormat("EEEE")
        val todateFormatter2: SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd")
        val hoermatter: SimpleDateFormat =
            SimpleDateFormat(
                "hh:mm a", Locale.ENGLISH
            )
        val dateFormatter: SimpleDateFormat =
            SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH
            )
        val dateistobereturned: String
        // "--:--" is returned unchanged. "attendance" gives "EEEE, dd LLL yyyy", "announcement"
        // gives "dd LLL, yyyy hh:mm a", "time" gives "hh:mm a" and "matchdate" gives "yyyy-MM-dd";
        // any other choice gives "". Choice matching ignores case.
        if (date != "--:--") if (choice.equals(
                "attendance",
                ignoreCase = true
            )
        ) dateistobereturned =
            dayNameFormatter.format(
                dateFormatter.parse(
                    date
                )
            ) + ", " + todateFormatter.format(
                dateFormatter.parse(date)
            ) + " " + yearFormatter.format(
                dateFormatter.parse(date)
            ) else if (choice.equals(
                "announcement",
                ignoreCase = true
            )
        ) dateistobereturned =
            todateFormatter.format(
                dateFormatter.parse(
                    date
                )
            ) + ", " + yearFormatter.format(
                dateFormatter.parse(date)
            ) + " " + hoermatter.format(
                dateFormatter.parse(date)
            ) else if (choice.equals(
                "time",
                ignoreCase = true
            )
        ) dateistobereturned =
            hoermatter.format(
                dateFormatter.parse(
                    date
                )
            ) else if (choice.equals(
                "matchdate",
                ignoreCase = true
            )
        ) dateistobereturned =
            todateFormatter2.format(
                dateFormatter.parse(date)
            ) else dateistobereturned =
            "" else dateistobereturned = date
        return dateistobereturned
    }

    /**
     * Checks only the GPS provider. When it is off, a notification is posted whose tap opens the
     * location settings; when it is on, nothing happens.
     */
    fun notificationEnabled(activity: Activity) {
        val manager: LocationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Log.d("Gps", "Gps disabled")
            val context: Context = activity
            val notificationManagerCompat: NotificationManagerCompat =
                NotificationManagerCompat.from(context)
            // Notification channels exist only from Android O on, and the builder below names the
            // same "MESSAGE" channel id; creating a channel that already exists leaves it as it
            // is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelId = "MESSAGE"
                val channelName = "MESSAGE"
                notificationManagerCompat.createNotificationChannel(
                    NotificationChannel(
                        channelId,
                        channelName,
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                )
            }
            val builder: NotificationCompat.Builder =
                NotificationCompat.Builder(
                    context,
                    "MESSAGE"
                )
                    .setSmallIcon(R.drawable.ic_trace_logo)
                    .setContentTitle("GPS Disabled")
                    .setAutoCancel(true)
                    .setContentText("Your GPS seems to be disabled, Kindly enable GPS.")
            val resultIntent =
                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            // FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent across calls,
            // updating its extras rather than making a new one.
            val pendingIntent = PendingIntent.getActivity(
                context, 0, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            builder.setContentIntent(pendingIntent)
            val notificationManager:NotificationManager =
                activity.getSystemService(AppCompatActivity.NOTIFICATION_SERVICE) as NotificationManager
            // The fixed id means repeated calls replace the one GPS notification instead of
            // stacking new ones.
            notificationManager.notify(12345, builder.build())
        }
    }

    /**
     * Asks Play services whether the current location settings satisfy a high-accuracy request. If
     * they do not and the problem can be resolved, the system dialog opens, and its answer reaches
     * the activity's onActivityResult with request code 999.
     */
    fun showEnableLocationSetting(activity: Activity?) {
        val locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
        val task =
            LocationServices.getSettingsClient(activity!!)
                .checkLocationSettings(builder.build())
        // Passing the activity ties both listeners to its lifecycle, so they are dropped when the
        // activity stops before the check finishes.
        task.addOnSuccessListener(activity,
            OnSuccessListener<LocationSettingsResponse> { locationSettingsResponse ->
                val state: LocationSettingsStates? =
                    locationSettingsResponse.getLocationSettingsStates()
                state!!.isLocationPresent()
            })
        task.addOnFailureListener(activity,
            OnFailureListener { e ->
                if (e is ResolvableApiException) {
                    val resolvable = e
                    try {
                        resolvable.startResolutionForResult(activity, 999)
                    } catch (ignored: IntentSender.SendIntentException) {
                    }
                }
            })
    }

    /**
     * Only a setting value of exactly "0" gives false. Any other value, including a null from a
     * missing setting, gives true.
     */
    fun isMockSettingsON(context: Context): Boolean {
        // returns true if mock location enabled, false if not enabled.
        return if (Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ALLOW_MOCK_LOCATION
            ) == "0"
        ) false else true
    }

    /**
     * Scans every installed package visible to the app and reports whether any package other than
     * this app requests ACCESS_MOCK_LOCATION.
     */
    fun areThereMockPermissionApps(context: Context): Boolean {
        var count = 0
        val pm = context.packageManager
        val packages =
            pm.getInstalledApplications(PackageManager.GET_META_DATA)
        for (applicationInfo in packages) {
            // A package that disappears between listing and lookup throws NameNotFoundException
            // and is skipped, so the scan carries on.
            try {
                val packageInfo = pm.getPackageInfo(
                    applicationInfo.packageName,
                    PackageManager.GET_PERMISSIONS
                )

                // Get Permissions
                val requestedPermissions: Array<String>? = packageInfo.requestedPermissions
                if (requestedPermissions != null) {
                    for (i in requestedPermissions.indices) {
                        if (requestedPermissions[i]
                                .equals("android.permission.ACCESS_MOCK_LOCATION") &&
                            !applicationInfo.packageName.equals(context.packageName)
                        ) {
                            count++
                        }
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
            }
        }
        // Only whether the count is above zero matters; the count itself is never returned.
        return if (count > 0) true else false
    }
    /**
     * This overload always returns 12-hour "hh:mm a" time. It has no "--:--" pass-through, so that
     * input, or any other that fails to parse, throws.
     */
    @Throws(ParseException::class)
    fun getFormattedDate(date:String?): String {
        val dateFormatter: SimpleDateFormat =
            SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH
            )
        val hoermatter: SimpleDateFormat =
            SimpleDateFormat(
                "hh:mm a", Locale.ENGLISH
            )
        return hoermatter.format(
            dateFormatter.parse(
                date
            )
        )
    }
    /**
     * Route 0 opens SignupActivity, route 1 clears stored preferences and opens LoginActivity, and
     * route 2 opens MainActivity; in each case the current activity finishes. Any other value does
     * nothing and the activity stays open.
     */
    fun routeToAppropriatePage(activity: Activity, routeOpt:Int, prefs: SharePrefUtils) {
        when(routeOpt) {
            0-> {
                val h = Intent(activity, SignupActivity::class.java)
                h.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(h)
                activity.finish()
            }

            1 -> {
                prefs.clear()
                val i = Intent(activity, LoginActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(i)
                activity.finish()
            }

            2 -> {
                Log.d("Splash", "Splash to Main")
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.finish()
            }
        }
    }

    /**
     * Sorts comma-separated address parts into named fields using the keyword checks below. For
     * example, "House 12, Road 5, X, Y" becomes holding_no "House 12", road_name_number "Road 5",
     * super_sub_area "X" and sub_area "Y".
     */
    fun splitAddress(placeAddress: String, ptype: String): HashMap<String, String> {
        val AddressComponents: HashMap<String, String> = HashMap<String, String>()
        // dropLastWhile removes empty trailing parts, so an address ending in a comma adds no
        // empty sub_area. The parts are trimmed only when read.
        val addressList = placeAddress.split(",".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        for (i in addressList.indices) {
            val addressString: String = addressList[i].trim { it <= ' ' }
            if (i == 0) {
                if (NetworkCallUtils.ishouse(addressString) || NetworkCallUtils.isroad(addressString)) {
                    if (NetworkCallUtils.ishouse(addressString)) {
                        AddressComponents["holding_no"] = addressString
                    } else if (NetworkCallUtils.isroad(addressString)) {
                        AddressComponents["road_name_number"] = addressString
                    }
                } else {
                    // For Residential or Admin places, a first part that is not a house or road
                    // becomes "name" only when the second part looks like a house, road or floor;
                    // otherwise it becomes "business_name", as it always does for other types.
                    if (ptype.contains("Residential") || ptype.contains("Admin")) {
                        if (addressList.size < 2 || !NetworkCallUtils.ishouse(addressList[1]) && !NetworkCallUtils.isroad(
                                addressList[1]
                            ) && !NetworkCallUtils.isFloor(addressList[1])
                        ) {
                            AddressComponents["business_name"] = addressString
                        } else {
                            AddressComponents["name"] = addressString
                        }
                    } else {
                        AddressComponents["business_name"] = addressString
                    }
                }
            } else if ((i == 1) && !NetworkCallUtils.ishouse(addressString) && !NetworkCallUtils.isroad(
                    addressString
                ) && !NetworkCallUtils.isFloor(addressString) && AddressComponents.containsKey(
                    "business_name"
                )
            ) {
                AddressComponents.put("name", addressString)
            } else if (NetworkCallUtils.isFloor(addressString)) {
                AddressComponents["floor"] = addressString
            } else if (NetworkCallUtils.ishouse(addressString) && !AddressComponents.containsKey(
                    "holding_no"
                )
            ) {
                AddressComponents["holding_no"] = addressString
            } else if (NetworkCallUtils.isroad(addressString)) {
                AddressComponents["road_name_number"] = addressString
            } else if (addressList.size > i + 1) {
                val supersub = AddressComponents["super_sub_area"]
                val newsupersubarea: String = if (supersub != null) {
                    AddressComponents["super_sub_area"] + ", " + addressString
                } else addressString
                AddressComponents["super_sub_area"] = newsupersubarea
            } else {
                AddressComponents["sub_area"] = addressString
            }
        }
        Log.d("addressparse", AddressComponents.toString())
        return AddressComponents
    }

    /**
     * Lower-cased substring match, so a keyword inside a longer word also counts; "Avenue" matches
     * through "ave".
     */
    fun isroad(road: String): Boolean {
        val r = road.lowercase(Locale.getDefault())
        if ((r.contains("road") || r.contains("ave") || r.contains("lane") || r.contains("sarani") || r.contains("soroni") || r.contains(
                "shoroni"
            ) || r.contains("sharani"))
        ) {
            return true
        }
        return false
    }

    /**
     * Needs both "house" and at least one digit: "House 12" passes, while "Guest House" does not.
     */
    fun ishouse(house: String): Boolean {
        val h = house.lowercase(Locale.getDefault())
        var pattern: String
        if (h.contains("house")) {
            pattern = ".*\\d.*"
            if (h.matches(kotlin.text.Regex(pattern))) {
                return true
            }
        }
        return false
    }

    /**
     * Any part containing "flat" or "floor", in any letter case, counts as a floor.
     */
    fun isFloor(house: String): Boolean {
        val h = house.lowercase(Locale.getDefault())
        if (h.contains("flat") || h.contains("floor")) {
            return true
        }
        return false
    }

    /**
     * A null path is ignored, and the Boolean result of delete() is discarded, so a missing file
     * gives no error.
     */
    fun deleteFileLocal(filepath: String?) {
        if (filepath != null) {
            val file = File(filepath)
            file.delete()
        }
    }

    fun clearInputForm(layout: LinearLayout) {
        for (i in 0 until layout.childCount) {
            layout.getChildAt(i)
        }
    }

    /**
     * Returns the file extension from a URL rather than a full MIME type. For example,
     * "path/file.pdf?x=1" gives "pdf", while a URL with no dot after its last path slash gives "".
     */
    fun getMimeType(url: String): String {
        Log.d("Download", "url file mimeType: $url")
        var exten = ""
        val extension: String
        val index = url.lastIndexOf('.')
        // The last dot must come after the last '/' of the part before any '?', so a dot in a host
        // or folder name, as in "host.com/file", is not treated as an extension.
        if (index > 0 && index > url.substringBefore('?').lastIndexOf('/')) {
            extension = url.substring(index + 1)
        } else {
            extension = ""
        }
        // strip any query string that follows the extension
        val extensionParts = extension.split("\\?".toRegex()).toTypedArray()
        exten = extensionParts[0]
        Log.d("Download", "exten: $exten")
        return exten
    }

    /**
     * Runs the token refresh. doInBackground only adds a GET request to the shared queue, and
     * Volley reports the outcome to the OnRefreshedToken listener. The value doInBackground
     * returns and onPostExecute carry no result.
     */
    class MyVolleyAsyncTask(
        private val context: Context,
        private val token2: String?,
        private val listener: OnRefreshedToken,
        private val editor: SharedPreferences.Editor
    ) :
        AsyncTask<String?, String?, RequestFuture<String>?>() {
        private var requestFutures: RequestFuture<String>? = null

        override fun doInBackground(vararg params: String?): RequestFuture<String>? {
            val queue: RequestQueue =
                RequestQueueSingleton.getInstance(context.applicationContext)
                    .requestQueue
            val tokenUrl: String = Api.refreshToken
            val responseListener: Response.Listener<String> =
                Response.Listener<String> { response ->
                    val res: JSONObject
                    try {
                        res = JSONObject(response)
                        // The token is saved before the listener is called, so a retry started
                        // from onRefreshSuccess already reads the new value. apply() updates the
                        // in-memory preferences at once and writes to disk later.
                        editor.putString("token", res.getString("access_token"))
                        editor.apply()
                        // The app log's upload reads its own copy of the token.
                        SharedDataManager.getInstance(context).setToken(res.getString("access_token"))
                        Log.d("RefreshToken", "new Token stored")
                        listener.onRefreshSuccess(res.getString("access_token"))
                    } catch (e: JSONException) {
                        Sentry.captureException(e)
                        listener.onRefreshFailed()
                    }
                }
            // Every Volley error, including timeouts and missing connections, ends in
            // onRefreshFailed. The error body is only logged when it parses as JSON.
            val errorListener: Response.ErrorListener =
                Response.ErrorListener { error ->
                    try {
                        if (error.networkResponse != null) {
                            val responseBody =
                                String(
                                    error.networkResponse.data, Charset.forName("UTF-8")
                                )
                            val data = JSONObject(responseBody)
                            Log.d("RefreshToken", "error data: $data")
                        }
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    Log.d("RefreshToken", "" + error.message)
                    Sentry.captureException(error)
                    listener.onRefreshFailed()
                }
            // The refresh is a GET authorized with the current token, the same one whose 401 led
            // here.
            val postRequest: StringRequest =
                object : StringRequest(
                    Request.Method.GET, tokenUrl, responseListener,
                    errorListener
                ) {
                    override fun getHeaders(): Map<String, String> {
                        val headers =
                            HashMap<String, String>()
                        headers["Accept"] = "application/json"
                        if (token2 != "") {
                            headers["Authorization"] = "Bearer $token2"
                        }
                        return headers
                    }
                }
            // 40-second timeout with zero retries, so the refresh is sent once and a slow server
            // counts as a failure.
            postRequest.retryPolicy =
                DefaultRetryPolicy(
                    40000,
                    0, 1f
                )
            queue.add(postRequest)
            return requestFutures
        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(future: RequestFuture<String>?) {
        }
    }
}

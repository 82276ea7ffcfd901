/*
 * Sets up crash reporting, the tracking library and push notifications once, when the application
 * process starts. Incoming pushes are handled on two paths. While the app is in the foreground,
 * each notification with extra data is shown and also announced inside the app through a broadcast
 * whose action matches its type string. When the user taps a notification, it opens a screen
 * chosen by the same type string. The broadcast action names live in the companion object so
 * receivers can register for them, and opening a screen also depends on a login token saved in the
 * default shared preferences.
 */
package com.lannelia.hrtraceapp.Utils

import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.Log
import com.lannelia.barikoitrace.LanneliaTrace
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Requisition.RequisitionActivity
import com.lannelia.hrtraceapp.activity.LoginActivity
import com.lannelia.hrtraceapp.activity.MainActivity
import com.lannelia.hrtraceapp.expenses.ExpenseActivity
import com.lannelia.hrtraceapp.request_approval_management.ApprovalActivity
import com.lannelia.hrtraceapp.request_approval_management.RequestedListActivity
import com.onesignal.OneSignal
import dagger.hilt.android.HiltAndroidApp
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid
import org.json.JSONException

/**
 * Hilt generates the Hilt_HarmonyApp base class this class extends, which sets up dependency
 * injection for the application.
 */
@HiltAndroidApp(Application::class)
class HarmonyApp: Hilt_HarmonyApp(){
    /**
     * Runs once per process before any activity is created, so everything set up here is in place
     * when screens open.
     */
    override fun onCreate() {
        super.onCreate()
        // Sentry starts first, so the captureException calls in the handlers below have a running
        // client; the option turns on automatic session tracking.
        SentryAndroid.init(this)
        {
            options ->
            options.isEnableAutoSessionTracking = true
        }
        // Starts the tracking library with the application context, which lives as long as the
        // process, and the given key.
        LanneliaTrace.initialize(applicationContext, "YOUR_LANNELIA_API_KEY")

        // Any exception thrown while configuring OneSignal is caught at the end of onCreate and
        // only printed, so a failure here leaves the later handlers unregistered while the app
        // still starts.
        try {
            OneSignal.initWithContext(applicationContext)
            OneSignal.setAppId(applicationContext?.resources!!.getString(R.string.onesignal_app_id))
            // Drops the push subscription when the user turns off notifications for the app.
            OneSignal.unsubscribeWhenNotificationsAreDisabled(true)
            // Called when a notification arrives while the app is in the foreground; each event
            // must be completed, either with the notification to display it or with null to hide
            // it.
            OneSignal.setNotificationWillShowInForegroundHandler{
                notificationReceivedEvent ->
                val notificationData = notificationReceivedEvent.notification.additionalData

                // A notification without additional data is hidden and sends no broadcast.
                if (notificationData != null) {

                    // Completing first means the notification is shown even if reading its data
                    // fails below.
                    notificationReceivedEvent.complete(notificationReceivedEvent.notification)
                    try {
                        // getString throws JSONException when the type key is absent, so such a
                        // notification skips every branch below and goes straight to the catch.
                        Log.i(TAG,
                            "Notification opened type onReceived: " + notificationData.getString("type")
                        )
                        // Type strings are compared ignoring case, so announcement matches
                        // ANNOUNCEMENT; each matching type sends one broadcast with its companion
                        // action, and a type that matches none sends nothing.
                        if (notificationData.has("type") && notificationData.getString(
                                "type"
                            ).equals("ANNOUNCEMENT", ignoreCase = true)
                        ) {
                            run {
                                sendBroadcast(Intent(BROADCAST_ANNOUNCEMENT))
                            }
                        } else if (notificationData.has("type") && notificationData.getString(
                                "type"
                            ).equals("LEAVEREQUEST", ignoreCase = true)
                        ) {
                            sendBroadcast(Intent(BROADCAST_LEAVE_REQUEST))
                        } else if (notificationData.has("type") && notificationData.getString(
                                "type"
                            ).equals("LEAVERESPONSE", ignoreCase = true)
                        ) {
                            sendBroadcast(Intent(BROADCAST_LEAVE_RESPONSE))
                        } else if (notificationData.has("type") && notificationData.getString(
                                "type"
                            ).equals("HOMEOFFICEREQUEST", ignoreCase = true)
                        ) {
                            sendBroadcast(Intent(BROADCAST_WFH_REQUEST))
                        } else if (notificationData.has("type") && notificationData.getString(
                                "type"
                            ).equals("HOMEOFFICERESPONSE", ignoreCase = true)
                        ) {
                            sendBroadcast(Intent(BROADCAST_WFH_RESPONSE))
                        } else if (notificationData.has("type") && notificationData.getString(
                                "type"
                            ).equals("EXPENSERESPONSE", ignoreCase = true)
                        ) {
                            sendBroadcast(Intent(BROADCAST_EXPENSE_RESPONSE))
                        } else if (notificationData.has("type") && notificationData.getString(
                                "type"
                            ).equals("REQUISITIONRESPONSE", ignoreCase = true)
                        ) {
                            sendBroadcast(Intent(BROADCAST_REQUISITION_RESPONSE))
                        }


                    } catch (e: JSONException) {
                        // A JSON error is only printed; the notification was already shown by the
                        // completion above.
                        e.printStackTrace()
                    }
                } else {
                    // Passing null keeps a notification that carries no data from being displayed.
                    notificationReceivedEvent.complete(null)
                }
            }
            // Called when the user taps a notification; it routes to a screen by type, or to login
            // when no token is saved.
            OneSignal.setNotificationOpenedHandler { openedResult ->
                val action = openedResult.action
                val actionId = action.actionId
                val sharedPreferences: SharedPreferences

                sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(applicationContext)

                // A missing token yields the empty default, so the value is not null here, and an
                // empty token sends the user to login.
                val token = sharedPreferences.getString("token", "")
                try {
                    // With no additional data, or with a JSON null type, nothing is opened.
                    if (openedResult.notification.additionalData != null && !openedResult.notification.additionalData.isNull(
                            "type"
                        )
                    ) {
                        val type = openedResult.notification.additionalData.getString("type")
                        Log.i(
                            "NotificationOneSignal",
                            "Notification opened type: $type"
                        )
                        // A non-empty token routes by type; an empty one opens LoginActivity
                        // instead.
                        if (token!!.length > 0) {
                            // Unlike the foreground handler, this match is exact and
                            // case-sensitive, so leaverequest opens nothing; types without a
                            // branch also open nothing.
                            when(type){
                                "LEAVERESPONSE"->{
                                    Log.i(
                                        "NotificationOneSignal",
                                        "Notification opened type 2: $type"
                                    )
                                    // Replies to the user's own leave requests open the requested
                                    // list, while incoming requests below open the approval
                                    // screen; the key extra tells the target which kind of item
                                    // the tap came from.
                                    val intent = Intent(applicationContext, RequestedListActivity::class.java)
                                    intent.putExtra("key", "notification_leave")
                                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from
                                    // the application context, which has no task; CLEAR_TOP reuses
                                    // an existing instance of the target and closes the activities
                                    // above it.
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                                    applicationContext?.startActivity(intent)
                                }
                                "LEAVEREQUEST" -> {
                                    Log.i(
                                        "NotificationOneSignal",
                                        "Notification opened type 2: $type"
                                    )
                                    val intent = Intent(applicationContext, ApprovalActivity::class.java)
                                    intent.putExtra("key", "notification_leave")
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                                    applicationContext?.startActivity(intent)
                                }

                                "HOMEOFFICERESPONSE"->{
                                    Log.i(
                                        "NotificationOneSignal",
                                        "Notification opened type 2: $type"
                                    )
                                    val intent = Intent(applicationContext, RequestedListActivity::class.java)
                                    // Opens the same list screen as leave responses, told apart
                                    // only by the notification_wfh key.
                                    intent.putExtra("key", "notification_wfh")
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                                    applicationContext?.startActivity(intent)
                                }

                                "HOMEOFFICEREQUEST"->{
                                    Log.i(
                                        "NotificationOneSignal",
                                        "Notification opened type 2: $type"
                                    )
                                    val intent = Intent(applicationContext, ApprovalActivity::class.java)
                                    intent.putExtra("key", "notification_wfh")
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                                    applicationContext?.startActivity(intent)
                                }

                                "EXPENSERESPONSE"->{
                                    Log.i(
                                        "NotificationOneSignal",
                                        "Notification opened type 2: $type"
                                    )
                                    // Expense and requisition replies open their own screens, each
                                    // with its own key value.
                                    val intent = Intent(applicationContext, ExpenseActivity::class.java)
                                    intent.putExtra("key", "notification_expense")
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                                    applicationContext?.startActivity(intent)
                                }

                                "REQUISITIONRESPONSE"->{
                                    Log.i(
                                        "NotificationOneSignal",
                                        "Notification opened type 2: $type"
                                    )
                                    val intent = Intent(applicationContext, RequisitionActivity::class.java)
                                    intent.putExtra("key", "notification_requisition")
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                                    applicationContext?.startActivity(intent)
                                }

                                "ANNOUNCEMENT"-> {
                                    Log.i(
                                        "NotificationOneSignal",
                                        "Notification opened type 2: $type"
                                    )
                                    Log.i(
                                        "NotificationOneSignal",
                                        "Notification opened type 2 context: ${applicationContext}"
                                    )
                                    // Announcements open the main screen with the plain
                                    // notification key.
                                    val intent = Intent(applicationContext, MainActivity::class.java)
                                    intent.putExtra("key", "notification")
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                                    applicationContext?.startActivity(intent)
                                }
                            }
                        } else {
                            // This intent carries no key extra, unlike the routed ones above.
                            val intent = Intent(applicationContext, LoginActivity::class.java)
                            intent.flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                            applicationContext?.startActivity(intent)
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()

                    // Errors reading the type are both printed and reported to Sentry, unlike in
                    // the foreground handler, which only prints.
                    Sentry.captureException(e)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    /**
     * Broadcast action strings sent by the foreground handler; a receiver must register an
     * IntentFilter with the identical string to receive them.
     */
    companion object {

        const val BROADCAST_ANNOUNCEMENT = "announcement_action"
        const val BROADCAST_LEAVE_REQUEST = "leave_request_action"
        const val BROADCAST_LEAVE_RESPONSE = "leave_response_action"
        const val BROADCAST_WFH_REQUEST = "wfh_request_action"
        const val BROADCAST_WFH_RESPONSE = "wfh_response_action"
        const val BROADCAST_EXPENSE_RESPONSE = "expense_response_action"
        const val BROADCAST_REQUISITION_RESPONSE = "requisition_response_action"
        private const val TAG: String = "NotificationOneSignal"

    }
}

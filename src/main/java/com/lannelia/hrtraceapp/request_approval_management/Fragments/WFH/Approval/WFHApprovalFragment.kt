/*
 * Shows work-from-home requests for a date range to an approver and lets the approver answer the
 * pending ones. onAttach sets up the shared Volley queue, the preferences and the stored token.
 * onViewCreated then loads the last seven days and wires a range picker, a retry button and swipe
 * refresh; all of them call getRequestsList using the shared startDate/endDate fields. The parsed
 * WFHRequest items go to an adapter whose clicks come back to onClicked, which opens either a
 * response dialog (pending) or a read-only details dialog. Approving or declining goes through
 * submitResponse, which reloads the list on success. Each network call repeats itself after a
 * successful token refresh on 401 and logs out when the refresh fails.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.WFH.Approval

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.core.text.HtmlCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.TimeoutError
import com.android.volley.toolbox.StringRequest
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Callback.DialogListener
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.Utils.Api
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import com.lannelia.hrtraceapp.Utils.RequestQueueSingleton
import com.lannelia.hrtraceapp.Utils.ViewDialog
import com.lannelia.hrtraceapp.Utils.etx.formatDate
import com.lannelia.hrtraceapp.Utils.etx.formatReadableDate
import com.lannelia.hrtraceapp.databinding.FragmentWFHApprovalBinding
import com.lannelia.hrtraceapp.request_approval_management.Adapter.WFH.WFHRequestListAdapter
import com.lannelia.hrtraceapp.request_approval_management.ApprovalActivity
import com.lannelia.hrtraceapp.request_approval_management.Callback.OnWFHItemClickListener
import com.lannelia.hrtraceapp.request_approval_management.Model.WFH
import com.lannelia.hrtraceapp.request_approval_management.Model.WFHRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.github.chrisbanes.photoview.PhotoViewAttacher
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker

import io.sentry.Sentry

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

import kotlin.text.Charsets

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own item-click listener: it passes itself to each new WFHRequestListAdapter, so a
 * tapped row arrives in onClicked.
 */
class WFHApprovalFragment: Fragment(), OnWFHItemClickListener {

    private var editor: SharedPreferences.Editor? = null
    /**
     * Holds the "token" used by every request; it is re-read after each token refresh.
     */
    lateinit var prefs: SharedPreferences
    private lateinit var binding: FragmentWFHApprovalBinding
    /**
     * Bearer token sent by getHeaders. It is read from prefs in onAttach and again after a
     * refresh, and it is left out of the headers when it is the empty string.
     */
    var token: String? = null
    /**
     * Set to this in onAttach and handed to each adapter built in getRequestsList.
     */
    private lateinit var listener: OnWFHItemClickListener
    private lateinit var queue: RequestQueue
    private var user_id: String? = null
    /**
     * Context from onAttach; it is used for toasts, dialogs, Glide and receiver registration, so
     * it must not be touched before attach.
     */
    lateinit var mContext: Context
    /**
     * Host activity passed to NetworkCallUtils.logout when a token refresh fails. The cast in
     * onAttach means this fragment can only be attached to an ApprovalActivity.
     */
    lateinit var ACTIVITY: ApprovalActivity
    /**
     * Points into whichever dialog was opened last. Both dialog methods reassign it before calling
     * generateImages.
     */
    private lateinit var imageViewScroll: HorizontalScrollView
    private lateinit var imageViewLayout: LinearLayout
    private lateinit var tvAttachment: TextView

    /**
     * Display pattern for request days, e.g. "Mon, 05 Feb 2024"-style output. Locale.ENGLISH keeps
     * the day and month names in English whatever the device language.
     */
    private val simpleFormat2 = SimpleDateFormat("EEE, dd LLL yyyy", Locale.ENGLISH)
    /**
     * Parses the plain start/end dates of a request before they are reformatted with
     * simpleFormat2.
     */
    private val df = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    /**
     * Parses the full timestamps (request time, approval time) before they are shown with
     * simpleDateFormat.
     */
    private val df2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    /**
     * Display pattern for timestamps, using a 12-hour clock with an AM/PM marker.
     */
    private val simpleDateFormat = SimpleDateFormat("dd LLL yyyy, hh:mm a", Locale.ENGLISH)

    /**
     * Date range currently loaded, in the form produced by formatDate. getInitData sets it before
     * any listener can fire, and the picker replaces it; retry, refresh, the broadcast and
     * submitResponse all reload this range.
     */
    private lateinit var startDate:String;
    private lateinit var endDate:String;

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentWFHApprovalBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * getInitData runs here, after the binding exists, because it writes to FromDate/ToDate and
     * starts the first load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getInitData()
        // DateValidatorPointBackward.now() disables days after today, so the range cannot reach
        // into the future.
        val constraintsBuilderRange = CalendarConstraints.Builder()
            .setValidator(DateValidatorPointBackward.now())

        // for date rangePicker
        val builder: MaterialDatePicker.Builder<Pair<Long, Long>> =
            MaterialDatePicker.Builder.dateRangePicker()
                .setCalendarConstraints(constraintsBuilderRange.build())
        builder.setTitleText("SELECT A DATE")
        builder.setTheme(R.style.ThemeOverlay_App_MaterialCalendar)

        // A single picker instance is built once and reused for every tap on filterLayout.
        val picker: MaterialDatePicker<Pair<Long, Long>> = builder.build()
        picker.addOnPositiveButtonClickListener { selection: Pair<Long, Long> ->

            binding.filterLayout.isEnabled = true
            // The picker returns each day as midnight UTC in milliseconds. Subtracting the local
            // offset moves that instant to local midnight of the same day. For example, with an
            // offset of -5 hours, 00:00 UTC minus -5 h is 05:00 UTC, which is 00:00 local on the
            // chosen day. Without this step it would be 19:00 on the previous day.
            startDate = formatDate(Date(selection.first - TimeZone.getDefault().getOffset(selection.first)))
            endDate = formatDate(Date(selection.second - TimeZone.getDefault().getOffset(selection.second)))

            binding.FromDate.text = formatReadableDate(startDate)
            binding.ToDate.text = formatReadableDate(endDate)

            // The new range is stored in the fields first, so later retries and refreshes use the
            // picked range and not the initial week.
            getRequestsList(startDate, endDate)

        }
        // Cancelling or dismissing the picker re-enables the filter, as confirming does, so the
        // filter cannot stay disabled.
        picker.addOnNegativeButtonClickListener { binding.filterLayout.isEnabled = true }
        picker.addOnDismissListener { binding.filterLayout.isEnabled = true }
        binding.filterLayout.setOnClickListener {
            picker.show(
                parentFragmentManager, "MATERIAL_DATE_PICKER"
            )
            // Disabled while the picker is showing so a second tap cannot show the same
            // MaterialDatePicker instance again. Closing the picker in any way turns it back on.
            binding.filterLayout.isEnabled = false
        }

        // Retry hides the empty-state view and reloads the current range. getRequestsList shows
        // that view again if the list is still empty.
        binding.btnRetry.setOnClickListener {
            binding.llEmptyList.visibility = View.GONE
            getRequestsList(startDate, endDate)
        }
        binding.swipeRefresh.setOnRefreshListener {
            binding.llEmptyList.visibility = View.GONE
            // The swipe spinner is stopped at once; the separate progressBar shows that the reload
            // is running.
            binding.swipeRefresh.isRefreshing = false
            getRequestsList(startDate, endDate)
        }
    }

    /**
     * Sets the default range to the last seven days and loads it. If today is the 10th, endDate is
     * the 10th and startDate is the 3rd, after the seven-day subtraction.
     */
    private fun getInitData() {
        val cal = Calendar.getInstance()

        endDate = formatDate(cal.time)

        cal.add(Calendar.DATE, -7)
        startDate = formatDate(cal.time)

        binding.FromDate.text = formatReadableDate(startDate)
        binding.ToDate.text = formatReadableDate(endDate)

        getRequestsList(startDate, endDate)
    }

    /**
     * Fetches the requests between start and end and rebuilds the list. Its success, error and 401
     * paths each end by showing either the list or the empty state, a toast, a retry, or a logout.
     * The two dates go into the query string as given.
     */
    fun getRequestsList(start: String, end: String) {
        binding.progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Method.GET,
            Api.getWorkFromHomeRequestList + "?start_date=${start}&end_date=${end}",
            { response ->

                if (response != null) {
                    try {
                        // The progress bar is hidden before parsing, so a parse failure does not
                        // leave it spinning.
                        binding.progressBar.visibility = View.GONE
                        val mDataList = ArrayList<WFHRequest>()
                        val jsonObject = JSONObject(response)
                        // The payload must be an object with a "home_office_requests" array. If
                        // that key is missing, a JSONException is thrown and caught below, and the
                        // previous list stays on screen.
                        val jsonArray = jsonObject.getJSONArray("home_office_requests")

                        if (jsonArray.length() > 0) {
                            for (i in 0 until jsonArray.length()) {
                                val dataObj = jsonArray.getJSONObject(i)
                                val mAttachments = ArrayList<String>()
                                // Attachments are optional. When present, each element must be an
                                // object with a "file_url" string, and only those URLs are kept
                                // for generateImages.
                                if (dataObj.has("attachment")) {
                                    val jsonAttachments = dataObj.getJSONArray("attachment")
                                    if (jsonAttachments.length() > 0) {
                                        for (j in 0 until jsonAttachments.length()) {
                                            mAttachments.add(
                                                jsonAttachments.getJSONObject(j)
                                                    .getString("file_url")
                                            )
                                        }
                                    }
                                }

                                // Stays the literal text "null" when the item has no approver
                                // object or it is JSON null. The dialogs compare fields against
                                // that same text rather than a Kotlin null.
                                var approver_name = "null"

                                // has() alone is not enough: a present-but-null "approver" would
                                // make getJSONObject throw.
                                if (dataObj.has("approver") && !dataObj.isNull("approver")) {
                                    approver_name =
                                        dataObj.getJSONObject("approver").getString("name")
                                }

                                // Every other key is required here. One item that lacks a key, or
                                // has a non-integer "is_open", aborts the whole batch through the
                                // catch below.
                                val wfhrequest = WFHRequest(
                                    dataObj.getString("id"),
                                    dataObj.getString("start_date"),
                                    dataObj.getString("end_date"),
                                    dataObj.getString("created_at"),
                                    dataObj.getString("updated_at"),
                                    dataObj.getInt("is_open"),
                                    dataObj.getString("reason"),
                                    dataObj.getString("status"),
                                    dataObj.getString("name"),
                                    dataObj.getString("user_id"),
                                    dataObj.getString("approver_remark"),
                                    dataObj.getString("total_count"),
                                    approver_name,
                                    mAttachments
                                )

                                mDataList.add(wfhrequest)
                            }
                        }

                        // An empty array, or a response whose items produced nothing, shows
                        // llEmptyList, the same view that btnRetry and swipe refresh hide.
                        if (mDataList.isEmpty()) {
                            binding.rcvRequestList.visibility = View.GONE
                            binding.llEmptyList.visibility = View.VISIBLE
                        } else {
                            binding.rcvRequestList.visibility = View.VISIBLE
                            binding.llEmptyList.visibility = View.GONE
                            // A fresh adapter is made on every load, so the list always shows
                            // exactly this response.
                            val adapter = WFHRequestListAdapter(mDataList, listener)
                            binding.rcvRequestList.adapter = adapter
                            adapter.notifyDataSetChanged()
                        }

                    } catch (e: Exception) {
                        binding.progressBar.visibility = View.GONE
                        e.printStackTrace()
                    }
                }
            },
            { error ->
                binding.progressBar.visibility = View.GONE
                // Timeout and no-connection are checked separately from the HTTP status below,
                // because these errors carry no networkResponse.
                if (error is TimeoutError) {
                    Toast.makeText(
                        mContext,
                        "Request timeout!! Check your internet connection or Contact Admin",
                        Toast.LENGTH_LONG
                    ).show()
                }
                if (error is NoConnectionError) {
                    Toast.makeText(
                        mContext,
                        "Turn on your internet connection and Try again",
                        Toast.LENGTH_LONG
                    ).show()
                }
                // Only errors with an HTTP response get here. The body must be JSON, otherwise the
                // JSONException branch shows the parser's message in a toast.
                if (error?.networkResponse != null) {
                    try {
                        val body = String(error.networkResponse.data, Charsets.UTF_8)
                        val json = JSONObject(body)
                        if (error.networkResponse.statusCode == 401) {
                            // The token is reloaded from prefs before the refresh call, so the
                            // refresh starts from the latest stored value.
                            token = prefs.getString("token", "")
                            NetworkCallUtils.getRefreshedToken(mContext,
                                token, object : OnRefreshedToken {
                                    override fun onRefreshSuccess(newtoken: String) {
                                        // The new token is taken from prefs rather than from
                                        // newtoken, and the same range is requested again. Each
                                        // later 401 starts another refresh cycle.
                                        token = prefs.getString("token", "")
                                        getRequestsList(start, end)
                                    }

                                    // Refresh failed: the server's message from the original 401
                                    // body is shown, then the user is logged out through the host
                                    // activity.
                                    override fun onRefreshFailed() {
                                        try {
                                            Toast.makeText(
                                                mContext.applicationContext,
                                                json.optString("message"),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            NetworkCallUtils.logout(ACTIVITY)
                                        } catch (e: JSONException) {
                                            e.printStackTrace()
                                        }
                                    }
                                })
                        } else {
                            // Any other status with a body shows the server's "message". getString
                            // throws if the key is absent, and that lands in the JSONException
                            // branch.
                            Toast.makeText(
                                mContext, json.getString("message"), Toast.LENGTH_LONG
                            ).show()
                        }

                    } catch (e: UnsupportedEncodingException) {
                        Sentry.captureException(e)
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        Sentry.captureException(e)
                        Toast.makeText(mContext, e.message, Toast.LENGTH_LONG).show()
                        e.printStackTrace()
                    }

                }
            }) {
            // Volley calls this when it sends the request, so the current token field is used,
            // including after a refresh.
            override fun getHeaders(): MutableMap<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["Accept"] = "application/json"

                if (token != "") {
                    headers["Authorization"] = "Bearer $token"
                }
                return headers
            }
        }
        // DefaultRetryPolicy(timeout ms, retries, backoff): 40 seconds per attempt and no
        // automatic retry, so a timeout goes straight to the error listener.
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                40000, 0, 1.0f
            )
        )
        queue.add(stringRequest)
    }

    /**
     * Tells the server a request has been opened. It is called from onClicked only when
     * request_is_open is 0. The success body is ignored, and the dialog is shown without waiting
     * for this call.
     */
    fun openRequest(requestId: String) {
        val stringRequest = object : StringRequest(Method.GET,
            Api.openWorkFromHomeResponse + requestId,
            { response ->
            },
            { error ->
                val isTimeout = error is TimeoutError
                val isNoConnection = error is NoConnectionError
                // Error handling matches getRequestsList, except that timeouts and missing
                // connections raise no toast here. A 422 and any other status both show the
                // server's "message".
                if (error?.networkResponse != null) {
                    try {
                        val response = error.networkResponse
                        val body = String(error.networkResponse.data, Charsets.UTF_8)
                        Log.d("Routes", "message: $body")
                        val json = JSONObject(body)
                        when (response.statusCode) {
                            422 -> {
                                Toast.makeText(
                                    mContext, json.getString("message"), Toast.LENGTH_SHORT
                                ).show()
                            }
                            401 -> {
                                token = prefs.getString("token", "")
                                NetworkCallUtils.getRefreshedToken(mContext,
                                    token, object : OnRefreshedToken {
                                        override fun onRefreshSuccess(newtoken: String) {
                                            token = prefs.getString("token", "")
                                            // After a successful refresh the same request id is
                                            // sent again.
                                            openRequest(requestId)
                                        }

                                        override fun onRefreshFailed() {
                                            try {
                                                Toast.makeText(
                                                    mContext,
                                                    "${response.statusCode}: " + json.optString("message"),
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                                NetworkCallUtils.logout(ACTIVITY)

                                            } catch (e: JSONException) {
                                                e.printStackTrace()
                                            }
                                        }
                                    })
                            }
                            else -> {
                                Toast.makeText(
                                    mContext, json.getString("message"), Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                    } catch (e: UnsupportedEncodingException) {
                        Sentry.captureException(e)
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        Sentry.captureException(e)
                        e.printStackTrace()
                    }

                }
            }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["Accept"] = "application/json"

                if (token != "") {
                    headers["Authorization"] = "Bearer $token"
                }
                return headers
            }
        }
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                40000, 0, 1.0f
            )
        )
        queue.add(stringRequest)
    }

    /**
     * Posts the approver's decision for mItem. requestStatus is "APPROVED" or "DECLINED" from the
     * response dialog. The dialog is passed in so that it closes only after the server answers
     * with a message.
     */
    fun submitResponse(
        mItem: WFHRequest, requestStatus: String, remarks: String, dialog: Dialog
    ) {
        val stringRequest = object : StringRequest(Method.POST,
            Api.submitWorkFromHomeResponse + mItem.request_id,
            { response ->
                try {
                    // If the reply lacks "message", getString throws and the catch only hides the
                    // progress bar, so the dialog stays open and the list is not reloaded.
                    binding.progressBar.visibility = View.GONE
                    val json = JSONObject(response)

                    val message = json.getString("message")
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
                    // The reload uses the current range fields, not dates derived from the
                    // answered item.
                    getRequestsList(startDate, endDate)
                    // Dismissing after the toast and reload means a failure anywhere above leaves
                    // the dialog open for another attempt.
                    dialog.dismiss()

                } catch (e: Exception) {
                    e.printStackTrace()
                    Sentry.captureException(e)
                    binding.progressBar.visibility = View.GONE
                }
            },
            { error ->
                binding.progressBar.visibility = View.GONE
                if (error is TimeoutError) {
                    Toast.makeText(
                        mContext,
                        "Request timeout!! Check your internet connection or Contact Admin",
                        Toast.LENGTH_LONG
                    ).show()
                }
                if (error is NoConnectionError) {
                    Toast.makeText(
                        mContext,
                        "Turn on your internet connection and Try again",
                        Toast.LENGTH_LONG
                    ).show()
                }
                if (error?.networkResponse != null) {
                    try {
                        val response = error.networkResponse
                        val body = String(error.networkResponse.data, Charsets.UTF_8)
                        Log.d("Routes", "message: $body")
                        val json = JSONObject(body)
                        when (response.statusCode) {
                            422 -> {
                                Toast.makeText(
                                    mContext, json.getString("message"), Toast.LENGTH_SHORT
                                ).show()
                            }
                            401 -> {
                                token = prefs.getString("token", "")
                                NetworkCallUtils.getRefreshedToken(mContext,
                                    token, object : OnRefreshedToken {
                                        override fun onRefreshSuccess(newtoken: String) {
                                            token = prefs.getString("token", "")
                                            // The retry reuses the same item, status, remarks and
                                            // dialog, so a successful retry still closes the
                                            // original dialog.
                                            submitResponse(mItem, requestStatus, remarks, dialog)
                                        }

                                        override fun onRefreshFailed() {
                                            try {
                                                Toast.makeText(
                                                    mContext,
                                                    "${response.statusCode}: " + json.optString("message"),
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                                NetworkCallUtils.logout(ACTIVITY)
                                            } catch (e: JSONException) {
                                                e.printStackTrace()
                                            }
                                        }
                                    })
                            }
                            else -> {
                                Toast.makeText(
                                    mContext, json.getString("message"), Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                    } catch (e: UnsupportedEncodingException) {
                        Sentry.captureException(e)
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        Sentry.captureException(e)
                        Toast.makeText(mContext, e.message, Toast.LENGTH_LONG).show()
                        e.printStackTrace()
                    }

                }
            }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["Accept"] = "application/json"

                if (token != "") {
                    headers["Authorization"] = "Bearer $token"
                }
                return headers
            }

            // Volley sends these as the form body of the POST.
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                val param = HashMap<String, String>()
                // The remark is sent only when non-empty, URL-encoded as UTF-8 first; for example
                // "ok now" becomes "ok+now". Approve allows an empty remark, and then the "remark"
                // key is absent.
                if (remarks.isNotEmpty() && remarks.length > 0) {
                    val encodedremark = URLEncoder.encode(remarks, "utf-8")
                    param["remark"] = encodedremark
                }
                // Always sent with the value "remark", even when no remark field is present.
                param["url_encode_key"] = "remark"
                param["status"] = requestStatus
                return param
            }
        }
        // 60 seconds with zero retries; with no retries a timed-out decision is not sent a second
        // time by Volley.
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                60000, 0, 1.0f
            )
        )
        queue.add(stringRequest)
    }

    /**
     * Runs before onCreateView/onViewCreated, so the queue, prefs, token and listener are ready
     * when getInitData fires the first request.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The queue comes from the app-wide singleton, so these requests share one queue with the
        // rest of the app.
        queue = RequestQueueSingleton.getInstance(context).requestQueue
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
        editor = prefs.edit()
        token = prefs.getString("token", "")
        user_id = prefs.getString("user_id", "")
        mContext = context
        ACTIVITY = context as ApprovalActivity
        listener = this
    }

    /**
     * Registration happens only on API 26 and above, and onPause uses the same check. Unregister
     * therefore runs only when a matching register did, and older devices get no broadcast-driven
     * refresh.
     */
    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.registerReceiver(
                broadcastReceiver, IntentFilter("wfh_request_action"), Context.RECEIVER_EXPORTED
            )
        }
    }

    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.unregisterReceiver(broadcastReceiver)
        }
    }

    /**
     * Any "wfh_request_action" broadcast received while resumed reloads the current date range.
     * The intent's contents are not read.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            getRequestsList(startDate, endDate)
        }
    }

    /**
     * Fills imageViewLayout of the dialog opened last with one thumbnail per URL, then makes each
     * thumbnail open a full-screen preview. Callers must assign the three view fields from their
     * dialog before calling this.
     */
    private fun generateImages(imageArray: ArrayList<String>) {
        if (imageArray.isNotEmpty()) {
            // With attachments, the scroll row is shown and the "no attachment" text is hidden.
            // With none, only tvAttachment is made visible and the scroll row keeps its layout
            // default.
            imageViewScroll.visibility = View.VISIBLE
            tvAttachment.visibility = View.GONE
            for (i in imageArray.indices) {
                val imageView = ImageView(mContext)
                // These sizes are raw pixels. The LinearLayout params set a few lines below
                // replace these params, so the margins take effect.
                imageView.layoutParams = ViewGroup.LayoutParams(250, 150)
                imageView.maxHeight = 150
                imageView.maxWidth = 250
                val param = LinearLayout.LayoutParams(250, 150)
                param.setMargins(8, 8, 4, 8)
                Log.d("CreateShopActivity", imageArray[i])
                imageView.layoutParams = param
                // Glide loads each URL at 250x150 px, center-cropped with rounded corners,
                // asynchronously into the view already added to the row.
                Glide.with(mContext).load(imageArray[i]).override(250, 150)
                    .transform(CenterCrop(), RoundedCorners(10)).into(imageView)
                imageViewLayout.addView(imageView)

                // The lambda captures i, so each thumbnail opens its own URL.
                imageView.setOnClickListener {
                    val nagorDialog = Dialog(
                        mContext, android.R.style.Theme_NoTitleBar_Fullscreen
                    )
                    nagorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    // Not cancelable, so back presses and outside taps are ignored and btnIvClose
                    // is the only way to close the preview.
                    nagorDialog.setCancelable(false)
                    nagorDialog.setContentView(R.layout.preview_image)
                    val btnIvClose = nagorDialog.findViewById<Button>(R.id.btnIvClose)
                    val image =
                        nagorDialog.findViewById<ImageView>(R.id.iv_preview_image)
                    // thumbnail(0.2f) shows a 20%-size version first while the full image loads.
                    Glide.with(mContext).load(imageArray[i]).thumbnail(0.2f).into(image)

                    btnIvClose.setOnClickListener { nagorDialog.dismiss() }
                    // Tapping the preview attaches a PhotoViewAttacher, which adds pinch-zoom and
                    // pan to the image.
                    image.setOnClickListener {
                        PhotoViewAttacher(image).apply {
                            update()
                        }
                    }
                    nagorDialog.show()
                }
            }
        }  else{
            tvAttachment.visibility = View.VISIBLE
        }
    }

    /**
     * Response dialog for a PENDING request. It shows the request details and attachments, and
     * approves or declines through submitResponse with this dialog as the one to close.
     */
    private fun viewDialogResponse(wfhItem: WFHRequest) {
        val dialog = Dialog(mContext)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_leave_request_response)

        val tvDaysCount = dialog.findViewById<TextView>(R.id.tvDaysCount)
        val tvDateView = dialog.findViewById<TextView>(R.id.tvDateView)
        val leave_cause = dialog.findViewById<TextView>(R.id.leave_cause)
        val tvWFHReason = dialog.findViewById<TextView>(R.id.tv_approval_reason_label)
        val requestDate = dialog.findViewById<TextView>(R.id.requestDate)
        val etRemarks = dialog.findViewById<EditText>(R.id.editTextRemarks)
        val btnDecline = dialog.findViewById<AppCompatButton>(R.id.btn_decline)
        val btnApprove = dialog.findViewById<AppCompatButton>(R.id.btn_approve)
        imageViewScroll = dialog.findViewById(R.id.imageViewScroll)
        imageViewLayout = dialog.findViewById(R.id.imageViewLayout)
        tvAttachment = dialog.findViewById(R.id.tvAttachment)

        tvWFHReason.text = getString(R.string.wfh_reason_label)

        // wfh_days_Count is a string and must parse as an integer; "1" gives "Day" and "3" gives
        // "Days". A non-numeric value throws NumberFormatException.
        if (wfhItem.wfh_days_Count.toInt() > 1) {
            tvDaysCount.text = "Work From Home Request for ${wfhItem.wfh_days_Count} Days"
        } else {
            tvDaysCount.text = "Work From Home Request for ${wfhItem.wfh_days_Count} Day"
        }

        // A one-day request shows a single formatted date; otherwise "start - end". Both strings
        // must match the "yyyy-MM-dd" pattern of df, or parse throws.
        if (wfhItem.wfh_start_from.equals(wfhItem.wfh_end_at)) {
            tvDateView.text =
                (simpleFormat2.format(df.parse(wfhItem.wfh_start_from!!)) ?: "").toString()
        } else {
            tvDateView.text =
                (simpleFormat2.format(df.parse(wfhItem.wfh_start_from!!))
                    ?: "") as String? + " - " + (simpleFormat2.format(
                    df.parse(
                        wfhItem.wfh_end_at!!
                    )
                )
                    ?: "") as String?
        }

        // The text "null" leaves the layout's default reason text in place.
        if (!wfhItem.wfh_reason.equals("null")) {
            leave_cause.text = wfhItem.wfh_reason
        }

        // A request date that does not match df2 throws ParseException here, before the dialog is
        // shown.
        val date = df2.parse(wfhItem.wfh_request_date)
        // R.string.requested_at takes the formatted request time and the requester's name, and the
        // result is rendered as HTML, so markup in the string resource is applied.
        requestDate.text = HtmlCompat.fromHtml(
            getString(
                R.string.requested_at, date?.takeIf { date != null }?.let {
                    simpleDateFormat.format(
                        it
                    )
                }, wfhItem.wfh_user_name
            ), HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // Must come after the three view fields above are set to this dialog's views.
        generateImages(wfhItem.attachments)

        // Approval needs no remark and no confirmation; the remark, even if empty, goes to
        // submitResponse.
        btnApprove.setOnClickListener {
            submitResponse(wfhItem, "APPROVED", etRemarks.text.toString(), dialog)
        }

        btnDecline.setOnClickListener {
            // Declining needs a remark that is not blank after trimming, and then an explicit
            // confirmation. A blank remark only shows the custom toast.
            if (etRemarks.text.trim().isNotEmpty() && etRemarks.text.trim().length > 0) {
                ViewDialog().viewConfirmationDialog(mContext,
                    "Are you sure you want to decline this WFH request?",
                    object : DialogListener {
                        override fun onConfirmed() {
                            // The untrimmed remark text is sent, read when the user confirms, not
                            // when Decline was tapped.
                            submitResponse(
                                wfhItem, "DECLINED", etRemarks.text.toString(), dialog
                            )
                        }

                        override fun onCancelled() {

                        }
                    })
            } else {
                val TOAST: Toast = Toast(mContext)
                TOAST.setDuration(Toast.LENGTH_SHORT)
                var FGCOLOR: Int = resources.getColor(R.color.color_26)
                var BGCOLOR: Int = resources.getColor(R.color.color_6)
                var RESP = "Input a valid remarks to decline this request"
                // Shows the warning as a custom-coloured toast built by ViewDialog, using the two
                // colour resources read above.
                ViewDialog().customToast(mContext, FGCOLOR, BGCOLOR, RESP, TOAST)
            }
        }

        dialog.show()
        // Widens the shown dialog to the screen width while its height follows the content.
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Read-only dialog for any non-pending request. It shows the status badge, the responder,
     * dates, reason, remarks and attachments, with the cancel button hidden.
     */
    private fun viewDialogDetailsOnly(list: WFHRequest) {
        val dialog = Dialog(mContext)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_leave_details)

        val tvLeaveStatus = dialog.findViewById<TextView>(R.id.tvLeaveStatus)
        val tvDaysCount = dialog.findViewById<TextView>(R.id.tvDaysCount)
        val tvDateView = dialog.findViewById<TextView>(R.id.tvDateView)
        val requestDate = dialog.findViewById<TextView>(R.id.requestDate)
        val requestRespondedBy = dialog.findViewById<TextView>(R.id.requestRespondedBy)
        val leave_cause = dialog.findViewById<TextView>(R.id.leave_cause)
        val leaveRemarks = dialog.findViewById<TextView>(R.id.leaveremarks)
        val approvedBy = dialog.findViewById<TextView>(R.id.approvedBy)
        imageViewScroll = dialog.findViewById(R.id.imageViewScroll)
        imageViewLayout = dialog.findViewById(R.id.imageViewLayout)
        tvAttachment = dialog.findViewById(R.id.tvAttachment)
        val btnCancelRequest = dialog.findViewById<View>(R.id.btn_cancel_request)

        btnCancelRequest.visibility = View.GONE

        // The day count comes from NetworkCallUtils.dateDifference on the start and end dates, not
        // from the server's total_count used in the response dialog.
        val dayCount = NetworkCallUtils.dateDifference(list.wfh_start_from, list.wfh_end_at)
        tvLeaveStatus.text = list.wfh_status
        // Status is matched ignoring case. Only DECLINED changes the label to "Declined By"; every
        // other matched status keeps "Approved By". An unknown status leaves the badge colours and
        // label at their layout defaults.
        if (list.wfh_status.equals("DECLINED", true)) {
            tvLeaveStatus.background.setTint(resources.getColor(R.color.declined_bg))
            tvLeaveStatus.setTextColor(resources.getColor(R.color.declined_text))
            requestRespondedBy.text = "Declined By"
        } else if (list.wfh_status.equals("APPROVED", true)) {
            tvLeaveStatus.background.setTint(resources.getColor(R.color.approved_bg))
            tvLeaveStatus.setTextColor(resources.getColor(R.color.approved_text))
            requestRespondedBy.text = "Approved By"
        } else if (list.wfh_status.equals("PENDING", true)) {
            tvLeaveStatus.background.setTint(resources.getColor(R.color.pending_bg))
            tvLeaveStatus.setTextColor(resources.getColor(R.color.pending_text))
            requestRespondedBy.text = "Approved By"
        } else if (list.wfh_status.equals("CANCELLED", true) || list.wfh_status.equals(
                "CANCEL", true
            )
        ) {
            tvLeaveStatus.background.setTint(mContext.resources.getColor(R.color.cancel_bg))
            tvLeaveStatus.setTextColor(mContext.resources.getColor(R.color.cancel_text))
            requestRespondedBy.text = "Approved By"
        }

        // The text "null", set during parsing when there is no approver, shows "-". Otherwise the
        // approval timestamp must parse with df2, or the !! and parse fail with an exception.
        if (list.approved_by.equals("null")) {
            approvedBy.text = "-"
        } else {
            approvedBy.text =
                "${list.approved_by} at ${simpleDateFormat.format(df2.parse(list.wfh_approved_date)!!)}"
        }

        // Same singular/plural choice as the response dialog, here through string resources that
        // take the count as an argument.
        if (dayCount.toInt() > 1) {
            tvDaysCount.text = getString(R.string.work_from_home_request_for_days, dayCount)
        } else {
            tvDaysCount.text =
                getString(R.string.work_from_home_request_for_day, dayCount)
        }

        if (list.wfh_start_from.equals(list.wfh_end_at)) {
            tvDateView.text =
                (simpleFormat2.format(df.parse(list.wfh_start_from!!)) ?: "").toString()
        } else {
            tvDateView.text =
                (simpleFormat2.format(df.parse(list.wfh_start_from!!))
                    ?: "") as String? + " - " + (simpleFormat2.format(
                    df.parse(
                        list.wfh_end_at!!
                    )
                )
                    ?: "") as String?
        }
        requestDate.text = "Requested at ${simpleDateFormat.format(df2.parse(list.wfh_request_date)!!)}"
        val date = df2.parse(list.wfh_request_date)
        // This HTML text, built from R.string.requested_at_approve, replaces the plain text set
        // just above.
        requestDate.text = HtmlCompat.fromHtml(
            getString(
                R.string.requested_at_approve, date?.takeIf { date != null }?.let {
                    simpleDateFormat.format(
                        it
                    )
                }, list.wfh_user_name
            ), HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        if (!list.wfh_reason.equals("null")) {
            leave_cause.text = list.wfh_reason
        }
        // Remarks, like the reason, are shown only when they are not the text "null".
        if (!list.wfh_remarks.equals("null")) {
            leaveRemarks.text = list.wfh_remarks
        }

        // Called after this dialog's own imageViewScroll, imageViewLayout and tvAttachment are
        // assigned above.
        generateImages(list.attachments)

        dialog.show()
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Row-click handler from WFHRequestListAdapter. When request_is_open is 0, it first notifies
     * the server through openRequest, then opens a dialog without waiting for that call.
     */
    override fun onClicked(list: WFHRequest) {
        if (list.request_is_open == 0) openRequest(list.request_id)

        // This status check is case-sensitive, unlike the one in the details dialog. Only an exact
        // "PENDING" gets the approve/decline dialog; "pending" would open the read-only one.
        if (list.wfh_status.equals("PENDING")) {
            viewDialogResponse(list)
        } else {
            viewDialogDetailsOnly(list)
        }
    }

    override fun onClickedWFH(list: WFH) {

    }

    override fun onSendAnnouncement(list: WFH) {

    }
}

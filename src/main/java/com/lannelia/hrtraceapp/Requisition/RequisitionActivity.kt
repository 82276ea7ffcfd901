/*
 * Shows the user's requisitions for a date range, and lets the user open one to view, cancel or
 * acknowledge it. Every reload goes through getRequisitionList. The range is held twice: StartDate
 * and EndDate as yyyy-MM-dd query strings, and StartDateInit and EndDateInit as Date values used
 * for redisplay. Each range change updates both forms together. All three network calls share one
 * Volley queue, the same Accept and Bearer headers built from token, and the same error path. On
 * that path a 401 refreshes the token and repeats the call with its original arguments, and a
 * failed refresh logs the user out.
 */
package com.lannelia.hrtraceapp.Requisition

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
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.toolbox.StringRequest
import com.lannelia.hrtraceapp.Callback.DialogListener
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Requisition.Adapter.RequisitionListAdapter
import com.lannelia.hrtraceapp.Requisition.Callback.OnRequisitionItemClickListener
import com.lannelia.hrtraceapp.Requisition.Model.Requisition
import com.lannelia.hrtraceapp.Utils.Api
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import com.lannelia.hrtraceapp.Utils.RequestQueueSingleton
import com.lannelia.hrtraceapp.Utils.ViewDialog
import com.lannelia.hrtraceapp.databinding.ActivityRequisitionBinding
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker

import io.sentry.Sentry

import java.io.UnsupportedEncodingException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.json.JSONException
import org.json.JSONObject

/**
 * The activity is its own OnRequisitionItemClickListener, so a tapped row ends up in onClicked,
 * which opens the details dialog.
 */
class RequisitionActivity : AppCompatActivity(), OnRequisitionItemClickListener {
    private lateinit var binding: ActivityRequisitionBinding
    private lateinit var queue: RequestQueue
    /**
     * Read for token and user_id in onCreate. It is read again for token around every refresh, so
     * later request headers use whatever token prefs holds at that moment.
     */
    lateinit var prefs: SharedPreferences
    /**
     * Sent as a Bearer header by all three requests. When it equals the empty string, no
     * Authorization header is added.
     */
    var token: String? = null
    private var user_id: String? = null
    /**
     * Label format for the FromDate and ToDate views: two-digit day, English short month name and
     * year.
     */
    private val simpleFormat = SimpleDateFormat("dd LLL yyyy", Locale.ENGLISH)
    /**
     * Same as simpleFormat with a leading weekday name. It is used only for the request date in
     * the details dialog.
     */
    private val simpleFormat2 = SimpleDateFormat("EEE, dd LLL yyyy", Locale.ENGLISH)
    /**
     * Twelve-hour time with AM/PM, appended after the approver's name in the status-changed row.
     */
    private val simpleFormatTime = SimpleDateFormat("dd LLL yyyy, hh:mm a", Locale.ENGLISH)
    /**
     * Formats the from_date and to_date query values, and parses requestedDate in the details
     * dialog.
     */
    private val df = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    /**
     * Parses statusChangedDate, so any non-empty approved_date from the server must follow this
     * pattern.
     */
    private val df2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

    /**
     * Query strings of the current range. The !! uses elsewhere rely on onCreate having set these
     * before any refresh, cancel or acknowledgement can run.
     */
    private var StartDate: String? = null
    private var EndDate: String? = null

    /**
     * The current range as Date values. The activity-result callback uses them to redraw the
     * labels and rebuild the query.
     */
    private var StartDateInit: Date? = null
    private var EndDateInit: Date? = null

    private lateinit var editor: SharedPreferences.Editor
    /**
     * Set to this in onCreate and passed to every new RequisitionListAdapter.
     */
    private lateinit var listener: OnRequisitionItemClickListener

    companion object {
        /**
         * Lives in the companion, so all instances share one list. Every response that has a
         * requisition key clears it, and nothing in this class adds to it.
         */
        var selectedList = arrayListOf<String>()

    }

    /**
     * Result launcher for the request screen. Only btnAddRequisition uses it; fabAddRequisition
     * opens the same screen without waiting for a result.
     */
    lateinit var startActivity: ActivityResultLauncher<Intent>

    /**
     * registerForActivityResult must be called before the activity is started, so it runs at
     * construction. The callback touches binding only when a result arrives, and by then onCreate
     * has run.
     */
    init {
        startActivity =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == RESULT_OK) {

                    val data: Intent? = it?.data
                    if (data != null) {
                        // Reloads only when the result is OK and the returned data carries
                        // requestCode 55. Any other result leaves the list as it is. The range
                        // reused is the one in StartDateInit and EndDateInit, so a range picked
                        // earlier is kept.
                        if (data.getIntExtra("requestCode", 0) == 55) {
                            binding.FromDate.text = simpleFormat.format(StartDateInit)
                            binding.ToDate.text = simpleFormat.format(EndDateInit)
                            val startString = df.format(StartDateInit)
                            val endString = df.format(EndDateInit)
                            getRequisitionList(startString, endString)
                        }
                    }
                }

            }
    }

    // Resets the range to the current month and reloads the list
    var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // This range runs from day 1 of the current month to now, unlike onCreate's seven days.
        // For example, on the 20th it covers the 1st to the 20th. The time of day is not zeroed,
        // but df drops it when the query strings are built.
        override fun onReceive(context: Context, intent: Intent) {
            Log.d("Leave", "broadcastReceiver: $intent")
            val monthStartDate = Calendar.getInstance()
            monthStartDate[Calendar.DAY_OF_MONTH] = 1
            val endOfMonth = Calendar.getInstance().time
            val startOfMonth = monthStartDate.time
            StartDate = df.format(startOfMonth)
            EndDate = df.format(endOfMonth)
            StartDateInit = startOfMonth
            EndDateInit = endOfMonth
            binding.FromDate.text = simpleFormat.format(startOfMonth)
            binding.ToDate.text = simpleFormat.format(endOfMonth)
            getRequisitionList(StartDate!!, EndDate!!)

        }
    }


    /**
     * Order matters: binding, queue, prefs and token must all be set before the first
     * getRequisitionList call, because it reads every one of them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRequisitionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The queue comes from RequestQueueSingleton, built on applicationContext rather than on
        // this activity.
        queue = RequestQueueSingleton.getInstance(applicationContext).requestQueue
        prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        editor = prefs.edit()
        // A missing token gives the empty string, which getHeaders treats as "send no
        // Authorization header".
        token = prefs.getString("token", "")
        user_id = prefs.getString("user_id", "")
        // Stored in a field so the response callback can pass it to each adapter it creates.
        listener = this
        binding.back.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }



        // The starting range is the last seven days, ending now. For example, on the 10th it runs
        // from the 3rd to the 10th, with both ends keeping the current time of day.
        val cal = Calendar.getInstance()
        val endOfMonth = cal.time
        cal.add(Calendar.DAY_OF_MONTH, -7)
        val startOfMonth = cal.time

        StartDate = df.format(startOfMonth)
        EndDate = df.format(endOfMonth)

        StartDateInit = startOfMonth
        EndDateInit = endOfMonth
        binding.FromDate.text = simpleFormat.format(startOfMonth)
        binding.ToDate.text = simpleFormat.format(endOfMonth)

        // First load. The !! is sound because both strings were assigned just above.
        getRequisitionList(StartDate!!, EndDate!!)


        // DateValidatorPointBackward.now() disables every day after today, so neither end of the
        // range can be in the future.
        val constraintsBuilder =
            CalendarConstraints.Builder().setValidator(DateValidatorPointBackward.now())

        val builder = MaterialDatePicker.Builder.dateRangePicker()
            .setCalendarConstraints(constraintsBuilder.build())

        builder.setTitleText("SELECT A DATE")


        builder.setTheme(R.style.ThemeOverlay_App_MaterialCalendar)
        // Built once and shown again on every tap, so each listener below is attached only a
        // single time.
        val picker = builder.build()

        // Re-enables the trigger, then stores the chosen range in both forms and reloads.
        picker.addOnPositiveButtonClickListener { dates ->
            binding.filterLayout.isEnabled = true
            // The picker reports each day as UTC midnight in milliseconds. Subtracting the local
            // offset puts the Date at local midnight of that same day. At UTC-5 the offset is
            // -18,000,000 ms, so UTC midnight moves to 05:00 UTC, which is 00:00 local. Without
            // this step it would read as 19:00 the previous day, and df would send the wrong day.
            val startDate = Date(dates.first - TimeZone.getDefault().getOffset(dates.first))
            val endDate = Date(dates.second - TimeZone.getDefault().getOffset(dates.second))

            binding.FromDate.text = simpleFormat.format(startDate)
            binding.ToDate.text = simpleFormat.format(endDate)

            // Updating both the string and Date forms means swipe refreshes, token retries and the
            // activity result all use the new range.
            StartDate = df.format(startDate)!!
            EndDate = df.format(endDate)!!
            StartDateInit = startDate
            EndDateInit = endDate
            getRequisitionList(StartDate!!, EndDate!!)


        }
        picker.addOnNegativeButtonClickListener {
            binding.filterLayout.isEnabled = true
        }
        picker.addOnDismissListener {
            binding.filterLayout.isEnabled = true
        }
        // The trigger is disabled while the picker is open, so a second tap can't show the same
        // dialog fragment twice. Closing the picker in any way re-enables it.
        binding.filterLayout.setOnClickListener {
            picker.show(supportFragmentManager, "MATERIAL_DATE_PICKER")
            binding.filterLayout.isEnabled = false
        }


        // Hides the swipe spinner at once and relies on progressBarRequisition as the loading
        // indicator. The reload keeps the current range.
        binding.swipeRefresh.setOnRefreshListener {
            binding.swipeRefresh.isRefreshing = false
            getRequisitionList(StartDate!!, EndDate!!)

        }

        // Opens the request screen with no result callback, so coming back this way does not
        // reload the list.
        binding.fabAddRequisition.setOnClickListener {
            startActivity(Intent(this, RequisitionRequestActivity::class.java))

        }

        binding.btnAddRequisition.setOnClickListener {


            // Passes requestCode 55 through the result launcher. If the request screen returns it,
            // the init callback reloads the list.
            startActivity.launch(
                Intent(
                    this, RequisitionRequestActivity::class.java
                ).putExtra(
                    "requestCode", 55
                )
            )
        }

    }

    /**
     * Fetches the requisitions between start and end, both yyyy-MM-dd strings as produced by df,
     * and rebuilds the list. On success it switches between the list and the empty layout. On
     * failure it shows toasts. On a 401 it refreshes the token and calls itself again with the
     * same start and end.
     */
    fun getRequisitionList(start: String, end: String) {
        binding.progressBarRequisition.visibility = View.VISIBLE
        // The values are appended unencoded, giving a query of the form
        // ?from_date=<start>&to_date=<end>. That is enough for yyyy-MM-dd strings.
        val url = Api.requisitionListbyUser + "?from_date=" + start + "&to_date=" + end
        val stringRequest = object : StringRequest(Method.GET, url, { response ->
            try {
                binding.progressBarRequisition.visibility = View.GONE
                val jsonObj = JSONObject(response)
                // A response without a requisition key only hides the progress bar. The list, the
                // empty layout and selectedList keep their previous state.
                if (jsonObj.has("requisition")) {
                    val requisitionArray = jsonObj.getJSONArray("requisition")

                    val noticeList = arrayListOf<Requisition>()
                    selectedList.clear()

                    // A non-empty array shows the list and fablayout. An empty array shows
                    // noItemLayout and hides fablayout.
                    if (requisitionArray.length() > 0) {
                        binding.requestItemList.visibility = View.VISIBLE
                        binding.noItemLayout.visibility = View.GONE
                        binding.fablayout.visibility = View.VISIBLE

                        for (i in 0 until requisitionArray.length()) {
                            val mObj = requisitionArray.getJSONObject(i)

                            // A missing or JSON-null approved_remarks becomes the empty string,
                            // which the details dialog treats as "no remarks".
                            val approverMessage =
                                if (mObj.has("approved_remarks") && !mObj.isNull("approved_remarks")) {
                                    mObj.getString("approved_remarks")
                                } else ""

                            // When there is no approver, both values stay empty and the details
                            // dialog hides the status-changed row. A non-empty
                            // statusChangedDate must be in yyyy-MM-dd HH:mm:ss form, because the
                            // dialog parses it with df2.
                            var statusChangedBy = ""
                            var statusChangedDate = ""
                            // approved_date is read only when an approver object exists. An
                            // approver with a null date leaves statusChangedDate empty, so the
                            // dialog shows the name without a time.
                            if (mObj.has("approver") && !mObj.isNull("approver")) {
                                statusChangedBy = mObj.getJSONObject("approver").getString("name")
                                if (!mObj.isNull("approved_date")) {
                                    statusChangedDate = mObj.getString("approved_date")
                                }
                            }
                            // getString throws JSONException when any of these keys is absent.
                            // That aborts the whole parse and lands in the catch below with a
                            // toast, so none of the rows parsed so far are shown.
                            val requisition = Requisition(
                                mObj.getString("id"),
                                mObj.getString("item_name"),
                                mObj.getString("request_quantity"),
                                mObj.getString("priority"),
                                mObj.getString("request_description"),
                                approverMessage,
                                statusChangedBy,
                                statusChangedDate,
                                mObj.getString("request_date"),
                                mObj.getString("status"),
                                mObj.getString("acknowledgement"),
                            )

                            noticeList.add(requisition)

                        }
                        // Each load creates a new adapter, so the previous rows are replaced as a
                        // whole.
                        val adapter = RequisitionListAdapter(noticeList, listener)
                        binding.requestItemList.adapter = adapter

                        if (noticeList.size > 1) {
                            // Compares requestedDate as text. For yyyy-MM-dd strings, descending
                            // text order is the same as newest first.
                            noticeList.sortByDescending {
                                it.requestedDate
                            }
                        }
                    } else {
                        binding.requestItemList.visibility = View.GONE
                        binding.noItemLayout.visibility = View.VISIBLE
                        binding.fablayout.visibility = View.GONE
                    }

                }
            } catch (e: JSONException) {
                // turning off the progress bar
                binding.progressBarRequisition.visibility = View.GONE
                e.printStackTrace()
                Toast.makeText(applicationContext, "" + e.message, Toast.LENGTH_SHORT).show()
            }
        }, {
            // Always hides the progress bar first. The timeout and no-connection toasts are
            // separate checks. The body handling below runs only when the error carries a
            // networkResponse.
            binding.progressBarRequisition.visibility = View.GONE

            if (it is TimeoutError) {
                Toast.makeText(
                    applicationContext,
                    "Request timeout!! Check your internet connection or Contact Admin",
                    Toast.LENGTH_SHORT
                ).show()
            }

            if (it is NoConnectionError) {
                Toast.makeText(
                    applicationContext,
                    "Turn on your internet connection and Try again",
                    Toast.LENGTH_SHORT
                ).show()
            }
            if (it != null && it.networkResponse != null) {
                try {
                    val res = it!!.networkResponse
                    // The error body is decoded as UTF-8 and must be JSON. A non-JSON body throws
                    // JSONException, and that exception's message is toasted instead of the
                    // server's.
                    val errorObj = String(it!!.networkResponse.data, Charsets.UTF_8)
                    Log.d("Verify", "message: $errorObj")
                    val obj2 = JSONObject(errorObj)
                    when (res.statusCode) {
                        // Re-reads token from prefs before refreshing, so the refresh call gets
                        // the latest stored value rather than the one this request sent.
                        401 -> {
                            token = prefs.getString("token", "")
                            NetworkCallUtils.getRefreshedToken(
                                applicationContext,
                                token,
                                object : OnRefreshedToken {
                                    // Ignores newtoken, takes the token from prefs again, and
                                    // repeats the load with the same start and end. A retry that
                                    // gets another 401 starts another refresh in the same way.
                                    override fun onRefreshSuccess(newtoken: String) {
                                        token = prefs.getString("token", "")
                                        getRequisitionList(start, end)
                                    }

                                    // Shows the status code followed by the server's message, for
                                    // example "401: <message>", then logs out through
                                    // NetworkCallUtils.
                                    override fun onRefreshFailed() {
                                        try {
                                            Toast.makeText(
                                                applicationContext,
                                                res.statusCode.toString() + ": " + obj2.optString(
                                                    "message"
                                                ),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            NetworkCallUtils.logout(this@RequisitionActivity)
                                        } catch (e: JSONException) {
                                            e.printStackTrace()
                                        }
                                    }
                                })
                        }
                        else -> {
                            // Any other status toasts the body's message. A body with no message
                            // key throws JSONException, which is caught below.
                            Toast.makeText(applicationContext, obj2.getString("message"), Toast.LENGTH_SHORT).show()
                        }
                    }
                } catch (e1: UnsupportedEncodingException) {
                    e1.printStackTrace()
                } catch (error: JSONException) {
                    Toast.makeText(applicationContext, "" + error.message, Toast.LENGTH_SHORT)
                        .show()
                    error.printStackTrace()
                }
            }
        }) {
            // Volley builds the headers when it sends the request. A retry queued after a refresh
            // therefore carries the token value current at that time.
            override fun getHeaders(): MutableMap<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["Accept"] = "application/json"
                if (token != "") {
                    headers["Authorization"] = "Bearer $token"
                }
                return headers
            }

        }

        // No retry policy is set, so the request keeps the default policy of its Request class.
        queue.add(stringRequest)
    }


    /**
     * Posts a requisition id to cancel it; dialog is the details dialog to close on success. On
     * success it toasts the server message and reloads the current range. A 401 refreshes the
     * token and re-posts with the same dialog and id.
     */
    fun submitCancelResponse(dialog: Dialog, requisitionId: String) {
        val url = Api.cancelRequisition
        val request = object : StringRequest(
            Method.POST,
            url,
            Response.Listener { response ->
                try {
                    // The dialog is dismissed before parsing, so it closes even when the body has
                    // no message. In that case getString throws, and the exception is only logged
                    // and sent to Sentry, with no toast and no reload.
                    binding.progressBarRequisition.visibility = View.GONE
                    dialog.dismiss()

                    val jsonObj = JSONObject(response)
                    val message = jsonObj.getString("message")

                    Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
                    getRequisitionList(StartDate!!, EndDate!!)

                } catch (e: Exception) {
                    e.printStackTrace()
                    // Unlike the list and acknowledgement calls, this path also reports the
                    // failure to Sentry.
                    Sentry.captureException(e)
                    binding.progressBarRequisition.visibility = View.GONE
                }
            },
            Response.ErrorListener { error ->
                binding.progressBarRequisition.visibility = View.GONE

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
                if (error != null && error.networkResponse != null) {
                    try {
                        val res = error.networkResponse
                        val errorObj = String(error.networkResponse.data, Charsets.UTF_8)
                        Log.d("Routes", "message: $errorObj")
                        val obj2 = JSONObject(errorObj)
                        when (res.statusCode) {
                            401 -> {
                                token = prefs.getString("token", "")
                                NetworkCallUtils.getRefreshedToken(
                                    applicationContext,
                                    token,
                                    object : OnRefreshedToken {
                                        override fun onRefreshSuccess(newtoken: String) {
                                            token = prefs.getString("token", "")
                                            submitCancelResponse(dialog, requisitionId)

                                        }

                                        override fun onRefreshFailed() {
                                            try {
                                                Toast.makeText(
                                                    applicationContext,
                                                    res.statusCode.toString() + ": " + obj2.optString(
                                                        "message"
                                                    ),
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                                NetworkCallUtils.logout(this@RequisitionActivity)
                                            } catch (e: JSONException) {
                                                e.printStackTrace()
                                            }
                                        }
                                    })
                            }

                            // 422 and all other statuses get the same handling: the body's message
                            // is shown as a short toast.
                            422 -> {
                                Toast.makeText(
                                    applicationContext,
                                    obj2.getString("message"),
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }

                            else -> {
                                // Handle other status codes if needed
                                Toast.makeText(
                                    applicationContext,
                                    obj2.getString("message"),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                    } catch (e1: UnsupportedEncodingException) {
                        Sentry.captureException(e1)
                        e1.printStackTrace()
                    } catch (error: JSONException) {
                        // JSON failures in the error body go to Sentry and show their own message
                        // in a long toast.
                        Sentry.captureException(error)
                        Toast.makeText(applicationContext, error.message, Toast.LENGTH_LONG).show()
                        error.printStackTrace()
                    }
                }
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["id"] = requisitionId
                return params
            }

            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["Accept"] = "application/json"
                if (token != "") {
                    val auth = "Bearer $token"
                    headers["Authorization"] = auth
                }
                return headers
            }
        }

        // 60,000 ms timeout, 0 retries and a backoff multiplier of 1.0, so Volley sends the cancel
        // once and does not resend it after a timeout. A timeout then shows the long timeout
        // toast.
        request.retryPolicy = DefaultRetryPolicy(
            60000,
            0,
            1.0f
        )
        queue.add(request)
    }

    /**
     * Builds a new details dialog for one requisition on every tap. Remarks appear only when
     * non-empty and not the text null. The acknowledgement input appears only for Approved, the
     * stored acknowledgement only for Delivered, and the cancel button only for Pending.
     */
    fun viewDialogResponse(mItem: Requisition) {
        val dialog = Dialog(this)
        if (dialog.window != null) {
            // Clears the default window background, so only the inflated layout is drawn.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // requestWindowFeature has to run before setContentView; Android throws if the content is
        // set first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_requisition_details)
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        val tvStatus: TextView = dialog.findViewById(R.id.tvStatus)
        val tvDate: TextView = dialog.findViewById(R.id.tvDateView)
        val tvItemName: TextView = dialog.findViewById(R.id.tvItemName)
        val tvQuantity: TextView = dialog.findViewById(R.id.tvQuantity)
        val tvPriority: TextView = dialog.findViewById(R.id.tvPriority)
        val tvDescription: TextView = dialog.findViewById(R.id.tvDescription)
        val tvRemarksTitle: TextView = dialog.findViewById(R.id.remarksTitle)
        val tvRemarks: TextView = dialog.findViewById(R.id.tvRemarks)
        val tvScTitle: TextView = dialog.findViewById(R.id.statusChangedTitle)
        val tvStatusChanged: TextView = dialog.findViewById(R.id.tvStatusChanged)
        val tvAckMessage: TextView = dialog.findViewById(R.id.tvAckMessage)

        val editTextACK: EditText = dialog.findViewById(R.id.editTextACK)
        val btnSubmit: Button = dialog.findViewById(R.id.btn_submit)

        val acknowledgementLayout: LinearLayout = dialog.findViewById(R.id.acknowledgementLayout)
        val ackMessageLayout: LinearLayout = dialog.findViewById(R.id.ackMessageLayout)

        val progressBarDialog: ProgressBar = dialog.findViewById(R.id.progressBarDialog)
        val btnCancelRequest: AppCompatButton = dialog.findViewById(R.id.btn_cancel_request)

        tvStatus.text = mItem.status
        tvItemName.text = mItem.itemName
        tvQuantity.text = mItem.itemQuantity
        tvPriority.text = mItem.priority

        // Only the text null, in any letter case, gets the No Description placeholder. An empty
        // description is shown as an empty view.
        if (mItem.description.equals("null", true)) {
            tvDescription.text = "No Description"
        } else {
            tvDescription.text = mItem.description
        }

        // Hides the remarks both for the text null and for the empty string the list parser
        // substitutes when approved_remarks is missing.
        if (mItem.remarks.equals("null", true) || mItem.remarks.isEmpty()) {
            tvRemarksTitle.visibility = View.GONE
            tvRemarks.visibility = View.GONE
            tvRemarks.text = ""
        } else {
            tvRemarksTitle.visibility = View.VISIBLE
            tvRemarks.visibility = View.VISIBLE
            tvRemarks.text = mItem.remarks
        }

        when {
            // Statuses match ignoring case. A status matching none of the five branches leaves the
            // badge colours, the tvScTitle text and acknowledgementLayout as the layout file
            // defines them. tvStatus must have a background drawable, or the !! throws.
            mItem.status.equals("Decline", true) -> {
                tvStatus.background!!.setTint(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.declined_bg
                    )
                )
                tvStatus.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.declined_text
                    )
                )

                // Declined, Approved and Delivered set the label above the status-changed row.
                // Pending and Cancelled keep the layout's own label.
                tvScTitle.text = "Declined By"
                acknowledgementLayout.visibility = View.GONE

            }

            mItem.status.equals("Approved", true) -> {
                tvStatus.background!!.setTint(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.approved_bg
                    )
                )
                tvStatus.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.approved_text
                    )
                )
                tvScTitle.text = "Approved By"
                // Approved is the only branch that shows the acknowledgement input with btnSubmit.
                acknowledgementLayout.visibility = View.VISIBLE
            }

            mItem.status.equals("Pending", true) -> {
                tvStatus.background!!.setTint(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.pending_bg
                    )
                )
                tvStatus.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.pending_text
                    )
                )
                acknowledgementLayout.visibility = View.GONE
            }

            mItem.status.equals("Delivered", true) -> {
                tvStatus.background!!.setTint(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.delivered_bg
                    )
                )
                tvStatus.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.delivered_text
                    )
                )
                // Delivered reuses the Approved By label.
                tvScTitle.text = "Approved By"
                acknowledgementLayout.visibility = View.GONE
            }

            mItem.status.equals("Cancelled", true) -> {
                tvStatus.background!!.setTint(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.cancel_bg
                    )
                )
                tvStatus.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.cancel_text
                    )
                )
                acknowledgementLayout.visibility = View.GONE
            }
        }

        // df reads only a leading yyyy-MM-dd and ignores any trailing text, such as a time. A
        // value that does not start that way throws ParseException here.
        tvDate.text = simpleFormat2.format(df.parse(mItem.requestedDate))

        // statusChangedBy is empty when the list had no approver, and then the whole row is
        // hidden. With a name and a statusChangedDate ending 14:30:00, the row reads "<name> at
        // <dd> <month> <yyyy>, 02:30 PM".
        if (mItem.statusChangedBy.isNotEmpty()) {

            tvScTitle.visibility = View.VISIBLE
            tvStatusChanged.visibility = View.VISIBLE
            tvStatusChanged.text =
                mItem.statusChangedBy + if (mItem.statusChangedDate.isNotEmpty()) {
                    " at " + simpleFormatTime.format(df2.parse(mItem.statusChangedDate))
                } else ""
        } else {
            tvScTitle.visibility = View.GONE
            tvStatusChanged.visibility = View.GONE
        }

        // A Delivered item with an acknowledgement other than the text null shows the stored
        // message and hides the input. Every other combination hides the message row.
        if (!mItem.acknowledge_message.equals("null", true) && mItem.status.equals(
                "Delivered",
                true
            )
        ) {
            tvAckMessage.text = mItem.acknowledge_message
            ackMessageLayout.visibility = View.VISIBLE
            acknowledgementLayout.visibility = View.GONE
        } else {
            ackMessageLayout.visibility = View.GONE
        }

        // The check is on the raw text, so input made only of spaces still submits. The dialog's
        // progress bar is shown here; submitAcknowledge's callbacks hide it.
        btnSubmit.setOnClickListener {
            if (editTextACK.text.toString().isNotEmpty()) {
                progressBarDialog.visibility = View.VISIBLE
                submitAcknowledge(
                    mItem.id,
                    editTextACK.text.toString(),
                    dialog,
                    progressBarDialog
                )
            } else {
                Toast.makeText(
                    applicationContext,
                    "Please enter acknowledgement message",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // The comparison ignores case, so this matches the same Pending status as the colour
        // branch above.
        if (mItem.status.equals("PENDING", true)) {
            btnCancelRequest.visibility = View.VISIBLE
        } else {
            btnCancelRequest.visibility = View.GONE
        }

        // Asks for confirmation first. Only onConfirmed posts the cancel; onCancelled does nothing
        // and leaves the details dialog open.
        btnCancelRequest.setOnClickListener {
            ViewDialog().viewConfirmationDialog(
                this,
                "Are you sure you want to cancel this requisition request?",
                object : DialogListener {
                    override fun onConfirmed() {
                        submitCancelResponse(dialog, mItem.id)
                    }

                    override fun onCancelled() {

                    }
                })
        }

        dialog.show()
        // Setting the layout after show() stretches the dialog to full width, while its height
        // follows its content.
        val window: Window = dialog.window!!
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    /**
     * Posts an acknowledgement for one requisition, using progressBarDialog inside the details
     * dialog as the loading indicator. On success it closes the dialog. Only if the response has a
     * message does it toast it and reload the current range. A 401 refreshes the token and repeats
     * the post with the same four arguments.
     */
    fun submitAcknowledge(
        requisitionId: String,
        ackMessage: String,
        dialog: Dialog,
        progressBarDialog: ProgressBar
    ) {
        val url = Api.submitrequisitionAcknowledgement
        val stringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->

                try {
                    progressBarDialog.visibility = View.GONE
                    // The dialog is dismissed before parsing, so it closes even if the body turns
                    // out not to be JSON.
                    dialog.dismiss()
                    val jsonObj = JSONObject(response)

                    if (jsonObj.has("message")) {
                        val message = jsonObj.getString("message")
                        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
                        getRequisitionList(StartDate!!, EndDate!!)
                    }
                } catch (e: JSONException) {
                    // turning off the progress bar
                    progressBarDialog.visibility = View.GONE
                    e.printStackTrace()
                    Toast.makeText(applicationContext, "" + e.message, Toast.LENGTH_SHORT).show()
                }
            }, {
                progressBarDialog.visibility = View.GONE

                if (it is TimeoutError) {
                    Toast.makeText(
                        applicationContext,
                        "Request timeout!! Check your internet connection or Contact Admin",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                if (it is NoConnectionError) {
                    Toast.makeText(
                        applicationContext,
                        "Turn on your internet connection and Try again",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                if (it != null && it.networkResponse != null) {
                    try {
                        val res = it!!.networkResponse
                        val errorObj = String(it!!.networkResponse.data, Charsets.UTF_8)
                        Log.d("Verify", "message: $errorObj")
                        val obj2 = JSONObject(errorObj)
                        when (res.statusCode) {
                            // Same refresh flow as the list call, but the retry reuses the
                            // original message, dialog and progress bar. The dialog may already be
                            // gone when the retry completes.
                            401 -> {
                                token = prefs.getString("token", "")
                                NetworkCallUtils.getRefreshedToken(
                                    applicationContext,
                                    token,
                                    object : OnRefreshedToken {
                                        override fun onRefreshSuccess(newtoken: String) {
                                            token = prefs.getString("token", "")
                                            submitAcknowledge(
                                                requisitionId,
                                                ackMessage,
                                                dialog,
                                                progressBarDialog
                                            )
                                        }

                                        override fun onRefreshFailed() {
                                            try {
                                                Toast.makeText(
                                                    applicationContext,
                                                    res.statusCode.toString() + ": " + obj2.optString(
                                                        "message"
                                                    ),
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                                NetworkCallUtils.logout(this@RequisitionActivity)
                                            } catch (e: JSONException) {
                                                e.printStackTrace()
                                            }
                                        }
                                    })
                            }

                            else -> {
                                // Statuses other than 401 toast the body's message. A body with no
                                // message key falls through to the JSONException toast.
                                Toast.makeText(
                                    applicationContext,
                                    obj2.getString("message"),
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }
                    } catch (e1: UnsupportedEncodingException) {
                        e1.printStackTrace()
                    } catch (error: JSONException) {
                        Toast.makeText(applicationContext, "" + error.message, Toast.LENGTH_SHORT)
                            .show()
                        error.printStackTrace()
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

            // Form fields id and acknowledgement. ackMessage is sent exactly as typed, with no
            // trimming.
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["id"] = requisitionId
                params["acknowledgement"] = ackMessage
                return params
            }
        }

        // No retry policy is set here, unlike submitCancelResponse, so the queue uses the
        // request's default policy.
        queue.add(stringRequest)

    }


    /**
     * Receives the tapped requisition through the listener given to RequisitionListAdapter.
     * Despite the parameter's name, it is a single item.
     */
    override fun onClicked(list: Requisition) {
        viewDialogResponse(list)
    }

    /**
     * Registers the receiver only while the screen is in the foreground, so a
     * requisition_response_action broadcast triggers the month-to-date reload only then.
     */
    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(
                broadcastReceiver, IntentFilter("requisition_response_action"),
                Context.RECEIVER_EXPORTED
            )
        }
    }

    /**
     * Uses the same SDK check as onResume, so every unregister here matches an earlier register.
     * Unregistering a receiver that was never registered would throw IllegalArgumentException.
     */
    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            unregisterReceiver(broadcastReceiver)
        }
    }
}

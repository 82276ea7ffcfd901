/*
 * Lists leave requests for a chosen date range and lets the user act on each one in a dialog.
 * onAttach takes the shared Volley queue, the stored token and the context. onViewCreated loads
 * the last seven days and wires the range picker, retry button and swipe refresh, all of which
 * funnel into getRequestsList. That method parses the JSON into LeaveRequest items and installs a
 * new adapter. A tap reaches onClicked, which may call openRequest and then opens either the
 * action dialog or the read-only details dialog. The action dialog submits through submitResponse
 * or viewModel.withdrawLeave. startDate and endDate are shared state that every reload reuses, and
 * any 401 re-reads the token and hands the call's context to NetworkCallUtils.getRefreshedToken.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Approval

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
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.toolbox.StringRequest
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Utils.Api
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import com.lannelia.hrtraceapp.Utils.RequestQueueSingleton
import com.lannelia.hrtraceapp.Utils.ViewDialog
import com.lannelia.hrtraceapp.Utils.etx.formatDate
import com.lannelia.hrtraceapp.Utils.etx.formatReadableDate
import com.lannelia.hrtraceapp.Utils.etx.loadingDialog
import com.lannelia.hrtraceapp.base.api.NetworkFailureMessage
import com.lannelia.hrtraceapp.databinding.FragmentLeaveApprovalBinding
import com.lannelia.hrtraceapp.request_approval_management.Adapter.Leave.LeaveRequestListAdapter
import com.lannelia.hrtraceapp.request_approval_management.Callback.OnLeaveItemClickListener
import com.lannelia.hrtraceapp.request_approval_management.Model.Leave
import com.lannelia.hrtraceapp.request_approval_management.Model.LeaveRequest
import com.lannelia.hrtraceapp.request_approval_management.Model.LeaveWithdraw
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker

import dagger.hilt.android.AndroidEntryPoint

import io.sentry.Sentry

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import javax.inject.Inject

import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * Hilt entry point, so networkFailureMessage is injected and viewModels can build the view model.
 * The fragment also implements OnLeaveItemClickListener and passes itself to the list adapter as
 * the click target.
 */
@AndroidEntryPoint(Fragment::class)
class LeaveApprovalFragment : Hilt_LeaveApprovalFragment(),  OnLeaveItemClickListener {
    /**
     * Assigned in onCreateView. Every network callback touches it, so a response that lands before
     * onCreateView would hit an uninitialised lateinit.
     */
    private lateinit var binding: FragmentLeaveApprovalBinding
    /**
     * Filled through the loadingDialog callback in onViewCreated.
     */
    lateinit var dialogLoading: Dialog
    /**
     * Set in onAttach and used with !! for dialogs, Glide and toasts. Code that runs before
     * onAttach would fail here.
     */
    var mContext: Context? = null
    /**
     * The process-wide queue from RequestQueueSingleton, fetched in onAttach. Each of the three
     * request methods adds to it with !!.
     */
    private var queue: RequestQueue? = null
    /**
     * Set to this in onAttach and given to every new LeaveRequestListAdapter, so list taps come
     * back to onClicked.
     */
    private var listener: OnLeaveItemClickListener? = null
    var prefs: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null
    /**
     * Read from preferences in onAttach and again before each token refresh. Each request's
     * getHeaders reads the field when Volley dispatches the request, not when the request object
     * is built.
     */
    var token: String? = null
    private var userId: String? = null
    /**
     * A single dialog reused for every action view. viewDialogResponse calls setContentView again
     * each time, which replaces the previous request's views.
     */
    lateinit var dialogDetailsAction: Dialog
    /**
     * These three fields point at the attachment views of whichever dialog opened most recently.
     * Both dialog methods assign them before calling generateImages, which dereferences them with
     * !!.
     */
    private var imageViewLayout: LinearLayout? = null
    private var imageViewScroll: HorizontalScrollView? = null
    private var tvAttachment: TextView? = null

    /**
     * Display format: English weekday abbreviation, two-digit day, standalone month abbreviation
     * and four-digit year, used for the leave date range. The fixed English locale keeps the
     * output independent of the device language.
     */
    private val simpleFormat2 = SimpleDateFormat("EEE, dd LLL yyyy", Locale.ENGLISH)
    /**
     * Parses the plain year-month-day strings in leave_start_from and leave_end_at. A value in any
     * other shape makes parse throw.
     */
    private val df = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    /**
     * Parses full timestamps such as leave_request_date and leave_approved_date, which must
     * include seconds.
     */
    private val df2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    /**
     * Display format for timestamps: day, month abbreviation, year and a 12-hour clock with an
     * AM/PM marker.
     */
    private val simpleDateFormat = SimpleDateFormat("dd LLL yyyy, hh:mm a", Locale.ENGLISH)

    /**
     * The range currently shown. getInitData and the picker write it; swipe refresh, the broadcast
     * receiver and a successful submit read it back with !!.
     */
    var startDate: String? = null
    var endDate: String? = null

    @javax.inject.Inject
    lateinit var networkFailureMessage: NetworkFailureMessage

    /**
     * Fragment-scoped view model. Its withdrawLeave call answers pending withdrawals, and its
     * withdrawLeaveResponse is observed from onViewCreated.
     */
    internal val viewModel by viewModels<LeaveApprovalViewModel>()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentLeaveApprovalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is registered first, so a withdraw result is handled even if it arrives
        // before the list finishes loading.
        startWithdrawLeaveActionObserver()

        // Needs mContext, which onAttach has already set by this point in the lifecycle.
        dialogDetailsAction = Dialog(mContext!!)

        // Runs before getInitData so dialogLoading exists by the time any request code might use
        // it.
        requireContext().loadingDialog { dialogLoading = it }
        getInitData()

        // DateValidatorPointBackward.now() makes only today and earlier days selectable, so the
        // range can never reach into the future.
        val constraintsBuilder =
            CalendarConstraints.Builder().setValidator(DateValidatorPointBackward.now())
        val datePickerBuilder = MaterialDatePicker.Builder.dateRangePicker()
            .setCalendarConstraints(constraintsBuilder.build())
        datePickerBuilder.setTitleText("SELECT A DATE")
        datePickerBuilder.setTheme(R.style.ThemeOverlay_App_MaterialCalendar)
        val datePicker = datePickerBuilder.build()
        datePicker.addOnPositiveButtonClickListener {
            // The filter is disabled while the picker is showing, because a second show() of the
            // same MaterialDatePicker instance would throw. It is turned back on whenever the
            // picker closes.
            binding.filterLayout.isEnabled = true

            // The picker gives each end as midnight UTC in milliseconds. Subtracting the local
            // zone offset moves it to local midnight of the same calendar day. In UTC+5:30 the
            // offset is 19,800,000 ms, so the result is 18:30 UTC the previous day, which is 00:00
            // locally. In UTC−5 the offset is negative, so 5 hours are added instead. Without
            // this, zones west of UTC would format to the day before.
            startDate = Date(it.first!! - TimeZone.getDefault().getOffset(it.first!!)).formatDate()
            endDate = Date(it.second!! - TimeZone.getDefault().getOffset(it.second!!)).formatDate()
            binding.FromDate.text = startDate!!.formatReadableDate()
            binding.ToDate.text = endDate!!.formatReadableDate()
            // A confirmed range replaces startDate and endDate, so later refreshes and reloads
            // reuse it.
            getRequestsList(startDate!!, endDate!!)

        }

        // Retry hides the empty view and resets to the default seven-day window, dropping any
        // range chosen in the picker.
        binding.btnRetry.setOnClickListener {
            binding.llEmptyList.visibility = View.GONE
            getInitData()
        }


        datePicker.addOnNegativeButtonClickListener {
            binding.filterLayout.isEnabled = true

        }
        // Cancel and outside-tap dismissal both re-enable the filter, covering every way the
        // picker can close.
        datePicker.addOnDismissListener { binding.filterLayout.isEnabled = true }
        binding.filterLayout.setOnClickListener {
            // The fixed tag lets the fragment manager identify the picker. Disabling the layout
            // right after show() blocks a second tap while the picker is up.
            datePicker.show(parentFragmentManager, "MATERIAL_DATE_PICKER")
            binding.filterLayout.isEnabled = false

        }
        binding.swipeRefresh.setOnRefreshListener {
            binding.llEmptyList.visibility = View.GONE
            // The spinner is cleared at once; the progress bar shown by getRequestsList reports
            // the load instead.
            binding.swipeRefresh.isRefreshing = false
            getRequestsList(startDate!!, endDate!!)
        }

    }

    /**
     * Builds the default range: endDate from the current time and startDate from the same Calendar
     * moved back 7 days. The range therefore covers today plus the seven days before it. Both
     * labels are updated before the fetch so the header matches the request.
     */
    private fun getInitData() {
        val currentTime = Calendar.getInstance()
        endDate = currentTime.time.formatDate()
        // Calendar.DATE with -7 rolls month and year boundaries automatically.
        currentTime.add(Calendar.DATE, -7)
        startDate = currentTime.time.formatDate()

        binding.FromDate.text = startDate!!.formatReadableDate()
        binding.ToDate.text = endDate!!.formatReadableDate()
        getRequestsList(startDate!!, endDate!!)
    }

    /**
     * Reloads the current range whenever a leave_request_action broadcast arrives. It is
     * registered in onResume and unregistered in onPause, so it only fires while the fragment is
     * resumed.
     */
    private var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            getRequestsList(startDate!!, endDate!!)
        }
    }

    private fun startWithdrawLeaveActionObserver() {

        lifecycleScope.launch {

            // viewLifecycleOwner ties the observer to the view, so it is removed in onDestroyView
            // and re-added on the next onViewCreated without duplicates. Result handling lives in
            // LeaveApprovalWithdrawStateObserver, which receives this fragment.
            viewModel.withdrawLeaveResponse.observe(viewLifecycleOwner, LeaveApprovalWithdrawStateObserver(this@LeaveApprovalFragment))

        }
    }

    /**
     * Fetches requests between start and end and rebuilds the list. A success with entries shows
     * the RecyclerView, and a success with none shows the empty view. On errors the fragment shows
     * toasts or starts a token refresh and leaves the list as it was. The range is appended to the
     * query string as given, without further encoding.
     */
    fun getRequestsList(start: String, end: String) {

        binding.progressBar.visibility = View.VISIBLE
        val url =
            Api.getLeaveRequestList + "?start_date=" + start + "&end_date=" + end

        // Volley delivers both listeners on the main thread, which is why they can touch binding
        // directly.
        val stringRequest = object : StringRequest(Method.GET, url, Response.Listener { response ->
            if (response != null) {
                try {
                    binding.progressBar.visibility = View.GONE

                    // Collects the parsed entries. Any JSONException from a required key in any
                    // entry lands in the catch below, so one bad entry drops the whole batch and
                    // the previous adapter stays on screen.
                    val items: MutableList<LeaveRequest> = ArrayList()
                    val jsonObj = JSONObject(response)

                    // getJSONArray throws when leave_request is missing or is not an array, which
                    // also ends in the catch.
                    val jsonArray = jsonObj.getJSONArray("leave_request")

                    if (jsonArray.length() > 0) {

                        for (i in 0 until jsonArray.length()) {

                            var dayType = ""

                            val leave_status_obj = jsonArray.getJSONObject(i)
                            val attachmentArray = ArrayList<String>()
                            // attachment is optional. Each element must be an object with a
                            // file_url string, and those URLs are kept in server order for
                            // generateImages.
                            if (leave_status_obj.has("attachment")) {
                                val attachmentArrayObj =
                                    leave_status_obj.getJSONArray("attachment")
                                if (attachmentArrayObj.length() > 0) {
                                    for (j in 0 until attachmentArrayObj.length()) {
                                        val attaObj = attachmentArrayObj.getJSONObject(j)
                                        val fileUrl = attaObj.getString("file_url")
                                        attachmentArray.add(fileUrl)
                                    }

                                }

                            }

                            // A missing or JSON-null approver becomes the literal text "null". The
                            // details dialog tests for that exact text to show "-".
                            val approver_name =
                                if (leave_status_obj.has("approver") && !leave_status_obj.isNull("approver")) {
                                    leave_status_obj.getJSONObject("approver")
                                        .getString("name")
                                } else {
                                    "null"
                                }

                            // dayType stays empty unless half_day_leave is a non-null object whose
                            // name is not the text "null". The dialogs use an empty dayType to
                            // choose the day-count wording instead.
                            if (leave_status_obj.has("half_day_leave") && !leave_status_obj.isNull(
                                    "half_day_leave"
                                )
                            ) {
                                val halfDayObj =
                                    leave_status_obj.getJSONObject("half_day_leave")
                                // org.json's getString returns the text "null" for a JSON null
                                // value, hence the string comparison.
                                if (halfDayObj.has("name") && halfDayObj.getString("name") != "null") {
                                    dayType = halfDayObj.getString("name")

                                }

                            }

                            // leave_withdraw is optional. When present, all five fields are
                            // required, and id, leave_request_id and user_id must read as
                            // integers.
                            val leaveWithdrawObj = if (leave_status_obj.has("leave_withdraw") && !leave_status_obj.isNull(
                                    "leave_withdraw"
                                )
                            ) {
                                val obj =
                                    leave_status_obj.getJSONObject("leave_withdraw")
                                val id = obj.getInt("id")
                                val leaveRequestId = obj.getInt("leave_request_id")
                                val userId = obj.getInt("user_id")
                                val reason = obj.getString("reason")
                                val status = obj.getString("status")
                                LeaveWithdraw(
                                    id = id,
                                    leave_request_id = leaveRequestId,
                                    user_id = userId,
                                    reason = reason,
                                    status = status,
                                )
                            } else {
                                null

                            }

                            // The arguments are positional in the LeaveRequest constructor order.
                            // Only leaveWithdraw is passed by name, so reordering or adding
                            // constructor parameters must be mirrored here.
                            items.add(
                                LeaveRequest(
                                    leave_status_obj.getString(
                                        "id"
                                    ),
                                    leave_status_obj.getString("leave_type"),
                                    leave_status_obj.getString("start_date"),
                                    leave_status_obj.getString("end_date"),
                                    leave_status_obj.getString(
                                        "created_at"
                                    ),
                                    leave_status_obj.getString(
                                        "updated_at"
                                    ),
                                    leave_status_obj.getInt("is_open"),
                                    leave_status_obj.getString("reason"),
                                    leave_status_obj.getString("status"),
                                    leave_status_obj.getString("name"),
                                    leave_status_obj.getString("user_id"),
                                    leave_status_obj.getString("approver_remark"),
                                    approver_name,
                                    leave_status_obj.getString("leave_count"),
                                    dayType,
                                    attachmentArray,
                                    leaveWithdraw = leaveWithdrawObj
                                )
                            )

                        }

                    }

                    // Reached for an empty array as well as for a non-empty array that produced no
                    // items.
                    if (items.isEmpty()) {
                        binding.rcvRequestList.visibility = View.GONE
                        binding.llEmptyList.visibility = View.VISIBLE

                    } else {
                        binding.llEmptyList.visibility = View.GONE
                        binding.rcvRequestList.visibility = View.VISIBLE
                        // A fresh adapter is built on every load instead of updating the old one.
                        // listener is non-null here because onAttach always sets it to this.
                        val leapprovalAdapter = LeaveRequestListAdapter(items, listener!!)

                        binding.rcvRequestList.adapter = leapprovalAdapter
                        leapprovalAdapter.notifyDataSetChanged()
                    }

                } catch (e: Exception) {
                    // Parsing failures only hide the progress bar and print the stack trace; the
                    // user sees no message.
                    binding.progressBar.visibility = View.GONE

                    e.printStackTrace()
                }
            }
        }, Response.ErrorListener { error ->

            binding.progressBar.visibility = View.GONE

            // Timeout and no-connection errors get their own toasts. These error types normally
            // carry no networkResponse, so the status-code handling below is skipped for them.
            if (error is TimeoutError) {
                // The request timed out
                Toast.makeText(
                    mContext,
                    "Request timeout!! Check your internet connection or Contact Admin",
                    Toast.LENGTH_LONG
                )
                    .show()
            } else if (error is NoConnectionError) {
                //Error indicating that there was a Connection Issue while making a Network Call.
                Toast.makeText(
                    mContext,
                    "Turn on your internet connection and Try again",
                    Toast.LENGTH_LONG
                )
                    .show()
            }
            // The body of an HTTP error must be JSON with a message field. Otherwise the
            // JSONException branch shows the parser's message as a toast instead.
            if (error?.networkResponse != null) {

                try {
                    val networkResponse = error.networkResponse
                    val errorResponse: String = String(error.networkResponse.data)
                    Log.d("Routes", "message: $errorResponse")
                    val jsonError = JSONObject(errorResponse)
                    when (networkResponse.statusCode) {
                        401 -> {
                            // The token is re-read from preferences before the refresh, in case it
                            // changed after onAttach.
                            token = prefs!!.getString("token", "")
                            // The range and the parsed error go to GetRequestsListTokenCallback,
                            // which receives this fragment and decides what follows the refresh.
                            NetworkCallUtils.getRefreshedToken(
                                mContext!!,
                                token,
                                GetRequestsListTokenCallback(
                                    this@LeaveApprovalFragment,
                                    start,
                                    end,
                                    jsonError
                                )
                            )

                        }
                        else -> {
                            // Any status other than 401, such as 403, 404, 422 or 500, shows the
                            // server's message field.
                            Toast.makeText(
                                mContext,
                                jsonError.getString("message"),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                    Sentry.captureException(e)
                } catch (e: JSONException) {
                    // Reports the malformed error body to Sentry and shows the parser's message to
                    // the user.
                    Sentry.captureException(e)

                    Toast.makeText(
                        mContext, e.message,
                        Toast.LENGTH_LONG
                    ).show()
                    e.printStackTrace()
                }
            }
        }) {
            // Volley calls this when it dispatches the request, so a token refreshed in the
            // meantime is sent. The Authorization header is left out only when token is exactly
            // the empty string.
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["Accept"] = "application/json"
                if (token != "") {
                    headers["Authorization"] = "Bearer $token"
                }

                return headers
            }
        }
        // Volley's DefaultRetryPolicy takes a 40,000 ms timeout, 0 retries and a backoff
        // multiplier of 1.0, so a slow call fails once with TimeoutError and is not resent.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            40000,
            0,
            1.0f
        )


        // Needs queue from onAttach. Requests carry no tag, so nothing cancels them when the view
        // goes away.
        queue!!.add(stringRequest)


    }

    /**
     * Sends a GET for one request id and ignores the success body. onClicked calls it when the
     * item's request_is_open is 0, and does not wait for it before opening a dialog.
     */
    fun openRequest(requestId: String) {
        val urlProfile: String = Api.openLeaveResponse + requestId
        // Unlike the other two requests, this one has no timeout or no-connection toasts and never
        // shows the progress bar, so such failures pass silently.
        val stringRequestTest = object : StringRequest(Method.GET, urlProfile,
            Response.Listener { response ->
            }, Response.ErrorListener { error ->

                if (error != null) {
                    if (error.networkResponse != null
                    ) {


                        try {
                            val networkResponse = error.networkResponse
                            val errorResponse: String = String(error.networkResponse.data)
                            Log.d("Routes", "message: $errorResponse")
                            // 400, 422 and any other code each show the server's message. Only 401
                            // is handled differently.
                            val jsonError = JSONObject(errorResponse)
                            when (networkResponse.statusCode) {
                                400 -> {

                                    Toast.makeText(
                                        mContext,
                                        jsonError.getString("message"),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                401 -> {
                                    token = prefs!!.getString("token", "")
                                    // The request id, the raw response and the parsed error go to
                                    // OpenRequestTokenCallback.
                                    NetworkCallUtils.getRefreshedToken(
                                        mContext!!,
                                        token,
                                        OpenRequestTokenCallback(
                                            this@LeaveApprovalFragment,
                                            requestId,
                                            networkResponse,
                                            jsonError
                                        )
                                    )

                                }
                                422 -> {

                                    Toast.makeText(
                                        mContext,
                                        jsonError.getString("message"),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                else -> Toast.makeText(
                                    mContext,
                                    jsonError.getString("message"),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                            Sentry.captureException(e)

                        } catch (e: JSONException) {
                            e.printStackTrace()
                            Sentry.captureException(e)

                        }
                    }
                }
            }
        ) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["Accept"] = "application/json"
                if (token != "") {
                    headers["Authorization"] = "Bearer $token"
                }
                return headers
            }

        }
        // Same policy as the list call: a 40 s timeout and no retries.
        stringRequestTest.retryPolicy = DefaultRetryPolicy(
            40000,
            0,
            1.0f
        )
        queue!!.add(stringRequestTest)


    }

    /**
     * Posts an APPROVED or other status, plus optional remarks, for one request. On success it
     * shows the server's message, reloads the current range and dismisses the dialog passed in. On
     * failure the dialog stays open so the user can retry.
     */
    fun submitResponse(
        mItem: LeaveRequest, requestStatus: String, remarks: String,
        dialog: Dialog
    ) {


        // The request id is part of the path, so the form body only carries remark, url_encode_key
        // and status.
        val urlProfile: String = Api.submitLeaveResponse + mItem.request_id

        val stringRequestTest =
            object : StringRequest(Method.POST,


                urlProfile,
                Response.Listener { response ->
                    try {
                        // The success body must be JSON with a message field. Otherwise the catch
                        // logs to Sentry and the dialog stays open with nothing shown to the user.
                        binding.progressBar.visibility = View.GONE

                        val obj = JSONObject(response)
                        val message = obj.getString("message")
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
                        // The reload happens before the dismiss, so the list reflects the new
                        // status as soon as the dialog closes.
                        getRequestsList(startDate!!, endDate!!)
                        dialog.dismiss()


                    } catch (e: Exception) {
                        e.printStackTrace()
                        Sentry.captureException(e)

                        binding.progressBar.visibility = View.GONE
                    }

                },
                Response.ErrorListener { error ->
                    binding.progressBar.visibility = View.GONE
                    if (error is TimeoutError) {
                        // The request timed out
                        Toast.makeText(
                            mContext,
                            "Request timeout!! Check your internet connection or Contact Admin",
                            Toast.LENGTH_LONG
                        )
                            .show()
                    } else if (error is NoConnectionError) {
                        //Error indicating that there was a Connection Issue while making a Network Call.
                        Toast.makeText(
                            mContext,
                            "Turn on your internet connection and Try again",
                            Toast.LENGTH_LONG
                        )
                            .show()
                    }

                    if (error != null) {

                        if (error.networkResponse != null
                        ) {

                            try {
                                val networkResponse = error.networkResponse
                                val errorResponse: String = String(error.networkResponse.data)
                                val jsonError = JSONObject(errorResponse)
                                when (networkResponse.statusCode) {
                                    400 -> Toast.makeText(
                                        mContext,
                                        jsonError.getString("message"),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    // All of the submission's arguments, including the open
                                    // dialog, go to SubmitResponseTokenCallback along with the
                                    // response and parsed error.
                                    401 -> {
                                        token = prefs!!.getString("token", "")
                                        NetworkCallUtils.getRefreshedToken(
                                            mContext!!,
                                            token,
                                            SubmitResponseTokenCallback(
                                                this@LeaveApprovalFragment,
                                                mItem,
                                                requestStatus,
                                                remarks,
                                                dialog,
                                                networkResponse,
                                                jsonError

                                            )
                                        )
                                    }
                                    422 -> Toast.makeText(
                                        mContext,
                                        jsonError.getString("message"),
                                        Toast.LENGTH_SHORT
                                    ).show()

                                    else -> Toast.makeText(
                                        mContext,
                                        jsonError.getString("message"),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } catch (e: UnsupportedEncodingException) {
                                e.printStackTrace()
                                Sentry.captureException(e)

                            } catch (e: JSONException) {
                                Sentry.captureException(e)

                                Toast.makeText(
                                    mContext, e.message,
                                    Toast.LENGTH_LONG
                                ).show()
                                e.printStackTrace()
                            }

                        }
                    }
                }
            ) {
                // Volley form-encodes these parameters in UTF-8 when building the body. remark is
                // encoded once here as well, so it arrives encoded twice: "ok now" becomes
                // "ok+now" here and "ok%2Bnow" in the body.
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()

                    // Blank remarks are omitted entirely, while url_encode_key is still sent.
                    if (remarks.isNotEmpty()) {
                        val encodedString = URLEncoder.encode(remarks, "utf-8")
                        params["remark"] = encodedString
                    }
                    params["url_encode_key"] = "remark"

                    // The value comes straight from the caller, such as APPROVED from the action
                    // dialog.
                    params["status"] = requestStatus
                    return params
                }

                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    val headers: MutableMap<String, String> = HashMap()
                    headers["Accept"] = "application/json"
                    if (token != "") {
                        headers["Authorization"] = "Bearer $token"
                    }
                    return headers
                }


            }
        // Submissions get a 60,000 ms timeout, longer than the reads, and still no retries.
        stringRequestTest.retryPolicy = DefaultRetryPolicy(
            60000,
            0,
            1.0f
        )

        queue!!.add(stringRequestTest)


    }

    /**
     * Fills the current imageViewLayout with one thumbnail per URL, in list order. Each thumbnail
     * opens a full-screen preview. With an empty list only the tvAttachment text is made visible.
     */
    private fun generateImages(imageArray: ArrayList<String>) {


        if (imageArray.isNotEmpty()) {
            imageViewScroll!!.visibility = View.VISIBLE
            tvAttachment!!.visibility = View.GONE
        } else {
            tvAttachment!!.visibility = View.VISIBLE
        }

        // Views are appended without clearing the layout first. This relies on each dialog's
        // content being newly inflated before the call.
        for (i in imageArray.indices) {
            val iv = ImageView(mContext)

            iv.layoutParams = ViewGroup.LayoutParams(250, 150)
            iv.maxHeight = 150
            iv.maxWidth = 250
            // Only these LinearLayout params take effect, because they replace the generic params
            // set two lines above. They are 250 by 150 pixels, not dp.
            val params = LinearLayout.LayoutParams(250, 150)
            params.setMargins(8, 8, 4, 8)

            Log.d("CreateShopActivity", imageArray[i])

            iv.layoutParams = params


            // Glide loads each thumbnail at 250 by 150, then applies a center crop and 10 px
            // rounded corners in that order.
            Glide.with(mContext!!)
                .load(imageArray[i])
                .override(250, 150)
                .transform(CenterCrop(), RoundedCorners(10))
                .into(iv)


            imageViewLayout!!.addView(iv)

            // The lambda captures i, so each thumbnail previews its own URL.
            iv.setOnClickListener {
                val dialog =
                    Dialog(mContext!!, android.R.style.Theme_NoTitleBar_Fullscreen)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // Not cancelable, so back and outside taps are ignored. Only btnIvClose closes the
                // preview.
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.preview_image)

                val btnClose: Button = dialog.findViewById(R.id.btnIvClose)

                val imageView: ImageView = dialog.findViewById(R.id.iv_preview_image)
                // thumbnail(0.2f) first shows a copy at 20% of full size while the full image
                // loads.
                Glide.with(mContext!!).load(imageArray[i]).thumbnail(0.2f).into(imageView)

                btnClose.setOnClickListener { dialog.dismiss() }
                // Touch handling for the preview, such as zoom or pan, lives in
                // LeaveApprovalImageTouchListener.
                imageView.setOnTouchListener(LeaveApprovalImageTouchListener(imageView))
                dialog.show()
            }
        }
    }


    /**
     * Fills the reused action dialog for a pending request or a pending withdrawal and wires
     * approve and decline. With a withdrawal present, the remark input is swapped for the withdraw
     * reason.
     */
    private fun viewDialogResponse(mItem: LeaveRequest) {
        dialogDetailsAction.window?.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
        // Replaces the previous content, so every findViewById below returns views for this
        // request only.
        dialogDetailsAction.setContentView(R.layout.dialog_leave_request_response)


        val tvDaysCount: TextView = dialogDetailsAction.findViewById(R.id.tvDaysCount)
        val tvDateView: TextView = dialogDetailsAction.findViewById(R.id.tvDateView)
        val leaveCause: TextView = dialogDetailsAction.findViewById(R.id.leave_cause)
        val requestDate: TextView = dialogDetailsAction.findViewById(R.id.requestDate)
        val editTextRemarks: EditText = dialogDetailsAction.findViewById(R.id.editTextRemarks)
        val btnDecline: AppCompatButton = dialogDetailsAction.findViewById(R.id.btn_decline)
        val btnOkay: AppCompatButton = dialogDetailsAction.findViewById(R.id.btn_approve)
        // Attachment fields are pointed at this dialog before generateImages uses them.
        imageViewScroll = dialogDetailsAction.findViewById(R.id.imageViewScroll)
        imageViewLayout = dialogDetailsAction.findViewById(R.id.imageViewLayout)
        tvAttachment = dialogDetailsAction.findViewById(R.id.tvAttachment)
        val tvRemarks: TextView? = dialogDetailsAction.findViewById(R.id.tvRemarks)
        val tvTitleView: TextView? = dialogDetailsAction.findViewById(R.id.tvTitle)
        val tvLeaveWithdrawReasonTitle: TextView? =
            dialogDetailsAction.findViewById(R.id.tvLeaveWithdrawReasonTitle)
        val tvWithdrawReason: TextView? = dialogDetailsAction.findViewById(R.id.tvWithdrawReason)
        val viewLeaveWithdraw = dialogDetailsAction.findViewById<View>(R.id.viewLeaveWithdraw)

        // A withdrawal hides the remarks input, so approving it sends no remark.
        if (mItem.leaveWithdraw != null) {
            tvRemarks!!.visibility = View.GONE
            editTextRemarks.visibility = View.GONE
            tvTitleView!!.visibility = View.VISIBLE
            tvLeaveWithdrawReasonTitle!!.visibility = View.VISIBLE
            tvWithdrawReason!!.visibility = View.VISIBLE
            viewLeaveWithdraw!!.visibility = View.VISIBLE
            tvWithdrawReason.text = mItem.leaveWithdraw.reason
            tvTitleView.text = "Withdraw Request"

        }

        // The half-day name wins over leave_count. Otherwise leave_count is parsed as a double:
        // "2" gives "… for 2 Days", while "1" and "0.5" give "Day". A non-numeric count throws
        // NumberFormatException.
        if (mItem.leave_half_day.isNotEmpty()) {
            tvDaysCount.text =
                mItem.leave_type + " Request  for " + mItem.leave_half_day
        } else if (mItem.leave_count.toDouble() > 1) {

            tvDaysCount.text =
                mItem.leave_type + " Request  for " + mItem.leave_count + " Days"
        } else {
            tvDaysCount.text =
                mItem.leave_type + " Request  for " + mItem.leave_count + " Day"

        }

        // Equal start and end strings produce one formatted date; otherwise the range is shown as
        // two dates joined by " - ".
        if (mItem.leave_start_from == mItem.leave_end_at) {
            val sdf = df.parse(mItem.leave_start_from)
            tvDateView.text = simpleFormat2.format(sdf).toString()

        } else {
            tvDateView.text =
                simpleFormat2.format(df.parse(mItem.leave_start_from))
                    .toString() + " - " + simpleFormat2.format(
                    df.parse(mItem.leave_end_at)
                ).toString()
        }

        // The text "null" from the server leaves the layout's default text in place.
        if (mItem.leave_reason != "null") {
            leaveCause.text = mItem.leave_reason

        }
        // leave_request_date must include seconds, or parse throws. The formatted time and the
        // user name fill the requested_at string, which is then rendered as HTML.
        val sdf = df2.parse(mItem.leave_request_date)
        requestDate.text = HtmlCompat.fromHtml(
            getString(
                R.string.requested_at,
                sdf?.let { simpleDateFormat.format(it) }, mItem.leave_user_name
            ), HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        generateImages(mItem.attachments)
        btnOkay.setOnClickListener {
            // A pending withdrawal is approved through the view model using the withdrawal's own
            // id. Any other case submits APPROVED for the leave with whatever remarks were typed.
            // The match on "Pending" is case-sensitive.
            if (mItem.leaveWithdraw?.status == "Pending") {
                viewModel.withdrawLeave(mItem.leaveWithdraw.id.toString(), "Approved")
            } else {
                val remarks = editTextRemarks.text.toString()
                submitResponse(mItem, "APPROVED", remarks, dialogDetailsAction)

            }


        }
        btnDecline.setOnClickListener {
            // Declining needs a confirmation and, unless a withdrawal is pending, remarks that are
            // not blank after trimming. For example, "   " is refused with the custom toast.
            if (mItem.leaveWithdraw?.status == "Pending" || editTextRemarks.text.trim().isNotEmpty()) {
                ViewDialog().viewConfirmationDialog(
                    mContext,
                    "Are you sure you want to decline this leave request?",
                    LeaveDeclineDialogListener(mItem, this@LeaveApprovalFragment, editTextRemarks)
                )

            } else {
                // ViewDialog.customToast receives this Toast together with the two colours and the
                // message.
                Toast(mContext).apply {
                    duration = Toast.LENGTH_SHORT
                    ViewDialog().customToast(
                        mContext,
                        resources.getColor(R.color.color_26),
                        resources.getColor(R.color.color_6),
                        "Input a valid remarks to decline this request",
                        this
                    )
                }
            }


        }
        // The window is sized after show(), to full width and content height.
        dialogDetailsAction.show()
        dialogDetailsAction.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Builds a new, read-only details dialog on each call, for requests that are no longer
     * awaiting action. The cancel button is hidden, and status, responder, counts, dates, reason,
     * remarks and attachments are shown.
     */
    private fun viewDialogDetailsOnly(mItem: LeaveRequest) {
        val dialog = Dialog(mContext!!)
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_leave_details)

        val tvStatus: TextView = dialog.findViewById(R.id.tvLeaveStatus)
        val tvDaysCount: TextView = dialog.findViewById(R.id.tvDaysCount)
        val tvDateView: TextView = dialog.findViewById(R.id.tvDateView)
        val requestDate: TextView = dialog.findViewById(R.id.requestDate)
        val requestRespondedBy: TextView = dialog.findViewById(R.id.requestRespondedBy)

        val leaveCause: TextView = dialog.findViewById(R.id.leave_cause)
        val leaveRemarks: TextView = dialog.findViewById(R.id.leaveremarks)
        val tvApprovedBy: TextView = dialog.findViewById(R.id.approvedBy)
        val btnOkay: View = dialog.findViewById(R.id.btn_cancel_request)
        // The layout is shared with another screen, so its cancel button is hidden here.
        btnOkay.visibility = View.GONE
        val tvLeaveWithdrawReasonTitle: TextView? =
            dialog.findViewById(R.id.tvLeaveWithdrawReasonTitle)
        val tvWithdrawReason: TextView? = dialog.findViewById(R.id.tvWithdrawReason)
        val viewLeaveWithdraw = dialog.findViewById<View>(R.id.viewLeaveWithdraw)
        // Only the withdraw reason is shown; this dialog offers no action on the withdrawal.
        if (mItem.leaveWithdraw != null) {
            tvLeaveWithdrawReasonTitle!!.visibility = View.VISIBLE
            tvWithdrawReason!!.visibility = View.VISIBLE
            viewLeaveWithdraw!!.visibility = View.VISIBLE
            tvWithdrawReason.text = mItem.leaveWithdraw.reason

        }
        // The attachment fields are repointed to this dialog. The action dialog's old references
        // are dropped.
        imageViewScroll = dialog.findViewById(R.id.imageViewScroll)
        imageViewLayout = dialog.findViewById(R.id.imageViewLayout)
        tvAttachment = dialog.findViewById(R.id.tvAttachment)

        tvStatus.text = mItem.leave_status
        // Status matching ignores case. Each known status sets a tint and text colour, and only
        // DECLINED relabels the responder line. Any other status keeps the layout's default
        // colours and label.
        if (mItem.leave_status.equals("DECLINED", true)) {
            tvStatus.background.setTint(resources.getColor(R.color.declined_bg))
            tvStatus.setTextColor(resources.getColor(R.color.declined_text))
            requestRespondedBy.text = "Declined By"


        } else if (mItem.leave_status.equals("APPROVED", true)) {
            tvStatus.background.setTint(resources.getColor(R.color.approved_bg))
            tvStatus.setTextColor(resources.getColor(R.color.approved_text))
            requestRespondedBy.text = "Approved By"

        } else if (mItem.leave_status.equals("PENDING", true)) {
            tvStatus.background.setTint(resources.getColor(R.color.pending_bg))
            tvStatus.setTextColor(resources.getColor(R.color.pending_text))
            requestRespondedBy.text = "Approved By"

        } else if (mItem.leave_status.equals("CANCELLED", true) || mItem.leave_status.equals(
                "CANCEL",
                true
            )
        ) {

            tvStatus.background.setTint(mContext!!.resources.getColor(R.color.cancel_bg))
            tvStatus.setTextColor(mContext!!.resources.getColor(R.color.cancel_text))
            requestRespondedBy.text = "Approved By"
        }



        // "null" is the text from the absent-approver case. A leave_approved_date that is not empty
        // or "null" must match yyyy-MM-dd HH:mm:ss or parse throws.
        if (mItem.approved_by != "null") {
            tvApprovedBy.text =
                mItem.approved_by + if (mItem.leave_approved_date.isNotEmpty() && mItem.leave_approved_date != "null") {
                    " at " + simpleDateFormat.format(df2.parse(mItem.leave_approved_date))
                } else ""
        } else {
            tvApprovedBy.text = "-"

        }
        // The wording differs from the action dialog: a half day reads "… Request for <name>
        // Day", and counts read "<type> for N Day(s)".
        if (mItem.leave_half_day.isNotEmpty()) {
            tvDaysCount.text =
                mItem.leave_type + " Request for " + mItem.leave_half_day + "  Day"
        } else if (mItem.leave_count.toDouble() > 1) {

            tvDaysCount.text =
                mItem.leave_type + " for " + mItem.leave_count + " Days"
        } else {
            tvDaysCount.text =
                mItem.leave_type + " for " + mItem.leave_count + " Day"

        }

        if (mItem.leave_start_from == mItem.leave_end_at) {
            val sdf = df.parse(mItem.leave_start_from)
            tvDateView.text = simpleFormat2.format(sdf).toString()

        } else {
            tvDateView.text =
                simpleFormat2.format(df.parse(mItem.leave_start_from))
                    .toString() + " - " + simpleFormat2.format(
                    df.parse(mItem.leave_end_at)
                ).toString()
        }
        // Same timestamp rule as the action dialog, but it fills the requested_at_approve string.
        val sdf = df2.parse(mItem.leave_request_date)
        requestDate.text = HtmlCompat.fromHtml(
            getString(
                R.string.requested_at_approve,
                sdf?.let { simpleDateFormat.format(it) }, mItem.leave_user_name
            ), HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        if (mItem.leave_reason != "null") {
            leaveCause.text = mItem.leave_reason
        }
        // leave_remarks equal to the text "null" leaves the default text in place.
        if (mItem.leave_remarks != "null") {
            leaveRemarks.text = mItem.leave_remarks
        }
        // Runs after the attachment fields were pointed at this dialog, so thumbnails go into its
        // layout.
        generateImages(mItem.attachments)

        // The window is sized after show(), as in the action dialog.
        dialog.show()
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Runs before onCreateView, so everything later code reaches with !! (queue, prefs, mContext
     * and listener) is ready before any view code runs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        queue = RequestQueueSingleton.getInstance(context).requestQueue
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
        editor = prefs!!.edit()
        // A missing token becomes the empty string, which makes getHeaders omit Authorization.
        token = prefs!!.getString("token", "")
        userId = prefs!!.getString("user_id", "")
        mContext = context

        listener = this

    }

    /**
     * Registered on API 26 and above only; the existing note in onPause keeps the two sides in
     * step.
     */
    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            mContext!!.registerReceiver(
                broadcastReceiver,
                IntentFilter("leave_request_action"), Context.RECEIVER_EXPORTED
            )
    }

    override fun onPause() {
        super.onPause()
        // The receiver is only registered on API 26+ (see onResume)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            mContext!!.unregisterReceiver(broadcastReceiver)
    }

    /**
     * Marks unopened items through openRequest, then picks a dialog. An exact leave_status of
     * PENDING, or a withdrawal whose status is exactly Pending, opens the action dialog. Every
     * other case opens the read-only one.
     */
    override fun onClicked(list: LeaveRequest) {
        // openRequest is fire-and-forget. The dialog opens straight away, and the list is not
        // reloaded.
        if (list.request_is_open == 0) {
            openRequest(list.request_id)
        }
        if (list.leave_status == "PENDING") {
            viewDialogResponse(list)

        } else if (list.leaveWithdraw?.status == "Pending") {
            viewDialogResponse(list)

        } else {
            viewDialogDetailsOnly(list)

        }
    }

    override fun onClickedLeave(list: Leave) {

    }

    override fun onSendAnnouncement(list: Leave) {

    }
}

/*
 * Shows the user's leave requests and lets them filter, inspect, cancel, withdraw or announce a
 * leave. getAllList fetches the list with Volley and then calls getLeaveTypes to fill the type
 * spinner. The spinner's selection callback is the only place that gives the RecyclerView a
 * LeaveListAdapter, holding either all leaves or one type's leaves. Tapping an item opens a detail
 * dialog: a cancellation is posted through submitResponse, and a withdrawal goes through the view
 * model, whose result comes back to the observer started in onViewCreated. The announcement path
 * runs getAnnouncementType, viewAnnouncementResponse, getLocation and then submitAnnouncement, and
 * these steps share the dialog views and the chosen type through fields. Every request reads the
 * token from shared preferences, and on a 401 it passes a callback holding its original arguments
 * to NetworkCallUtils.getRefreshedToken.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request

import android.Manifest
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.TimeoutError
import com.android.volley.toolbox.StringRequest
import com.lannelia.applog.LogDbHelper
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Callback.DialogListener
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.Utils.Api
import com.lannelia.hrtraceapp.Utils.AppLogger
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import com.lannelia.hrtraceapp.Utils.RequestQueueSingleton
import com.lannelia.hrtraceapp.Utils.ViewDialog
import com.lannelia.hrtraceapp.Utils.VolleyMultipartRequest
import com.lannelia.hrtraceapp.Utils.etx.compareDate
import com.lannelia.hrtraceapp.Utils.etx.loadingDialog
import com.lannelia.hrtraceapp.Utils.etx.readableDate
import com.lannelia.hrtraceapp.base.api.NetworkFailureMessage
import com.lannelia.hrtraceapp.data.remote.models.request.WithdrawBody
import com.lannelia.hrtraceapp.databinding.FragmentAllLeaveListBinding
import com.lannelia.hrtraceapp.request_approval_management.Adapter.Leave.LeaveListAdapter
import com.lannelia.hrtraceapp.request_approval_management.Callback.OnLeaveItemClickListener
import com.lannelia.hrtraceapp.request_approval_management.Model.Leave
import com.lannelia.hrtraceapp.request_approval_management.Model.LeaveRequest
import com.lannelia.hrtraceapp.request_approval_management.Model.LeaveWithdraw
import com.lannelia.hrtraceapp.request_approval_management.RequestedListActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener
import com.google.android.gms.tasks.Task

import dagger.hilt.android.AndroidEntryPoint

import io.sentry.Sentry

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * Hilt entry point, so networkFailureMessage is injected by Hilt. The fragment is also its own
 * OnLeaveItemClickListener, and that listener is passed to every LeaveListAdapter it creates, so
 * item taps return to onClickedLeave and onSendAnnouncement.
 */
@AndroidEntryPoint(Fragment::class)
class AllLeaveListFragment : Hilt_AllLeaveListFragment(),
    OnLeaveItemClickListener {

    @Inject
    lateinit var networkFailureMessage: NetworkFailureMessage

    /**
     * Any broadcast delivered while the receiver is registered, between onResume and onPause,
     * reloads the list in swipe mode. A leave update sent with the "leave_response_action" action
     * therefore refreshes the screen without the user doing anything.
     */
    private var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            getAllList(true)
        }
    }

    /**
     * Shared queue from RequestQueueSingleton, set in onAttach. Every request here dereferences it
     * with !!, so no request may be built before the fragment is attached.
     */
    private var queue: RequestQueue? = null  // Volley queue
    /**
     * Host context saved in onAttach. Toasts, Glide loads, dialogs and the location client all use
     * it with !!, so they too depend on attach having run.
     */
    var mContext: Context? = null
    private lateinit var binding: FragmentAllLeaveListBinding


    /**
     * Every leave parsed from the last getAllList response, in server order. Both branches of the
     * spinner filter start from this list, and getAllList clears it before each reload.
     */
    val itemList = ArrayList<Leave>()
    /**
     * Scratch copy of itemList narrowed to a single leave type. When a type other than All is
     * chosen, the adapter is given this list directly.
     */
    val filterList = ArrayList<Leave>()
    /**
     * Set in onAttach by casting the context. Attaching this fragment to any other activity throws
     * ClassCastException.
     */
    private lateinit var ACTIVITY: RequestedListActivity

    /**
     * viewModels() ties the view model to this fragment, so it keeps the withdraw state while the
     * fragment lives.
     */
    private val viewModel: LeaveViewModel by viewModels()
    /**
     * Both dialogs are created once per view in onViewCreated and then reused. Each time one is
     * shown, its content view is set again.
     */
    internal lateinit var dialogLeaveDetails: Dialog
    internal lateinit var dialogWithdraw: Dialog
    /**
     * Set to this fragment in onCreate, before the view exists. The spinner callback dereferences
     * it with !! when it builds adapters.
     */
    private var listener: OnLeaveItemClickListener? = null
    /**
     * Records whether the last load came from a swipe or a broadcast (true) or from a normal load
     * (false).
     */
    private var isSwiped: Boolean = false
    val currentList = ArrayList<Leave>()
    private var user_id: String? = null
    /**
     * Holds 1 once a real announcement type is chosen, meaning a position above 0 with a non-empty
     * name, and 0 otherwise. The submit button refuses to send while it is 0.
     */
    private var isChecked: Int = 0

    /**
     * Display format for leave dates. It works with df: df parses a server date in yyyy-MM-dd
     * form, and this format writes it back out as short weekday, two-digit day, short month and
     * year.
     */
    private val simpleFormat2 =
        SimpleDateFormat("EEE, dd LLL yyyy", Locale.ENGLISH)

    /**
     * Parses server dates. The cancel check also uses it to strip the time from today's date.
     */
    private val df =
        SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    /**
     * Bearer token used by every getHeaders. It is re-read from preferences before each list load
     * and again whenever a response comes back with 401.
     */
    internal var token: String? = null

    internal var prefs: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null

    /**
     * These fields point to views of the announcement dialog that is open now, and
     * viewAnnouncementResponse reassigns them each time it runs. getLocation and
     * submitAnnouncement dereference them with !!, so that dialog must be opened first.
     */
    private var btnSubmit: AppCompatButton? = null
    private var btnClose: AppCompatButton? = null
    internal lateinit var dialogLoading: Dialog
    /**
     * Name of the chosen announcement type, sent as the "type" parameter. The spinner callback
     * resets it to an empty string when the hint entry is chosen.
     */
    private var announcementType: String = ""
    private var etMessage: EditText? = null
    private var progressBarDialog: ProgressBar? = null

    private val df2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    /**
     * Entries of the leave-type spinner: index 0 is "All", followed by the policy names in server
     * order. The filter therefore reads typeList[position] straight from the spinner position.
     */
    internal val typeList = ArrayList<String>()
    /**
     * Status of each leave on screen, in the same order as the list shown. It is rebuilt on every
     * spinner selection.
     */
    var selectedList: ArrayList<String> = ArrayList()

    /**
     * Attachment views of the current detail dialog. viewDialogResponse assigns them just before
     * it calls generateImages, which uses them with !!.
     */
    private var imageViewScroll: HorizontalScrollView? = null
    private var imageViewLayout: LinearLayout? = null
    private var tvAttachment: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing this to every LeaveListAdapter routes item callbacks back into this fragment.
        listener = this as OnLeaveItemClickListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The third argument, false, leaves the root unattached, because the fragment manager adds
        // the returned view to the container itself.
        binding =
            FragmentAllLeaveListBinding.inflate(inflater, container, false)


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both dialogs take requireContext(), so they are built only once a view exists. They are
        // rebuilt each time the view is recreated.
        dialogLeaveDetails = Dialog(requireContext())

        dialogWithdraw = Dialog(requireContext())

        // loadingDialog hands the dialog back through its callback, so dialogLoading is usable
        // only after that callback has run.
        requireContext().loadingDialog {
            dialogLoading = it
        }
        // The observer starts before the first load, so a withdraw result posted later reaches its
        // handler. It is bound to the view's lifecycle.
        startWithdrawLeaveObserver()

        // The title and the request button are static fields of LeaveFragment. They must already
        // be set when this view is created, or the !! throws.
        LeaveFragment.titleFrag!!.text = "Leaves"
        LeaveFragment.btnRequest!!.visibility = View.VISIBLE

        binding.swipeRefresh.setOnRefreshListener {
            // The swipe indicator stops at once, and progressBar shows the reload instead.
            binding.swipeRefresh.isRefreshing = false
            getAllList(true)
        }

        // The first load passes false, so the load is not marked as coming from a swipe.
        getAllList(false)

        // The spinner's selection is what puts leaves on screen. getLeaveTypes sets the spinner's
        // adapter after each successful load, and this callback then builds the list adapter.
        binding.spinnerLeaveTypes.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, selectedItemView: View?,
                position: Int, id: Long
            ) {
                // Position 0 is "All", so every leave is shown and its status is copied into
                // selectedList.
                if (position == 0) {
                    currentList.clear()
                    currentList.addAll(itemList)
                    selectedList.clear()

                    for (i in 0 until itemList.size) {
                        selectedList.add(itemList[i].leave_status)
                    }
                    // The adapter receives itemList itself, not the copy in currentList, so
                    // clearing itemList in getAllList also empties what this adapter holds.
                    binding.leaveList.adapter = LeaveListAdapter(itemList, listener!!)
                    (binding.leaveList.adapter as LeaveListAdapter).notifyDataSetChanged()
                } else {
                    filterList.clear()
                    filterList.addAll(itemList)
                    // Example: with typeList [All, Sick, Casual], position 2 keeps only leaves
                    // whose leave_type equals "Casual" exactly, since the comparison is
                    // case-sensitive. An exception from the predicate is caught, and in that case
                    // the list is not narrowed.
                    try {
                        filterList.removeIf { !it.leave_type.equals(typeList[position]) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    currentList.clear()
                    currentList.addAll(filterList)
                    selectedList.clear()

                    // selectedList follows the filtered order, one status per leave shown.
                    for (i in 0 until filterList.size) {
                        selectedList.add(filterList[i].leave_status)
                    }
                    binding.leaveList.adapter = LeaveListAdapter(filterList, listener!!)
                    (binding.leaveList.adapter as LeaveListAdapter).notifyDataSetChanged()

                }
            }

            // No action; the current list stays as it is.
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

    }

    /**
     * Observes with the view lifecycle, so updates stop when the view is destroyed.
     * WithdrawLeaveStateHandler shows the server's message on success and on error.
     */
    private fun startWithdrawLeaveObserver() {
        lifecycleScope.launch {
            // The unchecked cast makes the typed handler fit ObserverFunctionAdapter's Any?
            // parameter. lifecycleScope runs on the main thread, which LiveData.observe requires.
            @Suppress("UNCHECKED_CAST")
            val handler = WithdrawLeaveStateHandler(this@AllLeaveListFragment) as kotlin.jvm.functions.Function1<Any?, Unit>
            viewModel.withdrawLeaveResponse.observe(viewLifecycleOwner, ObserverFunctionAdapter(handler))
        }
    }

    /**
     * Removes decorations from the last index down to the first, so each index stays valid while
     * earlier ones still exist. It does nothing when there are no decorations.
     */
    fun RecyclerView.clearDecorations() {
        if (itemDecorationCount <= 0) return
        for (i in itemDecorationCount - 1 downTo 0) {
            Log.d("SwipeController", "clearDecorations: " + i)
            removeItemDecorationAt(i)
        }
    }

    /**
     * Reads everything the requests need before any view work: the queue, preferences, token, user
     * id, context and host activity. The token is read again before each list load.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        queue = RequestQueueSingleton.getInstance(context).requestQueue
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
        editor = prefs!!.edit()
        token = prefs!!.getString("token", "")
        user_id = prefs!!.getString("user_id", "")
        mContext = context
        ACTIVITY = context as RequestedListActivity
    }

    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Registered here and unregistered in onPause under the same SDK check, so each
            // register call is matched by one unregister.
            mContext!!.registerReceiver(
                broadcastReceiver,
                IntentFilter("leave_response_action"),
                Context.RECEIVER_EXPORTED
            )
        }
    }

    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext!!.unregisterReceiver(broadcastReceiver)
        }
    }

    /**
     * Returns true when the package manager resolves at least one receiver for an explicit intent
     * to the given class. Any exception yields false.
     */
    private fun isBroadcastEnabled(context: Context, broadcastReceiver: Class<out BroadcastReceiver>): Boolean {
        return try {
            val intent = Intent(context, broadcastReceiver)
            val resolveInfo: List<ResolveInfo> =
                context.getPackageManager().queryBroadcastReceivers(
                    intent,
                    PackageManager.GET_RESOLVED_FILTER
                )
            !resolveInfo.isEmpty()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * POSTs the given status for one leave, with the leave id appended to the cancelLeaveRequest
     * URL. The caller shows progressBar first, and both listeners hide it. On success the dialog
     * is closed, the server's message is shown and the list is reloaded.
     */
    internal fun submitResponse(dialog: Dialog, leaveId: String, status: String) {

        val getAllCompanyUrl = Api.cancelLeaveRequest + leaveId
        val postRequest: StringRequest = object : StringRequest(Method.POST, getAllCompanyUrl,
            Response.Listener { response ->
                try {
                    binding.progressBar.visibility = View.GONE
                    // The dialog is dismissed before the body is parsed, so it also closes when
                    // the success body turns out to be invalid.
                    dialog.dismiss()
                    val jsonObject = JSONObject(response)

                    val message = jsonObject.getString("message")

                    Toast.makeText(
                        mContext,
                        message,
                        Toast.LENGTH_SHORT
                    ).show()
                    // Reloads as a normal load, not a swipe, so the cancelled leave shows its new
                    // status.
                    getAllList(false)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Sentry.captureException(e)
                    binding.progressBar.visibility = View.GONE
                }
            },
            Response.ErrorListener { volleyError ->
                binding.progressBar.visibility = View.GONE
                // Timeout and no-connection errors each show their own toast. The block below runs
                // only when an error response body arrived.
                if (volleyError is TimeoutError) {
                    Toast.makeText(
                        mContext,
                        "Request timeout!! Check your internet connection or Contact Admin",
                        Toast.LENGTH_LONG
                    ).show()
                }
                if (volleyError is NoConnectionError) {
                    Toast.makeText(
                        mContext,
                        "Turn on your internet connection and Try again",
                        Toast.LENGTH_LONG
                    ).show()
                }
                // The error body is decoded as UTF-8 and read as JSON with a "message" field.
                if (volleyError != null && volleyError.networkResponse != null) {
                    try {
                        val response = volleyError.networkResponse
                        val errorRes =
                            String(volleyError.networkResponse.data, Charsets.UTF_8)
                        Log.d("Routes", "message: $errorRes")
                        val errorObj = JSONObject(errorRes)

                        // On 401 the token is re-read and refreshing is passed to
                        // NetworkCallUtils. The callback carries the dialog, leave id, status, raw
                        // response and parsed error, so it has everything the original call had.
                        if (response.statusCode == 401) {
                            token = prefs!!.getString("token", "")

                            NetworkCallUtils.getRefreshedToken(mContext!!, token,
                                SubmitResponseRefreshCallback(this@AllLeaveListFragment, dialog, leaveId, status, response, errorObj))

                        } else if (response.statusCode == 422) {

                            // A 422 and every other status both show the server's message.
                            Toast.makeText(
                                mContext,
                                errorObj.getString("message"),
                                Toast.LENGTH_SHORT
                            ).show()

                        } else {
                            Toast.makeText(
                                mContext,
                                errorObj.getString("message"),
                                Toast.LENGTH_SHORT
                            ).show()

                        }
                    } catch (error: UnsupportedEncodingException) {
                        Sentry.captureException(error)
                        error.printStackTrace()
                    } catch (e1: JSONException) {
                        Sentry.captureException(e1)
                        // An error body that is not JSON shows the parser's message as a toast.
                        Toast.makeText(
                            mContext,
                            e1.message,
                            Toast.LENGTH_LONG
                        ).show()
                        e1.printStackTrace()
                    }
                }
            }) {
            // Accept asks for JSON. The Authorization header is added only when the token is not
            // an empty string.
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> =
                    HashMap()
                headers["Accept"] = "application/json"
                if (token != "") {
                    headers["Authorization"] = "Bearer $token"
                }
                return headers
            }

            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String>? {
                val params: MutableMap<String, String> =
                    HashMap()
                params["status"] = status

                return params
            }
        }
        // 60-second timeout with zero retries, so a failed cancel is never sent a second time
        // automatically.
        postRequest.retryPolicy = DefaultRetryPolicy(
            60000,
            0,
            1.0f
        )

        queue!!.add(postRequest)
    }

    /**
     * Reloads the whole list. It clears itemList and the visible rows, shows progressBar, reads
     * the latest token and GETs getLeaveList. isFromSwipe is passed on to getLeaveTypes and to the
     * refresh callback.
     */
    fun getAllList(isFromSwipe: Boolean) {
        this.isSwiped = isFromSwipe
        itemList.clear()
        // The adapter holds itemList, so it is notified right after the clear and never reads
        // removed items.
        binding.leaveList.adapter?.notifyDataSetChanged()
        binding.leaveList.removeAllViews()
        binding.progressBar.visibility = View.VISIBLE
        token = prefs!!.getString("token", "")

        val getAllCompanyUrl = Api.getLeaveList
        val postRequest: StringRequest = object : StringRequest(Method.GET, getAllCompanyUrl,
            Response.Listener { response ->
                if (response != null) {
                    try {
                        AppLogger.log("getAllList: $response")
                        binding.progressBar.visibility = View.GONE

                        // sdf parses start_date, and sdfMonth reformats it as full month name and
                        // year.
                        val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd")
                        val sdfMonth: DateFormat = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH)

                        val jsonObject = JSONObject(response)
                        val companyArray = jsonObject.getJSONArray("leave_request")
                        // itemList is cleared again before parsing, so overlapping responses never
                        // append the same leaves twice. An empty leave_request array shows the
                        // no-content text instead.
                        itemList.clear()
                        binding.leaveList.adapter?.notifyDataSetChanged()
                        if (companyArray.length() > 0) {
                            binding.tvNoContent.visibility = View.GONE
                            binding.leaveList.visibility = View.VISIBLE
                            for (i in 0 until companyArray.length()) {
                                val `object` = companyArray.getJSONObject(i)

                                // A start_date that cannot be parsed throws, and control jumps to
                                // the catch. The catch hides progress and skips getLeaveTypes,
                                // while the leaves parsed before that point stay in itemList.
                                val currentMonth = sdfMonth.format(sdf.parse(`object`.getString("start_date")))
                                val showMonth = currentMonth.equals("")
                                var imageList = ArrayList<String>()
                                // "attachment" is optional. Each of its entries adds its file_url
                                // to imageList, in order.
                                if (`object`.has("attachment")) {
                                    val attachmentsObj = `object`.getJSONArray("attachment")
                                    if (attachmentsObj.length() > 0) {
                                        for (i in 0 until attachmentsObj.length()) {
                                            val obj = attachmentsObj.getJSONObject(i)
                                            imageList.add(obj.getString("file_url"))
                                        }
                                    }
                                }
                                // A missing name becomes the text "null", which is also what
                                // getString returns for a JSON null. Later checks compare against
                                // "null" for that reason.
                                val leaveGroup = if (`object`.has("name"))
                                    `object`.getString("name") else "null"
                                // A missing half-day name, or one sent as null, becomes "". The
                                // dialog and the announcement text both treat an empty value as a
                                // full-day leave.
                                val halfDayLeave =
                                    if (`object`.has("half_day_leave_name") && !`object`.getString(
                                            "half_day_leave_name"
                                        ).equals("null")
                                    )
                                        `object`.getString("half_day_leave_name")
                                    else ""

                                // An absent or JSON-null withdrawal_request gives null. Otherwise
                                // all five fields are required, and a missing one throws into the
                                // catch.
                                val leaveWithdraw: LeaveWithdraw? =
                                    if (`object`.has("withdrawal_request") && !`object`.isNull("withdrawal_request")) {
                                        val wObj = `object`.getJSONObject("withdrawal_request")
                                        LeaveWithdraw(
                                            id = wObj.getInt("id"),
                                            leave_request_id = wObj.getInt("leave_request_id"),
                                            user_id = wObj.getInt("user_id"),
                                            reason = wObj.getString("reason"),
                                            status = wObj.getString("status")
                                        )
                                    } else null

                                // Each getString here throws when its key is missing, which stops
                                // the parse. JSON nulls arrive as the text "null", and
                                // viewDialogResponse checks for that text.
                                itemList.add(
                                    Leave(
                                        `object`.getString("id"),
                                        `object`.getString("leave_type"),
                                        `object`.getString("start_date"),
                                        `object`.getString("end_date"),
                                        `object`.getString("created_at"),
                                        `object`.getString("updated_at"),
                                        `object`.getString("reason"),
                                        `object`.getString("approver_remark"),
                                        `object`.getString("status"),
                                        leaveGroup,
                                        showMonth,
                                        `object`.getString("leave_count"),
                                        halfDayLeave,
                                        imageList,
                                        leaveWithdraw
                                    )
                                )

                            }

                        } else {
                            // An empty array shows the no-content text and hides the list, but
                            // getLeaveTypes still runs below.
                            binding.tvNoContent.visibility = View.VISIBLE
                            binding.leaveList.visibility = View.GONE
                            binding.tvNoContent.text =
                                getString(R.string.you_have_not_created_any_requests)
                        }
                        // Runs only after a parse with no exception, so the type spinner, and
                        // through it the list adapter, is rebuilt after each successful load.
                        getLeaveTypes(isFromSwipe)
                    } catch (e:Exception){
                        binding.progressBar.visibility = View.GONE
                        e.printStackTrace()
                    }

                }
            },
            Response.ErrorListener { volleyError ->
                binding.progressBar.visibility = View.GONE
                if (volleyError is TimeoutError) {
                    Toast.makeText(
                        mContext,
                        "Request timeout!! Check your internet connection or Contact Admin",
                        Toast.LENGTH_LONG
                    ).show()
                }
                if (volleyError is NoConnectionError) {
                    Toast.makeText(
                        mContext,
                        "Turn on your internet connection and Try again",
                        Toast.LENGTH_LONG
                    ).show()
                }
                if (volleyError != null && volleyError.networkResponse != null) {
                    try {
                        val errorRes =
                            String(volleyError.networkResponse.data, Charsets.UTF_8)
                        Log.d("Routes", "message: $errorRes")
                        val errorObj = JSONObject(errorRes)

                        // A 401 re-reads the token and refreshes it with a callback holding
                        // isFromSwipe and the parsed error. Any other status shows the server's
                        // message.
                        if (volleyError.networkResponse.statusCode == 401) {
                            token = prefs!!.getString("token", "")

                            NetworkCallUtils.getRefreshedToken(mContext!!, token,
                                GetAllListRefreshCallback(this@AllLeaveListFragment, isFromSwipe, errorObj))

                        } else {
                            Toast.makeText(
                                mContext,
                                errorObj.getString("message"),
                                Toast.LENGTH_LONG
                            ).show()

                        }
                    } catch (error: UnsupportedEncodingException) {
                        Sentry.captureException(error)
                        error.printStackTrace()
                    } catch (e1: JSONException) {
                        Sentry.captureException(e1)
                        Toast.makeText(
                            mContext,
                            e1.message,
                            Toast.LENGTH_LONG
                        ).show()
                        e1.printStackTrace()
                    }
                }
            }) {
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> =
                    HashMap()
                headers["Accept"] = "application/json"
                if (token != "") {
                    headers["Authorization"] = "Bearer $token"
                }
                return headers
            }
        }
        val socketTimeout: Int = 60000 // 60 seconds
        // Zero retries with a multiplier of 1.0, so a slow list load fails once after the timeout
        // and is not re-sent.
        val policy: RetryPolicy =
            DefaultRetryPolicy(
                socketTimeout,
                0,
                1.0f
            )
        postRequest.retryPolicy = policy

        queue!!.add(postRequest)
    }

    /**
     * Adds one 250 by 150 pixel thumbnail per URL to imageViewLayout, with margins of 8, 8, 4 and
     * 8 and center-crop with a corner radius of 10. An empty list shows tvAttachment instead. The
     * thumbnails go into a freshly inflated layout, because viewDialogResponse sets the content
     * view first.
     */
    private fun generateImages(imageArray: ArrayList<String>) {
        if (imageArray.isNotEmpty()) {
            imageViewScroll!!.visibility = View.VISIBLE
            tvAttachment!!.visibility = View.GONE
            val imageView = imageViewLayout as LinearLayout
            for (i in imageArray.indices) {
                val iv = ImageView(mContext)
                iv.layoutParams = ViewGroup.LayoutParams(250, 150)
                iv.maxHeight = 150
                iv.maxWidth = 250

                val lp: ViewGroup.MarginLayoutParams =
                    LinearLayout.LayoutParams(250, 150)
                lp.setMargins(8, 8, 4, 8)

                Log.d("CreateShopActivity", imageArray[i])
                // These LinearLayout params replace the ones set above and add the margins.
                iv.layoutParams = lp
                Glide.with(mContext!!)
                    .load(imageArray[i])
                    .override(250,150)
                    .transform(CenterCrop(), RoundedCorners(10))
                    .into(iv)
                imageView.addView(iv)

                // Tapping a thumbnail opens a full-screen preview of the same URL.
                // setCancelable(false) means only the close button dismisses it, and
                // thumbnail(0.2f) shows a 20% sized image first.
                iv.setOnClickListener {
                    val dialog =
                        Dialog(mContext!!, android.R.style.Theme_NoTitleBar_Fullscreen)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setCancelable(false)
                    dialog.setContentView(R.layout.preview_image)
                    val btnIvClose =
                        dialog.findViewById<Button>(R.id.btnIvClose)
                    val imageView =
                        dialog.findViewById<ImageView>(R.id.iv_preview_image)

                    Glide.with(mContext!!)
                        .load(imageArray[i])
                        .thumbnail(0.2f)
                        .into(imageView)

                    // One finger drags the image by its offset from the last ACTION_DOWN point.
                    // Two fingers take the mean of their horizontal and vertical spread and use it
                    // to choose the scale.
                    imageView.setOnTouchListener(object : View.OnTouchListener {
                        val matrix = Matrix()
                        var currentPositionX = 0
                        var currentPositionY = 0

                        override fun onTouch(view: View, event: MotionEvent): Boolean {
                            view.performClick()
                            val scale: Float
                            val eventaction = event.action
                            when (eventaction) {
                                MotionEvent.ACTION_DOWN -> {
                                    currentPositionX = event.x.toInt()
                                    currentPositionY = event.y.toInt()
                                }
                                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                                    if (event.pointerCount == 1) {

                                        // for drag or move
                                        view.x = view.x + (event.x - currentPositionX)
                                        view.y = view.y + (event.y - currentPositionY)
                                    } else {
                                        // Example: on a screen 1080 px wide the threshold is 180.
                                        // Fingers 300 px apart across and 100 px apart down give
                                        // 200, which is above 180, so the scale resets to 1. A
                                        // spread of 100 and 60 gives 80, which doubles the scale
                                        // and drags the image.
                                        scale = event.getRawX(1) - event.getRawX(0)
                                        val scaleY = event.getRawY(1) - event.getRawY(0)
                                        val avgScale = Math.abs((scale + scaleY) / 2).toInt()
                                        val metrics: DisplayMetrics = imageView
                                            .resources.displayMetrics
                                        val displayWidth = metrics.widthPixels
                                        if (avgScale > displayWidth / 6) {

                                            // for zoom-out
                                            view.scaleX = 1f
                                            view.scaleY = 1f
                                            matrix.postTranslate(0f, 0f)
                                            imageView.imageMatrix = matrix
                                            imageView.scaleType = ImageView.ScaleType.MATRIX
                                        } else {

                                            // for zoom-in/pull-in
                                            view.scaleX = 2f
                                            view.scaleY = 2f
                                            view.x = view.x + (event.x - currentPositionX)
                                            view.y = view.y + (event.y - currentPositionY)
                                        }
                                    }
                                }
                            }
                            return true
                        }
                    })


                    btnIvClose.setOnClickListener { dialog.dismiss() }
                    dialog.show()

                }

            }
        } else {
            tvAttachment!!.visibility = View.VISIBLE
        }
    }

    /**
     * Fills the leave detail dialog for one leave. setContentView runs first, so each findViewById
     * below returns the views of a fresh layout.
     */
    fun viewDialogResponse(leaveItem: Leave) {
        dialogLeaveDetails.setContentView(R.layout.dialog_leave_details)
        val window: Window? = dialogLeaveDetails.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val leaveStatus = dialogLeaveDetails.findViewById<TextView>(R.id.tvLeaveStatus)
        val daysCount = dialogLeaveDetails.findViewById<TextView>(R.id.tvDaysCount)
        val tvDateView = dialogLeaveDetails.findViewById<TextView>(R.id.tvDateView)
        val textRequestDate = dialogLeaveDetails.findViewById<TextView>(R.id.requestDate)
        val requestRespondedBy = dialogLeaveDetails.findViewById<TextView>(R.id.requestRespondedBy)
        val tv_approval_reason_label = dialogLeaveDetails.findViewById<TextView>(R.id.tv_approval_reason_label)
        val textMessageGiven = dialogLeaveDetails.findViewById<TextView>(R.id.leave_cause)
        val textLeaveremarks = dialogLeaveDetails.findViewById<TextView>(R.id.leaveremarks)
        val textApprovedby = dialogLeaveDetails.findViewById<TextView>(R.id.approvedBy)
        val btn_cancel_request = dialogLeaveDetails.findViewById<AppCompatButton>(R.id.btn_cancel_request)
        imageViewScroll = dialogLeaveDetails.findViewById<HorizontalScrollView>(R.id.imageViewScroll)!!
        imageViewLayout = dialogLeaveDetails.findViewById<LinearLayout>(R.id.imageViewLayout)!!
        tvAttachment = dialogLeaveDetails.findViewById<TextView>(R.id.tvAttachment)!!
        val tvReasonTitle = dialogLeaveDetails.findViewById<TextView>(R.id.tvLeaveWithdrawReasonTitle)
        val tvReason = dialogLeaveDetails.findViewById<TextView>(R.id.tvWithdrawReason)
        val viewReason = dialogLeaveDetails.findViewById<View>(R.id.viewLeaveWithdraw)

        // The withdrawal reason section is shown only when the leave has a withdrawal request.
        if (leaveItem.leveWithdraw!=null){
            tvReasonTitle.visibility = View.VISIBLE
            tvReason.visibility = View.VISIBLE
            viewReason.visibility = View.VISIBLE
            tvReason.text = leaveItem.leveWithdraw?.reason ?: getString(R.string.das_das)
        }

        // A pending withdrawal replaces the status text with the withdraw-pending label. The
        // colours below still depend on leave_status.
        if (leaveItem.leveWithdraw?.status == "Pending"){
            leaveStatus.text = getString(R.string.withdraw_pending)
        }else{
            leaveStatus.text = leaveItem.leave_status
        }

        // Statuses are compared ignoring case. An APPROVED leave with a pending withdrawal gets
        // pending colours. A status not listed keeps the layout's default tint and label.
        if (leaveItem.leave_status.equals("DECLINED", true)){
            leaveStatus.background.setTint(mContext!!.resources.getColor(R.color.declined_bg))
            leaveStatus.setTextColor(mContext!!.resources.getColor(R.color.declined_text))
            requestRespondedBy.text = "Declined By"
        }
        else if (leaveItem.leave_status.equals("APPROVED", true)){
            if (leaveItem.leveWithdraw?.status == "Pending"){
                leaveStatus.background.setTint(mContext!!.resources.getColor(R.color.pending_bg))
                leaveStatus.setTextColor(mContext!!.resources.getColor(R.color.pending_text))
            }else{
                leaveStatus.background.setTint(mContext!!.resources.getColor(R.color.approved_bg))
                leaveStatus.setTextColor(mContext!!.resources.getColor(R.color.approved_text))
            }
            requestRespondedBy.text = "Approved By"
        }
        else if (leaveItem.leave_status.equals("PENDING", true)){
            leaveStatus.background.setTint(mContext!!.resources.getColor(R.color.pending_bg))
            leaveStatus.setTextColor(mContext!!.resources.getColor(R.color.pending_text))
            requestRespondedBy.text = "Approved By"
        }
        else if (leaveItem.leave_status.equals("CANCELLED", true) || leaveItem.leave_status.equals("CANCEL", true)){
            leaveStatus.background.setTint(mContext!!.resources.getColor(R.color.cancel_bg))
            leaveStatus.setTextColor(mContext!!.resources.getColor(R.color.cancel_text))
            requestRespondedBy.text = "Approved By"
        }


        // "null" means the server sent no approver, so a dash is shown. Otherwise the approver's
        // name and the readable approval date are shown through the _at_ string.
        if (leaveItem.approved_by.equals("null")){
            textApprovedby.text = "-"
        }
        else{
            textApprovedby.text = getString(R.string._at_, leaveItem.approved_by, leaveItem.leave_approved_date.readableDate())

        }

        // A half-day name takes the place of the count. Otherwise a count of "2" gives "Casual
        // Request for 2 Days", and "1" or "0.5" uses "Day". leaveCount must parse as a number.
        if (leaveItem.leaveHalfDay.isNotEmpty()){
            daysCount.text = (leaveItem.leave_type
                .plus("  Request for ")
                .plus(leaveItem.leaveHalfDay)
                    )
        }
        else{
            if (leaveItem.leaveCount.toDouble() > 1){
                daysCount.text = (leaveItem.leave_type
                    .plus("  Request for ")
                    .plus(leaveItem.leaveCount)
                    .plus(" Days")
                        )
            }  else{
                daysCount.text = (leaveItem.leave_type
                    .plus("  Request for ")
                    .plus(leaveItem.leaveCount)
                    .plus(" Day")
                        )
            }

        }



        // Identical start and end strings show one formatted date; otherwise the dialog shows
        // "start - end".
        if (leaveItem.leave_start_from.equals(leaveItem.leave_end_at)){
            tvDateView.text = simpleFormat2.format(df.parse(leaveItem.leave_start_from))
        }else{
            tvDateView.text = ((simpleFormat2.format(df.parse(leaveItem.leave_start_from))).plus(" - ")
                .plus(simpleFormat2.format(df.parse(leaveItem.leave_end_at))))
        }

        textRequestDate.text = getString(R.string.requested_at_, leaveItem.leave_request_date.readableDate())
        tv_approval_reason_label.text  = getString(R.string.leave_reason_label)



        // A reason or remark the server sent as null leaves the layout's default text in place.
        if (!leaveItem.leave_reason.equals("null")){
            textMessageGiven.text = leaveItem.leave_reason
        }
        if (!leaveItem.leave_remarks.equals("null")){
            textLeaveremarks.text = leaveItem.leave_remarks
        }

        generateImages(leaveItem.attachments)

        // PENDING shows the button with its layout label. APPROVED shows it relabelled as withdraw
        // when compareDate passes, unless a withdrawal is already pending. Every other case hides
        // it.
        if (leaveItem.leave_status.equals("PENDING", true)){
            btn_cancel_request.visibility = View.VISIBLE
        }else if (leaveItem.leave_status.equals("APPROVED", true) &&
            compareDate( leaveItem.leave_start_from)
            ){
            if (leaveItem.leveWithdraw?.status == "Pending"){
                btn_cancel_request.visibility = View.GONE
            }else{
                btn_cancel_request.text = getString(R.string.withdraw_leve_request)
                btn_cancel_request.visibility = View.VISIBLE
            }
        }else{
            btn_cancel_request.visibility = View.GONE
        }

        // Today's date is formatted and parsed again with df, which drops the time, so compareTo
        // compares whole days: a start today gives 0, later gives 1, earlier gives -1. APPROVED
        // always goes to the withdraw dialog. Any other status may cancel only when the result is
        // 0 or more.
        btn_cancel_request.setOnClickListener {
            val strDate: Date =
                df.parse(leaveItem.leave_start_from)
            val todayFormatted = df.format(Calendar.getInstance().time)

            val result = strDate.compareTo(df.parse(todayFormatted))
            Log.d("Cancel", "result: $result")

            if (leaveItem.leave_status.equals("APPROVED", true)) {
                showWithdrawConfirmDialog(leaveItem.leave_id)
            } else if (result >= 0) {
                ViewDialog().viewConfirmationDialog(
                    mContext,
                    "Are you sure you want to cancel this leave request?"
                    ,object : DialogListener{
                        override fun onCancelled() {}
                        override fun onConfirmed() {
                            // Shown here and hidden by submitResponse's listeners.
                            binding.progressBar.visibility = View.VISIBLE

                            submitResponse(dialogLeaveDetails, leaveItem.leave_id, "Cancelled")
                        }
                    }
                )
            } else {
                ViewDialog().viewResponseDialog(
                    mContext,
                    "Selected request is not allowed to cancel",
                    EmptyDialogListener()
                )
            }

        }
        dialogLeaveDetails.show()


        // The layout is set after show so that the dialog window spans the full screen width.
        dialogLeaveDetails.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    }

    /**
     * On confirm, builds a WithdrawBody from the leave id and the typed reason, which may be
     * empty, and passes it to viewModel.withdrawLeave. The outcome arrives through the
     * withdrawLeaveResponse observer.
     */
    private fun showWithdrawConfirmDialog(leaveId: String) {

        val window: Window? = dialogWithdraw.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialogWithdraw.setContentView(R.layout.dialog_leave_withdraw_confirm)
        val etReason = dialogWithdraw.findViewById<TextView>(R.id.etReason)
        val cancel = dialogWithdraw.findViewById<AppCompatButton>(R.id.btnCancel)
        cancel.setOnClickListener {
            dialogWithdraw.dismiss()
        }
        val confirm = dialogWithdraw.findViewById<AppCompatButton>(R.id.btnConfirm)
        confirm.setOnClickListener {
            val body = WithdrawBody(
                leaveId,
                etReason.text.toString())
            viewModel.withdrawLeave(body)
        }
        dialogWithdraw.show()

        dialogWithdraw.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * An item tap opens the detail dialog for that leave.
     */
    override fun onClickedLeave(list: Leave) {
        viewDialogResponse(list)
    }



    /**
     * Announcement types are fetched first. The dialog opens only when the server returns at least
     * one type.
     */
    override fun onSendAnnouncement(list: Leave) {
       getAnnouncementType(list)
    }


    /**
     * No action for LeaveRequest items on this screen.
     */
    override fun onClicked(list: LeaveRequest) {

    }

    /**
     * Relies on the views of the open announcement dialog. The caller disabled btnSubmit, and
     * every path here that does not reach submitAnnouncement enables it again.
     */
    private fun getLocation(dialog: Dialog) {

        var locationManager: LocationManager =
            mContext!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val gpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        if (gpsStatus) {
            val mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext!!)
            // Returns early when neither fine nor coarse location is granted, after asking with
            // request code 22. The user has to press submit again after granting.
            if (ActivityCompat.checkSelfPermission(
                    mContext!!,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    mContext!!,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {

                Toast.makeText(
                    requireContext(),
                    "Need Location Permission. Please enable location permission",
                    Toast.LENGTH_SHORT
                ).show()
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    22
                )
                btnSubmit!!.isEnabled = true
                return
            }
            val cancellationTokenSource = CancellationTokenSource()
            // Requests a single high-accuracy fix. The token passed reports false from
            // isCancellationRequested.
            val currentLocationTask: Task<Location> = mFusedLocationClient.getCurrentLocation(
                Priority.PRIORITY_HIGH_ACCURACY, object : CancellationToken() {
                    override fun onCanceledRequested(p0: OnTokenCanceledListener) =
                        cancellationTokenSource.token

                    override fun isCancellationRequested() = false
                })

            currentLocationTask.addOnSuccessListener { location: Location? ->

                if (location != null) {
                    // Locations from a mock provider are refused, and the announcement is not
                    // sent.
                    val fake = location.isFromMockProvider
                    if (!fake) {
                        LogDbHelper.getInstance(mContext).writelog("Announcement Send from Leave Request")
                        submitAnnouncement(dialog, location)
                    } else {
                        Toast.makeText(mContext, "Disable mock location", Toast.LENGTH_SHORT).show()
                        btnSubmit!!.isEnabled = true
                    }
                } else {
                    Toast.makeText(mContext, "Location not available \$location", Toast.LENGTH_SHORT)
                        .show()
                    btnSubmit!!.isEnabled = true
                }
            }
            currentLocationTask.addOnFailureListener {
                btnSubmit!!.isEnabled = true
            }
        } else {
            NetworkCallUtils.showGPSDisabledAlertToUser(requireContext())
            btnSubmit!!.isEnabled = true
        }


    }

    /**
     * Sends the announcement text, type and coordinates as a multipart POST. The dialog's progress
     * bar is shown before queueing. Success dismisses the dialog, clears the text, enables submit
     * and shows the server's message; an error hides the progress bar and enables submit.
     */
    internal fun submitAnnouncement(dialog: Dialog, location: Location) {

        val getAllCompanyUrl: String = Api.submitAnnouncement

        val sr: VolleyMultipartRequest = object : VolleyMultipartRequest(Method.POST,
            getAllCompanyUrl,
            Response.Listener { response ->
                progressBarDialog!!.visibility = View.GONE
                dialog.dismiss()

                Log.d("Announcement", "response: $response")

                try {
                    NetworkCallUtils.hideKeyboard(requireActivity())
                    etMessage!!.setText("")
                    btnSubmit!!.isEnabled = true
                    Log.d("Announcement", "response data: " + String(response.data))
                    val responseData = String(response.data)
                    val submitMessageObj = JSONObject(responseData)

                    Toast.makeText(
                        mContext!!.applicationContext,
                        submitMessageObj.getString("message"),
                        Toast.LENGTH_LONG
                    ).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                    btnSubmit!!.isEnabled = true
                }
            },
            Response.ErrorListener { error ->
                progressBarDialog!!.visibility = View.GONE
                btnSubmit!!.isEnabled = true

                if (error is NoConnectionError) {
                    Toast.makeText(
                        mContext!!.applicationContext,
                        "Check your internet connection and try again",
                        Toast.LENGTH_LONG
                    ).show()
                }

                if (error is TimeoutError) {
                    Toast.makeText(
                        mContext!!.applicationContext,
                        "Timeout error and try again",
                        Toast.LENGTH_LONG
                    ).show()
                }
                if (error != null && error.networkResponse != null) {
                    try {
                        val response = error.networkResponse
                        val errorRes =
                            String(error.networkResponse.data, Charsets.UTF_8)
                        Log.d("Announcement", "message: $errorRes")
                        val errorObj = JSONObject(errorRes)
                        // A 401 refreshes the token with a callback holding the dialog, location,
                        // response and parsed error. 422 and every other status show the server's
                        // message.
                        if (response.statusCode == 401) {
                            token = prefs!!.getString("token", "")

                            NetworkCallUtils.getRefreshedToken(mContext!!, token,
                                SubmitAnnouncementRefreshCallback(this@AllLeaveListFragment, dialog, location, response, errorObj))
                        } else if (response.statusCode == 422) {
                            Toast.makeText(
                                mContext!!.applicationContext,
                                errorObj.getString("message"),
                                Toast.LENGTH_SHORT
                            ).show()
                            Toast.makeText(
                                mContext!!.applicationContext,
                                errorObj.getString("message"),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                mContext!!.applicationContext,
                                errorObj.getString("message"),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } catch (error1: JSONException) {
                        error1.printStackTrace()
                    } catch (error1: UnsupportedEncodingException) {
                        error1.printStackTrace()
                    }
                }
            }) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> =
                    HashMap()
                headers["Accept"] = "application/json"
                if (token != "") {
                    headers["Authorization"] = "Bearer $token"
                }
                return headers
            }

            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String>? {
                val params: MutableMap<String, String> =
                    HashMap()

                // The text is sent only when non-empty, URL-encoded as UTF-8; for example "a b"
                // becomes "a+b". url_encode_key is always sent with the value "message".
                if (etMessage!!.text.toString().length > 0) {
                    val offerText = etMessage!!.text.toString()
                    val result = URLEncoder.encode(offerText, "utf-8")
                    params["message"] = result

                }
                params["url_encode_key"] = "message"


                params["type"] = announcementType
                params["latitude"] = location.latitude.toString()
                params["longitude"] = location.longitude.toString()

                return params
            }
        }
        progressBarDialog!!.visibility = View.VISIBLE

        val socketTimeout = 40000 // 40 seconds
        val policy: RetryPolicy =
            DefaultRetryPolicy(
                socketTimeout,
                -1,
                1.0f
            )
        sr.retryPolicy = policy

        queue!!.add(sr)
    }

    /**
     * GETs the leave types and rebuilds typeList with "All" first, then each policy name. Setting
     * a new adapter on the spinner is what leads to the list being shown. A response without
     * leave_policy leaves typeList and the spinner unchanged.
     */
    internal fun getLeaveTypes(isFromSwipe: Boolean) {
        val getAllCompanyUrl: String = Api.leaveTypes
        val sr: StringRequest = object : StringRequest(Method.GET, getAllCompanyUrl,
                Response.Listener { response ->
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.has("leave_policy")) {
                            val dataObject = jsonObject.getJSONArray("leave_policy")
                            typeList.clear()
                            typeList.add("All")
                            if (dataObject.length() > 0) {
                                for (i in 0 until dataObject.length()) {
                                    val `object` = dataObject.getJSONObject(i)
                                    typeList.add(`object`.getString("name"))
                                }
                            }
                            if (typeList.size > 0) {
                                val typeAdapter = ArrayAdapter(
                                    mContext!!,
                                    android.R.layout.simple_spinner_dropdown_item,
                                    typeList
                                )
                                binding.spinnerLeaveTypes.adapter = typeAdapter
                            }
                        }



                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Toast.makeText(mContext, "" + e.message, Toast.LENGTH_SHORT).show()
                    }
                },
                Response.ErrorListener { volleyError ->
                    if (volleyError is TimeoutError) {
                        Toast.makeText(
                            mContext,
                            "Request timeout!! Check your internet connection or Contact Admin",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    if (volleyError is NoConnectionError) {
                        Toast.makeText(
                            mContext,
                            "Turn on your internet connection and Try again",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    if (volleyError != null && volleyError.networkResponse != null) {
                        try {
                            val response = volleyError.networkResponse
                            val errorRes =
                                String(volleyError.networkResponse.data, Charsets.UTF_8)
                            Log.d("Verify", "message: $errorRes")
                            val errorObj = JSONObject(errorRes)

                            // A 401 refreshes the token with a callback holding isFromSwipe, the
                            // response and the parsed error.
                            if (response.statusCode == 401) {
                                token = prefs!!.getString("token", "")

                                NetworkCallUtils.getRefreshedToken(mContext!!, token,
                                    GetLeaveTypesRefreshCallback(this@AllLeaveListFragment, isFromSwipe, response, errorObj))

                            } else {
                                Toast.makeText(
                                    mContext,
                                    errorObj.getString("message"),
                                    Toast.LENGTH_SHORT
                                ).show()

                            }
                        } catch (error: UnsupportedEncodingException) {
                            error.printStackTrace()
                        } catch (e1: JSONException) {
                            Toast.makeText(
                                mContext,
                                "" + e1.message,
                                Toast.LENGTH_SHORT
                            ).show()
                            e1.printStackTrace()
                        }
                    }
                }) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> =
                    HashMap()
                headers["Accept"] = "application/json"
                if (token != "") {
                    headers["Authorization"] = "Bearer $token"
                }
                return headers
            }
        }

        queue!!.add(sr)
    }

    /**
     * This typeList is a local that shadows the field, so the leave-type filter is not touched.
     * The "Select type" hint is added only when data is non-empty, so an empty array gives size 0
     * and the "No Announcement type added" toast.
     */
    private fun getAnnouncementType(list: Leave) {
        val getAllCompanyUrl: String = Api.getAnnouncementTypeList
        val sr: StringRequest = object : StringRequest(Method.GET, getAllCompanyUrl,
                Response.Listener { response ->
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.has("data")) {
                            val dataObject = jsonObject.getJSONArray("data")
                            val typeList = ArrayList<String>()
                            if (dataObject.length() > 0) {
                                typeList.add("Select type")
                                for (i in 0 until dataObject.length()) {
                                    val `object` = dataObject.getJSONObject(i)
                                    typeList.add(`object`.getString("name"))
                                }
                            }
                            Log.d("Remark", "size: " + typeList.size)
                            if (typeList.size > 0) {
                                viewAnnouncementResponse(typeList, list)

                            } else {
                                Toast.makeText(
                                    mContext,
                                    "No Announcement type added",
                                    Toast.LENGTH_SHORT
                                ).show()

                            }

                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Toast.makeText(mContext, "" + e.message, Toast.LENGTH_SHORT).show()
                    }
                },
                Response.ErrorListener { volleyError ->
                    if (volleyError is TimeoutError) {
                        Toast.makeText(
                            mContext,
                            "Request timeout!! Check your internet connection or Contact Admin",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    if (volleyError is NoConnectionError) {
                        Toast.makeText(
                            mContext,
                            "Turn on your internet connection and Try again",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    if (volleyError != null && volleyError.networkResponse != null) {
                        try {
                            val errorRes =
                                String(volleyError.networkResponse.data, Charsets.UTF_8)
                            Log.d("Verify", "message: $errorRes")
                            val errorObj = JSONObject(errorRes)

                            Toast.makeText(
                                mContext,
                                errorObj.getString("message"),
                                Toast.LENGTH_SHORT
                            ).show()
                        } catch (error: UnsupportedEncodingException) {
                            error.printStackTrace()
                        } catch (e1: JSONException) {
                            Toast.makeText(
                                mContext,
                                "" + e1.message,
                                Toast.LENGTH_SHORT
                            ).show()
                            e1.printStackTrace()
                        }
                    }
                }) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> =
                    HashMap()
                headers["Accept"] = "application/json"
                if (token != "") {
                    headers["Authorization"] = "Bearer $token"
                }
                return headers
            }
        }

        queue!!.add(sr)
    }

    /**
     * Builds the announcement dialog with a prefilled message and a type spinner. It stores the
     * dialog's views in fields for getLocation and submitAnnouncement.
     */
    private fun viewAnnouncementResponse(typeList: ArrayList<String>, list: Leave) {
        val dialog = Dialog(mContext!!)
        val window: Window? = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_send_as_announcement)
        etMessage = dialog.findViewById<EditText>(R.id.editTextMessage)
        btnClose = dialog.findViewById<AppCompatButton>(R.id.btn_close)
        btnSubmit = dialog.findViewById<AppCompatButton>(R.id.btn_submit)
        progressBarDialog = dialog.findViewById<ProgressBar>(R.id.progressBar)
        val announcementType =
            dialog.findViewById<Spinner>(R.id.announcementType)

        // These locals shadow the fields of the same name and use the same patterns.
        var simpleFormat2 =
            SimpleDateFormat("EEE, dd LLL yyyy", Locale.ENGLISH)
        var df =
            SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

        val startDate = list.leave_start_from
        val endDate = list.leave_end_at
        val cause = list.leave_reason
        val count = list.leaveCount
        val leaveType = list.leave_type
        val halfDayLeave = list.leaveHalfDay

        // Example: count "2" and type "Casual" give "Taking 2 days Casual from <start> to <end>
        // for <reason>". A count of "1" gives "Taking 1 day Casual on <start> for <reason>". A
        // half-day name replaces the count text.
        val message: String = if (halfDayLeave.isNotEmpty()){
            ("Taking ".plus(halfDayLeave).plus(" ")
                .plus(leaveType).plus(" ").plus("from ").plus(
                    simpleFormat2.format(df.parse(startDate))
                )
                .plus(" to ").plus(simpleFormat2.format(df.parse(endDate)))
                .plus(" for ").plus(cause))
        }else{
            if (count.toDouble() > 1){
                ("Taking ".plus(count).plus(" ").plus("days").plus(" ")
                    .plus(leaveType).plus(" ").plus("from ").plus(
                        simpleFormat2.format(df.parse(startDate))
                    )
                    .plus(" to ").plus(simpleFormat2.format(df.parse(endDate)))
                    .plus(" for ").plus(cause))
            }
            else{
                ("Taking ".plus(count).plus(" ").plus("day").plus(" ")
                    .plus(leaveType).plus(" ").plus("on ").plus(
                        simpleFormat2.format(df.parse(startDate))
                    )
                    .plus(" for ").plus(cause))

            }
        }

        etMessage!!.setText(message)



        btnClose!!.setOnClickListener {
            dialog.dismiss()
        }

        // Sending needs a chosen type (isChecked of 1) and non-empty text. The button is then
        // disabled, so repeated taps do nothing until getLocation or submitAnnouncement enables it
        // again.
        btnSubmit!!.setOnClickListener {
            if (isChecked == 1) {
                if (etMessage!!.text.length > 0) {
                    btnSubmit!!.isEnabled = false
                    getLocation(dialog)
                } else {
                    Toast.makeText(
                        mContext!!.applicationContext, "No announcement to submit.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Toast.makeText(
                    mContext!!.applicationContext, "Select announcement type from above to continue.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }



        if (announcementType != null) {

            // Index 0 is the "Select type" hint. It is disabled in the dropdown and drawn in
            // color_7, while real types use color_5.
            val categoriesAdapter = object : ArrayAdapter<String>(
                mContext!!,
                android.R.layout.simple_spinner_dropdown_item,
                typeList
            ) {
                // The first entry is only a hint and cannot be picked
                override fun isEnabled(position: Int): Boolean {
                    return position != 0
                }

                override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val view = super.getDropDownView(position, convertView, parent)
                    val textView = view as TextView
                    if (position == 0) {
                        textView.setTextColor(resources.getColor(R.color.color_7))
                    } else {
                        textView.setTextColor(resources.getColor(R.color.color_5))
                    }
                    return view
                }
            }

            announcementType.adapter = categoriesAdapter

            announcementType.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?, position: Int, id: Long
                ) {
                    // getChildAt(0) is the view shown by the closed spinner, so its colour matches
                    // the selection. The local val announcementType shadows the field, which is
                    // why the field is written through this@AllLeaveListFragment.
                    if (position > 0) {
                        val selectedText = parent!!.getChildAt(0) as TextView
                        selectedText.setTextColor(resources.getColor(R.color.color_5))
                        if (typeList[position].isNotEmpty()) {
                            isChecked = 1
                            this@AllLeaveListFragment.announcementType = typeList[position]

                        } else {
                            isChecked = 0
                            this@AllLeaveListFragment.announcementType = ""
                        }
                    } else {
                        val selectedText = parent!!.getChildAt(0) as TextView
                        selectedText.setTextColor(resources.getColor(R.color.color_7))
                        isChecked = 0
                        this@AllLeaveListFragment.announcementType = ""

                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
        }

        dialog.show()
        val p: Window? = dialog.window
        // The layout is set after show so that the dialog window spans the full screen width.
        p!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }


}

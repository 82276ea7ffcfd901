/*
 * Lists the user's work-from-home requests from the server in a RecyclerView, opens a detail
 * dialog for a tapped row, and lets a pending request be cancelled or a request be posted as an
 * announcement along with the device's current location. onAttach fills queue, prefs, token and
 * mContext, so every network call here depends on the fragment being attached first. Each request
 * sends the token as a Bearer header. On a 401 it asks NetworkCallUtils.getRefreshedToken for a
 * new one, reads the token back from prefs and repeats the same call, and it logs out if the
 * refresh fails. The dialog builders store their views in fields that generateImages, getLocation
 * and submitAnnouncement read later, so those helpers act on the most recently built dialog. A
 * "wfh_response_action" broadcast received while the fragment is resumed reloads the list.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.WFH.Request

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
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

import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.DefaultRetryPolicy
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.toolbox.StringRequest
import com.lannelia.applog.LogDbHelper
import com.lannelia.hrtraceapp.Callback.DialogListener
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Utils.Api
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import com.lannelia.hrtraceapp.Utils.RequestQueueSingleton
import com.lannelia.hrtraceapp.Utils.ViewDialog
import com.lannelia.hrtraceapp.Utils.VolleyMultipartRequest
import com.lannelia.hrtraceapp.databinding.FragmentAllWFHListBinding
import com.lannelia.hrtraceapp.request_approval_management.Adapter.WFH.WFHListAdapter
import com.lannelia.hrtraceapp.request_approval_management.Callback.OnWFHItemClickListener
import com.lannelia.hrtraceapp.request_approval_management.Model.WFH
import com.lannelia.hrtraceapp.request_approval_management.Model.WFHRequest
import com.lannelia.hrtraceapp.request_approval_management.RequestedListActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.github.chrisbanes.photoview.PhotoViewAttacher
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener

import io.sentry.Sentry

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.text.Charsets

import org.json.JSONException
import org.json.JSONObject

/**
 * The fragment is its own OnWFHItemClickListener: the adapter it builds calls back into
 * onClickedWFH and onSendAnnouncement when a row is acted on.
 */
class AllWFHListFragment : Fragment(),OnWFHItemClickListener {
    private lateinit var binding: FragmentAllWFHListBinding
    /**
     * Set in onAttach. Most uses apply !!, so they work only while the fragment is attached.
     */
    var mContext: Context?=null
    var prefs: SharedPreferences? = null
    private var queue: RequestQueue? = null
    private var editor: SharedPreferences.Editor?=null
    /**
     * Rows behind the adapter. getAllList clears this list and refills it on each load, and every
     * new WFHListAdapter is built over this same list.
     */
    val itemList = ArrayList<WFH>()
    val filterList = ArrayList<WFH>()
    /**
     * Bearer token sent by the getHeaders overrides. An empty string means the Authorization
     * header is left out. It is re-read from prefs before each list load and after a refresh.
     */
    var token: String?=""
    private var user_id:String?=""
    /**
     * Set to this in onCreate and passed to the adapter with !!, so onCreate must have run before
     * a list response arrives.
     */
    private var listener : OnWFHItemClickListener? = null
    private var ACTIVITY: RequestedListActivity? = null
    /**
     * These fields point into the detail dialog built last by viewDialogResponse. generateImages
     * fills them with thumbnails or shows the attachment label.
     */
    private var imageViewScroll:HorizontalScrollView?=null
    private var imageViewLayout:LinearLayout?=null
    /**
     * These views belong to the announcement dialog built last by viewAnnouncementResponse.
     * getLocation and submitAnnouncement re-enable btnSubmit, read etMessage and toggle
     * progressBarDialog through them.
     */
    private var progressBarDialog: ProgressBar? = null
    private var btnClose: AppCompatButton? = null
    private var btnSubmit: AppCompatButton? = null
    private var etMessage: EditText? = null
    /**
     * Holds 1 only while the spinner shows a real announcement type, otherwise 0. The submit
     * button checks it before it fetches a location.
     */
    private var isChecked : Int = 0
    private var tvAttachment:TextView?=null
    /**
     * df reads the yyyy-MM-dd dates from the API and df2 reads the yyyy-MM-dd HH:mm:ss timestamps.
     * simpleFormat2 and simpleDateFormat turn those into display text in English, such as a
     * weekday, day, month abbreviation and year.
     */
    private val simpleFormat2 = SimpleDateFormat("EEE, dd LLL yyyy", Locale.ENGLISH)
    private val df = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    private val df2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    private val simpleDateFormat = SimpleDateFormat("dd LLL yyyy, hh:mm a", Locale.ENGLISH)
    /**
     * Name of the chosen spinner entry. submitAnnouncement sends it as the "type" parameter.
     */
    private var announcementType : String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listener = this

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, because the fragment manager adds the root view
        // itself. The binding is kept in the lateinit field, so getAllList and the callbacks can
        // reach views. Touching it before this point would throw.
        val binding = FragmentAllWFHListBinding.inflate(inflater, container, false)
        this.binding = binding
        val view = binding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title and request button are static fields on WFHFragment. The !! makes this throw
        // if they are not set yet when this child view is created.
        WFHFragment.titleFrag!!.setText("WORK FROM HOME")
        WFHFragment.btnRequest!!.visibility = View.VISIBLE
        binding.swipeRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // The pull spinner is stopped right away, and getAllList shows its own progressBar
                // while the reload is in flight.
                binding.swipeRefresh.isRefreshing = false
                getAllList()
            }

        })
        getAllList()
    }

    /**
     * Empties the list and shows the progress bar, then sends a GET for the requests. The response
     * turns each element of "home_office_request" into a WFH row and installs a fresh adapter, or
     * shows the empty-state text when the array is empty. Errors are handled by toasts, a token
     * refresh with a retry on 401, or a logout.
     */
    fun getAllList(){
        itemList.clear()
        binding.wfhList.adapter?.notifyDataSetChanged()
        binding.progressBar.visibility = View.VISIBLE
        // Re-read on every call, so a token that a refresh saved to prefs is the one used here.
        token = prefs!!.getString("token","")
        val url: String = Api.getWorkFromHomeList
        val jsonObjectRequest = object : StringRequest(Method.GET, url, Response.Listener { result ->
            if (result != null) {
                try {
                    binding.progressBar.visibility = View.GONE
                    // monthAndYear starts empty, so the first row's month never matches it.
                    val currentMonth = ""
                    val df = SimpleDateFormat("yyyy-MM-dd")
                    val yearMonthFormat = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH)
                    var monthAndYear = currentMonth
                    val obj = JSONObject(result)
                    val arr = obj.getJSONArray("home_office_request")
                    // The list is cleared again here, so a response from an overlapping load
                    // replaces the rows instead of being added to them.
                    if (arr.length() > 0) {
                        itemList.clear()
                        binding.tvNoContent.visibility = View.GONE
                        binding.wfhList.visibility = View.VISIBLE
                        // Kept across items: an entry without "name" reuses the last name seen
                        var personName = "null"
                        for (i in 0 until arr.length()) {
                            val demoObj = arr.getJSONObject(i)
                            // monthHead is true when this row's start month and year equal the
                            // previous row's and false when they change. For start months A, A, B
                            // the flags are false, true, false, and the first row is always false.
                            // monthAndYear then moves forward to this row's month.
                            var monthHead = yearMonthFormat.format(df.parse(demoObj.getString("start_date"))) == monthAndYear
                            monthAndYear = yearMonthFormat.format(df.parse(demoObj.getString("start_date")))

                            // Gathers each attachment's file_url. A missing or empty "attachment"
                            // array leaves the list empty, and generateImages treats that as
                            // having no attachments.
                            val attachment = ArrayList<String>()
                            if(demoObj.has("attachment")) {
                                val attachmentArr = demoObj.getJSONArray("attachment")
                                if(attachmentArr.length() > 0) {
                                    for (x in 0 until attachmentArr.length()) {
                                        attachment.add(attachmentArr.getJSONObject(x).getString("file_url"))
                                    }
                                }
                            }

                            if (demoObj.has("name")){
                                personName = demoObj.getString("name")
                            }
                            // Each field is read with getString, so a row without one of these
                            // keys throws JSONException. That ends the loop, the catch below hides
                            // the progress bar, and the adapter line is skipped for that response.
                            itemList.add(WFH(demoObj.getString("id"),demoObj.getString("start_date"),demoObj.getString("end_date"),
                                demoObj.getString("created_at"),demoObj.getString("updated_at"),demoObj.getString("reason"),
                                demoObj.getString("approver_remark"), demoObj.getString("status"),personName,monthHead,
                                demoObj.getString("total_count"), attachment))

                        }
                       // A new adapter is attached on every load, not just notified, and it wraps
                       // the same itemList instance.
                       binding.wfhList.adapter = WFHListAdapter(itemList,listener!!)
                    } else {
                        binding.tvNoContent.visibility = View.VISIBLE
                        binding.wfhList.visibility = View.GONE
                        binding.tvNoContent.text = "You have not created any requests"
                    }
                } catch (e: Exception) {
                    binding.progressBar.visibility = View.GONE
                    e.printStackTrace()
                }
            }
        }, Response.ErrorListener { error ->
            binding.progressBar.visibility = View.GONE
            // Timeout and no-connection errors get their own toasts. They are checked separately
            // from the networkResponse branch, which handles replies that carry a status code.
            if (error is TimeoutError) {
                Toast.makeText(
                    mContext,
                    "Request timeout!! Check your internet connection or Contact Admin",
                    Toast.LENGTH_LONG
                ).show()
            }
            if (error is NoConnectionError) {
                Toast.makeText(mContext, "Turn on your internet connection and Try again", Toast.LENGTH_LONG)
                    .show()
            }
            // The server answered with an error status. Its body is parsed as JSON so that its
            // "message" can be shown.
            if (error != null && error.networkResponse != null) {
                try {
                    val responseBody =
                        error.networkResponse.data.toString(Charsets.UTF_8)
                    Log.d("Routes","message: "+responseBody)
                    val errors = JSONObject(responseBody)
                    // On 401 the token is refreshed and the whole list load is repeated. If the
                    // refresh fails, the server's message is shown and NetworkCallUtils.logout is
                    // called.
                    if(error.networkResponse.statusCode == 401) {
                        token = prefs!!.getString("token", "")
                        NetworkCallUtils.getRefreshedToken(mContext!!,token,object : OnRefreshedToken{
                            override fun onRefreshSuccess(newtoken: String) {
                                // The repeat uses the token stored in prefs, not the newtoken
                                // argument.
                                token = prefs!!.getString("token", "")
                                getAllList()
                            }

                            override fun onRefreshFailed() {
                                try {
                                    Toast.makeText(mContext!!.applicationContext, errors.optString("message"), Toast.LENGTH_SHORT).show()
                                    NetworkCallUtils.logout(mContext!!)
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            }

                        })
                    }else {
                        // getString throws when the body has no "message". The JSONException catch
                        // below then toasts the exception text instead.
                        Toast.makeText(mContext, "" + errors.getString("message"), Toast.LENGTH_LONG).show()
                    }
                }catch (e_: UnsupportedEncodingException) {
                    Sentry.captureException(e_)
                    e_.printStackTrace()
                } catch (e1_: JSONException) {
                    Sentry.captureException(e1_)
                    Toast.makeText(mContext, e1_.message,Toast.LENGTH_LONG).show()
                    e1_.printStackTrace()
                }
            }
        }) {
            // Volley asks for headers when it sends the request, so the token value at send time
            // is used. A token refreshed before dispatch is picked up.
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
        // 60000 ms socket timeout and 0 retries: each load is sent once, and a server that stays
        // silent produces a TimeoutError after about a minute.
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queue!!.add(jsonObjectRequest)
    }

    /**
     * Removes the decorations from the highest index down to 0, so the indices still to be removed
     * stay valid. With 3 decorations it removes 2, then 1, then 0.
     */
    fun RecyclerView.clearDecorations() {
        if (itemDecorationCount > 0) {
            for (i in (0 until itemDecorationCount).reversed()) {
                removeItemDecorationAt(i)
            }
        }
    }

    /**
     * Rows of type WFHRequest get no action in this fragment.
     */
    override fun onClicked(list: WFHRequest) {
    }

    override fun onClickedWFH(list: WFH) {
        viewDialogResponse(list)
    }

    /**
     * The announcement dialog needs the type list, so the list is fetched first, and the dialog
     * opens only from that response.
     */
    override fun onSendAnnouncement(list: WFH) {
        getAnnouncementType(list)
    }

    /**
     * Adds one 250x150 px thumbnail per URL to imageViewLayout. Tapping a thumbnail opens a
     * full-screen preview that can be zoomed. With no URLs only tvAttachment is made visible. It
     * relies on viewDialogResponse having set imageViewScroll, imageViewLayout and tvAttachment
     * first.
     */
    private fun generateImages(imageArray: ArrayList<String>) {
        if (imageArray.isNotEmpty()) {
            imageViewScroll!!.visibility=View.VISIBLE
            tvAttachment!!.visibility=View.GONE
            val ll = imageViewLayout!!
            for (n in 0 until imageArray.size) {
                val i = ImageView(mContext)
                i.layoutParams = ViewGroup.LayoutParams(250, 150)
                i.maxHeight = 150
                i.maxWidth = 250
                val lp = LinearLayout.LayoutParams(250, 150)
                lp.setMargins(8, 8, 4, 8)
                Log.d("CreateShopActivity", imageArray[n])
                // These LinearLayout params replace the plain ones set above, so the 8, 8, 4, 8 px
                // margins are what apply inside the row.
                i.layoutParams = lp
                // Glide decodes the image at the thumbnail size, then center-crops it and rounds
                // its corners with a 10 px radius.
                Glide.with(mContext!!).load(imageArray[n]).override(250, 150).transform(
                    CenterCrop(), RoundedCorners(10)).into(i)
                ll.addView(i)
                // The click lambda captures this n, so each thumbnail previews its own URL.
                i.setOnClickListener {
                    val builder = Dialog(mContext!!, android.R.style.Theme_NoTitleBar_Fullscreen)
                    builder.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    // The back key cannot dismiss the preview. Only the close button wired below
                    // does.
                    builder.setCancelable(false)
                    builder.setContentView(R.layout.preview_image)
                    val btnClose = builder.findViewById<Button>(R.id.btnIvClose)
                    val ivPreview = builder.findViewById<ImageView>(R.id.iv_preview_image)

                    // A copy at 20% of full size is shown first while the full image loads.
                    Glide.with(mContext!!).load(imageArray[n]).thumbnail(0.2f).into(ivPreview)
                    // Each touch attaches a PhotoViewAttacher to the preview and consumes the
                    // event by returning true, which gives the preview its pinch and zoom
                    // handling.
                    ivPreview.setOnTouchListener(object : View.OnTouchListener {
                        override fun onTouch(v: View, event: MotionEvent): Boolean {
                            val photoViewAttacher = PhotoViewAttacher(ivPreview)
                            photoViewAttacher.update()
                            return true
                        }
                    })
                    btnClose.setOnClickListener { builder.dismiss() }
                    builder.show()
                }
            }
        }else{
            tvAttachment!!.visibility=View.VISIBLE
        }
    }

    /**
     * Builds the detail dialog for one request. The status chooses the badge colours and the
     * responder label, and the stored dates are reformatted for display. A cancel button is
     * offered only for pending requests.
     */
    private fun viewDialogResponse(wfhItem: WFH){

        val dialog = Dialog(mContext!!)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_leave_details)
        val leaveStatus = dialog.findViewById<TextView>(R.id.tvLeaveStatus)
        val tvDaysCount = dialog.findViewById<TextView>(R.id.tvDaysCount)
        val dateView = dialog.findViewById<TextView>(R.id.tvDateView)
        val requestDate = dialog.findViewById<TextView>(R.id.requestDate)
        val tvRespondBy = dialog.findViewById<TextView>(R.id.requestRespondedBy)
        val approvalReason = dialog.findViewById<TextView>(R.id.tv_approval_reason_label)
        val leaveReason = dialog.findViewById<TextView>(R.id.leave_cause)
        val leaveRemarks = dialog.findViewById<TextView>(R.id.leaveremarks)
        val approvedBy = dialog.findViewById<TextView>(R.id.approvedBy)
        val cancelRequest = dialog.findViewById<AppCompatButton>(R.id.btn_cancel_request)
        imageViewScroll = dialog.findViewById<HorizontalScrollView>(R.id.imageViewScroll)!!
        imageViewLayout = dialog.findViewById<LinearLayout>(R.id.imageViewLayout)!!
        tvAttachment = dialog.findViewById<TextView>(R.id.tvAttachment)!!
        leaveStatus.text = wfhItem.wfh_status
        // Status checks ignore case. "CANCELLED" and "CANCEL" share the same styling, and any
        // other status keeps the layout's default badge.
        if(wfhItem.wfh_status.equals("DECLINED",true)){
            leaveStatus.background.setTint(mContext!!.resources.getColor(R.color.declined_bg))
            leaveStatus.setTextColor(mContext!!.resources.getColor(R.color.declined_text))
            tvRespondBy.text = "Declined By"
        }
        else if(wfhItem.wfh_status.equals("APPROVED",true)){
            leaveStatus.background.setTint(mContext!!.resources.getColor(R.color.approved_bg))
            leaveStatus.setTextColor(mContext!!.resources.getColor(R.color.approved_text))
            tvRespondBy.text = "Approved By"
        }
        else if(wfhItem.wfh_status.equals("PENDING",true)){
            leaveStatus.background.setTint(mContext!!.resources.getColor(R.color.pending_bg))
            leaveStatus.setTextColor(mContext!!.resources.getColor(R.color.pending_text))
            tvRespondBy.text = "Approved By"
        }
        else if(wfhItem.wfh_status.equals("CANCELLED",true) ||
            wfhItem.wfh_status.equals("CANCEL",true)){
            leaveStatus.background.setTint(mContext!!.resources.getColor(R.color.cancel_bg))
            leaveStatus.setTextColor(mContext!!.resources.getColor(R.color.cancel_text))
            tvRespondBy.text = "Approved By"
        }
        // "null" is org.json's text for a JSON null and means no one has responded yet. An approval
        // date that is not empty or "null" must be yyyy-MM-dd HH:mm:ss, or the parse throws.
        if(wfhItem.approved_by == "null"){
            approvedBy.text = "-"
        }else{
            // The result is the responder's name, then " at " and the approval time in dd LLL
            // yyyy, hh:mm a form. An empty or "null" date leaves only the name.
            approvedBy.text = wfhItem.approved_by + if (wfhItem.wfh_approved_date.isNotEmpty() && wfhItem.wfh_approved_date != "null") {
                " at " + simpleDateFormat.format(df2.parse(wfhItem.wfh_approved_date))
            } else ""
        }
        // total_count must be an integer string, or parseInt throws NumberFormatException. A count
        // of 3 reads "for 3 Days", and 1 or less reads "Day".
        if (Integer.parseInt(wfhItem.wfh_days_Count) > 1){
            tvDaysCount.text = "Work From Home Request for "+wfhItem.wfh_days_Count+" Days"
        }else{
            tvDaysCount.text = "Work From Home Request for "+wfhItem.wfh_days_Count+" Day"
        }
        // A one-day request shows a single formatted date. Otherwise it shows start and end joined
        // by " - ".
        if (wfhItem.wfh_start_from == wfhItem.wfh_end_at){
            dateView.text = simpleFormat2.format(df.parse(wfhItem.wfh_start_from))
        }else {
            dateView.text = simpleFormat2.format(df.parse(wfhItem.wfh_start_from))+" - "+simpleFormat2.format(df.parse(wfhItem.wfh_end_at))
        }
        // created_at must use the df2 pattern, or parse throws.
        requestDate.text = "Requested at "+simpleDateFormat.format(df2.parse(wfhItem.wfh_request_date))
        approvalReason.text = getString(R.string.wfh_reason_label)
        // Reason and remarks that came back as "null" leave whatever text the layout already
        // holds.
        if (wfhItem.wfh_reason != "null"){
            leaveReason.text = wfhItem.wfh_reason
        }
        if (wfhItem.wfh_remarks != "null"){
            leaveRemarks.text = wfhItem.wfh_remarks
        }
        generateImages(wfhItem.attachments)
        if (wfhItem.wfh_status.equals("PENDING",true)){
            cancelRequest.visibility = View.VISIBLE
        }else{
            cancelRequest.visibility = View.GONE
        }

        // Today is formatted and parsed back with df, which drops the time of day, so both dates
        // fall at midnight. compareTo then gives 0 for a request starting today, a positive value
        // for a future start and a negative one for a past start.
        cancelRequest.setOnClickListener {
            val date = df.parse(wfhItem.wfh_start_from)
            val result: Int = date.compareTo(df.parse(df.format(Calendar.getInstance().time)))
            Log.d("Cancel", "result: $result")

            // Only requests starting today or later can be cancelled, and only after the user
            // confirms. Earlier ones get an information dialog only.
            if (result >= 0){
                ViewDialog().viewConfirmationDialog(mContext,
                    "Are you sure you want to cancel this wfh request?", object : DialogListener{
                        override fun onConfirmed() {
                            // The detail dialog is passed along so that a successful cancel can
                            // dismiss it.
                            submitResponse(dialog,wfhItem.wfh_id,"CANCELLED")
                        }

                        override fun onCancelled() {

                        }

                    })
            }else{
                ViewDialog().viewResponseDialog(mContext,
                    "Selected request is not allowed to cancel",
                    object : DialogListener{
                        override fun onConfirmed() {

                        }

                        override fun onCancelled() {

                        }
                    })
            }
        }

        dialog.show()
        val window: Window = dialog.window!!
        // Runs after show(), and stretches the dialog to full screen width with a height that
        // wraps its content.
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * POSTs the new status as a form field to cancelWFHRequest with the id appended. On success it
     * dismisses the dialog, toasts the server's message and reloads the list. On 401 it refreshes
     * the token and repeats itself with the same arguments.
     */
    fun submitResponse(dialog : Dialog, id : String, requestStatus : String){
        val url: String = Api.cancelWFHRequest + id
        val jsonObjectRequest = object : StringRequest(Request.Method.POST, url, Response.Listener { result ->
            try {
                binding.progressBar.visibility = View.GONE
                dialog.dismiss()
                val obj = JSONObject(result)
                val msgResp = obj.getString("message")
                Toast.makeText(mContext, "" + msgResp, Toast.LENGTH_SHORT).show()
                getAllList()

            }catch (e: Exception){
                e.printStackTrace()
                Sentry.captureException(e)
                binding.progressBar.visibility = View.GONE
            }
        }, Response.ErrorListener { error ->
            //This indicates that the request has either time out or there is no connection
            binding.progressBar.visibility = View.GONE
            if (error is TimeoutError) {
                Toast.makeText(
                    mContext,
                    "Request timeout!! Check your internet connection or Contact Admin",
                    Toast.LENGTH_LONG
                ).show()
            }
            if (error is NoConnectionError) {
                Toast.makeText(mContext,
                    "Turn on your internet connection and Try again", Toast.LENGTH_LONG).show()
            }
            if (error != null && error.networkResponse != null) {
                try {
                    val networkResponse = error.networkResponse
                    val responseBody = error.networkResponse.data.toString(Charsets.UTF_8)
                    Log.d("Routes","message: "+responseBody)
                    val errors = JSONObject(responseBody)
                    // 422 and every other status show the same "message" toast. If that key is
                    // missing, the JSONException catch shows the exception text instead.
                    when (networkResponse.statusCode) {
                        401 -> {
                            token = prefs!!.getString("token", "")
                            NetworkCallUtils.getRefreshedToken(mContext!!,token,object : OnRefreshedToken{
                                override fun onRefreshSuccess(newtoken: String) {
                                    token = prefs!!.getString("token", "")
                                    submitResponse(dialog,id,requestStatus)
                                }

                                override fun onRefreshFailed() {
                                    try {
                                        Toast.makeText(
                                            mContext,
                                            networkResponse.statusCode.toString() + ": " + errors.optString(
                                                "message"
                                            ),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        NetworkCallUtils.logout(mContext!!)
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }

                            })
                        }
                        422 ->{
                            //error message
                            Toast.makeText(mContext, "" + errors.getString("message"), Toast.LENGTH_SHORT).show()
                        }
                        else -> {
                            Toast.makeText(mContext, "" + errors.getString("message"), Toast.LENGTH_SHORT).show()
                        }
                    }
                }catch (e_: UnsupportedEncodingException) {
                    Sentry.captureException(e_)
                    e_.printStackTrace()
                } catch (e1_: JSONException) {
                    Sentry.captureException(e1_)
                    Toast.makeText(mContext, e1_.message,Toast.LENGTH_LONG).show()
                    e1_.printStackTrace()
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

            // Volley form-encodes this map into the POST body, so the server receives
            // status=<requestStatus>.
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> =
                    HashMap()
                params["status"] = requestStatus
                return params
            }
        }
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queue!!.add(jsonObjectRequest)
    }


    /**
     * Sets the shared queue, the default prefs, the token and the context before any view exists.
     * The cast throws ClassCastException if the host is not a RequestedListActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        queue = RequestQueueSingleton.getInstance(context).requestQueue
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
        editor = prefs!!.edit()
        token = prefs!!.getString("token", "")
        user_id = prefs!!.getString("user_id", "")
        mContext = context
        ACTIVITY = context as RequestedListActivity?

    }
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registered in onResume and unregistered in onPause under the same SDK check, so each
            // registration has a matching unregister.
            requireContext().registerReceiver(broadcastReceiver, IntentFilter("wfh_response_action"),Context.RECEIVER_EXPORTED)
        }
    }

    /**
     * Any broadcast with this action reloads the whole list.
     */
    var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            getAllList()
        }
    }
    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext!!.unregisterReceiver(broadcastReceiver)
        }
    }

    /**
     * Needs the GPS provider to be enabled and a location permission before it asks the fused
     * provider for one high-accuracy fix. A real fix goes on to submitAnnouncement.
     * viewAnnouncementResponse disabled btnSubmit before calling here, so every path that does not
     * send re-enables it.
     */
    private fun getLocation(dialog: Dialog) {
        val locationManager = mContext!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            val mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext!!)
            if (ActivityCompat.checkSelfPermission(
                    mContext!!,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    mContext!!,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                ) != PackageManager.PERMISSION_GRANTED) {
                // Without a location permission no fix can be asked for: ask for it and stop here
                ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), 22)
                btnSubmit!!.isEnabled = true
                return
            }
            // The anonymous token never reports a cancellation, so the request runs until it
            // yields a fix, null or a failure.
            val cancellationTokenSource = CancellationTokenSource()
            mFusedLocationClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY,object : CancellationToken() {
                override fun onCanceledRequested(p0: OnTokenCanceledListener) = cancellationTokenSource.token

                override fun isCancellationRequested() = false
            }).addOnSuccessListener { location: Location? ->
                if (location != null) {
                    // Fixes reported by a mock provider are refused, and the user is told to turn
                    // mock locations off.
                    if (!location.isFromMockProvider) {
                        LogDbHelper.getInstance(mContext).writelog("Announcement Send from WFH Request")
                        submitAnnouncement(dialog,location)
                    }
                    else{
                        btnSubmit!!.isEnabled = true
                        Toast.makeText(mContext,
                                "Disable mock location",
                                Toast.LENGTH_SHORT).show()
                    }
                }else{
                    btnSubmit!!.isEnabled = true
                    Toast.makeText(mContext,
                            "Location not available \$location",
                            Toast.LENGTH_SHORT).show()
                }
            }.addOnFailureListener {
                btnSubmit!!.isEnabled = true
            }
        }else{
            btnSubmit!!.isEnabled = true
            NetworkCallUtils.showGPSDisabledAlertToUser(requireContext())
        }
    }

    /**
     * Sends a multipart POST with the message, the chosen type and the fix's latitude and
     * longitude. The dialog's progress bar is shown before the request is queued and hidden in
     * both listeners. On success the dialog closes and the message box is cleared. On 401 the
     * token is refreshed and the send is repeated with the same location.
     */
    fun submitAnnouncement(dialog: Dialog, location: Location){
        val url: String = Api.submitAnnouncement
        val volleyMultipartRequest: VolleyMultipartRequest = object : VolleyMultipartRequest(
            Method.POST, url,
            Response.Listener { response ->
                progressBarDialog!!.visibility = View.GONE
                dialog.dismiss()
                Log.d("Announcement", "response: "+response)
                try {
                    NetworkCallUtils.hideKeyboard(requireActivity())
                    etMessage!!.setText("")
                    btnSubmit!!.isEnabled = true
                    Log.d("Announcement", "response data: "+response.data.toString(Charsets.UTF_8))
                    // The body is decoded as UTF-8 JSON, and its "message" is toasted through the
                    // application context, because the dialog has already been dismissed.
                    val res = response.data.toString(Charsets.UTF_8)
                    val obj = JSONObject(res)
                    Toast.makeText(mContext!!.applicationContext, obj.getString("message"), Toast.LENGTH_LONG).show()

                } catch (e: JSONException) {
                    e.printStackTrace()
                    btnSubmit!!.isEnabled = true
                }
            }, Response.ErrorListener { error ->
                progressBarDialog!!.visibility = View.GONE
                btnSubmit!!.isEnabled = true
                if (error is NoConnectionError) {
                    Toast.makeText(mContext!!.applicationContext, "Check your internet connection and try again", Toast.LENGTH_LONG).show()
                }
                if (error is TimeoutError) {
                    Toast.makeText(mContext!!.applicationContext, "Timeout error and try again", Toast.LENGTH_LONG).show()
                }
                if (error != null && error.networkResponse != null) {
                    try {
                        val networkResponse = error.networkResponse
                        val responseBody = error.networkResponse.data.toString(Charsets.UTF_8)
                        Log.d("Announcement", "message: "+responseBody)
                        val errors = JSONObject(responseBody)
                        when (networkResponse.statusCode) {
                            401 -> {
                                token = prefs!!.getString("token", "")
                                NetworkCallUtils.getRefreshedToken(mContext!!,token,object : OnRefreshedToken{
                                    override fun onRefreshSuccess(newtoken: String) {
                                        token = prefs!!.getString("token", "")
                                        submitAnnouncement(dialog,location)
                                    }

                                    override fun onRefreshFailed() {
                                        try {
                                            Toast.makeText(mContext!!.applicationContext,
                                                networkResponse.statusCode.toString() + ": " + errors.optString(
                                                    "message"
                                                ), Toast.LENGTH_SHORT
                                            ).show()
                                            NetworkCallUtils.logout(mContext!!)
                                        } catch (e: JSONException) {
                                            e.printStackTrace()
                                        }
                                    }

                                })
                            }
                            422 -> {
                                Toast.makeText(mContext!!.applicationContext, "" + errors.getString("message"), Toast.LENGTH_SHORT).show()
                                //error message
                            }
                            else -> Toast.makeText(mContext!!.applicationContext, "" + errors.getString("message"), Toast.LENGTH_SHORT).show()
                        }
                    } catch (e1: JSONException) {
                        e1.printStackTrace()
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                }
            }) {
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["Accept"] = "application/json"
                if (token != "") {
                    headers["Authorization"] = "Bearer $token"
                }
                return headers
            }

            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                // The text is URL-encoded as UTF-8 before sending, so a space becomes "+".
                // url_encode_key carries the name of the field that was encoded, and an empty
                // message is left out.
                if (etMessage!!.text.toString().isNotEmpty()) {
                    val encodedMessage = URLEncoder.encode("" + etMessage!!.text.toString(), "utf-8")
                    params["message"] = encodedMessage
                }
                params["url_encode_key"] = "message"
                params["type"] = announcementType
                params["latitude"] = location.latitude.toString()
                params["longitude"] = location.longitude.toString()
                return params
            }

        }
        progressBarDialog!!.visibility = View.VISIBLE
        // 40000 ms timeout. A retry count below zero means Volley gives up after the first failed
        // attempt, so an announcement is never sent twice by a retry.
        volleyMultipartRequest.retryPolicy = DefaultRetryPolicy(40000, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queue!!.add(volleyMultipartRequest)
    }

    /**
     * Fetches the announcement types and builds the spinner list: a "Select type" placeholder at
     * index 0, then each "name". Two types give a list of size 3. A response without "data" does
     * nothing, and an empty array leads to the "No Announcement type added" toast.
     */
    private fun getAnnouncementType(list: WFH){
        val url: String = Api.getAnnouncementTypeList
        val jsonObjectRequest = object : StringRequest(Request.Method.GET, url, Response.Listener { result ->
            try {
                val obj = JSONObject(result)
                if (obj.has("data")){
                    val arr = obj.getJSONArray("data")
                    val typeList = ArrayList<String>()
                    if (arr.length() > 0) {
                        typeList.add("Select type")
                        for (i in 0 until arr.length()) {
                            val demoObj = arr.getJSONObject(i)
                            var type = demoObj.getString("name")
                            typeList.add(type)
                        }
                    }
                    Log.d("Remark", "size: "+typeList.size)
                    // Non-empty only when the array had entries, because the placeholder is added
                    // only in that case.
                    if (typeList.size > 0){
                        viewAnnouncementResponse(typeList, list)
                    }else{
                        Toast.makeText(mContext, "No Announcement type added", Toast.LENGTH_SHORT).show()
                    }
                }
            }catch (e: JSONException){
                e.printStackTrace()
                Toast.makeText(mContext, "" + e.message, Toast.LENGTH_SHORT).show()
            }
        }, Response.ErrorListener { error ->
            //This indicates that the request has either time out or there is no connection
            if (error is TimeoutError) {
                Toast.makeText(
                    mContext,
                    "Request timeout!! Check your internet connection or Contact Admin",
                    Toast.LENGTH_SHORT
                ).show()
            }
            if (error is NoConnectionError) {
                Toast.makeText(mContext, "Turn on your internet connection and Try again", Toast.LENGTH_SHORT)
                    .show()
            }
            if (error != null && error.networkResponse != null) {
                try {
                    val networkResponse = error.networkResponse
                    val responseBody =
                        error.networkResponse.data.toString(Charsets.UTF_8)
                    Log.d("Verify","message: "+responseBody)
                    val errors = JSONObject(responseBody)
                    // The when has only an else branch, so every status shows the server's
                    // "message".
                    when (networkResponse.statusCode) {
                        else -> Toast.makeText(mContext, "" + errors.getString("message"), Toast.LENGTH_SHORT).show()
                    }
                }catch (e_: UnsupportedEncodingException) {
                    e_.printStackTrace()
                } catch (e1_: JSONException) {
                    Toast.makeText(mContext, "" + e1_.message, Toast.LENGTH_SHORT).show()
                    e1_.printStackTrace()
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
        // No retry policy is set here, so this request runs with Volley's default policy.
        queue!!.add(jsonObjectRequest)
    }

    /**
     * Builds the announcement dialog with a ready-made message and wires the type spinner and the
     * submit and close buttons. The fields it sets are what getLocation and submitAnnouncement
     * later use.
     */
    private fun viewAnnouncementResponse(typeList: ArrayList<String>, list: WFH){
        val dialog = Dialog(mContext!!)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_send_as_announcement)
        etMessage = dialog.findViewById(R.id.editTextMessage)
        btnClose = dialog.findViewById(R.id.btn_close)
        btnSubmit = dialog.findViewById(R.id.btn_submit)
        progressBarDialog = dialog.findViewById(R.id.progressBar)
        val typeSpinner = dialog.findViewById<Spinner>(R.id.announcementType)
        @SuppressLint("SimpleDateFormat") val simpleFormat2 = SimpleDateFormat("EEE, dd LLL yyyy", Locale.ENGLISH)
        @SuppressLint("SimpleDateFormat") val df = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        // NetworkCallUtils.dateDifference returns a string that is parsed as a day count below, so
        // it must be numeric.
        val result = NetworkCallUtils.dateDifference(list.wfh_start_from,list.wfh_end_at)
        var message : String
        // With a count of 3 the text reads "Taking 3 days Work From Home from <start> to <end> for
        // <reason>". A count of 1 or less reads "Taking 1 day Work From Home on <start> for
        // <reason>". Both dates use simpleFormat2.
        message = if (Integer.parseInt(result) > 1){
            "Taking "+result+" days Work From Home from "+simpleFormat2.format(df.parse(list.wfh_start_from))+" to "+
                    simpleFormat2.format(df.parse(list.wfh_end_at))+" for "+list.wfh_reason
        }else{
            "Taking "+result+" day Work From Home on "+simpleFormat2.format(df.parse(list.wfh_start_from))+
                    " for "+list.wfh_reason
        }
        etMessage!!.setText(message)
        btnClose!!.setOnClickListener { dialog.dismiss() }
        // Submitting needs a real type (isChecked == 1) and non-empty text. The button is disabled
        // before the location lookup to block repeat taps, and getLocation or the request's
        // listeners enable it again.
        btnSubmit!!.setOnClickListener {
            if (isChecked == 1){
                if (etMessage!!.text.isNotEmpty()){
                    btnSubmit!!.isEnabled = false
                    getLocation(dialog)
                }else{
                    Toast.makeText(mContext!!.applicationContext, "No announcement to submit.", Toast.LENGTH_SHORT).show()
                }
            }else{
                Toast.makeText(mContext!!.applicationContext, "Select announcement type from above to continue.", Toast.LENGTH_SHORT).show()
            }
        }

        typeSpinner?.apply {
            // Position 0 is the "Select type" placeholder. It is hidden in the drop-down and
            // isEnabled returns false for it, so it can only appear as the initial selection.
            adapter = object : ArrayAdapter<String>(mContext!!, android.R.layout.simple_spinner_item, typeList) {
                override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val v = super.getDropDownView(position, convertView, parent) as TextView
                    if (position == 0) {
                        v.setTextColor(this@AllWFHListFragment.resources.getColor(R.color.color_7))
                        v.visibility = View.GONE
                    }
                    else {
                        v.setTextColor(this@AllWFHListFragment.resources.getColor(R.color.color_5))
                        v.setTypeface(v.typeface, Typeface.NORMAL)
                        v.visibility = View.VISIBLE
                    }
                    return v
                }
                override fun isEnabled(position: Int): Boolean {
                    return position != 0
                }
            }
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // A real type with a non-empty name sets isChecked to 1 and stores the name.
                    // The placeholder or an empty name clears both. A Spinner also reports its
                    // initial position 0 once it is laid out, which resets values left over from
                    // an earlier dialog.
                    if (position > 0) {
                        (parent.getChildAt(0) as TextView).setTextColor(this@AllWFHListFragment.resources.getColor(R.color.color_5)) //setting color

                        if (typeList[position].isNotEmpty()) {
                            isChecked = 1
                            announcementType = typeList[position]
                        } else {
                            isChecked = 0
                            announcementType = ""
                        }
                    } else {
                        (parent.getChildAt(0) as TextView).setTextColor(this@AllWFHListFragment.resources.getColor(R.color.color_7)) //setting color
                        isChecked = 0
                        announcementType = ""
                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
        }

        dialog.show()
        val window: Window = dialog.window!!
        // Set after show(), so the dialog spans the screen width and wraps its content height.
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

}

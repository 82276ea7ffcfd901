/*
 * setRange is the one place that writes the shown range and StartDate/EndDate, and it always ends
 * by calling getExpenseList. onCreate, the date picker and the broadcast receiver change the range
 * through it, while swipe refresh, the add-claim result and a parsed acknowledgement reply reload
 * with the range already stored. getExpenseList turns each JSON claim into an Expenses object,
 * with absent or null fields becoming the text "null", which viewDialogResponse tests for when
 * deciding which rows to hide. Both network calls go through the shared Volley queue, send
 * authHeaders built from token, and hand failures to NetworkCallUtils.onRequestError with a lambda
 * that re-reads the token and repeats the call.
 */
package com.lannelia.hrtraceapp.expenses

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Utils.Api
import com.lannelia.hrtraceapp.Utils.HarmonyApp
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import com.lannelia.hrtraceapp.Utils.RequestQueueSingleton
import com.lannelia.hrtraceapp.Utils.SharePrefUtils
import com.lannelia.hrtraceapp.databinding.ActivityExpenseBinding
import com.lannelia.hrtraceapp.databinding.DialogExpenseDetailsBinding
import com.lannelia.hrtraceapp.databinding.PreviewImageBinding
import com.lannelia.hrtraceapp.expenses.Adapter.ExpenseListAdapter
import com.lannelia.hrtraceapp.expenses.Callback.OnExpenseItemClickListener
import com.lannelia.hrtraceapp.expenses.Model.Expenses

import dagger.hilt.android.AndroidEntryPoint

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

import org.json.JSONException
import org.json.JSONObject

/**
 * Lists the signed-in user's expense claims for a date range, shows the details of a tapped claim
 * (with the acknowledgement of a paid one) and starts ExpenseRequestActivity for a new claim.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class ExpenseActivity : Hilt_ExpenseActivity(), OnExpenseItemClickListener {
    private lateinit var binding: ActivityExpenseBinding
    private lateinit var queue: RequestQueue

    /**
     * Filled by Hilt during super.onCreate, so onCreate can read it only after that call.
     */
    @Inject
    lateinit var sharePrefUtils: SharePrefUtils

    /**
     * Read in onCreate and again before each retry; authHeaders puts it on every request.
     */
    var token: String? = null

    /**
     * Display forms: simpleFormat for the range labels, simpleFormat2 for a claim's date in the
     * dialog, simpleFormatTime for when its status changed.
     */
    private val simpleFormat = SimpleDateFormat("dd LLL yyyy", Locale.ENGLISH)
    private val simpleFormat2 = SimpleDateFormat("EEE, dd LLL yyyy", Locale.ENGLISH)
    private val simpleFormatTime = SimpleDateFormat("dd LLL yyyy, hh:mm a", Locale.ENGLISH)
    /**
     * df is the wire form of a day: it writes from_date and to_date and parses each claim's date;
     * df2 parses updated_at.
     */
    private val df = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    private val df2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

    /**
     * The range in df form, set only by setRange; onCreate calls setRange before any listener can
     * fire, so the !! reads elsewhere don't meet null.
     */
    private var StartDate: String? = null
    private var EndDate: String? = null

    // ExpenseRequestActivity answers RESULT_OK with requestCode 55 after a claim is submitted
    // (SubmitStateObserver); the list then reloads with the range on screen.
    private val addExpenseLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK && it.data?.getIntExtra("requestCode", 0) == 55) {
                getExpenseList(StartDate!!, EndDate!!)
            }
        }

    // An EXPENSERESPONSE notification received while this screen is in front: the range becomes
    // the first day of the current month through today and the list reloads.
    var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d("Expense", "broadcastReceiver: $intent")
            val monthStartDate = Calendar.getInstance()
            monthStartDate[Calendar.DAY_OF_MONTH] = 1
            setRange(monthStartDate.time, Calendar.getInstance().time)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExpenseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        queue = RequestQueueSingleton.getInstance(applicationContext).requestQueue
        token = sharePrefUtils.getString("token")

        binding.back.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // The default range runs from seven days back through today.
        val cal = Calendar.getInstance()
        val end = cal.time
        // Moves back seven calendar days and crosses month ends as needed: starting from the 3rd,
        // the range begins in the last week of the previous month.
        cal.add(Calendar.DAY_OF_MONTH, -7)
        setRange(cal.time, end)

        // DateValidatorPointBackward.now() leaves only today and earlier days selectable.
        val constraintsBuilder =
            CalendarConstraints.Builder().setValidator(DateValidatorPointBackward.now())
        val builder = MaterialDatePicker.Builder.dateRangePicker()
            .setCalendarConstraints(constraintsBuilder.build())
        builder.setTitleText("SELECT A DATE")
        builder.setTheme(R.style.ThemeOverlay_App_MaterialCalendar)
        val picker = builder.build()

        // The picker reports each day as UTC-midnight millis; subtracting the local offset at that
        // instant gives local midnight of the same day, so df and simpleFormat print the picked
        // day. At UTC+5:30 the value moves back 5.5 hours; at UTC-5 it moves forward 5 hours.
        picker.addOnPositiveButtonClickListener { dates ->
            binding.filterLayout.isEnabled = true
            setRange(
                Date(dates.first - TimeZone.getDefault().getOffset(dates.first)),
                Date(dates.second - TimeZone.getDefault().getOffset(dates.second))
            )
        }
        // Every way the picker can close re-enables filterLayout, undoing the disable made when it
        // opened.
        picker.addOnNegativeButtonClickListener {
            binding.filterLayout.isEnabled = true
        }
        picker.addOnCancelListener {
            binding.filterLayout.isEnabled = true
        }
        // Disabled while the picker is open so a second tap can't show it twice.
        binding.filterLayout.setOnClickListener {
            picker.show(supportFragmentManager, "MATERIAL_DATE_PICKER")
            binding.filterLayout.isEnabled = false
        }

        binding.swipeRefresh.setOnRefreshListener {
            // The pull spinner stops at once and progressBar shows the load instead.
            binding.swipeRefresh.isRefreshing = false
            getExpenseList(StartDate!!, EndDate!!)
        }

        binding.addExpense.setOnClickListener {
            addExpenseLauncher.launch(Intent(this, ExpenseRequestActivity::class.java))
        }
    }

    /**
     * Writes both labels and the stored range, then fetches, so every range change triggers a new
     * load.
     */
    private fun setRange(start: Date, end: Date) {
        binding.FromDate.text = simpleFormat.format(start)
        binding.ToDate.text = simpleFormat.format(end)
        StartDate = df.format(start)
        EndDate = df.format(end)
        getExpenseList(StartDate!!, EndDate!!)
    }

    /** org.json's getString gives "null" for a JSON null only on Android; this keeps that text on every JVM. */
    private fun JSONObject.text(key: String): String = if (isNull(key)) "null" else getString(key)

    /**
     * Shows progressBar, GETs the claims for the range, rebuilds the adapter and switches between
     * the list and the empty state; start and end are df text, giving
     * ?from_date=yyyy-MM-dd&to_date=yyyy-MM-dd.
     */
    fun getExpenseList(start: String, end: String) {
        binding.progressBar.visibility = View.VISIBLE
        val url = Api.getExpenseList + "?from_date=" + start + "&to_date=" + end
        val stringRequest = object : StringRequest(Method.GET, url, { response ->
            try {
                binding.progressBar.visibility = View.GONE
                val jsonObj = JSONObject(response)
                // A reply without data only hides the progress bar; the list on screen stays as it
                // was.
                if (jsonObj.has("data")) {
                    val expenseArray = jsonObj.getJSONArray("data")
                    val expenseList = arrayListOf<Expenses>()
                    for (i in 0 until expenseArray.length()) {
                        val mObj = expenseArray.getJSONObject(i)
                        val attachments = arrayListOf<String>()
                        val files = mObj.optJSONArray("attachments")
                        // attachments may be absent or null; each entry must carry file_url, or
                        // the whole reply drops to the JSONException branch.
                        if (files != null) {
                            for (n in 0 until files.length()) {
                                attachments.add(files.getJSONObject(n).getString("file_url"))
                            }
                        }
                        // id and date use getString and must be present; every other field goes
                        // through text, so a missing or null field becomes the text "null".
                        expenseList.add(
                            Expenses(
                                mObj.getString("id"),
                                mObj.text("purpose"),
                                mObj.text("from_address"),
                                mObj.text("to_address"),
                                mObj.text("details"),
                                mObj.getString("date"),
                                mObj.text("amount"),
                                mObj.text("prev_amount"),
                                mObj.text("status"),
                                mObj.text("status_changed_by"),
                                mObj.text("updated_at"),
                                mObj.text("created_at"),
                                mObj.text("is_acknowledged"),
                                attachments
                            )
                        )
                    }
                    // Newest first; yyyy-MM-dd text sorts like the dates it names.
                    expenseList.sortByDescending { it.date }
                    // A fresh adapter is set on each load, so the list starts again from its top.
                    binding.expenseList.adapter = ExpenseListAdapter(expenseList, this@ExpenseActivity)
                    if (expenseList.isNotEmpty()) {
                        binding.expenseList.visibility = View.VISIBLE
                        binding.emptyLayout.visibility = View.GONE
                    } else {
                        binding.expenseList.visibility = View.GONE
                        binding.emptyLayout.visibility = View.VISIBLE
                    }
                }
            } catch (e: JSONException) {
                // Malformed JSON only shows its message in a toast; the earlier list stays.
                binding.progressBar.visibility = View.GONE
                e.printStackTrace()
                Toast.makeText(applicationContext, "" + e.message, Toast.LENGTH_SHORT).show()
            }
        }, {
            binding.progressBar.visibility = View.GONE
            // onRequestError decides what to show and whether to run the lambda; when it runs, the
            // token is re-read and the same range is fetched again.
            NetworkCallUtils.onRequestError(this@ExpenseActivity, "Expense", it) {
                token = sharePrefUtils.getString("token")
                getExpenseList(start, end)
            }
        }) {
            override fun getHeaders(): MutableMap<String, String> = authHeaders()
        }

        queue.add(stringRequest)
    }

    /**
     * Posts ackMessage for expenseId; the dialog and its progress view are passed in so the reply
     * can close one and hide the other.
     */
    fun submitAcknowledgement(expenseId: String, ackMessage: String, dialog: Dialog, progressBarDialog: View) {
        val url = Api.submitExpenseAcknowledgement + expenseId
        val stringRequest = object : StringRequest(Method.POST, url, { response ->
            try {
                progressBarDialog.visibility = View.GONE
                // The dialog closes before the body is parsed, so even a reply that isn't JSON
                // closes it; the list reloads only after parsing succeeds.
                dialog.dismiss()
                val jsonObj = JSONObject(response)
                if (jsonObj.has("message")) {
                    Toast.makeText(applicationContext, jsonObj.getString("message"), Toast.LENGTH_SHORT).show()
                }
                getExpenseList(StartDate!!, EndDate!!)
            } catch (e: JSONException) {
                progressBarDialog.visibility = View.GONE
                e.printStackTrace()
                Toast.makeText(applicationContext, "" + e.message, Toast.LENGTH_SHORT).show()
            }
        }, {
            progressBarDialog.visibility = View.GONE
            NetworkCallUtils.onRequestError(this@ExpenseActivity, "Expense", it) {
                token = sharePrefUtils.getString("token")
                // The retry repeats the same post with the same message after the token is
                // re-read.
                submitAcknowledgement(expenseId, ackMessage, dialog, progressBarDialog)
            }
        }) {
            override fun getHeaders(): MutableMap<String, String> = authHeaders()

            // Volley sends these as a form-encoded POST body with the single field
            // acknowledgement.
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["acknowledgement"] = ackMessage
                return params
            }
        }

        queue.add(stringRequest)
    }

    private fun authHeaders(): MutableMap<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["Accept"] = "application/json"
        // Authorization is left out when the stored token is empty; Accept asks for JSON in every
        // case.
        if (token != "") {
            headers["Authorization"] = "Bearer $token"
        }
        return headers
    }


    /**
     * Tints the view's existing background drawable, so the view must have one; bg and text are
     * color resource ids.
     */
    private fun setStatusColor(view: TextView, bg: Int, text: Int) {
        view.background!!.setTint(ContextCompat.getColor(applicationContext, bg))
        view.setTextColor(ContextCompat.getColor(applicationContext, text))
    }

    /**
     * Builds a new details dialog on each call, fills it from mItem and wires the acknowledgement
     * submit; nothing carries over between taps.
     */
    fun viewDialogResponse(mItem: Expenses) {
        val dialog = Dialog(this)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = DialogExpenseDetailsBinding.inflate(layoutInflater)
        dialog.setContentView(view.root)
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        view.tvStatus.text = mItem.status
        when {
            mItem.status.equals("DECLINED", true) -> setStatusColor(view.tvStatus, R.color.declined_bg, R.color.declined_text)
            mItem.status.equals("PAID", true) -> setStatusColor(view.tvStatus, R.color.approved_bg, R.color.approved_text)
            // Any other status keeps the layout's own colors.
            mItem.status.equals("DUE", true) -> setStatusColor(view.tvStatus, R.color.pending_bg, R.color.pending_text)
        }
        // mItem.date is parsed with df, so it must be yyyy-MM-dd text.
        view.tvDateView.text = simpleFormat2.format(df.parse(mItem.date)!!)
        view.tvExpensePurpose.text = if (mItem.purpose != "null") mItem.purpose else ""
        view.tvExpenseReason.text = if (mItem.details != "null") mItem.details else ""

        // An address shows only when it is neither the "null" text nor empty; the divider shows
        // only when both addresses do.
        val hasFrom = mItem.fromAddress != "null" && mItem.fromAddress.isNotEmpty()
        val hasTo = mItem.toAddress != "null" && mItem.toAddress.isNotEmpty()
        view.tvAddressFrom.text = if (hasFrom) mItem.fromAddress else ""
        view.tvAddressTo.text = if (hasTo) mItem.toAddress else ""
        view.fromLayout.visibility = if (hasFrom) View.VISIBLE else View.GONE
        view.toLayout.visibility = if (hasTo) View.VISIBLE else View.GONE
        view.tradeDivider.visibility = if (hasFrom && hasTo) View.VISIBLE else View.GONE

        // The previous amount shows, struck through, only when the amount was changed.
        view.tvAmountOne.text = if (mItem.amount != "null") mItem.amount else ""
        if (mItem.prev_amount != "null") {
            view.tvAmountTwo.text = mItem.prev_amount
            view.previousAmountLayout.visibility = View.VISIBLE
        } else {
            view.tvAmountTwo.text = ""
            view.previousAmountLayout.visibility = View.GONE
        }

        // The status-changed line needs a status_changed_by that is neither "null" nor empty.
        if (mItem.status_changed_by != "null" && mItem.status_changed_by.isNotEmpty()) {
            // updated_at in yyyy-MM-dd HH:mm:ss form shows as dd LLL yyyy, hh:mm a; any other
            // text, "null" included, fails to parse and shows as it is.
            val changedAt = runCatching { simpleFormatTime.format(df2.parse(mItem.updated_at)!!) }
                .getOrDefault(mItem.updated_at)
            view.statusChangedTitle.text = when {
                mItem.status.equals("DECLINED", true) -> "Declined By"
                mItem.status.equals("PAID", true) -> "Paid By"
                else -> "Status changed by"
            }
            view.tvStatusChanged.text = mItem.status_changed_by + " at " + changedAt
            view.statusChangedTitle.visibility = View.VISIBLE
            view.tvStatusChanged.visibility = View.VISIBLE
        } else {
            view.statusChangedTitle.visibility = View.GONE
            view.tvStatusChanged.visibility = View.GONE
        }

        generateImages(view, mItem.attachments)

        // A paid claim is acknowledged once: before that the input shows, after it the message.
        val isPaid = mItem.status.equals("PAID", true)
        // is_acknowledged holds the acknowledgement text itself, and any value other than "null"
        // counts as acknowledged.
        if (isPaid && mItem.is_acknowledged != "null") {
            view.tvAckMessage.text = mItem.is_acknowledged
            view.tvAckStatus.text = "Acknowledged"
            setStatusColor(view.tvAckStatus, R.color.approved_bg, R.color.approved_text)
            view.ackMessageLayout.visibility = View.VISIBLE
            view.acknowledgementLayout.visibility = View.GONE
        } else {
            view.ackMessageLayout.visibility = View.GONE
            view.acknowledgementLayout.visibility = if (isPaid) View.VISIBLE else View.GONE
        }

        // An empty entry only flags the field; otherwise the dialog's progress bar shows until
        // submitAcknowledgement gets a reply.
        view.btnSubmit.setOnClickListener {
            val text = view.editTextACK.text.toString()
            if (text.isEmpty()) {
                view.editTextACK.error = getString(R.string.this_field_is_required)
            } else {
                view.progressBarDialog.visibility = View.VISIBLE
                submitAcknowledgement(mItem.id, text, dialog, view.progressBarDialog)
            }
        }

        dialog.show()
        // Full width and content height, set on the window once the dialog is showing.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Clears and rebuilds the thumbnail strip from imageArray; the scroll area hides when there
     * are no URLs.
     */
    private fun generateImages(view: DialogExpenseDetailsBinding, imageArray: ArrayList<String>) {
        view.imageViewLayout.removeAllViews()
        view.imageViewScroll.visibility = if (imageArray.isNotEmpty()) View.VISIBLE else View.GONE
        for (url in imageArray) {
            val iv = ImageView(this)
            // Size and margins are in pixels; Glide's override decodes each image at the same
            // 250x150 before the centre crop and 10-pixel corners.
            val params = ViewGroup.MarginLayoutParams(250, 150)
            params.setMargins(8, 8, 4, 8)
            iv.layoutParams = params
            Glide.with(this).load(url).override(250, 150)
                .transform(CenterCrop(), RoundedCorners(10)).into(iv)
            view.imageViewLayout.addView(iv)

            // Full-screen preview that only its close button dismisses.
            iv.setOnClickListener {
                val preview = Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen)
                preview.requestWindowFeature(Window.FEATURE_NO_TITLE)
                preview.setCancelable(false)
                val previewView = PreviewImageBinding.inflate(layoutInflater)
                preview.setContentView(previewView.root)
                // thumbnail(0.2f) shows a copy at a fifth of the size while the full image loads.
                Glide.with(this).load(url).thumbnail(0.2f).into(previewView.ivPreviewImage)
                previewView.btnIvClose.setOnClickListener { preview.dismiss() }
                preview.show()
            }
        }
    }

    /**
     * The OnExpenseItemClickListener entry point; it opens the details dialog for the chosen
     * claim.
     */
    override fun onClicked(list: Expenses) {
        viewDialogResponse(list)
    }

    // Registered only while in front, on API 26 and above where the flags overload exists.
    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(
                broadcastReceiver, IntentFilter(HarmonyApp.BROADCAST_EXPENSE_RESPONSE),
                Context.RECEIVER_EXPORTED
            )
        }
    }

    /**
     * Uses the same version check as onResume, so unregistering happens only where registering
     * did.
     */
    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            unregisterReceiver(broadcastReceiver)
        }
    }
}

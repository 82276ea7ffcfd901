/*
 * Shows an employee's attendance counts for a chosen date range, and a bar chart of monthly leave
 * and work-from-home totals. onAttach stores the context, request queue, preferences and saved
 * token. onViewCreated then sets the default range (first of the current month through today),
 * starts the attendance request and separately starts the chart request. Both requests use the
 * shared Volley queue with the same headers, a 40-second no-retry policy and the same error
 * handling, where a 401 refreshes the token and repeats the same call. The date-range picker
 * replaces startDate and endDate and refetches only the attendance counts.
 */
package com.lannelia.hrtraceapp.Fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.util.Pair
import androidx.fragment.app.Fragment

import com.android.volley.DefaultRetryPolicy
import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.toolbox.StringRequest
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Utils.Api
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import com.lannelia.hrtraceapp.Utils.RequestQueueSingleton
import com.lannelia.hrtraceapp.activity.MainActivity
import com.lannelia.hrtraceapp.databinding.FragmentStatisticsBinding
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.LargeValueFormatter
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

class FragmentStatistics : Fragment() {
    private lateinit var binding: FragmentStatisticsBinding
    /**
     * Display format for the range labels: day, abbreviated standalone English month name and
     * four-digit year. It uses the device time zone, unlike the UTC copies made inside the picker
     * listener.
     */
    private val simpleFormat = SimpleDateFormat("dd LLL yyyy", Locale.ENGLISH)
    private lateinit var barDataSet1:BarDataSet
    private lateinit var barDataSet2:BarDataSet
    //WFH and Leave
    var barEntriesLeave = ArrayList<BarEntry>()
    /**
     * Both lists are filled by getBarEntries and cleared at the start of each successful parse, so
     * a repeated request replaces the bars rather than appending to them.
     */
    var barEntriesWFH = ArrayList<BarEntry>()
    /**
     * Set in onAttach by casting the host context; attaching this fragment to any other activity
     * throws ClassCastException there.
     */
    private lateinit var ACTIVITY: MainActivity

    /**
     * Bearer token read from preferences in onAttach and read again after a 401 refresh.
     * getHeaders reads this field each time a request is sent, and an empty string means the
     * Authorization header is left out.
     */
    var token: String? = null
    /**
     * Current range in yyyy-MM-dd form. It is set first by setAttendanceStatistics and then by
     * each confirmed picker selection.
     */
    private lateinit var startDate: String
    private lateinit var endDate: String

    /**
     * Comes from a shared singleton and is usable only after onAttach has run; both fetch methods
     * add to it.
     */
    private lateinit var queue:RequestQueue
    private lateinit var editor: SharedPreferences.Editor
    lateinit var prefs: SharedPreferences
    lateinit var mContext: Context

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentStatisticsBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both requests run concurrently on the queue and share one progress bar, which each hides
        // when its own response or error arrives.
        setAttendanceStatistics()
        getBarEntries()
    }

    private fun setAttendanceStatistics() {

        // c is moved to day 1 of the current month, keeping the current time of day, and toDate is
        // now. For example, on the 18th the default range is the 1st through the 18th.
        val c = Calendar.getInstance()
        c.set(Calendar.DAY_OF_MONTH,1)
        val toDate = Calendar.getInstance().time
        val fromDate = c.time
        // The API receives dates as yyyy-MM-dd, formatted here in the device time zone.
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        startDate = formatter.format(fromDate)
        endDate = formatter.format(toDate)
        binding.tvFromDate.setText(simpleFormat.format(fromDate))
        binding.tvToDate.setText(simpleFormat.format(toDate))
        // Loads the counts for the default range before the user has touched the picker.
        getIndividualStatistics(startDate, endDate)

        // The picker is built once per view and reused on every tap of filterLayout; its listeners
        // capture this fragment's binding.
        val builder: MaterialDatePicker.Builder<androidx.core.util.Pair<Long, Long>> =
            MaterialDatePicker.Builder.dateRangePicker()
        builder.setTitleText("SELECT A DATE")
        builder.setTheme(R.style.ThemeOverlay_App_MaterialCalendar);

        val picker: MaterialDatePicker<Pair<Long, Long>> = builder.build()
        picker.addOnPositiveButtonClickListener { selection ->
            binding.filterLayout.setEnabled(true)
            // MaterialDatePicker reports selections as UTC-midnight milliseconds, so both
            // formatters use UTC. Formatting them in a zone west of UTC would show the previous
            // day.
            val simpleFormat = SimpleDateFormat("dd LLL yyyy", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }
            val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }
            val fromDate = Date(selection.first)
            val toDate = Date(selection.second)
            // A single-day selection has equal start and end, so both labels show that one date.
            if (fromDate.compareTo(toDate) == 0) {
                binding.tvFromDate.setText(simpleFormat.format(fromDate))
                binding.tvToDate.setText(simpleFormat.format(fromDate))

            }else {
                binding.tvFromDate.setText(simpleFormat.format(fromDate))
                binding.tvToDate.setText(simpleFormat.format(toDate))
            }
            // Stores the new range before fetching the counts; the chart request does not use the
            // range.
            startDate =  formatter.format(fromDate);
            endDate =  formatter.format(toDate);
            getIndividualStatistics(startDate,endDate)
        }
        // Cancel and dismiss also re-enable the filter. Dismiss fires after a positive click as
        // well, so re-enabling can run more than once per selection.
        picker.addOnNegativeButtonClickListener {
            binding.filterLayout.setEnabled(true)
        }
        picker.addOnDismissListener {
            binding.filterLayout.setEnabled(true)
        }


        binding.filterLayout.setOnClickListener {
            picker.show(parentFragmentManager, "MATERIAL_DATE_PICKER")
            // Disabled while the picker is open so a second tap cannot show it again; the picker's
            // listeners re-enable it when it closes.
            binding.filterLayout.setEnabled(false)

        }

    }


    /**
     * Fetches on-time, late and leave counts for the range and writes each into its count view and
     * its Day/Days label. A field that is missing or null in data leaves its views as they were.
     * On a 401 the shared handling refreshes the token and calls this method again with the same
     * parameters.
     */
    fun getIndividualStatistics(startDate: String, endDate: String) {
        binding.progressBar.setVisibility(View.VISIBLE)
            val URL = Api.getIndividualStatistics
            // The dates contain only digits and hyphens, so they are appended to the query without
            // encoding.
            val FULL_URL = "$URL?from_date=$startDate&to_date=$endDate"
            val request: StringRequest = object : StringRequest(Method.GET, FULL_URL,
                Response.Listener { response ->
                    if (response != null) {
                        try {
                            // The progress bar is hidden only once a non-null response arrives. A
                            // missing data object throws inside the try, and the catch leaves
                            // every count unchanged.
                            binding.progressBar.setVisibility(View.GONE)
                            val json = JSONObject(response)
                            val dataJSONObject = json.getJSONObject("data")

                            // Chooses the singular or plural label: "0" and "1" give "Day", and
                            // "2" or more give "Days". toInt on a non-integer string throws
                            // NumberFormatException, which the outer catch absorbs, so late and
                            // leave are then skipped as well.
                            if (dataJSONObject.has("on_time") && !dataJSONObject.isNull("on_time")) {
                                binding.onTimeCount.text = dataJSONObject.getString("on_time")
                                val onTimeValue = dataJSONObject.getString("on_time")
                                if (onTimeValue.toInt() > 1){
                                    binding.onTimeDays.text = "Days"
                                }else {
                                    binding.onTimeDays.text = "Day"
                                }
                            }
                            if (dataJSONObject.has("late") && !dataJSONObject.isNull("late")) {
                                binding.lateCount.text = dataJSONObject.getString("late")
                                val lateValue = dataJSONObject.getString("late")
                                if (lateValue.toInt() > 1){
                                    binding.lateDays.text = "Days"
                                }else {
                                    binding.lateDays.text = "Day"
                                }
                            }
                            if (dataJSONObject.has("leave") && !dataJSONObject.isNull("leave")) {
                                binding.leaveCount.text = dataJSONObject.getString("leave")
                                val leaveValue = dataJSONObject.getString("leave")
                                // Leave is compared as a double, so fractional values parse: "1.5"
                                // shows Days, while "1" or "0.5" shows Day.
                                if (leaveValue.toDouble() > 1.00 ){
                                    binding.leaveDays.text = "Days"
                                }else {
                                    binding.leaveDays.text = "Day"
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                },
                Response.ErrorListener { error ->
                    binding.progressBar.setVisibility(View.GONE)
                    // Timeout and no-connection errors only show a toast. These errors normally
                    // carry no networkResponse, so the body handling below is skipped for them.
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
                    // The error body is parsed as a JSON object. If it is not JSON, or a non-401
                    // body has no "message", the JSONException is caught, reported to Sentry and
                    // its message is toasted.
                    if (error?.networkResponse != null) {
                        try{
                            var responseBody = String(error.networkResponse.data, Charsets.UTF_8)
                            val jsonError = JSONObject(responseBody)
                            if(error.networkResponse.statusCode == 401){
                                token = prefs.getString("token", "")
                                // On success the token is read from preferences again, rather than
                                // taken from newtoken, before the same range is requested again.
                                // On failure the message from the original 401 body is shown and
                                // the user is logged out.
                                NetworkCallUtils.getRefreshedToken(mContext,token, object : OnRefreshedToken {
                                    override fun onRefreshSuccess(newtoken: String){
                                        token = prefs.getString("token", "")
                                        getIndividualStatistics(startDate,endDate);
                                    }

                                    override fun onRefreshFailed() {
                                        try {
                                            Toast.makeText(mContext.applicationContext, jsonError.optString("message"), Toast.LENGTH_SHORT).show()
                                            NetworkCallUtils.logout(mContext)
                                        } catch (e: JSONException) {
                                            e.printStackTrace()
                                        }
                                    }
                                })
                            }else{
                                Toast.makeText(mContext, jsonError.getString("message"), Toast.LENGTH_LONG).show()
                            }
                        }catch (e: UnsupportedEncodingException) {
                            Sentry.captureException(e)
                            e.printStackTrace()
                        }catch (e: JSONException) {
                            Sentry.captureException(e)
                            Toast.makeText(mContext, e.message, Toast.LENGTH_LONG).show()
                            e.printStackTrace()
                        }
                    }
                } ) {
                // getHeaders runs when Volley dispatches the request, so it uses whatever value
                // token holds at that moment.
                override fun getHeaders(): Map<String, String> {
                    val headers: MutableMap<String, String> = HashMap()
                    headers["Accept"] = "application/json"
                    if (token != "") {
                        headers["Authorization"] = "Bearer $token"
                    }
                    return headers
                }

            }
            // 40-second timeout with zero retries, so a slow server produces one TimeoutError
            // after about 40 seconds instead of repeated attempts.
            request.setRetryPolicy(
                DefaultRetryPolicy(
                    40 * 1000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
            )
            queue.add(request)
    }

    /**
     * Fetches per-month leave and home-office totals, independent of the picker range, and
     * rebuilds the chart. Each element of data yields a three-letter month label and up to two
     * bars at x = index + 1. An empty array leaves the chart, the title and the cleared lists as
     * they are.
     */
    fun getBarEntries() {
        binding.progressBar.setVisibility(View.VISIBLE)
        val FULL_URL = Api.getYearlyRequestStatistics
        val request: StringRequest = object : StringRequest(Method.GET, FULL_URL,
            Response.Listener { response ->
                if (response != null) {
                    try {
                        binding.progressBar.setVisibility(View.GONE)
                        val json = JSONObject(response)
                        val jsonArray = json.getJSONArray("data")
                        var monthList = ArrayList<String>()
                        var month_cutoff : String;
                        barEntriesLeave.clear();
                        barEntriesWFH.clear();
                        if (jsonArray.length() > 0) {
                            for (i in 0 until jsonArray.length()) {
                                val jsonObject = jsonArray.getJSONObject(i)
                                if (jsonObject.has("month") && !jsonObject.isNull("month")) {
                                    val month = jsonObject.getString("month");
                                    // "January" becomes "Jan". A month string shorter than three
                                    // characters throws, and the catch below aborts the whole
                                    // parse before the chart is drawn.
                                    month_cutoff = month.substring(0,3);
                                    monthList.add(month_cutoff);
                                }
                                if (jsonObject.has("leave") && !jsonObject.isNull("leave")) {
                                    // Values arrive as strings and are parsed with toFloat. The x
                                    // positions start at 1, but groupBars later repositions the
                                    // bars from x = 0.
                                    val leaveArr = BarEntry((i+1).toFloat(), jsonObject.getString("leave").toFloat())
                                    barEntriesLeave.add(leaveArr)
                                }
                                if (jsonObject.has("home_office") && !jsonObject.isNull("home_office")) {
                                    val wfhArr = BarEntry((i+1).toFloat(), jsonObject.getString("home_office").toFloat())
                                    barEntriesWFH.add(wfhArr)
                                }
                            }
                            // The title counts only elements that had a month label: one gives
                            // "(Last 1 Month)" and twelve give "(Last 12 Months)".
                            if (monthList.size > 1 ){
                                binding.statisticsTitle.text = "(Last ${monthList.size} Months)"
                            }else {
                                binding.statisticsTitle.text = "(Last ${monthList.size} Month)"
                            }
                            // The chart is rebuilt only when data is non-empty, after both entry
                            // lists and the labels are complete.
                            setBarEntries(monthList)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            },
            Response.ErrorListener { error ->
                binding.progressBar.setVisibility(View.GONE)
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
                    try{
                        var responseBody = String(error.networkResponse.data, Charsets.UTF_8)
                        val jsonError = JSONObject(responseBody)
                        if(error.networkResponse.statusCode == 401){
                            token = prefs.getString("token", "")
                            NetworkCallUtils.getRefreshedToken(mContext,token, object : OnRefreshedToken {
                                override fun onRefreshSuccess(newtoken: String){
                                    token = prefs.getString("token", "")
                                    getBarEntries();
                                }

                                override fun onRefreshFailed() {
                                    try {
                                        Toast.makeText(mContext.applicationContext, jsonError.optString("message"), Toast.LENGTH_SHORT).show()
                                        NetworkCallUtils.logout(mContext)
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }
                            })
                        }else{
                            Toast.makeText(mContext, jsonError.getString("message"), Toast.LENGTH_LONG).show()
                        }
                    }catch (e: UnsupportedEncodingException) {
                        Sentry.captureException(e)
                        e.printStackTrace()
                    }catch (e: JSONException) {
                        Sentry.captureException(e)
                        Toast.makeText(mContext, e.message, Toast.LENGTH_LONG).show()
                        e.printStackTrace()
                    }
                }
            } ) {
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["Accept"] = "application/json"
                if (token != "") {
                    headers["Authorization"] = "Bearer $token"
                }
                return headers
            }

        }
        request.setRetryPolicy(
            DefaultRetryPolicy(
                40 * 1000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        queue.add(request)
    }

    /**
     * Builds two coloured datasets from the entry lists, groups them side by side and configures
     * the axes so that each month takes one x unit, with its label centred under it.
     */
    private fun setBarEntries(monthList: ArrayList<String>) {
            val barData: BarData
            var barWidth:Float = 0.4f

            barDataSet1 = BarDataSet(barEntriesLeave,"Leave Set")
            barDataSet1.setColor(mContext.resources.getColor(R.color.color_42))

            barDataSet2 = BarDataSet(barEntriesWFH,"WFH Set")
            barDataSet2.setColor(mContext.resources.getColor(R.color.color_39))

            // Dataset order fixes the bar order within each group: leave on the left, work from
            // home on the right.
            barData = BarData(barDataSet1,barDataSet2)
            barData.setValueTextColor(mContext.resources.getColor(R.color.white))
            // Group width is 2 × 0.4 bar width + 0.2 group space + 0 bar space = 1.0. groupBars
            // starting at 0 therefore puts group i in [i, i+1), which lines up with label i once
            // the labels are centred.
            barData.setBarWidth(barWidth)
            barData.setValueFormatter(MyCustomValueFormatter())
            binding.barChart.setData(barData)

            binding.barChart.getDescription().setEnabled(false);
            binding.barChart.setDragEnabled(true)
            binding.barChart.setDrawBorders(false)
            binding.barChart.getXAxis().setAxisMinimum(0F)
            binding.barChart.getAxisRight().setEnabled(false);
            binding.barChart.setDrawValueAboveBar(false)

            binding.barChart.animate()

            // setting custom space for each group in chart.
            binding.barChart.groupBars(0f, 0.2f, 0f)
            binding.barChart.legend.isEnabled = false

            // Shows at most six groups at once; with more months the chart scrolls horizontally
            // because dragging is enabled. This is called after setData because the visible range
            // is worked out from the loaded data.
            binding.barChart.setVisibleXRangeMaximum(6F);

            binding.barChart.setExtraBottomOffset(10f);
            // Moves the viewport toward the last group so the most recent months are in view. For
            // example, with 12 months it scrolls to the right end.
            binding.barChart.moveViewToX(monthList.size.toFloat())
            binding.barChart.invalidate()

            var xAxis: XAxis = binding.barChart.getXAxis()
            // Label index i maps to monthList[i], matching the group that groupBars placed at x in
            // [i, i+1).
            xAxis.valueFormatter = IndexAxisValueFormatter(monthList)
            // Centred labels sit between grid positions, that is, under the middle of each
            // one-unit group rather than at its left edge.
            xAxis.setCenterAxisLabels(true)
            xAxis.setDrawGridLines(false);
            xAxis.mAxisMaximum = 6F
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(0.2F);
            xAxis.setGranularityEnabled(true);
            xAxis.setTextSize(10F);
            xAxis.setTextColor(resources.getColor(R.color.color_12))


            var leftAxis  = binding.barChart.getAxisLeft();
            // LargeValueFormatter shortens large counts, for example 1500 becomes 1.5k.
            // Granularity 1 keeps the labels on whole numbers, and the minimum of 0 anchors the
            // bars at the baseline.
            leftAxis.valueFormatter = LargeValueFormatter()
            leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(10f,10f,0f);
            leftAxis.setGranularityEnabled(true);
            leftAxis.setGranularity(1f);
            // Adds 35 percent headroom above the tallest bar so the value text inside the bars is
            // not clipped at the top.
            leftAxis.setSpaceTop(35f)
            leftAxis.setSpaceBottom(35f)
            leftAxis.setAxisMinimum(0f);
            leftAxis.setTextSize(10F);
            leftAxis.setTextColor(resources.getColor(R.color.color_12));

            binding.barChart.barData.getGroupWidth(0.2f,0.0f)

    }


    /**
     * Runs before onCreateView, so every lateinit field that the requests use is set before
     * onViewCreated starts them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        queue = RequestQueueSingleton.getInstance(context).requestQueue
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
        editor = prefs.edit()
        // Defaults to an empty string, which keeps the Authorization header out until a token has
        // been saved.
        token = prefs.getString("token", "")

        mContext = context
        ACTIVITY = (context as MainActivity)!!

    }

}

/*
 * Shows the signed-in user's payroll records for a date range and lets the user pick a new range.
 * onAttach must run first because it sets the shared preferences, the Volley queue and the context
 * that every later step reads. onViewCreated hides the payroll area for the free plan, sets the
 * default range from the first of the current month to today, fetches that range and wires a date
 * range picker that fetches again on confirm. getUserPayRoll sends an authenticated GET request,
 * turns the "data" array into itemList for the list adapter, and on a 401 refreshes the token and
 * retries with the same dates.
 */
package com.lannelia.hrtraceapp.Profile.Fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.android.volley.AuthFailureError
import com.android.volley.NetworkResponse
import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.Profile.Adapter.PayRollAdapter
import com.lannelia.hrtraceapp.Profile.Model.PayRoll
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Utils.Api
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import com.lannelia.hrtraceapp.Utils.RequestQueueSingleton
import com.lannelia.hrtraceapp.databinding.FragmentPayRollBinding
import com.google.android.material.datepicker.MaterialDatePicker

import java.io.UnsupportedEncodingException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.text.Charsets

import org.json.JSONException
import org.json.JSONObject

class PayRollFragment : Fragment() {

    /**
     * Set in onCreateView, so views may only be touched from onViewCreated onwards.
     */
    private lateinit var binding: FragmentPayRollBinding
    private lateinit var queue: RequestQueue
    var token: String? = null
    private var user_id: String? = null
    private lateinit var editor: SharedPreferences.Editor
    lateinit var prefs: SharedPreferences
    private lateinit var mContext: Context
    /**
     * Produces year-month-day strings of digits and hyphens, the form sent as query parameters.
     */
    private val df = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    /**
     * Display format: day, short month name and year, used for the FromDate and ToDate fields.
     */
    private val simpleFormat = SimpleDateFormat("dd LLL yyyy", Locale.ENGLISH)
    /**
     * Current range bounds in df format; onViewCreated sets them before the first fetch, and each
     * confirmed picker selection replaces them.
     */
    private lateinit var startDate: String
    private lateinit var endDate: String

    /**
     * Shared result list that each response with a "data" key clears and refills; the adapter is
     * built over this same list.
     */
    var itemList: ArrayList<PayRoll> = ArrayList<PayRoll>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentPayRollBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing preference gives an empty string, which does not match "free", so the payroll
        // view stays visible; the fetch below runs either way.
        val plan = prefs.getString("subscription", "")
        if (plan.equals("free", ignoreCase = true)) {
            binding.payrollView.visibility = View.GONE
        } else {
            binding.payrollView.visibility = View.VISIBLE
        }
        val firstMonthCalender = Calendar.getInstance()
        // Only the day is changed, so the time of day is kept, but df and simpleFormat print only
        // the date.
        firstMonthCalender.set(Calendar.DAY_OF_MONTH, 1)
        val today = Calendar.getInstance().time
        val firstDayOfmonth = firstMonthCalender.time
        startDate = df.format(firstDayOfmonth)
        endDate = df.format(today)
        binding.FromDate.setText(simpleFormat.format(firstDayOfmonth))
        binding.ToDate.setText(simpleFormat.format(today))

        getUserPayRoll(startDate, endDate)


        val builder =
            MaterialDatePicker.Builder.dateRangePicker()
        builder.setTitleText("SELECT A DATE")
        builder.setTheme(R.style.ThemeOverlay_App_MaterialCalendar)
        val picker = builder.build()
        picker.addOnPositiveButtonClickListener { selection ->
            binding.filterLayout.isEnabled = true
            // The picker reports each day as UTC midnight in milliseconds; subtracting the local
            // offset gives local midnight of the same day. With an offset of +2h, UTC midnight
            // minus 2h is 22:00 UTC the day before, which is 00:00 local on the picked day. With a
            // negative offset, unshifted UTC midnight would show as the previous day.
            val startDate = Date(selection.first - TimeZone.getDefault().getOffset(selection.first))
            val endDate = Date(selection.second - TimeZone.getDefault().getOffset(selection.second))
            binding.FromDate.setText(simpleFormat.format(startDate))
            binding.ToDate.setText(simpleFormat.format(endDate))
            // The locals above shadow the fields, so this. is needed to store the new range on the
            // fragment.
            this.startDate = df.format(startDate)
            this.endDate = df.format(endDate)
            getUserPayRoll(this.startDate, this.endDate)
        }
        // Cancel and dismiss both enable the filter again, so it never stays disabled after the
        // picker closes.
        picker.addOnNegativeButtonClickListener { binding.filterLayout.isEnabled = true }
        picker.addOnDismissListener { binding.filterLayout.isEnabled = true }
        // The filter is disabled while the picker is open so a second tap cannot show it again.
        // The picker's listeners enable it again when it closes.
        binding.filterLayout.setOnClickListener {
            picker.show(parentFragmentManager, "MATERIAL_DATE_PICKER")
            binding.filterLayout.isEnabled = false
        }

    }

    /**
     * Requests payroll rows between two df-formatted dates and updates the list or the empty
     * message; the error branch may call it again with the same dates after a token refresh.
     */
    fun getUserPayRoll(start_date: String, end_date: String) {
        token = prefs.getString("token", "")
        // The dates are appended as they are, which works for df output because it holds only
        // digits and hyphens.
        val url = Api.getPayRollInfo + "?from_date=" + start_date + "&to_date=" + end_date

        val stringRequest: StringRequest =
            object : StringRequest(Method.GET, url, Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    // A response without "data" changes nothing: the list, the adapter and the
                    // visibility stay as they were.
                    if (jsonObject.has("data")) {
                        val jsonArray = jsonObject.getJSONArray("data")
                        // Cleared before refilling so a new range replaces the old rows instead of
                        // adding to them.
                        itemList.clear()
                        val size: Int = jsonArray.length()
                        if (size > 0) {
                            binding.tvNoContent.visibility = View.GONE
                            binding.payrollList.visibility = View.VISIBLE
                            for (i in 0 until jsonArray.length()) {
                                val obj: JSONObject = jsonArray.getJSONObject(i)
                                val id: String = obj.getString("id")
                                val fromDate:String = obj.getString("from_date")
                                val toDate:String = obj.getString("to_date")
                                // Null numeric fields become "0", and null status or pay type
                                // become "--". A missing id, from_date or to_date key makes
                                // getString throw, and the catch below shows a toast.
                                val workingDays: String =
                                    if (obj.isNull("working_days")) "0" else obj.getString("working_days")
                                val presentDays: String =
                                    if (obj.isNull("present_days")) "0" else obj.getString("present_days")
                                val baseSalary: String =
                                    if (obj.isNull("base_salary")) "0" else obj.getString("base_salary")
                                val totalReduction: String =
                                    if (obj.isNull("total_reduction")) "0" else obj.getString("total_reduction")
                                val totalPay: String =
                                    if (obj.isNull("total_pay")) "0" else obj.getString("total_pay")
                                val status: String =
                                    if (obj.isNull("status")) "--" else obj.getString("status")
                                // basic_paytype is a nested object, and only its "type" string is
                                // kept.
                                val basicPayType: String =
                                    if (obj.isNull("basic_paytype")) "--" else obj.getJSONObject("basic_paytype")
                                        .getString("type")

                                itemList.add(
                                    PayRoll(id, fromDate, toDate, workingDays, presentDays,
                                        baseSalary, totalReduction, totalPay,status,basicPayType))
                                val adapter: PayRollAdapter = PayRollAdapter(itemList)
                                binding.payrollList.adapter = adapter
                            }
                        }else{
                            // An empty array hides the list and shows a fixed message in its
                            // place.
                            binding.tvNoContent.visibility = View.VISIBLE
                            binding.payrollList.visibility = View.GONE
                            binding.tvNoContent.text="Payroll information not available yet"
                        }
                    }
                } catch (error: JSONException) {
                    error.printStackTrace()
                    Toast.makeText(
                        mContext, "" + error.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }, Response.ErrorListener { error: VolleyError? ->
                if (error is TimeoutError) {
                    Toast.makeText(
                        mContext,
                        "Request timeout!! Check your internet connection or Contact Admin",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                if (error is NoConnectionError) {
                    Toast.makeText(
                        mContext,
                        "Turn on your internet connection and Try again",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                if (error != null) {
                    if (error.networkResponse != null) {
                        try {
                            val res: NetworkResponse = error.networkResponse
                            // The body is parsed as JSON before the status is checked, so a 401
                            // whose body is not JSON goes to the JSONException catch and no
                            // refresh happens.
                            val msg = String(error.networkResponse.data, Charsets.UTF_8)
                            Log.d("Verify", "message: $msg")
                            val errorObj = JSONObject(msg)
                            if (res.statusCode == 401) {
                                token = prefs.getString("token", "")
                                // The retry reruns the same date range once the refresh reports
                                // success.
                                NetworkCallUtils.getRefreshedToken(
                                    mContext,
                                    token,
                                    object : OnRefreshedToken {
                                        override fun onRefreshSuccess(newtoken: String) {
                                            // Reads the token from preferences again instead of
                                            // using the newtoken argument.
                                            token = prefs.getString("token", "")
                                            getUserPayRoll(start_date,end_date)
                                        }

                                        // A failed refresh shows nothing to the user.
                                        override fun onRefreshFailed() {}
                                    })
                            } else {
                                // Any other status shows the server's "message" field; if that key
                                // is missing, getString throws and the catch shows the exception
                                // text.
                                Toast.makeText(
                                    mContext,
                                    errorObj.getString("message"), Toast.LENGTH_SHORT
                                ).show()
                            }
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        } catch (e2: JSONException) {
                            Toast.makeText(
                                mContext, "" + e2.message,
                                Toast.LENGTH_SHORT
                            ).show()
                            e2.printStackTrace()
                        }
                    }
                }
            }) {
                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["Accept"] = "application/json"
                    if (token != "") {
                        params["Authorization"] = "Bearer $token"
                    }
                    return params
                }
            }
        // The queue comes from RequestQueueSingleton in onAttach, so requests from this fragment
        // share one app-wide queue.
        queue.add(stringRequest)

    }


    /**
     * Runs before onCreateView and onViewCreated, so the lateinit queue, prefs and mContext are
     * set before anything reads them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        queue = RequestQueueSingleton.getInstance(context).requestQueue
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
        editor = prefs.edit()
        token = prefs.getString("token", "")
        user_id = prefs.getString("user_id", "")
        mContext = context
    }

}

/*
 * Hosts the leave request screen: it opens RequestActivity for a new leave, shows
 * AllLeaveListFragment in the nested container, and fetches leave counts to show in a table
 * dialog. onAttach must run first, since it fills the request queue, preferences, token, context
 * and ACTIVITY that the click handlers and network callbacks read. The count fetch goes through
 * Volley: the success listener turns the "data" JSON into a header plus rows for createTable,
 * while the error listener shows toasts or, on 401, refreshes the token and calls getLeaveCounts
 * again. The request button and title are held in companion fields, set in onViewCreated and
 * cleared in onDestroyView.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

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
import com.lannelia.hrtraceapp.Utils.ViewDialog
import com.lannelia.hrtraceapp.databinding.FragmentLeaveBinding
import com.lannelia.hrtraceapp.request_approval_management.RequestActivity
import com.lannelia.hrtraceapp.request_approval_management.RequestedListActivity

import dagger.hilt.android.AndroidEntryPoint

import io.sentry.Sentry

import java.io.UnsupportedEncodingException
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

@AndroidEntryPoint(Fragment::class)
class LeaveFragment : Hilt_LeaveFragment() {

    /**
     * Host activity, cast in onAttach; reading it before attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ACTIVITY: RequestedListActivity
    private var user_id: String? = null
    private var editor: SharedPreferences.Editor? = null
    internal var mContext: Context? = null
    private lateinit var binding: FragmentLeaveBinding
    private var queue: RequestQueue? = null
    internal var prefs: SharedPreferences? = null
    /**
     * Copied from preferences on attach and re-read after a 401 refresh; getHeaders reads this
     * field, so a retried request picks up the newer value.
     */
    internal var token: String? = null
    /**
     * Time in ms of the last accepted request click, used by isValid; the starting 0 lets the
     * first click through.
     */
    var lastClickTime: Long = 0

    companion object {

        /**
         * Shared by every instance; onDestroyView clears each one only if it still points at that
         * fragment's own view.
         */
        var btnRequest: AppCompatButton? = null
        var btnList: AppCompatButton? = null
        var titleFrag: TextView? = null

        /**
         * Replaces whatever is in R.id.fragmentLayoutLeave through the activity's fragment
         * manager, then pops one back stack entry if there is any, such as one added by
         * setCurrentFragment2. A null fragment throws at the !! cast.
         */
        fun setCurrentFragment(fragment: Fragment?, activity: Activity) {
            val fragmentManager: FragmentManager = ((activity)as FragmentActivity).supportFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.remove(LeaveRequestFragment())
            fragmentTransaction.replace(R.id.fragmentLayoutLeave, fragment!!)
            fragmentTransaction.commit()
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack()
            }
        }

        /**
         * Same replace, but records it on the back stack only when the stack is empty, named by
         * the fragment's toString(), so a back press can return to the page it replaced.
         */
        fun setCurrentFragment2(fragment: Fragment?, activity: Activity) {

            val fragmentManager: FragmentManager = ((activity)as FragmentActivity).supportFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.fragmentLayoutLeave, fragment!!)
            if (fragmentManager.backStackEntryCount == 0) {
                fragmentTransaction.addToBackStack(fragment.toString())
            }
            fragmentTransaction.commit()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // Inflated without attaching (false); the fragment machinery adds the returned root to the
        // container.
        binding = FragmentLeaveBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("ResourceAsColor")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fill the shared companion fields from this view; onDestroyView releases them.
        btnRequest = view.findViewById(R.id.btnRequest2)
        titleFrag = view.findViewById(R.id.titleFrag2)

        binding.btnLeaveCount.setOnClickListener {
            getLeaveCounts()
        }

        btnRequest!!.setOnClickListener {

            // isValid lets at most one click through per two seconds; a rejected click gets the
            // custom toast instead of opening RequestActivity.
            if (isValid()) {
                startActivity(
                    Intent(
                        ACTIVITY,
                        RequestActivity::class.java
                    ).putExtra("from", "LEAVE")
                )
            } else {
                val toast = Toast(mContext)
                toast.duration = Toast.LENGTH_SHORT
                ViewDialog().customToast(
                    mContext,
                    resources.getColor(R.color.color_5),
                    resources.getColor(R.color.color_6),
                    "Wait a little bit and try again",
                    toast
                )
            }


        }

        // Loads the leave list each time the view is created; it uses the activity's fragment
        // manager, so ACTIVITY must already be set, which onAttach does before this point.
        setCurrentFragment(AllLeaveListFragment(), ACTIVITY)
    }

    override fun onDestroyView() {
        // Identity checks (===) stop this instance from nulling fields that another LeaveFragment
        // has since pointed at its own views.
        if (btnRequest === binding.root.findViewById<AppCompatButton>(R.id.btnRequest2)) btnRequest = null
        if (titleFrag === binding.root.findViewById<TextView>(R.id.titleFrag2)) titleFrag = null
        super.onDestroyView()
    }

    internal fun getLeaveCounts() {

        // Row 0 is the header; each later entry is (leave type key, (taken, total)).
        val itemList = ArrayList<Pair<String, Pair<String, String>>>()

        val api: String = Api.getLeaveCounts()


        val responseListener = Response.Listener<String?> { s ->

            s?.let { jsonObjectResponse ->
                try {

                    itemList.clear()

                    // Example:
                    // {"data":{"casual_leave":{"leave_taken":"2","total_leave":"10"},"sick_leave":{}}}
                    // yields the header plus one casual_leave row, while sick_leave is skipped as
                    // empty; a missing "data" throws into the catch below.
                    val jsonObject =
                        JSONObject(jsonObjectResponse).getJSONObject("data")

                    // An empty data object adds nothing and shows neither the dialog nor a toast.
                    if (jsonObject.length() > 0) {
                        itemList.add(Pair("Type", Pair("Leave Taken", "Total Leave")))
                        val keys: Iterator<*> = jsonObject.keys()
                        while (keys.hasNext()) {
                            val key = keys.next() as String
                            val objDetails = jsonObject.getJSONObject(key)

                            // Types with an empty object are skipped; getString throws if either
                            // field is missing, and the catch swallows that, so no dialog appears.
                            if (objDetails.length() > 0 && objDetails.keys().hasNext()) {
                                itemList.add(
                                    Pair(
                                        key, Pair(
                                            objDetails.getString("leave_taken"),
                                            objDetails.getString("total_leave")
                                        )
                                    )
                                )
                            }
                        }

                        // A size above 1 means at least one type row besides the header.
                        if (itemList.size > 1) {
                            viewLeaveCountDialog(itemList)
                        } else {
                            Toast.makeText(
                                mContext,
                                "Leave count not available",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } catch (e: Exception) {
                    // Malformed JSON or missing fields end here; the user sees nothing.
                    e.printStackTrace()
                }

            }
        }


        // Timeout and no-connection errors each get their own toast; any error that also carries a
        // server response is parsed below.
        val errorListener = Response.ErrorListener { error ->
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
                    // The body is decoded as UTF-8 and expected to be JSON; a non-JSON body lands
                    // in the JSONException catch, which reports to Sentry and toasts the parser
                    // message.
                    val message = String(error.networkResponse.data, Charsets.UTF_8)
                    Log.d("Routes", "message: $message")
                    val jsonError = JSONObject(message)
                    // 401 Unauthorized: refresh the token, then rerun the whole fetch rather than
                    // resending this request.
                    if (error.networkResponse.statusCode == 401) {

                        token = prefs!!.getString("token", "")
                        NetworkCallUtils.getRefreshedToken(
                            mContext!!,
                            token,
                            object : OnRefreshedToken {
                                override fun onRefreshSuccess(newtoken: String) {

                                    // Reads the token back from preferences, not from newtoken,
                                    // before the retry; getHeaders then uses this field.
                                    token = prefs!!.getString("token", "")
                                    getLeaveCounts()
                                }

                                override fun onRefreshFailed() {
                                    // Shows the server's message (empty if it has none), then logs
                                    // out through the host activity.
                                    try {
                                        Toast.makeText(
                                            mContext!!.applicationContext,
                                            jsonError.optString("message"),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        NetworkCallUtils.logout(ACTIVITY)
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }
                            })
                    } else {
                        // Other statuses show the server message; a body without "message" throws
                        // JSONException, handled below.
                        Toast.makeText(mContext, jsonError.getString("message"), Toast.LENGTH_LONG)
                            .show()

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
        }

        val getLeaveCountRequest: StringRequest = object : StringRequest(
            Method.GET,
            api,
            responseListener,
            errorListener
        ) {
            // Built per request from the current token field, with JSON requested via Accept.
            override fun getHeaders(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["Accept"] = "application/json"
                // An empty token sends no Authorization header at all.
                if (token != "") {
                    params["Authorization"] = "Bearer $token"
                }
                return params
            }
        }

        // 60 s timeout and zero retries, so a slow server gives one TimeoutError after a minute
        // instead of repeated attempts.
        getLeaveCountRequest.retryPolicy = DefaultRetryPolicy(
            60000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        // queue is set in onAttach; calling this before attach throws at the !!.
        queue!!.add(getLeaveCountRequest);
    }


    /**
     * Shows the rows in a popup table and expects row 0 to be the header, as getLeaveCounts builds
     * it; needs mContext set and R.id.tabLayout in the layout, or a !! throws.
     */
    fun viewLeaveCountDialog(
        itemList: ArrayList<Pair<String, Pair<String, String>>>,
    ) {
        val dialog = Dialog(mContext!!)
        // A transparent window background leaves only the layout's own background drawn, and the
        // title bar is removed before setContentView.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_leave_count_view)
        val tabLayout = dialog.findViewById<TableLayout>(R.id.tabLayout)

        createTable(itemList, tabLayout!!)

        dialog.show()
        // Sized after show(): full screen width, height wrapping the table.
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }


    // below method is used to create our new table. 
    private fun createTable(dataList: ArrayList<Pair<String, Pair<String, String>>>, tabLayout: TableLayout) {

        // Columns stretch to share the width; old rows are removed so the table holds only
        // dataList.
        tabLayout.isStretchAllColumns = true
        tabLayout.bringToFront()

        tabLayout.removeAllViews()
        val rowMap = dataList.size
        for (index in 0 until rowMap) {
            // on below line we are creating a new row.
            val tableRow = TableRow(mContext)
            // on below line we are creating a new text view for the title column.
            val textview1 = TextView(mContext)
            // on below line we are setting margins for our row
            val params =
                TableLayout.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT)
            // data rows are bold, the header row keeps the normal style
            var textStyle = 0
            var Title: String
            // Example: "casual_leave" becomes "Casual leave" by swapping underscores for spaces
            // and capitalising the first letter in the device locale; style 1 is Typeface.BOLD.
            if (index>0){
                val s = dataList[index].first.replace("_", " ")
                Title = s.replaceFirstChar { it.titlecase(Locale.getDefault()) }
                textStyle = 1
            }else{
                textStyle = 0
                Title = dataList[index].first
            }

            // Margins are in pixels: 8 above and below each row.
            params.setMargins(0, 8, 0, 8)
            tableRow.layoutParams = params
            // on below line we are setting gravity for our row
            tableRow.gravity = Gravity.CENTER_VERTICAL

            // on below line we are setting up the title text view

            textview1.gravity = Gravity.START
            textview1.setTextColor(resources.getColor(R.color.color_20))
            textview1.text = Title
            textview1.setTypeface(textview1.typeface, textStyle)
            textview1.textSize = 15f

            // The middle column shows leave taken and the right column total leave, both centered;
            // for the header they read "Leave Taken" and "Total Leave".
            val textview2 = TextView(mContext)
            textview2.setTextColor(resources.getColor(R.color.color_20))
            textview2.text = dataList[index].second.first
            textview2.gravity = Gravity.CENTER
            textview2.setTypeface(textview2.typeface, textStyle)
            textview2.textSize = 15f

            val textview3 = TextView(mContext)
            textview3.setTextColor(resources.getColor(R.color.color_20))
            textview3.text = dataList[index].second.second
            textview3.gravity = Gravity.CENTER
            textview3.setTypeface(textview3.typeface, textStyle)
            textview3.textSize = 15f

            tableRow.addView(textview1)
            tableRow.addView(textview2)
            tableRow.addView(textview3)

            // on below line we are adding our 
            // row to our table layout.
            tabLayout.addView(tableRow)

            // The 2px-high divider becomes a direct TableLayout child between the header and the
            // first data row.
            if (index == 0) {
                // on below line we are creating a divider view below the header row.
                val view = View(mContext)
                // on below line we are setting the params
                val viewParam = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2)
                // on below line we are setting layout param.
                view.layoutParams = viewParam
                // on below line we are setting background color for our view.
                view.setBackgroundColor(resources.getColor(R.color.color_21))
                // on below line we are adding our view to our table layout.
                tabLayout.addView(view)
            }

        }

    }

    /**
     * Example: with lastClickTime 0, a click at 10000 ms passes and stores 10000; one at 11500 is
     * 1500 ms later and fails without updating the stored time, so a click at 12001 passes again.
     */
    private fun isValid(): Boolean {
        var isValid = false
        if (System.currentTimeMillis() - lastClickTime > 2 * 1000) {
            lastClickTime = System.currentTimeMillis()
            isValid = true
        }
        return isValid
    }

    /**
     * Runs before onCreateView, so everything set here is ready for the click handlers and
     * requests; the cast throws ClassCastException if the host is not RequestedListActivity.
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

}

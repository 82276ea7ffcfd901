/*
 * Hosts the leave and work-from-home request screens and, on demand, a popup table of leave counts
 * fetched from the server. onCreate reads the stored token and user id, keeps two views in
 * companion fields, and places one request fragment chosen by the "from" extra. Tapping the count
 * button runs getLeaveCounts, which sends an authorised Volley GET. A successful reply is parsed
 * into rows for viewLeaveCountDialog and createTable. Errors show toasts, and a 401 starts a token
 * refresh that can end in logout.
 */
package com.lannelia.hrtraceapp.request_approval_management

import android.app.Activity
import android.app.Dialog
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.toolbox.StringRequest
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Utils.Api
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import com.lannelia.hrtraceapp.Utils.RequestQueueSingleton
import com.lannelia.hrtraceapp.databinding.ActivityRequestBinding
import com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request.LeaveRequestFragment
import com.lannelia.hrtraceapp.request_approval_management.Fragments.WFH.Request.WFHRequestFragment
import io.sentry.Sentry
import java.io.UnsupportedEncodingException
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class RequestActivity : AppCompatActivity() {



    private lateinit var queue: RequestQueue
    private lateinit var binding: ActivityRequestBinding

    lateinit var prefs: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    /**
     * The token is read in onCreate and again when a 401 arrives. getHeaders reads it when the
     * request is sent, so a refreshed value reaches later requests.
     */
    var token:String? = null
    private var userId: String? = null

    /**
     * These static references let code without this activity instance reach the title view and the
     * list button. onDestroy clears them only while they still point at this instance's views.
     */
    companion object {
        var titleFrag: TextView? = null
        var btnList: AppCompatButton? = null

        /**
         * Swaps the fragment in fragmentLayout, then pops one back stack entry if any exists. An
         * entry left by setCurrentFragment2 is therefore dropped, and Back leaves the screen
         * instead of returning to it. A null fragment throws at the !! assertion.
         */
        fun setCurrentFragment(fragment: Fragment?, activity: Activity) {
            val manager = (activity as FragmentActivity).supportFragmentManager
            val ft = manager.beginTransaction()
            ft.remove(WFHRequestFragment())
            ft.replace(R.id.fragmentLayout, fragment!!)
            ft.commit()

            if (manager.backStackEntryCount>0){
                manager.popBackStack()
            }

        }


        /**
         * Replaces the current fragment and records the change on the back stack only when the
         * stack is empty. That keeps at most one entry from here, so Back returns to the fragment
         * shown before the first such call.
         */
        fun setCurrentFragment2(fragment: Fragment?, activity: Activity) {
            val manager = (activity as FragmentActivity).supportFragmentManager
            val ft = manager.beginTransaction()
            ft.replace(R.id.fragmentLayout, fragment!!)
            if(manager.backStackEntryCount == 0) {
                ft.addToBackStack(fragment.toString())
            }
            ft.commit()


        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRequestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        queue = RequestQueueSingleton.getInstance(applicationContext).requestQueue

        prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        editor = prefs.edit()
        // Missing values default to empty; with an empty token, getHeaders sends no Authorization
        // header.
        token = prefs.getString("token","")
        userId = prefs.getString("user_id","")




        titleFrag = findViewById(R.id.titleFrag2)
        btnList = findViewById(R.id.btnList2)

        binding.back.setOnClickListener{
            onBackPressed()
        }


        // Any value other than "WFH", including null, shows the leave form together with its count
        // button. Without the extra, no fragment is placed here.
        if (intent.hasExtra("from")){
            val from = intent.getStringExtra("from")
            if (from.equals("WFH")){
                binding.btnLeaveCount.visibility = View.GONE
                setCurrentFragment(WFHRequestFragment(),this)

            }else{
                binding.btnLeaveCount.visibility = View.VISIBLE
                setCurrentFragment(LeaveRequestFragment(),this)
            }
        }

        binding.btnLeaveCount.setOnClickListener {
            getLeaveCounts()
        }

    }

    override fun onDestroy() {
        // The identity checks leave the fields alone if another instance has already stored its
        // own views there, so only this instance's references are cleared.
        if (titleFrag === findViewById<TextView>(R.id.titleFrag2)) titleFrag = null
        if (btnList === findViewById<AppCompatButton>(R.id.btnList2)) btnList = null
        super.onDestroy()
    }


    /**
     * Fetches per-type leave counts and shows them as a table. The reply is read as {"data":
     * {type: {"leave_taken", "total_leave"}}}. For example, data {"sick_leave": {"leave_taken":
     * "2", "total_leave": "10"}} yields the header row plus ("sick_leave", ("2", "10")). A missing
     * data object or field throws and shows the fallback toast, while an empty data object shows
     * nothing at all.
     */
    private fun getLeaveCounts() {
        val uri = Api.getLeaveCounts()

        val stringReq = object : StringRequest(
            Request.Method.GET, uri,
            Response.Listener { response ->

                if (response != null){
                    try{
                        var list = ArrayList<Pair<String, Pair<String, String>>>()

                        list.clear()

                        val result = JSONObject(response)

                        // The header row goes in first so that createTable styles index 0 as the
                        // heading.
                        if (result.getJSONObject("data").length() > 0){
                            list.add(Pair("Type", Pair("Leave Taken", "Total Leave")))
                        val leaveCounts = result.getJSONObject("data")
                        val iter = leaveCounts.keys()
                        while (iter.hasNext()){
                            val leaveType = iter.next()
                            val countObject = leaveCounts.getJSONObject(leaveType)
                            // An empty count object is skipped. An object that lacks either field
                            // throws JSONException, and the catch below shows a toast instead of
                            // the dialog.
                            if (countObject.length() > 0 && countObject.keys().hasNext()){
                                // org.json's getString turns numeric values into text, so counts
                                // work whether they arrive as numbers or as strings.
                                list.add(Pair(leaveType,Pair(countObject.getString("leave_taken"), countObject.getString("total_leave"))))
                            }
                        }

                        if (list.size > 0) viewLeaveCountDialog(list) else Toast.makeText(applicationContext,"Leave count not available",Toast.LENGTH_SHORT).show()


                        }


                    }catch (ew: Exception){
                        ew.printStackTrace()
                        Toast.makeText(applicationContext,"Leave count not available",Toast.LENGTH_SHORT).show()
                    }


                }



            },
            Response.ErrorListener { error ->

                if (error is TimeoutError) {
                    // Timeout and no-connection errors each get their own toast before the
                    // response body is checked.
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

                // The body below is read only when Volley attached a network response to the
                // error.
                val response = error?.networkResponse
                if (response != null) {
                    try {
                        val data = String(response.data, charset("UTF-8"))
                        Log.d("Routes", "message: $data")
                        val json = JSONObject(data)
                        // Unauthorized: try to refresh the token, log out if that fails
                        if (response.statusCode == 401){
                            // The stored token is re-read so the refresh call gets the latest
                            // saved value. The failed request is not re-sent after a refresh, so
                            // the count appears only after another tap.
                            token = prefs.getString("token","")
                            NetworkCallUtils.getRefreshedToken(applicationContext,token,object:
                                OnRefreshedToken {
                                override fun onRefreshSuccess(newtoken: String) {

                                    token = prefs.getString("token","")

                                }

                                override fun onRefreshFailed() {

                                    try {
                                        Toast.makeText(
                                            applicationContext,
                                            json.optString("message"),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        NetworkCallUtils.logout(this@RequestActivity)
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }

                            })
                        }
                        // This runs for every error response, 401 included. A body without
                        // "message" throws JSONException, and the exception text is shown instead.
                        Toast.makeText(applicationContext, json.getString("message"), Toast.LENGTH_LONG).show()
                    } catch (e: UnsupportedEncodingException) {
                        Sentry.captureException(e)
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        Sentry.captureException(e)
                        Toast.makeText(applicationContext, e.message, Toast.LENGTH_LONG).show()
                        e.printStackTrace()
                    }
                }



            }){

            // Volley calls this when the request is sent, so the header carries whatever token
            // holds at that moment.
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["Accept"] = "application/json"
                if (token != ""){
                    headers["Authorization"] = "Bearer $token"
                }
                return headers
            }
        }

        // A 60-second timeout, zero retries and a backoff multiplier of 1.0 mean the request is
        // tried exactly once.
        stringReq.retryPolicy = DefaultRetryPolicy(60000, 0, 1.0F)


        queue.add(stringReq)


    }

    /**
     * The no-title feature is requested before setContentView because Android rejects window
     * features once content is set. After show, the dialog is widened to full width, and its
     * height follows its content.
     */
    fun viewLeaveCountDialog(itemList:ArrayList<Pair<String, Pair<String, String>>>){
        val dialog = Dialog(this)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_leave_count_view)
        val tabLayout = dialog.findViewById<TableLayout>(R.id.tabLayout)
        createTable(itemList,tabLayout!!)

        dialog.show()
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    }


    /**
     * Builds one three-column row per entry, clearing the table first so it holds only this data.
     * Row 0 is the plain header, followed by a 2-pixel divider. Later rows are bold, and their
     * type is made readable, e.g. "sick_leave" becomes "Sick leave".
     */
    private fun createTable(data:ArrayList<Pair<String, Pair<String, String>>>,tabLayout: TableLayout) {
        tabLayout.isStretchAllColumns = true
        tabLayout.bringToFront()
        tabLayout.removeAllViews()
        for (i in data.indices) {
            var index = i
            val row = TableRow(this)
            val lp = TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            var type = ""
            var isBold = false
            if (index > 0) {
                isBold = true
                val str = data[index].first
                val language = str.replace("_", " ")
                type = language.replaceFirstChar { it.titlecase(Locale.getDefault()) }
            } else {
                type = data[index].first
            }

            // setMargins takes pixels, so these 8-pixel margins are not scaled for screen density.
            lp.setMargins(0, 8, 0, 8)
            row.layoutParams = lp
            row.gravity = Gravity.CENTER_VERTICAL

            val view1 = TextView(this).apply {
                gravity = Gravity.START
                setTextColor(resources.getColor(R.color.color_20))
                setText(type)
                setTypeface(typeface, if (isBold) Typeface.BOLD else Typeface.NORMAL)
                textSize = 15F
            }


            val view2 = TextView(this).apply {
                setTextColor(resources.getColor(R.color.color_20))
                setText(data[index].second.first)
                gravity = Gravity.CENTER
                setTypeface(typeface, if (isBold) Typeface.BOLD else Typeface.NORMAL)
                textSize = 15F
            }

            val view3 = TextView(this).apply {
                setTextColor(resources.getColor(R.color.color_20))
                setText(data[index].second.second)
                gravity = Gravity.CENTER
                setTypeface(typeface, if (isBold) Typeface.BOLD else Typeface.NORMAL)
                textSize = 15F
            }

            row.addView(view1)
            row.addView(view2)
            row.addView(view3)
            tabLayout.addView(row)

            if (index == 0) {
                val divider = View(this).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2)
                    setBackgroundColor(resources.getColor(R.color.color_21))
                }
                tabLayout.addView(divider)
            }
        }
    }

}

/*
 * Loads the people list from Api.getEmployeeList using the token from the default shared
 * preferences, and hands the parsed rows to EmployeeListAdapter. getEmployeeList runs on create
 * and on each swipe-to-refresh. It shows the progress bar, and both the success and the error
 * listener hide it again. On a request error, NetworkCallUtils.onRequestError gets a callback that
 * re-reads the token and calls getEmployeeList again, so a retry uses whatever token was stored in
 * the meantime. Each successful load builds a new adapter.
 */
package com.lannelia.hrtraceapp.Team

import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.lannelia.hrtraceapp.Team.Adapter.EmployeeListAdapter
import com.lannelia.hrtraceapp.Team.Model.Employee
import com.lannelia.hrtraceapp.Utils.Api
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import com.lannelia.hrtraceapp.Utils.RequestQueueSingleton
import com.lannelia.hrtraceapp.databinding.ActivityEmployeeListBinding

import org.json.JSONException
import org.json.JSONObject

/**
 * The company's people, from the drawer's People item: name, designation, phone, picture or
 * initial, and a call button.
 */
class EmployeeListActivity : AppCompatActivity() {
    private lateinit var binding: ActivityEmployeeListBinding
    private lateinit var queue: RequestQueue
    lateinit var prefs: SharedPreferences
    var token: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEmployeeListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        queue = RequestQueueSingleton.getInstance(applicationContext).requestQueue
        prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // Read once here; the header uses this field, so a token changed elsewhere is seen only
        // after the error callback re-reads it.
        token = prefs.getString("token", "")

        binding.back.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.swipeRefresh.setOnRefreshListener {
            // The swipe spinner stops at once; the progress bar shows the load instead.
            binding.swipeRefresh.isRefreshing = false
            getEmployeeList()
        }

        getEmployeeList()
    }

    /** A JSON null is kept as the text "null", which the adapter tests for. */
    private fun JSONObject.text(key: String): String = if (isNull(key)) "null" else getString(key)

    fun getEmployeeList() {
        binding.progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Method.GET, Api.getEmployeeList, { response ->
            try {
                // Hidden first, so every way out of this listener, including a parse failure,
                // leaves it hidden.
                binding.progressBar.visibility = View.GONE
                val jsonObj = JSONObject(response)
                // A response without "data" changes nothing on screen: the previous list and its
                // visibility stay as they were.
                if (jsonObj.has("data")) {
                    val employeeArray = jsonObj.getJSONArray("data")
                    val employeeList = arrayListOf<Employee>()
                    for (i in 0 until employeeArray.length()) {
                        val mObj = employeeArray.getJSONObject(i)
                        // isNull is also true for an absent key, so a missing name, designation,
                        // phone or picture becomes "null"; a missing id instead throws
                        // JSONException, and the whole response ends in the toast.
                        employeeList.add(
                            Employee(
                                mObj.getString("id"),
                                mObj.text("name"),
                                mObj.text("designation_name"),
                                mObj.text("phone"),
                                mObj.text("profile_picture")
                            )
                        )
                    }
                    // A new adapter replaces the old one on every successful load, rather than
                    // updating it.
                    binding.employeeList.adapter = EmployeeListAdapter(employeeList)
                    // An empty "data" array hides the list and shows the empty text; any row
                    // reverses that.
                    if (employeeList.isNotEmpty()) {
                        binding.employeeList.visibility = View.VISIBLE
                        binding.emptyText.visibility = View.GONE
                    } else {
                        binding.employeeList.visibility = View.GONE
                        binding.emptyText.visibility = View.VISIBLE
                    }
                }
            } catch (e: JSONException) {
                binding.progressBar.visibility = View.GONE
                e.printStackTrace()
                Toast.makeText(applicationContext, "" + e.message, Toast.LENGTH_SHORT).show()
            }
        }, {
            binding.progressBar.visibility = View.GONE

            // "Employee" is passed as given; whether and when the retry lambda runs is decided
            // inside NetworkCallUtils.
            NetworkCallUtils.onRequestError(this@EmployeeListActivity, "Employee", it) {
                token = prefs.getString("token", "")
                getEmployeeList()
            }
        }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["Accept"] = "application/json"
                // An empty token, which is the default when none is stored, sends no Authorization
                // header.
                if (token != "") {
                    headers["Authorization"] = "Bearer $token"
                }
                return headers
            }
        }

        // The request goes on the shared Volley queue, which delivers both listeners on the main
        // thread.
        queue.add(stringRequest)
    }
}

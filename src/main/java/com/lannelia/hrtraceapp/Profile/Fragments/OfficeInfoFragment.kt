/*
 * Shows the signed-in user's office details in a list, loading them from the profile API and
 * keeping a local copy for offline use. getUserProfile sends an authenticated GET through the
 * shared Volley queue, turns the returned "profile" object into six ProfileItem rows, shows them
 * with ProfileItemAdapter and replaces the Room rows typed "Office" with them. When the request
 * fails, the saved rows are shown instead and a message is toasted. A 401 reply asks
 * NetworkCallUtils for a refreshed token and then repeats the request. onAttach must run first,
 * because it sets the queue, preferences, user id and database that getUserProfile dereferences.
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

import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.Profile.Adapter.ProfileItemAdapter
import com.lannelia.hrtraceapp.Profile.Model.ProfileItem
import com.lannelia.hrtraceapp.Profile.RoomDB.ProfileInfo
import com.lannelia.hrtraceapp.RoomDB.AppDatabase
import com.lannelia.hrtraceapp.Utils.Api
import com.lannelia.hrtraceapp.Utils.AppLogger
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import com.lannelia.hrtraceapp.Utils.RequestQueueSingleton
import com.lannelia.hrtraceapp.databinding.FragmentOfficeInfoBinding

import java.io.UnsupportedEncodingException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class OfficeInfoFragment : Fragment() {
    private lateinit var binding: FragmentOfficeInfoBinding
    private var appDatabase: AppDatabase? = null
    /**
     * Shared by the success and error listeners; both clear it before refilling, so a retried
     * request doesn't stack duplicate rows.
     */
    var itemList: ArrayList<ProfileItem> = ArrayList()
    private var queue: RequestQueue? = null
    /**
     * Read by getHeaders at the moment Volley sends the request, so reassigning it before a retry
     * changes the Authorization header.
     */
    var token: String? = null
    /**
     * Appended as-is to the profile URL; it defaults to an empty string when no user_id has been
     * saved.
     */
    private var user_id: String? = null
    var prefs: SharedPreferences? = null
    private var mContext: Context? = null
    private var editor: SharedPreferences.Editor? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment

        binding = FragmentOfficeInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reloads the profile each time the view is recreated, for example after returning from
        // the back stack.
        getUserProfile()
    }

    fun getUserProfile() {
        // spf2 parses the server's 24-hour time and spf1 prints it in 12-hour form, so "14:05:00"
        // becomes "02:05 PM".
        val spf1 = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
        val spf2 = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
        // Re-read on every call so that a retry after a token refresh uses whatever token is now
        // in preferences.
        val srkr = prefs!!.getString("token", "")
        token = srkr

        val url: String = Api.getProfile + user_id

        val stringRequest: StringRequest = object : StringRequest(

            Method.GET,
            url,
            Response.Listener { response: String? ->
                try {
                    val jsonObject = JSONObject(response)

                    AppLogger.log("getUserProfile:: $response")
                    // A response without "data" leaves the list, the adapter and the cache
                    // unchanged; "data" without "profile" throws a JSONException that is caught
                    // below.
                    if (jsonObject.has("data")) {
                        val data = jsonObject.getJSONObject("data")
                        val profileObject = data.getJSONObject("profile")
                        itemList.clear()

                        // Each field falls back to "--" when its key is absent, so the list always
                        // holds exactly six rows in this order.
                        itemList.add(
                            ProfileItem(
                                "office_email", if (profileObject.has("office_email"))
                                    profileObject.getString("office_email") else "--"
                            )
                        )
                        itemList.add(
                            ProfileItem(
                                "office_mobile", if (profileObject.has("office_mobile"))
                                    profileObject.getString("office_mobile") else "--"
                            )
                        )
                        itemList.add(
                            ProfileItem(
                                "joining_date", if (profileObject.has("joining_date"))
                                    profileObject.getString("joining_date") else "--"
                            )
                        )
                        itemList.add(
                            ProfileItem(
                                "reporting_person", if (profileObject.has("reporting_person"))
                                    profileObject.getString("reporting_person") else "--"
                            )
                        )
                        // The row is labelled entry_time but reads checkin_time, which is also
                        // checked for JSON null; a value not in HH:mm:ss form throws
                        // ParseException.
                        itemList.add(
                            ProfileItem(
                                "entry_time", if (profileObject.has("checkin_time") && !profileObject.isNull("checkin_time"))
                                    spf1.format(spf2.parse(profileObject.getString("checkin_time"))) else "--"
                            )
                        )
                        itemList.add(
                            ProfileItem(
                                "checkin_type", if (profileObject.has("checkin_type"))
                                    profileObject.getString("checkin_type") else "--"
                            )
                        )

                        val adapter = ProfileItemAdapter(itemList)
                        binding.profileItemList.setAdapter(adapter)

                        // Deleting before inserting keeps one set of "Office" rows that mirrors
                        // the latest successful response.
                        if (itemList.size > 0) {
                            //Deleting saved  profile items
                            appDatabase!!.profileInfoDao().deleteByType("Office")

                            for (i in itemList.indices) {
                                // The "Office" type tag is what the error listener uses to read
                                // these rows back.
                                appDatabase!!.profileInfoDao().insertAll(
                                    ProfileInfo(
                                        null,
                                        "Office",
                                        itemList[i].item_name,
                                        itemList[i].item_value
                                    )
                                )
                            }
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    // Prefixing with "" keeps the toast from failing on a null message, which then
                    // shows as "null".
                    Toast.makeText(mContext, "" + e.message, Toast.LENGTH_SHORT).show()
                } catch (e: ParseException) {
                    e.printStackTrace()
                    Toast.makeText(mContext, "" + e.message, Toast.LENGTH_SHORT).show()
                }

            },
            Response.ErrorListener { error: VolleyError? ->

                // Fetching saved  profile items
                var res = appDatabase!!.profileInfoDao().getAllProfileInfoByType("Office")
                // Cached rows are shown whatever the error was; if none are saved, the list keeps
                // its current contents.
                if (res!!.size > 0) {
                    itemList.clear()
                    for (i in res.indices) {
                        itemList.add(
                            ProfileItem(
                                res.get(i).item_name,
                                res.get(i).item_value
                            )
                        )
                    }
                    val adapter = ProfileItemAdapter(itemList)
                    binding.profileItemList.adapter = adapter
                }

                // Timeouts and lost connections usually arrive without a networkResponse, so these
                // toasts are their only feedback.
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

                // Only errors that carry a server reply go on to status handling.
                if (error != null && error.networkResponse != null) {

                    try {

                        val networkResponse = error.networkResponse
                        // The body is decoded with the platform default charset.
                        val response = String(error.networkResponse.data)
                        Log.d("Verify", "message: $response")
                        // The body is parsed before the status is checked, so a 401 whose body
                        // isn't JSON ends in the JSONException handler and no refresh is
                        // attempted.
                        val responseObject = JSONObject(response)

                        // A 401 is treated as an expired token: refresh it, then retry.
                        if (networkResponse.statusCode == 401) {

                            val srkr = prefs!!.getString("token", "")
                            token = srkr

                            // If the fragment is no longer attached, the refresh is skipped and
                            // the error handling stops here.
                            NetworkCallUtils.getRefreshedToken(
                                context ?: return@ErrorListener,
                                token,
                                object : OnRefreshedToken {
                                    // Ignores newtoken and reads the token from preferences, then
                                    // repeats the whole request, so both the success path and the
                                    // error path can run again.
                                    override fun onRefreshSuccess(newtoken: String) {
                                        val srkr = prefs!!.getString("token", "")
                                        token = srkr
                                        getUserProfile()
                                    }

                                    // A failed refresh does nothing more; the cached rows shown
                                    // above stay on screen.
                                    override fun onRefreshFailed() {

                                    }

                                })

                        } else {
                            // For other statuses the server's "message" field is shown; if it is
                            // missing, getString throws and the JSONException toast is shown
                            // instead.
                            Toast.makeText(
                                mContext,
                                responseObject.getString("message"),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } catch (e1: UnsupportedEncodingException) {
                        e1.printStackTrace()
                    } catch (e1: JSONException) {
                        e1.printStackTrace()
                        Toast.makeText(
                            mContext,
                            "" + e1.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        ) {

            // The Authorization header is left out only when the token is an empty string, which
            // is what happens when no token has been saved.
            override fun getHeaders(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["Accept"] = "application/json"
                if (token != "") {
                    params["Authorization"] = "Bearer $token"
                }
                return params
            }
        }

        // Dereferences queue, so this call crashes with a NullPointerException if onAttach has not
        // run.
        queue!!.add(stringRequest)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Takes the application-wide request queue, so pending requests are not tied to this
        // fragment's lifecycle.
        queue = RequestQueueSingleton.getInstance(context).requestQueue
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
        editor = prefs!!.edit()
        token = prefs!!.getString("token", "")
        user_id = prefs!!.getString("user_id", "")
        mContext = context

        // getUserProfile and both of its listeners dereference this with !!, so it must be set
        // here before the view is created.
        appDatabase = AppDatabase.getInstance(context)
    }
}

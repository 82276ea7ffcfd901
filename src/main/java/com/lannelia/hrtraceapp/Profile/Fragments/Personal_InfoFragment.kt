/*
 * Loads the signed-in user's personal profile from the server with Volley, shows it as a list of
 * label/value items, and copies it into a Room table under the type "Personal" for offline use.
 * onAttach must run first, because it fills the request queue, preferences, token, user id and
 * database that getUserProfile reads. onViewCreated then starts the request. When the request
 * fails, the cached rows are shown instead, and a 401 triggers a token refresh followed by a fresh
 * request. Each request is tagged with the fragment so that onDestroyView can cancel any still
 * pending.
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
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.toolbox.StringRequest
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.Profile.Adapter.ProfileItemAdapter
import com.lannelia.hrtraceapp.Profile.Model.ProfileItem
import com.lannelia.hrtraceapp.Profile.RoomDB.ProfileInfo
import com.lannelia.hrtraceapp.RoomDB.AppDatabase
import com.lannelia.hrtraceapp.Utils.Api
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import com.lannelia.hrtraceapp.Utils.RequestQueueSingleton
import com.lannelia.hrtraceapp.databinding.FragmentPersonalInfoBinding

import java.io.UnsupportedEncodingException
import java.util.ArrayList
import java.util.HashMap

import kotlin.text.Charsets

import org.json.JSONException
import org.json.JSONObject

class Personal_InfoFragment : Fragment() {
    private lateinit var binding: FragmentPersonalInfoBinding
    /**
     * Shared by the success and error paths; both clear it before refilling, so repeated fetches
     * replace the rows instead of appending duplicates.
     */
    var itemList: ArrayList<ProfileItem> = ArrayList()
    private var mContext: Context? = null
    private var appDatabase: AppDatabase? = null
    var prefs: SharedPreferences? = null
    var token: String? = null
    /**
     * Read in onAttach with an empty-string default and appended to the profile URL.
     */
    private var user_id: String? = null
    private var editor: SharedPreferences.Editor? = null
    private var queue: RequestQueue? = null
    /**
     * Creates the view binding; response callbacks write to binding.profileItemList, so they rely
     * on this having run first.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPersonalInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getUserProfile()
    }

    /**
     * Sends a GET for the profile. On success it builds six items from the JSON and rewrites the
     * cache. On error it shows cached items and reacts to the error kind. It calls itself again
     * after a successful token refresh.
     */
    fun getUserProfile() {
        // Nothing is inserted between the base URL and the id; with user_id "42" the URL is
        // Api.getProfile immediately followed by "42".
        val url = Api.getProfile+user_id
        val request: StringRequest = object : StringRequest(
            Request.Method.GET, url,
            Response.Listener<String?> { response ->
                try {
                    val jsonObjectall = JSONObject(response)
                    // A body without "data" is ignored: the list, the adapter and the cache are
                    // all left as they were.
                    if (jsonObjectall.has("data"))
                    {
                        val jsonObject = jsonObjectall.getJSONObject("data")

                        // The profile object is required; if it is missing, JSONException is
                        // thrown, no items are shown, and the catch below toasts the message.
                        val jsonObjectProfile: JSONObject = jsonObject.getJSONObject("profile")
                        itemList.clear()
                        // Top-level email and phone, and profile-level gender and blood_group,
                        // fall back to "--" when their key is absent.
                        itemList.add(
                            ProfileItem(
                                "email",
                                if (jsonObject.has("email")) jsonObject.getString("email") else "--"
                            )
                        )
                        itemList.add(
                            ProfileItem(
                                "phone",
                                if (jsonObject.has("phone")) jsonObject.getString("phone") else "--"
                            )
                        )
                        itemList.add(
                            ProfileItem(
                                "gender",
                                if (jsonObjectProfile.has("gender")) jsonObjectProfile.getString("gender") else "--"
                            )
                        )
                        itemList.add(
                            ProfileItem(
                                "blood_group",
                                if (jsonObjectProfile.has("blood_group")) jsonObjectProfile.getString("blood_group") else "--"
                            )
                        )
                        // Department and branch are checked for presence, for a non-null value and
                        // for a "name" key before getJSONObject is called, so an absent or null
                        // object yields "--" instead of throwing.
                        itemList.add(
                            ProfileItem(
                                "department",
                                if ((jsonObject.has("department") && !jsonObject.isNull("department")) && jsonObject.getJSONObject("department").has(
                                        "name"
                                    )
                                ) jsonObject.getJSONObject(
                                    "department"
                                ).getString("name") else "--"
                            )
                        )
                        itemList.add(
                            ProfileItem(
                                "branch_name",
                                if ((jsonObject.has("branch") && !jsonObject.isNull("branch")) && jsonObject.getJSONObject(
                                        "branch"
                                    ).has("name")
                                ) jsonObject.getJSONObject(
                                    "branch"
                                ).getString("name") else "--"
                            )
                        )
                        // A new adapter is built over itemList on each successful load.
                        val profileItemAdapter = ProfileItemAdapter(itemList)
                        binding.profileItemList.setAdapter(profileItemAdapter)
                        // Cache the fetched items for offline use
                        if (itemList.size > 0) {
                            // Deleting the "Personal" rows before inserting keeps only the latest
                            // set in the cache.
                            appDatabase!!.profileInfoDao().deleteByType("Personal")
                            for (i in itemList.indices) {
                                appDatabase!!.profileInfoDao()
                                    .insertAll(ProfileInfo(null, "Personal", itemList[i].item_name, itemList[i].item_value))
                            }
                        }
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                    Toast.makeText(mContext, "" + e.message, Toast.LENGTH_SHORT).show()
                }
            },
            Response.ErrorListener { error ->
                // Fall back to the cached profile items
                val dbData = appDatabase!!.profileInfoDao().getAllProfileInfoByType("Personal")!!
                // With an empty cache the list is not touched, so any rows already on screen stay.
                if (dbData.size>0)
                {
                    itemList.clear()
                    for (i in dbData.indices)
                    {
                        itemList.add(ProfileItem(dbData[i].item_name,dbData[i].item_value))
                    }
                    val profileItemAdapter = ProfileItemAdapter(itemList)
                    binding.profileItemList.setAdapter(profileItemAdapter)
                }

                // These error checks are independent ifs, so one failure can both refill the list
                // from the cache and show a toast.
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
                if (error?.networkResponse != null) {
                    try {
                        // The error body is decoded as UTF-8 and parsed as JSON; a body that is
                        // not JSON ends in the JSONException catch, which toasts the parse
                        // message.
                        val response_data = String(error.networkResponse.data, Charsets.UTF_8)
                        Log.d("Verify", "message: $response_data")
                        val err_resp = JSONObject(response_data)

                        if (error.networkResponse.statusCode == 401) {
                            // Token expired: refresh it and retry the request
                            token = prefs!!.getString("token", "")

                            NetworkCallUtils.getRefreshedToken(
                                requireContext(),
                                token,
                                object : OnRefreshedToken {
                                    override fun onRefreshSuccess(newtoken: String) {
                                        // The token is read again from preferences rather than
                                        // taken from newtoken, so the retry depends on the refresh
                                        // having stored it under "token". getHeaders reads this
                                        // field when the repeated request is sent.
                                        token = prefs!!.getString("token", "")

                                        getUserProfile()
                                    }

                                    // A failed refresh does nothing further: no message is shown
                                    // and the cached rows displayed above remain.
                                    override fun onRefreshFailed() {
                                    }
                                })

                        } else {
                            // For any other status the server's "message" field is shown; if that
                            // field is missing, JSONException is thrown and its text is toasted
                            // instead.
                            Toast.makeText(
                                mContext,
                                err_resp.getString("message"),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        Toast.makeText(mContext, "" + e.message, Toast.LENGTH_SHORT).show()
                        e.printStackTrace()
                    }

                }
            }) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): MutableMap<String, String> {
                val headerso: MutableMap<String, String> = HashMap<String, String>()
                headerso["Accept"] = "application/json"
                // The Authorization header is added only when the token is not the empty string
                // that onAttach uses as its default.
                if (token != "") {
                    headerso["Authorization"] = "Bearer $token"
                }
                return headerso
            }
        }
        // This tag is what queue.cancelAll(this) matches in onDestroyView.
        request.tag = this
        queue!!.add(request)
    }

    override fun onDestroyView() {
        // Cancelling pending requests here stops their callbacks from reaching the binding after
        // the view is gone.
        queue?.cancelAll(this)
        super.onDestroyView()
    }

    /**
     * Everything getUserProfile needs is set up here, before the view exists; the token and
     * user_id default to empty strings when the preferences have none.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        queue = RequestQueueSingleton.getInstance(context).requestQueue
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
        editor = prefs!!.edit()
        token = prefs!!.getString("token", "")
        user_id = prefs!!.getString("user_id", "")
        mContext = context
        appDatabase = AppDatabase.getInstance(context)
    }
}

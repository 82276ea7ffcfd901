/*
 * Shows a list of files fetched from the server inside a swipe-to-refresh screen. onAttach first
 * takes the shared Volley queue and reads the saved token from default preferences. getFileList
 * then sends a GET request with JSON and bearer headers, and its listener turns the "data" array
 * into FileItem rows for FileListAdapter. The error listener shows connection or server messages
 * in tvNoContent. On a 401 it asks NetworkCallUtils for a new token and runs getFileList again, or
 * logs out if the refresh fails.
 */
package com.lannelia.hrtraceapp.Attachment_Files.Fragments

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
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.toolbox.StringRequest
import com.lannelia.hrtraceapp.Attachment_Files.Adapter.FileListAdapter
import com.lannelia.hrtraceapp.Attachment_Files.Model.FileItem
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Utils.Api
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import com.lannelia.hrtraceapp.Utils.RequestQueueSingleton
import com.lannelia.hrtraceapp.databinding.FragmentOfficialFilesBinding

import java.io.UnsupportedEncodingException
import java.util.HashMap

import kotlin.text.Charsets

import org.json.JSONException
import org.json.JSONObject

class OfficialFilesFragment : Fragment() {
    lateinit var prefs: SharedPreferences
    /**
     * Read from preferences in onAttach and again on a 401. getHeaders reads this field when
     * Volley sends the request, so a retry picks up whatever value it holds by then.
     */
    var token: String? = null
    lateinit var binding: FragmentOfficialFilesBinding
    private var mContext: Context? = null
    /**
     * getFileList uses this with !!. It is set in onAttach, which the fragment lifecycle runs
     * before onViewCreated makes the first call.
     */
    private var queue: RequestQueue? = null
    private var editor: SharedPreferences.Editor? = null
    private var user_id:String?=null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentOfficialFilesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.swipeRefresh.setOnRefreshListener {
            // The swipe spinner is hidden at once, and progressBar shows the loading state
            // instead.
            binding.swipeRefresh.isRefreshing = false
            getFileList()
        }
        getFileList()
    }

    fun getFileList() {
        binding.progressBar.visibility = View.VISIBLE
        val url = Api.getFileList

        val listener: Response.Listener<String> =
            Response.Listener { response ->
                try {
                    binding.progressBar.visibility = View.GONE
                    val responsObj = JSONObject(response.toString())

                    // If the body has no "data" key, nothing is shown apart from the progress bar
                    // being hidden.
                    if (responsObj.has("data")) {
                        val data = responsObj.getJSONArray("data")

                        val fileList = ArrayList<FileItem>()
                        if (data.length() > 0) {
                            binding.tvNoContent.visibility = View.GONE
                            binding.fileItemlist.visibility = View.VISIBLE

                            for (i in 0..<data.length()){
                                val jsonObject = data.getJSONObject(i)
                                // isNull is true when "file_url" is absent or JSON null. For
                                // {"id":"3","title":"Policy","file_url":null,"file":"a/p.pdf"} the
                                // item gets "a/p.pdf" and the type from getMimeType of that path.
                                // A non-null "file_url" becomes the URL, with the fixed type
                                // "doc_link".
                                if (jsonObject.isNull("file_url")) {
                                    var id= jsonObject.getString("id")
                                    var title= jsonObject.getString("title")
                                    var fileUrl= jsonObject.getString("file")
                                    var type=NetworkCallUtils.getMimeType(jsonObject.getString("file"))

                                    fileList.add(FileItem(id, title, fileUrl, type))
                                } else {
                                    var id= jsonObject.getString("id")
                                    var title= jsonObject.getString("title")
                                    var fileUrl= jsonObject.getString("file_url")

                                    fileList.add(FileItem(id, title, fileUrl, "doc_link"))
                                }
                            }
                            // Each call builds a new adapter, so a refresh replaces the old rows
                            // rather than adding to them.
                            val fileListAdapter = FileListAdapter(fileList)
                            binding.fileItemlist.setAdapter(fileListAdapter)
                        } else {
                            binding.tvNoContent.visibility = View.VISIBLE
                            binding.fileItemlist.visibility = View.GONE
                            binding.tvNoContent.text = getString(R.string.no_files_on_the_list)
                        }
                    }
                } catch (e: JSONException) {
                    binding.progressBar.visibility = View.GONE
                    e.printStackTrace()
                    Toast.makeText(mContext, "" + e.message, Toast.LENGTH_SHORT).show()
                }
            }

        val volleyErrorListener =
            Response.ErrorListener { volleyError ->
                binding.progressBar.visibility = View.GONE
                binding.fileItemlist.visibility = View.GONE
                binding.tvNoContent.visibility = View.VISIBLE

                // These texts apply only to Volley's timeout and no-connection errors. A server
                // body parsed below can still replace the text.
                if (volleyError is TimeoutError) {
                    binding.tvNoContent.text =
                        "Request timeout!! Check your internet connection or Contact Admin"
                }
                if (volleyError is NoConnectionError) {
                    binding.tvNoContent.text = "Turn on your internet connection and Try again"
                }

                val response = volleyError?.networkResponse

                if (response != null) {
                    try {
                        // The error body must be JSON, or the JSONException catch below shows a
                        // toast.
                        val jsonstring = String(response.data, Charsets.UTF_8)
                        Log.d("Verify", "message: $jsonstring")

                        val errorobj = JSONObject(jsonstring)

                        // On a 401 the stored token is sent to the refresh call. Success reloads
                        // the list, while failure shows the server's message and logs out.
                        if (response.statusCode == 401) {
                            // Token expired: refresh it and retry, or log out if refreshing fails
                            token = prefs.getString("token", "")
                            NetworkCallUtils.getRefreshedToken(requireContext(), token,object : OnRefreshedToken {
                                override fun onRefreshSuccess(newtoken: String) {
                                    // The token is read again from preferences rather than taken
                                    // from newtoken, so the retry's header uses what preferences
                                    // hold.
                                    token = prefs.getString("token", "")
                                    // view is null once the view is destroyed. This return keeps
                                    // the callback from touching binding or starting a request for
                                    // a view that is gone.
                                    if (view == null) return

                                    getFileList()
                                }

                                override fun onRefreshFailed() {
                                    if (view == null) return
                                    try {
                                        binding.tvNoContent.text = errorobj.optString("message")
                                        NetworkCallUtils.logout(requireActivity())

                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }
                            })
                        } else {
                            // getString throws if "message" is missing. The JSONException catch
                            // then shows the exception text as a toast.
                            binding.tvNoContent.text = errorobj.getString("message")
                        }
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        Toast.makeText(mContext, "" + e.message, Toast.LENGTH_SHORT).show()
                        e.printStackTrace()
                    }
                }
            }


        val stringRequest: StringRequest =
            object : StringRequest(
                Method.GET,
                url,
                listener,
                volleyErrorListener
            ) {
                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    val param: MutableMap<String, String> = HashMap()
                    param["Accept"] = "application/json"
                    // An empty token sends the request without an Authorization header. A 401 from
                    // that request still takes the refresh path above.
                    if (token != "") {
                        param["Authorization"] = "Bearer $token"
                    }
                    return param
                }
            }

        // The fragment itself is the tag, so cancelAll(this) in onDestroyView can find this
        // request.
        stringRequest.setTag(this)
        queue!!.add(stringRequest)

    }

    override fun onDestroyView() {
        // Cancelled Volley requests do not call their listeners, so a late response cannot update
        // the binding of a destroyed view.
        queue?.cancelAll(this)
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        mContext = context
        // The queue comes from a shared singleton built on the given context.
        queue = RequestQueueSingleton.getInstance(context).requestQueue
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext)
        editor = prefs.edit()
        token = prefs.getString("token", "")
        user_id = prefs.getString("user_id", "")

    }
}

/*
 * Loads the user's attachment file list from the server with Volley and shows it in a list that
 * supports swipe-to-refresh. onCreate takes the shared request queue, onCreateView inflates the
 * binding, and onViewCreated starts the first load and wires refresh to reload. getFileList sends
 * an authorised GET request and turns the response's "data" array into FileItem rows. On a 401
 * response it asks NetworkCallUtils for a refreshed token and then retries, or shows the server
 * message and logs out. Requests are tagged with this fragment so onDestroyView can cancel any
 * that are still pending.
 */
package com.lannelia.hrtraceapp.Attachment_Files.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.toolbox.StringRequest
import com.lannelia.hrtraceapp.Attachment_Files.Adapter.FileListAdapter
import com.lannelia.hrtraceapp.Attachment_Files.Model.FileItem
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.Utils.Api
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import com.lannelia.hrtraceapp.Utils.RequestQueueSingleton
import com.lannelia.hrtraceapp.Utils.SharePrefUtils
import com.lannelia.hrtraceapp.databinding.FragmentIndividualFilesBinding

import dagger.hilt.android.AndroidEntryPoint

import java.io.UnsupportedEncodingException
import java.util.HashMap

import javax.inject.Inject

import kotlin.text.Charsets

import org.json.JSONException
import org.json.JSONObject

@AndroidEntryPoint(Fragment::class)
class IndividualFilesFragment : Hilt_IndividualFilesFragment() {

    /**
     * Set in onCreate, which runs before onViewCreated, so it is ready by the first getFileList
     * call.
     */
    private lateinit var queue: RequestQueue
    lateinit var binding: FragmentIndividualFilesBinding
    @Inject
    lateinit var sharePrefUtils: SharePrefUtils


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // getFileList and its callbacks use this binding, so it must be inflated before any load
        // starts.
        binding = FragmentIndividualFilesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        queue = RequestQueueSingleton.getInstance(requireContext()).requestQueue

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The refresh spinner is hidden at once, because getFileList shows its own progress bar
        // while loading.
        binding.swipeRefresh.setOnRefreshListener {
            // This method is called when the user swipes to refresh.
            binding.swipeRefresh.isRefreshing = false // Hide the loading spinner

            getFileList()
        }


        getFileList()

    }

    /**
     * Each call builds a new request and replaces the list adapter on success; overlapping calls
     * are not merged.
     */
    fun getFileList() {
        binding.progressBar.visibility = View.VISIBLE

        val url = Api.getIndividualFileList

        val stringRequest = object : StringRequest(Method.GET,url, Response.Listener {

            try {
                binding.progressBar.visibility = View.GONE

                val jsonObject = JSONObject(it)

                // If the response has no "data" key, only the progress bar is hidden and the
                // previous list stays on screen.
                if (jsonObject.has("data")) {

                    val jsonArray = jsonObject.getJSONArray("data")
                    val list = ArrayList<FileItem>()

                    if (jsonArray.length() > 0) {
                        binding.tvNoContent.visibility = View.GONE
                        binding.fileItemlist.visibility = View.VISIBLE
                        for (i in 0 until jsonArray.length()) {
                            val json = jsonArray.getJSONObject(i)

                            // isNull is true whether file_url is JSON null or absent. For example,
                            // {"id":"5","title":"CV","file":"cv.pdf","file_url":null} gives
                            // FileItem("5","CV","cv.pdf",getMimeType("cv.pdf")). A non-null URL
                            // gives a link item marked "doc_link" instead.
                            if (json.isNull("file_url") == true) {
                                val id = json.getString("id")
                                val title = json.getString("title")
                                val type = json.getString("file")
                                val ext = NetworkCallUtils.getMimeType(json.getString("file"))
                                list.add(FileItem(id, title, type, ext))

                            }else{
                                val id = json.getString("id")
                                val title = json.getString("title")
                                val type = json.getString("file_url")
                                list.add(FileItem(id, title, type,"doc_link"))
                            }

                        }


                        // A fresh adapter replaces the old one, so the list shows only this
                        // response's items.
                        val adapter = FileListAdapter(list)
                        binding.fileItemlist.adapter = adapter



                    } else {
                        binding.tvNoContent.visibility = View.VISIBLE
                        binding.fileItemlist.visibility = View.GONE
                        binding.tvNoContent.setText("No files on the list")
                    }

                }


            } catch (e: JSONException) {
                // A missing id, title or file key, or a body that is not JSON, ends up here and is
                // shown as a toast.
                binding.progressBar.visibility = View.GONE
                e.printStackTrace()

                Toast.makeText(requireContext(), "" + e.message, Toast.LENGTH_SHORT).show()

            }


        }, Response.ErrorListener {

            binding.progressBar.visibility = View.GONE
            binding.fileItemlist.visibility = View.GONE
            binding.tvNoContent.visibility = View.VISIBLE

            if (it is TimeoutError) {
                binding.tvNoContent.setText("Request timeout!! Check your internet connection or Contact Admin")
            }
            if (it is NoConnectionError) {
                binding.tvNoContent.setText("Turn on your internet connection and Try again")

            }

            try {
                // Timeouts and no-connection errors carry no response, so their messages set above
                // stay on screen.
                if (it?.networkResponse != null) {

                    val errorResponse = it.networkResponse
                    val str = String(it.networkResponse.data, Charsets.UTF_8)
                    // The error body must be JSON; if it is not, the JSONException handler below
                    // shows a toast.
                    val resObj = JSONObject(str)

                    if (errorResponse.statusCode == 401) {

                      NetworkCallUtils.getRefreshedToken(
                            requireContext(),
                            sharePrefUtils.getString("token"),
                            object : OnRefreshedToken {
                                override fun onRefreshSuccess(newtoken: String) {

                                    // The token is saved before the retry so that getHeaders reads
                                    // the new one.
                                    sharePrefUtils.saveString("token", newtoken)
                                    // The view may be destroyed while the refresh is running;
                                    // without this check, the binding would be used after
                                    // teardown.
                                    if (view == null) return
                                    getFileList()

                                }

                                override fun onRefreshFailed() {

                                    if (view == null) return
                                    try {
                                        // This shows the message from the original 401 body,
                                        // captured in resObj, and then calls logout.
                                        binding.tvNoContent.setText(resObj.optString("message"))
                                        NetworkCallUtils.logout(requireActivity())
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }

                                }

                            })

                    } else {
                        // If the body has no "message" key, getString throws, and the handler
                        // below shows a toast.
                        binding.tvNoContent.setText(resObj.getString("message"))
                    }


                }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            } catch (e: JSONException) {
                Toast.makeText(requireContext(), "" + e.message, Toast.LENGTH_SHORT).show()
                e.printStackTrace()
            }




        }) {
            // Volley asks for these headers when it sends the request, so the token is read from
            // preferences at that point.
            override fun getHeaders(): MutableMap<String, String> {
                val header = HashMap<String,String>()
                header["Accept"] = "application/json"
                header["Authorization"]= "Bearer ${sharePrefUtils.getString("token")}"

                return header
            }
        }

        // The fragment instance is the tag, which is what lets cancelAll(this) in onDestroyView
        // match this request.
        stringRequest.setTag(this)
        queue.add(stringRequest)
    }

    override fun onDestroyView() {
        // Pending requests are cancelled before the view is destroyed, so their callbacks do not
        // touch a dead binding.
        queue.cancelAll(this)
        super.onDestroyView()
    }




}

/*
 * Shows a profile editing screen filled from the JSON string passed in the intent extra "Profile",
 * lets the user change the name, gender and blood group, and posts the changes to the
 * update-profile endpoint with Volley. onCreate reads the token and user_id from SharePrefUtils,
 * fills the name field and stores the saved gender and blood group so that each spinner can start
 * on the matching entry. Spinner listeners then write the user's choices into selectedGender and
 * selectedBloodGroup, and submitUpdate sends those fields. On success the name is saved locally
 * and the activity finishes with result code 55 once the dialog is confirmed. On a 401 response a
 * refreshed token is requested and submitUpdate runs again, or the user is logged out if the
 * refresh fails.
 */
package com.lannelia.hrtraceapp.Profile

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.TimeoutError
import com.android.volley.toolbox.JsonObjectRequest
import com.lannelia.hrtraceapp.Callback.DialogListener
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Utils.Api
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import com.lannelia.hrtraceapp.Utils.RequestQueueSingleton
import com.lannelia.hrtraceapp.Utils.SharePrefUtils
import com.lannelia.hrtraceapp.Utils.ViewDialog
import com.lannelia.hrtraceapp.databinding.ActivityEditProfileBinding
import dagger.hilt.android.AndroidEntryPoint
import io.sentry.Sentry
import java.io.UnsupportedEncodingException
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject

@AndroidEntryPoint(AppCompatActivity::class)
class EditProfileActivity : Hilt_EditProfileActivity() {
    private lateinit var binding: ActivityEditProfileBinding
    @Inject
    lateinit var sharePrefUtils: SharePrefUtils
    /**
     * Read from preferences in onCreate and read again on a 401; getHeaders reads this field each
     * time a request is sent, so a resubmitted request carries the refreshed value.
     */
    var token: String? = null
    private var user_id: String? = null
    /**
     * Starts as the profile's saved value so the spinner can be preselected, and afterwards holds
     * the label the user picked; the empty string means nothing was chosen and is sent as is.
     */
    private var selectedGender: String = ""
    private var selectedBloodGroup: String = ""

    private var queue: RequestQueue? = null
    /**
     * onCreate parses it from the "Profile" extra with no fallback, so the caller must always pass
     * a JSON object string there.
     */
    private lateinit var profileObject: JSONObject
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        queue = RequestQueueSingleton.getInstance(applicationContext).requestQueue
        token = sharePrefUtils.getString("token")
        user_id = sharePrefUtils.getString("user_id")
        binding.back.setOnClickListener{
            onBackPressed()
        }
        profileObject = JSONObject(intent.getStringExtra("Profile"))
        if (profileObject.has("name")) {
            // org.json returns the text "null" from getString for a JSON null, so this check keeps
            // that word out of the name field.
            if (!profileObject.getString("name").equals("null")) {
                binding.editTextName.setText(profileObject.getString("name"))
            }
        }

        if (profileObject.has("blood_group")) {
            if (!profileObject.getString("blood_group").equals("null")) {
                selectedBloodGroup = profileObject.getString("blood_group")
            }
        }

        if (profileObject.has("gender")) {
            if (!profileObject.getString("gender").equals("null")) {
                selectedGender = profileObject.getString("gender")
            }
        }
        // Initialize the spinner
        val genderList = ArrayList<String>()
        // Index 0 is a hint row, not a value; the adapter and listener below treat position 0 as
        // "nothing chosen".
        genderList.add("Select Gender")
        genderList.add("Male")
        genderList.add("Female")
        genderList.add("Other")

        val bloodGroupList = ArrayList<String>()
        bloodGroupList.add("Select Blood Group")
        bloodGroupList.add("A+")
        bloodGroupList.add("A-")
        bloodGroupList.add("B+")
        bloodGroupList.add("B-")
        bloodGroupList.add("O+")
        bloodGroupList.add("O-")
        bloodGroupList.add("AB+")
        bloodGroupList.add("AB-")


        if (genderList.size > 0) {
            val adapter = object : ArrayAdapter<String>(
                applicationContext,
                android.R.layout.simple_spinner_item,
                genderList
            ) {
                // Hides the hint row in the opened dropdown and colours the real entries. Dropdown
                // views are recycled, so the else branch must reset VISIBLE; otherwise a view
                // reused from the hidden hint row would leave a real entry invisible.
                override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    val view: TextView = super.getDropDownView(
                        position,
                        convertView,
                        parent
                    ) as TextView
                    if (position == 0) {
                        view.setTextColor(resources.getColor(R.color.color_7));
                        view.visibility = View.GONE
                    } else {
                        view.setTextColor(resources.getColor(R.color.color_5));
                        //make it look like a typical text view and less like a dropdown
                        view.setTypeface(view.typeface, Typeface.NORMAL)
                        view.visibility = View.VISIBLE
                    }
                    return view
                }

                override fun isEnabled(position: Int): Boolean {
                    //disable the hint, so that it's not selectable
                    return position != 0
                }
            }
            binding.spinnerGender.adapter = adapter

            binding.spinnerGender.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Child 0 of the spinner is the collapsed view that shows the current choice,
                    // so it is recoloured to color_5 for a real entry or kept at color_7 for the
                    // hint. Selecting the hint does not clear an earlier choice.
                    if (position > 0) {
                        (parent!!.getChildAt(0) as TextView).setTextColor(
                            resources.getColor(
                                R.color.color_5
                            )
                        )
                        // Stores the label at the chosen index; for example, position 2 stores
                        // "Female".
                        selectedGender = if (genderList[position].isNotEmpty()) {
                            genderList[position]
                        } else {
                            ""
                        }

                    } else {
                        (parent!!.getChildAt(0) as TextView).setTextColor(
                            resources.getColor(
                                R.color.color_7
                            )
                        )
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            // getPosition looks for an exact, case-sensitive match. A saved "Female" gives 2 and
            // is preselected, while "female" gives -1, so the spinner stays on the hint and
            // "female" is still sent unchanged.
            if (selectedGender.isNotEmpty()) {
                val spinnerPosition =
                    (binding.spinnerGender.adapter as ArrayAdapter<String>).getPosition(
                        selectedGender
                    )
                if (spinnerPosition > -1) {
                    // Cleared before setSelection. The listener set above writes the label back
                    // when the selection is delivered, so the field ends up matching the spinner.
                    selectedGender = ""
                    binding.spinnerGender.setSelection(spinnerPosition)
                }
            }
        }

        // bloodgroup
        if (bloodGroupList.size > 0) {
            val adapter1 = object : ArrayAdapter<String>(
                applicationContext,
                android.R.layout.simple_spinner_item,
                bloodGroupList
            ) {
                override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    val view: TextView = super.getDropDownView(
                        position,
                        convertView,
                        parent
                    ) as TextView
                    // Same hint handling as the gender dropdown: row 0 is hidden and greyed, and
                    // recycled views for other rows are made visible again.
                    if (position == 0) {
                        view.setTextColor(resources.getColor(R.color.color_7));
                        view.visibility = View.GONE
                    } else {
                        view.setTextColor(resources.getColor(R.color.color_5));
                        view.visibility = View.VISIBLE
                    }
                    return view
                }

                override fun isEnabled(position: Int): Boolean {
                    //disable the hint, so that it's not selectable
                    return position != 0
                }
            }
            binding.spinnerBloodGroup.adapter = adapter1

            binding.spinnerBloodGroup.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Recolours the collapsed view and records the label; for example, position 5
                    // stores "O+". Choosing the hint row leaves the earlier value in place.
                    if (position > 0) {
                        (parent!!.getChildAt(0) as TextView).setTextColor(
                            resources.getColor(
                                R.color.color_5
                            )
                        )
                        selectedBloodGroup = if (bloodGroupList[position].isNotEmpty()) {
                            bloodGroupList[position]
                        } else {
                            ""
                        }
                    } else {
                        (parent!!.getChildAt(0) as TextView).setTextColor(
                            resources.getColor(
                                R.color.color_7
                            )
                        )
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            // Preselects the saved blood group only on an exact match such as "AB+". An unmatched
            // value stays in selectedBloodGroup and is submitted as it was.
            if (selectedBloodGroup.isNotEmpty()) {
                val spinnerPosition =
                    (binding.spinnerBloodGroup.adapter as ArrayAdapter<String>).getPosition(
                        selectedBloodGroup
                    )
                if (spinnerPosition > -1) {
                    selectedBloodGroup = ""
                    binding.spinnerBloodGroup.setSelection(spinnerPosition)
                }
            }
        }

        binding.btnUpdate.setOnClickListener {
            submitUpdate()
        }

    }

    /**
     * Shows the progress bar, builds the JSON body from the name field and the selected values,
     * and queues a POST. It is called from the update button and again after a successful token
     * refresh, and each call adds a new request.
     */
    fun submitUpdate() {
        binding.progressBar.visibility = View.VISIBLE
        // Kept so the same name can be written to preferences once the server accepts the update.
        val name = binding.editTextName.text.toString()
        val request = JSONObject()
        request.put("name", binding.editTextName.text.toString())
        request.put("gender", selectedGender)
        try {
            // A null user_id fails the !! check and a non-numeric one fails parseInt. Either
            // exception is caught, and the body then carries the string "null" in place of a
            // number.
            request.put("user_id", Integer.parseInt(user_id!!))
        } catch (e: Exception) {
            e.printStackTrace()
            request.put("user_id", "null")
        }
        request.put("blood_group", selectedBloodGroup)
        if (request.length() > 0) {
            val url = Api.updateProfile + user_id
            val objectRequest = object : JsonObjectRequest(

                Method.POST,
                url,
                request,
                { successResponse ->
                    try {
                        // If the response has no "message", getString throws. The catch below then
                        // hides the progress bar and reports the error to Sentry, and no dialog is
                        // shown.
                        val msg = successResponse.getString("message")
                        binding.progressBar.visibility = View.GONE
                        sharePrefUtils.saveString("name",name)

                        ViewDialog().viewResponseDialog(this,msg,object:DialogListener{
                            override fun onConfirmed() {
                                // Result code 55 tells the caller that the profile was updated, so
                                // it can reload it.
                                setResult(55)
                                finish()
                            }

                            override fun onCancelled() {

                            }
                        })
                    } catch (e: Exception) {
                        binding.progressBar.visibility = View.GONE
                        Sentry.captureException(e)

                    }
                },
                { errorResponse ->
                    binding.progressBar.visibility = View.GONE
                    // Timeout and no-connection errors each get their own toast. The status-code
                    // handling below runs only when the error also carries an HTTP response.
                    if (errorResponse is TimeoutError) {
                        Toast.makeText(
                            applicationContext,
                            "Request timeout!! Check your internet connection or Contact Admin",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    if (errorResponse is NoConnectionError) {
                        Toast.makeText(
                            applicationContext,
                            "Turn on your internet connection and Try again",
                            Toast.LENGTH_LONG
                        ).show()

                    }
                    // The error body is decoded as UTF-8 and parsed as JSON. A body that is not
                    // JSON throws a JSONException, which is caught below and shown as a toast with
                    // the parser's message.
                    if (errorResponse?.networkResponse != null) {
                        try {
                            val statusCode = errorResponse.networkResponse.statusCode
                            val responseBody = String(
                                errorResponse.networkResponse.data,
                                Charsets.UTF_8
                            )
                            val jsonObject = JSONObject(responseBody)
                            when (statusCode) {
                                // Shows the server's message for a 422 response, such as a failed
                                // field check.
                                422 -> {
                                    Toast.makeText(
                                        applicationContext,
                                        jsonObject.getString("message"),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                // Reads the stored token again, then asks for a refresh. On
                                // success the whole update is sent again, so each 401 leads to one
                                // refresh and one resubmission for as long as refreshes succeed.
                                401 -> {
                                    token = sharePrefUtils.getString("token")
                                    NetworkCallUtils.getRefreshedToken(applicationContext,
                                        token,
                                        object : OnRefreshedToken {
                                            override fun onRefreshSuccess(newtoken: String) {
                                                //retry to call the API after saving the refresh token received
                                                token =
                                                    sharePrefUtils.getString("token")
                                                submitUpdate()
                                            }

                                            // Shows the status code with the server's message,
                                            // then logs the user out, because without a valid
                                            // token no later request can succeed.
                                            override fun onRefreshFailed() {
                                                try {
                                                    Toast.makeText(
                                                        applicationContext,
                                                        statusCode.toString() + ": " + jsonObject.optString(
                                                            "message"
                                                        ),
                                                        Toast.LENGTH_SHORT
                                                    )
                                                        .show()
                                                    NetworkCallUtils.logout(this@EditProfileActivity)
                                                } catch (e: JSONException) {
                                                    e.printStackTrace()
                                                }
                                            }
                                        })

                                }
                                else -> {
                                    // If any other status has a body without "message", getString
                                    // throws. The JSONException catch then shows its text in a
                                    // toast instead.
                                    Toast.makeText(
                                        applicationContext,
                                        jsonObject.getString("message"),
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()

                                }
                            }
                        } catch (e: UnsupportedEncodingException) {
                            Sentry.captureException(e)
                            e.printStackTrace()
                        } catch (e: JSONException) {
                            // Reports the parse error to Sentry and also shows it, so the user
                            // still gets some feedback when the error body cannot be read.
                            Sentry.captureException(e)
                            Toast.makeText(applicationContext, e.message, Toast.LENGTH_LONG).show()
                            e.printStackTrace()
                        }
                    }
                }

            ) {
                // Volley calls this when the request is sent. The Authorization header is left out
                // only when the token is exactly the empty string.
                override fun getHeaders(): Map<String, String> {
                    val headers: MutableMap<String, String> = HashMap()

                    headers["Accept"] = "application/json"
                    if (token != "") {
                        headers["Authorization"] = "Bearer $token"
                    }
                    return headers
                }
            }
            // A 60-second socket timeout with 0 retries means one attempt only. A slow server
            // therefore ends in the TimeoutError toast above rather than a second attempt.
            objectRequest.retryPolicy = DefaultRetryPolicy(
                60000, // socket timeout in milliseconds
                0,  // max number of retries
                1f     // backoff multiplier
            )
            // The queue is assigned in onCreate, so submitUpdate must not run before onCreate has
            // finished.
            queue!!.add(objectRequest)
        }
    }

}

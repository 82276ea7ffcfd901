package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Typeface
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.toolbox.StringRequest
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Utils.Api
import com.lannelia.hrtraceapp.Utils.ImageUtils
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import com.lannelia.hrtraceapp.Utils.RequestQueueSingleton
import com.lannelia.hrtraceapp.Utils.ViewDialog
import com.lannelia.hrtraceapp.Utils.VolleyMultipartRequest
import com.lannelia.hrtraceapp.databinding.FragmentLeaveRequestBinding
import com.lannelia.hrtraceapp.request_approval_management.Fragments.adapter.CustomSpinnerAdapter
import com.lannelia.hrtraceapp.request_approval_management.Model.LeaveSubType
import com.lannelia.hrtraceapp.request_approval_management.Model.LeaveType
import com.lannelia.hrtraceapp.request_approval_management.RequestActivity
import com.lannelia.hrtraceapp.request_approval_management.RequestedListActivity
import com.lannelia.imagecapture.RoomDb.ImageDatabase
import com.lannelia.imagecapture.RoomDb.Images
import com.lannelia.imagecapture.RoomDb.ImagesDao
import com.lannelia.imagecapture.Utils.ApiCall
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener
import com.google.android.gms.tasks.Task
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

import io.sentry.Sentry

import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors

import org.json.JSONException
import org.json.JSONObject

class LeaveRequestFragment : Fragment() {

    /**
     * Last day count returned by getDaysCount. It can be fractional when half days are involved,
     * and it keeps its old value if the server sends a null count.
     */
    private  var count=0.0
    lateinit var binding:FragmentLeaveRequestBinding
    private lateinit var queue: RequestQueue
    lateinit var mContext: Context
    /**
     * Bearer token read from preferences in onAttach and read again before each token refresh.
     * When it is empty, the Authorization header is left out of every request built here.
     */
    lateinit var token:String
    private lateinit var userId:String
    private var halfDaySelected=false
    /**
     * Name of the chosen leave policy, sent as leave_type.
     */
    var selectedType = ""
    /**
     * Id of the chosen policy; the submit tap is refused while it is blank.
     */
    var selectedTypeId = ""
    /**
     * Id of the chosen half-day option, or empty for Full Day. It decides whether the picker is a
     * single-date or a range picker, and whether the day count is asked for a half day.
     */
    var selectedHalfDayId = ""
    /**
     * Picked start and end dates as yyyy-MM-dd strings formatted in UTC. They are cleared whenever
     * the half-day option changes and are left out of the submission when empty.
     */
    var selectedStartDate = ""
    var selectedEndDate = ""
    /**
     * Default shared preferences, holding the token, the user id and the pending camera file path;
     * the editor below writes back into them.
     */
    internal lateinit var prefs: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    /**
     * Rebuilt by setMaterialCalender whenever the type or half-day option changes, so its
     * selection type matches selectedHalfDayId when the positive button fires.
     */
    var materialDatePicker: MaterialDatePicker<*>? = null
    private lateinit var imageDatabase: ImageDatabase
    private lateinit var mFusedLocationClient : FusedLocationProviderClient

    /**
     * Formats in the device's default time zone. It is used only to compare the picked start date
     * with today; the display and submission strings use UTC formatters.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    val simpleFormat = SimpleDateFormat("EEE, dd LLL yyyy", Locale.ENGLISH)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned root itself.
        binding = FragmentLeaveRequestBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host activity exposes its title and list button as static views. They are retitled
        // here, and the list button opens the leave list, clears the activities above it and
        // closes this screen.
        RequestActivity.titleFrag!!.text = getString(R.string.request_leave)
        RequestActivity.btnList!!.text = getString(R.string.leave_list)
        RequestActivity.btnList!!.setOnClickListener {
            startActivity(Intent(requireContext(), RequestedListActivity::class.java).putExtra("from", "LEAVE").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            requireActivity().finish()
        }

        // Starts the policy fetch at once; the spinner stays empty until the response arrives.
        getLeaveTypes()

        // Wires the capture widget to this fragment's camera launcher so its results come back
        // through startCamera, then adds the camera tile at full width and 120 high.
        binding.imageCapture.setTaskId("taskId")
        binding.imageCapture.setMainactivity(requireActivity())
        binding.imageCapture.setFragment(this)
        binding.imageCapture.setCameraLauncher(startCamera)
        binding.imageCapture.addCameraView()
        binding.imageCapture.setCameraViewBackground(mContext.resources.getDrawable(R.drawable.cardview_bg_stroke_10dp))
        binding.imageCapture.setCameraViewSize(RelativeLayout.LayoutParams.MATCH_PARENT, 120)

        // Restores photos saved earlier before the date picker is built, so returning to the
        // screen shows earlier captures.
        getImageFromDB()
        setMaterialCalender()
        binding.fromLayout.setOnClickListener {
            // Both date fields are disabled while the picker is open so a second tap cannot show
            // it twice. The picker's positive, negative and dismiss listeners enable them again.
            binding.fromLayout.isEnabled = false
            binding.toLayout.isEnabled = false
            materialDatePicker!!.show(parentFragmentManager, "MATERIAL_DATE_PICKER")
        }
        binding.toLayout.setOnClickListener {
            binding.fromLayout.isEnabled = false
            binding.toLayout.isEnabled = false
            materialDatePicker!!.show(parentFragmentManager, "MATERIAL_DATE_PICKER")
        }
        binding.btnSubmit.setOnClickListener {
            // A cause and a leave type are required here. Dates are not checked at this point, but
            // the button is only enabled after getDaysCount accepts a date selection.
            if (binding.etCause.text.toString().trim().isNotEmpty() && selectedTypeId.trim().isNotEmpty()) {
                    // Either fine or coarse location is enough. With neither, the permission
                    // dialog is requested with code 22 and the tap ends, so the user must tap
                    // submit again after granting.
                    if (ActivityCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                            requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        Toast.makeText(
                            requireContext(),
                            "Need Location Permission. Please enable location permission",
                            Toast.LENGTH_SHORT
                        ).show()

                        ActivityCompat.requestPermissions(
                            requireActivity(), arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ), 22
                        )
                        return@setOnClickListener
                    }
                    // Stays disabled until getLocation or submitRequest reports back, so repeated
                    // taps cannot post the request twice.
                    binding.btnSubmit.isEnabled=false
                    binding.progressBar.visibility=View.VISIBLE
                    getLocation()
            } else {
                if (binding.etCause.text.toString().trim().isEmpty()) {
                    Toast.makeText(mContext, "You need to add a leave cause to continue !!", Toast.LENGTH_SHORT).show()
                } else if(selectedTypeId.trim().isEmpty()) {
                    Toast.makeText(mContext,"You need to select a leave type to continue !!", Toast.LENGTH_SHORT).show()
                }
            }

        }
    }


    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is created. The capture widget stores the target file path under
     * ApiCall.IMAGE_PATH in preferences, and this callback reads it back.
     */
    private val startCamera: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val filePath: String? = prefs.getString(ApiCall.IMAGE_PATH, "")
            // A cancelled capture leaves an unused file at the stored path, so that file is
            // deleted and the stored path is cleared.
            if (result.resultCode == Activity.RESULT_CANCELED) {
                if (filePath != null) {
                    Log.d("Image", "Canceled: \$filePath")
                    binding.imageCapture.deleteFileLocal(filePath)
                    editor.putString(ApiCall.IMAGE_PATH, "")
                    editor.apply()
                }
            }

            if (result.resultCode == Activity.RESULT_OK) {
                var imageList: List<Images> = ArrayList()
                val imagesDao: ImagesDao = imageDatabase.imagesDao()!!
                imageList=imagesDao.getAllImageDB("LeaveRequest","Camera") as ArrayList<Images>
                Log.d("Imagepos","List: \$imageList")
                // A new image gets the next position after the last stored one. With stored
                // positions 1, 2 and 3 the new image becomes 4; with none stored it starts at 1.
                var imagepos=1
                if(imageList.isNotEmpty()){
                    imagepos=imageList[imageList.size-1].position+1
                }
                binding.imageCapture.AddNewImage(result.data,4,imagepos,"LeaveRequest",prefs.getString(ApiCall.IMAGE_PATH, "")!!)

                try {
                    val images = Images(null,imagepos,prefs.getString(ApiCall.IMAGE_PATH, "")!!,"LeaveRequest","Camera")
                    if (imagepos > 0) {
                        Log.d("Imagepos","insert")
                        // The Room insert runs on a one-shot background executor; shutdown lets
                        // the queued task finish and then releases the thread. The stored path is
                        // cleared afterwards so a later cancel does not delete this kept photo.
                        val executor = Executors.newSingleThreadExecutor()
                        executor.execute {
                            val imagesDao: ImagesDao = imageDatabase.imagesDao()!!
                            imagesDao.insertAll(images)
                        }
                        executor.shutdown()
                        editor.putString(ApiCall.IMAGE_PATH, "")
                        editor.apply()
                    }
                }
                catch (e: Exception){
                    Sentry.captureException(e)

                }
            }
        }

    /**
     * Reloads the saved LeaveRequest camera images into the widget. It renumbers them 1 to n in
     * list order and drops rows whose file can no longer be read.
     */
    private fun getImageFromDB() {
        var imageList: MutableList<Images> = ArrayList()
        val imagesDao: ImagesDao = imageDatabase.imagesDao()!!
        imageList = imagesDao.getAllImageDB("LeaveRequest", "Camera") as ArrayList<Images>

        if (imageList.isNotEmpty()) {
            for (imageindex in imageList.indices) {
                val filePath = imageList[imageindex].filePath
                if (File(filePath).canRead()) { // cached file exists
                    try {
                        val bitmap: Bitmap = binding.imageCapture.getRotateImage(filePath)
                        binding.imageCapture.setLocalImage(bitmap,filePath,imageindex + 1,"","LeaveRequest")

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    Log.d("Imagepos", "ImageList Pos: ${imageList[imageindex].position}p: ${imageindex + 1}")
                    // Keeps positions contiguous after deletions. If the stored positions are 1, 3
                    // and 4, the second image is updated from 3 to 2 and the third from 4 to 3, so
                    // the next capture in startCamera gets position 4.
                    if (imageList[imageindex].position != imageindex + 1) {
                        val executor = Executors.newSingleThreadExecutor()
                        executor.execute {
                            val dao: ImagesDao = imageDatabase.imagesDao()!!
                            dao.updatePosition(filePath, imageindex + 1, "LeaveRequest", "Camera")
                        }
                        executor.shutdown()

                    }
                } else { // cached file is missing: remove it from the db
                    // The row is deleted by its stored position rather than by its path.
                    val executor = Executors.newSingleThreadExecutor()
                    executor.execute {
                        val dao: ImagesDao = imageDatabase.imagesDao()!!
                        dao.deleteImage(imageList[imageindex].position, "LeaveRequest", "Camera")
                    }
                    executor.shutdown()
                }
            }
        }

    }

    /**
     * Fetches the leave policies and fills the spinner. Each policy becomes a LeaveType that pairs
     * its id and name with a list of LeaveSubType options. The first option is a Full Day entry,
     * and the half-day policies follow only when half_day_enable is true.
     */
    fun getLeaveTypes() {
        val url: String = Api.getLeaveTypes
        val listener =
            Response.Listener<String> { response ->
                try {
                    val jsonObject = JSONObject(response)
                    // A response without leave_policy leaves the spinner untouched, so no type can
                    // be chosen and submit keeps refusing.
                    if(jsonObject.has("leave_policy")) {
                        val types = jsonObject.getJSONArray("leave_policy")
                        val typeList = ArrayList<String>()
                        // Built in step with typeList, so a spinner position below the policy
                        // count indexes the matching LeaveType.
                        val subTypeList = ArrayList<LeaveType>()
                        if (types.length()>0) {
                            for (i in 0 until  types.length()) {
                                val singleType = types.getJSONObject(i)
                                val subtypeList = ArrayList<String>()
                                val leaveSubTypeList = ArrayList<LeaveSubType>()

                                typeList.add(singleType.getString("name"))
                                // The Full Day option has an empty id, so choosing it leaves
                                // selectedHalfDayId empty.
                                leaveSubTypeList.add(LeaveSubType("","Full Day","",""))
                                subtypeList.add("Full Day"   )

                                val half_day_enable=singleType.getBoolean("half_day_enable")
                                if(half_day_enable){

                                // Each half-day entry must carry id, name, start_time and
                                // end_time. A missing key throws JSONException, which abandons the
                                // whole list and shows the message in a toast.
                                val halfDay_subtypes = singleType.getJSONArray("half_day_leave_policy")
                                for (j in 0 until  halfDay_subtypes.length()) {
                                    val single_subType = halfDay_subtypes.getJSONObject(j)
                                    subtypeList.add(single_subType.getString("name"))

                                    leaveSubTypeList.add(
                                        LeaveSubType(single_subType.getString("id"),
                                        single_subType.getString("name"),
                                        single_subType.getString("start_time"),
                                        single_subType.getString("end_time"))
                                    )
                                }
                            }
                                subTypeList.add(LeaveType(Pair(Pair(singleType.getString("id"),
                                    singleType.getString("name")),leaveSubTypeList),
                                    singleType.getBoolean("half_day_enable")))
                            }
                        }

                        // The hint entry is appended after the policies and selected first. With
                        // three policies, positions 0 to 2 are policies and position 3 is the
                        // hint.
                        if (typeList.size > 0) {
                            typeList.add(getString(R.string.select_request_type))
                            val customAdapter =
                                CustomSpinnerAdapter(requireContext(), typeList)
                            binding.spinnerTypes.adapter = customAdapter
                            binding.spinnerTypes.setSelection(customAdapter.count)
                            binding.spinnerTypes.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                                // Picking a policy stores its id and name, clears any half-day id,
                                // rebuilds the radio group from that policy's options and rebuilds
                                // the picker, which becomes a range picker because the half-day id
                                // is now empty.
                                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                                    // the last entry is the "select type" hint
                                    if (position < customAdapter.count) {
                                        val (typeInfo, halfDayEnabled) = subTypeList[position]
                                        selectedTypeId = typeInfo.first.first
                                        selectedType = typeInfo.first.second
                                        selectedHalfDayId = ""
                                        setRadioGroup(typeInfo.second, halfDayEnabled)
                                        setMaterialCalender()
                                    }
                                }

                                override fun onNothingSelected(parent: AdapterView<*>?) {
                                }
                            }
                        }
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                    Toast.makeText(mContext, "" + e.message, Toast.LENGTH_SHORT).show()
                }
            }
        // Timeout and no-connection errors only show a toast. A response with a body is parsed as
        // JSON: a 401 hands control to LeaveTypesRefreshCallback with this fragment and the failed
        // response, and any other status shows the server's message.
        val errorListener =
            Response.ErrorListener { error ->
                if (error is TimeoutError) {
                    Toast.makeText(mContext, "Request timeout!! Check your internet connection or Contact Admin", Toast.LENGTH_SHORT).show()
                }
                if (error is NoConnectionError) {
                    Toast.makeText(mContext, "Turn on your internet connection and Try again", Toast.LENGTH_SHORT).show()
                }
                if (error?.networkResponse != null) {
                    try {
                        val result: NetworkResponse = error.networkResponse
                        val errorResponse = String(error.networkResponse.data, Charsets.UTF_8)
                        val errorObj = JSONObject(errorResponse)
                        if (result.statusCode == 401) {
                            token = prefs.getString("token", "")!!
                            // refresh the token, then retry
                            NetworkCallUtils.getRefreshedToken(
                                mContext,
                                token,
                                LeaveTypesRefreshCallback(this@LeaveRequestFragment, result, errorObj)
                            )
                        } else {
                            Toast.makeText(mContext, errorObj.getString("message"), Toast.LENGTH_SHORT).show()
                        }
                    } catch (e1: UnsupportedEncodingException) {
                        e1.printStackTrace()
                    } catch (e1: JSONException) {
                        Toast.makeText(mContext, "" + e1.message, Toast.LENGTH_SHORT).show()
                        e1.printStackTrace()
                    }
                }
            }
        // GET request with a JSON Accept header. The token is read when Volley asks for headers,
        // so a token updated before the request runs is used.
        val request: StringRequest =
            object : StringRequest(Method.GET, url, listener, errorListener) {
                override fun getHeaders(): Map<String, String> {
                    val params: MutableMap<String, String> =
                        HashMap()
                    params["Accept"] = "application/json"
                    if (token != "") {
                        params["Authorization"] = "Bearer $token"
                    }
                    return params
                }

            }
        queue.add(request)
    }

    /**
     * Rebuilds the day options as a fresh RadioGroup inside binding.radiogroup. Each button's id
     * equals its index in subTypes, so the checked id maps straight back to a LeaveSubType.
     */
    fun setRadioGroup(subTypes: java.util.ArrayList<LeaveSubType>, hdEnabled: Boolean) {
        val outputFormatter = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
        // Server times are parsed as 24-hour H:mm:ss and shown as 12-hour, so a start of 13:30:00
        // appears as 01:30 PM.
        val inputFormatter = SimpleDateFormat("H:mm:ss", Locale.ENGLISH)

        binding.radiogroup.removeAllViews()
        val rdGroup = RadioGroup(mContext)
        rdGroup.setOnCheckedChangeListener(null)

        // Resources.getFont needs API 26, so older devices fall back to the default typeface.
        val font = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.resources.getFont(R.font.montserrat_semibold)
        } else {
            Typeface.DEFAULT
        }

        for (i in 0 until subTypes.size) {
            val rdButton = RadioButton(mContext)
            rdButton.buttonDrawable = ContextCompat.getDrawable(mContext, R.drawable.square_radio_button)
            rdButton.setPadding(20, 10, 20, 20)
            rdButton.typeface = font
            rdButton.textSize=12f

            // Full Day is checked before the change listener is attached, so this first check does
            // not clear dates or rebuild the picker.
            if(i==0)
                rdButton.isChecked=true

            // Only half-day entries, those past index 0 when the policy enables half days, show
            // their time window; Full Day shows just its title.
            if(hdEnabled && i>0) {
                rdButton.text = "${subTypes[i].leave_title} (${outputFormatter.format(inputFormatter.parse(subTypes[i].leave_start_time))} - ${outputFormatter.format(inputFormatter.parse(subTypes[i].leave_end_time))})"
                rdButton.id = i
                rdGroup.addView(rdButton)
            }
            else  {
                rdButton.text = subTypes[i].leave_title
                rdButton.id = i
                rdGroup.addView(rdButton)
            }

        }

        // Any change of option records the chosen id and resets the dates and the submit button,
        // because the day count must be fetched again for the new option. Picking Full Day sets
        // the id back to empty, which makes the next picker a range picker.
        rdGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId != -1) {
                for (i in 0 until  group.childCount) {
                    if(group.getChildAt(i).id==checkedId)
                    {
                        halfDaySelected=true
                        selectedHalfDayId=subTypes[i].leave_id
                    }
                    // The picker is rebuilt once, after the loop has stored the new id, so it is
                    // built in the right single-date or range mode.
                    if(i==group.childCount-1)
                    {
                        setMaterialCalender()
                    }
                }
                binding.startDate.text = getString(R.string.select_date)
                binding.startDate.setTextColor(mContext.resources.getColor(R.color.color_7))

                binding.endDate.text = getString(R.string.select_date)
                binding.endDate.setTextColor(mContext.resources.getColor(R.color.color_7))
                selectedStartDate = ""
                selectedEndDate = ""
                binding.btnSubmit.text = ""
                binding.btnSubmit.isEnabled=false
                binding.btnSubmit.background.setTint(resources.getColor(R.color.colorLightGray))
            }
        }
        binding.radiogroup.addView(rdGroup)

    }

    /**
     * Posts the leave as multipart form data, with text fields from getParams and photos from
     * getByteData. Both are read when Volley builds the body, so they reflect the selection at
     * that moment. On success the stored images are cleared and the leave list is opened; each
     * failure path hides the progress bar and enables submit again.
     */
    fun submitRequest(location: Location) {
        val url = Api.submitLeave
        val listener =
            Response.Listener<NetworkResponse> { response ->
                try {
                    binding.progressBar.visibility=View.GONE
                    binding.btnSubmit.isEnabled=true
                    val resultResponse = String(response.data, Charsets.UTF_8)
                    val result = JSONObject(resultResponse)
                    val message = result.getString("message")
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
                    val imagesDao: ImagesDao = imageDatabase.imagesDao()!!
                    // Images are cleared only after the server accepts the request, so a failed
                    // submission keeps the photos for another try.
                    imagesDao.deleteAllImages()
                    startActivity(
                        Intent(
                            requireContext(),
                            RequestedListActivity::class.java
                        ).putExtra("from", "LEAVE").addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP))
                    requireActivity().finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                    Sentry.captureException(e)
                    binding.progressBar.visibility=View.GONE
                    binding.btnSubmit.isEnabled=true
                }
            }
        val errorListener =
            Response.ErrorListener { error ->
                binding.progressBar.visibility=View.GONE
                binding.btnSubmit.isEnabled=true
                if (error is TimeoutError) {
                    Toast.makeText(mContext, "Request timeout!! Check your internet connection or Contact Admin", Toast.LENGTH_LONG).show()
                }
                if (error is NoConnectionError) {
                    Toast.makeText(mContext, "Turn on your internet connection and Try again", Toast.LENGTH_LONG).show()
                }

                // A 401 passes the location to SubmitRefreshCallback along with this fragment and
                // the failed response, so the same submission can be repeated after the refresh.
                if (error?.networkResponse != null) {
                    try {
                        val result: NetworkResponse = error.networkResponse
                        val errorResponse = String(error.networkResponse.data, Charsets.UTF_8)
                        Log.d("Routes","message: $errorResponse")
                        val errorObj = JSONObject(errorResponse)
                        if (result.statusCode == 401) {
                            token = prefs.getString("token","")!!

                            NetworkCallUtils.getRefreshedToken(
                                mContext,
                                token,
                                SubmitRefreshCallback(this@LeaveRequestFragment, location, result, errorObj)
                            )
                        } else if (result.statusCode == 422) {
                            Toast.makeText(mContext, errorObj.getString("message"), Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(mContext, errorObj.getString("message"), Toast.LENGTH_SHORT).show()
                        }
                    } catch (e1: UnsupportedEncodingException) {
                        Sentry.captureException(e1)
                        e1.printStackTrace()
                    } catch (e1: JSONException) {
                        Sentry.captureException(e1)
                        Toast.makeText(mContext, e1.message, Toast.LENGTH_LONG).show()
                        e1.printStackTrace()
                    }
                }
            }
        val multipartRequest: VolleyMultipartRequest =
            object : VolleyMultipartRequest(
                Method.POST, url, listener, errorListener
            ) {
                override fun getHeaders(): Map<String, String> {
                    val params: MutableMap<String, String> =
                        HashMap()
                    params["Accept"] = "application/json"
                    if (token != "") {
                        params["Authorization"] = "Bearer $token"
                    }
                    return params
                }

                override fun getParams(): Map<String, String>? {
                    val params: MutableMap<String, String> =
                        HashMap()
                    // Latitude and longitude come from the fix that getLocation obtained just
                    // before this request.
                    params["latitude"] =location.latitude.toString()
                    params["longitude"] = location.longitude.toString()

                    if (selectedStartDate.isNotEmpty())
                        params["start_date"] = selectedStartDate
                    if (selectedEndDate.isNotEmpty())
                        params["end_date"] = selectedEndDate
                    if (binding.etCause.text.toString().isNotEmpty())
                        // The reason is URL-encoded as UTF-8, and url_encode_key names the field
                        // that was encoded. For example, "sick & tired" is sent as sick+%26+tired.
                        params["reason"] = URLEncoder.encode(binding.etCause.text.toString(),"utf-8")
                    params["url_encode_key"]="reason"
                    // Each optional field is sent only when set, so a Full Day request carries no
                    // half_day_leave_id.
                    if (selectedTypeId.isNotEmpty())
                        params["leave_policy_id"] = selectedTypeId
                    if (selectedType.isNotEmpty())
                        params["leave_type"] = selectedType
                    if (selectedHalfDayId.isNotEmpty())
                        params["half_day_leave_id"] = selectedHalfDayId
                    return params
                }

                // Photos are read from the image table at send time. The keys use the list index,
                // so an unreadable file at index 1 leaves a gap and the keys become files[0] and
                // files[2].
                override fun getByteData(): MutableMap<String, DataPart>? {
                    val byteData: MutableMap<String, DataPart> = HashMap()
                    var imageList: MutableList<Images> = ArrayList()
                    val imagesDao: ImagesDao = imageDatabase.imagesDao()!!
                    imageList = imagesDao.getAllImageDB("LeaveRequest", "Camera") as ArrayList<Images>
                    if (imageList.isNotEmpty()) {
                        for (index in imageList.indices) {
                    if (File(imageList[index].filePath).canRead()) {

                        // The substring starts at the last slash and keeps it, so /dir/img.jpg
                        // gives the part name /img.jpg.
                        val imgname = imageList[index].filePath.substring(imageList[index].filePath.lastIndexOf("/"))

                        byteData["files[$index]"] = DataPart(imgname, ImageUtils.decodeFile(imageList[index].filePath), "image/jpeg")
                    }
                }
            }
                    return byteData
                }
            }
        // 60-second timeout with zero retries, so a slow upload is not sent a second time.
        multipartRequest.retryPolicy = DefaultRetryPolicy(
            60000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queue.add(multipartRequest)
    }

    /**
     * Gets one fresh high-accuracy fix and passes it to submitRequest. GPS must be on; otherwise
     * progress is reset and the alert asking the user to turn it on is shown.
     */
    private fun getLocation() {
        val locationManager=mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext)
            if (ActivityCompat.checkSelfPermission(
                    mContext,
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    mContext,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }

            val currentLocationTask: Task<Location> = mFusedLocationClient.getCurrentLocation(
                LocationRequest.PRIORITY_HIGH_ACCURACY,
                object : CancellationToken() {
                    override fun onCanceledRequested(listener: OnTokenCanceledListener): CancellationToken =
                        CancellationTokenSource().token

                    override fun isCancellationRequested(): Boolean = false
                }
            )
            // A null location means no fix was available; like the mock and failure cases, it
            // restores the submit button.
            currentLocationTask.addOnSuccessListener { location: Location? ->
                if (location != null) {
                    // Locations reported by a mock provider are refused with a toast instead of
                    // being submitted.
                    if (!location.isFromMockProvider)
                        submitRequest(location)
                    else {
                        Toast.makeText(mContext, "Disable mock location", Toast.LENGTH_SHORT).show()
                        binding.progressBar.visibility=View.GONE
                        binding.btnSubmit.isEnabled=true
                    }

                } else {
                    Toast.makeText(mContext.applicationContext, "Location not available $location", Toast.LENGTH_SHORT).show()
                    binding.progressBar.visibility=View.GONE
                    binding.btnSubmit.isEnabled=true
                }
            }
            currentLocationTask.addOnFailureListener {
                binding.progressBar.visibility=View.GONE
                binding.btnSubmit.isEnabled=true
            }
        }
        else{
            // show GPS disabled alert
            binding.progressBar.visibility=View.GONE
            binding.btnSubmit.isEnabled=true
            NetworkCallUtils.showGPSDisabledAlertToUser(requireContext())
        }
    }



    /**
     * Asks the server how many leave days lie between the two dates. is_half_day is sent as 1 when
     * a half-day option is chosen, and the answer is used to label and enable the submit button.
     */
    fun getDaysCount(formattedFromDate: String, formattedToDate: String) {
        val url: String = Api.getCountBetween
        val listener =
            Response.Listener<String> { response ->
                try {
                    val jsonObject = JSONObject(response)
                    if(jsonObject.has("count")) {
                        // With a null count the previous count is reused, so the button label
                        // below reflects the last successful answer.
                        if(!jsonObject.isNull("count"))
                        count=jsonObject.getDouble("count")

                        Log.d("Leave","count: ${count % 1}");

                        // Zero means none of the picked days count as leave, so submit stays
                        // disabled and a custom toast explains why.
                        if (count==0.0) {
                            val toast = Toast(mContext)
                            toast.duration = Toast.LENGTH_SHORT
                            ViewDialog().customToast(mContext,resources.getColor(R.color.color_26),resources.getColor(R.color.color_6),"Selected days are not applicable.",toast)

                            binding.btnSubmit.text=""
                            binding.btnSubmit.isEnabled=false
                            binding.btnSubmit.background.setTint(resources.getColor(R.color.colorLightGray))
                        }
                        else {
  // Whole counts are shown without decimals and fractional ones as they are: 2.0 gives "Apply for
  // 2 Days Leave", 0.5 gives "Apply for 0.5 Day Leave" and 1.5 gives "Apply for 1.5 Days Leave".
  if(count % 1 ==0.0) {
      if (count>1)
          binding.btnSubmit.text="Apply for ${count.toInt()} Days Leave"
      else
          binding.btnSubmit.text="Apply for ${count.toInt()} Day Leave"
  }
                            else {
                                if (count>1)
                                    binding.btnSubmit.text="Apply for $count Days Leave"
                                else
                                    binding.btnSubmit.text="Apply for $count Day Leave"
                            }

                            binding.btnSubmit.isEnabled=true
                            binding.btnSubmit.background.setTint(resources.getColor(R.color.color_1))
                        }
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                    Toast.makeText(mContext, "" + e.message, Toast.LENGTH_SHORT).show()
                }
            }
        val errorListener =
            Response.ErrorListener { error ->
                if (error is TimeoutError) {
                    Toast.makeText(mContext, "Request timeout!! Check your internet connection or Contact Admin", Toast.LENGTH_SHORT).show()
                }
                if (error is NoConnectionError) {
                    Toast.makeText(mContext, "Turn on your internet connection and Try again", Toast.LENGTH_SHORT).show()
                }
                if (error?.networkResponse != null) {
                    try {
                        val result: NetworkResponse = error.networkResponse
                        val errorResponse = String(error.networkResponse.data, Charsets.UTF_8)
                        Log.d("Verify","message: $errorResponse")
                        val errorObj = JSONObject(errorResponse)
                        // A 401 passes both dates to DaysCountRefreshCallback so the same count
                        // can be asked for again after the refresh.
                        if (result.statusCode == 401) {
                            token = prefs.getString("token", "")!!
                            // refresh the token, then retry
                            NetworkCallUtils.getRefreshedToken(
                                mContext,
                                token,
                                DaysCountRefreshCallback(this@LeaveRequestFragment, formattedFromDate, formattedToDate, result, errorObj)
                            )
                        } else {
                            Toast.makeText(mContext, errorObj.getString("message"), Toast.LENGTH_SHORT).show()
                        }
                    } catch (e1: UnsupportedEncodingException) {
                        e1.printStackTrace()
                    } catch (e1: JSONException) {
                        Toast.makeText(mContext, "" + e1.message, Toast.LENGTH_SHORT).show()
                        e1.printStackTrace()
                    }
                }
            }
        val request: StringRequest =
            object : StringRequest(Method.POST, url, listener, errorListener) {
                override fun getHeaders(): Map<String, String> {
                    val params: MutableMap<String, String> =
                        HashMap()
                    params["Accept"] = "application/json"
                    if (token != "") {
                        params["Authorization"] = "Bearer $token"
                    }
                    return params
                }
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["from_date"] = formattedFromDate
                    params["to_date"] = formattedToDate

                    // The flag follows the current half-day id, so a Full Day selection sends 0.
                    params["is_half_day"]=if(selectedHalfDayId.isNotEmpty())"1" else "0"
                    return params
                }
            }
        queue.add(request)
    }

    /**
     * Builds the picker as a single-date picker when a half-day id is set and as a date-range
     * picker otherwise. DateValidatorPointForward.now() blocks dates before today.
     */
    private fun setMaterialCalender() {

        val builder: MaterialDatePicker.Builder<*>
        builder =
            if (selectedHalfDayId.isNotEmpty())
                MaterialDatePicker.Builder.datePicker()
            else
                MaterialDatePicker.Builder.dateRangePicker()
        builder.setTheme(R.style.ThemeOverlay_App_MaterialCalendar)
        builder.setTitleText("SELECT A DATE")
        val constraintsBuilder: CalendarConstraints.Builder =
            CalendarConstraints.Builder()
                .setValidator(DateValidatorPointForward.now())
        materialDatePicker = builder.setCalendarConstraints(constraintsBuilder.build()).build()
        materialDatePicker!!.addOnPositiveButtonClickListener(MaterialPickerOnPositiveButtonClickListener<Any?> { selection ->
            binding.fromLayout.isEnabled = true
            binding.toLayout.isEnabled = true

            val startDate = Date()
            val endDate = Date()


            // The selection type depends on the builder chosen above: a Long for a single date,
            // used as both start and end, or a Pair of Longs for a range.
            if(selectedHalfDayId.isNotEmpty()){
                startDate.time = selection as Long
                endDate.time=(selection as Long)
            }
            else {
                startDate.time = (selection as androidx.core.util.Pair<Long, Long>).first
                endDate.time=(selection as androidx.core.util.Pair<Long, Long>).second
            }

            // MaterialDatePicker selections are UTC milliseconds at the start of the picked day,
            // so they are formatted in UTC; a local zone behind UTC would show the previous day.
            val utcDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }
            val utcSimpleFormat = SimpleDateFormat("EEE, dd LLL yyyy", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }
            selectedStartDate = utcDateFormat.format(startDate)
            selectedEndDate = utcDateFormat.format(endDate)
            binding.startDate.text = utcSimpleFormat.format(startDate)
            binding.startDate.setTextColor(mContext.resources.getColor(R.color.color_5))
            binding.endDate.text = utcSimpleFormat.format(endDate)
            binding.endDate.setTextColor(mContext.resources.getColor(R.color.color_5))

            // Compares the picked start with today's date, both parsed at midnight in the default
            // zone. A result of 0 or 1, meaning the start is today or later, goes on to
            // getDaysCount; -1 clears and disables submit.
            val cal = Calendar.getInstance()
            val dateStart = dateFormat.parse(selectedStartDate)
            val dateEnd = dateFormat.parse(dateFormat.format(cal.time))
            val c = dateStart.compareTo(dateEnd)

            java.lang.String.valueOf(
                ((kotlin.math.abs(
                    dateFormat.parse(selectedStartDate).time - dateFormat.parse(
                        selectedEndDate
                    ).time
                ) / (1000 * 60 * 60 * 24)).toInt() + 1).toLong())

            if(c > -1){
                getDaysCount(selectedStartDate,selectedEndDate)
            }else{
                val toast = Toast(mContext)
                toast.duration = Toast.LENGTH_SHORT
                ViewDialog().customToast(mContext,resources.getColor(R.color.color_26),resources.getColor(R.color.color_6),"You need to select future date to continue.",toast)

                binding.btnSubmit.text=""
                binding.btnSubmit.isEnabled=false
                binding.btnSubmit.background.setTint(resources.getColor(R.color.colorLightGray))

            }
        })
        // Cancelling or dismissing the picker enables the date fields again, the same as a
        // confirmed pick.
        materialDatePicker!!.addOnNegativeButtonClickListener { binding.fromLayout.isEnabled = true
            binding.toLayout.isEnabled = true }
        materialDatePicker!!.addOnDismissListener { binding.fromLayout.isEnabled = true
            binding.toLayout.isEnabled = true }
    }


    /**
     * Runs before onCreateView, so every lateinit field used by the view code is set here. The
     * queue comes from a shared singleton, and token and user_id default to empty when absent.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        queue = RequestQueueSingleton.getInstance(context).requestQueue
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
        editor = prefs.edit()
        token = prefs.getString("token","")!!
        userId= prefs.getString("user_id","")!!

        mContext = context
        imageDatabase = ImageDatabase.getInstance(mContext)
    }

}

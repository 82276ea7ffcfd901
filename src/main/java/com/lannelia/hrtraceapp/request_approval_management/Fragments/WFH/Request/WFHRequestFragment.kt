/*
 * Collects a work-from-home request (a date range starting today or later, a typed reason and
 * camera photos) and posts it with the device's current location. onAttach fills the queue,
 * preferences, token, image database and host activity, and every later step force-unwraps these.
 * onViewCreated wires the host's header views, the capture view and one shared date-range picker.
 * A picker choice that starts today or later calls getDaysCount, and a positive server count
 * enables the submit button. Submit checks the reason and location permission, then getLocation
 * gets a non-mock fix and hands it to submitRequest. Photo rows live in the Room table under the
 * "WFHRequest"/"Camera" pair, and the pending photo path passes through the ApiCall.IMAGE_PATH
 * preference.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.WFH.Request

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.NoConnectionError
import com.android.volley.Request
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
import com.lannelia.hrtraceapp.databinding.FragmentWFHRequestBinding
import com.lannelia.hrtraceapp.request_approval_management.RequestActivity
import com.lannelia.hrtraceapp.request_approval_management.RequestedListActivity
import com.lannelia.imagecapture.RoomDb.ImageDatabase
import com.lannelia.imagecapture.RoomDb.Images
import com.lannelia.imagecapture.Utils.ApiCall
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import io.sentry.Sentry
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors
import kotlin.math.abs
import org.json.JSONException
import org.json.JSONObject

class WFHRequestFragment : Fragment() {

    /**
     * Inflated in onCreateView; the picker, Volley and location callbacks all write through it
     * when they fire.
     */
    private lateinit var binding: FragmentWFHRequestBinding
    /**
     * Set in onAttach to the same context that is cast to ACTIVITY; used for toasts, resources and
     * system services.
     */
    var mContext: Context? = null
    /**
     * Host activity from onAttach's cast, so attaching to any other activity throws
     * ClassCastException there; used as the Intent source and finished after moving to the request
     * list.
     */
    private var ACTIVITY: RequestActivity? = null

    /**
     * Shared Volley queue from RequestQueueSingleton; getDaysCount and submitRequest both add
     * their requests to it.
     */
    private var queue: RequestQueue? = null
    var prefs: SharedPreferences? = null
    /**
     * Read from the "token" preference in onAttach and read again after each refresh; both
     * getHeaders overrides add the Bearer header only when it differs from the empty string.
     */
    var token: String? = null
    private var user_id : String? = null
    private var imageDatabase : ImageDatabase? = null
    /**
     * One editor kept for the fragment's life, used only to clear the ApiCall.IMAGE_PATH
     * preference once a camera result is handled.
     */
    private var editor : SharedPreferences.Editor? = null
    /**
     * Last day count from getDaysCount; when the response holds "count" as null, the earlier value
     * stays and is tested again.
     */
    private var count = 0
    /**
     * Both dates are yyyy-MM-dd strings formatted in UTC from the picker; they start empty, and
     * submitRequest's getParams sends them only when non-empty.
     */
    var selectedStartDate : String? = ""
    var selectedEndDate : String? = ""
    /**
     * Created in getLocation each time a location is requested.
     */
    private var mFusedLocationClient: FusedLocationProviderClient? = null

    /**
     * Registered as a field initializer, so the launcher exists before the fragment starts, as
     * activity-result launchers require; onViewCreated hands it to the capture view.
     */
    var startCamera = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val filePath = prefs!!.getString(ApiCall.IMAGE_PATH,"")

        // On cancel the file at the pending path is deleted and the preference cleared, so a later
        // result cannot pick up that path again.
        if (result.resultCode == Activity.RESULT_CANCELED && filePath != null){
            Log.d("Image", "Canceled: \$filePath")
            binding.imageCapture.deleteFileLocal(filePath)
            editor!!.putString(ApiCall.IMAGE_PATH,"")
            editor!!.apply()
        }


        if (result.resultCode == Activity.RESULT_OK) {
            var maxpos = 0

            var imageList = arrayListOf<Images>()
            val images: Images

            // The query runs on the main thread, and the last row's position is taken as the
            // highest in use.
            imageList = imageDatabase!!.imagesDao()!!.getAllImageDB("WFHRequest","Camera") as ArrayList<Images>
            Log.d("Imagepos", "List: \$imageList")

            if (imageList.size > 0) {
                // New photos go after the last stored one: rows at positions 1, 2 and 3 give
                // maxpos 3 and newPos 4.
                maxpos =  imageList.get(imageList.size - 1).position
                val newPos = maxpos + 1
                // The view shows the photo before its row is stored, so a failed insert below
                // still leaves it on screen until the next getImageFromDB.
                binding.imageCapture.AddNewImage(result.data,4,newPos,"WFHRequest",prefs!!.getString(ApiCall.IMAGE_PATH,"")!!)

                try{
                    images = Images(
                        null,
                        newPos,
                        prefs!!.getString(ApiCall.IMAGE_PATH,"")!!,
                        "WFHRequest",
                        "Camera"
                    )
                    // Only a positive position is stored. The insert runs on a fresh single-thread
                    // executor, but the preference is cleared at once on this thread, without
                    // waiting for the insert.
                    if(newPos>0) {
                        Log.d("Imagepos", "insert")
                        Executors.newSingleThreadExecutor().execute {
                            imageDatabase!!.imagesDao()!!.insertAll(images)
                        }

                        editor!!.putString(ApiCall.IMAGE_PATH,"")
                        editor!!.apply()
                    }
                }catch (e : Exception){
                    // A failure while building or queuing the row goes to Sentry; the preference
                    // is then left holding the path.
                    Sentry.captureException(e)
                }

            }else{
                // With no stored rows numbering starts at 1, the same index + 1 scheme that
                // getImageFromDB writes back.
                val newPos = 1
                binding.imageCapture.AddNewImage(result.data,4,newPos,"WFHRequest",prefs!!.getString(ApiCall.IMAGE_PATH,"")!!)

                try{
                    images = Images(
                        null,
                        newPos,
                        prefs!!.getString(ApiCall.IMAGE_PATH,"")!!,
                        "WFHRequest",
                        "Camera"
                    )
                    if(newPos>0) {
                        Log.d("Imagepos", "insert")
                        Executors.newSingleThreadExecutor().execute {
                            imageDatabase!!.imagesDao()!!.insertAll(images)
                        }

                        editor!!.putString(ApiCall.IMAGE_PATH,"")
                        editor!!.apply()
                    }
                }catch (e : Exception){
                    Sentry.captureException(e)
                }
            }
        }


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentWFHRequestBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // titleFrag and btnList are static members of RequestActivity; this fragment sets their
        // text and replaces the list button's click handler each time its view is created.
        RequestActivity.titleFrag!!.text = getString(R.string.request_wfh)
        RequestActivity.btnList!!.text = getString(R.string.wfh_list)

        RequestActivity.btnList!!.setOnClickListener {
            // FLAG_ACTIVITY_CLEAR_TOP reuses a RequestedListActivity already in the task and
            // removes the activities above it; the host is finished as well, and "from" = "WFH"
            // tells the list what it was opened from.
            startActivity(Intent(ACTIVITY, RequestedListActivity::class.java)
                .putExtra("from","WFH")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            ACTIVITY!!.finish()
        }

        // The capture view is given the activity, fragment and launcher before addCameraView, and
        // getImageFromDB then fills it from the database.
        binding.imageCapture.setTaskId("taskId")
        binding.imageCapture.setMainactivity(ACTIVITY)
        binding.imageCapture.setFragment(this)
        binding.imageCapture.setCameraLauncher(startCamera)
        binding.imageCapture.addCameraView()
        binding.imageCapture.setCameraViewBackground(mContext!!.resources.getDrawable(R.drawable.cardview_bg_stroke_10dp))
        binding.imageCapture.setCameraViewSize(-1,120)

        getImageFromDB()


        // Picker values are milliseconds at UTC midnight, so the formats that display them use
        // UTC; inputFormat2 stays in the device zone for the comparison with today.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        val inputFormat2 = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val outputFormat = SimpleDateFormat("EEE, dd LLL yyyy", Locale.ENGLISH)
        val pickerDayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        // Without UTC, midnight UTC of a chosen day reads as the evening before on a device five
        // hours behind UTC, and the wrong day would be shown and sent.
        pickerDayFormat.timeZone = TimeZone.getTimeZone("UTC")
        outputFormat.timeZone = TimeZone.getTimeZone("UTC")
        val builder: MaterialDatePicker.Builder<androidx.core.util.Pair<Long, Long>> =
            MaterialDatePicker.Builder.dateRangePicker()
        builder.setTheme(R.style.ThemeOverlay_App_MaterialCalendar)
        builder.setTitleText("SELECT A DATE")
        val constraintsBuilderRange: CalendarConstraints.Builder = CalendarConstraints.Builder()

        // DateValidatorPointForward.now() greys out days before today, so the calendar itself
        // normally offers only today and later.
        val calendarConstraints: CalendarConstraints.Builder = constraintsBuilderRange
            .setValidator(DateValidatorPointForward.now())
        builder.setCalendarConstraints(calendarConstraints.build())
        // One picker instance serves both fields, and its listeners are added only here, once per
        // created view.
        val picker: MaterialDatePicker<Pair<Long, Long>> = builder.build()

        binding.fromLayout.setOnClickListener {
            // Both fields are disabled while the picker is showing, so a second tap cannot show
            // the same picker instance again. The positive, negative and dismiss listeners enable
            // them again.
            binding.fromLayout.isEnabled = false
            binding.toLayout.isEnabled = false
            picker.show(this@WFHRequestFragment.parentFragmentManager, "MATERIAL_DATE_PICKER")
        }

        binding.toLayout.setOnClickListener {
            binding.fromLayout.isEnabled = false
            binding.toLayout.isEnabled = false
            picker.show(this@WFHRequestFragment.parentFragmentManager, "MATERIAL_DATE_PICKER")
        }


        picker.addOnPositiveButtonClickListener {
            binding.fromLayout.isEnabled = true
            binding.toLayout.isEnabled = true
            // first and second are the UTC-midnight milliseconds of the chosen start and end days.
            val startDateInMilliseconds = it.first
            val endDateInMilliseconds = it.second
            val startDate = Date(startDateInMilliseconds)
            val endDate = Date(endDateInMilliseconds)
            // Formatted in UTC so the stored string matches the day tapped in the calendar,
            // whatever the device zone.
            selectedStartDate = pickerDayFormat.format(startDate)
            selectedEndDate = pickerDayFormat.format(endDate)

            binding.startDate.text = outputFormat.format(startDate)
            binding.startDate.setTextColor(mContext!!.resources.getColor(R.color.color_5))
            binding.endDate.text = outputFormat.format(endDate)
            binding.endDate.setTextColor(mContext!!.resources.getColor(R.color.color_5))

            // Start and today are both parsed from yyyy-MM-dd strings, which drops the time of
            // day. Date.compareTo gives -1, 0 or 1, so compare > -1 accepts a start of today or
            // later.
            val cal = Calendar.getInstance()
            val startDateFormated = inputFormat2.parse(selectedStartDate)
            val now = inputFormat2.parse(inputFormat2.format(cal.time))
            Log.d("Leave","Now: "+startDateFormated+" Start Date: "+now)
            val compare = startDateFormated.compareTo(now)
            Log.d("Leave","compare: "+compare)

            var leaveDays = abs(inputFormat2.parse(selectedStartDate).time - inputFormat2.parse(selectedEndDate).time)
            leaveDays /= (1000 * 60 * 60 * 24)
            leaveDays += 1
            val leavedays = leaveDays.toString()
            if(compare>-1) {
                // The server count, not the picker, decides whether submit becomes enabled.
                getDaysCount(selectedStartDate!!,selectedEndDate!!)
            }else{
                val toast = Toast(mContext)
                toast.setDuration(Toast.LENGTH_SHORT)
                ViewDialog().customToast(
                    mContext, resources.getColor(R.color.color_26),
                    resources.getColor(R.color.color_6),
                    "You need to select future date to continue.", toast
                )
                // Clearing the text, disabling and greying the button keeps a range in the past
                // from being submitted until a valid range is picked.
                binding.btnSubmit.text = ""
                binding.btnSubmit.isEnabled = false
                binding.btnSubmit.background.setTint(resources.getColor(R.color.colorLightGray))
            }
        }

        picker.addOnNegativeButtonClickListener {
            binding.fromLayout.isEnabled = true
            binding.toLayout.isEnabled = true
        }

        // The dismiss listener also runs on back press or an outside tap, which fire neither
        // button listener, so the fields never stay disabled.
        picker.addOnDismissListener {
            binding.fromLayout.isEnabled = true
            binding.toLayout.isEnabled = true
        }

        binding.btnSubmit.setOnClickListener {
            // A reason made only of spaces counts as empty.
            if(binding.etCause.text.toString().trim().length>0){
                // Either a fine or a coarse grant is enough; only when both are missing does it
                // request both with request code 22 and end this tap, so submit must be tapped
                // again after granting.
                if (ActivityCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {

                    Toast.makeText(requireContext(), "Need Location Permission. Please enable location permission", Toast.LENGTH_SHORT).show()
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                        22
                    )
                    return@setOnClickListener

                }
                // The button stays disabled and the progress bar visible until submitRequest's
                // response or error listener, or a failed location lookup, resets them. This
                // prevents double submission while
                // the location is being fetched.
                binding.btnSubmit.isEnabled = false
                binding.progressBar.visibility = View.VISIBLE
                getLocation()
            }else{
                if(binding.etCause.text.toString().trim().length<1){
                    Toast.makeText(mContext,"You need to add a reason to continue !!",Toast.LENGTH_SHORT).show()
                }

            }

        }


    }

    /**
     * Shows stored WFHRequest/Camera images and renumbers readable rows to their list index + 1.
     * Unreadable files have their row deleted by its stored position rather than by path.
     */
    private fun getImageFromDB(){
        // One executor runs the position updates and deletes in list order; shutdown at the end
        // lets queued tasks finish but takes no new ones.
        val dbExecutor = Executors.newSingleThreadExecutor()
        var imageList = arrayListOf<Images>()
        // The query runs on the calling thread, which is the main thread when called from
        // onViewCreated.
        imageList = imageDatabase!!.imagesDao()!!.getAllImageDB("WFHRequest","Camera") as ArrayList<Images>
        if (imageList.size > 0) {
            for (i in imageList.indices){
                val filePath = imageList[i].filePath
                val file = File(filePath)
                if(file.canRead()){
                    try {
                        val bm: Bitmap = binding.imageCapture.getRotateImage(filePath)
                        // Each readable image is shown at index + 1; a failure to decode or rotate
                        // it is only printed, and its row is still renumbered below.
                        binding.imageCapture.setLocalImage(bm,filePath,i+1,"","WFHRequest")

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    val p = i+1
                    Log.d("Imagepos", "ImageList Pos: ${imageList[i].position}" + "p: $p")
                    // An unreadable row keeps its index slot: for positions 1, 2 and 3 with the
                    // second file unreadable, the first stays 1, the row at 2 is deleted and the
                    // third is shown and kept as 3.
                    if(imageList[i].position != i+1){
                        dbExecutor.execute {
                            // The update is keyed by file path, so each readable row gets its own
                            // new position.
                            imageDatabase!!.imagesDao()!!.updatePosition(filePath,i+1,"WFHRequest","Camera")
                        }
                    }
                }else{
                    dbExecutor.execute {
                        imageDatabase!!.imagesDao()!!.deleteImage(imageList[i].position,"WFHRequest","Camera")
                    }
                }


            }

        }
        dbExecutor.shutdown()
    }


    /**
     * Queues a multipart POST to Api.submitWorkFromHomeRequest with the location, dates, encoded
     * reason and each readable stored image. getLocation's success listener calls it, and it calls
     * itself again after a 401 and a successful token refresh, with the same location.
     */
    fun submitRequest(location: Location) {

        val url = Api.submitWorkFromHomeRequest
        val multipartRequest: VolleyMultipartRequest = object : VolleyMultipartRequest(Request.Method.POST, url, Response.Listener {
            try {

                // The button and progress bar are restored first, so a parse or navigation error
                // in the catch below still leaves the form usable.
                binding.progressBar.visibility = View.GONE
                binding.btnSubmit.isEnabled = true
                Log.d("WFHRequest","response data: "+String(it.data))
                // The body must be JSON with a "message" string; otherwise the catch reports to
                // Sentry and no navigation happens.
                val data = JSONObject(String(it.data))
                val message = data.getString("message")
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
                // The stored image rows are cleared before moving to the list with the same intent
                // the list button builds.
                imageDatabase!!.imagesDao()!!.deleteAllImages()
                startActivity(
                    Intent(ACTIVITY, RequestedListActivity::class.java)
                        .putExtra("from","WFH")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
                ACTIVITY!!.finish()
            } catch (e: Exception) {
                e.printStackTrace()
                Sentry.captureException(e)
                binding.progressBar.visibility = View.GONE
                binding.btnSubmit.isEnabled = true
            }
        },
            Response.ErrorListener { error ->
                binding.progressBar.visibility = View.GONE
                binding.btnSubmit.isEnabled = true
                // Timeout and no-connection errors each show their own toast; any error that
                // carries a server response is decoded further below.
                if (error is TimeoutError) {
                    Toast.makeText(mContext, "Request timeout!! Check your internet connection or Contact Admin", Toast.LENGTH_LONG).show()
                }
                if (error is NoConnectionError) {
                    Toast.makeText(mContext, "Turn on your internet connection and Try again", Toast.LENGTH_LONG).show()
                }
                if (error != null && error.networkResponse != null) {
                    try {
                        val networkResponse: NetworkResponse = error.networkResponse
                        Log.d("Routes", "message: " + String(error.networkResponse.data))
                        // A body that is not JSON lands in the JSONException catch, which reports
                        // it and shows the parser message.
                        val errorObject = JSONObject(String(error.networkResponse.data))
                        when (networkResponse.statusCode) {
                            422 -> {
                                Toast.makeText(mContext, errorObject.getString("message"), Toast.LENGTH_SHORT).show()
                            }

                            // On 401 the token is refreshed; on success it is read again from
                            // preferences and the whole request is rebuilt and queued with the
                            // same location.
                            401 -> {
                                token = prefs!!.getString("token", "")
                                NetworkCallUtils.getRefreshedToken(mContext!!, token,object : OnRefreshedToken{
                                    override fun onRefreshSuccess(newtoken: String) {
                                        token = prefs!!.getString("token", "")
                                        submitRequest(location)
                                    }
                                    override fun onRefreshFailed() {
                                        try {
                                            // optString gives an empty string when "message" is
                                            // missing, so this toast cannot throw before logout
                                            // runs.
                                            Toast.makeText(mContext, "${networkResponse.statusCode}: ${errorObject.optString("message")}", Toast.LENGTH_SHORT).show()

                                            NetworkCallUtils.logout(mContext!!)
                                        } catch (e: JSONException) {
                                            e.printStackTrace()
                                        }
                                    }

                                })
                            }
                            else  -> {
                                Toast.makeText(mContext, errorObject.getString("message"), Toast.LENGTH_SHORT).show()
                            }

                        }
                    }catch (error: UnsupportedEncodingException) {
                        Sentry.captureException(error)
                        error.printStackTrace()
                    } catch (e: JSONException) {
                        Sentry.captureException(e)
                        Toast.makeText(mContext, e.message, Toast.LENGTH_LONG).show()
                            e.printStackTrace()
                    }
                }
            }) {

            // Headers are built when Volley sends the request, so a retry after a refresh picks up
            // the new token field.
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept"] = "application/json"
                if(token!=""){
                    headers["Authorization"] = "Bearer $token"
                }
                return headers
            }

            // The reason is URL-encoded as UTF-8 before going into the multipart body: "a b&c"
            // becomes "a+b%26c". url_encode_key names that field and is sent even when no reason
            // is present.
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["latitude"] =  location.latitude.toString()
                params["longitude"] =  location.longitude.toString()
                if(selectedStartDate!!.length>0) {
                    params["start_date"] =  selectedStartDate!!
                }
                if(selectedEndDate!!.length>0) {
                    params["end_date"] =  selectedEndDate!!
                }

                if (binding.etCause.text.toString().length>0) {
                    val ENCODER_NAME = "utf-8"
                    params["reason"] =  URLEncoder.encode(binding.etCause.text.toString(), ENCODER_NAME)
                }
                params["url_encode_key"] = "reason"
                return params
            }

            // The rows are read again when the body is built. Keys use the list index, so a
            // skipped unreadable file leaves a gap: three rows with the second unreadable send
            // files[0] and files[2].
            override fun getByteData(): MutableMap<String,DataPart > {
                val params: MutableMap<String, DataPart> = HashMap()
                var imageList = arrayListOf<Images>()
                imageList = imageDatabase!!.imagesDao()!!.getAllImageDB("WFHRequest","Camera") as ArrayList<Images>
                if (imageList.size > 0) {
                    for (i in imageList.indices){
                        val file = File(imageList[i].filePath)
                        if(file.canRead()){
                            // The part name is the path from its last slash, slash included:
                            // "/dir/a.jpg" gives "/a.jpg".
                            val fileUri = imageList[i].filePath.substring(imageList[i].filePath.lastIndexOf("/"))
                            params["files[$i]"] = DataPart(
                                fileUri,
                                ImageUtils.decodeFile(
                                    imageList[i].filePath
                                ),
                                "image/jpeg")
                        }
                    }
                }

                return params
            }

        }
        // DefaultRetryPolicy takes a timeout, a retry count and a backoff multiplier: 60 s, zero
        // retries and a multiplier of 1, so one timeout goes straight to the error listener.
        multipartRequest.setRetryPolicy(
            DefaultRetryPolicy(
                60000,
                0,
                1f
            )
        )
        queue!!.add(multipartRequest)
    }

    /**
     * Undoes the submit click's disabled button and visible progress bar on every getLocation path
     * that ends without calling submitRequest.
     */
    private fun resetSubmitButton() {
        binding.progressBar.visibility = View.GONE
        binding.btnSubmit.isEnabled = true
    }

    /**
     * Only the GPS provider is checked, so with GPS off the user gets the settings alert even when
     * another provider could give a location.
     */
    private fun getLocation() {
        val manager: LocationManager =
            mContext!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mFusedLocationClient =
                LocationServices.getFusedLocationProviderClient(mContext!!)
            // The permission check is repeated here before the fused client is called; when both
            // permissions are missing, the button is restored and nothing is sent.
            if (ActivityCompat.checkSelfPermission(
                    mContext!!,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    mContext!!,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // TODO: Consider calling
                //    ActivityCompat#requestPermissions
                // here to request the missing permissions, and then overriding
                //   public void onRequestPermissionsResult(int requestCode, String[] permissions,
                //                                          int[] grantResults)
                // to handle the case where the user grants the permission. See the documentation
                // for ActivityCompat#requestPermissions for more details.
                resetSubmitButton()
                return
            }
            // The token's isCancellationRequested always returns false, and onCanceledRequested
            // hands back an unrelated fresh token, so the request runs until the service returns a
            // fix, null or a failure.
            mFusedLocationClient!!.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY,
                object : CancellationToken() {
                    override fun onCanceledRequested(onTokenCanceledListener: OnTokenCanceledListener): CancellationToken {
                        return CancellationTokenSource().token
                    }

                    override fun isCancellationRequested(): Boolean {
                        return false
                    }

                }).addOnSuccessListener {
                // A null result or a location from a mock provider stops the submission with a
                // toast; only a real fix reaches submitRequest.
                if (it != null) {
                    if(!it.isFromMockProvider) {
                        submitRequest(it)
                    }else{
                        Toast.makeText(mContext, "Disable mock location", Toast.LENGTH_SHORT).show()
                        resetSubmitButton()
                    }
                } else {
                    Toast.makeText(mContext!!.applicationContext, "Location not available $it", Toast.LENGTH_SHORT).show()
                    resetSubmitButton()
                }
            }.addOnFailureListener {
                // A failed lookup restores the form without a message.
                resetSubmitButton()
            }
        } else {
            NetworkCallUtils.showGPSDisabledAlertToUser(requireContext())
            resetSubmitButton()
        }
    }


    /**
     * Asks Api.getCountBetween how many days between from_date and to_date count, and sets the
     * submit button from the answer. A count of 3 shows "Apply for 3 Days WFH", 1 shows the
     * singular, and 0 or less disables the button.
     */
    fun getDaysCount(startDate : String, endDate: String) {

        val url = Api.getCountBetween
        val postRequest: StringRequest = object : StringRequest(Request.Method.POST, url, Response.Listener { response ->
            try {
                val jsonResult = JSONObject(response)
                // A response without "count" changes nothing, so the button keeps whatever state
                // it had.
                if (jsonResult.has("count")){
                    if (!jsonResult.isNull("count")) {
                        count = jsonResult.getInt("count")
                    }
                    if(count>0){
                        if (count > 1) {
                            binding.btnSubmit.text = "Apply for $count Days WFH"
                        } else {
                            binding.btnSubmit.text = "Apply for $count Day WFH"
                        }
                        binding.btnSubmit.isEnabled = true
                        binding.btnSubmit.background.setTint(resources.getColor(R.color.color_1))

                    }else{
                        val toast = Toast(mContext)
                        toast.setDuration(Toast.LENGTH_SHORT)
                        ViewDialog().customToast(
                            mContext, resources.getColor(R.color.color_26),
                            resources.getColor(R.color.color_6),
                            "Selected days are invalid.", toast
                        )
                        binding.btnSubmit.text = ""
                        binding.btnSubmit.isEnabled = false
                        binding.btnSubmit.background.setTint(resources.getColor(R.color.colorLightGray))
                    }
                }

            } catch (e: JSONException) {
                // A parse failure shows the parser message and leaves the button unchanged.
                e.printStackTrace()
                Toast.makeText(mContext, "" + e.message, Toast.LENGTH_SHORT).show()

            }
        },
            Response.ErrorListener { error ->
                if (error is TimeoutError) {
                    Toast.makeText(mContext, "Request timeout!! Check your internet connection or Contact Admin", Toast.LENGTH_SHORT).show()
                }
                if (error is NoConnectionError) {
                    Toast.makeText(mContext, "Turn on your internet connection and Try again", Toast.LENGTH_SHORT).show()
                }
                // Handled like submitRequest's errors, except that there is no separate 422
                // branch; any non-401 status shows the server's "message".
                if (error != null && error.networkResponse != null) {
                    try {
                        val networkResponse: NetworkResponse = error.networkResponse
                        Log.d("Verify", "message: " + String(error.networkResponse.data))
                        val errorObject = JSONObject(String(error.networkResponse.data))
                        when (networkResponse.statusCode) {
                            401 -> {
                                token = prefs!!.getString("token", "")
                                NetworkCallUtils.getRefreshedToken(mContext!!, token, object : OnRefreshedToken {
                                    override fun onRefreshSuccess(newToken: String) {
                                        token = prefs!!.getString("token", "")
                                        // After a refresh the same start and end strings are sent
                                        // again, even if the picker has changed since.
                                        getDaysCount(startDate,endDate)
                                    }

                                    override fun onRefreshFailed() {
                                        try {
                                            Toast.makeText(mContext!!.applicationContext, "${networkResponse.statusCode}: ${errorObject.optString("message")}", Toast.LENGTH_SHORT).show()

                                            NetworkCallUtils.logout(mContext!!)
                                        } catch (e: JSONException) {
                                            e.printStackTrace()
                                        }
                                    }

                                })
                            }
                            else  -> {
                                Toast.makeText(mContext, errorObject.getString("message"), Toast.LENGTH_SHORT).show()
                            }
                        }
                    } catch (error: UnsupportedEncodingException) {
                        error.printStackTrace()
                    } catch (e: JSONException) {
                        Toast.makeText(mContext, "" + e.message, Toast.LENGTH_SHORT).show()

                        e.printStackTrace()
                    }

                }
            }) {
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept"] = "application/json"
                if(token!=""){
                    headers["Authorization"] = "Bearer $token"
                }
                return headers
            }

            // The strings are the UTC yyyy-MM-dd values from the picker, sent as form fields.
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["from_date"] = startDate
                params["to_date"] = endDate
                return params
            }
        }
        queue!!.add(postRequest)
    }
    /**
     * onAttach runs before onCreateView, so every field the view code and callbacks force-unwrap
     * is filled here; the cast to RequestActivity throws for any other host.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The queue comes from the shared singleton for this context, so requests from other
        // screens go into the same queue.
        queue = RequestQueueSingleton.getInstance(context).requestQueue
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
        editor = prefs!!.edit()
        // The token is read once here; later it changes only when a 401 refresh succeeds.
        token = prefs!!.getString("token", "")
        user_id = prefs!!.getString("user_id", "")
        this.mContext = context
        imageDatabase = ImageDatabase.getInstance(mContext!!)
        this.ACTIVITY = context as RequestActivity
    }

}

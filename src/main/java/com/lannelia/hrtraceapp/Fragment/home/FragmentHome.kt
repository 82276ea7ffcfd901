/*
 * Runs the home screen for attendance: it shows today's date and the user's name, reads the device
 * location through LocationUtils, and passes the coordinates to the shared MainViewModel for
 * reverse geocoding, check-in, check-out, "unavailable" submissions and location tagging. Each
 * view-model response is a LiveData observed against viewLifecycleOwner by a separate observer
 * class that receives this fragment. Those observers call back into members such as
 * setCheckInDetails, dialogGeoTagRemarkType and sendLocation. Photos for location tagging live in
 * ImageDatabase rows of type "TagLocation"/"Camera", captured through the ImageCapture view inside
 * the tag dialog and the startCamera launcher. Each new fragment view clears those rows. A "paid"
 * subscription preference gates the tagging feature.
 */
package com.lannelia.hrtraceapp.Fragment.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.lannelia.applog.LogDbHelper
import com.lannelia.hrtraceapp.Profile.ProfileActivity
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Utils.AppLogger
import com.lannelia.hrtraceapp.Utils.CheckInType
import com.lannelia.hrtraceapp.Utils.LocationUtils
import com.lannelia.hrtraceapp.Utils.SharePrefUtils
import com.lannelia.hrtraceapp.Utils.ViewDialog
import com.lannelia.hrtraceapp.Utils.etx.setHapticClickListener
import com.lannelia.hrtraceapp.Utils.etx.toast
import com.lannelia.hrtraceapp.activity.MainActivity
import com.lannelia.hrtraceapp.activity.MainViewModel
import com.lannelia.hrtraceapp.base.api.NetworkFailureMessage
import com.lannelia.hrtraceapp.databinding.FragmentHomeBinding
import com.lannelia.imagecapture.ImageCapture
import com.lannelia.imagecapture.RoomDb.ImageDatabase
import com.lannelia.imagecapture.RoomDb.Images
import com.lannelia.imagecapture.Utils.ApiCall
import com.google.android.gms.location.FusedLocationProviderClient
import dagger.hilt.android.AndroidEntryPoint
import id.zelory.compressor.Compressor
import io.sentry.Sentry
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

@AndroidEntryPoint(Fragment::class)
class FragmentHome : Hilt_FragmentHome() {
    /**
     * Assigned in onCreateView and read by every observer callback. Touching it before
     * onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentHomeBinding

    @Inject
    lateinit var locationUtils: LocationUtils

    @Inject
    lateinit var sharePrefUtils: SharePrefUtils

    @Inject
    lateinit var networkFailureMessage: NetworkFailureMessage

    /**
     * Read from the "name" preference in onCreate and re-read in onResume whenever the stored
     * value has changed.
     */
    private var username: String? = null

    private var token: String? = null

    /**
     * Scoped to the host activity, so every fragment of that activity shares this MainViewModel,
     * and its LiveData outlives this fragment's view.
     */
    internal val viewModel: MainViewModel by activityViewModels()

    /**
     * Uses the device default locale. onViewCreated joins this full weekday name with
     * _sdfWatchDate's full month name and two-digit day, separated by ", ".
     */
    private val _sdfWatchDay = SimpleDateFormat("EEEE")

    private val _sdfWatchDate = SimpleDateFormat("MMMM dd")

    private var mFusedLocationClient: FusedLocationProviderClient? = null

    /**
     * Bound only when dialogGeoTagRemarkType runs. The startCamera callback and imageFromDB
     * dereference it with !!, so both depend on the dialog having been opened first.
     */
    private var imageCapture: ImageCapture? = null

    /**
     * Set once in onCreate. Every later use dereferences it with !!.
     */
    private var imageDatabase: ImageDatabase? = null

    /**
     * Draft of the last closed tag dialog: index 0 is ("tag", selected tag) and index 1 is
     * ("remarks", typed text). Only the close button fills it, clearing it first, so it holds
     * either zero or two entries.
     */
    private val tagItems: ArrayList<Pair<String, String>> = ArrayList()

    /**
     * Image limits: quality 80, 1280 by 720 resolution, and a size cap of 1048576 bytes (1024 ×
     * 1024, one MiB).
     */
    companion object {
        const val IMAGE_QUALITY = 80
        const val RESOLUTION_WIDTH = 1280
        const val RESOLUTION_HEIGHT = 720
        const val MAX_FILE_SIZE: Long = 1048576
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both values are read once per fragment instance. Only the name is refreshed later, in
        // onResume.
        token = sharePrefUtils.getString("token")
        username = sharePrefUtils.getString("name")
        imageDatabase = ImageDatabase.getInstance(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The response observers are registered before the location and attendance requests below,
        // so every response has a live observer.
        super.onViewCreated(view, savedInstanceState)

        //Observer for Reverse Geocoding API response
        startReverseGeoObserve()

        //Observer for Checkin/Checkout API response
        startCheckAttendanceObserve()

        //Observers for Location Tagging API response
        startGeoTagRemarkTypeObserve()
        startSendGeoTagObserver()

        // Drops any tag-location camera rows left from an earlier view, so each home view starts
        // with an empty photo list. The call runs directly on the main thread.
        imageDatabase!!.imagesDao()!!.deleteImageType("TagLocation", "Camera")
        // Two Date() instances are formatted, producing "weekday, Month dd" in the default locale.
        val date = _sdfWatchDay.format(Date()) + ", " + _sdfWatchDate.format(Date())
        binding.tvDate.text = date
        // setUserName dereferences its argument with !!, so a null "name" preference throws here.
        setUserName(username)

        // On success, the coordinates go to getReverseGeo as strings, and the result arrives at
        // ReverseGeoObserver. A denied permission re-requests fine and coarse location with
        // request code 10, which onRequestPermissionsResult handles.
        locationUtils.getLocation(
            onSuccess = { location ->
                viewModel.getReverseGeo(
                    latitude = location.latitude.toString(),
                    longitude = location.longitude.toString()
                )
            },
            onFailure = { errorMessage ->
                toast(errorMessage)
            },
            onPermissionDenied = {
                toast("Permission Denied. Please allow location permission.")
                ActivityCompat.requestPermissions(requireActivity(), permissions, 10)
            },
            onGpsDisabled = {
                toast("GPS Disabled")
                showGPSDisabledAlertToUser()
            }
        )
        // Refresh spins the icon from 0 to 360 degrees and repeats the same
        // location-to-reverse-geocode request.
        binding.imgRefresh.setHapticClickListener {
            ViewDialog().rotateAnimation(binding.imgRefresh, 0f, 360f)
            locationUtils.getLocation(
                onSuccess = { location ->
                    viewModel.getReverseGeo(
                        latitude = location.latitude.toString(),
                        longitude = location.longitude.toString()
                    )
                },
                onFailure = { errorMessage ->
                    toast(errorMessage)
                },
                onPermissionDenied = {
                    toast("Permission Denied. Please allow location permission.")
                    ActivityCompat.requestPermissions(requireActivity(), permissions, 10)
                },
                onGpsDisabled =  {
                    toast("GPS Disabled")
                    showGPSDisabledAlertToUser()
                }
            )
        }

        binding.drawer.setOnClickListener {
            // Relies on MainActivity having set its static drawer reference. A null value throws.
            MainActivity.drawer!!.openDrawer(GravityCompat.START, true)
        }

        binding.userLayout.setOnClickListener{
            val intent = Intent(requireActivity(), ProfileActivity::class.java)
            startActivity(intent)
        }

        //show pro layout if subscription is not paid
        if(sharePrefUtils.getString("subscription")
            .equals("paid",true)){
            binding.proLayout.visibility = View.GONE
        }else{
            binding.proLayout.visibility = View.VISIBLE
        }

        // Event click listener for Location Tagging button
        binding.layoutTagLocation.setHapticClickListener {
            // The subscription is re-read on every click, so a preference change after the view
            // was built takes effect. Any value other than "paid" (case-insensitive), including
            // null, opens the pro dialog, because Kotlin's nullable String.equals returns false
            // for null.
            if(sharePrefUtils.getString("subscription")
                .equals("paid",true)){
                // The remark types come back through geoTagRemarkTypeResponse to
                // GeoTagRemarkTypeObserver.
                viewModel.getGeoTagRemarkType()
            }else{
                ViewDialog().viewProDialog(requireContext())
            }

        }

        // Event listeners for Check-in button and all the functions under its response status
        binding.btnStart.setHapticClickListener {

            LogDbHelper.getInstance(requireContext())
                .writelog("button checked in clicked");

            // Users whose "isTrackUser" preference matches either executive CheckInType name,
            // ignoring case, must hold background location before checking in. All other users go
            // straight to the location fetch.
            if(sharePrefUtils.getString("isTrackUser").equals(CheckInType.MANAGED_FIELD_EXECUTIVE.name,true) ||
                sharePrefUtils.getString("isTrackUser").equals(CheckInType.FIELD_EXECUTIVE.name,true)){
                // ACCESS_BACKGROUND_LOCATION is a separate grant only from API 29 (Q). Below that,
                // the foreground grant is enough.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (ActivityCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Check-in stops here without a location request. The user has to tap
                        // again after granting the permission.
                        backgroundPermissionDialog()
                    } else {
                        // The button stays disabled while the location and the check-in call are
                        // in flight, to block double taps. Each failure callback below re-enables
                        // it, and setCheckInDetails re-enables it after a successful check-in.
                        binding.btnStart.isEnabled = false
                        locationUtils.getLocation(
                            onSuccess = AttendanceCheckinLocationCallback(this@FragmentHome),
                            onFailure = { errorMessage ->
                                toast(errorMessage)
                                binding.btnStart.isEnabled = true
                            },
                            onPermissionDenied = {
                                toast("Permission Denied. Please allow location permission.")

                                ActivityCompat.requestPermissions(
                                    requireActivity(),
                                    permissions,
                                    10
                                )
                                binding.btnStart.isEnabled = true
                            },
                            onGpsDisabled =  {
                                toast("GPS Disabled")
                                showGPSDisabledAlertToUser()
                                binding.btnStart.isEnabled = true
                            }
                        )
                    }
                } else {
                    // Same flow as the API 29+ branch, with no background-permission check.
                    binding.btnStart.isEnabled = false

                    locationUtils.getLocation(
                        onSuccess = AttendanceCheckinLocationCallback(this@FragmentHome),
                        onFailure = { errorMessage ->
                            toast(errorMessage)
                            binding.btnStart.isEnabled = true
                        },
                        onPermissionDenied = {
                            toast("Permission Denied. Please allow location permission.")
                            ActivityCompat.requestPermissions(requireActivity(), permissions, 10)
                            binding.btnStart.isEnabled = true
                        },
                        onGpsDisabled =  {
                            toast("GPS Disabled")
                            showGPSDisabledAlertToUser()
                            binding.btnStart.isEnabled = true
                        }
                    )
                }

            }else {
                // Non-executive users: same check-in flow, with no background-permission
                // requirement on any Android version.
                binding.btnStart.isEnabled = false
                locationUtils.getLocation(
                    onSuccess = AttendanceCheckinLocationCallback(this@FragmentHome),
                    onFailure = { errorMessage ->
                        toast(errorMessage)
                        binding.btnStart.isEnabled = true
                    },
                    onPermissionDenied = {
                        toast("Permission Denied. Please allow location permission.")
                        ActivityCompat.requestPermissions(requireActivity(), permissions, 10)
                        binding.btnStart.isEnabled = true
                    },
                    onGpsDisabled =  {
                        toast("GPS Disabled")
                        showGPSDisabledAlertToUser()
                        binding.btnStart.isEnabled = true
                    }
                )
            }

        }

        // Event listeners for Check-out button and all the functions under its response status
        binding.btnStop.setHapticClickListener {

            LogDbHelper.getInstance(requireContext()).writelog("button checked out clicked");

            // Check-out needs confirmation, and only the Yes button starts the location fetch.
            val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialog)
                .setTitle(R.string.check_out)
                .setMessage(R.string.sure_check_out)
            with(builder) {
                setPositiveButton(R.string.yes) { _, _ ->
                    binding.btnStop.isEnabled = false
                    // btnStop stays disabled until one of the failure callbacks re-enables it.
                    // AttendanceCheckoutLocationCallback receives the Location on success.
                    locationUtils.getLocation(
                        onSuccess = AttendanceCheckoutLocationCallback(this@FragmentHome),
                        onFailure = { errorMessage ->
                            toast(errorMessage)
                            binding.btnStop.isEnabled = true
                        },
                        onPermissionDenied = {
                            toast("Permission Denied. Please allow location permission.")
                            ActivityCompat.requestPermissions(requireActivity(), permissions, 10)
                            binding.btnStop.isEnabled = true
                        },
                        onGpsDisabled =  {
                            toast("GPS Disabled")
                            showGPSDisabledAlertToUser()
                            binding.btnStop.isEnabled = true
                        }
                    )
                }
                // The dialog closes itself on any button tap, so nothing else is needed here.
                setNegativeButton(android.R.string.cancel) { _, _ ->
                    // Do nothing on "Cancel" click
                }

                setIcon(android.R.drawable.ic_dialog_alert)
            }
            builder.show()

        }

        // Event listener for Unavailable button
        binding.btnUnavailable.setOnClickListener{
            // Unlike check-in, this button neither disables itself nor asks for confirmation. It
            // requests the attendance status and then submits the location with
            // viewModel.unavailableCode as the option.
            viewModel.checkAttendance()
            locationUtils.getLocation(
                onSuccess = { location ->
                    viewModel.submitAttendance(
                        latitude = location.latitude.toString(),
                        longitude = location.longitude.toString(),
                        optionValue = viewModel.unavailableCode
                    )
                },
                onFailure = { errorMessage ->
                    toast(errorMessage)
                },
                onPermissionDenied = {
                    toast("Permission Denied. Please allow location permission.")
                    ActivityCompat.requestPermissions(requireActivity(), permissions, 10)
                },
                onGpsDisabled =  {
                    toast("GPS Disabled")
                    showGPSDisabledAlertToUser()
                }
            )
        }

        // Loads the current attendance status on view creation. The response reaches
        // StartCheckAttendanceObserver, which was registered above.
        viewModel.checkAttendance()
        // lifecycleScope runs on the main dispatcher, where LiveData.observe must be called.
        // Binding to viewLifecycleOwner removes the observer when the view is destroyed.
        lifecycleScope.launch {
            viewModel.pendingCircleVisibility.observe(viewLifecycleOwner, PendingCircleVisibilityCallback(this@FragmentHome))
        }
    }

    /**
     * Initialised at construction and passed with request code 10 throughout. Inside
     * onRequestPermissionsResult, the parameter of the same name shadows it.
     */
    val permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )


    /**
     * If fine location is not granted and no rationale is due (never asked, or "don't ask again"
     * chosen), the only way forward is the app's settings page. Otherwise it requests fine
     * location with code 12345.
     */
    private fun checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                android.app.AlertDialog.Builder(requireActivity())
                    .setTitle("Location Permission Required")
                    .setMessage("Please enable location permission in settings to use this feature.")
                    .setPositiveButton("Open Settings") { _, _ ->
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        // A "package:<name>" URI makes the details screen open for this app.
                        val uri = Uri.fromParts("package", requireActivity().packageName, null)
                        intent.data = uri
                        startActivity(intent)
                    }
                    .setNegativeButton("Cancel", null)
                    .show()
            } else {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    12345
                )
            }
        }
    }


    /**
     * Non-cancelable, so the user must press the settings button. When a rationale is due, the
     * system prompt is requested with code 66. Otherwise the prompt would not appear, so the app
     * details settings open instead.
     */
    private fun backgroundPermissionDialog() {
        val builder = android.app.AlertDialog.Builder(requireContext())
        builder.setCancelable(false)
        builder.setIcon(R.mipmap.ic_trace)
        builder.setTitle("Background permission is necessary")
        builder.setMessage("Kindly select ALLOW ALL THE TIME option to stay connected.")
        builder.setPositiveButton("Go to Settings") { _, _ ->
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
            ) {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                    66
                )
            } else {
                try {
                    startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", requireContext().packageName, null)
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // On a device with no such settings screen, the error is only printed and the
                    // dialog has already closed.
                    e.printStackTrace()
                }
            }
        }

        val alert = builder.create()
        alert.show()
    }

    // Observer for Checkin/Checkout API response
    private fun startCheckAttendanceObserve() {
        // The response goes to StartCheckAttendanceObserver, which receives this fragment.
        lifecycleScope.launch {
            viewModel.checkAttendanceResponse.observe(
                viewLifecycleOwner,
                StartCheckAttendanceObserver(this@FragmentHome)
            )
        }
    }

    private fun startAuthCheckObserve() {
        // Routes userAuthCheckResponse to FragmentHomeAuthCheckObserver for the current view's
        // lifetime.
        lifecycleScope.launch {
            viewModel.userAuthCheckResponse.observe(viewLifecycleOwner, FragmentHomeAuthCheckObserver(this@FragmentHome))
        }
    }

    // Functions response for Checkin/Checkout API response
    internal fun setCheckInDetails(message: String) {

        // Called from the attendance observers after a successful check-in. The log entry is
        // written before the log database file is generated.
        LogDbHelper.getInstance(requireContext()).writelog("check in success");
        LogDbHelper.getInstance(requireContext()).generateDBFile();

        // Switches the card to check-out mode: stop is shown, start is hidden and re-enabled for
        // the next cycle.
        binding.tvStatusTitle.text = getString(R.string.tap_to_check_out)
        // Outline shadow colours exist only from API 28 (P).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.cardViewDetails.outlineAmbientShadowColor = ContextCompat.getColor(
                requireContext(),
                R.color.color_26
            )
            binding.cardViewDetails.outlineSpotShadowColor = ContextCompat.getColor(
                requireContext(),
                R.color.color_26
            )
        }
        binding.btnStop.visibility = View.VISIBLE
        binding.btnStart.visibility = View.GONE
        binding.btnStart.isEnabled = true
        try {
            // The check-in time is taken from the on-screen clock, e.g. "09:05:30 PM" is stored as
            // "09:05 PM", and the check-out time is cleared. A ParseException is thrown before
            // either preference is written, so both preferences and tvCheckInTime keep their old
            // values while the rest of the method still runs.
            sharePrefUtils.saveString(
                "time_checkin",
                getClockDateFormat(binding.textClock.text.toString())
            )
            sharePrefUtils.saveString("time_checkout", "")
            binding.tvCheckInTime.text = getClockDateFormat(binding.textClock.text.toString())
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        binding.tvCheckOutTime.text = "--:--"

        Toast.makeText(requireContext().applicationContext, "" + message, Toast.LENGTH_SHORT).show()

        binding.progressBar.visibility = View.GONE
    }

    /**
     * Shows the name after a hand icon and puts its first letter in the avatar.
     */
    private fun setUserName(userName: String?) {
        // An empty name leaves both views unchanged. A null name throws because of !!.
        if (userName!!.isNotEmpty()) {
            val usName = "%icon%  $userName"
            val spannable = SpannableString(usName)
            val drawable =
                ResourcesCompat.getDrawable(requireContext().resources, R.drawable.ic_hand, null)!!
            // An ImageSpan drawable with no bounds has zero size, so the intrinsic size is set
            // explicitly.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_CENTER)
            // The placeholder starts the string, so the span always covers characters 0 to 6. For
            // a name "user", the text reads icon, two spaces, "user", and the avatar shows "U".
            val imageIndex = usName.indexOf("%icon%")
            spannable.setSpan(
                imageSpan,
                imageIndex,
                imageIndex + "%icon%".length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.tvUserName.text = spannable
            val userIcon: String = userName[0].toString()
            binding.userIcon.text = userIcon.uppercase(Locale.getDefault())
        }
    }

    private fun startSendGeoTagObserver() {
        lifecycleScope.launch {
            viewModel.sendGeoTagResponse.observe(viewLifecycleOwner, SendGeoTagObserver(this@FragmentHome))
        }
    }

    // Function for send location API call
    fun sendLocation(location: Location, tag: String, remarks: String) {
        // Runs in lifecycleScope because Compressor.compress is a suspend call. The form carries
        // latitude, longitude, tag and remark, plus one part for each readable stored tag photo,
        // and is then handed to sendGeoTag.
        lifecycleScope.launch {

            // The DAO read happens on the main thread inside the coroutine, and !! requires a
            // non-null list.
            val imageEntityList = imageDatabase!!.imagesDao()!!.getAllImageDB("TagLocation", "Camera")!!

            var builder: MultipartBody.Builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)
                .addFormDataPart("latitude", location.latitude.toString())
                .addFormDataPart("longitude", location.longitude.toString())
                .addFormDataPart("tag", tag)
                .addFormDataPart("remark", remarks)
            if (imageEntityList.isNotEmpty()) {
                // The part index comes from the database list, so skipped unreadable files leave
                // gaps. For example, if only entries 0 and 2 are readable, the parts are files[0]
                // and files[2].
                for (i in 0..imageEntityList.size - 1) {

                    val filepath: String = imageEntityList[i]?.filePath!!
                    if (File(filepath).canRead()) {
                        // The name keeps its leading slash: "/dir/a.jpg" gives "/a.jpg". A path
                        // with no "/" makes lastIndexOf return -1, and substring(-1) then throws.
                        var fileName =
                            filepath.substring(filepath.lastIndexOf("/"))
                        var compressedImageFile = Compressor.compress(
                            requireActivity(),
                            File(filepath),
                            compressionPatch = SendLocationCompressionBlock
                        )
                        builder.addFormDataPart(
                            "files[${i}]",
                            fileName,
                            compressedImageFile.readBytes().toRequestBody("image/jpeg".toMediaTypeOrNull()),
                        )
                    }
                }
            }

            // When no photo is readable, the form is still sent with only the four text fields.
            val requestBody = builder.build()
            viewModel.sendGeoTag(requestBody)
        }
    }

    /**
     * Non-cancelable. "Enable GPS" opens the system location settings, and Cancel only closes the
     * dialog.
     */
    fun showGPSDisabledAlertToUser() {
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        alertDialogBuilder.setTitle("GPS Disabled")
        val message =
            "GPS is disabled in your device. Would you like to enable it?"
        alertDialogBuilder.setMessage(message).setCancelable(false)
            .setPositiveButton(
                "Enable GPS"
            ) { _, _ ->
                val callGPSSettingIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(callGPSSettingIntent)
            }
        alertDialogBuilder.setNegativeButton("Cancel") { dialog, _ -> dialog.cancel() }
        val alert = alertDialogBuilder.create()
        alert.show()
    }

    // Functions response for Reverse Geocoding API response
    private fun startReverseGeoObserve() {
        // ReverseGeoObserver receives each reverseGeoResponse value for the current view.
        lifecycleScope.launch {
            viewModel.reverseGeoResponse.observe(viewLifecycleOwner, ReverseGeoObserver(this@FragmentHome))
        }
    }

    // Functions response for Location Tagging API response
    private fun startGeoTagRemarkTypeObserve() {
        // GeoTagRemarkTypeObserver receives the remark-type response.
        lifecycleScope.launch {
            viewModel.geoTagRemarkTypeResponse.observe(
                viewLifecycleOwner,
                GeoTagRemarkTypeObserver(this@FragmentHome)
            )
        }
    }

    /**
     * Declared as a property initializer so the launcher is registered during construction, before
     * the fragment starts, as the Activity Result API requires. The pending file path is read from
     * the ApiCall.IMAGE_PATH preference.
     */
    private val startCamera: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val path = sharePrefUtils.getString(ApiCall.IMAGE_PATH)
            // On cancel, the file at the stored path is deleted and the path is cleared. An empty
            // stored path also passes the null check.
            if (result.resultCode == RESULT_CANCELED && path != null) {
                imageCapture!!.deleteFileLocal(path)
                sharePrefUtils.saveString(ApiCall.IMAGE_PATH, "")
            }
            // The next position is the last stored row's position plus one, or 1 when there are
            // none. For example, rows at positions 1, 2 and 3 give 4.
            if (result.resultCode == RESULT_OK) {
                var newPosition: Int
                var temp: ArrayList<Images?> = ArrayList()
                // The cast requires the DAO to return an ArrayList. The empty list created above
                // is discarded.
                temp = imageDatabase!!.imagesDao()!!
                    .getAllImageDB("TagLocation", "Camera") as ArrayList<Images?>
                newPosition = if (temp.isNotEmpty()) {
                    val LastItem: Images = temp[temp.size - 1]!!
                    LastItem.position + 1
                } else 1
                val data = result.data
                imageCapture!!.AddNewImage(data, 4, newPosition, "TagLocation", sharePrefUtils.getString(ApiCall.IMAGE_PATH)!!)
                try {
                    val image = Images(
                        null,
                        newPosition,
                        sharePrefUtils.getString(ApiCall.IMAGE_PATH)!!,
                        "TagLocation",
                        "Camera"
                    )
                    if (newPosition > 0) {
                        // The insert runs on a one-off single-thread executor, off the main
                        // thread. shutdown() lets the queued insert finish and then ends the
                        // thread. The path preference is cleared at once, because the Images
                        // object already holds its own copy of the path.
                        val executor: ExecutorService = Executors.newSingleThreadExecutor()
                        executor.execute { imageDatabase!!.imagesDao()!!.insertAll(image) }
                        executor.shutdown()
                        sharePrefUtils.saveString(ApiCall.IMAGE_PATH, "")
                    }
                } catch (ex: Exception) {
                    // Any failure building or queuing the row goes to Sentry, and the capture
                    // result is otherwise dropped.
                    Sentry.captureException(ex)
                }
            }
        }


    // Functions for Location Tagging dialog
    @SuppressLint("SetTextI18n")
    fun dialogGeoTagRemarkType(tagList: List<String>) {
        // A one-element array works as a mutable holder shared by the spinner listener and
        // GeoTagRemarkClickListener. It starts as "" until a spinner item is selected.
        val tagSelected = arrayOf<String?>("")
        val secondDialog = Dialog(requireContext())
        secondDialog.setCancelable(false)
        // The transparent window background lets the layout's own background show.
        // requestWindowFeature must come before setContentView, or the framework throws.
        secondDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        secondDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        secondDialog.setContentView(R.layout.taglocation_popup)
        secondDialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        val submitBtn: AppCompatButton = secondDialog.findViewById(R.id.btn_submit)
        val closeBtn: AppCompatButton = secondDialog.findViewById(R.id.btn_close)
        val spinnerRemarks: Spinner = secondDialog.findViewById(R.id.remarkItem)
        val editTextRemarks: EditText = secondDialog.findViewById(R.id.editTextRemarks)

        // Rebound on every dialog opening. The activity, fragment and camera launcher are handed
        // over before addCameraView is called.
        imageCapture = secondDialog.findViewById(R.id.image_picker)
        imageCapture!!.setTaskId("taskId")
        imageCapture!!.setMainactivity(requireActivity())
        imageCapture!!.setFragment(this)
        imageCapture!!.setCameraLauncher(startCamera)
        imageCapture!!.addCameraView()
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.cardview_bg_stroke_10dp)
        if (drawable != null) {
            imageCapture?.setCameraViewBackground(drawable)
        }
        imageCapture!!.setCameraViewSize(ViewGroup.LayoutParams.MATCH_PARENT, 80)
        // Fills the new picker with the photos already stored for this tag session.
        imageFromDB()
        spinnerRemarks?.let { dropdown ->
            val adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item,
                tagList
            )
            dropdown.adapter = adapter
        }

        spinnerRemarks.onItemSelectedListener = object : AdapterView
        .OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long,
            ) {

                // restore the previously selected tag once, then clear it
                if (tagItems.isNotEmpty() && tagItems.get(0).second.length > 0) {
                    // setSelection triggers another onItemSelected, but the first pair is already
                    // cleared by then, so the restore runs only once per draft.
                    val adapter = spinnerRemarks.adapter as ArrayAdapter<String>
                    val spinnerPosition = adapter.getPosition(tagItems[0].second)
                    spinnerRemarks.setSelection(spinnerPosition)
                    tagItems[0] = Pair("tag", "")
                }
                // The adapter was built from tagList, so adapter positions index tagList directly.
                tagSelected[0] = tagList[position]

            }

            override fun onNothingSelected(
                parent: AdapterView<*>?,
            ) {
            }
        }
        // Only index 1 is read. Whenever tagItems is non-empty it holds both pairs, so get(1)
        // exists.
        if (tagItems.size > 0 && tagItems.get(1).second.length > 0) {
            editTextRemarks.setText(tagItems.get(1).second)
        }
        // Closing saves the current tag and remark as a draft for the next opening and notifies
        // the view model. The submit path shown here saves no draft.
        closeBtn.setOnClickListener {
            viewModel.closeGeoTagRemarkType()
            tagItems.clear()
            tagItems.add(Pair("tag", tagSelected[0]))
            tagItems.add(Pair("remarks", editTextRemarks.text.toString()))
            secondDialog.dismiss()

        }

        // GeoTagRemarkClickListener receives the tag holder, this fragment, the remark field and
        // the dialog.
        submitBtn.setOnClickListener(
            GeoTagRemarkClickListener(
                tagSelected,
                this,
                editTextRemarks,
                secondDialog
            )
        )
        secondDialog.show()
        // Sets full width and content height once the dialog is shown.
        secondDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * For each stored tag photo, a readable file is rendered into the picker and its position is
     * renumbered to its 1-based list index. An unreadable file's row is deleted by its old
     * position. For example, rows at 1 (readable), 2 (missing) and 3 (readable) keep positions 1
     * and 3 and delete row 2, so the gap stays.
     */
    private fun imageFromDB() {
        var temp: ArrayList<Images?> = ArrayList<Images?>()
        temp = imageDatabase!!.imagesDao()!!.getAllImageDB("TagLocation", "Camera") as ArrayList<Images?>
        if (!temp.isEmpty()) {
            for (i in 0..temp.size - 1) {
                val filepath: String = temp[i]!!.filePath
                if (File(filepath).canRead()) {
                    try {
                        // A decode failure is printed and that photo is skipped in the picker, but
                        // its position is still renumbered below.
                        val bitMap: Bitmap = imageCapture!!.getRotateImage(filepath)
                        imageCapture!!.setLocalImage(
                            bitMap,
                            filepath,
                            temp[i]!!.position,
                            "",
                            "TagLocation"
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    if (temp[i]!!.position != i + 1) {
                        // Each position update and delete gets its own single-thread executor,
                        // which shuts down after its one task.
                        val executor: ExecutorService = Executors.newSingleThreadExecutor()
                        executor.execute {
                            imageDatabase!!.imagesDao()!!
                                .updatePosition(filepath, i + 1, "TagLocation", "Camera")
                        }
                        executor.shutdown()
                    }
                }
                else{
                    val executor: ExecutorService = Executors.newSingleThreadExecutor()
                    executor.execute {
                        imageDatabase!!.imagesDao()!!.deleteImage(temp[i]!!.position, "TagLocation", "Camera")
                    }
                    executor.shutdown()
                }
            }
        }
    }



    /**
     * Picks up a name changed elsewhere, such as on the profile screen, whenever this fragment
     * resumes.
     */
    override fun onResume() {
        super.onResume()
        if (username != sharePrefUtils.getString("name")) {
            username = sharePrefUtils.getString("name")
            setUserName(username)
        }
    }

    /**
     * The grant outcome is taken from grantResults[0] alone. The branch below runs once for each
     * requested permission, so the code-10 request for fine and coarse location passes through it
     * twice.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (grantResults.isNotEmpty()) {
            var msg: String = ""
            for (perm in permissions) {
                if (grantResults.get(0) == PackageManager.PERMISSION_DENIED) {
                    msg += "\n$perm"
                } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    if (ActivityCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // On API 29+ with background location missing, this builds a
                        // background-permission dialog instead of fetching the location.
                        val builder = android.app.AlertDialog.Builder(requireContext())
                        builder.setCancelable(false)
                        builder.setIcon(R.mipmap.ic_trace)
                        builder.setTitle("Background permission is necessary")
                        builder.setMessage("Kindly select ALLOW ALL THE TIME option to stay connected.")
                        builder.setPositiveButton("Go to Settings") { _, _ ->
                            ActivityCompat.requestPermissions(
                                requireContext() as Activity,
                                arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                                1
                            )
                        }

                        val alert = builder.create()

                        if (ActivityCompat.checkSelfPermission(
                                requireContext(),
                                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            if(permissions.isEmpty()){
                                alert.show()
                            }
                        } else {
                            alert.dismiss()
                        }

                    }
                    else{
                        // With background location granted, the location is logged with its
                        // accuracy through AppLogger, and a "checkin" submission and a
                        // reverse-geocode request are sent.
                        locationUtils.getLocation(
                            onSuccess = { location ->
                                val locationData =  "locationSuccess:: LAT: ${location.latitude} LONG: ${location.longitude} Accuracy:: ${location.accuracy}"
                                AppLogger.log(locationData)
                                viewModel.submitAttendance(
                                    latitude = location.latitude.toString(),
                                    longitude = location.longitude.toString(),
                                    optionValue = "checkin"
                                )
                                viewModel.getReverseGeo(
                                    latitude = location.latitude.toString(),
                                    longitude = location.longitude.toString()
                                )
                            },
                            onFailure = { errorMessage ->
                                toast(errorMessage)
                            },
                            onPermissionDenied = {
                                ActivityCompat.requestPermissions((requireActivity()) , permissions, 10)
                            },
                            onGpsDisabled =  {
                                toast("GPS Disabled")
                                showGPSDisabledAlertToUser()
                            }
                        )

                    }
                }
                else {
                    // Below API 29, a granted result goes straight to the same "checkin"
                    // submission and reverse geocoding.
                    locationUtils.getLocation(
                        onSuccess = { location ->
                            val locationData =  "locationSuccess:: LAT: ${location.latitude} LONG: ${location.longitude} Accuracy:: ${location.accuracy}"
                            AppLogger.log(locationData)
                            viewModel.submitAttendance(
                                latitude = location.latitude.toString(),
                                longitude = location.longitude.toString(),
                                optionValue = "checkin"
                            )
                            viewModel.getReverseGeo(
                                latitude = location.latitude.toString(),
                                longitude = location.longitude.toString()
                            )
                        },
                        onFailure = { errorMessage ->
                            toast(errorMessage)
                        },
                        onPermissionDenied = {
                            ActivityCompat.requestPermissions((requireActivity()) , permissions, 10)
                        },
                        onGpsDisabled =  {
                            toast("GPS Disabled")
                            showGPSDisabledAlertToUser()
                        }
                    )
                }
            }
        }
    }


    /**
     * Parses the clock text as 12-hour time with seconds and reformats it without seconds, e.g.
     * "09:05:30 PM" becomes "09:05 PM". The text is parsed with the device locale, as the clock
     * shows it, and written with Locale.ENGLISH. A null input throws a NullPointerException, and text in any other
     * shape throws ParseException.
     */
    @Throws(ParseException::class)
    fun getClockDateFormat(dt: String?): String {

        val sdf = SimpleDateFormat("hh:mm:ss a", Locale.getDefault())
        val df = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
        // DateFormat.parse(String) needs only a leading match, so any text after the AM/PM marker
        // is ignored.
        val date = sdf.parse(dt!!)
        // New formatter instances on each call mean no formatter state is shared between calls.
        return df.format(date!!)
    }

}

/*
 * Shows the signed-in user's profile: a header with name, designation and photo, above a three-tab
 * ViewPager2 of personal, office and payroll fragments, where the third tab is marked and gated
 * for unpaid subscriptions. Profile data comes from a Volley GET in userProfile, which fills the
 * header, collects fields into profileObj for the edit screen, and caches name and designation in
 * Room for use when the network fails. A new photo goes from the gallery or camera through one
 * activity-result launcher, which records the image path under the "image_crop_path" preference.
 * It then passes through a pan-and-zoom crop dialog that saves the visible area as a JPEG, and
 * uploadImage posts that JPEG as multipart. On a 401 both network paths refresh the token and
 * repeat themselves, and a successful upload deletes the temporary files and reloads the profile.
 */
package com.lannelia.hrtraceapp.Profile

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.android.volley.AuthFailureError
import com.android.volley.NetworkResponse
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.lannelia.hrtraceapp.Adapter.ViewPagerAdapter
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.Profile.Fragments.OfficeInfoFragment
import com.lannelia.hrtraceapp.Profile.Fragments.PayRollFragment
import com.lannelia.hrtraceapp.Profile.Fragments.Personal_InfoFragment
import com.lannelia.hrtraceapp.Profile.RoomDB.ProfileInfo
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.RoomDB.AppDatabase
import com.lannelia.hrtraceapp.Utils.Api
import com.lannelia.hrtraceapp.Utils.ImageUtils
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import com.lannelia.hrtraceapp.Utils.RequestQueueSingleton
import com.lannelia.hrtraceapp.Utils.ViewDialog
import com.lannelia.hrtraceapp.Utils.VolleyMultipartRequest
import com.lannelia.hrtraceapp.databinding.ActivityProfileBinding
import com.lannelia.imagecapture.Utils.ApiCall
import com.bumptech.glide.Glide
import com.google.android.material.slider.Slider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import jahirfiquitiva.libs.textdrawable.TextDrawable

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class ProfileActivity : AppCompatActivity() {
    /**
     * Default shared preferences hold the session values (token, user_id, subscription). They also
     * carry "image_crop_path", which passes the current image between the picker, the launcher
     * callback, the crop dialog and the upload.
     */
    private lateinit var prefs: SharedPreferences
    /**
     * One editor is kept for the activity's life, and every write through it is followed by
     * apply(), so changes are saved asynchronously.
     */
    private var editor: SharedPreferences.Editor? = null
    private var appDatabase: AppDatabase? = null
    /**
     * Request code sent with the CAMERA permission request.
     */
    private val PERMISSION_CAMERA = 4
    private lateinit var binding: ActivityProfileBinding
    private var photoURI: Uri? = null
    /**
     * Request code for the READ_EXTERNAL_STORAGE request; the WRITE_EXTERNAL_STORAGE request uses
     * 0 instead.
     */
    private val MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 5
    private var queue: RequestQueue? = null
    private var user_id: String? = null
    /**
     * userProfile fills this with name, gender and blood_group, and it is sent as a JSON string to
     * the edit screen. The edit button refuses to open while it is empty, which lasts until one
     * profile response has succeeded.
     */
    private val profileObj = JSONObject()
    /**
     * Assigned only when the crop dialog is built; uploadImage dereferences it with !!, so an
     * upload has to be started from that dialog.
     */
    private var progressBarDialog: ProgressBar? = null
    lateinit var viewPager: ViewPager2
    lateinit var tabLayout: TabLayout
    /**
     * Kept in a field so onActivityResult can unregister it before registering its replacement.
     */
    private lateinit var pageCallback: ViewPager2.OnPageChangeCallback
    private var userImage: ImageView? = null

    //user details
    private var userName: TextView? = null
    private var userDesignation: TextView? = null
    /**
     * Bearer token read from preferences; the header builders read this field when each request is
     * sent, so updating it after a refresh changes what a retried request carries.
     */
    private var token: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Volley queue taken from a shared singleton, so these requests go through the same queue
        // as the rest of the app.
        queue = RequestQueueSingleton.getInstance(applicationContext).requestQueue
        prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        editor = prefs.edit()
        appDatabase = AppDatabase.getInstance(applicationContext)
        val backBtn = findViewById<ImageButton>(R.id.back)
        val editBtn = findViewById<ImageButton>(R.id.btnEdit)
        val imageEditBtn = findViewById<ImageButton>(R.id.btnImageEdit)
        userImage = findViewById(R.id.imageUser)
        userName = findViewById(R.id.userName)
        userDesignation = findViewById(R.id.userDesignation)
        viewPager = findViewById(R.id.viewPager)
        tabLayout = findViewById(R.id.viewpagertab)
        // Both values default to "" when absent; the header builders skip Authorization when the
        // token is empty.
        token = prefs.getString("token", "")
        user_id = prefs.getString("user_id", "")

        backBtn.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        editBtn.setOnClickListener {
            // An empty object means no profile response has arrived yet, so there is nothing to
            // prefill the edit form with.
            if (profileObj.length() > 0) {
                // Request code 55 is what onActivityResult checks to reload the profile and
                // rebuild the tabs after editing.
                startActivityForResult(
                    Intent(this, EditProfileActivity::class.java).putExtra(
                        "Profile", profileObj.toString()
                    ), 55
                )
            } else {
                Toast.makeText(
                    applicationContext,
                    "Check you internet connection and try again",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        imageEditBtn.setOnClickListener {
            val dialog = Dialog(this)
            // A transparent window background lets the popup layout's own background show instead
            // of the default dialog frame.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.popup_choice_image_dialog)
            val galleryLayout = dialog.findViewById<LinearLayout>(R.id.galleryLayout)
            val cameraLayout = dialog.findViewById<LinearLayout>(R.id.cameraLayout)
            galleryLayout.setOnClickListener {
                dialog.dismiss()
                openGallery()
            }
            cameraLayout.setOnClickListener {
                dialog.dismiss()
                openCamera()
            }
            dialog.show()
            // Sized after show() so the dialog spans the screen width, with its height wrapping
            // the content.
            dialog.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
        // The fetch is started before the pager is built; its response arrives later through the
        // listener and fills the header views found above.
        userProfile()
        // Index 2 ("Payroll") is the tab that gets the custom view and the subscription checks
        // below.
        var title = ArrayList<CharSequence>()
        title.add("Personal Info")
        title.add("Office Info")
        title.add("Payroll")
        var fragmentList = ArrayList<Fragment>()

        fragmentList.add(Personal_InfoFragment())
        fragmentList.add(OfficeInfoFragment())
        fragmentList.add(PayRollFragment())

        viewPager.adapter = ViewPagerAdapter(supportFragmentManager, lifecycle, fragmentList)

        // One custom view is inflated here and captured by both the tab mediator and the page
        // callback, so the callback can recolour the Payroll label.
        val rowView = LayoutInflater.from(this).inflate(R.layout.custom_tab_view, null) as LinearLayout
        val tabText: TextView = rowView.findViewById(R.id.textCustom);
        val tabTextPro: TextView = rowView.findViewById(R.id.textCustomPro);
        // The subscription value is compared case-insensitively, so "Paid" and "PAID" both count,
        // while a missing value ("") counts as unpaid and gives the auto tab mode.
        if(prefs.getString("subscription","").equals("paid", ignoreCase = true)) {
            tabLayout.tabMode = TabLayout.MODE_FIXED
        }else{
            tabLayout.tabMode = TabLayout.MODE_AUTO
        }
        // Connect the ViewPager2 with the TabLayout
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            if(position==2){
                tabText.text=title[position]
                if(prefs.getString("subscription","").equals("paid", ignoreCase = true)) {
                    tabTextPro.visibility=View.GONE
                }else{
                    tabTextPro.visibility=View.VISIBLE
                }
                tab.customView=rowView
            }else{
               tab.text=title[position]
            }
        }.attach()
        // Swiping is off, so pages change only by tapping tabs, and every change of page goes
        // through onPageSelected below.
        viewPager.isUserInputEnabled = false
        pageCallback = object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The Payroll label in the custom view is recoloured by hand: white while Payroll
                // is selected and color_20 otherwise. Unpaid users also get the pro dialog each
                // time Payroll is selected, though the page still switches to it.
                if(position==2){
                    if(prefs.getString("subscription","").equals("paid", ignoreCase = true)){
                        tabText.setTextColor(resources.getColor(R.color.white))
                    }else{
                        ViewDialog().viewProDialog(this@ProfileActivity)
                        tabText.setTextColor(resources.getColor(R.color.white))
                    }
                }else{
                    tabText.setTextColor(resources.getColor(R.color.color_20))
                }

            }
        }.also { viewPager.registerOnPageChangeCallback(it) }
    }

    /**
     * Opens the system image picker through startCameraLauncher; the picked image's URI is
     * resolved to a path in that launcher's callback.
     */
    private fun openGallery() {
        // From Android 13 on, the picker is launched here without asking for any storage
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            var intent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            startCameraLauncher.launch(intent)
        } else {
            // On Android 6.0 to 12 it asks for WRITE first, then READ. Each request ends this call
            // without opening the picker, so the picker opens on a later tap once both are
            // granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        0
                    )
                } else {
                    if (checkSelfPermission(
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        ActivityCompat.requestPermissions(
                            this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                            MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE
                        )
                    } else {
                        var intent = Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        )
                        startCameraLauncher.launch(intent)
                    }
                }
            } else {
                // Below Android 6.0 permissions are granted at install time, so the picker opens
                // directly.
                var intent = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                startCameraLauncher.launch(intent)
            }
        }
    }

    /**
     * Checks the camera permission and, below Android 13, the storage permissions before taking a
     * photo. As in openGallery, any request ends the call, and the camera opens on a later tap.
     */
    private fun openCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // When the user has already declined once, an explanation dialog comes first and
                // the request runs only if they press OK; Cancel just closes the dialog.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.CAMERA
                    )
                ) {
                    AlertDialog.Builder(this)
                        .setMessage("Harmony needs permission to take photos from your camera")
                        .setPositiveButton(R.string.ok,
                            DialogInterface.OnClickListener { dialog, which ->
                                ActivityCompat.requestPermissions(
                                    this,
                                    arrayOf(Manifest.permission.CAMERA),
                                    PERMISSION_CAMERA
                                )
                            })
                        .setNegativeButton(R.string.cancel,
                            DialogInterface.OnClickListener { dialog, which -> })
                        .create().show()
                } else {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.CAMERA),
                        PERMISSION_CAMERA
                    )
                }
            } else {
                // From Android 13 on the storage checks are skipped; the photo goes into the app's
                // own external files directory (see createImageFile).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    takePicture()
                } else {
                    if (checkSelfPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            0
                        )
                    } else {
                        if (checkSelfPermission(
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            ActivityCompat.requestPermissions(
                                this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE
                            )
                        } else {
                            takePicture()
                        }
                    }
                }
            }
        } else {
            takePicture()
        }
    }

    /**
     * Starts the camera app with EXTRA_OUTPUT pointing at a FileProvider URI for a new file, so
     * the full-size photo is written to that file rather than returned in the result intent.
     */
    private fun takePicture() {
        try {
            var takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // resolveActivity returns null when no app can handle the capture intent, and then
            // nothing happens.
            if (takePictureIntent.resolveActivity(packageManager) != null) {
                var photoFile: File? = null
                try {
                    photoFile = createImageFile()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // If createImageFile threw, photoFile stays null and the camera is not started.
                if (photoFile != null) {
                    // The authority string must match the FileProvider authority registered for
                    // this app, packageName + ".fileprovider"; a mismatch makes getUriForFile
                    // throw, and the outer catch logs it.
                    photoURI = FileProvider.getUriForFile(
                        this,
                        applicationContext.packageName + ".fileprovider",
                        photoFile
                    )
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startCameraLauncher.launch(takePictureIntent)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a path in a subfolder of the app's external Downloads directory, ending in
     * "_Crop_<yyyyMMdd_HHmmss>.jpg", and stores it under "image_crop_path" for the launcher
     * callback and the crop dialog. The file itself is not created here; the camera app writes it.
     */
    private fun createImageFile(): File {
        // Create an image file name
        @SuppressLint("SimpleDateFormat") val timeStamp =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val imageFileName = "Crop_$timeStamp"
        val baseFolder =
            this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath
        val image = File(baseFolder + File.separator + "Harmony Documents" + File.separator + "Harmony_" + imageFileName + ".jpg")
        Log.d("ImagePicker", "Image: \$image")
        // mkdir creates only the last folder; getExternalFilesDir has already created the
        // Downloads directory above it.
        image.parentFile.mkdir()
        val currentPhotoPath: String = image.absolutePath
        editor!!.putString("image_crop_path", currentPhotoPath)
        editor!!.apply()
        Log.d("ImagePicker", currentPhotoPath)
        return image
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. The gallery and the camera share it: a gallery result
     * carries a content URI in data, while a camera result without one leaves the path from
     * createImageFile in place.
     */
    var startCameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
         val filePath = prefs.getString(ApiCall.IMAGE_PATH, "")
        // On cancel the pending camera file is deleted and the preference cleared, so a later crop
        // does not pick up that stale path.
        if (result.resultCode == Activity.RESULT_CANCELED) {
            if (filePath != null) {
                Log.d("Image", "Canceled: \$filePath")
                val filePathC = prefs.getString("image_crop_path", "")
                File(filePathC).delete()
                editor!!.putString("image_crop_path", "")
                editor!!.apply()
            }
        }
        if (result.resultCode == Activity.RESULT_OK) {
            if (result.data != null) {
                // A gallery pick: the content URI is turned into a file path that replaces the
                // stored camera path.
                if(result.data!!.data!=null){
                    val filePathuri = result.data!!.data
                    var url = getRealPathFromURI(filePathuri)

                    editor!!.putString("image_crop_path", url)
                    editor!!.apply()
                }
            }
            // Opens the crop dialog for both sources; the dialog loads the image from
            // "image_crop_path".
            cropAndZoomPopup()
        }
    }
    /**
     * Queries the MediaStore DATA column for the URI and returns the first row's value as a file
     * path. It expects a row and that column to be present, otherwise getColumnIndexOrThrow or
     * getString throws.
     */
    fun getRealPathFromURI(uri: Uri?): String {
        val cursor = managedQuery(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
        val column_index: Int =
            cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        cursor.moveToFirst()
        val realPath: String = cursor.getString(column_index)
        return realPath
    }


    /**
     * Checked before deleting: only paths under the app's external Downloads directory count, so a
     * gallery image elsewhere on the device is never deleted. Null or empty paths, and unavailable
     * external storage (a null directory), give false.
     */
    private fun isAppImage(path: String?): Boolean {
        val base = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: return false
        return !path.isNullOrEmpty() && path.startsWith(base.absolutePath)
    }

    /**
     * Decodes the image at half width and half height and rotates it upright using its EXIF
     * orientation. For example, a 4000x3000 photo tagged ROTATE_90 decodes to 2000x1500 and comes
     * back as 1500x2000.
     */
    private fun getRotateImage(photoPath: String?): Bitmap? {
        Log.d("Imagepos", "imagelist: " + photoPath)
        val options = BitmapFactory.Options()
        // An inSampleSize of 2 keeps a quarter of the pixels, which limits memory use for
        // camera-sized photos.
        options.inSampleSize = 2
        var bitmap = BitmapFactory.decodeFile(File(photoPath).absolutePath, options)
        try {
            val ei = ExifInterface(photoPath!!)
            val orientation = ei.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            // Any orientation other than the three rotations handled here, flips included, leaves
            // rotate at 0, and the identity matrix leaves the bitmap as decoded.
            var rotate = 0
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotate = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> rotate = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> rotate = 270
            }
            var matrix = Matrix()
            matrix.postRotate(rotate.toFloat())
            // decodeFile returns null for a missing or unreadable file; that null is returned as
            // is and the dialog shows no image.
            if (bitmap != null) {
                bitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    matrix,
                    true
                )
            }
            Log.d("Imagepos", "fmap: " + bitmap)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * The crop dialog lets the user zoom the image with the slider and drag it inside cropLayout.
     * Upload saves whatever that layout currently shows, so the crop is the visible area rather
     * than a computed rectangle.
     */
    private fun cropAndZoomPopup() {
        val dialog = Dialog(this)
        // Not cancelable, so the dialog closes only through Cancel or a successful upload, and
        // both of those clear "image_crop_path".
        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_image_crop_save)
        val cancelBtn = dialog.findViewById<AppCompatButton>(R.id.btn_cancel)
        val upload: AppCompatButton = dialog.findViewById<AppCompatButton>(R.id.btn_upload)
        val rl = dialog.findViewById<RelativeLayout>(R.id.cropLayout)
        val zoomSlider = dialog.findViewById<Slider>(R.id.zoomSlider)
        val imageView = dialog.findViewById<ImageView>(R.id.imageView)
        // Kept in the field because uploadImage's listeners show and hide this bar.
        progressBarDialog = dialog.findViewById(R.id.progressBar)
        // One-element arrays let the touch listener keep the finger-to-view offset from
        // ACTION_DOWN through the following ACTION_MOVE events.
        val xCoOrdinate = floatArrayOf(0.0f)
        val yCoOrdinate = floatArrayOf(0.0f)
        imageView.setImageBitmap(getRotateImage(prefs.getString("image_crop_path", "")))
        // The scale is value / 10 + 1: a slider value of 0 shows the image at its laid-out size, 5
        // at 1.5 times and 10 at twice. Both axes use the same factor, so the aspect ratio is
        // kept.
        zoomSlider.addOnChangeListener { slider, value, fromUser ->
            imageView.scaleX = value / 10 + 1
            imageView.scaleY = value/ 10 + 1
        }

        // On ACTION_DOWN the view's position minus the finger's raw screen position is stored, and
        // on each ACTION_MOVE the view is placed at the finger plus that offset, so it follows
        // without jumping. Example: view x 100 with the finger at 300 gives an offset of -200, and
        // moving the finger to 350 puts the view at 150.
        imageView.setOnTouchListener { view, motionEvent ->
            when (motionEvent.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    xCoOrdinate[0] = view.x - motionEvent.rawX
                    yCoOrdinate[0] = view.y - motionEvent.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    view.animate().x(motionEvent.rawX + xCoOrdinate[0])
                        .y(motionEvent.rawY + yCoOrdinate[0]).setDuration(0).start()
                }
                else -> return@setOnTouchListener false
            }
            // Down and move are consumed so that later move events keep arriving; every other
            // action returns false above.
            true
        }
        // Deletes the source image only when isAppImage confirms it is the app's own camera file,
        // then clears the stored path.
        cancelBtn.setOnClickListener {
                val filePath = prefs.getString("image_crop_path", "")
                if (isAppImage(filePath)) File(filePath).delete()
                editor!!.putString("image_crop_path", "")
                editor!!.apply()
                dialog.dismiss()
            }
        // Saves cropLayout as a bitmap to a "_Cropped_<timestamp>.jpg" file in the same app folder
        // at JPEG quality 85 and hands that path to uploadImage. The dialog stays open until the
        // upload succeeds, and if writing fails nothing is uploaded.
        upload.setOnClickListener {
                var mBitmap: Bitmap? = getCropped(rl!!)
                if (mBitmap != null) {
                    var out: FileOutputStream? = null
                    try {
                        @SuppressLint("SimpleDateFormat") val timeStamp =
                            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
                        val imageFileName = "Cropped_$timeStamp"
                        val baseFolder =
                            applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
                                .absolutePath
                        Log.d("Profile", "baseFolder: $baseFolder")
                        val file =
                            File(baseFolder + File.separator + "Harmony Documents" + File.separator + "Harmony_" + imageFileName + ".jpg")
                        // mkdirs creates any missing parent folders on the way to the file.
                        file.parentFile.mkdirs()
                        out = FileOutputStream(file)
                        Log.d("Profile", "file.getAbsolutePath(): ${file.absolutePath}")
                        mBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)
                        out.flush()
                        out.close()
                        val filePath = file.absolutePath
                        // The cropped file is deleted only in the upload's success listener, and a
                        // 401 retry reads it again, so it has to stay on disk until then.
                        uploadImage(dialog, filePath)
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        Toast.makeText(applicationContext, e.message, Toast.LENGTH_SHORT).show()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }

        dialog.show()
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Posts the cropped JPEG as multipart form data with the user id and a bearer token. On
     * success it hides the progress bar, closes the crop dialog and deletes the cropped file, plus
     * the source if it is the app's own camera file. It then clears "image_crop_path", shows the
     * server message and reloads the profile so the new picture appears.
     */
    internal fun uploadImage(dialog: Dialog, filePath: String) {
        val add_announcement = Api.setOrUpdateProfilePicture
        val listener: Response.Listener<NetworkResponse> =
            Response.Listener { response ->
                progressBarDialog!!.visibility = View.GONE
                dialog.dismiss()
                if (File(filePath).canRead()) {
                    Log.d("Profile", "file exists $filePath")
                    // The source is cleaned up only after the cropped file has been deleted; if
                    // the cropped file can't be read or deleted, the source stays.
                    if (File(filePath).delete()) {
                        Log.d("Profile", "file deleted 1");
                        val path = prefs.getString("image_crop_path", "")
                        if (isAppImage(path) && File(path).canRead()) {
                            Log.d("Profile", "file exists " + path);
                            if (File(path).delete()) {
                                Log.d("Profile", "file deleted 2");
                            }
                        }else{
                            Log.d("Profile", "file2 doesnot exist " + prefs.getString("image_crop_path", ""));
                        }
                    }
                }else{
                    Log.d("Profile", "file doesnot exist $filePath");
                }
                 // Cleared whatever happened to the files, so the next pick starts with no stored
                 // path.
                 editor!!.putString("image_crop_path", "")
                editor!!.apply()
                Log.d("Announcement", "response: $response")
                try {
                    Log.d("Announcement", "response data: " + String(response.data))
                    // The body is expected to be JSON with a "message" string; if it isn't, the
                    // JSONException is logged and the profile is not reloaded.
                    val obj = JSONObject(String(response.data))
                    Toast.makeText(applicationContext, obj.getString("message"), Toast.LENGTH_LONG)
                        .show()
                    userProfile()

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        // On failure the crop dialog stays open, so the user can press Upload again or Cancel.
        val errorListener = Response.ErrorListener { error ->
            progressBarDialog!!.visibility = View.GONE
            if (error is NoConnectionError) {
                Toast.makeText(
                    applicationContext,
                    "Check your internet connection and try again",
                    Toast.LENGTH_LONG
                ).show()
            }
            if (error is TimeoutError) {
                Toast.makeText(applicationContext, "Timeout error and try again", Toast.LENGTH_LONG)
                    .show()
            }
            // Error bodies are read as UTF-8 JSON with a "message" field. A 422 shows that
            // message, a 401 also starts a token refresh, and any other status shows the message
            // too.
            if (error != null && error.networkResponse != null) {
                try {
                    val res = error.networkResponse
                    val jsonError = String(error.networkResponse.data, charset("UTF-8"))
                    Log.d("Announcement", "message: $jsonError")
                    val msg = JSONObject(jsonError)
                    when (res.statusCode) {
                        422 -> {
                            Toast.makeText(this, msg.getString("message"), Toast.LENGTH_SHORT)
                                .show()
                        }
                        401 -> {
                            token = prefs.getString("token", "")
                            // After a successful refresh the new token is read again from
                            // preferences and the same upload is repeated with the same dialog and
                            // file. If the refresh fails, the status code and message are shown
                            // and the user is logged out.
                            NetworkCallUtils.getRefreshedToken(
                                applicationContext,
                                token,
                                object : OnRefreshedToken {
                                    override fun onRefreshSuccess(newtoken: String) {
                                        token = prefs.getString("token", "")
                                        uploadImage(dialog,filePath)
                                    }

                                    override fun onRefreshFailed() {
                                        try {
                                            Toast.makeText(
                                                applicationContext,
                                                res.statusCode.toString() + ": " + msg.optString("message"),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            NetworkCallUtils.logout(this@ProfileActivity)
                                        } catch (e: JSONException) {
                                            e.printStackTrace()
                                        }
                                    }
                                })
                            // Shown right away, while the token refresh runs in the background.
                            Toast.makeText(this, msg.getString("message"), Toast.LENGTH_SHORT)
                                .show()
                        }
                        else -> {
                            Toast.makeText(this, msg.getString("message"), Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                } catch (e1: JSONException) {
                    e1.printStackTrace()
                } catch (e1: UnsupportedEncodingException) {
                    e1.printStackTrace()
                }
            }
        }
        val multipartRequest: VolleyMultipartRequest =
            object : VolleyMultipartRequest(
                Request.Method.POST, add_announcement,
                listener, errorListener
            ) {
                // Adds Authorization only for a non-empty token. The field is read each time
                // headers are built, so a retry after a refresh sends the new token.
                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String,String> {
                    val headers = HashMap<String,String>()
                    headers["Accept"] = "application/json"
                    if (token!="") headers["Authorization"] = "Bearer $token"
                    return headers

                }

                // user_id travels as a plain form field next to the image part.
                override fun getParams(): Map<String,String> {
                    val params = HashMap<String,String>()
                    params["user_id"] = user_id!!

                    return params
                }

                // The file part is named "profile_picture", and its filename is the text from the
                // last "/" onward with the slash included, e.g. "/…_Cropped_<timestamp>.jpg". If
                // the file can't be read, the request goes without an image part.
                override fun getByteData(): HashMap<String, DataPart> {
                    val params = HashMap<String, DataPart>()
                    if (File(filePath).canRead()) {
                        val imagename = filePath.substring(filePath.lastIndexOf("/"))
                        params["profile_picture"] =
                            DataPart(
                                imagename,
                                ImageUtils.decodeFile(filePath),
                                "image/jpeg"
                            )
                    }
                    return params
                }
            }
        progressBarDialog!!.visibility = View.VISIBLE
        // Each attempt gets 40000 ms (40 s). With a retry count below zero Volley makes no retry,
        // so a slow upload ends in a TimeoutError rather than being sent twice.
        multipartRequest.setRetryPolicy(
            DefaultRetryPolicy(
                40000,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        queue!!.add<NetworkResponse>(multipartRequest)
    }

    /**
     * Turns on the drawing cache to capture the view's current rendering, including the zoomed and
     * moved image inside it, then copies it with createBitmap and turns the cache off. The copy is
     * needed because turning the cache off releases the cached bitmap.
     */
    private fun getCropped(v: View): Bitmap {
        v.isDrawingCacheEnabled = true
        val cache = v.drawingCache
        val bitmap: Bitmap = Bitmap.createBitmap(cache)
        v.isDrawingCacheEnabled = false
        return bitmap
    }

    /**
     * Fetches the profile for user_id with a GET. On success it fills the header (name,
     * designation, photo or letter avatar), copies name, gender and blood_group into profileObj,
     * and replaces the Room "Basic" rows with the new name and designation. On an error it shows
     * those cached rows instead, and on a 401 it refreshes the token and calls itself again.
     */
    internal fun userProfile() {
        val url = Api.getProfile + user_id
        val profileUpdateReq = object : StringRequest(
            Request.Method.GET,
            url,
            Response.Listener { response: String? ->
                try {
                    val jsonObject = JSONObject(response)
                    // A response without "data" changes nothing on screen.
                    if (jsonObject.has("data")) {
                        val data = jsonObject.getJSONObject("data")
                        var items = ArrayList<Any>()
                        val keys = data.keys()
                        while (keys.hasNext()) {
                            val thiskey = keys.next()
                            // org.json's getString returns the text "null" for a JSON null, which
                            // is why values are compared with "null" here and below.
                            if (data.getString("name") != "null") {
                                userName!!.setText(data.getString("name"))
                                profileObj.put("name", data.getString("name"))
                                val name = data.getString("name")
                                // The letter avatar is the first character of the name,
                                // uppercased, on a round color_17 background; a name starting with
                                // "r" shows "R". It serves as Glide's error image and as the image
                                // when no picture is set.
                                val firstLetter = name.take(1)
                                val drawable = TextDrawable.builder()
                                    .textColor(Color.BLACK)
                                    .textColor(resources.getColor(R.color.color_6))
                                    .bold()
                                    .toUpperCase()
                                    .buildRound(firstLetter, resources.getColor(R.color.color_17))
                                // The server sends a picture name, which is appended to
                                // Api.getProfileImage to form the image URL.
                                if (data.has("profile_picture") && data.getString("profile_picture") != "null") {
                                    val profile_img = Api.getProfileImage + data.getString("profile_picture")
                                    val builder = Glide.with(applicationContext)
                                        .load(profile_img)
                                        .circleCrop()
                                        .error(drawable)
                                    builder.into(userImage!!)
                                    // The tap-to-preview listener is attached only in this branch,
                                    // where a picture URL exists; it opens a full-screen dialog
                                    // with the same image.
                                    userImage!!.setOnClickListener{
                                        val dialog = Dialog(
                                            this,
                                            android.R.style.Theme_NoTitleBar_Fullscreen
                                        )
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                        dialog.setCancelable(false)
                                        dialog.setContentView(R.layout.preview_image)

                                        val cancelBtn = dialog.findViewById<Button>(R.id.btnIvClose)
                                        val previewIV = dialog.findViewById<ImageView>(R.id.iv_preview_image)
                                        // thumbnail(0.2f) first shows the image at a fifth of its
                                        // size while the full image loads.
                                        Glide.with(applicationContext).load(profile_img).thumbnail(0.2f).into(previewIV)
                                        cancelBtn.setOnClickListener {
                                            dialog.dismiss()
                                        }
                                        dialog.show()
                                    }
                                } else {
                                    userImage!!.setImageDrawable(drawable)
                                }

                            }
                            // "profile" and "designation" have to be present: if either object is
                            // missing, getJSONObject throws a JSONException, and the catch below
                            // shows it as a toast.
                            if (data.getJSONObject("profile").has("gender") && data.getJSONObject(
                                    "profile"
                                ).getString("gender") != "null"
                            ) {
                                profileObj.put(
                                    "gender",
                                    data.getJSONObject("profile").getString("gender")
                                )
                            }
                            if (data.getJSONObject("profile").has("blood_group") && data.getJSONObject(
                                    "profile"
                                ).getString("blood_group") != "null"
                            ) {
                                profileObj.put(
                                    "blood_group",
                                    data.getJSONObject("profile").getString("blood_group")
                                )
                            }
                            if (data.getJSONObject("designation").getString("name") != "null")
                                userDesignation!!.setText(data.getJSONObject("designation").getString("name"))
                            // The old Basic rows are deleted first, so the cache ends up with one
                            // name row and one designation row.
                            appDatabase!!.profileInfoDao().deleteByType("Basic")
                            appDatabase!!.profileInfoDao().insertAll(
                                ProfileInfo(
                                    id = null, info_type = "Basic",
                                    item_name = "name",
                                    item_value = data.getString("name")
                                )
                            )
                            // The designation is cached even when it is the text "null"; the
                            // fallback reader below skips such values.
                            appDatabase!!.profileInfoDao().insertAll(
                                ProfileInfo(
                                    id = null, info_type = "Basic",
                                    item_name = "designation",
                                    item_value = data.getJSONObject("designation").getString("name")
                                )
                            )
                        }
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                    Toast.makeText(applicationContext, "" + e.message, Toast.LENGTH_SHORT).show()
                }
            },
            Response.ErrorListener { error: VolleyError? ->
                val profileinfo =
                    appDatabase!!.profileInfoDao().getAllProfileInfoByType("Basic")!!
                if (profileinfo.isNotEmpty()) {
                    for (i in profileinfo.indices) {
                        if (profileinfo[i].item_name == "name" && (profileinfo[i].item_value != "null")) {
                            userName!!.setText(profileinfo[i].item_value)
                            val firstLetter = profileinfo[i].item_value.take(1)
                            val drawable = TextDrawable.builder()
                                .textColor(Color.BLACK)
                                .textColor(resources.getColor(R.color.color_6))
                                .bold()
                                .toUpperCase()
                                .buildRound(
                                    firstLetter,
                                    resources.getColor(R.color.color_17)
                                )
                            userImage!!.setImageDrawable(drawable)
                        }
                        if (profileinfo[i].item_name == "designation" && (profileinfo[i].item_value != "null")) {
                            userDesignation!!.setText(profileinfo[i].item_value)
                        }
                    }
                }
               // Timeout and no-connection errors each get their own toast; a server response body
               // is handled separately below.
               if (error is TimeoutError) {
                    Toast.makeText(
                        applicationContext,
                        "Request timeout!! Check your internet connection or Contact Admin",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                if (error is NoConnectionError) {
                    Toast.makeText(
                        applicationContext,
                        "Turn on your internet connection and Try again",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                if (error != null && error.networkResponse != null) {
                    try {
                        val res = error.networkResponse
                        val jsonError = String(error.networkResponse.data, charset("UTF-8"))
                        val msg = JSONObject(jsonError)
                        val statusCode = res.statusCode
                        // On 401 the token is refreshed and the whole profile fetch repeats. If
                        // the refresh fails, the status and message are shown and the user is
                        // logged out.
                        if (statusCode == 401) {
                            token = prefs.getString("token", "")
                            NetworkCallUtils.getRefreshedToken(applicationContext, token, object : OnRefreshedToken {
                                override fun onRefreshSuccess(newtoken: String) {
                                    token = prefs.getString("token", "")
                                    userProfile()
                                }

                                override fun onRefreshFailed() {
                                    try {
                                        Toast.makeText(
                                            applicationContext,
                                            res.statusCode.toString() + ": " + msg.optString("message"),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        NetworkCallUtils.logout(this@ProfileActivity)
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }
                            })
                        } else {
                            // Other status codes show the server's "message"; a body that isn't
                            // JSON ends in the JSONException toast.
                            Toast.makeText(applicationContext, msg.getString("message"),Toast.LENGTH_SHORT)
                                .show()
                        }
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        Toast.makeText(applicationContext, "" + e.message, Toast.LENGTH_SHORT)
                            .show()
                        e.printStackTrace()
                    }
                }
            }

        ) {
            // Same header rule as the upload: Authorization is added only when the token isn't
            // empty.
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String,String> {
                val headers = HashMap<String,String>()
                headers["Accept"] = "application/json"
                if (token!="") headers["Authorization"] = "Bearer $token"
                return headers
            }
        }
        queue!!.add(profileUpdateReq)
    }

    /**
     * Request code 55 is the return from EditProfileActivity. The result code isn't checked, so
     * the reload runs however the edit screen was left.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 55) {
            userProfile()
            // The pager gets a new adapter with fresh fragment instances, and the mediator is
            // attached again, rebuilding the tabs the same way as in onCreate. tabMode is not set
            // again here and keeps the value onCreate gave it.
            var title = ArrayList<CharSequence>()
            title.add("Personal Info")
            title.add("Office Info")
            title.add("Payroll")
            var fragmentList = ArrayList<Fragment>()

            fragmentList.add(Personal_InfoFragment())
            fragmentList.add(OfficeInfoFragment())
            fragmentList.add(PayRollFragment())

            viewPager.adapter = ViewPagerAdapter(supportFragmentManager, lifecycle, fragmentList)
            val rowView = LayoutInflater.from(this).inflate(R.layout.custom_tab_view, null) as LinearLayout
            val tabText: TextView = rowView.findViewById(R.id.textCustom);
            val tabTextPro:TextView = rowView.findViewById(R.id.textCustomPro);
            // Connect the ViewPager2 with the TabLayout
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                if(position==2){
                    tabText.text=title[position]
                    if(prefs.getString("subscription","").equals("paid", ignoreCase = true)) {
                        tabTextPro.visibility=View.GONE
                    }else{
                        tabTextPro.visibility=View.VISIBLE
                    }
                    tab.customView=rowView
                }else{
                    tab.text=title[position]
                }
            }.attach()
            // Swiping stays off for the rebuilt pager, so Payroll is still reached only by tapping
            // its tab.
            viewPager.isUserInputEnabled = false
            viewPager.unregisterOnPageChangeCallback(pageCallback)
            // The tabs are rebuilt, so the previous page callback goes, or Payroll would show the pro
            // dialog once per rebuild.
            pageCallback = object : ViewPager2.OnPageChangeCallback(){
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    Log.d("Fragment", "viewpager tab pos: " + position)
                    if(position==2){
                        if(prefs.getString("subscription","").equals("paid", ignoreCase = true)){
                            tabText.setTextColor(resources.getColor(R.color.white))
                        }else{
                            ViewDialog().viewProDialog(this@ProfileActivity)
                            tabText.setTextColor(resources.getColor(R.color.white))
                        }
                    }else{
                        tabText.setTextColor(resources.getColor(R.color.color_20))
                    }

                }
            }.also { viewPager.registerOnPageChangeCallback(it) }

        }
    }

}

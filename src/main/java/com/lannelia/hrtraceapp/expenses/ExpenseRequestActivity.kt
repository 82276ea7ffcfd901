/*
 * Lets the user fill in an expense request (date, purpose, amount, addresses, reason and one image
 * per attachment slot), validates it and sends it as a multipart form. Expense purposes are
 * requested from the view model and observed. The purpose held in selectedPurposeNew drives the
 * amount field and supplies the attachment slots shown by attachmentAdapter. Tapping a slot stores
 * its index in imgPosition and opens a dialog for the gallery or the camera; both results write a
 * local file path into that slot's imageUrl. Submit runs every check, marks missing required
 * attachments, and only when all pass hands an OkHttp multipart body to the view model. A second,
 * Volley-based submit sends the same fields with its own token refresh and error toasts.
 */
package com.lannelia.hrtraceapp.expenses

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Utils.Api
import com.lannelia.hrtraceapp.Utils.AppLogger
import com.lannelia.hrtraceapp.Utils.ExpenseType
import com.lannelia.hrtraceapp.Utils.ImageUtils
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import com.lannelia.hrtraceapp.Utils.RequestQueueSingleton
import com.lannelia.hrtraceapp.Utils.SharePrefUtils
import com.lannelia.hrtraceapp.Utils.VolleyMultipartRequest
import com.lannelia.hrtraceapp.Utils.etx.formatDate
import com.lannelia.hrtraceapp.Utils.etx.formatReadableDate
import com.lannelia.hrtraceapp.Utils.etx.setColor
import com.lannelia.hrtraceapp.Utils.etx.setHapticClickListener
import com.lannelia.hrtraceapp.base.api.NetworkFailureMessage
import com.lannelia.hrtraceapp.data.remote.models.AttachmentsCategory
import com.lannelia.hrtraceapp.data.remote.models.ExpensePurpose
import com.lannelia.hrtraceapp.databinding.ActivityExpenseRequestBinding
import com.lannelia.hrtraceapp.expenses.Adapter.ExpenseAttachmentAdapter
import com.lannelia.hrtraceapp.expenses.vm.ExpenseRequestViewModel
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import dagger.hilt.android.AndroidEntryPoint
import io.sentry.Sentry
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

@AndroidEntryPoint(AppCompatActivity::class)
class ExpenseRequestActivity : Hilt_ExpenseRequestActivity() {

    lateinit var binding: ActivityExpenseRequestBinding
    private val viewModel: ExpenseRequestViewModel by viewModels()
    /**
     * Machine-formatted date sent as the "date" field. The empty string means no date is chosen;
     * the submit check and the picker's cancel button both rely on that.
     */
    private var selectedDate: String? = ""

    @Inject
    lateinit var sharePrefUtils: SharePrefUtils

    @Inject
    lateinit var networkFailureMessage: NetworkFailureMessage

    /**
     * File the camera writes into. It is kept across the camera round trip so the result callback
     * knows which path to store.
     */
    private var imageFilePath: File? = null
    /**
     * Index of the attachment slot being filled. It is set before the photo dialog opens and read
     * by both result callbacks, so only one pick can be in flight at a time.
     */
    private var imgPosition = 0

    var expensePurposeList: List<ExpensePurpose> = emptyList()
    var selectedPurposeNew: ExpensePurpose? = null
    /**
     * Shared Volley queue, used only by submitExpenseRequest.
     */
    private var queue: RequestQueue? = null
    lateinit var attachmentAdapter: ExpenseAttachmentAdapter

    /**
     * Result launchers must be registered before the activity is started, which is why they are
     * created as field initializers rather than inside click handlers.
     */
    private val cameraPermissionRequestLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                openCamera()
            } else {
                Toast.makeText(
                    this,
                    "Go to settings and enable camera permission to use this feature",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }


    /**
     * EXTRA_OUTPUT is set in openCamera, so the photo is written to imageFilePath and the returned
     * intent may carry no data; only the result code is checked.
     */
    private var startCameraNew: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {

                // There are no request codes
                AppLogger.log("startCameraNew:: ${imageFilePath.toString()}")
                AppLogger.log("startCameraNew:: ${result.data}")
                // toMutableList copies the list but not its elements, so setting imageUrl on an
                // element also changes the same object inside selectedPurposeNew's list, which is
                // what validation and submit read later.
                val attachments = selectedPurposeNew?.attachmentsCategory?.toMutableList() ?: mutableListOf()
                attachments[imgPosition].imageUrl = imageFilePath?.path
                AppLogger.log("attachment:: ${attachments.size}")
                // The adapter receives the new list so the chosen slot redraws with its image.
                attachmentAdapter.setExpenseAttachmentList(attachments)
            }
        }


    /**
     * The gallery picker is limited to images by the ImageOnly request built in choosePhotoDialog;
     * a null uri means the user backed out and nothing changes.
     */
    private var startGalleryNew =
        registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            if (uri != null) {
                AppLogger.log("startGalleryNew:: ${uri.toString()}")
                AppLogger.log("startGalleryNew:: ${uri.path}")
                val attachments = selectedPurposeNew?.attachmentsCategory?.toMutableList() ?: mutableListOf()
                // The content uri is copied into an app-owned file so the slot holds a plain file
                // path, the same kind of value the camera path stores.
                attachments[imgPosition].imageUrl = getRealPathFromURI(uri)
                AppLogger.log("attachment:: ${attachments.size}")
                attachmentAdapter.setExpenseAttachmentList(attachments)
            }

        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExpenseRequestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Keeps the app-wide queue rather than creating a new one per activity.
        queue= RequestQueueSingleton.getInstance(applicationContext).requestQueue
        binding.back.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // The observer is attached before the fetch is started so the first response is not
        // missed.
        startExpensePurposeObserve()
        viewModel.getExpenseRequestPurpose()

        // Observe the submission of expense request through API
        startExpenseSubmitObserve()

        // Initialize attachment adapter and bind it to the recyclerview
        attachmentAdapter = ExpenseAttachmentAdapter({
            // Remember which slot was tapped before the dialog and picker run; the result
            // callbacks write into this index.
            imgPosition = it
            choosePhotoDialog()
        }, {
            val attachments = selectedPurposeNew?.attachmentsCategory?.toMutableList() ?: mutableListOf()
            // Clearing to the empty string counts as "no image" both in the required-attachment
            // check and in both submit paths, which skip empty imageUrl values.
            attachments[it].imageUrl = ""
            attachmentAdapter.setExpenseAttachmentList(attachments)
        })

        binding.rcvAttachments.apply {
            layoutManager = LinearLayoutManager(this@ExpenseRequestActivity)
            adapter = attachmentAdapter
            // The list sits inside a scrolling parent, so its own nested scrolling is turned off.
            isNestedScrollingEnabled = false
        }

        // Date picker
        val constraintsBuilder =
            CalendarConstraints.Builder()
                .setValidator(DateValidatorPointBackward.now())
        val builder =
            MaterialDatePicker.Builder.datePicker()
                .setTitleText(getString(R.string.select_a_date))
                .setTheme(R.style.ThemeOverlay_App_MaterialCalendar)
                .setCalendarConstraints(constraintsBuilder.build())
                .build()
        // The picker returns midnight UTC of the chosen day. Subtracting the local offset gives
        // local midnight: in a UTC+2 zone, 7,200,000 ms is removed, so 00:00 UTC becomes 22:00 UTC
        // the day before, which is 00:00 local on the chosen day.
        builder.addOnPositiveButtonClickListener { dateLong ->
            binding.tvDateView.isEnabled = true
            dateLong!!.let {
                val selectedDateObj = Date(it - TimeZone.getDefault().getOffset(it))
                // Two formats are kept: selectedDate for the request and the readable form only
                // for display.
                selectedDate = selectedDateObj.formatDate()
                binding.tvDateView.text=selectedDateObj.formatReadableDate()
                binding.tvDateView.setTextColor(resources.getColor(R.color.black))
            }
        }
        // Cancelling resets the date to the empty "not chosen" state and restores the placeholder
        // text and color.
        builder.addOnNegativeButtonClickListener {
            binding.tvDateView.isEnabled = true
            selectedDate = ""
            binding.tvDateView.setText(getString(R.string.dd_mm_yyyy))
            binding.tvDateView.setTextColor(resources.setColor(R.color.color_31))
        }
        builder.addOnDismissListener {
            binding.tvDateView.isEnabled = true
        }
        binding.tvDateView.setOnClickListener {
            builder.show(supportFragmentManager, "MATERIAL_DATE_PICKER")
            // Disabled while the picker is open so a second tap cannot show the same dialog twice.
            // Closing the picker in any way enables it again.
            binding.tvDateView.isEnabled = false
        }

        // Submit button OnClickListener
        binding.btnSubmit.setHapticClickListener {
            // The spinner is shown and the button disabled up front. Every failing check below
            // reverts both, so they stay in that state only when the request is actually sent.
            binding.progressBar.visibility = View.VISIBLE
            binding.btnSubmit.isEnabled = false
            // Checks do not return early. Each one runs, so the user sees every missing field at
            // once, and this flag decides whether to submit.
            var isValidateAll = true
            AppLogger.log("selectedDate:: ${selectedDate!!.length}")
            // The double-bang is safe for selectedDate only while nothing assigns null to it; it
            // starts as the empty string and is reset to the empty string.
            if (selectedDate!!.isEmpty()) {
                binding.btnSubmit.isEnabled = true
                isValidateAll = false
                Toast.makeText(
                    applicationContext,
                    "Select a date to continue",
                    Toast.LENGTH_SHORT
                ).show()

                binding.progressBar.visibility = View.GONE
            }

            if (selectedPurposeNew == null) {
                binding.btnSubmit.isEnabled = true
                isValidateAll = false
                Toast.makeText(
                    applicationContext,
                    "Select expense purpose to continue",
                    Toast.LENGTH_SHORT
                ).show()

                binding.progressBar.visibility = View.GONE
            }


            // Whitespace-only text counts as empty because of trim.
            if (binding.etReason.text.toString().trim().isEmpty()) {
                binding.btnSubmit.isEnabled = true
                isValidateAll = false
                binding.etReason.error = getString(R.string.this_field_is_required)
                binding.progressBar.visibility = View.GONE
            }

            if (binding.etAmount.text.toString().trim().isEmpty()) {
                binding.btnSubmit.isEnabled = true
                isValidateAll = false
                binding.etAmount.error = getString(R.string.this_field_is_required)
                binding.progressBar.visibility = View.GONE
            } else if (binding.etAmount.text.contains(".")) {
                binding.btnSubmit.isEnabled = true
                isValidateAll = false
                binding.etAmount.error = "Change value to decimal"
                Toast.makeText(
                    applicationContext,
                    "Amount should be in decimal format",
                    Toast.LENGTH_SHORT
                ).show()
                binding.progressBar.visibility = View.GONE
            }

            // Checking if any attachments are added or not
            val attachmentNotUploaded = mutableListOf<AttachmentsCategory>()
            // Every attachment is copied, with isError set for a required one that has no image,
            // so the adapter can mark the missing ones. The copies keep imageUrl, so positions and
            // images still line up with selectedPurposeNew's list.
            if (selectedPurposeNew?.attachmentsCategory?.isNotEmpty() == true) {
                // Example: with slots [required, no image] and [optional, no image], the adapter
                // gets copies with isError true and false, and the flag turns false, so nothing is
                // sent.
                selectedPurposeNew?.attachmentsCategory?.forEach {
                    if (it.isRequired == true && (it.imageUrl.isNullOrEmpty())) {
                        binding.btnSubmit.isEnabled = true
                        attachmentNotUploaded.add(it.copy(isError = true))
                        isValidateAll = false
                        binding.progressBar.visibility = View.GONE
                    } else {
                        attachmentNotUploaded.add(it.copy(isError = false))
                    }
                }
                attachmentAdapter.setExpenseAttachmentList(attachmentNotUploaded)
                // Submit still happens only after the marked list is pushed, so the error state is
                // shown even when other fields also failed.
                if (isValidateAll) {
                    submitExpenseRequestNew()
                }
            } else {
                // A purpose with no attachment slots skips the attachment check entirely.
                if (isValidateAll) {
                    submitExpenseRequestNew()
                }
            }
        }

        // Amount check
        binding.etAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Only LIMITED_AMOUNT purposes are capped here. FIXED_AMOUNT locks the field in
                // setExpensePurpose, and CUSTOM_AMOUNT has no bound.
                if (text.toString().isNotEmpty()) {
                    if (selectedPurposeNew?.expenseBudgetProfile == ExpenseType.LIMITED_AMOUNT.amountType) {
                        // Skip partial input that is not a number yet, such as "."
                        val amount = text.toString().toDoubleOrNull()
                        // The error appears as soon as the parsed text exceeds the budget: with a
                        // budget of "500", typing "501" shows it and "500" does not.
                        if (amount != null && amount > selectedPurposeNew?.expenseBudgetAmount?.toDouble()!!) {
                            binding.etAmount.error =
                                "Amount should be less than or equal to ${selectedPurposeNew?.expenseBudgetAmount}"
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    private fun choosePhotoDialog(){
        val dialog = Dialog(this)
        // The transparent background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_choice_image_dialog)
        val gallery = dialog.findViewById<LinearLayout>(R.id.galleryLayout)
        val camera = dialog.findViewById<LinearLayout>(R.id.cameraLayout)

        gallery.setOnClickListener {
            dialog.dismiss()
            startGalleryNew.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }

        camera.setOnClickListener {
            dialog.dismiss()
            // With the permission already granted the camera opens at once. Otherwise the
            // permission launcher asks, and its callback opens the camera on grant.
            if (checkPermission())
                openCamera()
            else {
                cameraPermissionRequestLauncher.launch(
                    Manifest.permission.CAMERA
                )
            }
        }

        dialog.show()
        // The width is set after show because the dialog window's layout is applied when it is
        // shown.
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }
    /**
     * Creates the target file, wraps it in a content uri for the camera app and launches the
     * capture. It does nothing when no app handles the capture intent or the file cannot be
     * created.
     */
    private fun openCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            try {
                imageFilePath = createImageFile()
            } catch (ex: IOException) {
                imageFilePath = null
            }
            // Continue only if an image file is available
            if (imageFilePath != null) {
                // The authority must match a FileProvider declared for this app, and the file must
                // lie in one of that provider's configured paths.
                val photoURI = FileProvider.getUriForFile(
                    this,
                    packageName + ".fileprovider",
                    imageFilePath!!
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startCameraNew.launch(takePictureIntent)
            }
        }
    }
    /**
     * Returns true only when the CAMERA runtime permission is already granted.
     */
    private fun checkPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

    }
    /**
     * createTempFile adds random characters between the prefix and ".jpg", so two captures in the
     * same second still get distinct files. If getExternalFilesDir returns null, Java falls back
     * to the system temporary directory.
     */
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "IMG_" + timeStamp + "_"
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val imageFile =
            File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
            )
        return imageFile
    }

    // On purpose selected set amount and other stuff
    internal fun setExpensePurpose(selectedPurpose: ExpensePurpose) {
        // FIXED_AMOUNT puts the budget in the field and locks it. LIMITED_AMOUNT puts it in as an
        // editable starting value that the text watcher caps. CUSTOM_AMOUNT clears it. Any other
        // profile leaves the field untouched.
        if (selectedPurpose.expenseBudgetProfile == ExpenseType.FIXED_AMOUNT.amountType) {
            binding.etAmount.setText(selectedPurpose.expenseBudgetAmount)
            binding.etAmount.isEnabled = false
        } else if (selectedPurpose.expenseBudgetProfile == ExpenseType.LIMITED_AMOUNT.amountType) {
            binding.etAmount.setText(selectedPurpose.expenseBudgetAmount)
            binding.etAmount.isEnabled = true
        } else if (selectedPurpose.expenseBudgetProfile == ExpenseType.CUSTOM_AMOUNT.amountType) {
            binding.etAmount.setText("")
            binding.etAmount.isEnabled = true
        }
    }

    // Observers
    private fun startExpensePurposeObserve() {
        // observe ties the observer to this activity's lifecycle, so updates arrive only while it
        // is started and stop after it is destroyed.
        lifecycleScope.launch {
            viewModel.expensePurposeResponse.observe(
                this@ExpenseRequestActivity,
                PurposeStateObserver(this@ExpenseRequestActivity)
            )
        }
    }

    private fun startExpenseSubmitObserve() {
        lifecycleScope.launch {
            viewModel.expenseSubmitResponse.observe(
                this@ExpenseRequestActivity,
                SubmitStateObserver(this@ExpenseRequestActivity)
            )
        }
    }

    // Request through API without volley
    private fun submitExpenseRequestNew() {
        // Relies on the submit checks having passed: selectedDate non-empty and selectedPurposeNew
        // non-null, which the double-bang calls below assume.
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("amount", binding.etAmount.text.toString())
        builder.addFormDataPart("date", selectedDate!!)
        builder.addFormDataPart("purpose", selectedPurposeNew!!.name)
        builder.addFormDataPart("expense_purpose_id", selectedPurposeNew!!.id.toString())
        builder.addFormDataPart("from_address", binding.etAddressFrom.text.toString())
        builder.addFormDataPart("to_address", binding.etAddressTo.text.toString())
        builder.addFormDataPart("details", binding.etReason.text.toString())
        for (element in selectedPurposeNew?.attachmentsCategory!!) {
            if (element.imageUrl != null && element.imageUrl!!.isNotEmpty()) {
                // The part name is the category with spaces turned into underscores, and the file
                // name keeps the leading slash: "Fuel Bill" with "/data/x/IMG_1.jpg" becomes part
                // "Fuel_Bill" with file name "/IMG_1.jpg".
                builder.addFormDataPart(
                    element.category.replace(" ", "_"),
                    element.imageUrl!!.substring(element.imageUrl!!.lastIndexOf("/")),
                    ImageUtils.decodeFile(element.imageUrl)!!.toRequestBody(
                        "image/jpeg".toMediaTypeOrNull()
                    )
                )
            }
        }
        // The view model sends the body, and the observer from startExpenseSubmitObserve handles
        // the outcome.
        viewModel.submitExpenseRequest(builder.build())
    }

    // Request with Volley library
    internal fun submitExpenseRequest() {
        val url: String = Api.submitExpenseRequest
        val responseListener = Response.Listener { response: NetworkResponse ->
            try {
                binding.progressBar.visibility = View.GONE
                binding.btnSubmit.isEnabled = true
                Log.d("LeaveRequest", "response data: ${String(response.data)}")
                // A successful body must be JSON with a "message" key. If it is not, the catch
                // below keeps the activity open and re-enables the button instead of finishing.
                val result = String(response.data)
                val obj = JSONObject(result)
                val message = obj.getString("message")
                Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
                val resultIntent = Intent()
                // The caller reads requestCode 55 from this result to tell that an expense was
                // submitted.
                resultIntent.putExtra("requestCode", 55)
                setResult(RESULT_OK, resultIntent)
                finish()
            } catch (e: Exception) {
                e.printStackTrace()
                Sentry.captureException(e)
                binding.progressBar.visibility = View.GONE
                binding.btnSubmit.isEnabled = true

            }
        }
        // Every error first re-enables the button and hides the spinner. An error without a
        // networkResponse that is neither a timeout nor a missing connection shows nothing more.
        val errorListener = Response.ErrorListener { error ->
            binding.progressBar.visibility = View.GONE
            binding.btnSubmit.isEnabled = true

            if (error is TimeoutError) {
                Toast.makeText(
                    applicationContext,
                    "Request timeout!! Check your internet connection or Contact Admin",
                    Toast.LENGTH_LONG
                ).show()
            }
            if (error is NoConnectionError) {
                Toast.makeText(
                    applicationContext,
                    "Turn on your internet connection and Try again",
                    Toast.LENGTH_LONG
                ).show()
            }
            if (error?.networkResponse != null) {
                try {
                    val response = error.networkResponse
                    val errorRes = String(
                        error.networkResponse.data,
                        Charset.forName("UTF-8")
                    )
                    val obj = JSONObject(errorRes)
                    when (response.statusCode) {
                        // On 401 the token is refreshed, then the whole request is rebuilt and
                        // resent with the new token read from preferences. The error message is
                        // shown only if the refresh fails.
                        401 -> NetworkCallUtils.getRefreshedToken(
                            applicationContext,
                            sharePrefUtils.getString("token"),
                            object : OnRefreshedToken {
                                override fun onRefreshSuccess(newtoken: String) {
                                    submitExpenseRequest()
                                }

                                override fun onRefreshFailed() {
                                    Toast.makeText(
                                        applicationContext,
                                        obj.getString("message"),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        )
                        // 422 and every other status show the server's "message" the same way. A
                        // body that is not JSON lands in the JSONException branch instead.
                        422 -> Toast.makeText(
                            applicationContext,
                            obj.getString("message"),
                            Toast.LENGTH_SHORT
                        ).show()
                        else -> Toast.makeText(
                            applicationContext,
                            obj.getString("message"),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (e1: UnsupportedEncodingException) {
                    Sentry.captureException(e1)
                    e1.printStackTrace()
                } catch (e2: JSONException) {
                    Sentry.captureException(e2)
                    Toast.makeText(applicationContext, e2.message, Toast.LENGTH_LONG).show()
                    e2.printStackTrace()
                }
            }
        }

        val jsonObjectRequest: VolleyMultipartRequest =
            object : VolleyMultipartRequest(Method.POST, url, responseListener, errorListener) {
                override fun getHeaders(): Map<String, String> {
                    val headers: MutableMap<String, String> = HashMap()
                    headers["Accept"] = "application/json"
                    // The token is read at send time, so a resubmit after a refresh picks up the
                    // new one.
                    headers["Authorization"] = "Bearer ${sharePrefUtils.getString("token")}"
                    return headers
                }

                @Throws(AuthFailureError::class)
                override fun getParams(): Map<String, String> {
                    val param: MutableMap<String, String> =
                        HashMap()
                    // Free-text fields and the amount are URL-encoded. The url_encode_key value
                    // lists exactly those four names, while date, purpose and id go as-is.
                    param["amount"] = URLEncoder.encode(binding.etAmount.text.toString(), "utf-8")
                    param["date"] = selectedDate!!
                    param["purpose"] = selectedPurposeNew!!.name
                    param["expense_purpose_id"] = selectedPurposeNew?.id!!.toString()
                    param["from_address"] =
                        URLEncoder.encode(binding.etAddressFrom.text.toString(), "utf-8")
                    param["to_address"] =
                        URLEncoder.encode(binding.etAddressTo.text.toString(), "utf-8")
                    param["details"] = URLEncoder.encode(binding.etReason.text.toString(), "utf-8")
                    param["url_encode_key"] = "details,from_address,to_address,amount"
                    return param
                }

                override fun getByteData(): Map<String, DataPart> {
                    val params: MutableMap<String, DataPart> = HashMap()
                    if (selectedPurposeNew?.attachmentsCategory?.size!! > 0) {
                        for (i in selectedPurposeNew?.attachmentsCategory!!.indices) {
                            val photo = selectedPurposeNew?.attachmentsCategory!![i]
                            // Unlike the OkHttp path, this one also skips any path the app cannot
                            // read.
                            if (photo.imageUrl != null && photo.imageUrl!!.isNotEmpty() && File(
                                    photo.imageUrl!!
                                ).canRead()
                            ) {
                                val fileName: String? =
                                    if (photo.imageUrl != null) photo.imageUrl!!.substring(
                                        photo.imageUrl!!.lastIndexOf(
                                            "/"
                                        )
                                    ) else null
                                // Parts are keyed by the underscored category, so two slots with
                                // the same category leave only the later one in the map.
                                params[photo.category.replace(" ", "_")] = DataPart(
                                    fileName,
                                    ImageUtils.decodeFile(photo.imageUrl),
                                    "image/jpeg"
                                )
                            }
                        }
                    }
                    return params
                }
            }
        // A 60-second timeout with zero retries, so a POST that times out is never resent
        // automatically.
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
            60000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        queue!!.add(jsonObjectRequest)
    }

    /**
     * Copies the picked image into a local file and returns that file's path.
     */
    private fun getRealPathFromURI(contentUri: Uri): String? {
        // An IOException from creating or copying the file returns null, which the gallery
        // callback stores as the slot's imageUrl, and the slot then counts as empty.
        return try {
            val imageFile = createImageFile()
            // openInputStream can return null for a provider that has no data; that also yields
            // null.
            val input = contentResolver.openInputStream(contentUri) ?: return null
            // Both streams are closed by use even if the copy fails midway.
            input.use { source -> imageFile.outputStream().use { source.copyTo(it) } }
            imageFile.path
        } catch (ex: IOException) {
            null
        }
    }
}

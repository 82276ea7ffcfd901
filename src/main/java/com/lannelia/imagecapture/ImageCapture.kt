/*
 * Lets a form take camera photos and shows them as square thumbnails, with helpers that decode a
 * picture at reduced size and turn it upright by its EXIF tag. The host calls the setters and
 * addCameraView first: thumbnails go into the row that addCameraView builds and are dropped
 * without it, and the tile does nothing until a launcher is set. The permission request goes to
 * the given activity, or else to the fragment's activity.
 */
package com.lannelia.imagecapture

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.os.Environment
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.lannelia.imagecapture.RoomDb.ImageDatabase
import com.lannelia.imagecapture.Utils.ApiCall
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A camera strip: a horizontal row with an "add photo" tile followed by the photos taken. The tile
 * launches the camera through the launcher set by the screen, after writing the target file path
 * to the default preferences under ApiCall.IMAGE_PATH; the screen's result callback reads it back
 * and adds the photo with AddNewImage. Each photo has a remove button that deletes its row from
 * ImageDatabase (by position, type and source) and its view.
 */
class ImageCapture(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Prefix of each new photo's file name, so "T7" gives "T7_<yyyyMMdd_HHmmss_SSS>.jpg"; left
     * empty, the name starts with "_".
     */
    private var taskId: String = ""
    /**
     * Preferred over the fragment's activity when asking for the camera permission.
     */
    private var mainActivity: Activity? = null
    private var fragment: Fragment? = null
    private var cameraLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * The strip, its row and the tile stay null until addCameraView runs; methods that need them
     * return or do nothing before then.
     */
    private var strip: HorizontalScrollView? = null
    private var row: LinearLayout? = null
    private var cameraTile: ImageView? = null
    /**
     * Side in pixels of the tile and of every thumbnail added later: 80dp until setCameraViewSize
     * gets a positive height.
     */
    private var tileSize: Int = dp(80)

    constructor(context: Context) : this(context, null)

    init {
        orientation = VERTICAL
    }

    fun setTaskId(taskId: String) {
        this.taskId = taskId
    }

    fun setMainactivity(activity: Activity?) {
        this.mainActivity = activity
    }

    fun setFragment(fragment: Fragment) {
        this.fragment = fragment
    }

    fun setCameraLauncher(launcher: ActivityResultLauncher<Intent>) {
        this.cameraLauncher = launcher
    }

    /**
     * Builds the strip with its camera tile, replacing any strip built before.
     */
    fun addCameraView() {
        // Drops any earlier strip and its thumbnails from the view; their database rows stay.
        removeAllViews()
        val newRow = LinearLayout(context)
        newRow.orientation = HORIZONTAL
        newRow.gravity = Gravity.CENTER_VERTICAL
        val tile = ImageView(context)
        tile.setImageResource(android.R.drawable.ic_menu_camera)
        tile.scaleType = ImageView.ScaleType.CENTER
        tile.contentDescription = "Add photo"
        tile.setOnClickListener { openCamera() }
        newRow.addView(tile, LayoutParams(tileSize, tileSize))
        val newStrip = HorizontalScrollView(context)
        newStrip.isHorizontalScrollBarEnabled = false
        // WRAP_CONTENT width lets the row grow past the scroll view's width, which is what makes
        // it scroll.
        newStrip.addView(newRow, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(newStrip, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        strip = newStrip
        row = newRow
        cameraTile = tile
    }

    fun setCameraViewBackground(drawable: Drawable) {
        strip?.background = drawable
    }

    /**
     * Sizes the strip: width in pixels or a LayoutParams constant, height in dp. The tile and the
     * photos are squares as tall as the strip.
     */
    fun setCameraViewSize(width: Int, height: Int) {
        // Positive heights are dp and become pixels, e.g. 100 at density 2.0 gives 200;
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through unchanged.
        val heightPx = if (height > 0) dp(height) else height
        strip?.layoutParams = LayoutParams(width, heightPx)
        // Only a positive height resizes: the tile and all thumbnails already in the row get new
        // square params, and later ones use the new tileSize.
        if (height > 0) {
            tileSize = heightPx
            val currentRow = row ?: return
            for (i in 0 until currentRow.childCount) {
                currentRow.getChildAt(i).layoutParams = LayoutParams(tileSize, tileSize)
            }
        }
    }

    fun deleteFileLocal(path: String) {
        File(path).delete()
    }

    /**
     * Adds the photo the camera wrote to path, decoded at 1/sampleSize of its size and turned
     * upright.
     */
    fun AddNewImage(data: Intent?, sampleSize: Int, position: Int, type: String, path: String) {
        // A missing or undecodable file adds nothing and reports nothing.
        val bitmap = decodeUpright(path, sampleSize) ?: return
        addThumbnail(bitmap, path, position, type, "")
    }

    /**
     * The picture at path, reduced for display and turned upright by its EXIF orientation.
     */
    fun getRotateImage(path: String): Bitmap {
        // A bounds-only decode reads the size without allocating pixels; the sample size then
        // doubles until both sides fit in 512, e.g. 4000x3000 goes 1, 2, 4, 8 and decodes at
        // 500x375.
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, bounds)
        var sampleSize = 1
        while (bounds.outWidth / sampleSize > 512 || bounds.outHeight / sampleSize > 512) {
            sampleSize *= 2
        }
        return decodeUpright(path, sampleSize) ?: throw IOException("Cannot decode $path")
    }

    /**
     * Shows an already stored photo.
     */
    fun setLocalImage(bitmap: Bitmap, path: String, position: Int, label: String, type: String) {
        addThumbnail(bitmap, path, position, type, label)
    }

    private fun addThumbnail(bitmap: Bitmap, path: String, position: Int, type: String, label: String) {
        val currentRow = row ?: return
        val frame = FrameLayout(context)
        frame.tag = path
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.setImageBitmap(bitmap)
        image.contentDescription = if (label.isNotEmpty()) label else "Photo $position"
        frame.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val remove = ImageButton(context)
        remove.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        remove.setBackgroundColor(0x00000000)
        remove.contentDescription = "Remove photo"
        // The delete matches the position captured when this thumbnail was added, with the type
        // and source "Camera"; the file on disk is kept.
        remove.setOnClickListener {
            ImageDatabase.getInstance(context).imagesDao().deleteImage(position, type, SOURCE_CAMERA)
            currentRow.removeView(frame)
        }
        frame.addView(remove, FrameLayout.LayoutParams(dp(24), dp(24), Gravity.TOP or Gravity.END))
        val params = LayoutParams(tileSize, tileSize)
        params.marginStart = dp(4)
        currentRow.addView(frame, params)
    }

    private fun openCamera() {
        val launcher = cameraLauncher ?: return
        val activity = mainActivity ?: fragment?.activity
        // Without the permission it only asks and returns, so the user taps again after granting;
        // with no activity known, nothing happens at all.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST)
            }
            return
        }
        // getExternalFilesDir returns null when external storage is unavailable; the fallback is a
        // Pictures folder in internal files.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(context.filesDir, "Pictures")
        dir.mkdirs()
        // Locale.ENGLISH keeps the stamp in ASCII digits.
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ENGLISH).format(Date())
        val file = File(dir, taskId + "_" + stamp + ".jpg")
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // commit writes synchronously, so the path is on disk before the camera app takes over and
        // the result callback can read it back.
        prefs.edit().putString(ApiCall.IMAGE_PATH, file.absolutePath).commit()
        try {
            // The authority must match a FileProvider declared as packageName.fileprovider whose
            // paths cover dir.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            launcher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            // With no camera app the stored path is blanked, so a later read finds nothing to
            // load.
            prefs.edit().putString(ApiCall.IMAGE_PATH, "").commit()
            Toast.makeText(context, "No camera app found", Toast.LENGTH_SHORT).show()
        }
    }

    private fun decodeUpright(path: String, sampleSize: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inSampleSize = if (sampleSize > 0) sampleSize else 1
        val bitmap = BitmapFactory.decodeFile(path, options) ?: return null
        val degrees = try {
            // Only the three pure rotations are read; mirrored or missing tags count as 0 degrees,
            // and so does an unreadable EXIF block.
            when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }
        } catch (e: IOException) {
            0f
        }
        if (degrees == 0f) return bitmap
        val matrix = Matrix()
        matrix.postRotate(degrees)
        // Rotating by 90 or 270 swaps the sides, e.g. 400x300 becomes 300x400; filtering smooths
        // the resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Converts dp to pixels and truncates, e.g. 80dp at density 2.625 gives 210.
     */
    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    companion object {
        private const val SOURCE_CAMERA = "Camera"
        private const val CAMERA_PERMISSION_REQUEST = 23
    }
}

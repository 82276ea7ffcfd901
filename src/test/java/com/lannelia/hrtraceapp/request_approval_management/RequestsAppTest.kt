package com.lannelia.hrtraceapp.request_approval_management

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import com.lannelia.hrtraceapp.AppTest
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.activity.LoginActivity
import com.lannelia.hrtraceapp.activity.MainActivity
import com.lannelia.imagecapture.ImageCapture
import com.lannelia.imagecapture.Utils.ApiCall
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Shared steps of the request and approval tests: sign-in, drawer, lists, dialogs, pickers, place and camera. */
@Config(qualifiers = "w411dp-h891dp")
abstract class RequestsAppTest : AppTest() {

    /** Signs in through the login screen as a user on the paid plan and returns the main screen. */
    protected fun signIn(email: String, password: String): MainActivity {
        server.setSubscription(email, "paid")
        val login = start(LoginActivity::class.java)
        // Screens signed in before may have asked for permissions; those asks are not what this sign-in starts.
        generateSequence { shadowOf(login).nextStartedActivity }.forEach { }
        login.findViewById<EditText>(R.id.inputEmail).setText(email)
        login.findViewById<EditText>(R.id.inputPassword).setText(password)
        login.findViewById<View>(R.id.layoutLogin).performClick()
        waitUntil("main screen") { shadowOf(login).peekNextStartedActivity() != null }
        return nextActivity(login, MainActivity::class.java)
    }

    protected fun <T : Activity> fromDrawer(main: MainActivity, item: Int, cls: Class<T>): T {
        main.findViewById<NavigationView>(R.id.nav_drawer_view).menu.performIdentifierAction(item, 0)
        return nextActivity(main, cls)
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** All texts shown under [v], joined by " | ". */
    protected fun texts(v: View): String = when {
        !v.isShown -> ""
        v is TextView -> v.text.toString()
        v is ViewGroup -> (0 until v.childCount).map { texts(v.getChildAt(it)) }.filter { it.isNotEmpty() }.joinToString(" | ")
        else -> ""
    }

    /** The texts of every row of the list, scrolling through it. */
    protected fun rowTexts(list: RecyclerView): List<String> = (0 until (list.adapter?.itemCount ?: 0)).map {
        list.scrollToPosition(it)
        idle()
        list.findViewHolderForAdapterPosition(it)?.itemView?.let(::texts) ?: ""
    }

    protected fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)?.itemView ?: throw AssertionError("no row $position")
    }

    /** The first row showing all of [parts], after the list has loaded. */
    protected fun rowWith(list: RecyclerView, vararg parts: String): View {
        waitUntil("rows with ${parts.toList()}") { rowTexts(list).any { t -> parts.all { it in t } } }
        val i = rowTexts(list).indexOfFirst { t -> parts.all { it in t } }
        return row(list, i)
    }

    protected fun latestDialog(): Dialog = ShadowDialog.getLatestDialog() ?: throw AssertionError("no dialog")

    protected fun <T : View> Dialog.view(id: Int): T = findViewById<T>(id) ?: throw AssertionError("no view in dialog")

    /** The text of the latest toast, plain or drawn with the app's toast layout. */
    protected fun latestToast(): String? {
        val toast = ShadowToast.getLatestToast() ?: return null
        @Suppress("DEPRECATION")
        return toast.view?.findViewById<TextView>(R.id.toastText)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
    }

    /** The device has its location on and permitted, with a fix at the office. */
    protected fun allowLocation() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = context.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 23.7949; longitude = 90.4143; accuracy = 5f; time = System.currentTimeMillis()
        })
    }

    /** Chooses dates in the open date picker by typing them, as its keyboard mode lets a user do, and confirms. */
    protected fun pickDates(host: FragmentActivity, from: LocalDate, to: LocalDate? = null) {
        waitUntil("date picker") { (host.supportFragmentManager.findFragmentByTag("MATERIAL_DATE_PICKER") as? DialogFragment)?.dialog?.isShowing == true }
        val root = (host.supportFragmentManager.findFragmentByTag("MATERIAL_DATE_PICKER") as DialogFragment).requireDialog().window!!.decorView
        root.findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick()
        idle()
        val format = DateTimeFormatter.ofPattern("MM/dd/yyyy")
        if (to == null) {
            root.findViewById<TextInputLayout>(com.google.android.material.R.id.mtrl_picker_text_input_date).editText!!.setText(from.format(format))
        } else {
            root.findViewById<TextInputLayout>(com.google.android.material.R.id.mtrl_picker_text_input_range_start).editText!!.setText(from.format(format))
            root.findViewById<TextInputLayout>(com.google.android.material.R.id.mtrl_picker_text_input_range_end).editText!!.setText(to.format(format))
        }
        idle()
        root.findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        idle()
    }

    /** Takes a photo with the strip's camera tile: the camera app writes a picture to the path the strip chose. */
    protected fun takePhoto(host: Activity, strip: ImageCapture) {
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA)
        val tiles = ArrayList<View>()
        strip.findViewsWithText(tiles, "Add photo", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        tiles.single().performClick()
        val request = shadowOf(host).nextStartedActivityForResult ?: throw AssertionError("camera not started")
        shadowOf(host).nextStartedActivity
        val path = prefs().getString(ApiCall.IMAGE_PATH, "")!!
        File(path).outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        idle()
    }

    /** The next working day (Monday to Friday) at least [days] days ahead. */
    protected fun workday(days: Long): LocalDate {
        var d = LocalDate.now().plusDays(days)
        while (d.dayOfWeek.value > 5) d = d.plusDays(1)
        return d
    }
}

/*
 * Drives the announcement screen against the backend server running in this JVM: the rows of both
 * tabs, date-range filtering, creating and editing announcements with location and photos, and the
 * attachment slider. Each test logs in, switches the bottom navigation to announcements and reads
 * rows by binding a tab's adapter directly. Photos take the real ImageCapture path: the test taps
 * the strip's tile, writes a small JPEG where the app stored IMAGE_PATH, returns RESULT_OK to the
 * launcher and then watches the Room rows of type "Announcement" and source "Camera". What was
 * sent is checked in the server's store under its lock.
 */
package com.lannelia.hrtraceapp.Fragment

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R as MR
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.lannelia.hrtraceapp.AppTest
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.activity.LoginActivity
import com.lannelia.hrtraceapp.activity.MainActivity
import com.lannelia.imagecapture.RoomDb.ImageDatabase
import com.lannelia.imagecapture.Utils.ApiCall
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class AnnouncementTest : AppTest() {
    init {
        // Spinners fire their listener after layout, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
    }

    private fun open(): MainActivity {
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.inputEmail).setText("nusrat@example.com")
        login.findViewById<EditText>(R.id.inputPassword).setText("nusrat123")
        login.findViewById<View>(R.id.layoutLogin).performClick()
        waitUntil("main screen") { shadowOf(login).peekNextStartedActivity() != null }
        val main = nextActivity(login, MainActivity::class.java)
        // Setting the selected id runs the navigation listener as a tap would.
        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.navigation_announcement
        // The fab exists only once the announcement screen's view is in place.
        waitUntil("announcements") { main.findViewById<View>(R.id.FabAnnouncement) != null }
        return main
    }

    /** Page [i] of the screen's tabs, which live in the screen fragment's own manager. */
    private fun MainActivity.tab(i: Int) = supportFragmentManager.findFragmentById(R.id.fragmentLayout)?.childFragmentManager?.findFragmentByTag("f$i")

    /** The rows of tab [tab], as its adapter binds them, once loaded. */
    @Suppress("UNCHECKED_CAST")
    private fun rows(main: MainActivity, tab: Int): List<View> {
        var list: RecyclerView? = null
        waitUntil("rows of tab $tab") {
            list = main.tab(tab)?.view?.findViewById(R.id.list)
            // Needs a shown, non-empty list, so an empty tab makes this time out; emptiness is
            // checked through tvNoContent instead.
            list?.isShown == true && (list?.adapter?.itemCount ?: 0) > 0
        }
        val adapter = list!!.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // One fresh holder per row, view type 0, bound to its position.
        return (0 until adapter.itemCount).map { adapter.createViewHolder(list!!, 0).also { h -> adapter.bindViewHolder(h, it) }.itemView }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Checks this view's own visibility only, not its parents'.
     */
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun Dialog.shown() = isShowing

    @Test
    fun allTabShowsEveryonesAnnouncementsWithTypeColourDateLabelAndEditedMark() {
        val main = open()
        val rows = rows(main, 0)
        assertEquals(listOf("Nusrat Jahan|Makeup Office", "Nusrat Jahan|Late", "Tanvir Ahmed|Out Of Office", "Farhana Akter|Early Leave"),
            rows.map { it.text(R.id.tvUser) + "|" + it.text(R.id.tvType) })
        val colour = { row: View -> row.findViewById<View>(R.id.tvType).backgroundTintList!!.defaultColor }
        // Type colours: Makeup Office is deep blue, Late uses colorLate and Early Leave orange.
        assertEquals(ContextCompat.getColor(main, R.color.deepBlue), colour(rows[0]))
        assertEquals(ContextCompat.getColor(main, R.color.colorLate), colour(rows[1]))
        assertEquals(ContextCompat.getColor(main, R.color.orange), colour(rows[3]))
        // One date label per day, on the last row of the day's run.
        assertEquals(listOf("Today", "", "Yesterday"), rows.take(3).map { if (it.shown(R.id.titleDate)) it.text(R.id.titleDate) else "" })
        // Older days show the date itself, formatted dd LLL yyyy.
        assertTrue(rows[3].text(R.id.titleDate).endsWith(LocalDate.now().minusDays(2).format(DateTimeFormatter.ofPattern("dd LLL yyyy"))))
        // Only the second row carries the edited mark.
        assertEquals(listOf(false, true, false, false), rows.map { it.shown(R.id.edit) })
        // The icon shows the first letter of the user's name.
        assertEquals("N", rows[0].text(R.id.userIcon))
        // The more button is hidden on every row of the all tab, even on the user's own rows.
        assertTrue(rows.none { it.shown(R.id.more) })
    }

    @Test
    fun theIndividualTabShowsOnlyTheUsersOwnAndAnEmptyRangeSaysSo() {
        val main = open()
        main.findViewById<TabLayout>(R.id.viewpagertab).getTabAt(1)!!.select()
        // The tab's rows settle at the user's two announcements.
        waitUntil("own only") { rows(main, 1).size == 2 }
        assertTrue(rows(main, 1).all { it.text(R.id.tvUser) == "Nusrat Jahan" && it.shown(R.id.more) })
        // A one-day range three years back, which holds none of the user's announcements.
        pickRange(main, LocalDate.now().minusYears(3), LocalDate.now().minusYears(3))
        val empty = { main.tab(1)?.view?.findViewById<TextView>(R.id.tvNoContent) }
        waitUntil("no content") { empty()?.isShown == true }
        assertEquals("No announcement to view", empty()!!.text.toString())
    }

    @Test
    fun aNewAnnouncementNeedsTypeAndMessageAndReachesTheServerWithItsPhoto() {
        // Granted before the screen opens, so that the dialog finds location and the camera
        // allowed.
        allowLocationAndCamera()
        val main = open()
        main.findViewById<View>(R.id.FabAnnouncement).performClick()
        val d = announcementDialog()
        val types = d.findViewById<Spinner>(R.id.announcementType)
        // The count includes the "Select type" prompt at position 0.
        assertEquals(8, types.count)
        assertEquals("Select type", types.getItemAtPosition(0))
        d.findViewById<EditText>(R.id.editTextMessage).setText("Working from the Chattogram branch today.")
        d.findViewById<View>(R.id.btn_submit).performClick()
        // The type is checked before the message: this submit had text but no type.
        assertEquals("Select announcement type from above to continue.", ShadowToast.getTextOfLatestToast())
        choose(types, "Out Of Office")
        d.findViewById<EditText>(R.id.editTextMessage).setText("")
        d.findViewById<View>(R.id.btn_submit).performClick()
        // With a type chosen, an empty message is refused next.
        assertEquals("No announcement to submit.", ShadowToast.getTextOfLatestToast())
        takePhoto(main, d)
        d.findViewById<EditText>(R.id.editTextMessage).setText("Working from the Chattogram branch today.")
        d.findViewById<View>(R.id.btn_submit).performClick()
        // The dialog's closing marks the send as done.
        waitUntil("sent") { !d.shown() }
        // The newest announcement in the server's store, read under its lock.
        val kept = synchronized(server.store()) { server.store().d.announcements.last() }
        assertEquals(listOf("Working from the Chattogram branch today.", "Out Of Office", "1"),
            listOf(kept.description, kept.type, kept.attachments.size.toString()))
        // Latitude of the simulated GPS fix, within 1e-6.
        assertEquals(23.7949, kept.latitude!!, 1e-6)
        // The new announcement becomes the first row of the all tab.
        waitUntil("listed") { rows(main, 0).first().text(R.id.tvDescription) == kept.description }
        assertTrue(rows(main, 0).first().shown(R.id.attachment))
    }

    @Test
    fun photosOfAClosedDialogComeBackWithoutTheRemovedOneAndAreSent() {
        allowLocationAndCamera()
        val main = open()
        main.findViewById<View>(R.id.FabAnnouncement).performClick()
        var d = announcementDialog()
        repeat(3) { takePhoto(main, d) }
        val kept = photoPaths()
        // Index 1 is the second remove button in view order, i.e. the second photo.
        removePhoto(d, 1)
        waitUntil("second removed") { photoPaths() == listOf(kept[0], kept[2]) }
        d.findViewById<View>(R.id.btn_close).performClick()
        main.findViewById<View>(R.id.FabAnnouncement).performClick()
        // Excludes the closed dialog, so the reopened one is waited for.
        d = announcementDialog(d)
        // On reopening, the remaining positions 1 and 3 are renumbered to 1 and 2.
        waitUntil("renumbered") { photoPositions() == listOf(1, 2) }
        removePhoto(d, 1)
        // No wait is needed: the delete runs synchronously on the main thread, and the renumbered
        // position 2 now names the third photo.
        assertEquals(listOf(kept[0]), photoPaths())
        choose(d.findViewById(R.id.announcementType), "Late")
        d.findViewById<EditText>(R.id.editTextMessage).setText("Bus broke down.")
        d.findViewById<View>(R.id.btn_submit).performClick()
        waitUntil("sent") { !d.shown() }
        // Only the first photo is sent.
        assertEquals(1, synchronized(server.store()) { server.store().d.announcements.last().attachments.size })
    }

    /**
     * The same DAO and rows the strip uses, queried on the test's main thread.
     */
    private fun photos() = ImageDatabase.getInstance(context).imagesDao().getAllImageDB("Announcement", "Camera")!!
    private fun photoPaths() = photos().map { it.filePath }
    private fun photoPositions() = photos().map { it.position }

    private fun removePhoto(d: Dialog, index: Int) {
        // Buttons come in depth-first order, which follows the thumbnails from left to right.
        views(d.findViewById(R.id.imageCapture)).filter { it.contentDescription == "Remove photo" }[index].performClick()
    }

    /**
     * The view and all its descendants, parents before children, depth first.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun editingAnOwnAnnouncementSendsTheChangesAndMarksItEdited() {
        allowLocationAndCamera()
        val main = open()
        main.findViewById<TabLayout>(R.id.viewpagertab).getTabAt(1)!!.select()
        waitUntil("own only") { rows(main, 1).size == 2 }
        // The more button of an own row opens the dialog in edit mode, filled from that row.
        rows(main, 1).first { it.text(R.id.tvType) == "Makeup Office" }.findViewById<View>(R.id.more).performClick()
        val d = announcementDialog()
        assertEquals("Working on Saturday to make up for the half day.", d.findViewById<EditText>(R.id.editTextMessage).text.toString())
        val types = d.findViewById<Spinner>(R.id.announcementType)
        // Waits rather than asserts, letting pending main-looper work set the spinner to the saved
        // type.
        waitUntil("type preselected") { types.selectedItem == "Makeup Office" }
        choose(types, "Extra Office")
        d.findViewById<EditText>(R.id.editTextMessage).setText("Working on Saturday for the release.")
        d.findViewById<View>(R.id.btn_submit).performClick()
        waitUntil("updated") { rows(main, 1).any { it.text(R.id.tvDescription) == "Working on Saturday for the release." } }
        val row = rows(main, 1).first { it.text(R.id.tvDescription) == "Working on Saturday for the release." }
        assertEquals("Extra Office", row.text(R.id.tvType))
        // An edited announcement now carries the edited mark.
        assertTrue(row.shown(R.id.edit))
    }

    @Test
    fun theAttachmentIconOpensTheSliderWithItsDots() {
        val main = open()
        // Tanvir's announcement has one attachment.
        rows(main, 0).first { it.text(R.id.tvUser) == "Tanvir Ahmed" }.findViewById<View>(R.id.attachment).performClick()
        val slider = ShadowDialog.getLatestDialog()
        val flipper = slider.findViewById<ViewFlipper>(R.id.imageViewLayout)
        val dots = slider.findViewById<LinearLayout>(R.id.dotsLayout)
        assertEquals(1, flipper.childCount)
        assertEquals(1, dots.childCount)
        // The single dot is drawn selected.
        val selected = shadowOf((dots.getChildAt(0) as ImageView).drawable).createdFromResId
        assertEquals(R.drawable.ic_dot_selected, selected)
        slider.findViewById<View>(R.id.next).performClick()
        // With one image, next leaves the first child displayed.
        assertEquals(0, flipper.displayedChild)
    }

    private fun allowLocationAndCamera() {
        // Granted up front, so that neither the location path nor the camera path stops at a
        // permission request.
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        val manager = context.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // A fix stamped with the current time, at the latitude the send test checks.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 23.7949; longitude = 90.4143; accuracy = 5f; time = System.currentTimeMillis()
        })
        // Registers a camera activity so the capture intent resolves to one.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
    }

    private fun announcementDialog(previous: Dialog? = null): Dialog {
        waitUntil("announcement dialog") {
            // Requires the announcementType spinner, to skip other dialogs, and a new dialog when
            // previous is given.
            ShadowDialog.getLatestDialog().let { it != previous && it?.isShowing == true && it.findViewById<View>(R.id.announcementType) != null }
        }
        return ShadowDialog.getLatestDialog()
    }

    private fun choose(spinner: Spinner, item: String) {
        // Selects by item text; first throws if the item is missing.
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == item })
        // A condition that holds at once still idles the main looper, so the spinner's listener
        // runs.
        waitUntil("$item laid out") { true }
    }

    /** Taps the strip's camera tile; the camera writes the picture where the app asked and returns. */
    private fun takePhoto(main: MainActivity, d: Dialog) {
        val strip = d.findViewById<ViewGroup>(R.id.imageCapture)
        val before = photos().size
        views(strip).first { it.contentDescription == "Add photo" }.performClick()
        // The capture intent the launcher started for a result.
        val capture = shadowOf(main).nextStartedActivityForResult.intent
        // Acts as the camera: a 32x32 JPEG at the path the strip stored.
        File(prefs().getString(ApiCall.IMAGE_PATH, "")!!).outputStream().use {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // No result data: the app takes the photo's path from preferences.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null)
        // The screen's result handling adds one Room row per photo.
        waitUntil("photo kept") { photos().size == before + 1 }
    }

    /** Types the range into the picker's text input, as a user may instead of tapping days. */
    private fun pickRange(main: MainActivity, from: LocalDate, to: LocalDate) {
        main.findViewById<View>(R.id.filterLayout).performClick()
        // The date picker is shown under this tag.
        waitUntil("picker") { main.supportFragmentManager.findFragmentByTag("MATERIAL_DATE_PICKER")?.isResumed == true }
        val root = (main.supportFragmentManager.findFragmentByTag("MATERIAL_DATE_PICKER") as DialogFragment).requireDialog().window!!.decorView
        // The header toggle swaps the calendar for text fields.
        root.findViewById<View>(MR.id.mtrl_picker_header_toggle).performClick()
        waitUntil("text input") { root.findViewById<View>(MR.id.mtrl_picker_edit_text_range_start) != null }
        // The format the picker's text fields parse in this test.
        val f = DateTimeFormatter.ofPattern("MM/dd/yyyy")
        root.findViewById<EditText>(MR.id.mtrl_picker_edit_text_range_start).setText(from.format(f))
        root.findViewById<EditText>(MR.id.mtrl_picker_edit_text_range_end).setText(to.format(f))
        root.findViewById<View>(MR.id.confirm_button).performClick()
        // The picker is gone once the range is confirmed.
        waitUntil("picker closed") { main.supportFragmentManager.findFragmentByTag("MATERIAL_DATE_PICKER") == null }
    }
}

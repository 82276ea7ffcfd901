/*
 * Drives the home tab of the main screen under Robolectric. A shadow location manager supplies the
 * device's fix, permissions are granted through the shadow application, and dialogs, toasts and
 * started activities are read back through shadows. Most tests sign in through home(), wait for
 * the check-in buttons to settle, act on the screen, and then check what the in-process backend
 * recorded, reading its store under the store's own lock. signedIn() and checkInOnServer() set up
 * sessions and records without the screen, and today() narrows the stored attendance to the
 * current day. Where a test asserts that nothing was sent, it first sleeps and then drains the
 * main looper.
 */
package com.lannelia.hrtraceapp.Fragment.home

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import com.lannelia.applog.LogDbHelper
import com.lannelia.barikoitrace.LanneliaTrace
import com.lannelia.hrtraceapp.AppTest
import com.lannelia.hrtraceapp.Profile.ProfileActivity
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import com.lannelia.hrtraceapp.activity.LoginActivity
import com.lannelia.hrtraceapp.activity.MainActivity
import com.lannelia.imagecapture.RoomDb.ImageDatabase
import com.lannelia.imagecapture.Utils.ApiCall
import hrbackend.BackendServer
import hrbackend.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The Home tab — attendance, address, geo-tag, tracing, the app log, the user's name. */
class HomeTest : AppTest() {

    @Test
    fun checkingInRecordsThePlaceAndTimeAndShowsTheCheckedInState() {
        // The fix is set before sign-in, so the screen's first address lookup sees the office.
        at(OFFICE_LAT, OFFICE_LNG)
        val home = home("nusrat@example.com", "nusrat123")
        // Both buttons exist in the layout. The state counts as settled only when Start is both
        // visible and enabled.
        waitUntil("status") { home.binding.btnStart.visibility == View.VISIBLE && home.binding.btnStart.isEnabled }
        assertEquals(home.getString(R.string.tap_to_check_in), home.binding.tvStatusTitle.text.toString())
        waitUntil("office address") { home.binding.tvLocation.text.toString() == "House 12, Road 90, Gulshan 2, Dhaka 1212" }

        // Moving the fix after the office address has shown proves that the check-in reads the
        // place at the moment of the tap.
        at(23.7512, 90.3937)
        home.binding.btnStart.performClick()
        waitUntil("checked in") { home.binding.btnStop.visibility == View.VISIBLE && home.binding.btnStop.isEnabled }
        // single() fails unless exactly one record exists for user 3 today, so a doubled submit
        // would fail the test.
        val record = today(3).single()
        assertEquals(23.7512, record.latitude!!, 1e-6)
        // The expected address embeds the new coordinates to five decimals: 23.75120 and 90.39370.
        assertEquals("Near Karwan Bazar (23.75120, 90.39370), Tejgaon, Dhaka", record.checkinAddress)
        waitUntil("address of the check-in") { home.binding.tvLocation.text.toString() == record.checkinAddress }
        // The shown time is the stored enterTime run through the app's own formatter, so the test
        // does not depend on the clock format.
        assertEquals(NetworkCallUtils.getFormattedDate(record.enterTime), home.binding.tvCheckInTime.text.toString())
        assertEquals("--:--", home.binding.tvCheckOutTime.text.toString())
        assertEquals(home.getString(R.string.tap_to_check_out), home.binding.tvStatusTitle.text.toString())
        assertEquals(View.GONE, home.binding.btnStart.visibility)
    }

    @Test
    fun aCheckInMadeElsewhereShowsItsTimeAndTheStopButton() {
        // The record is made over HTTP before sign-in, so the screen can learn of it only from the
        // server.
        checkInOnServer("nusrat@example.com")
        val home = home("nusrat@example.com", "nusrat123")
        waitUntil("status") { home.binding.btnStop.visibility == View.VISIBLE }
        assertEquals(NetworkCallUtils.getFormattedDate(today(3).single().enterTime), home.binding.tvCheckInTime.text.toString())
        assertEquals(View.GONE, home.binding.btnStart.visibility)
    }

    @Test
    fun checkingOutAfterTheConfirmRecordsItAndShowsBothTimes() {
        at(OFFICE_LAT, OFFICE_LNG)
        checkInOnServer("nusrat@example.com")
        val home = home("nusrat@example.com", "nusrat123")
        waitUntil("status") { home.binding.btnStop.visibility == View.VISIBLE && home.binding.btnStop.isEnabled }
        waitUntil("office address") { home.binding.tvLocation.text.toString() == "House 12, Road 90, Gulshan 2, Dhaka 1212" }
        at(23.7512, 90.3937)
        // Stop first shows a confirm dialog. The check-out is sent only after its positive button
        // is pressed.
        home.binding.btnStop.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("checked out") { home.binding.btnStart.visibility == View.VISIBLE && home.binding.btnStart.isEnabled }
        val record = today(3).single()
        // The expected check-out address is read from the stored record, not written into the
        // test.
        waitUntil("address of the check-out") { home.binding.tvLocation.text.toString() == record.checkoutAddress }
        assertEquals(NetworkCallUtils.getFormattedDate(record.enterTime), home.binding.tvCheckInTime.text.toString())
        assertEquals(NetworkCallUtils.getFormattedDate(record.exitTime), home.binding.tvCheckOutTime.text.toString())
        assertEquals(home.getString(R.string.tap_to_check_in), home.binding.tvStatusTitle.text.toString())
        assertEquals(View.GONE, home.binding.btnStop.visibility)
    }

    @Test
    fun afterAFailedConnectionOnlyUnavailableShowsAndTappingItChecksAgain() {
        at(OFFICE_LAT, OFFICE_LNG)
        // Writing the session straight into preferences skips the login screen, which needs the
        // server that is stopped next.
        signedIn("nusrat@example.com")
        server.stop()
        val main = start(MainActivity::class.java)
        // home() cannot be used here, because it signs in through the server. The fragment is
        // taken from the started activity instead.
        val home = fragment(main)
        waitUntil("no connection") { home.binding.btnUnavailable.visibility == View.VISIBLE && home.binding.btnUnavailable.isEnabled }
        assertEquals(home.getString(R.string.no_internet_connection), home.binding.tvStatusTitle.text.toString())
        assertEquals(View.GONE, home.binding.btnStart.visibility)
        assertEquals(View.GONE, home.binding.btnStop.visibility)

        // The server returns on the same port, and the session is stored again before the retry.
        BackendServer.start(PORT)
        signedIn("nusrat@example.com")
        home.binding.btnUnavailable.performClick()
        waitUntil("status again") { home.binding.btnStart.visibility == View.VISIBLE && home.binding.btnStart.isEnabled }
        assertEquals(View.GONE, home.binding.btnUnavailable.visibility)
        // The sleep and the idle let any request made by the retry arrive and its callbacks run.
        // The empty check then shows that retrying only reloads the status and never checks in.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(today(3).isEmpty())
    }

    @Test
    fun aFieldExecutiveWithoutBackgroundLocationIsAskedForItAndNothingIsSent() {
        at(OFFICE_LAT, OFFICE_LNG)
        // This account is user 4 in the data file, the one whose tracing is checked below.
        val home = home("tanvir@example.com", "tanvir123")
        waitUntil("status") { home.binding.btnStart.visibility == View.VISIBLE && home.binding.btnStart.isEnabled }
        // Without the background location grant, the tap shows a dialog instead of sending a
        // check-in.
        home.binding.btnStart.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Background permission is necessary", shadowOf(dialog).title)
        // Waits and drains the looper so that a late request would already be in the store when
        // the emptiness check runs.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(today(4).isEmpty())
    }

    @Test
    fun aFieldExecutiveIsTracedWhileCheckedInAndNoLongerAfterCheckOut() {
        at(OFFICE_LAT, OFFICE_LNG)
        // The background grant is given before sign-in, so the tap goes straight to the check-in.
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val home = home("tanvir@example.com", "tanvir123")
        waitUntil("status") { home.binding.btnStart.visibility == View.VISIBLE && home.binding.btnStart.isEnabled }
        // Tracing is off before the tap, so the later wait shows that the check-in started it.
        assertFalse(LanneliaTrace.isLocationTracking())
        home.binding.btnStart.performClick()
        waitUntil("tracing") { LanneliaTrace.isLocationTracking() }
        assertEquals(1, today(4).size)

        home.binding.btnStop.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("tracing stopped") { !LanneliaTrace.isLocationTracking() }
        // The same single record now carries an exit time.
        assertTrue(today(4).single().exitTime != null)
    }

    @Test
    fun anOfficeWorkerIsNotTraced() {
        at(OFFICE_LAT, OFFICE_LNG)
        val home = home("nusrat@example.com", "nusrat123")
        waitUntil("status") { home.binding.btnStart.visibility == View.VISIBLE && home.binding.btnStart.isEnabled }
        home.binding.btnStart.performClick()
        waitUntil("checked in") { home.binding.btnStop.visibility == View.VISIBLE }
        // This is checked once the stop button shows, that is, after the check-in has been
        // handled.
        assertFalse(LanneliaTrace.isLocationTracking())
    }

    @Test
    fun aCheckInUploadsTheAppLogAndClearsItsTable() {
        at(OFFICE_LAT, OFFICE_LNG)
        val home = home("nusrat@example.com", "nusrat123")
        waitUntil("status") { home.binding.btnStart.visibility == View.VISIBLE && home.binding.btnStart.isEnabled }
        home.binding.btnStart.performClick()
        // The log is uploaded on its own call after the check-in, so the test waits on the store
        // rather than on the screen.
        waitUntil("log upload") { synchronized(server.store()) { server.store().d.appLogs.isNotEmpty() } }
        val uploaded = synchronized(server.store()) {
            val log = server.store().d.appLogs.single()
            assertEquals(3, log.userId)
            // The uploaded file's bytes are found under the name held by the log record, and read
            // as text.
            String(server.store().uploads[log.file]!!.data)
        }
        assertTrue(uploaded.contains("button checked in clicked"))
        assertTrue(uploaded.contains("check in success"))
        // The local table loses the sent lines only after the upload.
        waitUntil("table cleared") { !LogDbHelper.getInstance(context).getResults("log").toString().contains("check in success") }
    }

    @Test
    fun aLogRowWrittenWhileTheUploadIsUnderwayIsKept() {
        home("nusrat@example.com", "nusrat123")
        val logs = LogDbHelper.getInstance(context)
        logs.writelog("before the upload")
        // The file is made from the rows present so far. The second row is written right after,
        // while this thread holds the store's lock.
        synchronized(server.store()) {
            logs.generateDBFile()
            logs.writelog("during the upload")
        }
        // Once the first row is gone from the table, the second must still be there.
        waitUntil("uploaded rows cleared") { !logs.getResults("log").toString().contains("before the upload") }
        assertTrue(logs.getResults("log").toString().contains("during the upload"))
    }

    @Test
    fun theLogUploadCarriesTheRenewedToken() {
        at(OFFICE_LAT, OFFICE_LNG)
        val home = home("nusrat@example.com", "nusrat123")
        waitUntil("status") { home.binding.btnStart.visibility == View.VISIBLE && home.binding.btnStart.isEnabled }
        // Expires the session's current token on the server, so the next calls need a renewed one.
        server.expireToken(prefs().getString("token", ""))
        home.binding.btnStart.performClick()
        waitUntil("checked in") { home.binding.btnStop.visibility == View.VISIBLE }
        // The log upload landing after the expiry shows that it was sent with the renewed token.
        waitUntil("log upload") { synchronized(server.store()) { server.store().d.appLogs.isNotEmpty() } }
    }

    @Test
    fun insideTheOfficeRadiusTheOfficeAddressShows() {
        // A small northward offset from the office still counts as inside its radius.
        at(OFFICE_LAT + 0.0003, OFFICE_LNG)
        val home = home("nusrat@example.com", "nusrat123")
        waitUntil("address") { home.binding.tvLocation.text.toString() == "House 12, Road 90, Gulshan 2, Dhaka 1212" }
    }

    @Test
    fun elsewhereAnAddressFromTheCoordinatesShowsAndRefreshAsksAgain() {
        at(OFFICE_LAT, OFFICE_LNG)
        val home = home("nusrat@example.com", "nusrat123")
        waitUntil("office address") { home.binding.tvLocation.text.toString() == "House 12, Road 90, Gulshan 2, Dhaka 1212" }
        at(23.7512, 90.3937)
        // Refresh reads the fix again and asks for a new address.
        home.binding.imgRefresh.performClick()
        waitUntil("new address") {
            home.binding.tvLocation.text.toString() == "Near Karwan Bazar (23.75120, 90.39370), Tejgaon, Dhaka"
        }
    }

    @Test
    fun withGpsOffTheScreenSaysSoAndOffersTheSettings() {
        // The permission is granted but GPS is turned off, so sign-in brings up the GPS dialog.
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val home = home("nusrat@example.com", "nusrat123")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("GPS is disabled in your device. Would you like to enable it?",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the click handler, which starts the location source settings screen.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home.requireActivity()).nextStartedActivity.action)
    }

    @Test
    fun withoutLocationPermissionItIsRequested() {
        // Only GPS is turned on here, and no location permission is granted.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val home = home("nusrat@example.com", "nusrat123")
        assertEquals("Permission Denied. Please allow location permission.", ShadowToast.getTextOfLatestToast())
        val request = shadowOf(home.requireActivity()).lastRequestedPermission
        // The request code is compared as given.
        assertEquals(10, request.requestCode)
        assertTrue(request.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
    }

    @Test
    fun aFreeUserGetsTheProDialogInsteadOfTheGeoTag() {
        // No subscription is set, so this user stays on the free plan.
        val home = home("nusrat@example.com", "nusrat123")
        home.binding.layoutTagLocation.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The title shown is the one from the pro-version dialog, not from the geo-tag form.
        assertTrue(dialog.findViewById<TextView>(R.id.title).text.contains("Pro version"))
    }

    @Test
    fun aGeoTagSendsTheTagRemarkPlaceAndPhotos() {
        // A paid subscription is what lets the geo-tag form open.
        server.setSubscription("nusrat@example.com", "paid")
        at(23.7512, 90.3937)
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA)
        val home = home("nusrat@example.com", "nusrat123")
        val dialog = openGeoTag(home)
        val spinner = dialog.findViewById<Spinner>(R.id.remarkItem)
        // The spinner lists the remark types from the server's data file, in this order.
        assertEquals(listOf("Client Visit", "Site Survey", "Delivery", "Meeting", "Other"),
            (0 until spinner.adapter.count).map { spinner.adapter.getItem(it) })
        // Index 3 of that list is "Meeting", the tag checked after sending.
        spinner.setSelection(3)
        dialog.findViewById<EditText>(R.id.editTextRemarks).setText("Quarterly review")

        takePhoto(home, dialog)
        dialog.findViewById<View>(R.id.btn_submit).performClick()
        waitUntil("geo-tag sent") { synchronized(server.store()) { server.store().d.geotags.isNotEmpty() } }
        val tag = synchronized(server.store()) { server.store().d.geotags.single() }
        assertEquals("Meeting", tag.tag)
        assertEquals("Quarterly review", tag.remark)
        // The tag takes its place from the fix set before sign-in.
        assertEquals(23.7512, tag.latitude, 1e-6)
        // One photo was taken, so one attachment is sent.
        assertEquals(1, tag.attachments.size)
        waitUntil("message") { ShadowToast.getTextOfLatestToast() == "Location tagged successfully." }
        // The form closes after a successful send.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aGeoTagNeedsATag() {
        server.setSubscription("nusrat@example.com", "paid")
        // With no remark types, the spinner holds no valid choice.
        synchronized(server.store()) { server.store().d.geotagRemarkTypes.clear() }
        at(23.7512, 90.3937)
        val dialog = openGeoTag(home("nusrat@example.com", "nusrat123"))
        dialog.findViewById<View>(R.id.btn_submit).performClick()
        // The toast is checked at once, since the check runs on the tap before anything is sent.
        assertEquals("Select a valid remarks", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // The sleep and the idle give any stray send time to reach the store before it is checked.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(synchronized(server.store()) { server.store().d.geotags.isEmpty() })
    }

    @Test
    fun theNameInitialDrawerButtonAndProfileShortcut() {
        val home = home("nusrat@example.com", "nusrat123")
        // The name label carries the literal "%icon%" marker and two spaces before the name.
        assertEquals("%icon%  Nusrat Jahan", home.binding.tvUserName.text.toString())
        // The icon shows the first letter of the name.
        assertEquals("N", home.binding.userIcon.text.toString())

        home.binding.drawer.performClick()
        val screen = home.requireActivity().window.decorView
        waitUntil("laid out") { screen.width > 0 }
        // Twenty frames of 50 ms each give the drawer one second of drawn frames in which to slide
        // open.
        repeat(20) {
            // The drawer slides on the frames that draw the screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            screen.draw(Canvas(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)))
        }
        // This reads the main screen's static drawer field; !! throws if that field was never set.
        assertTrue(MainActivity.drawer!!.isDrawerOpen(GravityCompat.START))

        home.binding.userLayout.performClick()
        // Tapping the user block starts the profile screen.
        assertEquals(ProfileActivity::class.java.name, shadowOf(home.requireActivity()).nextStartedActivity.component?.className)
    }

    // ---- helpers ----

    private fun locationManager() = context.getSystemService(LocationManager::class.java)

    /** The device's fix: location granted, GPS on, the platform's last known place set. */
    private fun at(lat: Double, lng: Double) {
        // Each call replaces the previous fix, so a test can move the device between steps.
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager()).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis()
        })
    }

    /** Signs in through the login screen and returns the Home tab of the main screen it opens. */
    private fun home(email: String, password: String): FragmentHome {
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.inputEmail).setText(email)
        login.findViewById<EditText>(R.id.inputPassword).setText(password)
        login.findViewById<View>(R.id.layoutLogin).performClick()
        // The wait for a queued activity comes before nextActivity() takes it.
        waitUntil("sign-in") { shadowOf(login).peekNextStartedActivity() != null }
        return fragment(nextActivity(login, MainActivity::class.java))
    }

    /**
     * Casts the fragment in the content container. It throws if a tab other than home is showing.
     */
    private fun fragment(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.fragmentLayout) as FragmentHome

    /** A stored session (as the sign-in leaves it) for a user of the data file. */
    private fun signedIn(email: String) {
        // first() throws if the email is not in the data file.
        val user = synchronized(server.store()) { server.store().d.users.first { it.email == email } }
        // commit() writes synchronously, so an activity started right after reads this session.
        // isTrackUser takes the user's check-in type.
        prefs().edit().putString("token", server.tokenFor(email)).putString("user_id", user.id.toString())
            .putString("name", user.name).putString("isTrackUser", user.checkinType).commit()
    }

    /** A check-in recorded at the office by another device of the user. */
    private fun checkInOnServer(email: String) {
        // The query places the check-in at the office with type checkin, signed with the user's
        // token.
        val c = URL("http://127.0.0.1:$PORT/api/send-attendance?latitude=$OFFICE_LAT&longitude=$OFFICE_LNG&type=checkin")
            .openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.setRequestProperty("Authorization", "Bearer " + server.tokenFor(email))
        // The test fails at once if the server does not answer 200.
        assertEquals(200, c.responseCode)
        c.disconnect()
    }

    private fun today(userId: Int): List<Store.Attendance> = synchronized(server.store()) {
        // LocalDate.now().toString() gives the ISO date, and today's records have an enterTime
        // that starts with it.
        val day = java.time.LocalDate.now().toString()
        server.store().d.attendance.filter { it.userId == userId && it.enterTime.startsWith(day) }
    }

    private fun openGeoTag(home: FragmentHome): android.app.Dialog {
        home.binding.layoutTagLocation.performClick()
        // Waits for a dialog that holds the remark spinner, because the latest dialog may still be
        // an earlier one.
        waitUntil("geo-tag dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.remarkItem) != null }
        return ShadowDialog.getLatestDialog()
    }

    /** Taps the strip's camera tile and answers as the camera app would: the photo written to the path it was given. */
    private fun takePhoto(home: FragmentHome, dialog: android.app.Dialog) {
        val tile = findByDescription(dialog.findViewById(R.id.image_picker), "Add photo")
        tile.performClick()
        val activity: Activity = home.requireActivity()
        // The tile must have started an activity for result, since its intent is needed to answer
        // it.
        val request = shadowOf(activity).nextStartedActivityForResult
        // This is the path the app stored for the camera's output. The photo is written there
        // before the result is delivered.
        val path = PreferenceManager.getDefaultSharedPreferences(context).getString(ApiCall.IMAGE_PATH, "")!!
        // Writes a blank 64 by 48 bitmap there as a JPEG at quality 90.
        File(path).outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The result is RESULT_OK with an empty intent, because the image already sits at the
        // stored path.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        waitUntil("photo stored") {
            // Waits until exactly one image row is stored under "TagLocation" and "Camera".
            ImageDatabase.getInstance(context).imagesDao().getAllImageDB("TagLocation", "Camera")!!.size == 1
        }
    }

    /**
     * Searches depth-first, checking the view itself before its children in order.
     */
    private fun findByDescription(root: View, description: String): View {
        if (root.contentDescription == description) return root
        if (root is android.view.ViewGroup) {
            for (i in 0 until root.childCount) {
                // runCatching swallows the AssertionError thrown by a branch with no match.
                // Because the lambda is inline, its return leaves findByDescription itself once a
                // match is found.
                runCatching { return findByDescription(root.getChildAt(i), description) }
            }
        }
        // Thrown when neither this view nor any descendant matches. A caller one level up catches
        // it and moves on to the next child.
        throw AssertionError("no view \"$description\"")
    }

    companion object {
        /**
         * This is the office fix used by at() and checkInOnServer(). The tests expect the office
         * address at this point.
         */
        const val OFFICE_LAT = 23.7949
        const val OFFICE_LNG = 90.4143
    }
}

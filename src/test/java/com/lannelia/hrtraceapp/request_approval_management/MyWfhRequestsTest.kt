/*
 * Drives the work-from-home tab of the same request screens as the leave tests, signed in as the
 * same user. openWfhTab selects the second tab, and every list step waits until the tab's
 * RecyclerView exists and has rows. The tests check details, a double reload, cancellation,
 * announcements with and without location permission, filing a request and refusing a weekend-only
 * range. They compare the screens with the server's store, read while holding the store's lock.
 */
package com.lannelia.hrtraceapp.request_approval_management

import android.location.LocationManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.request_approval_management.Fragments.WFH.Request.AllWFHListFragment
import com.lannelia.imagecapture.RoomDb.ImageDatabase
import hrbackend.Store
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Work from home: my list, details, cancel, announce, and filing a request. */
class MyWfhRequestsTest : RequestsAppTest() {

    private fun openWfhTab(): RequestedListActivity {
        val screen = fromDrawer(signIn("nusrat@example.com", "nusrat123"), R.id.menu_request, RequestedListActivity::class.java)
        // The WFH list sits in the second tab; idle lets the tab switch and its fragment run.
        screen.findViewById<TabLayout>(R.id.viewpagertab).getTabAt(1)!!.select()
        idle()
        return screen
    }

    private fun wfhList(screen: RequestedListActivity): RecyclerView {
        // Looks the list up again on each poll because the tab's view may not exist yet, then
        // waits for at least one row.
        waitUntil("wfh list") { (screen.findViewById<RecyclerView>(R.id.wfhList)?.adapter?.itemCount ?: 0) > 0 }
        return screen.findViewById(R.id.wfhList)
    }

    private fun wfh(id: Int): Store.WfhRequest = synchronized(server.store()) { server.store().d.wfhRequests.first { it.id == id } }

    private fun openForm(screen: RequestedListActivity): RequestActivity {
        wfhList(screen)
        // Waits for the list first, so the request button is clicked on a loaded tab.
        screen.findViewById<View>(R.id.btnRequestWFH).performClick()
        return nextActivity(screen, RequestActivity::class.java)
    }

    private fun pick(form: RequestActivity, from: LocalDate, to: LocalDate) {
        form.findViewById<View>(R.id.fromLayout).performClick()
        pickDates(form, from, to)
    }

    private fun mondayInWeeks(weeks: Long): LocalDate = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY)).plusWeeks(weeks)

    @Test
    fun myWfhListShowsEachRequestAndOpensItsDetails() {
        val list = wfhList(openWfhTab())
        // This user has 4 WFH requests in the store; the approved 2-day one hides its cancel
        // button.
        assertEquals(4, list.adapter!!.itemCount)
        rowWith(list, "APPROVED", "2 days application").performClick()
        val details = latestDialog()
        assertEquals("APPROVED", details.view<TextView>(R.id.tvLeaveStatus).text.toString())
        assertEquals("Internet installation", details.view<TextView>(R.id.leave_cause).text.toString())
        assertEquals("Fine", details.view<TextView>(R.id.leaveremarks).text.toString())
        assertTrue(details.view<TextView>(R.id.approvedBy).text.startsWith("Imran Hossain at "))
        assertFalse(details.view<View>(R.id.btn_cancel_request).isShown)
    }

    @Test
    fun twoReloadsAtOnceStillListMyRequests() {
        val screen = openWfhTab()
        wfhList(screen)
        val all = screen.supportFragmentManager.fragments.filterIsInstance<AllWFHListFragment>().first()
        // Two reloads back to back, whose replies may arrive in either order.
        all.getAllList()
        all.getAllList()
        // No single event marks both replies, so the test waits a fixed 2 seconds of wall time.
        val settled = System.currentTimeMillis() + 2000
        waitUntil("both answers") { System.currentTimeMillis() > settled }
        // Afterwards the tab must show its list, not the empty view, with the count still at 4.
        assertFalse(all.requireView().findViewById<View>(R.id.tvNoContent).isShown)
        assertEquals(4, wfhList(screen).adapter!!.itemCount)
    }

    @Test
    fun cancellingMyPendingWfhShowsItCancelled() {
        val list = wfhList(openWfhTab())
        rowWith(list, "PENDING").performClick()
        latestDialog().view<View>(R.id.btn_cancel_request).performClick()
        // Cancel, then btnYes to confirm; the store then shows WFH 1 as CANCELLED.
        latestDialog().view<View>(R.id.btnYes).performClick()
        waitUntil("cancelled row") { rowTexts(list).any { "CANCELLED" in it } }
        assertEquals("Work from home request cancelled successfully.", latestToast())
        assertEquals("CANCELLED", wfh(1).status)
    }

    /**
     * Shared step: opens the announcement dialog of the approved 2-day row, waits for its types to
     * load, and selects "Out Of Office".
     */
    private fun announceApproved(screen: RequestedListActivity): android.app.Dialog {
        rowWith(wfhList(screen), "APPROVED", "2 days application").findViewById<View>(R.id.sendAnnouncement).performClick()
        waitUntil("announcement dialog") { ShadowDialog.getLatestDialog()?.findViewById<Spinner>(R.id.announcementType)?.adapter != null }
        val dialog = latestDialog()
        val types = dialog.view<Spinner>(R.id.announcementType)
        types.setSelection((0 until types.count).first { types.getItemAtPosition(it) == "Out Of Office" })
        idle()
        return dialog
    }

    @Test
    fun anApprovedWfhIsSentAsAnAnnouncement() {
        allowLocation()
        val dialog = announceApproved(openWfhTab())
        val message = dialog.view<EditText>(R.id.editTextMessage).text.toString()
        // The prefilled message starts with "Taking " and ends with the request's reason.
        assertTrue(message, message.startsWith("Taking ") && message.endsWith(" for Internet installation"))
        dialog.view<View>(R.id.btn_submit).performClick()
        waitUntil("sent") { !dialog.isShowing }
        val sent = synchronized(server.store()) { server.store().d.announcements.last() }
        assertEquals(listOf("Out Of Office", message, 3), listOf(sent.type, sent.description, sent.userId))
    }

    @Test
    fun withoutALocationPermissionTheAnnouncementAsksForItAndSendsNothing() {
        // GPS is on but no location permission is granted.
        shadowOf(context.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val screen = openWfhTab()
        val dialog = announceApproved(screen)
        // Drains the activities started so far, so the next one read is the one the submit starts.
        generateSequence { shadowOf(screen).nextStartedActivity }.forEach { }
        val before = synchronized(server.store()) { server.store().d.announcements.size }
        dialog.view<View>(R.id.btn_submit).performClick()
        // The submit starts the permission request instead of sending, and the announcement count
        // stays the same.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).nextStartedActivity?.action)
        assertEquals(before, synchronized(server.store()) { server.store().d.announcements.size })
    }

    @Test
    fun filingAWfhSendsDaysReasonPhotoAndPlaceAndListsItPending() {
        ImageDatabase.getInstance(context).imagesDao().deleteAllImages()
        allowLocation()
        val form = openForm(openWfhTab())
        val from = mondayInWeeks(5)
        // Monday to Wednesday, five weeks out, counts as 3 days.
        pick(form, from, from.plusDays(2))
        val submit = form.findViewById<Button>(R.id.btnSubmit)
        waitUntil("day count") { submit.text.toString() == "Apply for 3 Days WFH" && submit.isEnabled }
        // The first submit has no reason and is refused by a toast.
        submit.performClick()
        assertEquals("You need to add a reason to continue !!", latestToast())
        form.findViewById<EditText>(R.id.etCause).setText("Renovation at home")
        takePhoto(form, form.findViewById(R.id.imageCapture))
        // The photo is saved under "WFHRequest" and "Camera" in the image database, which was
        // cleared first.
        waitUntil("photo kept") { ImageDatabase.getInstance(context).imagesDao().getAllImageDB("WFHRequest", "Camera")!!.size == 1 }
        submit.performClick()
        waitUntil("back to my list") { shadowOf(form).peekNextStartedActivity() != null }
        val mine = nextActivity(form, RequestedListActivity::class.java)

        val filed = synchronized(server.store()) { server.store().d.wfhRequests.last() }
        assertEquals(listOf(3, from.toString(), from.plusDays(2).toString(), 3, "PENDING", "Renovation at home", 1),
            listOf(filed.userId, filed.startDate, filed.endDate, filed.totalCount, filed.status, filed.reason, filed.attachments.size))
        // The longitude is the fix that allowLocation set.
        assertEquals(90.4143, filed.longitude!!, 1e-6)
        rowWith(wfhList(mine), "PENDING", "3 days application")
    }

    @Test
    fun aWeekendOnlyRangeIsRefused() {
        val form = openForm(openWfhTab())
        // Saturday and Sunday only; the form refuses the range and keeps submit disabled.
        val saturday = mondayInWeeks(3).minusDays(2)
        pick(form, saturday, saturday.plusDays(1))
        waitUntil("refused") { latestToast() == "Selected days are invalid." }
        assertFalse(form.findViewById<Button>(R.id.btnSubmit).isEnabled)
    }
}

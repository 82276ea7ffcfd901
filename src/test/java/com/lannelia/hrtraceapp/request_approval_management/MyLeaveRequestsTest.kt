/*
 * Drives the leave half of the request screens end to end in Robolectric. Each test signs in as
 * one fixed user, opens the request list from the drawer, and waits for the leave list to load
 * before touching any row. It then checks the rows, the balance dialog, the details dialogs,
 * cancel, withdraw, announcements and the new-request form, comparing what the screens show with
 * the test server's store. Every read of that store holds the lock on the store object. Dates for
 * new requests are computed from today, so they always land on a known weekday in the future.
 */
package com.lannelia.hrtraceapp.request_approval_management

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TableLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lannelia.hrtraceapp.R
import com.lannelia.imagecapture.ImageCapture
import com.lannelia.imagecapture.RoomDb.ImageDatabase
import hrbackend.Store
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Leave: my list, balance, details, cancel, withdraw, announce, and filing a request. */
class MyLeaveRequestsTest : RequestsAppTest() {

    /**
     * Every test starts here, as the same user; later checks expect userId 3 on anything this user
     * sends.
     */
    private fun openRequests(): RequestedListActivity =
        fromDrawer(signIn("nusrat@example.com", "nusrat123"), R.id.menu_request, RequestedListActivity::class.java)

    /**
     * Polls until the adapter reports at least one item, so callers never count or search a list
     * that is still loading.
     */
    private fun leaveList(screen: RequestedListActivity): RecyclerView =
        screen.findViewById<RecyclerView>(R.id.leaveList).also { list -> waitUntil("leave list") { (list.adapter?.itemCount ?: 0) > 0 } }

    /**
     * Reads one seeded leave by id while holding the store's lock; first throws if no leave has
     * that id.
     */
    private fun leave(id: Int): Store.LeaveRequest = synchronized(server.store()) { server.store().d.leaveRequests.first { it.id == id } }

    /** How a list row shows a start date. */
    private fun shown(date: String) = LocalDate.parse(date).format(DateTimeFormatter.ofPattern("EEE, dd MMM yyyy", Locale.ENGLISH))

    /**
     * Clicks the new-request button and returns the RequestActivity that the click starts.
     */
    private fun openForm(screen: RequestedListActivity): RequestActivity {
        screen.findViewById<View>(R.id.btnRequest2).performClick()
        return nextActivity(screen, RequestActivity::class.java)
    }

    /**
     * The types spinner gets its adapter only after the form opens, so this waits for it; first
     * throws if no item equals name, and idle lets the selection listener run.
     */
    private fun chooseType(form: RequestActivity, name: String) {
        val types = form.findViewById<Spinner>(R.id.spinnerTypes)
        waitUntil("leave types") { types.adapter != null }
        types.setSelection((0 until types.count).first { types.getItemAtPosition(it) == name })
        idle()
    }

    /**
     * A null to makes pickDates fill the single-date input instead of the range inputs.
     */
    private fun pick(form: RequestActivity, from: LocalDate, to: LocalDate?) {
        form.findViewById<View>(R.id.fromLayout).performClick()
        pickDates(form, from, to)
    }

    /**
     * TemporalAdjusters.next is strictly after today, so on a Monday it jumps 7 days; on a
     * Wednesday, weeks = 6 gives 5 + 42 = 47 days ahead.
     */
    private fun mondayInWeeks(weeks: Long): LocalDate = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY)).plusWeeks(weeks)

    /**
     * Counts photos by their remove buttons, whose content description is "Remove photo", one per
     * photo.
     */
    private fun photos(strip: ImageCapture): Int {
        val found = ArrayList<View>()
        strip.findViewsWithText(found, "Remove photo", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        return found.size
    }

    @Test
    fun myLeaveListShowsEachRequestAndTheTypeSpinnerFilters() {
        // This user has 8 leaves in the seeded store, and the spinner starts on "All".
        val screen = openRequests()
        val list = leaveList(screen)
        assertEquals(8, list.adapter!!.itemCount)
        // The start date of leave 2, formatted as rows show it, picks out that exact pending sick
        // leave row.
        val pending = rowWith(list, "Sick Leave", "PENDING", shown(leave(2).startDate))
        assertTrue(texts(pending).contains("2 days application"))
        assertEquals(ContextCompat.getColor(context, R.color.pending_text), pending.findViewById<TextView>(R.id.status).currentTextColor)

        val spinner = screen.findViewById<Spinner>(R.id.spinnerLeaveTypes)
        assertEquals("All", spinner.selectedItem)
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == "Sick Leave" })
        // The filtered list arrives later, so the test polls until only the 2 sick leave rows
        // remain.
        waitUntil("sick leave only") { rowTexts(list).size == 2 }
        assertTrue(rowTexts(list).all { "Sick Leave" in it })
    }

    @Test
    fun theBalanceShowsTakenAndTotalPerType() {
        val screen = openRequests()
        leaveList(screen)
        screen.findViewById<View>(R.id.btnLeaveCount).performClick()
        // The balance dialog and its table appear later, so this polls the newest dialog for the
        // table.
        waitUntil("balance") { ShadowDialog.getLatestDialog()?.findViewById<TableLayout>(R.id.tabLayout) != null }
        val table = texts(latestDialog().view<TableLayout>(R.id.tabLayout))
        assertTrue(table, table.startsWith("Type | Leave Taken | Total Leave"))
        for ((type, total) in listOf("Casual Leave" to 10, "Sick Leave" to 14, "Annual Leave" to 18)) {
            // The taken column accepts any number, such as "Sick Leave | 2.0 | 14", while the
            // total must match exactly.
            assertTrue(table, Regex("$type \\| [0-9.]+ \\| $total").containsMatchIn(table))
        }
    }

    @Test
    fun aLeaveOpensItsDetailsAndItsPhotoFullScreen() {
        val list = leaveList(openRequests())
        rowWith(list, "Sick Leave", "PENDING").performClick()
        val details = latestDialog()
        assertEquals("PENDING", details.view<TextView>(R.id.tvLeaveStatus).text.toString())
        assertEquals("Sick Leave  Request for 2 Days", details.view<TextView>(R.id.tvDaysCount).text.toString())
        assertEquals("Fever, doctor advised rest", details.view<TextView>(R.id.leave_cause).text.toString())
        // A pending leave has no approver, so the field shows "-".
        assertEquals("-", details.view<TextView>(R.id.approvedBy).text.toString())
        val thumbs = details.view<LinearLayout>(R.id.imageViewLayout)
        assertEquals(1, thumbs.childCount)
        // Clicking the thumbnail opens a further dialog, so latestDialog now returns the
        // full-screen preview.
        thumbs.getChildAt(0).performClick()
        assertNotNull(latestDialog().findViewById<View>(R.id.iv_preview_image))

        // Closes the details dialog before opening the declined row's details.
        details.dismiss()
        rowWith(list, "Casual Leave", "DECLINED").performClick()
        val declined = latestDialog()
        assertTrue(declined.view<TextView>(R.id.approvedBy).text.startsWith("Imran Hossain at "))
        assertEquals("Release week, please pick another day.", declined.view<TextView>(R.id.leaveremarks).text.toString())
    }

    @Test
    fun cancellingMyPendingLeaveShowsItCancelled() {
        val list = leaveList(openRequests())
        rowWith(list, "Sick Leave", "PENDING").performClick()
        // Cancelling takes two clicks, the cancel button and then btnYes in the confirmation
        // dialog; the store then shows leave 2 as CANCELLED.
        latestDialog().view<View>(R.id.btn_cancel_request).performClick()
        latestDialog().view<View>(R.id.btnYes).performClick()
        waitUntil("cancelled row") { rowTexts(list).any { "Sick Leave" in it && "CANCELLED" in it } }
        assertEquals("Leave request cancelled successfully.", latestToast())
        assertEquals("CANCELLED", leave(2).status)
    }

    @Test
    fun cancelAndWithdrawAreOfferedByStatusAndStartDate() {
        val list = leaveList(openRequests())
        // Local helper: opens a row's details and returns its cancel button, which doubles as the
        // withdraw button.
        fun button(vararg row: String): Button {
            rowWith(list, *row).performClick()
            return latestDialog().view(R.id.btn_cancel_request)
        }
        // Leave 12's pending row shows the button, but the click only opens a refusal message, and
        // the store keeps the leave PENDING.
        val pastPending = button("Casual Leave", "PENDING")
        assertTrue(pastPending.isShown)
        pastPending.performClick()
        assertEquals("Selected request is not allowed to cancel", latestDialog().view<TextView>(R.id.tvMessage).text.toString())
        latestDialog().view<View>(R.id.btn_ok).performClick()
        assertEquals("PENDING", leave(12).status)

        // Leaves 9 and 11 are both approved annual leaves, so their start dates tell the rows
        // apart; 9 hides the button and 11 shows it, labelled withdraw.
        assertFalse(button("Annual Leave", "APPROVED", shown(leave(9).startDate)).isShown)
        assertFalse(button("Casual Leave", "DECLINED").isShown)
        val futureApproved = button("Annual Leave", "APPROVED", shown(leave(11).startDate))
        assertTrue(futureApproved.isShown)
        assertEquals(context.getString(R.string.withdraw_leve_request), futureApproved.text.toString())
    }

    @Test
    fun withdrawingAnApprovedLeaveLeavesItPendingWithdrawal() {
        val list = leaveList(openRequests())
        rowWith(list, "Annual Leave", shown(leave(11).startDate)).performClick()
        latestDialog().view<View>(R.id.btn_cancel_request).performClick()
        val withdraw = latestDialog()
        // The first confirm has no reason, so a toast refuses it and the dialog stays open.
        withdraw.view<View>(R.id.btnConfirm).performClick()
        waitUntil("refusal") { latestToast() == "The reason field is required." }
        assertTrue(withdraw.isShowing)
        withdraw.view<EditText>(R.id.etReason).setText("The wedding moved to spring")
        withdraw.view<View>(R.id.btnConfirm).performClick()
        // After a reason is given, the row shows the withdraw-pending string, and the store keeps
        // the reason under withdrawal with status "Pending".
        waitUntil("withdraw pending row") { rowTexts(list).any { "Annual Leave" in it && context.getString(R.string.withdraw_pending) in it } }
        assertEquals("Withdrawal request submitted successfully.", latestToast())
        assertEquals("Pending", leave(11).withdrawal.status)
        assertEquals("The wedding moved to spring", leave(11).withdrawal.reason)
    }

    @Test
    fun anApprovedLeaveIsSentAsAnAnnouncementOfTheChosenType() {
        // Sending an announcement needs a location, so the fix from allowLocation is set up first.
        allowLocation()
        val list = leaveList(openRequests())
        rowWith(list, "Annual Leave", shown(leave(11).startDate)).findViewById<View>(R.id.sendAnnouncement).performClick()
        // The announcement types load after the dialog appears, so the test polls the spinner's
        // adapter.
        waitUntil("announcement dialog") { ShadowDialog.getLatestDialog()?.findViewById<Spinner>(R.id.announcementType)?.adapter != null }
        val dialog = latestDialog()
        val message = dialog.view<EditText>(R.id.editTextMessage).text.toString()
        assertTrue(message, message.startsWith("Taking 1 day Annual Leave on "))
        dialog.view<View>(R.id.btn_submit).performClick()
        // Submitting with no type chosen is refused at once with a toast, with no wait.
        assertEquals("Select announcement type from above to continue.", latestToast())

        val types = dialog.view<Spinner>(R.id.announcementType)
        types.setSelection((0 until types.count).first { types.getItemAtPosition(it) == "Leave" })
        idle()
        dialog.view<View>(R.id.btn_submit).performClick()
        waitUntil("sent") { !dialog.isShowing }
        // The last announcement in the store is the one just sent; it must carry the prefilled
        // message unchanged.
        val sent = synchronized(server.store()) { server.store().d.announcements.last() }
        assertEquals("Leave", sent.type)
        assertEquals(message, sent.description)
        assertEquals(3, sent.userId)
    }

    @Test
    fun filingALeaveSendsTypeDaysCausePhotoAndPlaceAndListsItPending() {
        // Clears saved images so the "photo kept" count of 1 means this test's photo only.
        ImageDatabase.getInstance(context).imagesDao().deleteAllImages()
        allowLocation()
        val form = openForm(openRequests().also { leaveList(it) })
        chooseType(form, "Casual Leave")
        val from = mondayInWeeks(6)
        // Monday and Tuesday, six weeks out, count as 2 working days.
        pick(form, from, from.plusDays(1))
        val submit = form.findViewById<Button>(R.id.btnSubmit)
        waitUntil("day count") { submit.text.toString() == "Apply for 2 Days Leave" && submit.isEnabled }
        form.findViewById<EditText>(R.id.etCause).setText("Sister's wedding")
        takePhoto(form, form.findViewById(R.id.imageCapture))
        // Waits for the photo to be saved in the image database under "LeaveRequest" and "Camera".
        waitUntil("photo kept") { ImageDatabase.getInstance(context).imagesDao().getAllImageDB("LeaveRequest", "Camera")!!.size == 1 }
        submit.performClick()
        // Submitting ends with the list screen starting again, so the test waits for that start.
        waitUntil("back to my list") { shadowOf(form).peekNextStartedActivity() != null }
        val mine = nextActivity(form, RequestedListActivity::class.java)

        val filed = synchronized(server.store()) { server.store().d.leaveRequests.last() }
        // Casual Leave is sent as leavePolicyId 1; the expected values follow the order of the
        // fields in the second list.
        assertEquals(listOf(3, 1, from.toString(), from.plusDays(1).toString(), "PENDING", "Sister's wedding"),
            listOf(filed.userId, filed.leavePolicyId, filed.startDate, filed.endDate, filed.status, filed.reason))
        assertEquals(2.0, filed.leaveCount, 0.0)
        assertEquals(1, filed.attachments.size)
        // The latitude is the fix that allowLocation set.
        assertEquals(23.7949, filed.latitude!!, 1e-6)
        rowWith(leaveList(mine), "Casual Leave", "PENDING", shown(from.toString()))
    }

    @Test
    fun aHalfDaySlotTakesOneDateAndCountsHalfADay() {
        val form = openForm(openRequests().also { leaveList(it) })
        chooseType(form, "Casual Leave")
        // The slot RadioGroup is the first child of the radiogroup layout; index 1 is "First
        // Half".
        val slots = form.findViewById<LinearLayout>(R.id.radiogroup).getChildAt(0) as RadioGroup
        val labels = (0 until slots.childCount).map { (slots.getChildAt(it) as RadioButton).text.toString() }
        assertEquals(listOf("Full Day", "First Half (09:30 AM - 01:30 PM)", "Second Half (02:00 PM - 06:00 PM)"), labels)
        slots.check(slots.getChildAt(1).id)
        // A half-day slot takes a single date, so to is null.
        pick(form, mondayInWeeks(7), null)
        val submit = form.findViewById<Button>(R.id.btnSubmit)
        waitUntil("half day count") { submit.text.toString() == "Apply for 0.5 Day Leave" && submit.isEnabled }
    }

    @Test
    fun aRangeWithoutWorkingDaysIsRefused() {
        val form = openForm(openRequests().also { leaveList(it) })
        chooseType(form, "Casual Leave")
        // Three Mondays ahead minus 2 days is a Saturday, so the range covers Saturday and Sunday
        // only.
        val saturday = mondayInWeeks(3).minusDays(2)
        pick(form, saturday, saturday.plusDays(1))
        waitUntil("refused") { latestToast() == "Selected days are not applicable." }
        assertFalse(form.findViewById<Button>(R.id.btnSubmit).isEnabled)
    }

    @Test
    fun aLeaveNeedsACauseAndAType() {
        val form = openForm(openRequests().also { leaveList(it) })
        waitUntil("leave types") { form.findViewById<Spinner>(R.id.spinnerTypes).adapter != null }
        val submit = form.findViewById<Button>(R.id.btnSubmit)
        // Cause is checked before type: with both missing the cause toast shows, and once a cause
        // is set the type toast follows.
        submit.performClick()
        assertEquals("You need to add a leave cause to continue !!", latestToast())
        form.findViewById<EditText>(R.id.etCause).setText("Rest")
        submit.performClick()
        assertEquals("You need to select a leave type to continue !!", latestToast())
    }

    @Test
    fun aPhotoRemovedFromTheRestoredStripStaysRemoved() {
        ImageDatabase.getInstance(context).imagesDao().deleteAllImages()
        // This form's photo is saved in the image database, and a later form restores it.
        val first = openForm(openRequests().also { leaveList(it) })
        takePhoto(first, first.findViewById(R.id.imageCapture))
        waitUntil("photo kept") { ImageDatabase.getInstance(context).imagesDao().getAllImageDB("LeaveRequest", "Camera")!!.size == 1 }

        // Leaves the form through btnList2, waits for the list, and opens a fresh form.
        fun reopen(form: RequestActivity): RequestActivity {
            form.findViewById<View>(R.id.btnList2).performClick()
            val list = nextActivity(form, RequestedListActivity::class.java)
            leaveList(list)
            return openForm(list)
        }
        val second = reopen(first)
        val strip = second.findViewById<ImageCapture>(R.id.imageCapture)
        assertEquals(1, photos(strip))
        val remove = ArrayList<View>()
        strip.findViewsWithText(remove, "Remove photo", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        // single() also asserts that the restored strip has exactly one remove button.
        remove.single().performClick()
        assertEquals(0, photos(strip))
        // A third form restores nothing, so the removal reached the saved images as well as the
        // strip.
        assertEquals(0, photos(reopen(second).findViewById(R.id.imageCapture)))
    }
}

/*
 * Drives the approver screens as the manager account. A row is found by its visible text and
 * tapped to open a decision dialog. The outcome is then checked both in the list and in the stored
 * request, which leave and wfh read under the store's lock. requests locates the RecyclerView of
 * the selected tab by climbing up from a shown row text. Approving is a single tap, while
 * declining needs a non-blank remark and then a yes on a confirmation dialog. The last test checks
 * the drawer's pending count after a pause and resume.
 */
package com.lannelia.hrtraceapp.request_approval_management

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.activity.MainActivity
import hrbackend.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The approver decides leave, work from home and leave withdrawals of the team. */
class ApprovalsTest : RequestsAppTest() {

    /**
     * Signs in as the manager by default; a caller can pass a main screen it already holds, to
     * keep its drawer badge.
     */
    private fun openApprovals(main: MainActivity = signIn("manager@example.com", "manager123")): ApprovalActivity =
        fromDrawer(main, R.id.menu_approval, ApprovalActivity::class.java)

    private fun requests(screen: ApprovalActivity, tab: Int = 0): RecyclerView {
        // Tab 0 lists leave requests and tab 1 work-from-home requests; idle lets the pager switch
        // pages.
        if (tab > 0) screen.findViewById<TabLayout>(R.id.viewpagertab).getTabAt(tab)!!.select()
        idle()
        val pages = ArrayList<View>()
        waitUntil("requests") {
            pages.clear()
            // Other tabs' pages may hold rows with the same text, so only shown rows count, and
            // the wait ends once the selected list has loaded.
            screen.window.decorView.findViewsWithText(pages, "is requesting you for a", View.FIND_VIEWS_WITH_TEXT)
            pages.any { it.isShown }
        }
        var v = pages.first { it.isShown }
        // Climbs parents from the text view up to the enclosing RecyclerView; the cast throws if
        // the climb ends without one.
        while (v !is RecyclerView) v = v.parent as View
        return v
    }

    private fun leave(id: Int): Store.LeaveRequest = synchronized(server.store()) { server.store().d.leaveRequests.first { it.id == id } }

    private fun wfh(id: Int): Store.WfhRequest = synchronized(server.store()) { server.store().d.wfhRequests.first { it.id == id } }

    /**
     * A substring match against any of a row's texts.
     */
    private fun shows(list: RecyclerView, row: String) = rowTexts(list).any { row in it }

    /**
     * Uses the newest dialog, which is the decision dialog opened by the last row tap.
     */
    private fun decline(remark: String) {
        val dialog = latestDialog()
        dialog.view<EditText>(R.id.editTextRemarks).setText(remark)
        dialog.view<View>(R.id.btn_decline).performClick()
    }

    @Test
    fun theTeamsLeaveRequestsAreListedAndOpeningOneMarksItOpened() {
        val list = requests(openApprovals())
        for (row in listOf("Nusrat Jahan is requesting you for a Sick Leave", "Farhana Akter is requesting you for a First Half Casual Leave",
                "Tanvir Ahmed's Casual Leave is requesting you for a Leave Withdraw.")) {
            assertTrue(row, shows(list, row))
        }
        // Leave 2 starts unopened, and tapping its row must set isOpen to 1 on the server.
        assertEquals(0, leave(2).isOpen)
        rowWith(list, "Nusrat Jahan is requesting").performClick()
        assertTrue(latestDialog().view<View>(R.id.btn_approve).isShown)
        waitUntil("opened") { leave(2).isOpen == 1 }
    }

    @Test
    fun approvingALeaveShowsItApprovedHereAndInTheRequestersList() {
        val list = requests(openApprovals())
        rowWith(list, "Nusrat Jahan is requesting").performClick()
        latestDialog().view<EditText>(R.id.editTextRemarks).setText("Get well soon")
        latestDialog().view<View>(R.id.btn_approve).performClick()
        waitUntil("approved row") { shows(list, "Nusrat Jahan's Sick Leave request has been APPROVED") }
        assertEquals("Leave request approved.", latestToast())
        // The stored request records the approver's id, 2, and the typed remark.
        assertEquals(listOf("APPROVED", 2, "Get well soon"), leave(2).let { listOf(it.status, it.approverId, it.approverRemark) })

        // Signing in as the requester within the same test shows that the decision reached the
        // requester's own list.
        val mine = fromDrawer(signIn("nusrat@example.com", "nusrat123"), R.id.menu_request, RequestedListActivity::class.java)
        rowWith(mine.findViewById(R.id.leaveList), "Sick Leave", "APPROVED", "2 days application")
    }

    @Test
    fun decliningALeaveNeedsARemarkAndAConfirmation() {
        val list = requests(openApprovals())
        rowWith(list, "Farhana Akter is requesting").performClick()
        // A remark that is only whitespace is refused with a toast, and the dialog stays open for
        // another try.
        decline("  ")
        assertEquals("Input a valid remarks to decline this request", latestToast())
        decline("Month-end closing that morning")
        // Declining opens a confirmation dialog, so btnYes is looked up on that newer dialog.
        latestDialog().view<View>(R.id.btnYes).performClick()
        waitUntil("declined row") { shows(list, "Farhana Akter's First Half Casual Leave request has been DECLINED") }
        assertEquals(listOf("DECLINED", "Month-end closing that morning"), leave(4).let { listOf(it.status, it.approverRemark) })
    }

    @Test
    fun approvingAPendingWithdrawalGivesTheLeaveBack() {
        val list = requests(openApprovals())
        rowWith(list, "Leave Withdraw.").performClick()
        val dialog = latestDialog()
        assertEquals("The event was postponed", dialog.view<TextView>(R.id.tvWithdrawReason).text.toString())
        // A withdrawal dialog shows its reason and has no remark field.
        assertFalse(dialog.view<View>(R.id.editTextRemarks).isShown)
        dialog.view<View>(R.id.btn_approve).performClick()
        waitUntil("decided") { latestToast() == "Withdrawal request approved." }
        // The withdrawal is stored as "Approved" in mixed case, while the leave becomes
        // "CANCELLED".
        assertEquals(listOf("Approved", "CANCELLED"), leave(7).let { listOf(it.withdrawal.status, it.status) })
        waitUntil("row") { shows(list, "Tanvir Ahmed's Casual Leave request has been CANCELLED") }
    }

    @Test
    fun decliningAPendingWithdrawalKeepsTheLeaveAfterAConfirmation() {
        val list = requests(openApprovals())
        rowWith(list, "Leave Withdraw.").performClick()
        latestDialog().view<View>(R.id.btn_decline).performClick()
        latestDialog().view<View>(R.id.btnYes).performClick()
        waitUntil("decided") { latestToast() == "Withdrawal request declined." }
        // Declining the withdrawal leaves the leave APPROVED.
        assertEquals(listOf("Declined", "APPROVED"), leave(7).let { listOf(it.withdrawal.status, it.status) })
    }

    @Test
    fun wfhRequestsAreApprovedOrDeclinedWithARemark() {
        val list = requests(openApprovals(), tab = 1)
        assertTrue(shows(list, "Nusrat Jahan is requesting you for a WFH Request") && shows(list, "Farhana Akter is requesting you for a WFH Request"))
        rowWith(list, "Nusrat Jahan is requesting").performClick()
        latestDialog().view<View>(R.id.btn_approve).performClick()
        waitUntil("approved row") { shows(list, "Nusrat Jahan's WFH Request request has been APPROVED") }
        // Deciding a work-from-home request also marks it opened.
        assertEquals(listOf("APPROVED", 2, 1), wfh(1).let { listOf(it.status, it.approverId, it.isOpen) })

        rowWith(list, "Farhana Akter is requesting").performClick()
        // An empty remark is refused just like a whitespace-only one.
        decline("")
        assertEquals("Input a valid remarks to decline this request", latestToast())
        decline("Team offsite that week")
        latestDialog().view<View>(R.id.btnYes).performClick()
        waitUntil("declined row") { shows(list, "Farhana Akter's WFH Request request has been DECLINED") }
        assertEquals(listOf("DECLINED", "Team offsite that week"), wfh(3).let { listOf(it.status, it.approverRemark) })
    }

    @Test
    fun aDecidedRequestOpensReadOnlyDetails() {
        val list = requests(openApprovals())
        rowWith(list, "Tanvir Ahmed's Annual Leave request has been APPROVED").performClick()
        val details = latestDialog()
        assertEquals("APPROVED", details.view<TextView>(R.id.tvLeaveStatus).text.toString())
        assertEquals("Trip to Sylhet", details.view<TextView>(R.id.leave_cause).text.toString())
        // The details layout has no approve button at all, so the lookup returns null.
        assertNull(details.findViewById<View>(R.id.btn_approve))
    }

    @Test
    fun thePendingCountOnTheMainScreenFallsAsRequestsAreDecided() {
        val main = signIn("manager@example.com", "manager123")
        // The badge is the textCount view inside the approval item's action view.
        val badge = main.findViewById<NavigationView>(R.id.nav_drawer_view).menu.findItem(R.id.menu_approval).actionView!!.findViewById<TextView>(R.id.textCount)
        // Waits until the count has loaded and shows a number.
        waitUntil("pending count") { badge.visibility == View.VISIBLE && badge.text.toString().toIntOrNull() != null }
        val before = badge.text.toString().toInt()
        val list = requests(openApprovals(main))
        rowWith(list, "Nusrat Jahan is requesting").performClick()
        latestDialog().view<View>(R.id.btn_approve).performClick()
        waitUntil("approved") { leave(2).status == "APPROVED" }
        // Pausing and resuming the main screen must refresh the badge, which then falls by exactly
        // one.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(main); callActivityOnResume(main) }
        waitUntil("count after") { badge.text.toString() == (before - 1).toString() }
    }
}

/*
 * Robolectric tests for the requisition screens. Each test logs in as a user given a paid
 * subscription, opens requisitions from the main screen's drawer, and checks the list, the detail
 * dialog and the request form against the shared server's data. Rows are read by binding every
 * adapter position into a fresh holder of its own view type, then joining date, item name and
 * status with "|". Cancelling, acknowledging and submitting are each followed by a wait until the
 * list shows the item with its new status. One test edits the store directly, under its lock,
 * before opening the screen.
 */
package com.lannelia.hrtraceapp.Requisition

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.R as MR
import com.lannelia.hrtraceapp.AppTest
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.activity.LoginActivity
import com.lannelia.hrtraceapp.activity.MainActivity
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import lib.kingja.switchbutton.SwitchMultiButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class RequisitionTest : AppTest() {

    /**
     * Every account opened here is first given the paid subscription on the server; the list
     * counts as loaded once its progress bar is GONE.
     */
    private fun open(email: String = "nusrat@example.com", password: String = "nusrat123"): RequisitionActivity {
        server.setSubscription(email, "paid")
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.inputEmail).setText(email)
        login.findViewById<EditText>(R.id.inputPassword).setText(password)
        login.findViewById<View>(R.id.layoutLogin).performClick()
        waitUntil("main screen") { shadowOf(login).peekNextStartedActivity() != null }
        val main = nextActivity(login, MainActivity::class.java)
        main.findViewById<NavigationView>(R.id.nav_drawer_view).menu.performIdentifierAction(R.id.menu_requisition, 0)
        val a = nextActivity(main, RequisitionActivity::class.java)
        waitUntil("list") { a.findViewById<View>(R.id.progressBarRequisition).visibility == View.GONE }
        return a
    }

    private fun rows(a: RequisitionActivity) = a.findViewById<RecyclerView>(R.id.requestItemList)

    /** Every row as the list's adapter binds it, on screen or not. */
    @Suppress("UNCHECKED_CAST")
    private fun rowViews(a: RequisitionActivity): List<View> {
        val list = rows(a)
        // A list with no adapter yet yields no rows instead of failing on the cast.
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>? ?: return emptyList()
        return (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
        }
    }

    /**
     * Each row reads as date|item name|status, for example a date followed by "|Monitor|Pending".
     */
    private fun rowTexts(a: RequisitionActivity) = rowViews(a).map { row ->
        listOf(R.id.dateView, R.id.item_name, R.id.status).joinToString("|") { row.findViewById<TextView>(it).text }
    }

    private fun openDetails(a: RequisitionActivity, item: String): Dialog {
        // Clicks the first row whose item name matches exactly, and throws NoSuchElementException
        // if none does; the dialog returned is whichever was shown last.
        rowViews(a).first { it.findViewById<TextView>(R.id.item_name).text == item }.performClick()
        return ShadowDialog.getLatestDialog()
    }

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Checks only this view's own visibility, unlike isShown, which also requires its parents to
     * be visible.
     */
    private fun Dialog.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun reloaded(a: RequisitionActivity, item: String, status: String) =
        waitUntil("$item $status") { rowTexts(a).any { it.endsWith("|$item|$status") } }

    @Test
    fun listShowsTheUsersRequisitionsOfTheLastWeekNewestFirst() {
        val a = open()
        val texts = rowTexts(a)
        // Only the text up to the first "|" is cut off, so the date goes while item and status
        // stay; the expected order puts the newest requisition first.
        assertEquals(listOf("Monitor|Pending", "Laptop charger|Approved"), texts.map { it.substringAfter("|") })
        // The date must look like "Tue, 05 Mar 2024": three letters, a comma, two digits, three
        // letters and four digits.
        assertTrue(texts[0].matches(Regex("\\w{3}, \\d{2} \\w{3} \\d{4}\\|.*")))
        assertFalse(a.findViewById<View>(R.id.noItemLayout).isShown)
    }

    @Test
    fun aWiderRangeFromThePickerShowsTheDeclinedAndTheDeliveredOnes() {
        val a = open()
        // Twenty days back to today widens the list; the delivered Headset row appearing shows
        // that the reload has finished.
        pickRange(a, LocalDate.now().minusDays(20), LocalDate.now())
        reloaded(a, "Headset", "Delivered")
        val declined = openDetails(a, "Notebook")
        assertEquals("Declined By", declined.text(R.id.statusChangedTitle))
        assertFalse(declined.shown(R.id.acknowledgementLayout))
        declined.dismiss()
        val delivered = openDetails(a, "Headset")
        // A delivered item without a description shows No Description, along with its
        // acknowledgement and no cancel button.
        assertEquals("No Description", delivered.text(R.id.tvDescription))
        assertEquals("Received, works fine.", delivered.text(R.id.tvAckMessage))
        assertFalse(delivered.shown(R.id.btn_cancel_request))
    }

    /** Types the range into the picker's text input, as a user may instead of tapping days. */
    private fun pickRange(a: FragmentActivity, from: LocalDate, to: LocalDate) {
        // Here the filter button is in the activity itself, and the method does not wait for the
        // picker to close; callers wait for the reloaded rows instead.
        a.findViewById<View>(R.id.filterLayout).performClick()
        waitUntil("picker") { a.supportFragmentManager.findFragmentByTag("MATERIAL_DATE_PICKER")?.isResumed == true }
        val root = (a.supportFragmentManager.findFragmentByTag("MATERIAL_DATE_PICKER") as DialogFragment).requireDialog().window!!.decorView
        root.findViewById<View>(MR.id.mtrl_picker_header_toggle).performClick()
        waitUntil("text input") { root.findViewById<View>(MR.id.mtrl_picker_edit_text_range_start) != null }
        val f = DateTimeFormatter.ofPattern("MM/dd/yyyy")
        root.findViewById<EditText>(MR.id.mtrl_picker_edit_text_range_start).setText(from.format(f))
        root.findViewById<EditText>(MR.id.mtrl_picker_edit_text_range_end).setText(to.format(f))
        root.findViewById<View>(MR.id.confirm_button).performClick()
    }

    @Test
    fun noRequisitionsShowsTheEmptyLayout() {
        val a = open("admin@example.com", "admin123")
        // This account has no requisitions, so the empty layout is expected and the add button's
        // layout hidden.
        assertTrue(a.findViewById<View>(R.id.noItemLayout).isShown)
        assertFalse(a.findViewById<View>(R.id.fablayout).isShown)
    }

    @Test
    fun detailsOfAnApprovedRequisitionNameTheApproverAndOfferOnlyTheAcknowledgement() {
        val d = openDetails(open(), "Laptop charger")
        assertEquals("Approved", d.text(R.id.tvStatus))
        assertEquals("1", d.text(R.id.tvQuantity))
        assertEquals("High", d.text(R.id.tvPriority))
        assertEquals("The original charger stopped working.", d.text(R.id.tvDescription))
        assertEquals("Collect it from the IT desk.", d.text(R.id.tvRemarks))
        assertEquals("Approved By", d.text(R.id.statusChangedTitle))
        // The approver line ends with the approval date and a 12:00 PM time.
        assertTrue(d.text(R.id.tvStatusChanged).matches(Regex("Imran Hossain at \\d{2} \\w{3} \\d{4}, 12:00 PM")))
        assertTrue(d.shown(R.id.acknowledgementLayout))
        assertFalse(d.shown(R.id.btn_cancel_request))
    }

    @Test
    fun anApproverWithoutADateIsNamedAlone() {
        // Clears the approval date in the store, under its lock, before the screen opens.
        synchronized(server.store()) { server.store().d.requisitions.first { it.itemName == "Laptop charger" }.approvedDate = null }
        // With no date, the line holds the approver's name and nothing after it.
        assertEquals("Imran Hossain", openDetails(open(), "Laptop charger").text(R.id.tvStatusChanged))
    }

    @Test
    fun aPendingRequisitionCanBeCancelledAfterConfirming() {
        val a = open()
        val d = openDetails(a, "Monitor")
        assertFalse(d.shown(R.id.acknowledgementLayout))
        // A pending item has neither the acknowledgement area nor a status-changed line.
        assertFalse(d.shown(R.id.statusChangedTitle))
        d.findViewById<View>(R.id.btn_cancel_request).performClick()
        // Cancelling asks for confirmation first; the Yes button of that second dialog sends it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
        reloaded(a, "Monitor", "Cancelled")
        assertEquals("Requisition cancelled successfully.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anEmptyAcknowledgementIsRefusedAndASentOneIsShownOnceDelivered() {
        val a = open()
        val d = openDetails(a, "Laptop charger")
        d.findViewById<View>(R.id.btn_submit).performClick()
        // An empty message is refused with this toast.
        assertEquals("Please enter acknowledgement message", ShadowToast.getTextOfLatestToast())
        d.findViewById<EditText>(R.id.editTextACK).setText("Got it, thanks.")
        d.findViewById<View>(R.id.btn_submit).performClick()
        // A sent acknowledgement is expected to turn the item Delivered.
        reloaded(a, "Laptop charger", "Delivered")
        val again = openDetails(a, "Laptop charger")
        assertEquals("Got it, thanks.", again.text(R.id.tvAckMessage))
        assertTrue(again.shown(R.id.ackMessageLayout))
        // Once the item is delivered, the message is shown and the input area is hidden.
        assertFalse(again.shown(R.id.acknowledgementLayout))
    }

    @Test
    fun aNewRequisitionNeedsItsFieldsAndThenAppearsPendingInTheList() {
        val a = open()
        a.findViewById<View>(R.id.fabAddRequisition).performClick()
        val form = nextActivity(a, RequisitionRequestActivity::class.java)
        // Submitting the empty form sets the same error text on all three required fields.
        form.findViewById<View>(R.id.btnSubmit).performClick()
        for (id in listOf(R.id.etItemName, R.id.etQuantity, R.id.etItemDescription)) {
            assertEquals("This field is required", form.findViewById<EditText>(id).error)
        }
        form.findViewById<EditText>(R.id.etItemName).setText("Whiteboard")
        form.findViewById<EditText>(R.id.etQuantity).setText("2")
        form.findViewById<EditText>(R.id.etItemDescription).setText("For the meeting room")
        // The first segment of the priority switch is the one the details later show as High.
        form.findViewById<SwitchMultiButton>(R.id.switchPriority).getChildAt(0).performClick()
        form.findViewById<View>(R.id.btnSubmit).performClick()
        var back: android.content.Intent? = null
        waitUntil("back to the list") {
            // nextStartedActivity removes one intent per call and returns null when none are left,
            // so this drains started activities until one targets RequisitionActivity; intents for
            // other screens are dropped.
            back = generateSequence { shadowOf(form).nextStartedActivity }.firstOrNull { it.component?.className == RequisitionActivity::class.java.name }
            back != null
        }
        // Robolectric does not start the recorded intent itself, so the list is started from it by
        // hand.
        val list = start(RequisitionActivity::class.java, back)
        reloaded(list, "Whiteboard", "Pending")
        assertEquals("High", openDetails(list, "Whiteboard").text(R.id.tvPriority))
    }
}

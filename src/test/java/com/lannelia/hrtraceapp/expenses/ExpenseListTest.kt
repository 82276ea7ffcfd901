/*
 * Exercises the expense list as a signed-in paid user. open logs in through the login screen,
 * reaches the list from the navigation drawer and types a 30-day range into the Material date
 * picker, after which four claims must load. Rows are read by binding every adapter position into
 * a fresh view holder, so rows that are not laid out still count. details taps a row and returns
 * the content of the newest dialog. seeded reads a claim from the server's store under its lock,
 * so the UI can be compared with stored data.
 */
package com.lannelia.hrtraceapp.expenses

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R as MR
import com.google.android.material.navigation.NavigationView
import com.lannelia.hrtraceapp.AppTest
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.activity.LoginActivity
import com.lannelia.hrtraceapp.activity.MainActivity
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The expense list (ExpenseActivity): rows for a date range, the details dialog and the acknowledgement. */
class ExpenseListTest : AppTest() {
    /**
     * Set only in open, so every test must call open first or the lateinit access throws.
     */
    private lateinit var list: ExpenseActivity

    /** Signs nusrat in as a paid user, opens the list from the drawer and widens the range to the last 30 days. */
    private fun open() {
        // The plan is set on the server before signing in, so it is already in place for the
        // session's requests.
        server.setSubscription("nusrat@example.com", "paid")
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.inputEmail).setText("nusrat@example.com")
        login.findViewById<EditText>(R.id.inputPassword).setText("nusrat123")
        login.findViewById<View>(R.id.layoutLogin).performClick()
        // Login completes asynchronously, so the test waits for a started intent before taking the
        // main screen.
        waitUntil("main screen") { shadowOf(login).peekNextStartedActivity() != null }
        val main = nextActivity(login, MainActivity::class.java)
        // performIdentifierAction runs the drawer item's handler without opening the drawer.
        main.findViewById<NavigationView>(R.id.nav_drawer_view).menu.performIdentifierAction(R.id.menu_expense, 0)
        list = nextActivity(main, ExpenseActivity::class.java)
        // The range covers the last 30 days, ending today, and the wait expects exactly four
        // claims in it.
        pickRange(LocalDate.now().minusDays(30), LocalDate.now())
        waitUntil("four claims") { rows().size == 4 }
    }

    /** Types the range into the picker's text input. */
    private fun pickRange(from: LocalDate, to: LocalDate) {
        list.findViewById<View>(R.id.filterLayout).performClick()
        val fm = list.supportFragmentManager
        // The picker is a DialogFragment shown asynchronously, and its views are usable only once
        // it is resumed.
        waitUntil("picker") { fm.findFragmentByTag("MATERIAL_DATE_PICKER")?.isResumed == true }
        val root = (fm.findFragmentByTag("MATERIAL_DATE_PICKER") as DialogFragment).requireDialog().window!!.decorView
        // The header toggle switches from the calendar to text entry; the range fields exist only
        // after the switch, hence the next wait.
        root.findViewById<View>(MR.id.mtrl_picker_header_toggle).performClick()
        waitUntil("text input") { root.findViewById<View>(MR.id.mtrl_picker_edit_text_range_start) != null }
        // The pattern must match what the picker's text fields parse in the test's locale, or
        // confirm would not take the range.
        val f = DateTimeFormatter.ofPattern("MM/dd/yyyy")
        root.findViewById<EditText>(MR.id.mtrl_picker_edit_text_range_start).setText(from.format(f))
        root.findViewById<EditText>(MR.id.mtrl_picker_edit_text_range_end).setText(to.format(f))
        root.findViewById<View>(MR.id.confirm_button).performClick()
        // The fragment is gone only after confirm was handled, so the new range has been
        // delivered.
        waitUntil("picker closed") { fm.findFragmentByTag("MATERIAL_DATE_PICKER") == null }
        // progressBar turning GONE marks the reload for the new range as finished.
        waitUntil("loaded") { list.findViewById<View>(R.id.progressBar).visibility == View.GONE }
    }

    /** The list's rows, as its adapter binds them. */
    @Suppress("UNCHECKED_CAST")
    private fun rows(): List<View> {
        val rv = list.findViewById<RecyclerView>(R.id.expenseList)
        // The adapter can be null before the first load; an empty list then lets waitUntil keep
        // polling.
        val adapter = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>? ?: return emptyList()
        // Every position is bound into a holder of view type 0; for example, four claims give
        // positions 0 to 3 and four separate row views.
        return (0 until adapter.itemCount).map { adapter.createViewHolder(rv, 0).also { h -> adapter.bindViewHolder(h, it) }.itemView }
    }

    /**
     * first throws when no row has both texts, which fails the test.
     */
    private fun row(purpose: String, status: String) =
        rows().first { it.text(R.id.expense_type) == purpose && it.text(R.id.status) == status }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** Taps a row and returns the details dialog's content. */
    private fun details(purpose: String, status: String): View {
        row(purpose, status).performClick()
        // The status view leads to the dialog's root, which holds every detail field.
        return ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvStatus).rootView
    }

    private fun seeded(id: Int) = synchronized(server.store()) { server.store().d.expenses.first { it.id == id } }

    @Test
    fun theListShowsEachClaimOfTheRangeAndAnEmptyRangeShowsTheEmptyLayout() {
        open()
        assertTrue(list.findViewById<View>(R.id.expenseList).isShown)
        val lunch = row("Client Lunch", "PAID")
        // The expected date comes from the stored ISO date of claim 2 (the lunch), formatted in
        // English with the row's pattern.
        val day = LocalDate.parse(seeded(2).date).format(DateTimeFormatter.ofPattern("EEE, dd MMM yyyy", java.util.Locale.ENGLISH))
        assertEquals(listOf(day, "1200", "1450"), listOf(lunch.text(R.id.dateView), lunch.text(R.id.tvAmount_one), lunch.text(R.id.tvAmount_two)))
        // A lunch row shows a second amount and the acknowledgement mark, and no route.
        assertTrue(lunch.shown(R.id.tvAmount_two) && lunch.shown(R.id.ackStatus))
        assertFalse(lunch.shown(R.id.addressFrom) || lunch.shown(R.id.addressTo))
        val ride = row("Conveyance", "PAID")
        assertEquals(listOf("Gulshan 2", "Motijheel", "350"), listOf(ride.text(R.id.addressFrom), ride.text(R.id.addressTo), ride.text(R.id.tvAmount_one)))
        // A conveyance row shows its route and one amount, without the second amount or the mark.
        assertFalse(ride.shown(R.id.tvAmount_two) || ride.shown(R.id.ackStatus))
        assertEquals(setOf("PAID", "DUE", "DECLINED"), rows().map { it.text(R.id.status) }.toSet())

        // No claim falls in early 2020, so the empty layout replaces the list.
        pickRange(LocalDate.of(2020, 1, 1), LocalDate.of(2020, 1, 5))
        waitUntil("empty") { rows().isEmpty() }
        assertTrue(list.findViewById<View>(R.id.emptyLayout).isShown)
        assertFalse(list.findViewById<View>(R.id.expenseList).isShown)
    }

    @Test
    fun theDetailsShowTheClaimWhoPaidItAndItsAttachment() {
        open()
        val d = details("Client Lunch", "PAID")
        assertEquals(listOf("PAID", "Client Lunch", "Lunch with the client team", "1200", "1450", "Paid By"),
            listOf(R.id.tvStatus, R.id.tvExpensePurpose, R.id.tvExpenseReason, R.id.tvAmount_one, R.id.tvAmount_two, R.id.statusChangedTitle).map { d.text(it) })
        // Only the prefix is compared because the time that follows comes from stored data.
        assertTrue(d.text(R.id.tvStatusChanged).startsWith("Ayesha Rahman at "))
        assertEquals(LocalDate.parse(seeded(2).date).format(DateTimeFormatter.ofPattern("EEE, dd MMM yyyy", java.util.Locale.ENGLISH)), d.text(R.id.tvDateView))
        val ride = details("Conveyance", "PAID")
        assertEquals(listOf("Gulshan 2", "Motijheel"), listOf(ride.text(R.id.tvAddressFrom), ride.text(R.id.tvAddressTo)))
        // The previous-amount block stays hidden for a conveyance, as on its row.
        assertFalse(ride.shown(R.id.previousAmountLayout))
        val thumbs = ride.findViewById<ViewGroup>(R.id.imageViewLayout)
        // One thumbnail, whose tap opens a preview dialog with the image view.
        assertEquals(1, thumbs.childCount)
        thumbs.getChildAt(0).performClick()
        val preview = ShadowDialog.getLatestDialog()
        assertTrue(preview.isShowing && preview.findViewById<View>(R.id.iv_preview_image) != null)
    }

    @Test
    fun aPaidClaimIsAcknowledgedWithATextThatTheServerKeepsAndTheDetailsShow() {
        open()
        val d = details("Conveyance", "PAID")
        // Kept so the wait below watches this same dialog close after sending.
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        d.findViewById<View>(R.id.btn_submit).performClick()
        // An empty text gets a field error and the stored acknowledgement stays null, so nothing
        // was sent.
        assertEquals(context.getString(R.string.this_field_is_required), d.findViewById<EditText>(R.id.editTextACK).error)
        assertEquals(null, seeded(1).acknowledgement)
        d.findViewById<EditText>(R.id.editTextACK).setText("Received by bKash")
        d.findViewById<View>(R.id.btn_submit).performClick()
        waitUntil("sent") { !dialog.isShowing }
        assertEquals("Received by bKash", seeded(1).acknowledgement)
        // The list reloads after sending, so the row's mark is polled for.
        waitUntil("marked") { row("Conveyance", "PAID").shown(R.id.ackStatus) }
        val again = details("Conveyance", "PAID")
        assertTrue(again.shown(R.id.ackMessageLayout))
        assertFalse(again.shown(R.id.acknowledgementLayout))
        assertEquals("Received by bKash", again.text(R.id.tvAckMessage))
    }

    @Test
    fun onlyAPaidClaimNotYetAcknowledgedOffersTheAcknowledgement() {
        open()
        // Each pair names one claim, and details opens a fresh dialog for each in turn.
        val offered = listOf("Conveyance" to "PAID", "Client Lunch" to "PAID", "Mobile Bill" to "DUE", "Conveyance" to "DECLINED")
            .map { (p, s) -> details(p, s).shown(R.id.acknowledgementLayout) }
        // Only the paid conveyance not yet acknowledged offers the form; the paid lunch instead
        // shows its existing message, as the next check asserts.
        assertEquals(listOf(true, false, false, false), offered)
        assertTrue(details("Client Lunch", "PAID").shown(R.id.ackMessageLayout))
    }
}

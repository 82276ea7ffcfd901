/*
 * Signs a test user in through the login screen, opens the attendance tab of the main screen, and
 * checks the rows bound on its two pages for date ranges typed into the date picker. Each test
 * calls open() first and then pickRange(), which finds the picker by its tag and waits for it to
 * close. rows() reads a page by binding every adapter position afresh, so tests poll it until the
 * reloaded data appears. Expected days are read from the backend's store while holding that
 * store's lock.
 */
package com.lannelia.hrtraceapp.Fragment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R as MR
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.lannelia.hrtraceapp.AppTest
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.activity.LoginActivity
import com.lannelia.hrtraceapp.activity.MainActivity
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AttendanceTest : AppTest() {

    /**
     * The wait for a queued activity must come before nextActivity() can take it. The bottom
     * navigation is then switched, and the test waits for the pager, because the tab's views exist
     * only after the switch is handled.
     */
    private fun open(): MainActivity {
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.inputEmail).setText("nusrat@example.com")
        login.findViewById<EditText>(R.id.inputPassword).setText("nusrat123")
        login.findViewById<View>(R.id.layoutLogin).performClick()
        waitUntil("main screen") { shadowOf(login).peekNextStartedActivity() != null }
        val main = nextActivity(login, MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.navigation_attendance
        waitUntil("attendance tab") { main.findViewById<View>(R.id.viewPager) != null }
        return main
    }

    /** The day of Nusrat's 09:45 check-in in the data file: a late day with an 18:20 check-out. */
    private fun lateDay(): LocalDate = synchronized(server.store()) {
        // The first ten characters of enterTime are its ISO date, which LocalDate.parse accepts.
        // first() throws if user 3 has no check-in ending at 09:45:00.
        LocalDate.parse(server.store().d.attendance.first { it.userId == 3 && it.enterTime.endsWith("09:45:00") }.enterTime.substring(0, 10))
    }

    /** Page [i] of the screen's tabs, which live in the screen fragment's own manager. */
    private fun MainActivity.tab(i: Int) = supportFragmentManager.findFragmentById(R.id.fragmentLayout)?.childFragmentManager?.findFragmentByTag("f$i")

    /** The rows of tab [tab], as its adapter binds them, once loaded. */
    @Suppress("UNCHECKED_CAST")
    private fun rows(main: MainActivity, tab: Int): List<View> {
        var list: RecyclerView? = null
        waitUntil("rows of tab $tab") {
            // The list is looked up again on every poll, because the page fragment and its view
            // may not exist yet.
            list = main.tab(tab)?.view?.findViewById(R.id.list)
            list?.isShown == true && (list?.adapter?.itemCount ?: 0) > 0
        }
        // The unchecked cast lets bindViewHolder take the plain holder that createViewHolder
        // returns.
        val adapter = list!!.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Each position gets a new holder of view type 0, bound on its own, so rows scrolled off
        // screen are included. The views returned are snapshots and do not follow later rebinds.
        return (0 until adapter.itemCount).map { adapter.createViewHolder(list!!, 0).also { h -> adapter.bindViewHolder(h, it) }.itemView }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun allTabListsEveryonesCheckInsOfTheDayUnderOneDateHeader() {
        val main = open()
        // The pattern is a two-digit day, a standalone short English month name and a four-digit
        // year, matching the screen's labels.
        val f = DateTimeFormatter.ofPattern("dd LLL yyyy", Locale.ENGLISH)
        // The default range runs from two days before today up to today.
        assertEquals(LocalDate.now().minusDays(2).format(f), text(main, R.id.FromDate))
        assertEquals(LocalDate.now().format(f), text(main, R.id.ToDate))
        pickRange(main, lateDay(), lateDay())
        // The rows bound before the pick still show the default range, so the test polls until the
        // picked day's check-in appears.
        waitUntil("the picked day") { rows(main, 0).any { it.text(R.id.tvCheckInTime) == "09:45 AM" } }
        val rows = rows(main, 0)
        val nusrat = rows.first { it.text(R.id.tvUserName) == "Nusrat Jahan" }
        assertEquals("N", nusrat.text(R.id.userIcon))
        // The data file's 18:20 check-out, shown on the 12-hour clock.
        assertEquals("06:20 PM", nusrat.text(R.id.tvCheckOutTime))
        assertTrue(rows[0].shown(R.id.titleDate))
        assertTrue(rows[0].text(R.id.titleDate).endsWith(lateDay().format(DateTimeFormatter.ofPattern("dd LLL yyyy", Locale.ENGLISH))))
        // Only the first row of the day carries the date header. Every later row must hide it.
        assertTrue(rows.drop(1).none { it.shown(R.id.titleDate) })
    }

    @Test
    fun aRangeWithoutAttendanceShowsTheNoContentText() {
        val main = open()
        // This is a single day three years back, for which the test expects no records.
        pickRange(main, LocalDate.now().minusYears(3), LocalDate.now().minusYears(3))
        // This is a lambda, so each call finds the view that is current at that moment.
        val empty = { main.tab(0)?.view?.findViewById<TextView>(R.id.tvNoContent) }
        waitUntil("no content") { empty()?.isShown == true }
        assertEquals("No attendance to view", empty()!!.text.toString())
    }

    @Test
    fun individualTabGivesEachDayItsBadgeAndWorkingTime() {
        val main = open()
        // Tab 1 is the individual page, whose rows carry titleDate2 and statusUser.
        main.findViewById<TabLayout>(R.id.viewpagertab).getTabAt(1)!!.select()
        // The range runs from 21 days before the late day through the late day, which is 22 days.
        // That is three full weeks plus one day, so every weekday, Saturday included, appears at
        // least three times.
        pickRange(main, lateDay().minusDays(21), lateDay())
        waitUntil("three weeks of days") { rows(main, 1).size >= 15 }
        // Rows are keyed by their date title. If a title were repeated, only the last row with it
        // would be kept.
        val days = rows(main, 1).associate { it.text(R.id.titleDate2) to it }
        val late = days.entries.first { it.key.endsWith(lateDay().format(DateTimeFormatter.ofPattern("dd LLL yyyy", Locale.ENGLISH))) }.value
        assertEquals("Late", late.text(R.id.statusUser))
        // From 09:45 to 18:20 is 8 hours 35 minutes. The expected text keeps the trailing space
        // that the screen shows.
        assertEquals("8hrs 35mins ", late.text(R.id.tvWorkingHours))
        // Rows with a hidden badge map to "", so the set also shows that some day has no badge.
        val badges = days.values.map { if (it.shown(R.id.statusUser)) it.text(R.id.statusUser) else "" }.toSet()
        assertTrue(badges.containsAll(listOf("Holiday", "Leave", "Late", "Absent", "")))
        // Weekends get the Holiday badge and N/A for working time.
        val weekend = days.entries.first { it.key.startsWith("Saturday") }.value
        assertEquals("Holiday", weekend.text(R.id.statusUser))
        assertEquals("N/A", weekend.text(R.id.tvWorkingHours))
    }

    @Test
    fun aRangePickedWestOfUtcKeepsItsDayAndAPickerClosedWithoutChoosingLeavesTheFilterUsable() {
        // The old default zone is saved here and restored in finally, so later tests run in it
        // again.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val main = open()
            pickRange(main, lateDay(), lateDay())
            // With the zone behind UTC, the From label must still show the same day that was
            // typed.
            assertEquals(lateDay().format(DateTimeFormatter.ofPattern("dd LLL yyyy", Locale.ENGLISH)), text(main, R.id.FromDate))
            main.findViewById<View>(R.id.filterLayout).performClick()
            waitUntil("picker") { main.supportFragmentManager.findFragmentByTag("MATERIAL_DATE_PICKER")?.isResumed == true }
            (main.supportFragmentManager.findFragmentByTag("MATERIAL_DATE_PICKER") as DialogFragment).requireDialog().cancel()
            waitUntil("picker closed") { main.supportFragmentManager.findFragmentByTag("MATERIAL_DATE_PICKER") == null }
            // After a cancelled pick, the filter must still accept taps.
            assertTrue(main.findViewById<View>(R.id.filterLayout).isEnabled)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** Types the range into the picker's text input, as a user may instead of tapping days. */
    private fun pickRange(main: MainActivity, from: LocalDate, to: LocalDate) {
        main.findViewById<View>(R.id.filterLayout).performClick()
        waitUntil("picker") { main.supportFragmentManager.findFragmentByTag("MATERIAL_DATE_PICKER")?.isResumed == true }
        val root = (main.supportFragmentManager.findFragmentByTag("MATERIAL_DATE_PICKER") as DialogFragment).requireDialog().window!!.decorView
        // The header toggle swaps the calendar for the start and end text fields, which are waited
        // for next.
        root.findViewById<View>(MR.id.mtrl_picker_header_toggle).performClick()
        waitUntil("text input") { root.findViewById<View>(MR.id.mtrl_picker_edit_text_range_start) != null }
        val f = DateTimeFormatter.ofPattern("MM/dd/yyyy")
        // Dates are typed month first, in the pattern set just above.
        root.findViewById<EditText>(MR.id.mtrl_picker_edit_text_range_start).setText(from.format(f))
        root.findViewById<EditText>(MR.id.mtrl_picker_edit_text_range_end).setText(to.format(f))
        // Confirming applies the range. Waiting for the tag to vanish keeps the next pick or
        // assertion from finding the old dialog.
        root.findViewById<View>(MR.id.confirm_button).performClick()
        waitUntil("picker closed") { main.supportFragmentManager.findFragmentByTag("MATERIAL_DATE_PICKER") == null }
    }
}

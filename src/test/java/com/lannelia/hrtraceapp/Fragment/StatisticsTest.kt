/*
 * Signs the test user in, opens the statistics tab, and checks its counters and its six-month bar
 * chart. open() waits until the chart holds data. pickRange() types a range into the date picker
 * and waits for the picker to close. The expected days are read from the backend's store while
 * holding its lock. counts() joins the six counter labels into one string, so a single comparison
 * can be polled until the reload lands.
 */
package com.lannelia.hrtraceapp.Fragment

import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.google.android.material.R as MR
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lannelia.hrtraceapp.AppTest
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Utils.RoundedBarChart
import com.lannelia.hrtraceapp.activity.LoginActivity
import com.lannelia.hrtraceapp.activity.MainActivity
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StatisticsTest : AppTest() {

    private fun open(): MainActivity {
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.inputEmail).setText("nusrat@example.com")
        login.findViewById<EditText>(R.id.inputPassword).setText("nusrat123")
        login.findViewById<View>(R.id.layoutLogin).performClick()
        waitUntil("main screen") { shadowOf(login).peekNextStartedActivity() != null }
        val main = nextActivity(login, MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.navigation_statistics
        // The tab counts as ready only once the chart has bar data, not merely once the chart view
        // exists.
        waitUntil("statistics") { main.findViewById<RoundedBarChart>(R.id.barChart)?.barData != null }
        return main
    }

    /** The day of Nusrat's check-in at [time] in the data file. */
    private fun checkInDay(time: String): LocalDate = synchronized(server.store()) {
        // Takes the date part (the first ten characters) of user 3's first check-in whose time
        // ends with the given value, such as "09:20:00". It throws if there is none.
        LocalDate.parse(server.store().d.attendance.first { it.userId == 3 && it.enterTime.endsWith(time) }.enterTime.substring(0, 10))
    }

    /** Nusrat's last approved leave day before today (a single day in the data file). */
    private fun leaveDay(): LocalDate = synchronized(server.store()) {
        // Only each approved request's start date is used. max() throws when no approved leave
        // starts before today.
        server.store().d.leaveRequests.filter { it.userId == 3 && it.status == "APPROVED" }
            .map { LocalDate.parse(it.startDate) }.filter { it < LocalDate.now() }.max()
    }

    /**
     * Joins the counters into a string such as "2 Days 1 Day 1 Day": the on-time count and unit,
     * then late, then leave. The unit is singular for a count of 1.
     */
    private fun counts(main: MainActivity) = listOf(R.id.onTimeCount, R.id.onTimeDays, R.id.lateCount, R.id.lateDays, R.id.leaveCount, R.id.leaveDays)
        .joinToString(" ") { text(main, it) }

    @Test
    fun theRangeCountsOnTimeLateAndLeaveDays() {
        val main = open()
        val f = DateTimeFormatter.ofPattern("dd LLL yyyy", Locale.ENGLISH)
        // The default range runs from the first day of the current month up to today.
        assertEquals(LocalDate.now().withDayOfMonth(1).format(f), text(main, R.id.tvFromDate))
        assertEquals(LocalDate.now().format(f), text(main, R.id.tvToDate))
        // From the leave day to the 09:20 check-in: 09:10 and 09:20 are before the 09:30 entry time, 09:45 after it.
        pickRange(main, leaveDay(), checkInDay("09:20:00"))
        // This is polled rather than asserted once, because the counters change only after the
        // picked range has been loaded.
        waitUntil("picked range") { counts(main) == "2 Days 1 Day 1 Day" }
    }

    @Test
    fun theChartShowsLeaveAndWfhOfTheLastSixMonths() {
        val main = open()
        assertEquals("(Last 6 Months)", text(main, R.id.statisticsTitle))
        val chart = main.findViewById<RoundedBarChart>(R.id.barChart)
        // Destructuring takes the first two data sets, leave first and work-from-home second. It
        // throws if there are fewer than two.
        val (leave, wfh) = chart.barData.dataSets
        assertEquals(6, leave.entries.size)
        // The y values are summed as doubles and then compared as floats.
        assertEquals(6f, leave.entries.sumOf { it.y.toDouble() }.toFloat())
        assertEquals(5f, wfh.entries.sumOf { it.y.toDouble() }.toFloat())
        // x value 5 is the last of the six slots, so the months run oldest to newest and end with
        // the current month.
        assertEquals(LocalDate.now().month.getDisplayName(TextStyle.SHORT, Locale.ENGLISH), chart.xAxis.valueFormatter.getFormattedValue(5f))
    }

    /** Types the range into the picker's text input, as a user may instead of tapping days. */
    private fun pickRange(main: MainActivity, from: LocalDate, to: LocalDate) {
        // The picker here opens from filter_layout, not from the filterLayout used on the
        // attendance tab.
        main.findViewById<View>(R.id.filter_layout).performClick()
        waitUntil("picker") { main.supportFragmentManager.findFragmentByTag("MATERIAL_DATE_PICKER")?.isResumed == true }
        val root = (main.supportFragmentManager.findFragmentByTag("MATERIAL_DATE_PICKER") as DialogFragment).requireDialog().window!!.decorView
        root.findViewById<View>(MR.id.mtrl_picker_header_toggle).performClick()
        waitUntil("text input") { root.findViewById<View>(MR.id.mtrl_picker_edit_text_range_start) != null }
        // Dates are typed month first into the picker's text fields.
        val f = DateTimeFormatter.ofPattern("MM/dd/yyyy")
        root.findViewById<EditText>(MR.id.mtrl_picker_edit_text_range_start).setText(from.format(f))
        root.findViewById<EditText>(MR.id.mtrl_picker_edit_text_range_end).setText(to.format(f))
        root.findViewById<View>(MR.id.confirm_button).performClick()
        waitUntil("picker closed") { main.supportFragmentManager.findFragmentByTag("MATERIAL_DATE_PICKER") == null }
    }
}

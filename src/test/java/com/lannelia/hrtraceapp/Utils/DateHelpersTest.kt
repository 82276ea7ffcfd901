/*
 * Plain JVM tests of the date extension functions in etx, run with the default locale set to US
 * and restored after each test. They pin the exact strings made from each server timestamp shape.
 * They also show that dates picked under another locale are still sent as ISO days and shown with
 * English month names. Finally, they check that compareDate accepts today and later days and
 * throws ParseException on a month that does not exist.
 */
package com.lannelia.hrtraceapp.Utils

import com.lannelia.hrtraceapp.Utils.etx.compareDate
import com.lannelia.hrtraceapp.Utils.etx.formatDate
import com.lannelia.hrtraceapp.Utils.etx.formatReadableDate
import com.lannelia.hrtraceapp.Utils.etx.readableDate
import com.lannelia.hrtraceapp.Utils.etx.readableDateFirstDay
import com.lannelia.hrtraceapp.Utils.etx.readableDateFirstDaySh
import com.lannelia.hrtraceapp.Utils.etx.readableDateFirstDayShNewLine
import com.lannelia.hrtraceapp.Utils.etx.readableDateFirstDayWFH
import java.text.ParseException
import java.util.Calendar
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class DateHelpersTest {
    /**
     * Read when the instance is built, before english() changes it, so restore() puts back
     * whatever default was set before.
     */
    private val saved = Locale.getDefault()

    @Before fun english() = Locale.setDefault(Locale.US)

    @After fun restore() = Locale.setDefault(saved)

    @Test
    fun serverTimestampsBecomeTheReadableFormsTheListsShow() {
        // Leave rows send dd-MM-yyyy HH:mm:ss, WFH rows yyyy-MM-dd HH:mm:ss, start/end dates yyyy-MM-dd.
        assertEquals("05 Mar 2024, 02:30 PM", "05-03-2024 14:30:00".readableDate())
        assertEquals("Tuesday, 05 Mar 2024", "05-03-2024 14:30:00".readableDateFirstDay())
        assertEquals("Tuesday, 05 Mar 2024", readableDateFirstDayWFH("2024-03-05 14:30:00"))
        assertEquals("Tue, 05 Mar 2024", readableDateFirstDaySh("2024-03-05"))
        assertEquals("Tue, 05 \nMar 2024", readableDateFirstDayShNewLine("2024-03-05"))
    }

    @Test
    fun pickedDatesAreSentAsIsoDaysAndShownReadableWhateverTheDeviceLanguage() {
        // Bengali is set as the default to show that the output does not follow the device locale.
        Locale.setDefault(Locale.forLanguageTag("bn-BD"))
        // clear() zeroes every field first, so the time is exactly 23:59 on 5 March 2024, which
        // must still format as that day.
        val picked = Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, 5, 23, 59) }.time
        assertEquals("2024-03-05", formatDate(picked))
        assertEquals(formatDate(picked), picked.formatDate())
        assertEquals("05 Mar 2024", formatReadableDate("2024-03-05"))
        assertEquals("05 Mar 2024", picked.formatReadableDate())
    }

    @Test
    fun compareDateAcceptsTodayAndLaterOnly() {
        // Builds today plus offset days as a yyyy-MM-dd string through formatDate; -1 gives
        // yesterday.
        fun day(offset: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, offset) }.time.formatDate()
        assertFalse(compareDate(day(-1)))
        assertTrue(compareDate(day(0)))
        assertTrue(day(1).compareDate())
        // Month 13 does not exist, so a ParseException is expected rather than a rolled-over date.
        assertTrue(runCatching { compareDate("2024-13-01") }.exceptionOrNull() is ParseException)
    }
}

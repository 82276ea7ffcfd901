/*
 * Extension functions that turn date strings and java.util.Date values into display text and back.
 * Each string function parses with one fixed pattern, then reformats into readable text. ThreeTen
 * formatters take the default locale for month and weekday names, while the SimpleDateFormat ones
 * fix English. Nothing catches parse errors, so input that does not match a function's pattern
 * throws.
 */
package com.lannelia.hrtraceapp.Utils.etx

import com.lannelia.hrtraceapp.Utils.AppLogger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

fun Date.formatDate(): String =
    SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(this)

fun String.isoToReadableDate(): String {
    // Needs exactly six fractional-second digits; Z is matched as a literal, so no time-zone shift
    // is applied.
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'")
    val ldt = LocalDateTime.parse(this, formatter)
    // Twelve-hour output, so 14:30 renders as 02:30 with the afternoon marker.
    return ldt.format(DateTimeFormatter.ofPattern("dd LLL yyyy, hh:mm a"))
}
fun String.readableDate(): String {
    val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss")
    val ldt = LocalDateTime.parse(this, formatter)
    return ldt.format(DateTimeFormatter.ofPattern("dd LLL yyyy, hh:mm a"))
}

fun String.readableDateFirstDay(): String {
    val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss")
    val ldt = LocalDateTime.parse(this, formatter)
    return ldt.format(DateTimeFormatter.ofPattern("EEEE, dd LLL yyyy"))
}
fun String.readableDateFirstDayWFH(): String {
    // Year-first input, unlike the day-first pattern of the neighbouring variants.
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    val ldt = LocalDateTime.parse(this, formatter)
    return ldt.format(DateTimeFormatter.ofPattern("EEEE, dd LLL yyyy"))
}
fun String.readableDateFirstDayShort(): String {
    val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss")
    val ldt = LocalDateTime.parse(this, formatter)
    return ldt.format(DateTimeFormatter.ofPattern("EEE, dd LLL yyyy"))
}
fun String.readableDateFirstDaySh(): String {
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    val ldt = LocalDate.parse(this, formatter)
    return ldt.format(DateTimeFormatter.ofPattern("EEE, dd LLL yyyy"))
}
fun String.readableDateFirstDayShNewLine(): String {
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    val ldt = LocalDate.parse(this, formatter)
    // The newline puts the month and year on a second line.
    return ldt.format(DateTimeFormatter.ofPattern("EEE, dd \nLLL yyyy"))
}

fun Date.formatDateWithTIme(): String =
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(this)

fun String.formatReadableDateWithMonth(): String {
    val format = SimpleDateFormat("EEE, dd LLL yyyy", Locale.ENGLISH)
    // Parses through String.formatDate with yyyy-MM-dd, then prints weekday, day, month and year.
    return this.formatDate()?.let { format.format(it) }!!
}
fun Date.formatReadableDate(): String =
    SimpleDateFormat("dd LLL yyyy", Locale.ENGLISH).format(this)
/**
 * Lenient by default, so out-of-range fields roll over: a month of 13 becomes January of the
 * following year.
 */
fun String.formatDate(): Date? =
    SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(this)
fun String.formatDateWithTime(): Date? =
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(this)
fun String.formatReadableDate(): String {
    val format = SimpleDateFormat("dd LLL yyyy", Locale.ENGLISH)
    return this.formatDate()?.let { format.format(it) }!!
}
fun Date.formatFullMonthDateYear() = SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH).format(this)
fun Date.formatDateToFullName() = SimpleDateFormat("EEEE, MMMM dd, yyyy", Locale.ENGLISH).format(this)


fun String.isoToReadableDateThreeten(): String {
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'")
    val ldt = LocalDateTime.parse(this, formatter)
    // SSS prints only the first three fractional digits, cutting microseconds down to
    // milliseconds.
    val formatter2 = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")
    AppLogger.log(":::: " + ldt.format(formatter2))
    return ldt.format(formatter2)
}

// True when the date is today or later
fun String.compareDate(): Boolean {
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    // Strict parsing makes a value such as day 32 throw instead of rolling over.
    sdf.isLenient = false
    val selectedDate = sdf.parse(this)
    val currentDate = Calendar.getInstance().time
    // The parsed date sits at midnight, so before() is true for today; matching formatted days is
    // what admits today.
    val slct = selectedDate != null && (sdf.format(selectedDate)
        .equals(sdf.format(currentDate)) || !selectedDate.before(currentDate))
    return slct
}

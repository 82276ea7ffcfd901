@file:JvmName("DateFormsKt")

package com.lannelia.hrtraceapp.Utils.etx

import java.util.Date

// Argument forms of the DateKt extensions; kept in their own file because each has the same JVM
// signature as its extension.

fun formatDate(date: Date): String = date.formatDate()

fun formatReadableDate(date: String): String = date.formatReadableDate()

fun compareDate(date: String): Boolean = date.compareDate()

fun readableDateFirstDaySh(date: String): String = date.readableDateFirstDaySh()

fun readableDateFirstDayShNewLine(date: String): String = date.readableDateFirstDayShNewLine()

fun readableDateFirstDayWFH(date: String): String = date.readableDateFirstDayWFH()

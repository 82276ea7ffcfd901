/*
 * Describes one attendance record as Gson reads it from snake_case JSON: branch, check-in and
 * check-out places, enter and exit times, working hours and a set of status flags.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * The status flags such as isAbsent, isLate and isRemote are Ints rather than Booleans, so callers
 * compare them to numbers. The checkout address, coordinates and overtime are typed Any, so Gson
 * fills them with whatever JSON type arrives: a string stays a String and a number becomes a
 * Double. Callers must check the type before using those values. Latitude and longitude are
 * Strings.
 */
data class Attendance(
    @SerializedName("branch_name")
    val branchName: String,
    @SerializedName("checkin_address")
    val checkinAddress: String,
    @SerializedName("checkout_address")
    val checkoutAddress: Any,
    @SerializedName("checkout_latitude")
    val checkoutLatitude: Any,
    @SerializedName("checkout_longitude")
    val checkoutLongitude: Any,
    @SerializedName("company_id")
    val companyId: Int,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("enter_time")
    val enterTime: String,
    @SerializedName("exit_time")
    val exitTime: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("is_absent")
    val isAbsent: Int,
    @SerializedName("is_half_day_leave")
    val isHalfDayLeave: Int,
    @SerializedName("is_holiday")
    val isHoliday: Int,
    @SerializedName("is_late")
    val isLate: Int,
    @SerializedName("is_late_announcement")
    val isLateAnnouncement: Int,
    @SerializedName("is_leave")
    val isLeave: Int,
    @SerializedName("is_remote")
    val isRemote: Int,
    @SerializedName("is_valid")
    val isValid: Int,
    @SerializedName("latitude")
    val latitude: String,
    @SerializedName("longitude")
    val longitude: String,
    @SerializedName("overtime")
    val overtime: Any,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("user_id")
    val userId: Int,
    @SerializedName("working_hour")
    val workingHour: Int
)

/*
 * Gson model of an attendance check reply, with the attendance record, integer check-in and
 * check-out flags, and a status code.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * Only checkInType is nullable, so a reply may omit it.
 */
data class CheckAttendanceResponse(
    @SerializedName("attendance") val attendance: Attendance,
    @SerializedName("checkin") val checkin: Int,
    @SerializedName("checkout") val checkout: Int,
    @SerializedName("message") val message: String,
    @SerializedName("checkin_type") val checkInType: String?,
    @SerializedName("status") val status: Int
)

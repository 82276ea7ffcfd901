/*
 * Counts pending home office and leave requests, read from snake_case JSON keys.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

data class PendingCount(
    @SerializedName("home_office_request")
    val homeOfficeRequest: Int,
    @SerializedName("leave_request")
    val leaveRequest: Int
)

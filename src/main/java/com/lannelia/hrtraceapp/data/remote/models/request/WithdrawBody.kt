/*
 * Carries a leave request id and a reason, serialized by Gson under snake_case JSON keys.
 */
package com.lannelia.hrtraceapp.data.remote.models.request

import com.google.gson.annotations.SerializedName

data class WithdrawBody(
    @SerializedName("leave_request_id")
    val leaveRequestId: String,
    @SerializedName("reason")
    val reason: String
)

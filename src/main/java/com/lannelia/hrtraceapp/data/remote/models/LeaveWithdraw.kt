/*
 * Carries one leave-request withdrawal record parsed by Gson, mapping snake_case JSON keys to
 * properties via @SerializedName.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * updateBy is typed Any, so callers must check its runtime type before using it.
 */
data class LeaveWithdraw(
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("leave_request_id")
    val leaveRequestId: Int,
    @SerializedName("reason")
    val reason: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("update_by")
    val updateBy: Any,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("user_id")
    val userId: Int
)

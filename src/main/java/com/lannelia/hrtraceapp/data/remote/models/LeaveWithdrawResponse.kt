/*
 * Wraps a LeaveWithdraw under the "data" key, alongside the server's message and status code.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

data class LeaveWithdrawResponse(
    @SerializedName("data")
    val leaveWithdraw: LeaveWithdraw,
    @SerializedName("message")
    val message: String,
    @SerializedName("status_code")
    val statusCode: Int
)

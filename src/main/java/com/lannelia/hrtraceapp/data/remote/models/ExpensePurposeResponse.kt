/*
 * Wraps a list of expense purposes with the integer status and message from one response.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

data class ExpensePurposeResponse(
    @SerializedName("data") val data: List<ExpensePurpose>,
    @SerializedName("message") val message: String,
    @SerializedName("status") val status: Int
)

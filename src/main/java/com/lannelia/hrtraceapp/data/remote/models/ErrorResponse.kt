/*
 * Holds an error reply's message and numeric status code as Gson reads them from JSON.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("status_code")
    val statusCode: Int
)

/*
 * Wraps an auth reply: a Data payload plus a message and integer status.
 */
package com.lannelia.hrtraceapp.data.remote.models.auth

import com.google.gson.annotations.SerializedName

data class AuthUserResponse(
    @SerializedName("data")
    val data: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: Int
)

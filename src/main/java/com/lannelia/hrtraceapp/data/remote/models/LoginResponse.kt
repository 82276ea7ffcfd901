/*
 * Parses a login reply into a success flag, a message, a token and the user's Data from the "user"
 * key.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.lannelia.hrtraceapp.data.remote.models.auth.Data
import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("token")
    val token: String,
    @SerializedName("user")
    val user: Data
)

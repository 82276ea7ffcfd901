/*
 * Gson model for the access-control user list; the JSON "data" array maps to user.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

data class AccessControlUserResponse(
    @SerializedName("data")
    val user: List<User>,
    @SerializedName("message")
    val message: String,
    @SerializedName("status_code")
    val statusCode: Int
)

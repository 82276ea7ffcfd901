/*
 * Gson model that pairs a Place with the status and message sent beside it.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

data class Address(
    @SerializedName("place")
    val place: Place,
    @SerializedName("status")
    val status: Int,
    @SerializedName("message")
    val message: String
)

/*
 * Holds the remark type strings, an integer status, and a message that may be null.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

data class GeoTagRemarkTypeResponse(
    @SerializedName("data") val data: List<String>,
    @SerializedName("status") val status: Int,
    @SerializedName("message") val message: String?
)

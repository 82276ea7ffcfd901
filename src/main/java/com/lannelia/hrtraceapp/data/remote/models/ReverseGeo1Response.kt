/*
 * Wraps a reverse geocoding reply with a nested Address object, a source string and an integer
 * status.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

data class ReverseGeo1Response(
    @SerializedName("address")
    val address: Address,
    @SerializedName("source")
    val source: String,
    @SerializedName("status")
    val status: Int
    )

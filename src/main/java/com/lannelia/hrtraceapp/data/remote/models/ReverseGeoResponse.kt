/*
 * Binds a reverse geocoding reply with a company address string, source, status and message.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * Only fullAddress is declared nullable, so callers must handle a missing or null full_address.
 */
data class ReverseGeoResponse(
    @SerializedName("company_address")
    val companyAddress: String,
    @SerializedName("source")
    val source: String,
    @SerializedName("status")
    val status: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("full_address")
    val fullAddress: Address?
)

/*
 * Gson model of a company location; latitude and longitude stay strings, so callers must parse
 * them before numeric use.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

data class CompanyAddressInfo(
    @SerializedName("Address") val address: String,
    @SerializedName("exact_address") val exactAddress: String,
    @SerializedName("latitude") val latitude: String,
    @SerializedName("longitude") val longitude: String
)

/*
 * Holds an address and its coordinates, all as strings, mapped from JSON by Gson.
 */
package com.lannelia.hrtraceapp.data.remote.models.auth

import com.google.gson.annotations.SerializedName

/**
 * The JSON key for the address is capitalised as "Address", unlike the other keys here.
 */
data class CompanyAddressInfo(
    @SerializedName("Address")
    val address: String,
    @SerializedName("exact_address")
    val exactAddress: String,
    @SerializedName("latitude")
    val latitude: String,
    @SerializedName("longitude")
    val longitude: String
)

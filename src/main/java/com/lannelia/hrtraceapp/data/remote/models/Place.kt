/*
 * Holds one place record read from JSON by Gson. Each property is bound to the snake_case key in
 * its SerializedName annotation, and the address parts nest in their own type.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * distanceWithinMeters is a Double, so fractional metre values in the JSON are kept.
 */
data class Place(
    @SerializedName("address") val address: String,
    @SerializedName("address_components") val addressComponents: AddressComponents,
    @SerializedName("area") val area: String,
    @SerializedName("city") val city: String,
    @SerializedName("distance_within_meters") val distanceWithinMeters: Double,
    @SerializedName("district") val district: String,
    @SerializedName("id") val id: Int,
    @SerializedName("sub_district") val subDistrict: String
)

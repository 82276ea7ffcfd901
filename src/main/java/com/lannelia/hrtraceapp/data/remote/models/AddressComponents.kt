/*
 * Gson model of address parts; Gson can leave these non-null Strings null if keys are missing.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

data class AddressComponents(
    @SerializedName("house")
    val house: String,
    @SerializedName("place_name")
    val placeName: String,
    @SerializedName("road")
    val road: String
)

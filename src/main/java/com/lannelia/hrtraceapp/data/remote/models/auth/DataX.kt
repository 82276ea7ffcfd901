/*
 * Gson model pairing a name with its list of designation strings.
 */
package com.lannelia.hrtraceapp.data.remote.models.auth

import com.google.gson.annotations.SerializedName

data class DataX(
    @SerializedName("designations")
    val designations: List<String>,
    @SerializedName("name")
    val name: String
)

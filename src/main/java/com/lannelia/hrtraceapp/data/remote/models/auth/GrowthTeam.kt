/*
 * Gson model of one department: its display name and its designation titles.
 */
package com.lannelia.hrtraceapp.data.remote.models.auth

import com.google.gson.annotations.SerializedName

data class GrowthTeam(
    @SerializedName("designations")
    val designations: List<String>,
    @SerializedName("name")
    val name: String
)

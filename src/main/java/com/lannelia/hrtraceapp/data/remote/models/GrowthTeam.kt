/*
 * Pairs a team name with its list of designation titles, read from JSON.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

data class GrowthTeam(
    @SerializedName("designations") val designations: List<String>,
    @SerializedName("name") val name: String
)

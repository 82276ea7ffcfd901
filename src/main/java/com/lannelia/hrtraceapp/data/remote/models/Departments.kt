/*
 * Maps a departments object, whose JSON keys are department names, onto one fixed field per name.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * Gson drops any department key not listed here; the "Growth Team" key must keep its space to
 * match.
 */
data class Departments(
    @SerializedName("Admin")
    val admin: Admin,
    @SerializedName("CPV")
    val cPV: CPV,
    @SerializedName("Data")
    val data: Data,
    @SerializedName("Growth Team")
    val growthTeam: GrowthTeam,
    @SerializedName("Management")
    val management: Management,
    @SerializedName("Product")
    val product: Product,
    @SerializedName("Tech")
    val tech: Tech
)

/*
 * Holds one entry per department, read by Gson from a JSON object whose keys map to fields through
 * @SerializedName, including "Growth Team", which contains a space.
 */
package com.lannelia.hrtraceapp.data.remote.models.auth

import com.google.gson.annotations.SerializedName

data class Departments(
    @SerializedName("Admin")
    val admin: Admin,
    @SerializedName("CPV")
    val cPV: CPV,
    @SerializedName("Data")
    val data: DataX,
    @SerializedName("Growth Team")
    val growthTeam: GrowthTeam,
    @SerializedName("Management")
    val management: Management,
    @SerializedName("Product")
    val product: Product,
    @SerializedName("Tech")
    val tech: Tech
)

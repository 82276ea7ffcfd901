/*
 * Gson fills this from a JSON object holding a name and a designations list.
 */
package com.lannelia.hrtraceapp.data.remote.models.auth

import com.google.gson.annotations.SerializedName

data class CPV(
    @SerializedName("designations")
    val designations: List<String>,
    @SerializedName("name")
    val name: String
)

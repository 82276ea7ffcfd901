/*
 * Department entry read by Gson; designations is a list of title strings.
 */
package com.lannelia.hrtraceapp.data.remote.models.auth

import com.google.gson.annotations.SerializedName

data class Ops(
    @SerializedName("designations")
    val designations: List<String>,
    @SerializedName("name")
    val name: String
)

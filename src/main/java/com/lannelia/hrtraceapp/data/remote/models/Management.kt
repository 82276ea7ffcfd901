/*
 * Names a management group and the designation titles it lists, from JSON.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

data class Management(
    @SerializedName("designations")
    val designations: List<String>,
    @SerializedName("name")
    val name: String
)

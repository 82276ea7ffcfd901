/*
 * Gson model of an admin's name and their list of designations.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

data class Admin(
    @SerializedName("designations")
    val designations: List<String>,
    @SerializedName("name")
    val name: String
)

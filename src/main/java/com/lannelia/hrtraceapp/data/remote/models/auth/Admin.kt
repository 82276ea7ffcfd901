/*
 * Holds an admin's name and list of designation strings, parsed by Gson.
 */
package com.lannelia.hrtraceapp.data.remote.models.auth

import com.google.gson.annotations.SerializedName

data class Admin(
    @SerializedName("designations")
    val designations: List<String>,
    @SerializedName("name")
    val name: String
)

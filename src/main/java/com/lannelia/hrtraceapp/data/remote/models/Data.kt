/*
 * Holds one department's name and its list of designation titles, as read by Gson.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("designations")
    val designations: List<String>,
    @SerializedName("name")
    val name: String
)

/*
 * Same shape as the other department models: a name plus a list of designation strings.
 */
package com.lannelia.hrtraceapp.data.remote.models.auth

import com.google.gson.annotations.SerializedName

data class Management(
    @SerializedName("designations")
    val designations: List<String>,
    @SerializedName("name")
    val name: String
)

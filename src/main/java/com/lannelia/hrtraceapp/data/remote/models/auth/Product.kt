/*
 * Gson model for the Product department's name and list of designations.
 */
package com.lannelia.hrtraceapp.data.remote.models.auth

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("designations")
    val designations: List<String>,
    @SerializedName("name")
    val name: String
)

/*
 * Maps a JSON object with a product name and its list of designation strings.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("designations") val designations: List<String>,
    @SerializedName("name") val name: String,
)

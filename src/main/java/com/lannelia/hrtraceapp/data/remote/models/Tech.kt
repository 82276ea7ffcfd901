/*
 * Maps a tech entry's name and designation list, the same shape as Product.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

data class Tech(
    @SerializedName("designations") val designations: List<String>,
    @SerializedName("name") val name: String
)

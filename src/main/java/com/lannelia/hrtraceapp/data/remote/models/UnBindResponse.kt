/*
 * Gson matches status and message by property name because there is no SerializedName annotation.
 */
package com.lannelia.hrtraceapp.data.remote.models

data class UnBindResponse(
    val status: Int,
    val message: String,
)

/*
 * Reply to a check-in type update, whose status and message keys match the property names
 * directly.
 */
package com.lannelia.hrtraceapp.data.remote.models

data class UpdateCheckInTypeResponse(
    val status: Int,
    val message: String,
)

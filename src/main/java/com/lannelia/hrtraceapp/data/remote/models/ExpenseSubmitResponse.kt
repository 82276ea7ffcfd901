/*
 * Gson matches the JSON keys here directly to the property names.
 */
package com.lannelia.hrtraceapp.data.remote.models

data class ExpenseSubmitResponse(
    val status: String,
    val message: String
)

/*
 * Gson model of the company info reply, holding the settings, a logo string, a message and a
 * status.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

data class CompanyInfoResponse(
    @SerializedName("company_setting") val companySetting: CompanySetting,
    @SerializedName("logo") val logo: String,
    val message: String,
    @SerializedName("status") val status: Int
)

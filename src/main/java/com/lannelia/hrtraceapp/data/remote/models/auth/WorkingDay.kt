/*
 * Gson model holding one string read from the JSON key 2022-05.
 */
package com.lannelia.hrtraceapp.data.remote.models.auth

import com.google.gson.annotations.SerializedName

data class WorkingDay(
    @SerializedName("2022-05")
    val x202205: String
)

/*
 * Gson model that reads five fixed JSON keys, such as 2022 and 2022-05, as strings; other keys in
 * that object are ignored.
 */
package com.lannelia.hrtraceapp.data.remote.models.auth

import com.google.gson.annotations.SerializedName

data class WorkingDays(
    @SerializedName("2022")
    val x2022: String,
    @SerializedName("2022-05")
    val x202205: String,
    @SerializedName("2022-06")
    val x202206: String,
    @SerializedName("21-03")
    val x2103: String,
    @SerializedName("22-06")
    val x2206: String
)

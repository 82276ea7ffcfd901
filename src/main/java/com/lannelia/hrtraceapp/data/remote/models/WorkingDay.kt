/*
 * Maps one digit-led JSON key onto a prefixed string property.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

data class WorkingDay(
    @SerializedName("2022-05")
    val x202205: String
)

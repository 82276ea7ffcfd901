/*
 * Request body with one checkin_type string and a list of integer ids sent under the id key.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

data class UpdateCheckInTypeRequest(
    @SerializedName("checkin_type")
    val checkinType:String,
    @SerializedName("id")
    val  id :List<Int>)

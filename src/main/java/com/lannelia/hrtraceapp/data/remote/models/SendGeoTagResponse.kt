/*
 * Holds the reply to sending a geotag: a Geotag object, a message and an integer status.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

data class SendGeoTagResponse(
    @SerializedName("geotag")
    val geotag: Geotag,
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: Int)

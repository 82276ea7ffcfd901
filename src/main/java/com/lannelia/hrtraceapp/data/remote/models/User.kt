/*
 * Holds one user record parsed by Gson, mapping snake_case JSON keys to properties; only the two
 * device id fields are declared nullable.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("checkin_type")
    val checkinType: String,
    @SerializedName("designation_name")
    val designationName: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("unique_device_id_1")
    val uniqueDeviceId1: String?,
    @SerializedName("unique_device_id_2")
    val uniqueDeviceId2: String?
)

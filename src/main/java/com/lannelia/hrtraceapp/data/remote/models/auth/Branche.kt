/*
 * Holds one branch's settings parsed by Gson, including times, coordinates and check-in type.
 */
package com.lannelia.hrtraceapp.data.remote.models.auth

import com.google.gson.annotations.SerializedName

/**
 * Keys mix PascalCase, snake_case and camelCase, so each needs its exact SerializedName;
 * coordinates stay strings and isOvertime and workFromHome are integers.
 */
data class Branche(
    @SerializedName("Address")
    val address: String,
    @SerializedName("branchName")
    val branchName: String,
    @SerializedName("checkinType")
    val checkinType: String,
    @SerializedName("entryTime")
    val entryTime: String,
    @SerializedName("exact_address")
    val exactAddress: String,
    @SerializedName("exitTime")
    val exitTime: String,
    @SerializedName("isOvertime")
    val isOvertime: Int,
    @SerializedName("latitude")
    val latitude: String,
    @SerializedName("longitude")
    val longitude: String,
    @SerializedName("uid")
    val uid: String,
    @SerializedName("workFromHome")
    val workFromHome: Int
)

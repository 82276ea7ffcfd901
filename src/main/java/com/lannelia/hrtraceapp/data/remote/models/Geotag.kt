/*
 * Describes one saved geotag read from JSON: its place, its address and branch, and the company
 * and user it belongs to.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * Latitude and longitude are kept as strings, so any numeric use needs parsing first. Attachments
 * are typed Any, so Gson fills that list with untyped values.
 */
data class Geotag(
    @SerializedName("address") val address: String,
    @SerializedName("attachments") val attachments: List<Any>,
    @SerializedName("branch_name") val branchName: String,
    @SerializedName("company_id") val companyId: Int,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("id") val id: Int,
    @SerializedName("latitude") val latitude: String,
    @SerializedName("longitude") val longitude: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("user_id") val userId: Int
)

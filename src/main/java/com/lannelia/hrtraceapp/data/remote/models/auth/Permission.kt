/*
 * One permission record deserialized by Gson, with its timestamps kept as raw strings and a Pivot
 * that links it to a role by ids.
 */
package com.lannelia.hrtraceapp.data.remote.models.auth

import com.google.gson.annotations.SerializedName

data class Permission(
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("guard_name")
    val guardName: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("pivot")
    val pivot: Pivot,
    @SerializedName("updated_at")
    val updatedAt: String
)

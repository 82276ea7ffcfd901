/*
 * Holds one role record that Gson parses from JSON through @SerializedName keys, nesting a list of
 * Permission objects and a PivotX object.
 */
package com.lannelia.hrtraceapp.data.remote.models.auth

import com.google.gson.annotations.SerializedName

/**
 * Timestamps stay raw strings, while the created_by_id and updated_by_id keys hold numeric ids.
 */
data class Role(
    @SerializedName("company_id")
    val companyId: Int,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("created_by_id")
    val createdById: Int,
    @SerializedName("guard_name")
    val guardName: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("permissions")
    val permissions: List<Permission>,
    @SerializedName("pivot")
    val pivot: PivotX,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("updated_by_id")
    val updatedById: Int
)

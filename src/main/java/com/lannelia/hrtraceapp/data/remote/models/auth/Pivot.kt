/*
 * Join row pairing a permission id with a role id, nested inside Permission.
 */
package com.lannelia.hrtraceapp.data.remote.models.auth

import com.google.gson.annotations.SerializedName

data class Pivot(
    @SerializedName("permission_id")
    val permissionId: Int,
    @SerializedName("role_id")
    val roleId: Int
)

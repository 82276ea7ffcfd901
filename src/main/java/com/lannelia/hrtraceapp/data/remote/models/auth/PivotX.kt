/*
 * Join row tying a role id to a model identified by both its id and its type string.
 */
package com.lannelia.hrtraceapp.data.remote.models.auth

import com.google.gson.annotations.SerializedName

data class PivotX(
    @SerializedName("model_id")
    val modelId: Int,
    @SerializedName("model_type")
    val modelType: String,
    @SerializedName("role_id")
    val roleId: Int
)

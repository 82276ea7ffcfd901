/*
 * Holds one attachment category that Gson reads from snake_case JSON keys, plus two mutable,
 * nullable fields, imageUrl and isError, that have no key annotation.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

data class AttachmentsCategory(
    @SerializedName("category")
    val category: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("expense_purpose_id")
    val expensePurposeId: Int,
    @SerializedName("id")
    val id: Int,
    @SerializedName("is_required")
    val isRequired: Boolean,
    @SerializedName("updated_at")
    val updatedAt: String,

    var imageUrl:String?,
    var isError:Boolean?
)

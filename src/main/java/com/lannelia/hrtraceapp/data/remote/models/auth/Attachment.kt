/*
 * Parses an attachment as three JSON strings: its key, name and url.
 */
package com.lannelia.hrtraceapp.data.remote.models.auth

import com.google.gson.annotations.SerializedName

data class Attachment(
    @SerializedName("key")
    val key: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("url")
    val url: String
)

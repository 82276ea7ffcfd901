/*
 * Holds a company record parsed from JSON by Gson, including its nested Settings object, a list of
 * settings keys, a status, and timestamps kept as plain strings.
 */
package com.lannelia.hrtraceapp.data.remote.models.auth

import com.google.gson.annotations.SerializedName

/**
 * Auto-checkout comes as an Int flag rather than a Boolean, so callers compare the number
 * themselves.
 */
data class Company(
    @SerializedName("api_key")
    val apiKey: String,
    @SerializedName("company_logo")
    val companyLogo: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("is_auto_checkout_enable")
    val isAutoCheckoutEnable: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("settings")
    val settings: Settings,
    @SerializedName("settings_key")
    val settingsKey: List<String>,
    @SerializedName("status")
    val status: String,
    @SerializedName("updated_at")
    val updatedAt: String
)

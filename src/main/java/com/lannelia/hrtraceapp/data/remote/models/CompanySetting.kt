/*
 * Holds one company's settings as Gson parses them from JSON, each field read from the key in its
 * SerializedName annotation and each nested object built as its own model class.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * Gson skips JSON keys not listed here, and fills companyAddressData with generic maps, strings or
 * numbers because its element type is Any.
 */
data class CompanySetting(
    @SerializedName("attachments")
    val attachments: List<Attachment>,
    @SerializedName("branches")
    val branches: List<Branche>,
    @SerializedName("companyAddressData")
    val companyAddressData: List<Any>,
    @SerializedName("companyAddressInfo")
    val companyAddressInfo: CompanyAddressInfo,
    @SerializedName("departments")
    val departments: Departments,
    @SerializedName("late_time")
    val lateTime: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("Ops")
    val ops: Ops,
    @SerializedName("slack_webhook_channel")
    val slackWebhookChannel: String,
    @SerializedName("slack_webhook_url")
    val slackWebhookUrl: String,
    @SerializedName("working_day")
    val workingDay: WorkingDay,
    @SerializedName("working_days")
    val workingDays: WorkingDays
)

/*
 * Gson model for a settings JSON object. Each property is read from the key in its SerializedName
 * annotation, so Kotlin names can differ from keys such as late_time or Ops.
 */
package com.lannelia.hrtraceapp.data.remote.models.auth

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, so a key missing from the JSON can leave a non-null
 * property null.
 */
data class Settings(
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

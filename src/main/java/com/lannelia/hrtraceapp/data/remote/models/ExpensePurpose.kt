/*
 * Holds one expense purpose that Gson maps from snake_case JSON keys, including its nested
 * attachment categories.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * The budget amount and timestamps stay strings as received, so nothing here parses them into
 * numbers or dates.
 */
data class ExpensePurpose(
    @SerializedName("attachments_category")
    val attachmentsCategory: List<AttachmentsCategory>,
    @SerializedName("company_id")
    val companyId: Int,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("expense_budget_amount")
    val expenseBudgetAmount: String,
    @SerializedName("expense_budget_profile")
    val expenseBudgetProfile: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("updated_at")
    val updatedAt: String
)

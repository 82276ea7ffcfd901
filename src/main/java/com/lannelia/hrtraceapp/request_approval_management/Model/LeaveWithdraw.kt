package com.lannelia.hrtraceapp.request_approval_management.Model

/**
 * Like the other models, this one is Serializable. Reason is the only field that may be
 * null.
 */
data class LeaveWithdraw(
    val id: Int,
    val leave_request_id: Int,
    val user_id: Int,
    val reason: String?,
    val status: String,
) : java.io.Serializable

package com.lannelia.hrtraceapp.request_approval_management.Model

/**
 * Unlike the other models, this one is not Serializable. Reason is the only field that may be
 * null.
 */
data class LeaveWithdraw(
    val id: Int,
    val leave_request_id: Int,
    val user_id: Int,
    val reason: String?,
    val status: String,
)

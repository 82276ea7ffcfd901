/*
 * Holds the data for one leave request raised by a user, carrying the requester's name and id
 * along with the leave details.
 */
package com.lannelia.hrtraceapp.request_approval_management.Model

import java.io.Serializable
import java.util.ArrayList

/**
 * Being a data class gives it value equality and copy, which Leave lacks. request_is_open is an
 * Int, while leave_withdraw may be null.
 */
data class LeaveRequest(val request_id: String, val leave_type: String, val leave_start_from: String, val leave_end_at: String, val leave_request_date: String, val leave_approved_date: String,val request_is_open: Int, val leave_reason: String, val leave_status: String,val leave_user_name: String,val leave_user_id: String, val leave_remarks: String, val approved_by: String,val leave_count: String, val leave_half_day: String,val attachments: ArrayList<String>,val leaveWithdraw: LeaveWithdraw?): Serializable

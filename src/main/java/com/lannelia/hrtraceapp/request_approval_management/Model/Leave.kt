/*
 * Holds the data for one of the user's own leave entries, passed between screens through
 * Serializable.
 */
package com.lannelia.hrtraceapp.request_approval_management.Model

import java.io.Serializable
import java.util.ArrayList

/**
 * leveWithdraw is the one nullable field. Every other value, including dates and counts, is a
 * non-null String.
 */
class Leave(val leave_id: String, val leave_type: String, val leave_start_from: String, val leave_end_at: String, val leave_request_date: String, val leave_approved_date: String, val leave_reason: String, val leave_remarks: String, val leave_status: String, val approved_by: String, val isMatched: Boolean,val leaveCount: String, val leaveHalfDay: String,val attachments: ArrayList<String>,val leveWithdraw: LeaveWithdraw?): Serializable

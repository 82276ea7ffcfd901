/*
 * Holds one leave subtype's id, title, and start and end times, all as strings.
 */
package com.lannelia.hrtraceapp.request_approval_management.Model

import java.io.Serializable

class LeaveSubType (
    val leave_id:String,
    val leave_title:String,
    val leave_start_time:String,
    val leave_end_time:String

):    Serializable

/*
 * Holds one WFH record's dates, reason, remarks, status, approver, match flag and attachment
 * strings. All fields are Strings, a Boolean or an ArrayList of String, so Java serialization
 * covers the whole object.
 */
package com.lannelia.hrtraceapp.request_approval_management.Model

import java.io.Serializable
import java.util.ArrayList

class WFH(
    val wfh_id:String,
    val wfh_start_from:String,
    val wfh_end_at:String,
    val wfh_request_date:String,
    val wfh_approved_date:String,
    val wfh_reason:String,
    val wfh_remarks:String,
    val wfh_status:String,
    val approved_by:String,
    val isMatched:Boolean,
    val wfh_days_Count:String,
    val attachments:ArrayList<String>

): Serializable

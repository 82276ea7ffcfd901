/*
 * Holds one WFH request, including the requester's name and id. Unlike WFH, it adds an Int open
 * flag and drops isMatched. Dates, day count and ids stay as Strings, and the class is
 * Serializable.
 */
package com.lannelia.hrtraceapp.request_approval_management.Model

import java.io.Serializable
import java.util.ArrayList

class WFHRequest(
    val request_id: String,
    val wfh_start_from: String,
    val wfh_end_at: String,
    val wfh_request_date: String,
    val wfh_approved_date:String,
    val request_is_open:Int,
    val wfh_reason:String,
    val wfh_status:String,
    val wfh_user_name:String,
    val wfh_user_id:String,
    val wfh_remarks:String,
    val wfh_days_Count:String,
    val approved_by:String,
    val attachments:ArrayList<String>
): Serializable

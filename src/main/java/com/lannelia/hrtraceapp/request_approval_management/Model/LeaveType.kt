/*
 * Data class that pairs two strings with a list of LeaveSubType entries and adds a half-day flag;
 * it is Serializable.
 */
package com.lannelia.hrtraceapp.request_approval_management.Model

import java.io.Serializable
import java.util.ArrayList

import kotlin.Pair

data class LeaveType(
    val leave_type: Pair<Pair<String,String>, ArrayList<LeaveSubType>>,
    val is_half_day_enabled:Boolean
) : Serializable

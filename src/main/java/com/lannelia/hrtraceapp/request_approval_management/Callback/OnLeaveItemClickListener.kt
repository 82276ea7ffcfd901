/*
 * Click callbacks for leave rows: onClicked takes a LeaveRequest, while onClickedLeave and
 * onSendAnnouncement each take a Leave.
 */
package com.lannelia.hrtraceapp.request_approval_management.Callback

import com.lannelia.hrtraceapp.request_approval_management.Model.Leave
import com.lannelia.hrtraceapp.request_approval_management.Model.LeaveRequest

interface OnLeaveItemClickListener {
    fun onClicked(list: LeaveRequest)
    fun onClickedLeave(list: Leave)
    fun onSendAnnouncement(list: Leave)
}

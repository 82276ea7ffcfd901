/*
 * Click callbacks for work-from-home rows: onClicked takes a WFHRequest, while onClickedWFH and
 * onSendAnnouncement each take a WFH.
 */
package com.lannelia.hrtraceapp.request_approval_management.Callback

import com.lannelia.hrtraceapp.request_approval_management.Model.WFH
import com.lannelia.hrtraceapp.request_approval_management.Model.WFHRequest

interface OnWFHItemClickListener {
    fun onClicked(list: WFHRequest)
    fun onClickedWFH(list: WFH)
    fun onSendAnnouncement(list: WFH)
}

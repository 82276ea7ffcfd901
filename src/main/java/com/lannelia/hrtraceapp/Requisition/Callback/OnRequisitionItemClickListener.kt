/*
 * Callback through which the list adapter reports the tapped requisition.
 */
package com.lannelia.hrtraceapp.Requisition.Callback

import com.lannelia.hrtraceapp.Requisition.Model.Requisition

interface OnRequisitionItemClickListener {
    fun onClicked(list:Requisition)
}

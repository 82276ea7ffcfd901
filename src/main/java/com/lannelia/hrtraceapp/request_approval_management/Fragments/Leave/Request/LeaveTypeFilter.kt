/*
 * Predicate that keeps leaves whose leave_type differs from the entry at the given index of the
 * fragment's typeList.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request

import com.lannelia.hrtraceapp.request_approval_management.Model.Leave
import kotlin.jvm.functions.Function1

internal class LeaveTypeFilter(
    private val fragment: AllLeaveListFragment,
    private val position: Int
) : Function1<Leave, Boolean> {
    /**
     * typeList is read on each call, and an out-of-range position throws.
     */
    override fun invoke(it: Leave): Boolean = it.leave_type != fragment.typeList[position]
}

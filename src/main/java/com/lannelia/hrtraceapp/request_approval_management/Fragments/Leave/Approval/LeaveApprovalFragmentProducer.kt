/*
 * Zero-argument function that returns the fragment it was built with, for use as a view model
 * owner.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Approval

import androidx.fragment.app.Fragment

import kotlin.jvm.internal.Lambda

class LeaveApprovalFragmentProducer(private val thisViewModels: Fragment) : Lambda<Fragment>(0),
    () -> Fragment {

    override fun invoke(): Fragment = thisViewModels
}

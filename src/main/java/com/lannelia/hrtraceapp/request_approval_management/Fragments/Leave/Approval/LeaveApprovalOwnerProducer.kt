/*
 * Zero-argument function that calls the given owner producer each time it is invoked and returns
 * the ViewModelStoreOwner it yields.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Approval

import androidx.lifecycle.ViewModelStoreOwner

import kotlin.jvm.internal.Lambda

class LeaveApprovalOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}

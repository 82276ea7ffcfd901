/*
 * Returns the ViewModelStore of the lazily resolved owner; reading ownerDelegate.value resolves
 * the owner on the first call.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Approval

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy
import kotlin.jvm.internal.Lambda

class LeaveApprovalViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Lambda<ViewModelStore>(0), () -> ViewModelStore {

    override fun invoke(): ViewModelStore =
        ownerDelegate.value.viewModelStore
}

/*
 * Supplies CreationExtras for a lazily created view model. An explicit producer takes priority.
 * Otherwise it uses the owner's default extras when the owner has a default factory, and falls
 * back to CreationExtras.Empty.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Approval

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy
import kotlin.jvm.internal.Lambda

class LeaveApprovalCreationExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Lambda<CreationExtras>(0), () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // When extrasProducer is set, its result is returned and the lazy owner is never resolved
        // here.
        return extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}

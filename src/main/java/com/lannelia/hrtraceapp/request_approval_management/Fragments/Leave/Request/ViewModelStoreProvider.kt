/*
 * Exposes the ViewModelStore of a lazily resolved owner.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0

class ViewModelStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    /**
     * The first call resolves the owner, and later calls reuse it.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}

/*
 * Chooses the ViewModelProvider.Factory for a ViewModel whose owner is resolved lazily.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0

class ViewModelFactoryProvider(private val thisViewModels: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Uses the owner's default factory when the owner provides one, otherwise the fragment's
        // own default factory. Reading ownerDelegate.value initializes the lazy owner.
        return ((ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory) ?: thisViewModels.defaultViewModelProviderFactory
    }
}

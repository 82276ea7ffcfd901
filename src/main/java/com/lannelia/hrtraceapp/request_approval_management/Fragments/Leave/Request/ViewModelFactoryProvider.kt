package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request

import androidx.fragment.app.Fragment
import androidx.fragment.app.`_access$viewModels$lambda_1`
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0

class ViewModelFactoryProvider(private val thisViewModels: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Prefers the owner's default factory. Owners without HasDefaultViewModelProviderFactory
        // fall back to the fragment's default factory.
        return ((`_access$viewModels$lambda_1`(ownerDelegate) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory) ?: thisViewModels.defaultViewModelProviderFactory
    }
}

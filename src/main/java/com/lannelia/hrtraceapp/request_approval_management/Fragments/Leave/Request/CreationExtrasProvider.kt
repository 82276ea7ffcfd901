/*
 * Supplies the CreationExtras used when a ViewModel is created, taking the first source that
 * yields a value.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.functions.Function0

class CreationExtrasProvider(private val extrasProducer: Function0<*>?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    /**
     * Order is the explicit producer's result, then the owner's default extras if the owner has a
     * default factory, then CreationExtras.Empty. The lazy owner is only read when the producer is
     * null or returns null.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() as CreationExtras?
        ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}

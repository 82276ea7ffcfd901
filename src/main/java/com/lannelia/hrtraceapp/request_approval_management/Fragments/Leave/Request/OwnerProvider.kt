/*
 * Adapts an untyped producer into one that returns a ViewModelStoreOwner.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

class OwnerProvider(private val ownerProducer: Function0<*>) : Function0<ViewModelStoreOwner> {
    /**
     * The cast throws if the producer returns null or any other type.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}

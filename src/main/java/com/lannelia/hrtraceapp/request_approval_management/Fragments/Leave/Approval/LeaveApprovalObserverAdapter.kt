/*
 * Adapts a plain function into a LiveData Observer. Equality and hashCode are based on the wrapped
 * function, so two adapters around the same function are equal and hash alike.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Approval

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class LeaveApprovalObserverAdapter(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int =
        functionDelegate.hashCode()

    override fun onChanged(t: Any?) {
        function(t)
    }
}

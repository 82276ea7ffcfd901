package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as a LiveData Observer.
internal class ObserverFunctionAdapter(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        // Adapters are equal when they wrap the same function.
        return other is Observer<*> &&
            other is FunctionAdapter &&
            functionDelegate == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Hashes the wrapped function so that adapters which are equal share a hash code.
     */
    override fun hashCode(): kotlin.Int {
        return functionDelegate.hashCode()
    }

    /**
     * Each LiveData emission is passed straight to the wrapped function.
     */
    override fun onChanged(o: kotlin.Any?) = function.invoke(o)
}

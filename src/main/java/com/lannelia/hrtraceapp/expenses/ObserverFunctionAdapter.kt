/*
 * Wraps a `(Any?) -> Unit` lambda as a LiveData `Observer`; forwarding `onChanged` calls straight
 * to the lambda.
 */
package com.lannelia.hrtraceapp.expenses

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

/**
 * Converts a function to a Observer so that observers.equals works
 */
internal class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equal only to another `Observer` that is also a `FunctionAdapter` with an equal delegate;
     * `hashCode` hashes the same delegate, so equal adapters hash alike.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    override fun hashCode() = getFunctionDelegate().hashCode()
    override fun onChanged(t: Any?) = function(t)
}

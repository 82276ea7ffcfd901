/*
 * Lets a plain Kotlin function be registered as a LiveData Observer, forwarding each changed value
 * unchanged.
 */
package com.lannelia.hrtraceapp.Fragment.home

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

// Wraps a Kotlin function as a LiveData Observer; equality follows the wrapped function.
internal class FragmentHomeObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    /**
     * Two adapters over one function compare equal, so a lookup such as removeObserver can match a
     * fresh wrapper.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}

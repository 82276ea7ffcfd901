/*
 * A cancellation token whose isCancellationRequested always answers false.
 */
package com.lannelia.hrtraceapp.Fragment.home

import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener

class CurrentLocationCancellationToken(
    private val cancellationTokenSource: CancellationTokenSource
) : CancellationToken() {
    /**
     * Returns the wrapped source's token and does not register the given listener with this token.
     */
    override fun onCanceledRequested(onTokenCanceledListener: OnTokenCanceledListener): CancellationToken {
        return cancellationTokenSource.token
    }

    override fun isCancellationRequested(): Boolean = false
}

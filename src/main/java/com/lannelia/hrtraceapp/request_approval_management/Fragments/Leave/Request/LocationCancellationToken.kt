/*
 * Provides a Play Services CancellationToken that never reports cancellation.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request

import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener

class LocationCancellationToken(private val cancellationTokenSource: CancellationTokenSource) : CancellationToken() {
    /** No-argument form: the token comes from a fresh, unrelated source. */
    constructor() : this(CancellationTokenSource())

    override fun onCanceledRequested(onTokenCanceledListener: OnTokenCanceledListener): CancellationToken {
       // The listener is not registered. The wrapped source's own token is returned instead.
       return cancellationTokenSource.token
    }
    override fun isCancellationRequested(): Boolean {
       // Always false, whatever the wrapped source's state.
       return false
    }
}

package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request

import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener

/**
 * Never reports cancellation. Any listener passed in is never called, and a fresh, unrelated token
 * is returned instead.
 */
class LocationCancellationToken : CancellationToken() {
    override fun onCanceledRequested(onTokenCanceledListener: OnTokenCanceledListener): CancellationToken {
        return CancellationTokenSource().token
    }

    override fun isCancellationRequested(): Boolean {
        return false
    }
}

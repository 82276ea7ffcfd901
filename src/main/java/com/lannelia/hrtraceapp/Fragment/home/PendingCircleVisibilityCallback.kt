/*
 * Shows or hides the pending circle from a flag. GONE also frees its layout space, and a null flag
 * throws at the !!.
 */
package com.lannelia.hrtraceapp.Fragment.home

import android.view.View

class PendingCircleVisibilityCallback(
    private val home: FragmentHome
) : (Boolean?) -> Unit {
    override fun invoke(isVisible: Boolean?) {
        home.binding.pendingCircle.visibility = if (isVisible!!) View.VISIBLE else View.GONE
    }
}

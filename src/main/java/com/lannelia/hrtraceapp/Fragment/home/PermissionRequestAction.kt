/*
 * Requests the fragment's permissions through its host activity, using request code 10 for the
 * result callback.
 */
package com.lannelia.hrtraceapp.Fragment.home

import androidx.core.app.ActivityCompat

internal class PermissionRequestAction(private val fragment: FragmentHome) : () -> Unit {
    override fun invoke() {
        ActivityCompat.requestPermissions(
            fragment.requireActivity(),
            fragment.permissions,
            10
        )
    }
}

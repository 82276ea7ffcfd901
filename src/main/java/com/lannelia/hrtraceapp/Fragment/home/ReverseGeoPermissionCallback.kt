/*
 * Requests the fragment's location permissions through its host activity, using request code 10.
 * The outcome is delivered to the activity's permission-result callback.
 */
package com.lannelia.hrtraceapp.Fragment.home

import androidx.core.app.ActivityCompat

class ReverseGeoPermissionCallback(
    private val home: FragmentHome
) : () -> Unit {
    override fun invoke() {
        ActivityCompat.requestPermissions(
            home.requireActivity(),
            home.permissions,
            10
        )
    }
}

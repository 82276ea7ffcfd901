/*
 * Tells the user through a toast that location permission was denied and needs to be allowed.
 */
package com.lannelia.hrtraceapp.Fragment.home

import com.lannelia.hrtraceapp.Utils.etx.toast

class LocationPermissionDeniedCallback(
    private val home: FragmentHome
) : () -> Unit {
    override fun invoke() {
        home.toast("Permission Denied. Please allow location permission.")
    }
}

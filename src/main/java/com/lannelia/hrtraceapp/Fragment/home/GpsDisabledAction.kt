/*
 * Reacts to GPS being off by toasting "GPS Disabled", then showing the fragment's GPS-disabled
 * alert.
 */
package com.lannelia.hrtraceapp.Fragment.home

import com.lannelia.hrtraceapp.Utils.etx.toast

internal class GpsDisabledAction(private val fragment: FragmentHome) : () -> Unit {
    override fun invoke() {
        fragment.toast("GPS Disabled")
        fragment.showGPSDisabledAlertToUser()
    }
}

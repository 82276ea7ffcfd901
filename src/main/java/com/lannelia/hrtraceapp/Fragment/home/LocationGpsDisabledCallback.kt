/*
 * When GPS is off, toasts "GPS Disabled" and asks the fragment to show its GPS-disabled alert.
 */
package com.lannelia.hrtraceapp.Fragment.home

import com.lannelia.hrtraceapp.Utils.etx.toast

class LocationGpsDisabledCallback(
    private val home: FragmentHome
) : () -> Unit {
    override fun invoke() {
        home.toast("GPS Disabled")
        home.showGPSDisabledAlertToUser()
    }
}

/*
 * On disabled GPS, toasts "GPS Disabled", then has the fragment show its alert about turning GPS
 * on.
 */
package com.lannelia.hrtraceapp.Fragment.home

import com.lannelia.hrtraceapp.Utils.etx.toast

class ReverseGeoGpsDisabledCallback(
    private val home: FragmentHome
) : () -> Unit {
    override fun invoke() {
        home.toast("GPS Disabled")
        home.showGPSDisabledAlertToUser()
    }
}

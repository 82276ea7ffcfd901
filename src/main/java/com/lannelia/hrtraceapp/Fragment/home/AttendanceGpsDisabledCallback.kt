/*
 * Reacts to GPS being off by toasting "GPS Disabled", then having the fragment show its
 * GPS-disabled alert.
 */
package com.lannelia.hrtraceapp.Fragment.home

import com.lannelia.hrtraceapp.Utils.etx.toast

class AttendanceGpsDisabledCallback(
    private val home: FragmentHome
) : () -> Unit {
    override fun invoke() {
        home.toast("GPS Disabled")
        home.showGPSDisabledAlertToUser()
    }
}

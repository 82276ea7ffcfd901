/*
 * Handles a successful location fix for attendance checkout. It logs the coordinates and accuracy,
 * submits a "checkout" attendance with latitude and longitude as strings, then requests a reverse
 * geocode of the same point.
 */
package com.lannelia.hrtraceapp.Fragment.home

import android.location.Location
import com.lannelia.hrtraceapp.Utils.AppLogger

class AttendanceCheckoutLocationCallback(
    private val home: FragmentHome
) : (Location) -> Unit {
    override fun invoke(location: Location) {
        AppLogger.log("locationSuccess:: LAT: ${location.latitude} LONG: ${location.longitude} Accuracy:: ${location.accuracy}")
        home.viewModel.submitAttendance(
            location.latitude.toString(),
            location.longitude.toString(),
            "checkout"
        )
        home.viewModel.getReverseGeo(
            location.latitude.toString(),
            location.longitude.toString()
        )
    }
}

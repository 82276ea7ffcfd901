/*
 * Handles a check-in location fix: it logs the coordinates and accuracy, turns latitude and
 * longitude into strings, then submits a "checkin" attendance and asks for a reverse geocode of
 * the same point.
 */
package com.lannelia.hrtraceapp.Fragment.home

import android.location.Location

import com.lannelia.hrtraceapp.Utils.AppLogger

internal class AttendanceCheckinLocationCallback(private val fragment: FragmentHome) : (Location) -> Unit {
    override fun invoke(location: Location) {
        AppLogger.log("locationSuccess:: LAT: ${location.latitude} LONG: ${location.longitude} Accuracy:: ${location.accuracy}")
        val latitude = location.latitude.toString()
        val longitude = location.longitude.toString()
        fragment.viewModel.submitAttendance(latitude, longitude, "checkin")
        fragment.viewModel.getReverseGeo(latitude, longitude)
    }
}

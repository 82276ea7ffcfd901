/*
 * On a location fix, asks the fragment's view model for the reverse geocode of its latitude and
 * longitude as strings.
 */
package com.lannelia.hrtraceapp.Fragment.home

import android.location.Location

class ReverseGeoLocationCallback(
    private val home: FragmentHome
) : (Location) -> Unit {
    override fun invoke(location: Location) {
        home.viewModel.getReverseGeo(
            location.latitude.toString(),
            location.longitude.toString()
        )
    }
}

/*
 * On a location fix, has the fragment's view model reverse geocode the fix's latitude and
 * longitude, both passed as strings.
 */
package com.lannelia.hrtraceapp.Fragment.home

import android.location.Location

class LocationReverseGeoCallback(
    private val home: FragmentHome
) : (Location) -> Unit {
    override fun invoke(location: Location) {
        home.viewModel.getReverseGeo(
            location.latitude.toString(),
            location.longitude.toString()
        )
    }
}

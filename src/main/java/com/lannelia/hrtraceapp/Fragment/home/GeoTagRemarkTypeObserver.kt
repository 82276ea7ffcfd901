/*
 * Reacts to each state of the geotag remark type request for FragmentHome through its binding.
 * Loading disables the tag-location layout and shows progressBar2. Empty, Error and Success all
 * restore both, and Success then passes the response's inner data to home.dialogGeoTagRemarkType.
 */
package com.lannelia.hrtraceapp.Fragment.home

import android.view.View
import com.lannelia.hrtraceapp.Utils.AppLogger
import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.data.remote.models.GeoTagRemarkTypeResponse

/**
 * As a function type, an instance can be passed wherever an (ApiState) -> Unit callback is
 * expected. The fragment is the only state it holds.
 */
class GeoTagRemarkTypeObserver(private val home: FragmentHome) : (ApiState<GeoTagRemarkTypeResponse>) -> Unit {
    override fun invoke(it: ApiState<GeoTagRemarkTypeResponse>) {
        when (it) {
            is ApiState.Empty -> {
                AppLogger.log("startReverseGeoObserve::Empty")
                home.binding.layoutTagLocation.isEnabled = true
                home.binding.layoutTagLocation.isClickable = true
                home.binding.layoutTagLocation.isFocusable = true
                home.binding.progressBar2.visibility = View.GONE
            }
            is ApiState.Error -> {
                AppLogger.log("startReverseGeoObserve::Error ${it.error}")
                home.binding.layoutTagLocation.isEnabled = true
                home.binding.layoutTagLocation.isClickable = true
                home.binding.layoutTagLocation.isFocusable = true
                home.binding.progressBar2.visibility = View.GONE
            }
            is ApiState.Loading -> {
                AppLogger.log("startReverseGeoObserve::Loading")
                // Clearing enabled, clickable and focusable together blocks taps on the layout
                // until a later state restores them.
                home.binding.layoutTagLocation.isEnabled = false
                home.binding.layoutTagLocation.isClickable = false
                home.binding.layoutTagLocation.isFocusable = false
                home.binding.progressBar2.visibility = View.VISIBLE
            }
            is ApiState.Success -> {
                AppLogger.log("startReverseGeoObserve:: Success ${it.data}")
                home.binding.layoutTagLocation.isEnabled = true
                home.binding.layoutTagLocation.isClickable = true
                home.binding.layoutTagLocation.isFocusable = true
                home.binding.progressBar2.visibility = View.GONE
                // Both the response and its inner data must be non-null here. The layout is
                // already restored before the !! is evaluated.
                home.dialogGeoTagRemarkType(it.data?.data!!)
            }
        }
    }
}

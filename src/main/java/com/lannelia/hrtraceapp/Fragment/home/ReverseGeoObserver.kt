/*
 * Drives FragmentHome's location shimmer and address text from the states of a reverse-geocoding
 * request. Loading starts the shimmer, and every other state stops and hides it. Error reports
 * through a toast, and Success writes an address into tvLocation, chosen by the response's source
 * field.
 */
package com.lannelia.hrtraceapp.Fragment.home

import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Utils.AppLogger
import com.lannelia.hrtraceapp.Utils.etx.toast
import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.data.remote.models.ReverseGeoResponse
import io.sentry.Sentry

class ReverseGeoObserver(private val home: FragmentHome) : (ApiState<ReverseGeoResponse>) -> Unit {
    override fun invoke(state: ApiState<ReverseGeoResponse>) {
        when (state) {
            is ApiState.Empty -> {
                home.binding.shimmerLocationView.stopShimmer()
                home.binding.shimmerLocationView.hideShimmer()
                AppLogger.log("startReverseGeoObserve::Empty")
            }
            is ApiState.Error -> {
                home.binding.shimmerLocationView.stopShimmer()
                home.binding.shimmerLocationView.hideShimmer()
                AppLogger.log("startReverseGeoObserve::Error ${state.error}")
                // A response body on Error is shown through its fullAddress message, or its own
                // message when fullAddress is missing. With no body, error must be non-null to build
                // the failure message.
                if (state.data != null) {
                    home.toast(state.data!!.fullAddress?.message ?: state.data!!.message)
                    // Only errors that carry a body are sent to Sentry. Failures without a body
                    // are shown as a toast and nothing more.
                    Sentry.captureMessage(state.data!!.message)
                } else {
                    home.toast(home.networkFailureMessage.handleFailure(state.error!!))
                }
            }
            is ApiState.Loading -> {
                // showShimmer(true) also starts the animation, which is why the Empty, Error and
                // Success branches must each stop and hide it.
                home.binding.shimmerLocationView.showShimmer(true)
                AppLogger.log("startReverseGeoObserve::Loading")
            }
            is ApiState.Success -> {
                home.binding.shimmerLocationView.stopShimmer()
                home.binding.shimmerLocationView.hideShimmer()
                AppLogger.log("startReverseGeoObserve:: Success ${state.data}")
                // A source of "company_address" shows companyAddress as it is. Any other source,
                // including a null response, fills the reverse_geo_address string with the place's
                // address, area and city in that order. Null parts are passed to the format as
                // null.
                if (state.data?.source == "company_address"){
                    home.binding.tvLocation.text = state.data?.companyAddress
                }else{
                    home.binding.tvLocation.text = home.getString(R.string.reverse_geo_address, state.data?.fullAddress?.place?.address, state.data?.fullAddress?.place?.area, state.data?.fullAddress?.place?.city)
                }
            }
        }
    }
}

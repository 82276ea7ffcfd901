/*
 * Handles the states of the geotag submission for FragmentHome. Loading shows progressBar, and
 * every other state hides it. Error and Success both call home.viewModel.closeGeoTagRemarkType
 * before showing a toast.
 */
package com.lannelia.hrtraceapp.Fragment.home

import android.view.View
import com.lannelia.hrtraceapp.Utils.AppLogger
import com.lannelia.hrtraceapp.Utils.etx.toast
import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.data.remote.models.SendGeoTagResponse
import io.sentry.Sentry

class SendGeoTagObserver (private val home: FragmentHome) : (ApiState<SendGeoTagResponse>) -> Unit{
    override fun invoke(it: ApiState<SendGeoTagResponse>) {
        when (it) {
            is ApiState.Empty -> {
                home.binding.progressBar.visibility = View.GONE
                // Unlike Error, Empty neither calls closeGeoTagRemarkType nor shows a toast.
                AppLogger.log("startSendGeoTagObserver:: ${it.error}")
            }
            is ApiState.Error -> {
                home.binding.progressBar.visibility = View.GONE
                home.viewModel.closeGeoTagRemarkType()
                AppLogger.log("startSendGeoTagObserver:: ${it.error}")
                // When Error carries a body, that body supplies both the toast and the Sentry
                // message. Without a body, error must be non-null for handleFailure.
                if (it.data != null) {
                    home.toast(it.data!!.message)
                    Sentry.captureMessage(it.data!!.message)
                } else {
                    home.toast(home.networkFailureMessage.handleFailure(it.error!!))
                }
            }
            is ApiState.Loading -> {
                home.binding.progressBar.visibility = View.VISIBLE
                AppLogger.log("startSendGeoTagObserver:: Loading")
            }
            is ApiState.Success -> {
                home.viewModel.closeGeoTagRemarkType()
                home.binding.progressBar.visibility = View.GONE
                AppLogger.log("startSendGeoTagObserver:: Success ${it.data}")
                // Success requires a body, and its message is shown as a toast.
                home.toast(it.data!!.message)
            }
        }
    }
}

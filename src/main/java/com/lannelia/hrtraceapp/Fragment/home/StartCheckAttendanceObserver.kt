/*
 * Turns each state of a check-attendance request into the home screen's look. Loading shows the
 * progress bar and disables the three buttons, and every other state hides the bar and enables
 * them again. A Success answer picks one of three screens from its checkin and checkout flags:
 * checked out, checked in, or not yet checked in. Each screen sets the status text, the card
 * shadow colour, the single visible button, and the two times, and it starts or stops location
 * tracking. All state is read and written through the FragmentHome given to the constructor, so
 * each call must run on the main thread while that fragment is attached, because requireContext
 * throws otherwise.
 */
package com.lannelia.hrtraceapp.Fragment.home

import android.os.Build
import android.view.View

import androidx.core.content.ContextCompat

import com.lannelia.barikoitrace.LanneliaTrace
import com.lannelia.barikoitrace.TraceMode
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Utils.AppLogger
import com.lannelia.hrtraceapp.Utils.CheckInType
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import com.lannelia.hrtraceapp.Utils.etx.toast
import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.data.remote.models.CheckAttendanceResponse

import io.sentry.Sentry

/**
 * Because the class implements the function type, an instance can be passed straight to any API
 * that takes a callback of this signature.
 */
class StartCheckAttendanceObserver(private val home : FragmentHome) : (ApiState<CheckAttendanceResponse>) -> Unit {
    override fun invoke(it: ApiState<CheckAttendanceResponse>) {
        when (it) {
            is ApiState.Empty -> {
                // An Empty state has no payload, so only the idle controls are restored and the
                // button visibility and texts stay as they were.
                home.binding.progressBar.setVisibility(View.GONE)
                home.binding.btnStart.setEnabled(true)
                home.binding.btnStop.setEnabled(true)
                home.binding.btnUnavailable.setEnabled(true)

                AppLogger.log("startCheckAttendanceObserve::Empty")
            }

            is ApiState.Error -> {

                home.binding.progressBar.setVisibility(View.GONE)

                home.binding.btnStart.setEnabled(true)
                home.binding.btnStop.setEnabled(true)
                home.binding.btnUnavailable.setEnabled(true)

                AppLogger.log("startCheckAttendanceObserve::Error " + it.error)
                // An error without a response body is shown as a lost connection, with only the
                // unavailable button visible, while an error that carries a body shows the
                // server's message.
                if (it.data == null) {

                    home.binding.btnStop.setVisibility(View.GONE)
                    home.binding.btnStart.setVisibility(View.GONE)
                    home.binding.btnUnavailable.setVisibility(View.VISIBLE)


                    home.binding.tvStatusTitle.text = home.getString(R.string.no_internet_connection)

                    // Shadow colours of the status card (API 28+)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // These shadow setters exist only from API 28, and the guard keeps older
                        // devices from calling them.
                        home.binding.cardViewDetails.setOutlineAmbientShadowColor(
                            ContextCompat.getColor(
                                home.requireContext(),
                                R.color.color_24
                            )
                        )
                        home.binding.cardViewDetails.setOutlineSpotShadowColor(
                            ContextCompat.getColor(
                                home.requireContext(),
                                R.color.color_24
                            )
                        )
                    }

                    // handleFailure turns the error into the text that the toast shows.
                    home.toast(
                        home.networkFailureMessage.handleFailure(
                            it.error!!
                        )
                    )

                } else {

                    // The same server message is shown to the user and sent to Sentry as a message
                    // event.
                    home.toast(it.data.message)

                    Sentry.captureMessage(it.data.message)
                }
            }

            is ApiState.Loading -> {
                home.binding.progressBar.setVisibility(View.VISIBLE)
                // Disabling all three buttons while the request is pending stops repeated taps
                // from starting a second request.
                home.binding.btnStart.setEnabled(false)
                home.binding.btnStop.setEnabled(false)
                home.binding.btnUnavailable.setEnabled(false)

                AppLogger.log("startCheckAttendanceObserve::Loading")
            }

            is ApiState.Success -> {
                home.binding.progressBar.setVisibility(View.GONE)
                home.binding.btnStart.setEnabled(true)
                home.binding.btnStop.setEnabled(true)
                home.binding.btnUnavailable.setEnabled(true)


                AppLogger.log("startCheckAttendanceObserve:: Success " + it.data.toString())

                // The type is stored under "isTrackUser" only when present, so an answer without
                // it keeps the value stored earlier, and the checked-in branch below reads that
                // value.
                if (it.data?.checkInType != null) {
                    home.sharePrefUtils.saveString("isTrackUser" , it.data.checkInType)
                }

                // Both flags at 1 mean the day is finished: the start button returns and both
                // recorded times are shown.
                if (it.data != null && it.data.checkin == 1 && it.data.checkout == 1) {
                    home.binding.tvStatusTitle.text = home.getString(R.string.tap_to_check_in)

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        home.binding.cardViewDetails.setOutlineAmbientShadowColor(
                            ContextCompat.getColor(
                                home.requireContext(),
                                R.color.color_25
                            )
                        )
                        home.binding.cardViewDetails.setOutlineSpotShadowColor(
                            ContextCompat.getColor(
                                home.requireContext(),
                                R.color.color_25
                            )
                        )
                    }


                    home.binding.btnStop.setVisibility(View.GONE)
                    home.binding.btnStart.setVisibility(View.VISIBLE)
                    home.binding.btnUnavailable.setVisibility(View.GONE)

                    home.binding.tvCheckInTime.text = NetworkCallUtils.getFormattedDate(
                        it.data.attendance.enterTime
                    )
                    home.binding.tvCheckOutTime.text = NetworkCallUtils.getFormattedDate(
                        it.data.attendance.exitTime
                    )

                    // Tracking is stopped only if it is running, once the user has checked out.
                    if (LanneliaTrace.isLocationTracking()) {
                        LanneliaTrace.stopTracking()
                    }

                } else if (it.data != null && it.data.checkin == 1 && it.data.checkout == 0) {

                    // A checked-in answer while the start button shows is a fresh check-in: its
                    // details, the app log file and its upload go through setCheckInDetails.
                    if (home.binding.btnStart.visibility == View.VISIBLE) {
                        // The start button is visible only before this branch runs, because the
                        // branch hides it further down. A second checked-in answer therefore finds
                        // it gone and does not repeat setCheckInDetails.
                        home.setCheckInDetails(it.data.message)
                    }

                    home.binding.tvCheckInTime.text = NetworkCallUtils.getFormattedDate(
                        it.data.attendance.enterTime
                    )
                    // The check-out time shows the placeholder because there is no exit yet.
                    home.binding.tvCheckOutTime.text =
                        home.getString(R.string.time_placeholder)

                    // Only field executives are tracked while checked in
                    if (home.sharePrefUtils.getString("isTrackUser").equals(CheckInType.MANAGED_FIELD_EXECUTIVE.name, true)
                        || home.sharePrefUtils.getString("isTrackUser")
                            .equals(CheckInType.FIELD_EXECUTIVE.name, true)
                    ) {
                        // The stored type is compared without regard to case, so "field_executive"
                        // also matches. Tracking is started only when it is not already running,
                        // so repeated answers do not restart it.
                        if (!LanneliaTrace.isLocationTracking()) {
                            LanneliaTrace.startTracking(
                                TraceMode.Builder().setUpdateInterval(7)
                                    .build(),
                            )
                        }
                    } else {
                        // Any other check-in type, or no stored type, stops tracking that is
                        // running.
                        if (LanneliaTrace.isLocationTracking()) {
                            LanneliaTrace.stopTracking()
                        }
                    }

                    home.binding.tvStatusTitle.text = home.getString(R.string.tap_to_check_out)


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        home.binding.cardViewDetails.setOutlineAmbientShadowColor(
                            ContextCompat.getColor(
                                home.requireContext(), R.color.color_26
                            )
                        )
                        home.binding.cardViewDetails.setOutlineSpotShadowColor(
                            ContextCompat.getColor(
                                home.requireContext(), R.color.color_26
                            )
                        )
                    }


                    // Showing stop and hiding start is also what keeps the next checked-in answer
                    // from calling setCheckInDetails again.
                    home.binding.btnStop.setVisibility(View.VISIBLE)
                    home.binding.btnStart.setVisibility(View.GONE)
                    home.binding.btnUnavailable.setVisibility(View.GONE)

                } else {

                    // This branch covers a null body and any other flag pair. For example, checkin
                    // 0 with checkout 0 lands here, and so does checkin 1 with checkout 2.
                    home.binding.tvStatusTitle.text = home.getString(R.string.tap_to_check_in)

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        home.binding.cardViewDetails.setOutlineAmbientShadowColor(
                            ContextCompat.getColor(
                                home.requireContext(),
                                R.color.color_25
                            )
                        )
                        home.binding.cardViewDetails.setOutlineSpotShadowColor(
                            ContextCompat.getColor(
                                home.requireContext(),
                                R.color.color_25
                            )
                        )
                    }


                    home.binding.btnStop.setVisibility(View.GONE)
                    home.binding.btnStart.setVisibility(View.VISIBLE)
                    home.binding.btnUnavailable.setVisibility(View.GONE)

                    // Both times fall back to the placeholder because no attendance times are
                    // shown for this state.
                    home.binding.tvCheckInTime.text  = home.getString(R.string.time_placeholder)
                    home.binding.tvCheckOutTime.text = home.getString(R.string.time_placeholder)

                    // Tracking is stopped if it is running, so a user who is not checked in is
                    // never left tracked.
                    if (LanneliaTrace.isLocationTracking()) {
                        LanneliaTrace.stopTracking()
                    }

                }
            }
        }
    }

}

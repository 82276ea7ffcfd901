/*
 * Reacts to each state of the auth check. Empty and Loading only log. Error shows a toast and
 * sends a Sentry report: with the server's message when a body came back, or else with a network
 * failure text built from the error. Success copies the user's profile into shared preferences and
 * asks the view model to check attendance for recognized check-in types.
 */
package com.lannelia.hrtraceapp.Fragment.home

import com.lannelia.hrtraceapp.Utils.AppLogger
import com.lannelia.hrtraceapp.Utils.CheckInType
import com.lannelia.hrtraceapp.Utils.etx.toast
import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.data.remote.models.auth.AuthUserResponse

import io.sentry.Sentry

internal class FragmentHomeAuthCheckObserver(private val fragment: FragmentHome) :
    (ApiState<AuthUserResponse>) -> Unit {
    override fun invoke(state: ApiState<AuthUserResponse>) {
        when (state) {
            is ApiState.Empty -> {
                AppLogger.log("startAuthCheckObserve::Empty")
            }

            is ApiState.Error -> {
                AppLogger.log("startAuthCheckObserve::Error ${state.error}")
                if (state.data != null) {
                    fragment.toast(state.data.message)
                    Sentry.captureMessage(state.data.message)
                } else {
                    // Without a body, the failure text comes from the error, which must be
                    // non-null here.
                    Sentry.captureMessage(
                        fragment.networkFailureMessage.handleFailure(
                            state.error!!
                        )
                    )
                    fragment.toast(fragment.networkFailureMessage.handleFailure(state.error))
                }
            }

            is ApiState.Loading -> {
                AppLogger.log("startAuthCheckObserve::Loading")
            }

            is ApiState.Success -> {
                AppLogger.log("startAuthCheckObserve:: Success ${state.data}")
                // Reads the stored token with !! and writes it back unchanged, so a missing token
                // throws here before any profile field is saved.
                val accessToken = fragment.sharePrefUtils.getString("token")!!
                fragment.sharePrefUtils.saveString("token", accessToken)
                // A null id is saved as the string "null", since toString is called on the
                // nullable value.
                fragment.sharePrefUtils.saveString("user_id", state.data?.data?.id.toString())
                fragment.sharePrefUtils.saveString("email", state.data?.data?.email ?: "")
                fragment.sharePrefUtils.saveString("ADMIN", state.data?.data?.userLevel ?: "")
                val userData = state.data?.data!!
                fragment.sharePrefUtils.saveString("subscription", userData.subscription)
                // Attendance is checked only when the type is one of CheckInType's names.
                // This runs before isTrackUser is saved.
                if (CheckInType.values().any { it.name.equals(userData.checkinType, true) }) {
                    fragment.viewModel.checkAttendance()
                }
                fragment.sharePrefUtils.saveString("isTrackUser", userData.checkinType)
                fragment.sharePrefUtils.saveBoolean("show_leave_request", userData.showLeaveRequest)
                fragment.sharePrefUtils.saveString("name", userData.name)

            }
        }
    }
}

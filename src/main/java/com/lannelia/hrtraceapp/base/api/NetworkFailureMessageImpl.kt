/*
 * Turns a Failure into display text: an exception gives its own message, and every other kind
 * gives a localized string read from the given Context.
 */
package com.lannelia.hrtraceapp.base.api

import android.content.Context
import com.lannelia.hrtraceapp.R

class NetworkFailureMessageImpl(private val context: Context) : NetworkFailureMessage {

    override fun handleFailure(failure: Failure): String {
        // The when is exhaustive over the sealed Failure, so a new subclass fails compilation
        // until a branch is added here.
        return when (failure) {
            is Failure.Exception -> failure.exception.message.toString()
            Failure.HTTP.BadRequest -> context.getString(R.string.failure_bad_request)
            Failure.HTTP.CanNotConnectToTheServer -> context.getString(R.string.failure_can_not_connect_to_the_server)
            Failure.HTTP.Forbidden -> context.getString(R.string.failure_forbidden_request)
            Failure.HTTP.InternalServerError -> context.getString(R.string.failure_internal_server_error)
            Failure.HTTP.MethodNotAllowed -> context.getString(R.string.failure_method_not_allowed)
            Failure.HTTP.NetworkConnection -> context.getString(R.string.failure_no_internet_available)
            Failure.HTTP.NotFound -> context.getString(R.string.failure_not_found)
            Failure.HTTP.TooManyRequest -> context.getString(R.string.failure_too_many_request)
            Failure.HTTP.UnauthorizedError -> context.getString(R.string.failure_unauthorized_error)
            is Failure.FailedToCache -> context.getString(R.string.failure_failed_to_cache)
        }
    }
}

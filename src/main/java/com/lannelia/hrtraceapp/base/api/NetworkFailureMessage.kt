/*
 * Declares turning a Failure into a user-facing message string.
 */
package com.lannelia.hrtraceapp.base.api

interface NetworkFailureMessage {
    fun handleFailure(failure: Failure): String
}

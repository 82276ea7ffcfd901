/*
 * Lists the error kinds ApiState.Error carries: a wrapped Throwable, a cache failure message, or
 * an HTTP or connectivity singleton.
 */
package com.lannelia.hrtraceapp.base.api

sealed class Failure {
    data class Exception(val exception: Throwable) : Failure()
    data class FailedToCache(val message: String) : Failure()
    /**
     * HTTP only groups its nested objects; it is not a Failure itself.
     */
    object HTTP {
        object UnauthorizedError : Failure()
        object Forbidden : Failure()
        object NotFound : Failure()
        object MethodNotAllowed : Failure()
        object BadRequest : Failure()
        object TooManyRequest : Failure()
        object InternalServerError : Failure()
        object CanNotConnectToTheServer : Failure()
        object NetworkConnection : Failure()
    }
}

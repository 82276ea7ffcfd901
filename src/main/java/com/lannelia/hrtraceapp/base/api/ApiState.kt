/*
 * Wraps a request result as success, error, loading or empty; every state may carry data, and only
 * Error sets a Failure.
 */
package com.lannelia.hrtraceapp.base.api

sealed class ApiState<T>(val data: T? = null, val error: Failure? = null) {
    class Success<T>(data: T) : ApiState<T>(data)
    class Error<T>(throwable: Failure, data: T? = null) : ApiState<T>(data, throwable)
    class Loading<T>(data: T? = null) : ApiState<T>(data)
    class Empty<T>(data: T? = null) : ApiState<T>(data)
}

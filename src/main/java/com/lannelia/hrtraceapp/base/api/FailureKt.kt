/*
 * Maps an HTTP status code to a Failure; the Int extension delegates to the top-level function.
 */
@file:JvmName("FailureKt")

package com.lannelia.hrtraceapp.base.api

fun getErrorTypeByHTTPCode(httpCode: Int): Failure {
    return when {
        httpCode == 400 -> Failure.HTTP.BadRequest
        httpCode == 401 -> Failure.HTTP.UnauthorizedError
        httpCode == 403 -> Failure.HTTP.Forbidden
        httpCode == 404 -> Failure.HTTP.NotFound
        httpCode == 405 -> Failure.HTTP.MethodNotAllowed
        httpCode == 429 -> Failure.HTTP.TooManyRequest
        // Only 402 and 406 to 409 reach here; they and any unlisted code give
        // CanNotConnectToTheServer.
        httpCode in 402..409 -> Failure.HTTP.CanNotConnectToTheServer
        httpCode in 500..599 -> Failure.HTTP.InternalServerError
        else -> Failure.HTTP.CanNotConnectToTheServer
    }
}

/**
 * A separate JVM name avoids a signature clash with the top-level function.
 */
@JvmName("errorTypeOf")
fun Int.getErrorTypeByHTTPCode(): Failure = getErrorTypeByHTTPCode(this)

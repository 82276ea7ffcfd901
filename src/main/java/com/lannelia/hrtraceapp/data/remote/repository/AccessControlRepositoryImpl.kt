/*
 * Wraps each ApiService call in a cold flow that, when collected, makes one request and emits a
 * single ApiState. All three methods share one pattern: a successful response becomes Success with
 * its body, and an HTTP failure is mapped from its status code. Any thrown error other than
 * cancellation is reported to Sentry, logged, and emitted as either a network-connection failure
 * or a generic exception failure.
 */
package com.lannelia.hrtraceapp.data.remote.repository

import com.lannelia.hrtraceapp.Utils.AppLogger
import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.base.api.Failure
import com.lannelia.hrtraceapp.base.api.getErrorTypeByHTTPCode
import com.lannelia.hrtraceapp.data.remote.api.ApiService
import com.lannelia.hrtraceapp.data.remote.models.AccessControlUserResponse
import com.lannelia.hrtraceapp.data.remote.models.UnBindResponse
import com.lannelia.hrtraceapp.data.remote.models.UpdateCheckInTypeRequest
import com.lannelia.hrtraceapp.data.remote.models.UpdateCheckInTypeResponse
import io.sentry.Sentry
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Holds no state besides the injected ApiService, so each collection of a returned flow sends a
 * fresh request.
 */
class AccessControlRepositoryImpl @Inject constructor(private val apiService: ApiService) :
    AccessControlRepository {
    override fun getUsers(): Flow<ApiState<AccessControlUserResponse>> {
        return flow {
            val state: ApiState<AccessControlUserResponse> = try {
                val response = apiService.getUsers()
                // isSuccessful is true only for status codes 200 through 299; any other code, such
                // as 404, is passed to getErrorTypeByHTTPCode.
                if (response.isSuccessful) {
                    // A null body makes !! throw a NullPointerException, which the catch below
                    // turns into Failure.Exception.
                    ApiState.Success(response.body()!!)
                } else {
                    ApiState.Error(getErrorTypeByHTTPCode(response.code()))
                }
            } catch (throwable: Throwable) {
                // Cancellation is rethrown so the collecting coroutine stops normally instead of
                // receiving an error state.
                if (throwable is CancellationException) throw throwable
                // Every other caught throwable goes to Sentry before the error is emitted.
                Sentry.captureException(throwable)
                AppLogger.log(throwable.toString())
                // An unresolvable host name, as when the device is offline, maps to the dedicated
                // network failure; every other throwable is wrapped unchanged.
                if (throwable is UnknownHostException)
                    ApiState.Error(Failure.HTTP.NetworkConnection)
                else ApiState.Error(Failure.Exception(throwable))
            }
            // emit sits outside the try, so an exception thrown by the downstream collector is not
            // caught here and turned into an error state.
            emit(state)
        }
    }

    /**
     * Handles the response the same way as getUsers, passing useID straight to unBindUser.
     */
    override fun getUnBindUser(useID: String): Flow<ApiState<UnBindResponse>> {
        return flow {
            val state: ApiState<UnBindResponse> = try {
                val response = apiService.unBindUser(useID)

                    if (response.isSuccessful) {
                        ApiState.Success(response.body()!!)
                    } else {
                        ApiState.Error(getErrorTypeByHTTPCode(response.code()))
                    }
            } catch (throwable: Throwable) {
                if (throwable is CancellationException) throw throwable
                Sentry.captureException(throwable)
                AppLogger.log(throwable.toString())
                if (throwable is UnknownHostException)
                    ApiState.Error(Failure.HTTP.NetworkConnection)
                else ApiState.Error(Failure.Exception(throwable))
            }
            emit(state)
        }
    }

    /**
     * Handles the response the same way as getUsers; a successful response without a body also
     * ends in Failure.Exception.
     */
    override fun updateCheckInTypeUser(updateCheckInTypeRequest: UpdateCheckInTypeRequest): Flow<ApiState<UpdateCheckInTypeResponse>> {
        return flow {
            val state: ApiState<UpdateCheckInTypeResponse> = try {
                val response = apiService.updateCheckInType(updateCheckInTypeRequest)

                    if (response.isSuccessful)
                        ApiState.Success(response.body()!!)
                    else ApiState.Error(getErrorTypeByHTTPCode(response.code()))
            } catch (throwable: Throwable) {
                if (throwable is CancellationException) throw throwable
                Sentry.captureException(throwable)
                AppLogger.log(throwable.toString())
                if (throwable is UnknownHostException)
                    ApiState.Error(Failure.HTTP.NetworkConnection)
                else ApiState.Error(Failure.Exception(throwable))
            }
            emit(state)
        }

    }
}

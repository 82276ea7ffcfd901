/*
 * Wraps two ApiService calls as cold flows that each emit a single ApiState per collection, and
 * every collection repeats the request. A successful response becomes Success with its body. A
 * failed HTTP response becomes Error, carrying a failure type derived from the status code and the
 * error body parsed by Gson into the same response type. A thrown exception becomes Error as well.
 * Both methods follow this same path and share no state.
 */
package com.lannelia.hrtraceapp.data.remote.repository

import com.lannelia.hrtraceapp.Utils.AppLogger
import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.base.api.Failure
import com.lannelia.hrtraceapp.base.api.getErrorTypeByHTTPCode
import com.lannelia.hrtraceapp.data.remote.api.ApiService
import com.lannelia.hrtraceapp.data.remote.models.PendingCountResponse
import com.lannelia.hrtraceapp.data.remote.models.ReverseGeoResponse
import com.google.gson.Gson
import io.sentry.Sentry
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response

class GeoRepositoryImpl @Inject constructor(private val apiService: ApiService) : GeoRepository {
    override fun reverseGeo(
        lat: String,
        lon: String
    ): Flow<ApiState<ReverseGeoResponse>> =
        flow {
            val state: ApiState<ReverseGeoResponse> = try {
                val response: Response<ReverseGeoResponse> = apiService.getReverseGeo(lat,lon)
                if (response.isSuccessful) {
                    // A successful response with a null body throws here, and the catch below
                    // turns that into a Failure.Exception error.
                    val body = response.body()!!
                    ApiState.Success(body)
                } else {
                    val errorType = getErrorTypeByHTTPCode(response.code())
                    val gson = Gson()
                    // When there is no error body, the string is null and Gson.fromJson returns
                    // null, so the Error carries only the type.
                    val errorBody: ReverseGeoResponse? =
                        gson.fromJson(response.errorBody()?.string(), ReverseGeoResponse::class.java)
                    ApiState.Error(errorType, errorBody)
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown so that a cancelled collector stops instead of
                // receiving an Error state.
                if (e is CancellationException) throw e
                Sentry.captureException(e)
                AppLogger.log(e.toString())

                // A failed host lookup maps to NetworkConnection; any other throwable, including
                // Gson parse errors, is wrapped as is.
                if (e is UnknownHostException) {
                    ApiState.Error(Failure.HTTP.NetworkConnection)
                } else {
                    ApiState.Error(
                        Failure.Exception(e)
                    )
                }
            }
            // The emit sits outside the try, so exceptions thrown by the collector are not caught
            // and converted into an Error state.
            emit(state)


        }

    override fun getPendingCount(
        startDate: String,
        endDate: String,
    ): Flow<ApiState<PendingCountResponse>> =
        flow {
            val state: ApiState<PendingCountResponse> = try {
                // The date strings are passed through unchanged.
                val response: Response<PendingCountResponse> = apiService.getPendingCount(startDate,endDate)
                if (response.isSuccessful) {
                    val body = response.body()!!
                    ApiState.Success(body)
                } else {
                    val errorType = getErrorTypeByHTTPCode(response.code())
                    val gson = Gson()
                    val errorBody: PendingCountResponse? =
                        gson.fromJson(response.errorBody()?.string(), PendingCountResponse::class.java)
                    ApiState.Error(errorType, errorBody)
                }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                Sentry.captureException(e)
                AppLogger.log(e.toString())

                if (e is UnknownHostException) {
                    ApiState.Error(Failure.HTTP.NetworkConnection)
                } else {
                    ApiState.Error(
                        Failure.Exception(e)
                    )
                }
            }
            emit(state)


        }
}

/*
 * Wraps each attendance and geo-tag call of ApiService in a cold Flow that emits exactly one
 * ApiState when collected. Every method follows the same path. The suspending call runs first, and
 * a successful response becomes Success. Any other HTTP code becomes Error, carrying the failure
 * type from getErrorTypeByHTTPCode and the error body parsed by Gson into the same response model.
 * A thrown exception is reported to Sentry and AppLogger, then also becomes Error. Calls share no
 * state beyond the injected apiService, and nothing runs until the flow is collected.
 */
package com.lannelia.hrtraceapp.data.remote.repository

import com.lannelia.hrtraceapp.Utils.AppLogger
import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.base.api.Failure
import com.lannelia.hrtraceapp.base.api.getErrorTypeByHTTPCode
import com.lannelia.hrtraceapp.data.remote.api.ApiService
import com.lannelia.hrtraceapp.data.remote.models.CheckAttendanceResponse
import com.lannelia.hrtraceapp.data.remote.models.GeoTagRemarkTypeResponse
import com.lannelia.hrtraceapp.data.remote.models.SendGeoTagResponse
import com.google.gson.Gson
import io.sentry.Sentry
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.RequestBody

/**
 * ApiService arrives through constructor injection, and because the class is internal, other
 * modules reach it only through AttendanceRepository.
 */
internal class AttendanceRepositoryImpl @Inject constructor(private val apiService: ApiService) :
    AttendanceRepository {
    override fun submitAttendance(
        latitude: String,
        longitude: String,
        checkInType: String
    ): Flow<ApiState<CheckAttendanceResponse>> {
        // Flow builders are cold, so collecting this flow a second time sends the network request
        // again.
        return flow {
            val state: ApiState<CheckAttendanceResponse> = try {
                val result = apiService.submitAttendance(latitude, longitude, checkInType)
                if (result.isSuccessful) {
                    // A successful response with a null body throws here, and the catch below
                    // turns that into Failure.Exception.
                    ApiState.Success(result.body()!!)
                }else{
                    val error = getErrorTypeByHTTPCode(result.code())
                    // The error body is parsed with the success model so server messages can reach
                    // the caller. A missing error body gives null data, while malformed JSON
                    // throws and ends up as Failure.Exception.
                    val data = Gson().fromJson(
                        result.errorBody()?.string(),
                        CheckAttendanceResponse::class.java
                    )
                    ApiState.Error(error,data)
                }
            } catch (ex: Throwable) {
                // Rethrowing keeps coroutine cancellation working instead of emitting it as an
                // error state.
                if (ex is CancellationException) throw ex
                Sentry.captureException(ex)
                // This runs before the error is emitted.
                AppLogger.log(ex.toString())
                // A host lookup failure is reported as a network connection failure rather than as
                // a generic exception.
                if (ex is UnknownHostException){
                    ApiState.Error(Failure.HTTP.NetworkConnection)
                } else{
                    ApiState.Error(Failure.Exception(ex))
                }
            }
            // Because emit sits outside the try, exceptions thrown by the collector are not caught
            // and turned into an Error.
            emit(state)
        }
    }

    override fun sendGeoTag(body: RequestBody): Flow<ApiState<SendGeoTagResponse>> {
        return flow {
            val state: ApiState<SendGeoTagResponse> = try {
                val result = apiService.sendGeoTag(body)
                if (result.isSuccessful) {
                    // This uses the same success, error-body and exception mapping as
                    // submitAttendance, with SendGeoTagResponse as the model.
                    ApiState.Success(result.body()!!)
                }else{
                    val error = getErrorTypeByHTTPCode(result.code())
                    val data = Gson().fromJson(
                        result.errorBody()?.string(),
                        SendGeoTagResponse::class.java
                    )
                    ApiState.Error(error,data)
                }
            } catch (ex: Throwable) {
                if (ex is CancellationException) throw ex
                Sentry.captureException(ex)
                AppLogger.log(ex.toString())
                if (ex is UnknownHostException){
                    ApiState.Error(Failure.HTTP.NetworkConnection)
                } else{
                    ApiState.Error(Failure.Exception(ex))
                }
            }
            emit(state)
        }
    }

    override fun checkAttendance(): Flow<ApiState<CheckAttendanceResponse>> {
        return flow {
            val state: ApiState<CheckAttendanceResponse> = try {
                // This call takes no arguments, and its result is mapped into
                // CheckAttendanceResponse just as in submitAttendance.
                val result = apiService.checkAttendance()
                if (result.isSuccessful) {
                    ApiState.Success(result.body()!!)
                }else{
                    val error = getErrorTypeByHTTPCode(result.code())
                    val data = Gson().fromJson(
                        result.errorBody()?.string(),
                        CheckAttendanceResponse::class.java
                    )
                    ApiState.Error(error,data)
                }
            } catch (ex: Throwable) {
                if (ex is CancellationException) throw ex
                Sentry.captureException(ex)
                AppLogger.log(ex.toString())
                if (ex is UnknownHostException){
                    ApiState.Error(Failure.HTTP.NetworkConnection)
                } else{
                    ApiState.Error(Failure.Exception(ex))
                }
            }
            emit(state)
        }
    }

    override fun getGeoTagRemarkType(): Flow<ApiState<GeoTagRemarkTypeResponse>> {
        return flow {
            val state: ApiState<GeoTagRemarkTypeResponse> = try {
                val result = apiService.getGeoTagRemarkType()
                if (result.isSuccessful) {
                    ApiState.Success(result.body()!!)
                }else{
                    val error = getErrorTypeByHTTPCode(result.code())
                    val data = Gson().fromJson(
                        result.errorBody()?.string(),
                        GeoTagRemarkTypeResponse::class.java
                    )
                    ApiState.Error(error,data)
                }
            } catch (ex: Throwable) {
                if (ex is CancellationException) throw ex
                Sentry.captureException(ex)
                AppLogger.log(ex.toString())
                if (ex is UnknownHostException){
                    ApiState.Error(Failure.HTTP.NetworkConnection)
                } else{
                    ApiState.Error(Failure.Exception(ex))
                }
            }
            emit(state)
        }
    }
}

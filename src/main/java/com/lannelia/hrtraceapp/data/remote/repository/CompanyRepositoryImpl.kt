/*
 * Wraps two ApiService calls in cold flows that emit one ApiState per collection. A successful
 * response becomes Success with its body. An HTTP error becomes Error, carrying the failure type
 * for the status code and the error body parsed by Gson into the same response type. A thrown
 * exception becomes Error after it is reported to Sentry and logged, but cancellation is rethrown.
 */
package com.lannelia.hrtraceapp.data.remote.repository

import com.lannelia.hrtraceapp.Utils.AppLogger
import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.base.api.Failure
import com.lannelia.hrtraceapp.base.api.getErrorTypeByHTTPCode
import com.lannelia.hrtraceapp.data.remote.api.ApiService
import com.lannelia.hrtraceapp.data.remote.models.CompanyInfoResponse
import com.lannelia.hrtraceapp.data.remote.models.PendingCountResponse
import com.google.gson.Gson
import io.sentry.Sentry
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CompanyRepositoryImpl @Inject constructor(private val apiService: ApiService) :
    CompanyRepository {

    override fun getCompanyDetails(): Flow<ApiState<CompanyInfoResponse>> {
        return flow {
            val state: ApiState<CompanyInfoResponse> = try {
                val res = apiService.getCompanyInfo()
                if (res.isSuccessful) {
                    // A successful response with no body throws here, so the catch below turns it
                    // into Failure.Exception.
                    res.body()!!.let {
                        ApiState.Success(it)
                    }
                } else {
                    // If the error body is absent, Gson returns null for the parsed value;
                    // malformed JSON throws and lands in the catch.
                    ApiState.Error(
                        getErrorTypeByHTTPCode(res.code()),
                        Gson().fromJson(
                            res.errorBody()?.string(), CompanyInfoResponse::class.java
                        )
                    )
                }
            } catch (e: Throwable) {
                // Rethrown first so that coroutine cancellation propagates instead of being
                // reported and emitted as an error state.
                if (e is CancellationException) throw e
                Sentry.captureException(e)
                AppLogger.log(e.toString())
                // A host lookup failure, the usual symptom of being offline, maps to
                // NetworkConnection; every other throwable is wrapped as is.
                when (e) {
                    is UnknownHostException -> ApiState.Error(Failure.HTTP.NetworkConnection)
                    else -> ApiState.Error(Failure.Exception(e))
                }
            }
            // Emitting outside the try keeps exceptions thrown by the collector from being caught
            // and reported as API failures.
            emit(state)
        }
    }

    override fun getPendingCount(
        startDate: String, endDate: String
    ): Flow<ApiState<PendingCountResponse>> {
        return flow {
            val state: ApiState<PendingCountResponse> = try {
                // The dates are passed to the API unchanged; the result is mapped the same way as
                // in getCompanyDetails.
                val res = apiService.getPendingCount(startDate, endDate)
                if (res.isSuccessful) {
                    res.body()!!.let {
                        ApiState.Success(it)
                    }
                } else {
                    ApiState.Error(
                        getErrorTypeByHTTPCode(res.code()),
                        Gson().fromJson(
                            res.errorBody()?.string(), PendingCountResponse::class.java
                        )
                    )
                }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                Sentry.captureException(e)
                AppLogger.log(e.toString())
                when (e) {
                    is UnknownHostException -> ApiState.Error(Failure.HTTP.NetworkConnection)
                    else -> ApiState.Error(Failure.Exception(e))
                }
            }
            emit(state)
        }
    }
}

/*
 * Wraps two expense endpoints of the API service as cold flows that each emit a single ApiState
 * when collected. A successful response becomes Success with its body, and an HTTP error becomes
 * Error with a failure type chosen from the status code. A thrown exception is sent to Sentry,
 * logged, and turned into Error, while coroutine cancellation is rethrown.
 */
package com.lannelia.hrtraceapp.data.remote.repository

import com.lannelia.hrtraceapp.Utils.AppLogger
import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.base.api.Failure
import com.lannelia.hrtraceapp.base.api.getErrorTypeByHTTPCode
import com.lannelia.hrtraceapp.data.remote.api.ApiService
import com.lannelia.hrtraceapp.data.remote.models.ExpensePurposeResponse
import com.lannelia.hrtraceapp.data.remote.models.ExpenseSubmitResponse
import com.google.gson.Gson
import io.sentry.Sentry
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.RequestBody

class ExpenseRepositoryImpl @Inject constructor(
    private val apiService: ApiService
) : ExpenseRepository {

    override fun submitExpenseRequest(
        request: RequestBody
    ): Flow<ApiState<ExpenseSubmitResponse>> {
        return flow {
            val state: ApiState<ExpenseSubmitResponse> = try {
                val response = apiService.submitExpenseRequest(request)

                if (response.isSuccessful) {
                    // A successful response with no body makes !! throw, and the catch below turns
                    // that into Failure.Exception.
                    ApiState.Success(response.body()!!)
                } else {
                    val error = getErrorTypeByHTTPCode(response.code())
                    // The error body is parsed into the same response type so the server's reply
                    // reaches the caller; Gson gives null for a missing or empty body, and
                    // malformed JSON throws into the catch.
                    val responesObj = Gson().fromJson(response.errorBody()?.string(), ExpenseSubmitResponse::class.java)
                    ApiState.Error<ExpenseSubmitResponse>(error,responesObj)
                }
            } catch (e: Throwable) {
                // Rethrown before reporting so cancellation is neither sent to Sentry nor emitted
                // as an error state.
                if (e is CancellationException) throw e
                Sentry.captureException(e)
                AppLogger.log(e.toString())
                when (e) {
                    is UnknownHostException -> {
                        ApiState.Error(
                            Failure.HTTP.NetworkConnection
                        )
                    }
                    else -> {
                        ApiState.Error(Failure.Exception(e))
                    }
                }
            }
            emit(state)
        }
    }

    override fun getExpensePurpose(): Flow<ApiState<ExpensePurposeResponse>> {
        return flow {
            val state: ApiState<ExpensePurposeResponse> = try {
                val response = apiService.getExpensePurpose()

                if (response.isSuccessful) {
                    ApiState.Success(response.body()!!)
                } else {
                    val error = getErrorTypeByHTTPCode(response.code())
                    // Unlike the submit call, the error body is not read, so this Error carries
                    // only the failure type.
                    ApiState.Error<ExpensePurposeResponse>(error)
                }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                Sentry.captureException(e)
                AppLogger.log(e.toString())
                when (e) {
                    is UnknownHostException -> {
                        ApiState.Error(Failure.HTTP.NetworkConnection)
                    }
                    else -> {
                        ApiState.Error(Failure.Exception(e))
                    }
                }
            }
            emit(state)
        }
    }
}

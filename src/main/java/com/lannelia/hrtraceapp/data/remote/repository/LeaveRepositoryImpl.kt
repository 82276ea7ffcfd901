/*
 * Wraps two leave-withdrawal API calls as cold flows that each emit exactly one ApiState and then
 * complete. A successful HTTP response becomes Success with its body. A non-2xx response becomes
 * Error with a type taken from the status code and the error JSON parsed into the same response
 * type. Any thrown exception except cancellation is reported to Sentry, logged, and turned into an
 * Error state.
 */
package com.lannelia.hrtraceapp.data.remote.repository

import com.lannelia.hrtraceapp.Utils.AppLogger
import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.base.api.Failure
import com.lannelia.hrtraceapp.base.api.getErrorTypeByHTTPCode
import com.lannelia.hrtraceapp.data.remote.api.ApiService
import com.lannelia.hrtraceapp.data.remote.models.ExpenseSubmitResponse
import com.lannelia.hrtraceapp.data.remote.models.LeaveWithdrawResponse
import com.lannelia.hrtraceapp.data.remote.models.request.WithdrawBody
import com.google.gson.Gson
import io.sentry.Sentry
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response

/**
 * Holds no state besides the injected ApiService, so every collection of a returned flow issues a
 * fresh request.
 */
class LeaveRepositoryImpl @Inject constructor(
    private val apiService: ApiService
) : LeaveRepository {
    override fun withdrawLeveRequest(body: WithdrawBody): Flow<ApiState<ExpenseSubmitResponse>>  = flow {
        // The try is an expression, so the success, HTTP-error and exception branches all yield
        // the single state emitted below.
        val state: ApiState<ExpenseSubmitResponse> = try {
            val response: Response<ExpenseSubmitResponse> = apiService.withdrawLeveRequest(body)

            if (response.isSuccessful) {
                // A 2xx response with no body throws here, and the catch below turns that into
                // Failure.Exception.
                ApiState.Success(response.body()!!)
            } else {
                val errorBody = response.errorBody()?.string()

                val errorType = getErrorTypeByHTTPCode(response.code())
                // Malformed error JSON makes Gson throw, which also lands in the catch.
                val errorResponse = Gson().fromJson(errorBody, ExpenseSubmitResponse::class.java)

                ApiState.Error(errorType, errorResponse)
            }
        }catch (e: Throwable) {
            // Cancellation is rethrown so the collector's cancellation propagates instead of being
            // emitted as an error.
            if (e is CancellationException) throw e
            Sentry.captureException(e)
            AppLogger.log("$e")


            // Host lookup failures map to NetworkConnection; every other throwable is wrapped as
            // is.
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
    /**
     * Same flow as above, passing withdrawId and status through unchanged.
     */
    override fun withdrawLeveAction(withdrawId: String, status: String): Flow<ApiState<LeaveWithdrawResponse>> = flow {
        val state: ApiState<LeaveWithdrawResponse> = try {
            val response: Response<LeaveWithdrawResponse> = apiService.withdrawLeveAction(withdrawId,status)

            if (response.isSuccessful) {
                ApiState.Success(response.body()!!)
            } else {
                val errorBody = response.errorBody()?.string()

                val errorType = getErrorTypeByHTTPCode(response.code())
                val errorResponse = Gson().fromJson(errorBody, LeaveWithdrawResponse::class.java)

                ApiState.Error(errorType, errorResponse)
            }
        }catch (e: Throwable) {
            if (e is CancellationException) throw e
            Sentry.captureException(e)
            AppLogger.log("$e")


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

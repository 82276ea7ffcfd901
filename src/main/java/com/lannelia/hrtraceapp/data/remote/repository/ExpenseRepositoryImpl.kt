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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.RequestBody

class ExpenseRepositoryImpl @Inject constructor(
    private val apiService: ApiService
) : ExpenseRepository {

    override fun submitExpenseRequest(
        request: RequestBody
    ): Flow<ApiState<ExpenseSubmitResponse>> {
        // The flow is cold: each collection sends the request again and emits exactly one state.
        return flow {
            try {
                val response = apiService.submitExpenseRequest(request)

                if (response.isSuccessful) {
                    // A successful response with no body throws here and is reported below as
                    // Failure.Exception.
                    emit(ApiState.Success(response.body()!!))
                } else {
                    val error = getErrorTypeByHTTPCode(response.code())
                    // The error body is decoded as the submit response so callers can read it; no
                    // body yields null, and malformed JSON lands in the catch below.
                    val responesObj = Gson().fromJson(response.errorBody()?.string(), ExpenseSubmitResponse::class.java)
                    emit(ApiState.Error<ExpenseSubmitResponse>(error,responesObj))
                }
            } catch (e: Throwable) {
                Sentry.captureException(e)
                // A host lookup failure is reported as a network-connection error; any other
                // throwable is wrapped whole.
                when (e) {
                    is UnknownHostException -> {
                        emit(
                            ApiState.Error(
                                Failure.HTTP.NetworkConnection
                            )
                        )
                    }
                    else -> {
                        emit(ApiState.Error(Failure.Exception(e)))
                    }
                }
                AppLogger.log(e.toString())
            }
        }
    }

    override fun getExpensePurpose(): Flow<ApiState<ExpensePurposeResponse>> {
        return flow {
            try {
                val response = apiService.getExpensePurpose()

                if (response.isSuccessful) {
                    emit(ApiState.Success(response.body()!!))
                } else {
                    val error = getErrorTypeByHTTPCode(response.code())
                    // Only the HTTP code is reported here; the error body is not read.
                    emit(ApiState.Error<ExpensePurposeResponse>(error))
                }
            } catch (e: Throwable) {
                Sentry.captureException(e)
                when (e) {
                    is UnknownHostException -> {
                        emit(ApiState.Error(Failure.HTTP.NetworkConnection))
                    }
                    else -> {
                        emit(ApiState.Error(Failure.Exception(e)))
                    }
                }
                AppLogger.log(e.toString())
            }
        }
    }
}

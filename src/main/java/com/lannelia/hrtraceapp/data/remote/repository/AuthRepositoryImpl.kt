/*
 * Turns the login and auth-check calls of ApiService into cold flows that emit one ApiState each
 * time they are collected. A successful response becomes Success with its body; an HTTP error
 * becomes Error with a Failure picked from the status code and the error body parsed as the same
 * model; a thrown exception is sent to Sentry, logged and mapped to Error.
 */
package com.lannelia.hrtraceapp.data.remote.repository

import com.lannelia.hrtraceapp.Utils.AppLogger
import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.base.api.Failure
import com.lannelia.hrtraceapp.base.api.getErrorTypeByHTTPCode
import com.lannelia.hrtraceapp.data.remote.api.ApiService
import com.lannelia.hrtraceapp.data.remote.models.CompanyInfoResponse
import com.lannelia.hrtraceapp.data.remote.models.LoginResponse
import com.lannelia.hrtraceapp.data.remote.models.auth.AuthUserResponse
import com.google.gson.Gson
import io.sentry.Sentry
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AuthRepositoryImpl @Inject constructor(
    private val apiService: ApiService
) : AuthRepository {
    override fun login(
        email: String,
        password: String,
        deviceId1: String,
        deviceId2: String
    ): Flow<ApiState<LoginResponse>> = flow {
        val state: ApiState<LoginResponse> = try {
            // Each collection sends a new request, with the third argument fixed to "mobile".
            val response = apiService.login(email, password, "mobile", deviceId1, deviceId2)
            if (response.isSuccessful) {
                // A successful response with no body makes !! throw, which the catch below turns
                // into Error(Failure.Exception).
                ApiState.Success(response.body()!!)
            } else {
                val failure: Failure = response.code().getErrorTypeByHTTPCode()

                val gson = Gson()
                // With no error body the string is null and Gson returns null, giving
                // Error(failure, null); malformed JSON throws and ends in the catch below.
                val data1: LoginResponse? =
                    gson.fromJson(response.errorBody()?.string(), LoginResponse::class.java)

                ApiState.Error(failure, data1)
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the collector stops rather than receiving an Error
            // state.
            if (e is CancellationException) throw e
            e.run {
                Sentry.captureException(e)
                AppLogger.log(e.toString())
                // A failed host lookup is reported as a network connection failure; any other
                // throwable becomes Failure.Exception.
                if (e is UnknownHostException) ApiState.Error(Failure.HTTP.NetworkConnection)
                else ApiState.Error(Failure.Exception(e))
            }
        }
        emit(state)
    }

    override fun logout(): Flow<ApiState<CompanyInfoResponse>> {
        TODO("Not yet implemented")
    }

    override fun userAuthCheck(
        appVersion: String,
        lat: String?,
        lng: String?
    ): Flow<ApiState<AuthUserResponse>> = flow {
        val state: ApiState<AuthUserResponse> = try {
            val response =
                apiService.userAuthCheck(appVersion, lat, lng)
            if (response.isSuccessful) {
                ApiState.Success(response.body()!!)
            } else {
                val failure: Failure = response.code().getErrorTypeByHTTPCode()

                val gson = Gson()
                val data1: AuthUserResponse? =
                    gson.fromJson(response.errorBody()?.string(), AuthUserResponse::class.java)

                ApiState.Error(failure, data1)
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.run {
                Sentry.captureException(e)
                AppLogger.log(e.toString())
                if (e is UnknownHostException) ApiState.Error(Failure.HTTP.NetworkConnection)
                else ApiState.Error(Failure.Exception(e))
            }
        }
        emit(state)
    }
}

/*
 * Declares the login, logout and user auth check operations, each returning a Flow of ApiState so
 * callers observe success or failure of the remote call.
 */
package com.lannelia.hrtraceapp.data.remote.repository

import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.data.remote.models.CompanyInfoResponse
import com.lannelia.hrtraceapp.data.remote.models.LoginResponse
import com.lannelia.hrtraceapp.data.remote.models.auth.AuthUserResponse
import kotlinx.coroutines.flow.Flow

interface AuthRepository {
    fun login(
        email: String,
        password: String,
        deviceId1: String,
        deviceId2: String
    ): Flow<ApiState<LoginResponse>>

    fun logout(): Flow<ApiState<CompanyInfoResponse>>

    /**
     * Latitude and longitude are nullable, so callers may run the check without a location.
     */
    fun userAuthCheck(
        appVersion: String,
        lat: String?,
        lng: String?
    ): Flow<ApiState<AuthUserResponse>>
}

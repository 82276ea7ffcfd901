/*
 * Declares the access-control calls: listing users, unbinding one user by id, and changing a
 * user's check-in type, each reported as a Flow of ApiState so callers collect success or failure
 * instead of catching exceptions.
 */
package com.lannelia.hrtraceapp.data.remote.repository

import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.data.remote.models.AccessControlUserResponse
import com.lannelia.hrtraceapp.data.remote.models.UnBindResponse
import com.lannelia.hrtraceapp.data.remote.models.UpdateCheckInTypeRequest
import com.lannelia.hrtraceapp.data.remote.models.UpdateCheckInTypeResponse
import kotlinx.coroutines.flow.Flow

interface AccessControlRepository {
    fun getUsers(): Flow<ApiState<AccessControlUserResponse>>
    fun getUnBindUser(useID: String): Flow<ApiState<UnBindResponse>>
    fun updateCheckInTypeUser(updateCheckInTypeRequest: UpdateCheckInTypeRequest): Flow<ApiState<UpdateCheckInTypeResponse>>

}

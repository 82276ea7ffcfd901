/*
 * Declares the attendance calls: checking attendance, submitting a check-in with position and
 * type, fetching geotag remark types, and uploading a geotag, each as a Flow of ApiState.
 */
package com.lannelia.hrtraceapp.data.remote.repository

import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.data.remote.models.CheckAttendanceResponse
import com.lannelia.hrtraceapp.data.remote.models.GeoTagRemarkTypeResponse
import com.lannelia.hrtraceapp.data.remote.models.SendGeoTagResponse
import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody

interface AttendanceRepository {
    fun checkAttendance(): Flow<ApiState<CheckAttendanceResponse>>
    /**
     * Coordinates travel as strings, so callers choose their formatting and precision.
     */
    fun submitAttendance(latitude:String, longitude:String, checkInType:String): Flow<ApiState<CheckAttendanceResponse>>
    fun getGeoTagRemarkType(): Flow<ApiState<GeoTagRemarkTypeResponse>>
    /**
     * The body is a raw OkHttp RequestBody, so the caller builds its content and media type.
     */
    fun sendGeoTag(body:RequestBody): Flow<ApiState<SendGeoTagResponse>>
}

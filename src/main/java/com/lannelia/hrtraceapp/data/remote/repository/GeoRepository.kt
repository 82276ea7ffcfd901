/*
 * Declares reverse geocoding and pending-count lookups, each returning a flow of ApiState, with
 * coordinates and dates passed as plain strings.
 */
package com.lannelia.hrtraceapp.data.remote.repository

import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.data.remote.models.PendingCountResponse
import com.lannelia.hrtraceapp.data.remote.models.ReverseGeoResponse
import kotlinx.coroutines.flow.Flow

interface GeoRepository {
    fun reverseGeo(lat :String , lon :String) : Flow<ApiState<ReverseGeoResponse>>

    fun getPendingCount(startDate :String , endDate :String) : Flow<ApiState<PendingCountResponse>>
}

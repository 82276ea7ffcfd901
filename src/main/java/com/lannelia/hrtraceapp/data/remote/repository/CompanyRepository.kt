/*
 * Declares the company data operations: company details, and a pending count for a start and end
 * date, each returned as a Flow of ApiState.
 */
package com.lannelia.hrtraceapp.data.remote.repository

import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.data.remote.models.CompanyInfoResponse
import com.lannelia.hrtraceapp.data.remote.models.PendingCountResponse
import kotlinx.coroutines.flow.Flow

interface CompanyRepository {
    fun getCompanyDetails(): Flow<ApiState<CompanyInfoResponse>>
    fun getPendingCount(startDate: String, endDate: String): Flow<ApiState<PendingCountResponse>>
}

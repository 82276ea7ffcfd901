/*
 * Declares the expense operations, fetching purposes and submitting a request built as an OkHttp
 * RequestBody, each returning a Flow of ApiState.
 */
package com.lannelia.hrtraceapp.data.remote.repository

import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.data.remote.models.ExpensePurposeResponse
import com.lannelia.hrtraceapp.data.remote.models.ExpenseSubmitResponse
import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody

interface ExpenseRepository {
    fun getExpensePurpose(): Flow<ApiState<ExpensePurposeResponse>>
    fun submitExpenseRequest(request: RequestBody): Flow<ApiState<ExpenseSubmitResponse>>
}

/*
 * Declares two leave withdrawal operations, each returning a flow of ApiState: one takes a
 * withdrawal id and status, the other sends a WithdrawBody and answers with an
 * ExpenseSubmitResponse.
 */
package com.lannelia.hrtraceapp.data.remote.repository

import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.data.remote.models.ExpenseSubmitResponse
import com.lannelia.hrtraceapp.data.remote.models.LeaveWithdrawResponse
import com.lannelia.hrtraceapp.data.remote.models.request.WithdrawBody
import kotlinx.coroutines.flow.Flow

interface LeaveRepository  {
    fun withdrawLeveAction(
        withdrawId : String,status: String
    ): Flow<ApiState<LeaveWithdrawResponse>>

    fun withdrawLeveRequest(
        body: WithdrawBody
    ): Flow<ApiState<ExpenseSubmitResponse>>
}

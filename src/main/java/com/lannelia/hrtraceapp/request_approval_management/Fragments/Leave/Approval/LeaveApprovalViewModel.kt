/*
 * Exposes a leave-withdrawal request to the UI as observable state. withdrawLeave collects the
 * repository's flow in viewModelScope, first writing Loading through onStart and then each emitted
 * ApiState into a private MutableLiveData, which observers read through the read-only
 * withdrawLeaveResponse.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Approval

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.data.remote.models.LeaveWithdrawResponse
import com.lannelia.hrtraceapp.data.remote.repository.LeaveRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

@HiltViewModel
class LeaveApprovalViewModel @Inject constructor (private val leaveRepository: LeaveRepository) : ViewModel() {

    /**
     * Assigned with value rather than postValue because viewModelScope runs on the main
     * dispatcher.
     */
    private val _withdrawLeaveResponse = MutableLiveData<ApiState<LeaveWithdrawResponse>>()
    val withdrawLeaveResponse :LiveData<ApiState<LeaveWithdrawResponse>> get() = _withdrawLeaveResponse

    /**
     * Each call starts its own collection, and a running one is not cancelled, so overlapping
     * calls write into the same LiveData.
     */
    fun withdrawLeave(withDrawId: String, status: String) {
        viewModelScope.launch {
            leaveRepository.withdrawLeveAction(withDrawId, status)
                .onStart { _withdrawLeaveResponse.value = ApiState.Loading() }
                .collectLatest { response ->
                    _withdrawLeaveResponse.value = response
                }
        }
    }

}

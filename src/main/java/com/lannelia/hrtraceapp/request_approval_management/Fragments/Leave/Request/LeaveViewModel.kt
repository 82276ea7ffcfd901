/*
 * Exposes the state of a leave withdrawal to observers as LiveData holding ApiState. withdrawLeave
 * starts a coroutine in viewModelScope that collects the repository's flow and publishes each
 * state, so the work is cancelled when the ViewModel is cleared.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.data.remote.models.ExpenseSubmitResponse
import com.lannelia.hrtraceapp.data.remote.models.request.WithdrawBody
import com.lannelia.hrtraceapp.data.remote.repository.LeaveRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@HiltViewModel
class LeaveViewModel @Inject constructor(
    private val leaveRepository: LeaveRepository
) : ViewModel() {
    private val _withdrawLeaveResponse = MutableLiveData<ApiState<ExpenseSubmitResponse>>()
    val withdrawLeaveResponse: LiveData<ApiState<ExpenseSubmitResponse>>
        get() = _withdrawLeaveResponse

    /**
     * Each call launches its own collection, and all of them write to the same LiveData, so
     * overlapping calls interleave their states.
     */
    fun withdrawLeave(
        body: WithdrawBody
    ) {
        viewModelScope.launch {
            leaveRepository.withdrawLeveRequest(body)
                .onStart {
                    // onStart runs before the flow's first emission, so observers see Loading
                    // before any result.
                    _withdrawLeaveResponse.value = ApiState.Loading()
                }
                .collectLatest {
                    // Setting value needs the main thread, which holds here because viewModelScope
                    // runs on the main dispatcher.
                    _withdrawLeaveResponse.value = it
                }
        }
    }
}

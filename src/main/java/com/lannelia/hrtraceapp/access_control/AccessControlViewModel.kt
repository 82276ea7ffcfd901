/*
 * Exposes three access-control repository operations (fetching users, unbinding a user, changing a
 * user's check-in type) as LiveData of ApiState for the UI to observe. Each public method launches
 * a coroutine in viewModelScope, collects the repository flow and posts every emitted state to its
 * private MutableLiveData. No call order is required, and the coroutines are cancelled when the
 * ViewModel is cleared.
 */
package com.lannelia.hrtraceapp.access_control

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.data.remote.models.AccessControlUserResponse
import com.lannelia.hrtraceapp.data.remote.models.UnBindResponse
import com.lannelia.hrtraceapp.data.remote.models.UpdateCheckInTypeRequest
import com.lannelia.hrtraceapp.data.remote.models.UpdateCheckInTypeResponse
import com.lannelia.hrtraceapp.data.remote.repository.AccessControlRepository
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

@HiltViewModel
class AccessControlViewModel @Inject constructor(
    private val accessControlRepository: AccessControlRepository,
) : ViewModel() {

    private val _usersResponse = MutableLiveData<ApiState<AccessControlUserResponse>>()
    val usersResponse: LiveData<ApiState<AccessControlUserResponse>> = _usersResponse

    private val _unBindResponse = MutableLiveData<ApiState<UnBindResponse>>()
    val unBindResponse: LiveData<ApiState<UnBindResponse>> = _unBindResponse

    private val _updateCheckInTypeResponse = MutableLiveData<ApiState<UpdateCheckInTypeResponse>>()
    val updateCheckInTypeResponse: LiveData<ApiState<UpdateCheckInTypeResponse>> = _updateCheckInTypeResponse

    fun getUsersData() {
        viewModelScope.launch {
            accessControlRepository.getUsers().onStart {
                // onStart posts Loading before the repository flow emits, so observers can show
                // progress; the other two operations post no such state.
                _usersResponse.postValue(ApiState.Loading())
            }.collectLatest {
                // postValue works off the main thread, but several posts made before the main
                // thread runs can collapse into the last one.
                _usersResponse.postValue(it)
            }
        }
    }

    /**
     * Calling this again while an earlier call is running starts a second collector that writes to
     * the same LiveData.
     */
    fun getUnBindUser(userId: String) {
        viewModelScope.launch {
            accessControlRepository.getUnBindUser(userId).collectLatest {
                _unBindResponse.postValue(it)
            }
        }
    }

    fun updateCheckInTypeUser(updateCheckInTypeRequest: UpdateCheckInTypeRequest) {
        viewModelScope.launch {
            accessControlRepository.updateCheckInTypeUser(updateCheckInTypeRequest).collectLatest {
                _updateCheckInTypeResponse.postValue(it)
            }
        }
    }
}

/*
 * Turns two repository Flows, expense purposes and expense submission, into LiveData of ApiState
 * for the UI. Each method launches a coroutine in viewModelScope, posts Loading when collection
 * starts, then posts every state the Flow emits. Each call type has its own private
 * MutableLiveData behind a read-only view. Repeated calls start separate collections, and all of
 * them are cancelled when the ViewModel is cleared.
 */
package com.lannelia.hrtraceapp.expenses.vm

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.data.remote.models.ExpensePurposeResponse
import com.lannelia.hrtraceapp.data.remote.models.ExpenseSubmitResponse
import com.lannelia.hrtraceapp.data.remote.repository.ExpenseRepository

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

import okhttp3.RequestBody

@HiltViewModel
class ExpenseRequestViewModel @Inject constructor(
    private val expenseRequestRepository: ExpenseRepository
):ViewModel() {
    private val _expensePurposeResponse = MutableLiveData<ApiState<ExpensePurposeResponse>>()
    val expensePurposeResponse: LiveData<ApiState<ExpensePurposeResponse>> = _expensePurposeResponse

    private val _expenseSubmitResponse = MutableLiveData<ApiState<ExpenseSubmitResponse>>()
    val expenseSubmitResponse: LiveData<ApiState<ExpenseSubmitResponse>> = _expenseSubmitResponse

    fun getExpenseRequestPurpose() {
        viewModelScope.launch {
            // onStart runs before the repository flow emits, so Loading is posted first; postValue
            // hands updates to the main thread, where a fast result can replace a still-pending
            // Loading.
            expenseRequestRepository.getExpensePurpose().onStart {
                _expensePurposeResponse.postValue(ApiState.Loading())
            }.collectLatest {
                _expensePurposeResponse.postValue(it)
            }
        }
    }
    fun submitExpenseRequest(requestBody: RequestBody) {
        viewModelScope.launch {
            expenseRequestRepository.submitExpenseRequest(requestBody).onStart {
                _expenseSubmitResponse.postValue(ApiState.Loading())
            }.collectLatest {
                _expenseSubmitResponse.postValue(it)
            }
        }
    }
}

/*
 * Hilt-injected ViewModel that holds no state and exposes no methods.
 */
package com.lannelia.hrtraceapp.auth

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AuthViewModel @Inject constructor() : ViewModel()

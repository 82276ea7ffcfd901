/*
 * Hilt-injected ViewModel that turns repository Flows of ApiState into LiveData streams for the
 * screen to observe. Each request method launches a coroutine in viewModelScope, posts Loading
 * when the Flow starts and then posts every ApiState the repository emits, so observers see
 * Loading followed by the outcome. Each stream pairs a private MutableLiveData with a read-only
 * LiveData view. Attendance status checks and attendance submissions share one stream, so both
 * results arrive through the same observer. closeGeoTagRemarkType resets the remark-type and
 * geo-tag streams to Empty.
 */
package com.lannelia.hrtraceapp.activity

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.data.remote.models.CheckAttendanceResponse
import com.lannelia.hrtraceapp.data.remote.models.CompanyInfoResponse
import com.lannelia.hrtraceapp.data.remote.models.GeoTagRemarkTypeResponse
import com.lannelia.hrtraceapp.data.remote.models.PendingCountResponse
import com.lannelia.hrtraceapp.data.remote.models.ReverseGeoResponse
import com.lannelia.hrtraceapp.data.remote.models.SendGeoTagResponse
import com.lannelia.hrtraceapp.data.remote.models.auth.AuthUserResponse
import com.lannelia.hrtraceapp.data.remote.repository.AttendanceRepository
import com.lannelia.hrtraceapp.data.remote.repository.AuthRepository
import com.lannelia.hrtraceapp.data.remote.repository.CompanyRepository
import com.lannelia.hrtraceapp.data.remote.repository.GeoRepository

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

import okhttp3.RequestBody

@HiltViewModel
class MainViewModel @Inject constructor(
    private val repository: CompanyRepository,
    private val authRepository: AuthRepository,
    private val geoRepository: GeoRepository,
    private val attendanceRepository: AttendanceRepository
) : ViewModel() {

    // The `type` values of api/send-attendance. The unavailable retry (after a failed status check)
    // sends a type that records nothing, so the server just reports the current state.
    val checkInCode = "checkin"
    /**
     * Public vals, so callers read these strings from the ViewModel instead of repeating the
     * literals.
     */
    val checkOutCode = "checkout"
    val unavailableCode = "unavailable"

    /**
     * Holds no value until the setter is called, so observers get nothing before the first call.
     */
    private val _pendingCircleVisibility = MutableLiveData<Boolean>()
    val pendingCircleVisibility: LiveData<Boolean> = _pendingCircleVisibility

    /**
     * Shares its name with the property, which Kotlin allows because one is a function and one is
     * a property; postValue lets it be called from any thread.
     */
    fun pendingCircleVisibility(isVisible: Boolean) {
        _pendingCircleVisibility.postValue(isVisible)
    }

    private val _companyInfoResponse =
        MutableLiveData<ApiState<CompanyInfoResponse>>()
    val companyInformation: LiveData<ApiState<CompanyInfoResponse>> = _companyInfoResponse

    /**
     * Every call launches a new collector without cancelling earlier ones, so overlapping calls
     * can post their results in any order.
     */
    fun getCompanyInfo() {
        viewModelScope.launch {
            repository.getCompanyDetails()
                .onStart {
                    // With postValue, if the result is posted before the main thread delivers
                    // Loading, LiveData delivers only the latest value and Loading is skipped.
                    _companyInfoResponse.postValue(ApiState.Loading())
                }
                .collectLatest {
                    _companyInfoResponse.postValue(it)
                }
        }
    }

    private val _checkAttendanceResponse =
        MutableLiveData<ApiState<CheckAttendanceResponse>>()
    val checkAttendanceResponse: LiveData<ApiState<CheckAttendanceResponse>> =
        _checkAttendanceResponse


    /**
     * Posts to the same stream as submitAttendance, so an observer cannot tell from the stream
     * alone which call produced a result.
     */
    fun checkAttendance() {
        viewModelScope.launch {
            attendanceRepository.checkAttendance()
                .onStart {
                    _checkAttendanceResponse.postValue(ApiState.Loading())
                }
                .collectLatest {
                    _checkAttendanceResponse.postValue(it)
                }
        }
    }


    private val _geoTagRemarkTypeResponse =
        MutableLiveData<ApiState<GeoTagRemarkTypeResponse>>()
    val geoTagRemarkTypeResponse: LiveData<ApiState<GeoTagRemarkTypeResponse>> =
        _geoTagRemarkTypeResponse

    fun getGeoTagRemarkType() {
        viewModelScope.launch {
            attendanceRepository.getGeoTagRemarkType()
                .onStart {
                    _geoTagRemarkTypeResponse.postValue(ApiState.Loading())
                }
                .collectLatest {
                    _geoTagRemarkTypeResponse.postValue(it)
                }
        }
    }

    /**
     * Posting Empty means observers that attach later receive Empty rather than a stale remark
     * list or an old send result.
     */
    fun closeGeoTagRemarkType(){
        viewModelScope.launch {
            _geoTagRemarkTypeResponse.postValue(ApiState.Empty())
            _sendGeoTagResponse.postValue(ApiState.Empty())
        }
    }


    /**
     * The optionValue is passed to the repository unchanged; elsewhere in this class it is matched
     * by checkInCode, checkOutCode and unavailableCode. The status returned by the server replaces
     * whatever checkAttendance last posted.
     */
    fun submitAttendance(
        latitude: String,
        longitude: String,
        optionValue: String
    ) {
        viewModelScope.launch {
            attendanceRepository.submitAttendance(latitude, longitude, optionValue)
                .onStart {
                    _checkAttendanceResponse.postValue(ApiState.Loading())
                }
                .collectLatest {
                    _checkAttendanceResponse.postValue(it)
                }
        }
    }


    private val _sendGeoTagResponse =
        MutableLiveData<ApiState<SendGeoTagResponse>>()
    val sendGeoTagResponse: LiveData<ApiState<SendGeoTagResponse>> =
        _sendGeoTagResponse

    /**
     * The caller builds the full request body, so the multipart or JSON layout is decided outside
     * this class.
     */
    fun sendGeoTag(
        body: RequestBody
    ) {
        viewModelScope.launch {
            attendanceRepository.sendGeoTag(body)
                .onStart {
                    _sendGeoTagResponse.postValue(ApiState.Loading())
                }
                .collectLatest {
                    _sendGeoTagResponse.postValue(it)
                }
        }
    }


    private val _reverseGeoResponse =
        MutableLiveData<ApiState<ReverseGeoResponse>>()
    val reverseGeoResponse: LiveData<ApiState<ReverseGeoResponse>> =
        _reverseGeoResponse

    /**
     * Coordinates stay strings, so whatever formatting the caller applied is what the repository
     * receives.
     */
    fun getReverseGeo(latitude: String, longitude: String) {
        viewModelScope.launch {
            geoRepository.reverseGeo(latitude, longitude)
                .onStart {
                    _reverseGeoResponse.postValue(ApiState.Loading())
                }
                .collectLatest {
                    _reverseGeoResponse.postValue(it)
                }
        }
    }

    private val _pendingCountResponse =
        MutableLiveData<ApiState<PendingCountResponse>>()
    val pendingCountResponse: LiveData<ApiState<PendingCountResponse>> =
        _pendingCountResponse

    /**
     * The dates are passed through without parsing, so their format and range are not checked
     * here.
     */
    fun getPendingCount(startDate: String, endDate: String) {
        viewModelScope.launch {
            repository.getPendingCount(startDate, endDate)
                .onStart {
                    _pendingCountResponse.postValue(ApiState.Loading())
                }
                .collectLatest {
                    _pendingCountResponse.postValue(it)
                }
        }
    }


    private val _userAuthCheckResponse =
        MutableLiveData<ApiState<AuthUserResponse>>()
    val userAuthCheckResponse: LiveData<ApiState<AuthUserResponse>> =
        _userAuthCheckResponse

    /**
     * lat and lng may be null and are forwarded to the repository as they are.
     */
    fun userAuthCheck(appVersion: String, lat: String?, lng: String?) {
        viewModelScope.launch {
            authRepository.userAuthCheck(appVersion, lat, lng)
                .onStart {
                    _userAuthCheckResponse.postValue(ApiState.Loading())
                }
                .collectLatest {
                    _userAuthCheckResponse.postValue(it)
                }
        }
    }

}

/*
 * Retrofit interface that declares the app's HTTP endpoints as suspend functions; the paths have
 * no leading slash, so they resolve against the Retrofit base URL. Each call returns
 * retrofit2.Response, so a non-2xx status does not throw: callers read the status code, body and
 * error body themselves, but network failures still throw. The repositories bound in the
 * view-model module wrap these calls.
 */
package com.lannelia.hrtraceapp.data.remote.api

import com.lannelia.hrtraceapp.data.remote.models.AccessControlUserResponse
import com.lannelia.hrtraceapp.data.remote.models.CheckAttendanceResponse
import com.lannelia.hrtraceapp.data.remote.models.CompanyInfoResponse
import com.lannelia.hrtraceapp.data.remote.models.ExpensePurposeResponse
import com.lannelia.hrtraceapp.data.remote.models.ExpenseSubmitResponse
import com.lannelia.hrtraceapp.data.remote.models.GeoTagRemarkTypeResponse
import com.lannelia.hrtraceapp.data.remote.models.LeaveWithdrawResponse
import com.lannelia.hrtraceapp.data.remote.models.LoginResponse
import com.lannelia.hrtraceapp.data.remote.models.PendingCountResponse
import com.lannelia.hrtraceapp.data.remote.models.RefreshTokenResponse
import com.lannelia.hrtraceapp.data.remote.models.ReverseGeoResponse
import com.lannelia.hrtraceapp.data.remote.models.SendGeoTagResponse
import com.lannelia.hrtraceapp.data.remote.models.UnBindResponse
import com.lannelia.hrtraceapp.data.remote.models.UpdateCheckInTypeRequest
import com.lannelia.hrtraceapp.data.remote.models.UpdateCheckInTypeResponse
import com.lannelia.hrtraceapp.data.remote.models.auth.AuthUserResponse
import com.lannelia.hrtraceapp.data.remote.models.request.WithdrawBody

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    @GET("api/get-user-for-access-control")
    suspend fun getUsers(): Response<AccessControlUserResponse>

    @GET("api/expense_purpose")
    suspend fun getExpensePurpose(): Response<ExpensePurposeResponse>

    /**
     * The caller builds the whole RequestBody, so its own content type, such as multipart, is what
     * gets sent.
     */
    @POST("api/expense")
    suspend fun submitExpenseRequest(@Body requestBody: RequestBody): Response<ExpenseSubmitResponse>

    @GET("api/company-settings")
    suspend fun getCompanyInfo(): Response<CompanyInfoResponse>

    @FormUrlEncoded
    @POST("api/login")
    suspend fun login(
        @Query("email") email: String,
        @Field("password") password: String,
        @Query("device") device: String,
        @Query("unique_device_id_1") firstUniqueId: String,
        @Query("unique_device_id_2") secondUniqueId: String
    ): Response<LoginResponse>

    @GET("api/refresh")
    suspend fun refreshAccessToken(): Response<RefreshTokenResponse>

    /**
     * The response body is parsed with the same CompanyInfoResponse model as the company-settings
     * call.
     */
    @GET("api/logout")
    suspend fun logout(): Response<CompanyInfoResponse>

    /**
     * A POST with no body: both coordinates go as query parameters, as strings formatted by the
     * caller.
     */
    @POST("api/reverse-geocode")
    suspend fun getReverseGeo(
        @Query("latitude") lat: String,
        @Query("longitude") long: String
    ): Response<ReverseGeoResponse>

    @POST("api/send-geotag")
    suspend fun sendGeoTag(
        @Body requestBody: RequestBody
    ): Response<SendGeoTagResponse>

    @GET("api/get-geotag-remark-type")
    suspend fun getGeoTagRemarkType(): Response<GeoTagRemarkTypeResponse>

    /**
     * The check-in type is sent under the query key "type", alongside the coordinates.
     */
    @POST("api/send-attendance")
    suspend fun submitAttendance(
        @Query("latitude") latitude: String, @Query("longitude") longitude: String, @Query(
            "type"
        ) checkInType: String
    ): Response<CheckAttendanceResponse>

    @GET("api/check-attendance")
    suspend fun checkAttendance(): Response<CheckAttendanceResponse>

    /**
     * leaveRequestId is put into the URL path, and status is the only form-encoded field.
     */
    @FormUrlEncoded
    @POST("api/action-withdraw-leave-request/{leaveRequestId}")
    suspend fun withdrawLeveAction(
        @Path("leaveRequestId") leaveRequestId: String,
        @Field("status") status: String
    ): Response<LeaveWithdrawResponse>

    /**
     * WithdrawBody is serialized by the Retrofit converter, and the reply is parsed as
     * ExpenseSubmitResponse.
     */
    @POST("api/add-withdraw-leave-request")
    suspend fun withdrawLeveRequest(
        @Body body: WithdrawBody
    ): Response<ExpenseSubmitResponse>

    @GET("api/get-pending-request-count")
    suspend fun getPendingCount(
        @Query("start_date") fromDate: String,
        @Query("end_date") endDate: String
    ): Response<PendingCountResponse>

    /**
     * Retrofit omits a query parameter whose value is null, so the check can be sent without
     * latitude and longitude.
     */
    @GET("api/auth/user")
    suspend fun userAuthCheck(
        @Query("app_version") appVersion: String,
        @Query("latitude") latitude: String?,
        @Query("longitude") longitude: String?
    ): Response<AuthUserResponse>

    /**
     * Uses GET even though it unbinds; userId is placed into the path.
     */
    @GET("api/user/unbinds/{userId}")
    suspend fun unBindUser(@Path("userId") userId: String): Response<UnBindResponse>

    /**
     * The request object is serialized into the body by the Retrofit converter.
     */
    @POST("api/set-checkin-type-user")
    suspend fun updateCheckInType(@Body updateCheckInTypeRequest: UpdateCheckInTypeRequest): Response<UpdateCheckInTypeResponse>
}

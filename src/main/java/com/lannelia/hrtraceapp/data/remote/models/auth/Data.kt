/*
 * Describes a user record that Gson fills from JSON. Each @SerializedName string is the snake_case
 * JSON key that feeds the camelCase property beside it, so renaming a property leaves decoding
 * unchanged, but editing an annotation string changes which field is read. Nested objects are
 * decoded through Company, Profile and the Role list.
 */
package com.lannelia.hrtraceapp.data.remote.models.auth

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields by reflection, so a JSON null or missing key can leave a non-null property
 * null; only userLevel is typed as nullable. Properties typed Any take Gson's default form: a
 * number becomes Double and an object becomes a map.
 */
data class Data(
    @SerializedName("app_version")
    val appVersion: String,
    @SerializedName("basic_paytype_id")
    val basicPaytypeId: Int,
    @SerializedName("branch_id")
    val branchId: Int,
    @SerializedName("checkin_type")
    val checkinType: String,
    @SerializedName("company")
    val company: Company,
    @SerializedName("company_id")
    val companyId: Int,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("deleted_at")
    val deletedAt: Any,
    @SerializedName("deleted_by")
    val deletedBy: Any,
    @SerializedName("deleted_reason")
    val deletedReason: Any,
    @SerializedName("department_id")
    val departmentId: Int,
    @SerializedName("designation_id")
    val designationId: Int,
    @SerializedName("disable_attendance_geofencing")
    val disableAttendanceGeofencing: Int,
    @SerializedName("email")
    val email: String,
    @SerializedName("email_verified_at")
    val emailVerifiedAt: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("is_allowed")
    val isAllowed: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("permissions")
    val permissions: List<Any>,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("profile")
    val profile: Profile,
    @SerializedName("profile_picture")
    val profilePicture: String,
    @SerializedName("roles")
    val roles: List<Role>,
    @SerializedName("salary")
    val salary: String,
    @SerializedName("show_leave_request")
    val showLeaveRequest: Boolean,
    @SerializedName("subscription")
    val subscription: String,
    @SerializedName("track_user")
    val trackUser: Int,
    @SerializedName("unique_device_id_1")
    val uniqueDeviceId1: Any,
    @SerializedName("unique_device_id_2")
    val uniqueDeviceId2: Any,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("user_level")
    val userLevel: String?
)

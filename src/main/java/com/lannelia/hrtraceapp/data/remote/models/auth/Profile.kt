/*
 * Holds an employee profile that Gson parses from JSON, each property bound by @SerializedName to
 * its snake_case key, so Kotlin names can change freely but the key strings must match the
 * payload.
 */
package com.lannelia.hrtraceapp.data.remote.models.auth

import com.google.gson.annotations.SerializedName

/**
 * Branch, department and designation are numeric ids beside names from the _name keys; dates stay
 * raw strings, and profilePicture, typed Any, gets whatever Gson builds for that value, such as a
 * String or a map.
 */
data class Profile(
    @SerializedName("birth_day")
    val birthDay: String,
    @SerializedName("blood_group")
    val bloodGroup: String,
    @SerializedName("branch")
    val branch: Int,
    @SerializedName("branch_name")
    val branchName: String,
    @SerializedName("checkin_time")
    val checkinTime: String,
    @SerializedName("checkin_type")
    val checkinType: String,
    @SerializedName("department")
    val department: Int,
    @SerializedName("department_name")
    val departmentName: String,
    @SerializedName("designation")
    val designation: Int,
    @SerializedName("designation_name")
    val designationName: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("gender")
    val gender: String,
    @SerializedName("house_address")
    val houseAddress: String,
    @SerializedName("joining_date")
    val joiningDate: String,
    @SerializedName("last_working_place")
    val lastWorkingPlace: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("profile_picture")
    val profilePicture: Any,
    @SerializedName("salary")
    val salary: Int
)

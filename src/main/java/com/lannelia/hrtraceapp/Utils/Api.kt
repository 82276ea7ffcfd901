/*
 * Holds endpoint strings that the compiler builds by joining BASE_URL with fixed paths, so editing
 * BASE_URL moves every constant at once. @string/url_base is separate and must be changed by hand
 * to match. Paths ending in "/" have an id appended by the caller; the others are used as they are
 * or with a query string. getLeaveCounts is a function rather than a const, but it builds the same
 * kind of string.
 */
package com.lannelia.hrtraceapp.Utils

/**
 * Volley endpoint URLs. BASE_URL holds the same address as @string/url_base; callers append ids
 * ("+ id") and query strings ("+ ?start_date=...") to the constants as they are.
 */
object Api {
    /**
     * Must end with "/", because every path below is appended without a separator: base +
     * "api/login" then reads ".../api/login".
     */
    const val BASE_URL = "http://127.0.0.1:8089/"

    const val loginurl = BASE_URL + "api/login"
    const val usercheckurl = BASE_URL + "api/auth/user"
    const val getCompanySettings = BASE_URL + "api/company-settings"
    const val changePassword = BASE_URL + "api/change-password"
    const val resetPassword = BASE_URL + "api/reset-password"
    const val logouturl = BASE_URL + "api/logout"
    const val refreshToken = BASE_URL + "api/refresh"
    const val insertLogFile = BASE_URL + "api/insert-log-file"

    /**
     * A stored relative path such as "u/1.png" is appended, giving BASE_URL + "storage/u/1.png".
     */
    const val getProfileImage = BASE_URL + "storage/"
    const val getProfile = BASE_URL + "api/profile/"
    const val updateProfile = BASE_URL + "api/update-profile/"
    const val setOrUpdateProfilePicture = BASE_URL + "api/profile-picture"
    const val getPayRollInfo = BASE_URL + "api/payroll"

    const val getAttendance = BASE_URL + "api/attendance"
    const val getIndividualStatistics = BASE_URL + "api/statistics"
    const val getYearlyRequestStatistics = BASE_URL + "api/yearly-request-statistics"

    const val getAnnouncements = BASE_URL + "api/announcements"
    const val getAnnouncementTypeList = BASE_URL + "api/announcement-type"
    const val submitAnnouncement = BASE_URL + "api/announcement"
    const val updateAnnouncement = BASE_URL + "api/update-announcement/"

    const val getLeaveList = BASE_URL + "api/leave-request"
    /**
     * leaveTypes and getLeaveTypes hold the same string, so callers may use either.
     */
    const val leaveTypes = BASE_URL + "api/leave-policy"
    const val getLeaveTypes = BASE_URL + "api/leave-policy"
    const val submitLeave = BASE_URL + "api/add-leave-request"
    /**
     * The trailing slash lets a caller append an id directly: + "42" gives
     * ".../api/cancel-leave-request/42".
     */
    const val cancelLeaveRequest = BASE_URL + "api/cancel-leave-request/"
    const val getLeaveRequestList = BASE_URL + "api/leave-request-list"
    const val openLeaveResponse = BASE_URL + "api/open-leave-request/"
    const val submitLeaveResponse = BASE_URL + "api/leave-response/"
    const val getCountBetween = BASE_URL + "api/count-between"

    const val getWorkFromHomeList = BASE_URL + "api/home-office-request"
    const val submitWorkFromHomeRequest = BASE_URL + "api/add-home-office-request"
    const val cancelWFHRequest = BASE_URL + "api/cancel-home-office-request/"
    const val getWorkFromHomeRequestList = BASE_URL + "api/home-office-request-list"
    const val openWorkFromHomeResponse = BASE_URL + "api/open-home-office-request/"
    const val submitWorkFromHomeResponse = BASE_URL + "api/home-office-response/"

    const val submitExpenseRequest = BASE_URL + "api/expense"
    const val getExpenseList = BASE_URL + "api/expense-list"
    const val submitExpenseAcknowledgement = BASE_URL + "api/expense-acknowledgement/"

    const val submitrequisitionRequest = BASE_URL + "api/requisition"
    const val requisitionListbyUser = BASE_URL + "api/requisition-list"
    const val cancelRequisition = BASE_URL + "api/cancel-requisition"
    const val submitrequisitionAcknowledgement = BASE_URL + "api/requisition-acknowledgement"

    const val getFileList = BASE_URL + "api/official-files"
    const val getIndividualFileList = BASE_URL + "api/individual-files"
    const val getEmployeeList = BASE_URL + "api/employee-list"

    /**
     * Rebuilt on each call instead of inlined, but it always returns the same fixed string.
     */
    fun getLeaveCounts(): String = BASE_URL + "api/leave-count"
}

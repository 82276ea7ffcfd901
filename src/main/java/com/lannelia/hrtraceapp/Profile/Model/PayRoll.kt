/*
 * Carries one pay period's dates, attendance and salary figures, all as strings; being
 * Serializable, an instance can be passed as a single object.
 */
package com.lannelia.hrtraceapp.Profile.Model

import java.io.Serializable

class PayRoll(
    val pay_id :String,
    val from_date :String,
    val to_date :String,
    val working_days :String,
    val present_days :String,
    val base_salary :String,
    val total_reduction :String,
    val total_pay :String,
    val status :String,
    val basic_pay_type :String
) : Serializable {
}

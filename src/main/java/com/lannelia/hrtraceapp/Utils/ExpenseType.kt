/*
 * Pairs each expense kind with the amount-type string it carries.
 */
package com.lannelia.hrtraceapp.Utils

enum class ExpenseType(val amountType: String) {
    FIXED_AMOUNT("fixed_amount"),
    CUSTOM_AMOUNT("custom_amount"),
    LIMITED_AMOUNT("limited_budget")
}

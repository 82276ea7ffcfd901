/*
 * Maps each check-in kind to its display label and finds a kind's name from that label.
 */
package com.lannelia.hrtraceapp.Utils

enum class CheckInType(val value: String) {
    FIELD_EXECUTIVE("Field Executive"),
    MANAGED_FIELD_EXECUTIVE("Managed Field Executive"),
    FROM_OFFICE("In Office"),
    FROM_HOME("Remote"),
    BY_ZKTECO("By ZKTECO");

    companion object {
        fun find(value: String): String? {
            // Returns null unless some label matches exactly, case included.
            return enumValues<CheckInType>().find { it.value == value }?.name
        }
    }
}

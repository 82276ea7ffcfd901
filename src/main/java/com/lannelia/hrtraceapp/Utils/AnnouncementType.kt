package com.lannelia.hrtraceapp.Utils

/**
 * displayName is the announcement type string the server sends.
 */
enum class AnnouncementType(val displayName: String) {
    LATE("Late"),
    LEAVE("Leave"),
    EARLY_LEAVE("Early Leave"),
    HALF_DAY_LEAVE("Half Day Leave"),
    OUT_OF_OFFICE("Out Of Office"),
    EXTRA_OFFICE("Extra Office"),
    MAKEUP_OFFICE("Makeup Office")
}

/*
 * Sends debug messages to Logcat under the single fixed tag "AppLogger".
 */
package com.lannelia.hrtraceapp.Utils

import android.util.Log

object AppLogger {
    private const val TAG = "AppLogger"

    fun log(message: String) {
        Log.d(TAG, message)
    }
}

/*
 * Argument form of the same call, passing the activity to NetworkCallUtils.hideKeyboard.
 */
package com.lannelia.hrtraceapp.Utils.etx

import android.app.Activity
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils

fun hideKeyboard(activity: Activity) {
    NetworkCallUtils.hideKeyboard(activity)
}

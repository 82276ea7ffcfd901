/*
 * Wraps the fragment's toast as a (String) -> Unit callback, showing each message passed in.
 */
package com.lannelia.hrtraceapp.Fragment.home

import com.lannelia.hrtraceapp.Utils.etx.toast

internal class ToastHandler(private val fragment: FragmentHome) : (String) -> Unit {
    override fun invoke(message: String) {
        fragment.toast(message)
    }
}

/*
 * Shows whatever message it is given as a toast on the home fragment.
 */
package com.lannelia.hrtraceapp.Fragment.home

import com.lannelia.hrtraceapp.Utils.etx.toast

class AttendanceToastCallback(
    private val home: FragmentHome
) : (String) -> Unit {
    override fun invoke(message: String) {
        home.toast(message)
    }
}

/*
 * Displays the message it receives as a toast on the home fragment.
 */
package com.lannelia.hrtraceapp.Fragment.home

import com.lannelia.hrtraceapp.Utils.etx.toast

class ReverseGeoToastCallback(
    private val home: FragmentHome
) : (String) -> Unit {
    override fun invoke(message: String) {
        home.toast(message)
    }
}

/*
 * Asks the host activity for the fragment's location permissions with request code 10. The user's
 * answer comes back through the activity's permission-result callback.
 */
package com.lannelia.hrtraceapp.Fragment.home

import androidx.core.app.ActivityCompat

class AttendancePermissionCallback(
    private val home: FragmentHome
) : () -> Unit {
    override fun invoke() {
        ActivityCompat.requestPermissions(
            home.requireActivity(),
            home.permissions,
            10
        )
    }
}

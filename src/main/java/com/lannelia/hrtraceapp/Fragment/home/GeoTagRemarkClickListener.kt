/*
 * Click handler for the geotag dialog. When the selected tag is not blank, it starts a location
 * request through the fragment's location helper. On success, the fix is logged, sent with the tag
 * and remarks, and the dialog is dismissed. Otherwise it only toasts a request to pick a valid
 * remark.
 */
package com.lannelia.hrtraceapp.Fragment.home

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.lannelia.hrtraceapp.Utils.AppLogger
import com.lannelia.hrtraceapp.Utils.etx.toast
import io.sentry.Sentry

class GeoTagRemarkClickListener(
    private val tagSelected: Array<String?>,
    private val home: FragmentHome,
    private val etRemarks: EditText,
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Trimming makes a tag of only spaces count as empty. A null slot throws at the !! before
        // any location request starts.
        if (tagSelected[0]!!.trim().isNotEmpty()) {
            // The four lambdas are passed by position: success, error message, permission request
            // with code 10, and GPS disabled.
            home.locationUtils.getLocation(
                { location ->
                    AppLogger.log("locationSuccess:: LAT: ${location.latitude} LONG: ${location.longitude} Accuracy:: ${location.accuracy}")
                    // The tag and remarks are read when the fix arrives, not when the click
                    // happens. Any change made to them in between is what gets sent.
                    home.sendLocation(
                        location,
                        tagSelected[0]!!,
                        etRemarks.text.toString()
                    )
                    dialog.dismiss()
                },
                { message -> home.toast(message) },
                {
                    ActivityCompat.requestPermissions(
                        home.requireActivity(),
                        home.permissions,
                        10
                    )
                },
                {
                    home.toast("GPS Disabled")
                    home.showGPSDisabledAlertToUser()
                }
            )
        } else {
            Toast.makeText(
                home.requireContext(),
                "Select a valid remarks",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Sends the exception to Sentry, then toasts a failure notice that includes the exception's
     * message.
     */
    private fun reportLocationFailure(home: FragmentHome, e: Exception) {
        Sentry.captureException(e)
        Toast.makeText(
            home.requireContext(),
            "Failed on location fetch. ${e.message}",
            Toast.LENGTH_SHORT
        ).show()
    }
}

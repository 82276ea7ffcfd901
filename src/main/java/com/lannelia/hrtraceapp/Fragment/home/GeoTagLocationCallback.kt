/*
 * Receives the result of a one-off location request made for a geotag. Every branch hides the
 * progress bar first. A real fix is sent with the selected tag and remarks, and then the dialog
 * closes. A mock or null fix only shows a toast and leaves the dialog open, so the user can try
 * again.
 */
package com.lannelia.hrtraceapp.Fragment.home

import android.app.Dialog
import android.location.Location
import android.view.View
import android.widget.EditText
import android.widget.Toast

class GeoTagLocationCallback(
    private val home: FragmentHome,
    private val tagSelected: Array<String?>,
    private val etRemarks: EditText,
    private val dialog: Dialog
) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        if (location != null) {
            if (!location.isFromMockProvider) {
                home.binding.progressBar.visibility = View.GONE
                // The tag is read from slot 0 of the shared one-slot array at this moment. The !!
                // throws if nothing has been selected yet.
                home.sendLocation(
                    location,
                    tagSelected[0]!!,
                    etRemarks.text.toString()
                )
                dialog.dismiss()
            } else {
                home.binding.progressBar.visibility = View.GONE
                Toast.makeText(
                    home.requireContext(),
                    "Disable mock location",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            home.binding.progressBar.visibility = View.GONE
            Toast.makeText(
                home.requireContext(),
                "Location not available $location",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

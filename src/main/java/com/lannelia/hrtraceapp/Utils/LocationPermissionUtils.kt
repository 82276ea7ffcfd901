package com.lannelia.hrtraceapp.Utils

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

    /**
     * Makes sure fine location permission is granted, and does nothing when it already is.
     */
    class LocationPermissionUtils(private val activity: Activity) {

        fun checkLocationPermission() {
            // Check if location permissions are granted
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Without a rationale to show, send the user to the app settings
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    // The rationale check is false on the very first request as well as after
                    // "don't ask again". In both cases the user gets this settings dialog rather
                    // than the system prompt.
                    AlertDialog.Builder(activity)
                        .setTitle("Location Permission Required")
                        .setMessage("Please enable location permission in settings to use this feature.")
                        .setPositiveButton("Open Settings") { _, _ ->
                            // Open app settings
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            // The package URI makes Settings open this app's own details page.
                            intent.data = Uri.fromParts("package", activity.packageName, null)
                            activity.startActivity(intent)
                        }
                        .setNegativeButton("Cancel", null)
                        .show()
                } else {
                    // Request location permission
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        REQUEST_CODE_LOCATION_PERMISSION
                    )
                }
            }
        }

        companion object {
            /**
             * The permission result comes back to the activity's onRequestPermissionsResult under
             * this code.
             */
            private const val REQUEST_CODE_LOCATION_PERMISSION = 12345
        }
    }

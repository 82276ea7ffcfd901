package com.lannelia.hrtraceapp.Utils

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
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
                val prefs = activity.getPreferences(Context.MODE_PRIVATE)
                // Once asked before and without a rationale to show, send the user to the app settings
                if (prefs.getBoolean(KEY_LOCATION_PERMISSION_REQUESTED, false) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    // The rationale check is false on the very first request as well as after
                    // "don't ask again". Only the latter reaches this settings dialog; the first
                    // request goes to the system prompt.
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
                    prefs.edit().putBoolean(KEY_LOCATION_PERMISSION_REQUESTED, true).apply()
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

            private const val KEY_LOCATION_PERMISSION_REQUESTED = "location_permission_requested"
        }
    }

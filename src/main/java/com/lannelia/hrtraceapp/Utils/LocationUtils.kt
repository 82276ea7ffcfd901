/*
 * Fetches one high-accuracy device location and reports the outcome through callbacks, rejecting
 * mock locations. The class keeps the application context, a LocationManager used to check whether
 * GPS is on, and a fused location client. That client is created at construction when GPS is
 * enabled, and otherwise on the first getLocation call. getLocation checks GPS first, then
 * permission, and only then starts an asynchronous request whose success and failure listeners
 * call back.
 */
package com.lannelia.hrtraceapp.Utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.app.ActivityCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener
import dagger.hilt.android.qualifiers.ApplicationContext
import io.sentry.Sentry
import javax.inject.Inject

/**
 * Hilt injects the application context, so the instance does not hold on to any activity.
 */
class LocationUtils @Inject constructor(
    @ApplicationContext context: Context,) {
    private var context: Context = context
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Stays null until GPS is seen enabled, either here or inside getLocation.
     */
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    init {

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        }

        val locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

    }



    /**
     * Exactly one path runs per call. onGpsDisabled runs when the GPS provider is off, and
     * onPermissionDenied runs when neither fine nor coarse location is granted. Otherwise onSuccess
     * or onFailure is called asynchronously.
     */
    fun getLocation(
        onSuccess: (Location) -> Unit,
        onFailure: (String) -> Unit,
        onPermissionDenied: () -> Unit,
        onGpsDisabled: () -> Unit
    ) {
        // Creates the client late when GPS was off at construction.
        if (mFusedLocationClient == null) {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        }

        var cancellationTokenSource = CancellationTokenSource()

        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            onGpsDisabled()
        } else {
            // Either fine or coarse permission is enough; the GPS check is repeated even though
            // the else branch already ensures it.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && (
                        (ActivityCompat.checkSelfPermission(
                            context,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED)
                        ||
                        ActivityCompat.checkSelfPermission(
                            context,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                )) {
                // The token passed here never reports cancellation, so a started request runs
                // until it succeeds or fails.
                mFusedLocationClient!!.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, object : CancellationToken() {
                    override fun onCanceledRequested(onTokenCanceledListener: OnTokenCanceledListener): CancellationToken {
                        return cancellationTokenSource.token
                    }

                    override fun isCancellationRequested(): Boolean {
                        return false
                    }
                })
                    .addOnFailureListener {
                                                // A null exception message reaches the caller as the
                                                // text null.
                                                onFailure(it.message.toString())
                        Sentry.captureException(it)
                    }.addOnSuccessListener { use ->

                        if (use != null) {
                            // A fix from a mock provider is reported as a failure and never passed
                            // to onSuccess.
                            if (use.isFromMockProvider) {
                                onFailure("Disable mock location")
                                Sentry.captureException(Throwable("Disable mock location"))
                            } else {
                                onSuccess(use)
                            }
                        } else {

                                // getCurrentLocation can succeed with a null location when none
                                // can be determined, and that case counts as a failure.
                                onFailure("Failed to get current location.")
                                                            Sentry.captureException(Throwable("location is null"))

                        }



                    }.addOnFailureListener {

                        // This listener also runs on every failure alongside the one above. It
                        // only records to Sentry and does not call onFailure.
                        Sentry.captureException(Throwable("Failed to get location"))
                    }
            } else {
                // The return only ends the call early; nothing follows this branch.
                onPermissionDenied()
                return
            }
        }
    }
}

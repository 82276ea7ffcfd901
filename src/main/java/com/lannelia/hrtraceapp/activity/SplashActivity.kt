package com.lannelia.hrtraceapp.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import com.lannelia.hrtraceapp.Utils.SharePrefUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Start screen: with no stored token it goes to login (clearing what is left of the session),
 * otherwise straight to the main screen.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class SplashActivity : Hilt_SplashActivity() {

    @Inject
    lateinit var sharePrefUtils: SharePrefUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val route = if (sharePrefUtils.getString("token").isEmpty()) 1 else 2
        NetworkCallUtils.routeToAppropriatePage(this, route, sharePrefUtils)
    }
}

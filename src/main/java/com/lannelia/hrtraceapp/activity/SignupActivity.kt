package com.lannelia.hrtraceapp.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Route 0 of NetworkCallUtils.routeToAppropriatePage; no sign-up screen exists yet.
 */
class SignupActivity : AppCompatActivity()

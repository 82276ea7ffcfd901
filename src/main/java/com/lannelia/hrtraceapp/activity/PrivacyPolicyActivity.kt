/*
 * Screen that fills one text view from a string resource and closes when the back view is clicked.
 */
package com.lannelia.hrtraceapp.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lannelia.hrtraceapp.R

/**
 * Shows the privacy policy text from resources; back closes the screen.
 */
class PrivacyPolicyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        // The text comes from R.string.privacy_policy_text in code, not from the layout.
        findViewById<TextView>(R.id.tvPolicy).text = getString(R.string.privacy_policy_text)
        // Looked up as a plain View, so any view type with id back works.
        findViewById<android.view.View>(R.id.back).setOnClickListener { finish() }
    }
}

package com.lannelia.hrtraceapp.Utils.etx

import android.view.HapticFeedbackConstants
import android.view.View

/**
 * A click listener that gives a short haptic tap before running action.
 */
fun View.setHapticClickListener(action: () -> Unit) {
    setOnClickListener {
        it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        action()
    }
}

package com.lannelia.hrtraceapp.Utils.etx

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.lannelia.hrtraceapp.databinding.DialogLoadingBinding

fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * Does nothing when the fragment is no longer attached.
 */
fun Fragment.toast(message: String) {
    context?.toast(message)
}

/**
 * Builds a non-cancelable loading dialog and hands it to onCreated; the caller shows and dismisses
 * it.
 */
fun Context.loadingDialog(onCreated: (Dialog) -> Unit) {
    val dialog = Dialog(this)
    val binding = DialogLoadingBinding.inflate(LayoutInflater.from(this))
    dialog.setContentView(binding.root)
    dialog.setCancelable(false)
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    onCreated(dialog)
}

/*
 * Builds each popup from a view-binding layout inside a plain Dialog. The window background is
 * transparent, so only the layout's own shape shows, and the window is sized to full width after
 * show(). The reset-password dialog is the only one that uses the network: it checks the input,
 * posts one attempt through the shared Volley queue, and stays open on failure. The confirmation
 * and response dialogs cannot be cancelled, so only their buttons close them, and each button
 * calls the DialogListener. customToast styles a given toast, and rotateAnimation spins a view.
 */
package com.lannelia.hrtraceapp.Utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Toast

import com.android.volley.DefaultRetryPolicy
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.toolbox.StringRequest
import com.lannelia.hrtraceapp.Callback.DialogListener
import com.lannelia.hrtraceapp.databinding.DialogPopupConfirmBinding
import com.lannelia.hrtraceapp.databinding.DialogPremiumViewBinding
import com.lannelia.hrtraceapp.databinding.InputtextpopupBinding
import com.lannelia.hrtraceapp.databinding.PopupResponseDialogBinding
import com.lannelia.hrtraceapp.databinding.ToastCustomLayoutBinding

import org.json.JSONException
import org.json.JSONObject

/**
 * The app's small popups. Methods taking a nullable Context do nothing when it is null (a fragment
 * that is no longer attached).
 */
class ViewDialog {

    /**
     * Asks for the account's e-mail and posts it to Api.resetPassword; the server's "message" is
     * shown as a toast, and the dialog closes once the request is accepted.
     */
    fun showresetpassInputDialog(activity: Activity) {
        val dialog = Dialog(activity)
        val binding = InputtextpopupBinding.inflate(LayoutInflater.from(activity))
        dialog.setContentView(binding.root)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.textViewTitle.text = "Reset password"
        binding.textViewMessage.text = "Enter the e-mail address of your account."

        binding.buttonCancel.setOnClickListener { dialog.dismiss() }
        binding.buttonokay.setOnClickListener {
            // Spaces anywhere in the text are removed, not only at the ends, before the value is
            // checked and sent.
            val email = binding.editTextInput.text.toString().replace(" ", "")
            // Invalid input sets an error on the field and sends nothing; the dialog stays open.
            if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                binding.editTextInput.error = "Enter a valid e-mail address"
                return@setOnClickListener
            }
            // OK is disabled while the request is in flight, so repeated taps cannot post twice;
            // both listeners enable it again.
            binding.buttonokay.isEnabled = false
            val request = object : StringRequest(Request.Method.POST, Api.resetPassword,
                Response.Listener { response ->
                    binding.buttonokay.isEnabled = true
                    // A reply without "message" throws before dismiss, so the dialog stays open
                    // and the exception text is toasted instead.
                    try {
                        Toast.makeText(activity, JSONObject(response).getString("message"), Toast.LENGTH_LONG).show()
                        dialog.dismiss()
                    } catch (e: JSONException) {
                        Toast.makeText(activity, "" + e.message, Toast.LENGTH_SHORT).show()
                    }
                },
                Response.ErrorListener { error ->
                    binding.buttonokay.isEnabled = true
                    // Timeout and no-connection errors carry no server reply, so they get fixed
                    // texts. A reply of 422 with {"message":"x"} shows "422: x". An error that
                    // matches none of the three branches shows nothing.
                    when {
                        error is TimeoutError -> Toast.makeText(activity, "Request timeout!! Check your internet connection", Toast.LENGTH_SHORT).show()
                        error is NoConnectionError -> Toast.makeText(activity, "Turn on your internet connection and Try again", Toast.LENGTH_SHORT).show()
                        error?.networkResponse != null -> try {
                            // The body is decoded as UTF-8 and must be a JSON object holding
                            // "message"; otherwise the JSONException text is shown.
                            val body = JSONObject(String(error.networkResponse.data, Charsets.UTF_8))
                            Toast.makeText(activity, error.networkResponse.statusCode.toString() + ": " + body.getString("message"), Toast.LENGTH_SHORT).show()
                        } catch (e: JSONException) {
                            Toast.makeText(activity, "" + e.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }) {
                override fun getParams(): MutableMap<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    // The same space-stripped value that passed the check is sent as the form
                    // field "email".
                    params["email"] = email
                    return params
                }

                override fun getHeaders(): MutableMap<String, String> {
                    val headers: MutableMap<String, String> = HashMap()
                    // This request carries no Authorization header.
                    headers["Accept"] = "application/json"
                    return headers
                }
            }
            // A 40 s timeout with zero retries makes exactly one attempt, so the server never
            // receives the reset request twice from one tap.
            request.retryPolicy = DefaultRetryPolicy(40000, 0, 1f)
            // The application context is used for the queue, so the queued request does not hold
            // the activity.
            RequestQueueSingleton.getInstance(activity.applicationContext).requestQueue.add(request)
        }
        dialog.show()
        // Full screen width with height following the content, applied after show() as in every
        // popup here.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Tells the user that the feature needs the paid plan.
     */
    fun viewProDialog(context: Context) {
        val dialog = Dialog(context)
        val binding = DialogPremiumViewBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.title.text = "This feature is available in the Pro version. Contact your admin to upgrade."
        // This dialog keeps the default cancelable setting, so back and outside taps close it as
        // well as the header.
        binding.proheader.setOnClickListener { dialog.dismiss() }
        dialog.show()
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Shows message with one OK button, which closes the dialog and calls onConfirmed.
     */
    fun viewResponseDialog(context: Context?, message: String, listener: DialogListener) {
        if (context == null) return
        val dialog = Dialog(context)
        val binding = PopupResponseDialogBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)
        // Back and outside taps are ignored, so pressing OK is the only way out and always reaches
        // onConfirmed.
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.tvMessage.text = message
        binding.btnOk.setOnClickListener {
            // The dialog is closed before the listener runs, so the listener may safely open
            // another popup.
            dialog.dismiss()
            listener.onConfirmed()
        }
        dialog.show()
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Asks a yes/no question: Yes calls onConfirmed, Cancel calls onCancelled; both close it.
     */
    fun viewConfirmationDialog(context: Context?, message: String, listener: DialogListener) {
        if (context == null) return
        val dialog = Dialog(context)
        val binding = DialogPopupConfirmBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)
        // Only Yes or Cancel can end this dialog, and each calls exactly one listener method.
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.tvDetails.text = message
        binding.btnYes.setOnClickListener {
            dialog.dismiss()
            listener.onConfirmed()
        }
        binding.btnCancel.setOnClickListener {
            dialog.dismiss()
            listener.onCancelled()
        }
        dialog.show()
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Shows message in the given toast with the app's toast layout, text colour fgColor on
     * bgColor.
     */
    fun customToast(context: Context?, fgColor: Int, bgColor: Int, message: String, toast: Toast) {
        if (context == null) return
        val binding = ToastCustomLayoutBinding.inflate(LayoutInflater.from(context))
        binding.toastText.text = message
        binding.toastText.setTextColor(fgColor)
        // With no background drawable in the layout, a plain colour is set; with one, such as a
        // rounded shape, tinting recolours it and keeps the shape.
        if (binding.toastBackground.background == null) {
            binding.toastBackground.setBackgroundColor(bgColor)
        } else {
            binding.toastBackground.backgroundTintList = ColorStateList.valueOf(bgColor)
        }
        // setView is deprecated, hence the suppression; the duration and position already set on
        // the passed toast are kept.
        @Suppress("DEPRECATION")
        toast.view = binding.root
        toast.show()
    }

    /**
     * One turn of view about its centre, from fromDegrees to toDegrees.
     */
    fun rotateAnimation(view: View, fromDegrees: Float, toDegrees: Float) {
        // Pivot values of 0.5 relative to the view itself place the rotation centre in the middle
        // of the view.
        val rotate = RotateAnimation(
            fromDegrees, toDegrees,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // Lasts 800 ms; fillAfter is not set, so the view snaps back to its original angle when
        // the animation ends.
        rotate.duration = 800
        view.startAnimation(rotate)
    }
}

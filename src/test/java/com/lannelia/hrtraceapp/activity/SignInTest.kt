/*
 * Drives the sign-in flow against the test server: a stored token routes the splash to the main
 * screen, bad fields are refused on the device, a wrong password surfaces the server's message,
 * and the reset dialog sends the email. The tests share the server's store and the app's
 * preferences. Each test starts its own activity with start. Because answers arrive off the main
 * thread, outcomes are checked by polling with waitUntil or by sleeping and idling the main
 * looper.
 */
package com.lannelia.hrtraceapp.activity

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.lannelia.hrtraceapp.AppTest
import com.lannelia.hrtraceapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Routing by the stored token, the login rules, the reset-password dialog. */
class SignInTest : AppTest() {

    @Test
    fun withAStoredTokenTheAppOpensTheMainScreen() {
        // The token is written with commit, so it is stored before the splash reads it.
        prefs().edit().putString("token", server.tokenFor("nusrat@example.com")).commit()
        val splash = start(SplashActivity::class.java)
        nextActivity(splash, MainActivity::class.java)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun emptyOrMalformedFieldsShowTheirErrorsAndSendNothing() {
        // The email lacks a top-level domain and the password is empty, so one tap sets both field
        // errors and still shows the failure toast.
        val login = typeAndTap("nusrat@example", "")
        assertEquals("Enter a valid email address", login.findViewById<TextInputLayout>(R.id.emailInput).error)
        assertEquals("Password required", login.findViewById<TextInputLayout>(R.id.passwordInput).error)
        assertEquals("Login failed,check if email and password is correct", ShadowToast.getTextOfLatestToast())

        login.findViewById<EditText>(R.id.inputEmail).setText("")
        login.findViewById<EditText>(R.id.inputPassword).setText("nusrat123")
        login.findViewById<View>(R.id.layoutLogin).performClick()
        assertEquals("Enter a valid email address", login.findViewById<TextInputLayout>(R.id.emailInput).error)
        // Only the email is invalid now, and the password error is gone, so errors are recomputed
        // on each tap.
        assertNull(login.findViewById<TextInputLayout>(R.id.passwordInput).error)
        // The empty token and the absence of any started activity after settling show that nothing
        // was accepted.
        settle()
        assertEquals("", prefs().getString("token", ""))
        assertNull(shadowOf(login).peekNextStartedActivity())
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndStays() {
        val login = typeAndTap("nusrat@example.com", "wrong-password")
        // The toast joins the server's status code and message, and it arrives asynchronously, so
        // the test polls for it.
        waitUntil("error toast") { ShadowToast.getTextOfLatestToast() == "401: Invalid email or password." }
        assertNull(shadowOf(login).peekNextStartedActivity())
        assertEquals("", prefs().getString("token", ""))
    }

    @Test
    fun resetPasswordSendsTheEmailAndShowsTheAnswer() {
        val login = start(LoginActivity::class.java)
        login.findViewById<View>(R.id.tvResetPass).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editText_input).setText("nusrat@example.com")
        dialog.findViewById<View>(R.id.buttonokay).performClick()
        // The dialog closes only once the answer is in, so the toast check runs after the
        // response.
        waitUntil("answer") { !dialog.isShowing }
        assertEquals("We have e-mailed your password reset link to nusrat@example.com.", ShadowToast.getTextOfLatestToast())
        // The store is read under its own lock because the server writes to it from another
        // thread.
        synchronized(server.store()) { assertEquals("nusrat@example.com", server.store().d.passwordResets.last().email) }
    }

    /** Gives a request that went out the time to come back, then runs what it posted. */
    private fun settle() {
        // 300 ms is a fixed allowance and not a guarantee; idle then runs what the answer posted
        // to the main looper.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The click's network work is left running, so callers must wait or settle themselves.
     */
    private fun typeAndTap(email: String, password: String): LoginActivity {
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.inputEmail).setText(email)
        login.findViewById<EditText>(R.id.inputPassword).setText(password)
        login.findViewById<View>(R.id.layoutLogin).performClick()
        return login
    }
}

/*
 * Tests the change-password screen and token renewal against the test server. A correct change
 * logs the user out, and the new password then signs in. Invalid input shows field errors and
 * sends nothing. An expired token is renewed and the request repeated, both for this screen's
 * Volley call and for a Retrofit call the main screen makes. When the stored token is unknown to
 * the server, renewal fails, and the app returns to login and clears the session. Sessions are set
 * up by writing a server-issued token into preferences rather than signing in through the UI.
 */
package com.lannelia.hrtraceapp.activity

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.lannelia.hrtraceapp.AppTest
import com.lannelia.hrtraceapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Change password, and the session renewal of a Volley and a Retrofit call. */
class ChangePasswordTest : AppTest() {

    @Test
    fun theRightOldPasswordChangesItAndTheAppLogsOut() {
        signedIn()
        val screen = submit("nusrat123", "fresh-pass", "fresh-pass")
        waitUntil("log out") { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        assertEquals("Password changed successfully.", ShadowToast.getTextOfLatestToast())
        // Logging out leaves the stored token as an empty string.
        assertEquals("", prefs().getString("token", ""))

        // A fresh sign-in with the new password proves the server stored it.
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.inputEmail).setText("nusrat@example.com")
        login.findViewById<EditText>(R.id.inputPassword).setText("fresh-pass")
        login.findViewById<View>(R.id.layoutLogin).performClick()
        waitUntil("sign-in with the new password") { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
    }

    @Test
    fun emptyOrMismatchedFieldsShowTheirErrorsAndSendNothing() {
        signedIn()
        // Each submit starts a new screen, so errors from one attempt cannot carry over to the
        // next.
        var screen = submit("nusrat123", "", "")
        assertEquals("Required", screen.findViewById<EditText>(R.id.newPassword).error)
        assertEquals("Required", screen.findViewById<EditText>(R.id.confirmNewPassword).error)

        screen = submit("nusrat123", "fresh-pass", "other-pass")
        assertEquals("Password didn't match.", screen.findViewById<EditText>(R.id.newPassword).error)

        screen = submit("", "fresh-pass", "fresh-pass")
        assertEquals("Required", screen.findViewById<EditText>(R.id.oldPassword).error)

        // Gives any request time to go out, then drains the main looper. The checks then confirm
        // that none of the three attempts logged out or changed the stored password.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(screen).peekNextStartedActivity())
        assertEquals("nusrat123", password("nusrat@example.com"))
    }

    @Test
    fun aWrongOldPasswordShowsTheServersMessage() {
        signedIn()
        submit("not-mine", "fresh-pass", "fresh-pass")
        // The toast carries the server's error message for a wrong old password.
        waitUntil("message") { ShadowToast.getTextOfLatestToast() == "The old password is incorrect." }
        assertEquals("nusrat123", password("nusrat@example.com"))
    }

    @Test
    fun anExpiredTokenIsRenewedAndTheVolleyRequestRepeated() {
        val old = signedIn()
        // With the token expired, the first attempt fails, so a changed password proves both the
        // renewal and the repeat.
        server.expireToken(old)
        val screen = submit("nusrat123", "fresh-pass", "fresh-pass")
        waitUntil("log out after the change") { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals("fresh-pass", password("nusrat@example.com"))
        assertEquals("Password changed successfully.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun whenTheRenewalFailsTheAppLogsOut() {
        // The server never issued this token, so it cannot be renewed. No user_id is stored in
        // this case.
        prefs().edit().putString("token", "no-such-token").commit()
        val screen = submit("nusrat123", "fresh-pass", "fresh-pass")
        waitUntil("log out") { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        // The toast shows the status code followed by the server's message.
        assertEquals("401: Unauthenticated. The token is invalid.", ShadowToast.getTextOfLatestToast())
        assertEquals("nusrat123", password("nusrat@example.com"))
    }

    @Test
    fun anExpiredTokenIsRenewedAndTheRetrofitCallRepeated() {
        val old = signedIn()
        // Blanking the name lets the wait see the main screen's user call complete, since that
        // call writes the name back.
        prefs().edit().putString("name", "").commit()
        server.expireToken(old)
        start(MainActivity::class.java)
        waitUntil("user check") { prefs().getString("name", "") == "Nusrat Jahan" }
        assertNotEquals(old, prefs().getString("token", ""))
    }

    @Test
    fun whenTheRetrofitRenewalFailsTheAppLogsOut() {
        // The name is set so that the test can see logout clear it.
        prefs().edit().putString("token", "no-such-token").putString("name", "Nusrat Jahan").commit()
        start(MainActivity::class.java)
        // Here the login screen is started from the application context, not from the main
        // activity.
        waitUntil("login screen") { shadowOf(application()).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(application()).nextStartedActivity.component?.className)
        assertEquals("", prefs().getString("name", ""))
    }

    private fun application() = context as android.app.Application

    /** A stored session as the sign-in leaves it; returns its token. */
    private fun signedIn(): String {
        val token = server.tokenFor("nusrat@example.com")
        // Stores the token and user_id the way the sign-in leaves them, skipping the UI.
        prefs().edit().putString("token", token).putString("user_id", "3").commit()
        return token
    }

    private fun submit(old: String, new: String, confirm: String): ChangePasswordActivity {
        val screen = start(ChangePasswordActivity::class.java)
        screen.findViewById<EditText>(R.id.oldPassword).setText(old)
        screen.findViewById<EditText>(R.id.newPassword).setText(new)
        screen.findViewById<EditText>(R.id.confirmNewPassword).setText(confirm)
        screen.findViewById<View>(R.id.btnSubmit).performClick()
        return screen
    }

    /**
     * Reads the stored password under the store's lock. first throws if no user has that email.
     */
    private fun password(email: String) = synchronized(server.store()) { server.store().d.users.first { it.email == email }.password }
}

/*
 * Signs in through the login form against the test server and checks that the main screen opens
 * and that the user's id and subscription are stored in preferences. Waiting on a started activity
 * covers the asynchronous sign-in reply.
 */
package com.lannelia.hrtraceapp.activity

import android.widget.EditText
import com.lannelia.hrtraceapp.AppTest
import com.lannelia.hrtraceapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoginTest : AppTest() {

    @Test
    fun signingInStoresTheUserAndOpensTheMainScreen() {
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.inputEmail).setText("nusrat@example.com")
        login.findViewById<EditText>(R.id.inputPassword).setText("nusrat123")
        login.findViewById<android.view.View>(R.id.layoutLogin).performClick()
        waitUntil("main screen") { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
        // The id is stored as the string "3". No subscription was set on the server for this
        // account, so "free" is stored.
        assertEquals("3", prefs().getString("user_id", ""))
        assertEquals("free", prefs().getString("subscription", ""))
    }
}

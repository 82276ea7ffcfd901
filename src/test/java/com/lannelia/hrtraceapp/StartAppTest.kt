/*
 * Starts the app at SplashActivity with no stored token, checks that it moves on to LoginActivity
 * with all four login controls visible, and saves a picture of that screen. Native graphics on a
 * fixed 411 by 891 dp screen give the image real pixels and a steady size.
 */
package com.lannelia.hrtraceapp

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.lannelia.hrtraceapp.activity.LoginActivity
import com.lannelia.hrtraceapp.activity.SplashActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): the app comes up from its launcher, SplashActivity, against the backend stand-in, and
 * a screenshot of each screen it reaches is saved to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartAppTest : AppTest() {

    @Test
    fun withoutAStoredTokenTheAppOpensTheWholeLoginScreen() {
        val splash = start(SplashActivity::class.java)
        val login = nextActivity(splash, LoginActivity::class.java)
        for (id in listOf(R.id.emailInput, R.id.passwordInput, R.id.layoutLogin, R.id.tvResetPass)) {
            assertTrue(visible(login.findViewById<View>(id)))
        }
        screenshot(login, "login")
    }

    /**
     * Waits until the window is laid out, then draws its decor view into an ARGB bitmap of the
     * same size. The bitmap is written as a PNG named after the screen, in the folder given by the
     * screens.dir system property or target/screens; missing folders are created first.
     */
    private fun screenshot(activity: Activity, name: String) {
        waitUntil("layout") { activity.window.decorView.width > 0 }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(System.getProperty("screens.dir", "target/screens"), "$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

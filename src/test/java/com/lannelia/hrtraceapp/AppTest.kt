package com.lannelia.hrtraceapp

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import hrbackend.BackendServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Loads the backend stand-in outside Robolectric's sandboxes, so that every sandbox talks to the one server. Every
 * Robolectric test runs with it: a sandbox made by another runner would load its own copy of the stand-in. */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("hrbackend").build()
}

/** Base of the app's tests: the backend stand-in runs in this JVM on the port that @string/url_base names. */
@RunWith(AppTestRunner::class)
abstract class AppTest {
    protected val context: Context get() = org.robolectric.RuntimeEnvironment.getApplication()
    protected val server: BackendServer get() = BackendServer.instance()
    private val controllers = ArrayList<ActivityController<*>>()

    @Before
    fun startBackend() {
        startOrWait().reset()
        // FileProvider keeps the roots of the first app it served in a static cache; each test has its own files dir.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
    }

    /** Another test run on this machine may hold the port for a while: wait for it rather than fail. */
    private fun startOrWait(): BackendServer {
        val end = System.currentTimeMillis() + 5 * 60 * 1000
        while (true) {
            try {
                return BackendServer.start(PORT)
            } catch (e: java.net.BindException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(2000)
            }
        }
    }

    @After
    fun closeActivities() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    protected fun prefs() = PreferenceManager.getDefaultSharedPreferences(context)

    protected fun <T : Activity> start(cls: Class<T>, intent: android.content.Intent? = null): T {
        val c = if (intent == null) Robolectric.buildActivity(cls) else Robolectric.buildActivity(cls, intent)
        controllers.add(c)
        return c.setup().get()
    }

    /** Runs the main looper until [condition] holds; Volley answers arrive from its own threads. */
    protected fun waitUntil(what: String = "condition", timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** The activity that the app started last from [from], brought up as the host would. */
    protected fun <T : Activity> nextActivity(from: Activity, cls: Class<T>): T {
        // One queue holds every started intent of the app; permission requests (no component) are passed over.
        val intent = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component != null }
            ?: throw AssertionError("no activity started")
        check(intent.component?.className == cls.name) { "started ${intent.component?.className}, not ${cls.name}" }
        return start(cls, intent)
    }

    protected fun text(root: Activity, id: Int): String = root.findViewById<TextView>(id).text.toString()

    protected fun visible(v: View?) = v != null && v.isShown

    companion object {
        const val PORT = 8089
    }
}

/*
 * Tests the main screen after a sign-in through the UI. It covers company info and the bottom
 * tabs, which drawer items each role sees, the approval badge count, the pro dialog for free
 * users, the drawer's screens, the privacy policy and logout. Every test signs in with a local
 * signIn that runs the main looper one task at a time, so screens open in the order the app posts
 * them. Started screens are read back from the activity's shadow, skipping intents without a
 * component. Server state is checked in the store under its lock, or with a raw HTTP status call.
 */
package com.lannelia.hrtraceapp.activity

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.lannelia.barikoitrace.LanneliaTrace
import com.lannelia.barikoitrace.TraceMode
import com.lannelia.hrtraceapp.AppTest
import com.lannelia.hrtraceapp.Fragment.FragmentAnnouncement
import com.lannelia.hrtraceapp.Fragment.FragmentAttendance
import com.lannelia.hrtraceapp.Fragment.FragmentStatistics
import com.lannelia.hrtraceapp.Fragment.home.FragmentHome
import com.lannelia.hrtraceapp.Profile.ProfileActivity
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Team.EmployeeListActivity
import com.lannelia.hrtraceapp.Attachment_Files.AttachmentActivity
import com.lannelia.hrtraceapp.expenses.ExpenseActivity
import com.lannelia.hrtraceapp.request_approval_management.RequestedListActivity
import hrbackend.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** The main screen, its drawer, log out and the privacy policy. */
class MainScreenTest : AppTest() {

    @Test
    fun theMainScreenShowsTheCompanyAndItsTabsSwitchTheFragment() {
        val main = signIn("nusrat@example.com", "nusrat123")
        // The company name and logo both arrive from the server, so each one is waited for.
        waitUntil("company name") { text(main, R.id.companyName) == "Northwind Works Ltd." }
        waitUntil("company logo") { main.findViewById<ImageView>(R.id.companyLogo).drawable != null }
        assertTrue(fragment(main) is FragmentHome)
        val tabs = main.findViewById<BottomNavigationView>(R.id.navView)
        // Each tab must swap the fragment in the container to the expected class. Home comes last,
        // to check switching back.
        for ((item, type) in listOf(R.id.navigation_attendance to FragmentAttendance::class.java,
                R.id.navigation_statistics to FragmentStatistics::class.java,
                R.id.navigation_announcement to FragmentAnnouncement::class.java,
                R.id.navigation_home to FragmentHome::class.java)) {
            tabs.selectedItemId = item
            waitUntil("tab") { type.isInstance(fragment(main)) }
        }
    }

    @Test
    fun anApproverSeesApprovalWithThePendingCountButNotAccessControl() {
        val main = signIn("manager@example.com", "manager123")
        val menu = main.findViewById<NavigationView>(R.id.nav_drawer_view).menu
        assertTrue(menu.findItem(R.id.menu_approval).isVisible)
        // The manager sees approval but not access control. The admin test checks the reverse.
        assertFalse(menu.findItem(R.id.menu_access_control).isVisible)
        val badge = menu.findItem(R.id.menu_approval).actionView!!.findViewById<TextView>(R.id.textCount)
        // The team's requests of the last week in the data file: 2 leave, 1 withdrawal, 2 work from home.
        waitUntil("pending count") { badge.text.toString() == "5" }
        assertEquals(View.VISIBLE, badge.visibility)
    }

    @Test
    fun morePendingRequestsThan99ShowAsMoreThan99() {
        // Adds 97 pending, open work-from-home requests for user 3, dated today, before sign-in.
        // With the five pending in the data file, the total is 102, which is above 99, so the
        // badge shows ">99".
        synchronized(server.store()) {
            val today = java.time.LocalDate.now().toString()
            repeat(97) { i ->
                server.store().d.wfhRequests.add(Store.WfhRequest().apply {
                    // The ids run from 1000 to 1096, one per request.
                    id = 1000 + i; userId = 3; status = "PENDING"; isOpen = 1; totalCount = 1
                    // A createdAt of today keeps each request inside the last-week window the
                    // count uses.
                    startDate = today; endDate = today; reason = "r"; createdAt = "$today 08:00:00"; updatedAt = createdAt
                })
            }
        }
        val main = signIn("manager@example.com", "manager123")
        val menu = main.findViewById<NavigationView>(R.id.nav_drawer_view).menu
        val badge = menu.findItem(R.id.menu_approval).actionView!!.findViewById<TextView>(R.id.textCount)
        waitUntil("pending count") { badge.text.toString() == ">99" }
    }

    @Test
    fun anAdminSeesAccessControlButNotApproval() {
        val menu = signIn("admin@example.com", "admin123").findViewById<NavigationView>(R.id.nav_drawer_view).menu
        assertTrue(menu.findItem(R.id.menu_access_control).isVisible)
        assertFalse(menu.findItem(R.id.menu_approval).isVisible)
    }

    @Test
    fun paidOnlyItemsShowTheProDialogToAFreeUser() {
        val main = signIn("nusrat@example.com", "nusrat123")
        // Each paid item must show the pro dialog and start nothing. The dialog is dismissed
        // before the next item is tapped.
        for (item in listOf(R.id.menu_request, R.id.menu_expense, R.id.menu_requisition)) {
            tap(main, item)
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            assertTrue(dialog.findViewById<TextView>(R.id.title).text.contains("Pro version"))
            dialog.dismiss()
            // nextScreen skips intents without a component, so only a real screen start fails
            // here.
            assertNull(nextScreen(main))
        }
    }

    @Test
    fun aPaidUserOpensThePaidScreens() {
        server.setSubscription("nusrat@example.com", "paid")
        val main = signIn("nusrat@example.com", "nusrat123")
        assertOpens(main, R.id.menu_request, RequestedListActivity::class.java)
        assertOpens(main, R.id.menu_expense, ExpenseActivity::class.java)
    }

    @Test
    fun theOpenDrawerItemsOpenTheirScreens() {
        val main = signIn("nusrat@example.com", "nusrat123")
        assertOpens(main, R.id.menu_profile, ProfileActivity::class.java)
        assertOpens(main, R.id.menu_peoples, EmployeeListActivity::class.java)
        assertOpens(main, R.id.menu_files, AttachmentActivity::class.java)
        assertOpens(main, R.id.menu_change_password, ChangePasswordActivity::class.java)
        assertOpens(main, R.id.menu_privacy_policy, PrivacyPolicyActivity::class.java)
    }

    @Test
    fun thePrivacyPolicyShowsItsTextAndBackReturns() {
        val main = signIn("nusrat@example.com", "nusrat123")
        tap(main, R.id.menu_privacy_policy)
        val policy = nextActivity(main, PrivacyPolicyActivity::class.java)
        assertEquals(policy.getString(R.string.privacy_policy_text), text(policy, R.id.tvPolicy))
        policy.findViewById<View>(R.id.back).performClick()
        assertTrue(policy.isFinishing)
        assertFalse(main.isFinishing)
    }

    @Test
    fun loggingOutEndsTheSessionClearsTheDataAndStopsTracing() {
        val main = signIn("nusrat@example.com", "nusrat123")
        val token = prefs().getString("token", "")!!
        // Tracking is started first, so the test can show that logout stops it.
        LanneliaTrace.startTracking(TraceMode.Builder().setUpdateInterval(7).build())
        tap(main, R.id.menu_logout)
        // Logout goes through a confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ok).performClick()
        waitUntil("login screen") { main.isFinishing }
        assertEquals(LoginActivity::class.java.name, nextScreen(main))
        assertEquals("", prefs().getString("token", ""))
        assertFalse(LanneliaTrace.isLocationTracking())
        // The server must reject the old token with 401, which shows logout ended the session on
        // the server and not only locally.
        assertEquals(401, status("api/auth/user", token))
    }

    private fun signIn(email: String, password: String): MainActivity {
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.inputEmail).setText(email)
        login.findViewById<EditText>(R.id.inputPassword).setText(password)
        login.findViewById<View>(R.id.layoutLogin).performClick()
        // One task at a time, so the main screen opens right after the sign-in answer, as the app opens it, before the
        // company-info call that the sign-in starts beside it can answer.
        val looper = shadowOf(Looper.getMainLooper())
        // The deadline is 15 seconds, and check throws IllegalStateException with the message when
        // it passes. An idle looper means the reply has not arrived yet, so the loop sleeps 10 ms
        // instead of spinning.
        val end = System.currentTimeMillis() + 15000
        while (shadowOf(login).peekNextStartedActivity() == null) {
            check(System.currentTimeMillis() < end) { "timed out waiting for sign-in" }
            if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
        }
        return nextActivity(login, MainActivity::class.java)
    }

    private fun tap(main: MainActivity, item: Int) {
        main.findViewById<NavigationView>(R.id.nav_drawer_view).menu.performIdentifierAction(item, 0)
    }

    private fun assertOpens(main: MainActivity, item: Int, screen: Class<*>) {
        tap(main, item)
        assertEquals(screen.name, nextScreen(main))
    }

    /** The next screen the activity opened (skipping the system's permission prompt). */
    private fun nextScreen(main: MainActivity): String? =
        generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component != null }?.component?.className

    /**
     * Returns the fragment now in the main screen's container, or null if there is none.
     */
    private fun fragment(main: FragmentActivity) = main.supportFragmentManager.findFragmentById(R.id.fragmentLayout)

    private fun status(path: String, token: String): Int {
        val c = URL("http://127.0.0.1:$PORT/$path").openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Bearer $token")
        // Reads the status and then disconnects. A 401 comes back as a code rather than an
        // exception.
        return c.responseCode.also { c.disconnect() }
    }
}

/*
 * Tests push-notification handling against a local test server under Robolectric. A notification
 * delivered in the foreground must reload the list on the open screen. A tap must route to the
 * screen for the notification's type, or to login when there is no session. A background delivery
 * checks the stored session. Server changes are made as another user would make them, through raw
 * HTTP calls with a bearer token, or by editing the server's store under its lock. The refreshes
 * helper fixes the order every reload test depends on: see the old rows, change the server,
 * confirm the screen has not changed, deliver the push, then wait for the new rows.
 */
package com.lannelia.hrtraceapp.Utils

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.lannelia.hrtraceapp.AppTest
import com.lannelia.hrtraceapp.Fragment.FragmentAnnouncement
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Requisition.RequisitionActivity
import com.lannelia.hrtraceapp.activity.LoginActivity
import com.lannelia.hrtraceapp.activity.MainActivity
import com.lannelia.hrtraceapp.expenses.ExpenseActivity
import com.lannelia.hrtraceapp.request_approval_management.ApprovalActivity
import com.lannelia.hrtraceapp.request_approval_management.RequestedListActivity
import com.onesignal.OneSignal
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.DayOfWeek
import java.time.LocalDate

/** Push notifications — foreground refresh, tap opens the screen, background user check. */
class NotificationsTest : AppTest() {

    /**
     * Fills in the login form and clicks the login layout, waits for a started activity, then
     * takes it as the main screen. A caller can pass a login screen it has already started, as the
     * tap test does with the one opened from a notification intent.
     */
    private fun signIn(email: String, password: String, login: LoginActivity = start(LoginActivity::class.java)): MainActivity {
        login.findViewById<EditText>(R.id.inputEmail).setText(email)
        login.findViewById<EditText>(R.id.inputPassword).setText(password)
        login.findViewById<View>(R.id.layoutLogin).performClick()
        waitUntil("sign-in") { shadowOf(login).peekNextStartedActivity() != null }
        return nextActivity(login, MainActivity::class.java)
    }

    /** What another user does on the server, through its HTTP API. */
    private fun call(token: String, method: String, path: String, json: String? = null): Int {
        // Connects over loopback with the given token as a bearer, so the change comes from a
        // different session than the app's. Reading responseCode sends the request and returns its
        // status, so callers assert 200.
        val c = URL("http://127.0.0.1:$PORT/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Bearer $token")
        // Output is enabled only when there is a body, so a GET or DELETE sends headers only.
        if (json != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(json.toByteArray()) }
        }
        return c.responseCode
    }

    /**
     * The payload is a JSON object with only a type field. A null type gives a null payload rather
     * than an object without a type, and the tests use that as the no-data case.
     */
    private fun data(type: String?) = type?.let { JSONObject().put("type", it) }

    /**
     * Passes the payload to OneSignal with the test context. The tests expect true for each type
     * that should refresh, and false for a null payload or after a logout.
     */
    private fun deliver(type: String?) = OneSignal.deliverNotification(context, data(type))

    /** Taps a notification of [type]; the screen the app starts, or null. */
    private fun tap(type: String?, json: JSONObject? = data(type)): Intent? {
        // The json argument defaults to the payload for the type but can be replaced, so a payload
        // with no type field can be tested. The intent is read from the application's shadow, so
        // it is found whichever context started it.
        OneSignal.openNotification(json)
        return startedFromApp()
    }

    /**
     * Flattens a view subtree into one string. A TextView gives its text (an EditText counts, as a
     * subclass), a ViewGroup joins its children with " | ", and any other view gives an empty
     * string. Because of that separator, "| 120 |" matches 120 only as a whole cell and not inside
     * a longer number.
     */
    private fun allTexts(v: View): String = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> (0 until v.childCount).joinToString(" | ") { allTexts(v.getChildAt(it)) }
        else -> ""
    }

    /**
     * Consumes the next activity started from the application, so each started intent is seen
     * once. The result is null when nothing was started.
     */
    private fun startedFromApp() = shadowOf(context as Application).nextStartedActivity

    /** Opens a screen from the main screen's drawer, on its [tab] when it has tabs. */
    private fun <T : Activity> open(main: MainActivity, item: Int, cls: Class<T>, tab: Int = 0): T {
        // Runs the drawer item through its menu without opening the drawer, then takes the next
        // started activity as the requested screen class.
        main.findViewById<NavigationView>(R.id.nav_drawer_view).menu.performIdentifierAction(item, 0)
        val screen = nextActivity(main, cls)
        // Tab 0 leaves whatever the screen selects on open. A higher index is selected explicitly,
        // and the !! throws if the screen has fewer tabs.
        if (tab > 0) screen.findViewById<TabLayout>(R.id.viewpagertab).getTabAt(tab)!!.select()
        return screen
    }

    /** The texts of the rows shown in the screen's lists. */
    private fun rows(a: Activity): List<String> {
        // Collects the innermost RecyclerViews. collect returns whether a subtree contains a
        // RecyclerView, and a list is kept only when none of its descendants is one, so nested
        // lists give their own rows. map is used instead of any so that every child is visited and
        // nothing short-circuits.
        val lists = ArrayList<RecyclerView>()
        fun collect(v: View): Boolean {
            val inner = v is ViewGroup && (0 until v.childCount).map { collect(v.getChildAt(it)) }.any { it }
            // isShown skips lists hidden through the visibility of any ancestor.
            if (!inner && v is RecyclerView && v.isShown) lists.add(v)
            return inner || v is RecyclerView
        }
        collect(a.window.decorView)
        // Only attached children are read, so items outside the laid-out range are not seen.
        return lists.flatMap { l -> (0 until l.childCount).map { allTexts(l.getChildAt(it)) } }
    }

    /** Whether a row shows all [parts]. */
    private fun has(vararg parts: String): (List<String>) -> Boolean = { rows -> rows.any { r -> parts.all { it in r } } }

    /** With [screen] showing [before], someone [changes] the server; the push of [type] makes it show [after]. */
    private fun refreshes(screen: Activity, type: String, before: (List<String>) -> Boolean, after: (List<String>) -> Boolean, changes: () -> Unit) {
        // Waits for the screen's first load, so the before state really comes from the server.
        waitUntil("$type list") { before(rows(screen)) }
        changes()
        // The change must not show yet. This proves the later update comes from the push and not
        // from a load that was already running.
        assertFalse(after(rows(screen)))
        // Delivery is expected to return true for every type that should refresh an open screen.
        assertTrue(deliver(type))
        waitUntil("$type refresh") { after(rows(screen)) }
    }

    /**
     * Returns today's date in yyyy-MM-dd form, as LocalDate.toString gives it, which is the form
     * the expense request body here sends.
     */
    private fun today() = LocalDate.now().toString()

    @Test
    fun foregroundNotificationsReloadTheEmployeesOpenScreens() {
        // The subscription is set before sign-in, so the drawer's paid items open their screens
        // and not the pro dialog.
        server.setSubscription("nusrat@example.com", "paid")
        val main = signIn("nusrat@example.com", "nusrat123")
        // Two server-issued tokens. The manager's makes the announcement and the approvals; the
        // employee's own token creates records as another device would.
        val manager = server.tokenFor("manager@example.com")
        val nusrat = server.tokenFor("nusrat@example.com")
        // The announcement tab shows its fragment inside the main screen, so refreshes reads the
        // rows from the main activity.
        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.navigation_announcement
        refreshes(main, "ANNOUNCEMENT", has("Makeup Office"), has("Imran Hossain", "Office closed on Friday")) {
            assertEquals(200, call(manager, "POST", "api/announcement", """{"message":"Office closed on Friday","type":"Leave"}"""))
        }
        // A payload with no type must be refused.
        assertFalse(deliver(null))

        refreshes(open(main, R.id.menu_request, RequestedListActivity::class.java), "LEAVERESPONSE",
            has("2 days application", "Sick Leave", "PENDING"), has("2 days application", "Sick Leave", "APPROVED")) {
            assertEquals(200, call(manager, "POST", "api/leave-response/2", """{"status":"APPROVED"}"""))
        }
        refreshes(open(main, R.id.menu_request, RequestedListActivity::class.java, tab = 1), "HOMEOFFICERESPONSE",
            { r -> r.firstOrNull()?.contains("PENDING") == true }, { r -> r.firstOrNull()?.contains("APPROVED") == true }) {
            assertEquals(200, call(manager, "POST", "api/home-office-response/1", """{"status":"APPROVED"}"""))
        }
        // The expense is created before its screen opens, so the list loads it as DUE. The status
        // is then changed directly in the store.
        assertEquals(200, call(nusrat, "POST", "api/expense", """{"expense_purpose_id":"1","date":"${today()}","amount":"120","details":"Taxi to the client"}"""))
        refreshes(open(main, R.id.menu_expense, ExpenseActivity::class.java), "EXPENSERESPONSE",
            has("Conveyance |", "| 120 |", "DUE"), has("Conveyance |", "| 120 |", "PAID")) {
            // Changes the newest record, the last in the list, while holding the store's monitor,
            // as every direct store access in these tests does.
            synchronized(server.store()) { server.store().d.expenses.last().status = "PAID" }
        }
        // The requisition follows the same pattern: it is created first so it loads as Pending,
        // and then its stored status is changed.
        assertEquals(200, call(nusrat, "POST", "api/requisition", """{"item_name":"Desk lamp","request_quantity":"1","request_description":"Dark corner","priority":"Low"}"""))
        refreshes(open(main, R.id.menu_requisition, RequisitionActivity::class.java), "REQUISITIONRESPONSE",
            has("Desk lamp", "Pending"), has("Desk lamp", "Approved")) {
            synchronized(server.store()) { server.store().d.requisitions.last().status = "Approved" }
        }
    }

    @Test
    fun foregroundRequestsReloadTheApproversOpenLists() {
        server.setSubscription("manager@example.com", "paid")
        val main = signIn("manager@example.com", "manager123")
        val tanvir = server.tokenFor("tanvir@example.com")
        // Picks the Tuesday of the week three weeks ahead. with(DayOfWeek) stays inside the
        // Monday-to-Sunday week, so from a Friday, plusWeeks(3) lands on a Friday and TUESDAY
        // moves back three days, 18 days from today, which is still in the future.
        val day = LocalDate.now().plusWeeks(3).with(DayOfWeek.TUESDAY).toString()
        refreshes(open(main, R.id.menu_approval, ApprovalActivity::class.java), "LEAVEREQUEST",
            has("Nusrat Jahan is requesting you for a Sick Leave"), has("Tanvir Ahmed is requesting you for a Annual Leave")) {
            // The new request comes from a third account, so the approver's list gains a row that
            // the push must bring in.
            assertEquals(200, call(tanvir, "POST", "api/add-leave-request", """{"leave_policy_id":"3","start_date":"$day","end_date":"$day","reason":"Exam"}"""))
        }
        refreshes(open(main, R.id.menu_approval, ApprovalActivity::class.java, tab = 1), "HOMEOFFICEREQUEST",
            has("Nusrat Jahan is requesting you for a WFH Request"), has("Tanvir Ahmed is requesting you for a WFH Request")) {
            assertEquals(200, call(tanvir, "POST", "api/add-home-office-request", """{"start_date":"$day","end_date":"$day","reason":"Exam"}"""))
        }
    }

    @Test
    fun tappingANotificationOpensItsScreenOrTheLoginScreen() {
        // A tap with no session must route to login. That intent starts the login screen, so
        // signing in from it is exercised too.
        val login = start(LoginActivity::class.java, tap("ANNOUNCEMENT"))
        signIn("nusrat@example.com", "nusrat123", login)
        // Reads the tab the opened screen selected. Leave types must land on tab 0 and home-office
        // types on tab 1.
        val tabOf = { a: Activity -> a.findViewById<TabLayout>(R.id.viewpagertab).selectedTabPosition }
        for ((type, cls, tab) in listOf(Triple("LEAVERESPONSE", RequestedListActivity::class.java, 0),
                Triple("HOMEOFFICERESPONSE", RequestedListActivity::class.java, 1),
                Triple("LEAVEREQUEST", ApprovalActivity::class.java, 0), Triple("HOMEOFFICEREQUEST", ApprovalActivity::class.java, 1))) {
            // The type is the assertion message, so a failure names the notification that caused
            // it.
            assertEquals(type, tab, tabOf(start(cls, tap(type))))
        }
        val expenses = start(ExpenseActivity::class.java, tap("EXPENSERESPONSE"))
        // The expense and requisition screens have no tabs, so they are checked for loading at
        // least one row.
        waitUntil("expenses") { rows(expenses).isNotEmpty() }
        val requisitions = start(RequisitionActivity::class.java, tap("REQUISITIONRESPONSE"))
        waitUntil("requisitions") { rows(requisitions).isNotEmpty() }
        // An announcement tap starts the main screen, which must show the announcement fragment
        // and select its bottom tab.
        val announcements = start(MainActivity::class.java, tap("ANNOUNCEMENT"))
        assertTrue(announcements.supportFragmentManager.findFragmentById(R.id.fragmentLayout) is FragmentAnnouncement)
        assertEquals(R.id.navigation_announcement, announcements.findViewById<BottomNavigationView>(R.id.navView).selectedItemId)
    }

    @Test
    fun theTapRouteFollowsTheTypeWhenSignedInAndOtherwiseLogin() {
        // Maps each type to the screen class and the "key" extra its intent must carry. Leave and
        // home-office types share screens and differ only in the key.
        val routes = mapOf("LEAVERESPONSE" to (RequestedListActivity::class.java to "notification_leave"),
            "HOMEOFFICERESPONSE" to (RequestedListActivity::class.java to "notification_wfh"),
            "LEAVEREQUEST" to (ApprovalActivity::class.java to "notification_leave"),
            "HOMEOFFICEREQUEST" to (ApprovalActivity::class.java to "notification_wfh"),
            "EXPENSERESPONSE" to (ExpenseActivity::class.java to "notification_expense"),
            "REQUISITIONRESPONSE" to (RequisitionActivity::class.java to "notification_requisition"),
            "ANNOUNCEMENT" to (MainActivity::class.java to "notification"))
        // Before a token is stored, every type routes to login, whatever its screen would be.
        for (type in routes.keys) assertEquals(LoginActivity::class.java.name, tap(type)!!.component!!.className)
        // commit writes synchronously, so the next tap already sees the session.
        prefs().edit().putString("token", server.tokenFor("nusrat@example.com")).commit()
        for ((type, route) in routes) {
            val intent = tap(type)!!
            // Class and extra are compared as a pair, so one failure reports both.
            assertEquals(type, route, Class.forName(intent.component!!.className) to intent.getStringExtra("key"))
        }
        // A lowercase, unknown or missing type starts nothing, which shows that type matching is
        // case-sensitive.
        for (type in listOf("announcement", "PAYROLL", null)) assertNull(tap(type))
        // A payload that has fields but no type field also starts nothing.
        assertNull(tap(null, JSONObject().put("id", 5)))
    }

    @Test
    fun backgroundCheckKeepsAValidSession() {
        val token = server.tokenFor("nusrat@example.com")
        prefs().edit().putString("token", token).commit()
        deliver("ANNOUNCEMENT")
        // The check is seen on the server: user 3, the id the sign-in stores for this account,
        // gets an appVersion once the app's user call arrives.
        waitUntil("user check") { synchronized(server.store()) { server.store().d.users.first { it.id == 3 }.appVersion } != null }
        // Runs whatever the reply posted to the main thread, so the checks below see the final
        // state.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(token, prefs().getString("token", ""))
        // A valid session must not send the user to any screen.
        assertNull(startedFromApp())
    }

    @Test
    fun backgroundCheckRefreshesAnExpiredToken() {
        val token = server.tokenFor("nusrat@example.com")
        prefs().edit().putString("token", token).commit()
        // Expiring the token forces the renewal path. The wait ends when the stored token changes,
        // and the new token must then authenticate.
        server.expireToken(token)
        deliver("ANNOUNCEMENT")
        waitUntil("new token") { prefs().getString("token", "") != token }
        assertEquals(200, call(prefs().getString("token", "")!!, "GET", "api/auth/user"))
        assertNull(startedFromApp())
    }

    @Test
    fun backgroundCheckLogsOutWhenTheRefreshIsRefused() {
        val token = server.tokenFor("nusrat@example.com")
        prefs().edit().putString("token", token).commit()
        // Logging out on the server revokes the token, so the background renewal is refused.
        assertEquals(200, call(token, "DELETE", "api/logout"))
        deliver("ANNOUNCEMENT")
        // peek leaves the intent in place for the assertion below to consume.
        waitUntil("login") { shadowOf(context as Application).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, startedFromApp().component?.className)
        assertEquals("", prefs().getString("token", ""))
        // Once the session is cleared, delivery returns false.
        assertFalse(deliver("ANNOUNCEMENT"))
    }
}

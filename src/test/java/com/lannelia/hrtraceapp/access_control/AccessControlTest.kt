/*
 * Tests the admin's access-control screen against the test server. A free admin gets the pro
 * dialog instead. A paid admin sees the user list, filters it, unbinds a device and changes a
 * user's check-in type. Rows are built by binding fresh view holders from the list's adapter
 * rather than read from the laid-out RecyclerView, so every item is checked whether it is on
 * screen or not. Effects on the server are confirmed by reading the store under its lock.
 */
package com.lannelia.hrtraceapp.access_control

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.lannelia.hrtraceapp.AppTest
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.activity.LoginActivity
import com.lannelia.hrtraceapp.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class AccessControlTest : AppTest() {
    init {
        // Spinners fire their listener after layout, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
    }

    /**
     * Signs in as the admin and runs the access-control drawer item. Whether a screen or the pro
     * dialog follows depends on paid, so callers inspect what main started.
     */
    private fun main(paid: Boolean): MainActivity {
        if (paid) server.setSubscription("admin@example.com", "paid")
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.inputEmail).setText("admin@example.com")
        login.findViewById<EditText>(R.id.inputPassword).setText("admin123")
        login.findViewById<View>(R.id.layoutLogin).performClick()
        waitUntil("main screen") { shadowOf(login).peekNextStartedActivity() != null }
        val main = nextActivity(login, MainActivity::class.java)
        main.findViewById<NavigationView>(R.id.nav_drawer_view).menu.performIdentifierAction(R.id.menu_access_control, 0)
        return main
    }

    private fun open(): AccessControlActivity {
        val a = nextActivity(main(paid = true), AccessControlActivity::class.java)
        // Waits until the adapter binds five rows, the list size these tests expect once the users
        // have loaded.
        waitUntil("users") { rows(a).size == 5 }
        return a
    }

    /** The shown rows, as the list's adapter binds them. */
    @Suppress("UNCHECKED_CAST")
    private fun rows(a: AccessControlActivity): List<View> {
        val list = a.findViewById<RecyclerView>(R.id.rcvAccessControl)
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Creates and binds one holder per position with view type 0, so each result reflects the
        // bind for every item, even beyond the laid-out range. The unchecked cast lets
        // bindViewHolder accept a generic holder.
        return (0 until adapter.itemCount).map { adapter.createViewHolder(list, 0).also { h -> adapter.bindViewHolder(h, it) }.itemView }
    }

    /**
     * first throws when no row has that name, which fails the test at once.
     */
    private fun row(a: AccessControlActivity, name: String) = rows(a).first { it.text(R.id.tvName) == name }
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aFreeAdminGetsTheProDialog() {
        val main = main(paid = false)
        // Drains every started intent into class names, so the check covers all of them and not
        // only the latest.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse(started.contains(AccessControlActivity::class.java.name))
        // The latest dialog is recognised as the pro dialog by its header view.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.proheader) != null)
    }

    @Test
    fun usersShowTheirDesignationAndCheckInTypeLabelAndTheSearchFiltersByName() {
        val a = open()
        val tanvir = row(a, "Tanvir Ahmed")
        assertEquals("Field Sales Executive", tanvir.text(R.id.tvDept))
        assertEquals("Check-in type: Field Executive", tanvir.text(R.id.tvCheckInType))
        // Typing a lowercase fragment must leave one capitalised name, which shows the filter
        // matches names case-insensitively.
        a.findViewById<EditText>(R.id.etSearchUser).setText("far")
        waitUntil("filtered") { rows(a).map { it.text(R.id.tvName) } == listOf("Farhana Akter") }
    }

    @Test
    fun unbindIsOfferedOnlyWithBoundDevicesAndClearsThemOnTheServer() {
        val a = open()
        // A user with no bound device gets a disabled button.
        assertFalse(row(a, "Nusrat Jahan").findViewById<View>(R.id.btnUnBind).isEnabled)
        val unbind = row(a, "Tanvir Ahmed").findViewById<TextView>(R.id.btnUnBind)
        assertEquals("Unbind", unbind.text.toString())
        unbind.performClick()
        // Confirming in the dialog must change the label to Unbound and clear the first device id
        // of user 4 in the store.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
        waitUntil("unbound") { row(a, "Tanvir Ahmed").text(R.id.btnUnBind) == "Unbound" }
        assertEquals(null, synchronized(server.store()) { server.store().d.users.first { it.id == 4 }.uniqueDeviceId1 })
    }

    @Test
    fun theCheckInTypeChosenInTheDialogIsSavedAndShown() {
        val a = open()
        row(a, "Nusrat Jahan").findViewById<View>(R.id.btnUpdateCheckInType).performClick()
        val d = ShadowDialog.getLatestDialog()
        val spinner = d.findViewById<Spinner>(R.id.spinnerCheckInType)
        // Waits for the dialog to preselect the user's current type before the test changes it.
        waitUntil("current type") { spinner.selectedItem == "In Office" }
        // Index 3 is the option shown as Remote and stored as FROM_HOME, as the assertions below
        // check.
        spinner.setSelection(3)
        waitUntil("choice laid out") { true }
        d.findViewById<View>(R.id.btnSave).performClick()
        waitUntil("saved") { row(a, "Nusrat Jahan").text(R.id.tvCheckInType) == "Check-in type: Remote" }
        assertEquals("FROM_HOME", synchronized(server.store()) { server.store().d.users.first { it.id == 3 }.checkinType })
    }
}

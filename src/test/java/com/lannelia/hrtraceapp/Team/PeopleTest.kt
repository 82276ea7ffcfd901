/*
 * Logs in, opens the people list from the drawer and checks its rows: there must be five people,
 * one row's name, designation, phone and initial must match, and that row's call button must start
 * a dial intent for the same number. Rows are read by binding each adapter position into a new
 * holder of view type 0, so rows off screen are included.
 */
package com.lannelia.hrtraceapp.Team

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.lannelia.hrtraceapp.AppTest
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.activity.LoginActivity
import com.lannelia.hrtraceapp.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PeopleTest : AppTest() {

    @Test
    @Suppress("UNCHECKED_CAST")
    fun peopleShowNameDesignationPhoneAndInitialAndTheCallButtonDials() {
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.inputEmail).setText("nusrat@example.com")
        login.findViewById<EditText>(R.id.inputPassword).setText("nusrat123")
        login.findViewById<View>(R.id.layoutLogin).performClick()
        waitUntil("main screen") { shadowOf(login).peekNextStartedActivity() != null }
        val main = nextActivity(login, MainActivity::class.java)
        main.findViewById<NavigationView>(R.id.nav_drawer_view).menu.performIdentifierAction(R.id.menu_peoples, 0)
        val a = nextActivity(main, EmployeeListActivity::class.java)
        val list = a.findViewById<RecyclerView>(R.id.employeeList)
        waitUntil("people") { (list.adapter?.itemCount ?: 0) > 0 }
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val rows = (0 until adapter.itemCount).map { adapter.createViewHolder(list, 0).also { h -> adapter.bindViewHolder(h, it) }.itemView }
        // Joins the four texts with "|"; userIcon is read as a TextView and is expected to hold
        // the name's first letter, "T" here.
        val texts = { row: View -> listOf(R.id.tvUserName, R.id.tvDesignation, R.id.tvPhone, R.id.userIcon).joinToString("|") { row.findViewById<TextView>(it).text } }
        assertEquals(5, rows.size)
        // The row is picked by the start of its name, so the test does not depend on list order.
        val tanvir = rows.first { texts(it).startsWith("Tanvir") }
        assertEquals("Tanvir Ahmed|Field Sales Executive|01711000004|T", texts(tanvir))
        tanvir.findViewById<View>(R.id.callUser).performClick()
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without placing
        // the call.
        val dial = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:01711000004", dial.dataString)
    }
}

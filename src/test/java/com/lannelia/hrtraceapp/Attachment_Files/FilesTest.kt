/*
 * Checks the files screen end to end against the backend server running in this JVM. Each test
 * logs in through the login screen, opens the files screen from the main screen's drawer, selects
 * a tab and waits for its progress bar to hide. Rows are read by binding the list's adapter
 * directly and compared as title, link text and icon resource name. One test adds a file to the
 * server's store before logging in and then inspects the requests queued with DownloadManager.
 */
package com.lannelia.hrtraceapp.Attachment_Files

import android.app.DownloadManager
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.lannelia.hrtraceapp.AppTest
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.activity.LoginActivity
import com.lannelia.hrtraceapp.activity.MainActivity
import hrbackend.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class FilesTest : AppTest() {

    private fun open(email: String, password: String): AttachmentActivity {
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.inputEmail).setText(email)
        login.findViewById<EditText>(R.id.inputPassword).setText(password)
        login.findViewById<View>(R.id.layoutLogin).performClick()
        // The main activity starts only after the server answers the login; peeking leaves the
        // intent for nextActivity.
        waitUntil("main screen") { shadowOf(login).peekNextStartedActivity() != null }
        val main = nextActivity(login, MainActivity::class.java)
        // Runs the drawer item's action directly, without opening the drawer.
        main.findViewById<NavigationView>(R.id.nav_drawer_view).menu.performIdentifierAction(R.id.menu_files, 0)
        return nextActivity(main, AttachmentActivity::class.java)
    }

    private fun tabView(a: AttachmentActivity, tab: Int): View {
        a.findViewById<TabLayout>(R.id.viewpagertab).getTabAt(tab)!!.select()
        var v: View? = null
        waitUntil("tab $tab loaded") {
            // FragmentStateAdapter tags each page fragment "f" plus its item id, so the page may
            // be null until it is created.
            v = a.supportFragmentManager.findFragmentByTag("f$tab")?.view
            v?.findViewById<View>(R.id.progressBar)?.visibility == View.GONE
        }
        return v!!
    }

    /** Row [i] of the tab's list, as the list's adapter binds it. */
    @Suppress("UNCHECKED_CAST")
    private fun row(tab: View, i: Int): View {
        val list = tab.findViewById<RecyclerView>(R.id.fileItemlist)
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Builds a fresh holder per call with view type 0, so clicks act on a detached copy of the
        // row.
        return adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, i) }.itemView
    }

    /** Each row as "title|name or link|icon resource". */
    private fun rows(tab: View): List<String> =
        (0 until tab.findViewById<RecyclerView>(R.id.fileItemlist).adapter!!.itemCount).map { i ->
            val row = row(tab, i)
            // createdFromResId gives the icon's resource id, turned into its name below, e.g.
            // ic_pdf.
            val icon = shadowOf(row.findViewById<ImageView>(R.id.imageFile).drawable).createdFromResId
            row.findViewById<TextView>(R.id.tvFileName).text.toString() + "|" +
                row.findViewById<TextView>(R.id.tvFileLink).text + "|" + tab.resources.getResourceEntryName(icon)
        }

    @Test
    fun officialFilesAndLinksShowWithTheIconOfTheirType() {
        assertEquals(
            listOf("Holiday Calendar|holiday-calendar.png|ic_png", "Office Policy|office-policy.pdf|ic_pdf",
                "Employee Handbook|https://example.com/handbook|ic_file_url"),
            rows(tabView(open("nusrat@example.com", "nusrat123"), 0)))
    }

    @Test
    fun tappingAFilesLinkDownloadsItAndALinkWithoutATypeIsRefused() {
        // The store is locked while it is changed, because the server's threads read it.
        synchronized(server.store()) {
            server.store().d.files.add(Store.FileEntry().apply {
                // No extension in the URL; listed after the three files of the first test, it
                // becomes row 3.
                id = 99; title = "Intranet"; fileUrl = "http://intranet.example.com/handbook"; createdAt = "2025-01-02 10:00:00"
            })
        }
        val tab = tabView(open("nusrat@example.com", "nusrat123"), 0)
        // Row 1 is the PDF.
        row(tab, 1).findViewById<View>(R.id.tvFileLink).performClick()
        val downloads = shadowOf(tab.context.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0))
        assertEquals("http://127.0.0.1:$PORT/storage/office-policy.pdf", request.uri.toString())
        // The queued URL must also be served by the running server.
        assertEquals(200, (java.net.URL(request.uri.toString()).openConnection() as java.net.HttpURLConnection).responseCode)
        assertEquals("application/pdf", request.mimeType)
        // Saved under "Harmony Documents" with the title as its name and no extension.
        assertTrue(request.destination.path!!.endsWith("/Harmony Documents/Office Policy"))
        row(tab, 3).findViewById<View>(R.id.tvFileLink).performClick()
        assertEquals("File extension not found", ShadowToast.getTextOfLatestToast())
        // The refused link queued nothing.
        assertEquals(1, downloads.requestCount)
    }

    @Test
    fun theIndividualTabListsOnlyTheUsersOwnFiles() {
        assertEquals(
            listOf("Appointment Letter|appointment-letter.pdf|ic_pdf", "Tax Certificate|tax-certificate.png|ic_png"),
            rows(tabView(open("nusrat@example.com", "nusrat123"), 1)))
    }

    @Test
    fun aUserWithoutFilesIsToldSo() {
        // This account has no files of its own.
        val empty = tabView(open("manager@example.com", "manager123"), 1).findViewById<TextView>(R.id.tvNoContent)
        assertEquals("No files on the list", empty.text.toString())
    }
}

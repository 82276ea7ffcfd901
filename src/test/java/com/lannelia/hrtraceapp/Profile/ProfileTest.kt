/*
 * Robolectric tests that drive the profile screen as a user reaches it: each test logs in through
 * LoginActivity, opens the profile from the main screen's drawer, and then checks what the header,
 * the tabs and their dialogs show against data held by the shared server object. A tab's list is
 * turned into plain strings by binding every adapter position into a fresh view holder, so rows
 * that are off screen count too. Payroll date ranges are typed into the Material date picker's
 * text input rather than tapped. Tests that set up or verify data in the server's store always do
 * so inside a block synchronized on that store.
 */
package com.lannelia.hrtraceapp.Profile

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R as MR
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.lannelia.hrtraceapp.AppTest
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.activity.LoginActivity
import com.lannelia.hrtraceapp.activity.MainActivity
import jahirfiquitiva.libs.textdrawable.TextDrawable
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ProfileTest : AppTest() {
    init {
        // Spinners fire their listener after layout, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
    }

    /**
     * Logs in with the given account and walks to the profile the way a user would. When paid is
     * true, the subscription is set on the server before the login screen is even started. The
     * drawer's profile item is then triggered on the main screen. The returned activity has a
     * non-empty user name, which the tests take as the sign that the profile data has arrived.
     */
    private fun open(email: String = "nusrat@example.com", password: String = "nusrat123", paid: Boolean = false): ProfileActivity {
        if (paid) server.setSubscription(email, "paid")
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.inputEmail).setText(email)
        login.findViewById<EditText>(R.id.inputPassword).setText(password)
        login.findViewById<View>(R.id.layoutLogin).performClick()
        // The login completes asynchronously, so the main screen is only taken once Robolectric
        // has recorded a started activity; peekNextStartedActivity leaves that intent queued for
        // nextActivity to read.
        waitUntil("main screen") { shadowOf(login).peekNextStartedActivity() != null }
        val main = nextActivity(login, MainActivity::class.java)
        main.findViewById<NavigationView>(R.id.nav_drawer_view).menu.performIdentifierAction(R.id.menu_profile, 0)
        val p = nextActivity(main, ProfileActivity::class.java)
        waitUntil("profile") { text(p, R.id.userName).isNotEmpty() }
        return p
    }

    /** The rows of the tab's list, as its adapter binds them. */
    @Suppress("UNCHECKED_CAST")
    private fun tabViews(p: ProfileActivity, tab: Int): List<View> {
        // Selecting the tab makes the pager create its fragment; the lookup below depends on that
        // fragment carrying the tag "f" followed by the tab index, the way ViewPager2's
        // FragmentStateAdapter names fragments by item id.
        p.findViewById<TabLayout>(R.id.viewpagertab).getTabAt(tab)!!.select()
        var list: RecyclerView? = null
        // The fragment, its view or its adapter may not exist yet, and an empty adapter means the
        // data has not come in, so the loop keeps looking until at least one row is there.
        waitUntil("tab $tab rows") {
            list = p.supportFragmentManager.findFragmentByTag("f$tab")?.view
                ?.findViewById(if (tab == 2) R.id.payrollList else R.id.profileItemList)
            (list?.adapter?.itemCount ?: 0) > 0
        }
        val adapter = list!!.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Each position is bound into a new holder of view type 0 instead of reading the
        // RecyclerView's children, so every row is returned even if it was never laid out on
        // screen.
        return (0 until adapter.itemCount).map { adapter.createViewHolder(list!!, 0).also { h -> adapter.bindViewHolder(h, it) }.itemView }
    }

    /** The rows as "Label=value" (or the given columns joined by "="). */
    private fun tabRows(p: ProfileActivity, tab: Int, cols: List<Int> = listOf(R.id.tvItemName, R.id.tvItemValue)) =
        tabViews(p, tab).map { row -> cols.joinToString("=") { row.findViewById<TextView>(it).text } }

    @Test
    fun theProfileShowsNameDesignationAndPictureWhichOpensFullScreen() {
        val p = open()
        assertEquals("Nusrat Jahan", text(p, R.id.userName))
        assertEquals("Software Engineer", text(p, R.id.userDesignation))
        p.findViewById<View>(R.id.imageUser).performClick()
        // isShown requires the preview image and all its parents to be visible, so this proves the
        // dialog itself is on screen.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_preview_image).isShown)
    }

    @Test
    fun withoutAPictureTheRoundInitialShows() {
        val p = open("manager@example.com", "manager123")
        // This account has no picture, so the header is expected to fall back to a TextDrawable
        // instead of a loaded image.
        assertTrue(p.findViewById<ImageView>(R.id.imageUser).drawable is TextDrawable)
    }

    @Test
    fun personalInfoListsTheLabelledRowsWithDashesForNone() {
        // The whole list is compared in order, so an added, missing or reordered row fails this
        // test; "--" is the value expected for a blood group that is not set.
        assertEquals(
            listOf("Email=farhana@example.com", "Phone=01711000005", "Gender=Female", "Blood group=--",
                "Department=Engineering", "Branch name=Head Office"),
            tabRows(open("farhana@example.com", "farhana123"), 0))
    }

    @Test
    fun officeInfoShowsTheEntryTimeInTwelveHoursAndTheCheckInTypeLabel() {
        val rows = tabRows(open(), 1)
        // Only the office email is pinned to a position; the other rows are checked by presence,
        // so their order may change.
        assertEquals("Office email=nusrat.office@example.com", rows[0])
        assertTrue(rows.contains("Reporting person=Imran Hossain"))
        // The expected value is the entry time on a twelve-hour clock with AM or PM.
        assertTrue(rows.contains("Entry time=09:30 AM"))
        assertTrue(rows.contains("Checkin type=In Office"))
    }

    @Test
    fun aFreeUserGetsTheProDialogOnPayroll() {
        val p = open()
        p.findViewById<TabLayout>(R.id.viewpagertab).getTabAt(2)!!.select()
        // Without the paid subscription, the Payroll tab is expected to bring up the pro dialog,
        // recognised by its proheader view; the test passes as soon as such a dialog is the latest
        // one.
        waitUntil("pro dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.proheader) != null }
    }

    @Test
    fun payrollRowsOpenTheirDetailsAndAnEmptyRangeSaysSo() {
        val p = open(paid = true)
        val cols = listOf(R.id.tvWorkingDays, R.id.tvPresentDays, R.id.tvPaymentStatus)
        // With no range picked, the payroll list holds a single row.
        assertEquals(1, tabRows(p, 2, cols).size)
        // The range runs from the first day of the month two months back up to today, so it spans
        // three calendar months: picked in mid-June it is 1 April to today, giving one row each
        // for April, May and June.
        pickRange(p, LocalDate.now().withDayOfMonth(1).minusMonths(2), LocalDate.now())
        waitUntil("three months") { tabRows(p, 2, cols).size == 3 }
        // Each row reads working days=present days=status; cutting up to the first "=" leaves
        // present days and status of the last row, for instance "19=PAID".
        assertEquals("19=PAID", tabRows(p, 2, cols).last().substringAfter("="))
        tabViews(p, 2).last().performClick()
        val d = ShadowDialog.getLatestDialog()
        assertEquals("60000", d.text(R.id.tvBaseSalary))
        assertEquals("Monthly", d.text(R.id.tvPayType))
        // A range two to three years back has no payroll, so the list is expected to empty and the
        // message to appear.
        pickRange(p, LocalDate.now().minusYears(3), LocalDate.now().minusYears(2))
        // The empty-state text lives in the Payroll fragment's own view, found through its "f2"
        // tag.
        val empty = p.supportFragmentManager.findFragmentByTag("f2")!!.requireView().findViewById<TextView>(R.id.tvNoContent)
        waitUntil("empty text") { empty.isShown }
        assertEquals("Payroll information not available yet", empty.text.toString())
    }

    @Test
    fun editingSavesOnTheServerAndTheProfileReloads() {
        val p = open()
        p.findViewById<View>(R.id.btnEdit).performClick()
        val edit = nextActivity(p, EditProfileActivity::class.java)
        assertEquals("Nusrat Jahan", edit.findViewById<EditText>(R.id.editTextName).text.toString())
        edit.findViewById<EditText>(R.id.editTextName).setText("Nusrat J. Khan")
        // Index 7 of the blood group spinner is the entry the test later expects to read AB+.
        edit.findViewById<Spinner>(R.id.spinnerBloodGroup).setSelection(7)
        waitUntil("choice laid out") { true }
        edit.findViewById<View>(R.id.btnUpdate).performClick()
        // Saving shows a response dialog, and tapping its btn_ok is what finishes the edit screen.
        waitUntil("response dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_ok) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ok).performClick()
        assertTrue(edit.isFinishing)
        // Robolectric does not hand a finished activity's result back on its own, so the edit
        // screen's result code is passed to the profile screen by hand, which sets off its reload.
        shadowOf(p).receiveResult(shadowOf(p).nextStartedActivityForResult.intent, shadowOf(edit).resultCode, null)
        waitUntil("new name") { text(p, R.id.userName) == "Nusrat J. Khan" }
        // The new name must also reach the shared preferences, not just the screen.
        assertEquals("Nusrat J. Khan", prefs().getString("name", ""))
        assertTrue(tabRows(p, 0).contains("Blood group=AB+"))
        // The rebuilt tabs keep one pro dialog for a free user's Payroll tap.
        val shown = ShadowDialog.getShownDialogs().size
        p.findViewById<TabLayout>(R.id.viewpagertab).getTabAt(2)!!.select()
        waitUntil("pro dialog") { ShadowDialog.getShownDialogs().size > shown }
        // Exactly one more dialog must be shown; two would mean the tap opened the pro dialog
        // twice.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun aGenderAndBloodGroupOutsideTheListsAreSentBackUnchanged() {
        // Gives the stored user with id 3 a gender and blood group that are not among the spinner
        // entries, under the store's lock, and keeps the object to read after the save.
        val nusrat = synchronized(server.store()) { server.store().d.users.first { it.id == 3 }.apply { gender = "female"; bloodGroup = "A Positive" } }
        val p = open()
        p.findViewById<View>(R.id.btnEdit).performClick()
        val edit = nextActivity(p, EditProfileActivity::class.java)
        waitUntil("spinners laid out") { true }
        // The form is saved without touching either spinner.
        edit.findViewById<View>(R.id.btnUpdate).performClick()
        waitUntil("response dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_ok) != null }
        // The server must still hold the very same strings, meaning the edit screen sent them back
        // instead of a spinner default.
        synchronized(server.store()) { assertEquals(listOf("female", "A Positive"), listOf(nusrat.gender, nusrat.bloodGroup)) }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aCameraPhotoIsCroppedAndUploaded() {
        // CAMERA is granted so a permission check for it succeeds. The resolve info registered
        // next makes the capture intent resolvable, since Robolectric's package manager otherwise
        // knows no activity for it.
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            android.content.pm.ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        val p = open()
        p.findViewById<View>(R.id.btnImageEdit).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cameraLayout).performClick()
        val capture = shadowOf(p).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // The camera writes its picture to the file the app named.
        val shot = File(prefs().getString("image_crop_path", "")!!)
        // The path comes from the preferences key image_crop_path. A real 64 by 64 JPEG at quality
        // 90 is written there, which NATIVE graphics mode lets Robolectric encode and later
        // decode.
        shot.outputStream().use {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // RESULT_OK comes with no data intent, so only the file written above carries the picture.
        shadowOf(p).receiveResult(capture, Activity.RESULT_OK, null)
        val crop = ShadowDialog.getLatestDialog()
        // The upload is tapped only after the crop layout has a non-zero width.
        waitUntil("crop laid out") { crop.findViewById<View>(R.id.cropLayout).width > 0 }
        crop.findViewById<View>(R.id.btn_upload).performClick()
        waitUntil("uploaded") { ShadowToast.getTextOfLatestToast() == "Profile picture updated successfully." }
        val stored = synchronized(server.store()) { server.store().d.users.first { it.id == 3 }.profilePicture }
        // The stored picture must differ from the seeded value, and the file written above must be
        // deleted after the upload.
        assertNotEquals("avatar-nusrat.png", stored)
        assertFalse(shot.exists())
    }

    @Test
    fun whenTheServerIsUnreachableTheLastLoadedProfileShows() {
        val first = open()
        // Tab 0 is loaded while the server is still up; the strings themselves are not used.
        tabRows(first, 0)
        server.stop()
        // The profile screen is started directly with the server stopped and no login in between,
        // so the name, designation and rows must come from data kept by the first visit.
        val again = start(ProfileActivity::class.java)
        waitUntil("cached name") { text(again, R.id.userName) == "Nusrat Jahan" }
        assertEquals("Software Engineer", text(again, R.id.userDesignation))
        assertTrue(tabRows(again, 0).contains("Email=nusrat@example.com"))
    }

    /**
     * Reads a dialog's TextView as a String so it compares equal to a plain literal.
     */
    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Types the range into the picker's text input, as a user may instead of tapping days. */
    private fun pickRange(a: FragmentActivity, from: LocalDate, to: LocalDate) {
        // The filter button sits in the Payroll fragment's view, so it is found through the "f2"
        // tag.
        a.supportFragmentManager.findFragmentByTag("f2")!!.requireView().findViewById<View>(R.id.filterLayout).performClick()
        // The picker is looked up by the tag MATERIAL_DATE_PICKER and only used once it is
        // resumed, so its dialog and views exist.
        waitUntil("picker") { a.supportFragmentManager.findFragmentByTag("MATERIAL_DATE_PICKER")?.isResumed == true }
        val root = (a.supportFragmentManager.findFragmentByTag("MATERIAL_DATE_PICKER") as DialogFragment).requireDialog().window!!.decorView
        // The header toggle switches the picker from the calendar to text fields for start and
        // end.
        root.findViewById<View>(MR.id.mtrl_picker_header_toggle).performClick()
        waitUntil("text input") { root.findViewById<View>(MR.id.mtrl_picker_edit_text_range_start) != null }
        // Dates are typed as month/day/year, for example 5 March 2024 as 03/05/2024.
        val f = DateTimeFormatter.ofPattern("MM/dd/yyyy")
        root.findViewById<EditText>(MR.id.mtrl_picker_edit_text_range_start).setText(from.format(f))
        root.findViewById<EditText>(MR.id.mtrl_picker_edit_text_range_end).setText(to.format(f))
        root.findViewById<View>(MR.id.confirm_button).performClick()
        // The method returns only after the picker fragment is gone, so callers carry on with the
        // picker closed.
        waitUntil("picker closed") { a.supportFragmentManager.findFragmentByTag("MATERIAL_DATE_PICKER") == null }
    }
}

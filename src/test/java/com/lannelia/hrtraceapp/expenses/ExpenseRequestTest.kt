/*
 * Walks the new-claim form. open signs in as a paid user, goes from the drawer to the expense
 * list, taps add and waits until the purpose spinner holds four entries. The chosen purpose drives
 * the amount field, and validation runs on submit. Attachments come from the camera or the gallery
 * by answering the for-result intents through Robolectric shadows. After a successful submit, the
 * stored claim is read from the server's store, and the claim's result is handed back to the list,
 * which must then show the new row.
 */
package com.lannelia.hrtraceapp.expenses

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R as MR
import com.google.android.material.navigation.NavigationView
import com.lannelia.hrtraceapp.AppTest
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.activity.LoginActivity
import com.lannelia.hrtraceapp.activity.MainActivity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The new claim (ExpenseRequestActivity), started from the expense list as a user would. */
class ExpenseRequestTest : AppTest() {
    /**
     * Set in the constructor, so the property is in place before any activity of the test is
     * created.
     */
    init {
        // Spinners fire their listener after layout, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
    }

    /**
     * Set in open; kept so a test can hand the claim's result back to the list and read its rows.
     */
    private lateinit var list: ExpenseActivity

    private fun open(): ExpenseRequestActivity {
        server.setSubscription("nusrat@example.com", "paid")
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.inputEmail).setText("nusrat@example.com")
        login.findViewById<EditText>(R.id.inputPassword).setText("nusrat123")
        login.findViewById<View>(R.id.layoutLogin).performClick()
        waitUntil("main screen") { shadowOf(login).peekNextStartedActivity() != null }
        val main = nextActivity(login, MainActivity::class.java)
        main.findViewById<NavigationView>(R.id.nav_drawer_view).menu.performIdentifierAction(R.id.menu_expense, 0)
        list = nextActivity(main, ExpenseActivity::class.java)
        list.findViewById<View>(R.id.addExpense).performClick()
        val claim = nextActivity(list, ExpenseRequestActivity::class.java)
        // Four entries are the "Select Purpose" placeholder plus three loaded purposes, so a count
        // of 4 means the load has arrived.
        waitUntil("purposes") { claim.findViewById<Spinner>(R.id.expenseType).adapter?.count == 4 }
        return claim
    }

    private fun choose(claim: ExpenseRequestActivity, purpose: String) {
        val spinner = claim.findViewById<Spinner>(R.id.expenseType)
        // first throws when the purpose is missing. With real spinner selection the listener fires
        // after layout, so the wait polls for selectedPurposeNew to follow.
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == purpose })
        waitUntil("$purpose chosen") { claim.selectedPurposeNew?.name == purpose }
    }

    /** The attachment slots, as their adapter binds them. */
    @Suppress("UNCHECKED_CAST")
    private fun slots(claim: ExpenseRequestActivity): List<View> {
        val rv = claim.findViewById<RecyclerView>(R.id.rcvAttachments)
        val adapter = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // For Client Lunch this gives two slots, with the Bill slot first, which the destructuring
        // in the validation test relies on.
        return (0 until adapter.itemCount).map { adapter.createViewHolder(rv, 0).also { h -> adapter.bindViewHolder(h, it) }.itemView }
    }

    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun amount(claim: ExpenseRequestActivity) = claim.findViewById<EditText>(R.id.etAmount)

    @Test
    fun eachKindOfPurposeSetsTheAmountItsOwnWay() {
        val claim = open()
        assertEquals("Select Purpose", claim.findViewById<Spinner>(R.id.expenseType).selectedItem)
        choose(claim, "Mobile Bill")
        // Mobile Bill fills in a fixed 500 and disables the field.
        assertEquals("500", amount(claim).text.toString())
        assertFalse(amount(claim).isEnabled)
        choose(claim, "Client Lunch")
        // Client Lunch prefills 1500 as a limit, and typing 1600 sets an error at once, before any
        // submit.
        assertEquals("1500", amount(claim).text.toString())
        assertTrue(amount(claim).isEnabled)
        assertEquals(null, amount(claim).error)
        amount(claim).setText("1600")
        assertEquals("Amount should be less than or equal to 1500", amount(claim).error)
        choose(claim, "Conveyance")
        // Conveyance clears the amount and leaves the field editable.
        assertEquals("", amount(claim).text.toString())
        assertTrue(amount(claim).isEnabled)
    }

    @Test
    fun anEmptyClaimIsRefusedFieldByFieldAndAMissingRequiredAttachmentIsMarked() {
        val claim = open()
        // One tap with nothing filled in gives a purpose toast and errors on both reason and
        // amount.
        claim.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("Select expense purpose to continue", ShadowToast.getTextOfLatestToast())
        assertEquals("This field is required", claim.findViewById<EditText>(R.id.etReason).error)
        assertEquals("This field is required", amount(claim).error)
        choose(claim, "Client Lunch")
        claim.findViewById<View>(R.id.btnSubmit).performClick()
        // Only the Bill slot is marked, and the photo slot shows no error, so only Bill is
        // required here.
        val (bill, photo) = slots(claim)
        assertTrue(bill.shown(R.id.tvErrorMessage))
        assertEquals("Please select Bill attachment", bill.findViewById<TextView>(R.id.tvErrorMessage).text.toString())
        assertFalse(photo.shown(R.id.tvErrorMessage))
        // The button stays enabled after a refused submit, so the user can try again.
        assertTrue(claim.findViewById<View>(R.id.btnSubmit).isEnabled)
    }

    @Test
    fun aClaimWithItsPhotoIsKeptAsDueAndTheListShowsIt() {
        // Camera permission is granted and a camera activity registered, so the capture intent
        // resolves.
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        val claim = open()
        choose(claim, "Client Lunch")
        amount(claim).setText("1200")
        claim.findViewById<EditText>(R.id.etReason).setText("Lunch with the auditors")
        claim.findViewById<EditText>(R.id.etAddressFrom).setText("Gulshan 2")
        pickDate(claim, LocalDate.now().minusDays(1))
        slots(claim)[0].findViewById<View>(R.id.ibCamera).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cameraLayout).performClick()
        val capture = shadowOf(claim).nextStartedActivityForResult.intent
        // The camera writes its picture to the file the app handed it.
        val file = File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "").listFiles()!!.maxBy { it.lastModified() }
        // A 32x32 JPEG gives the app a real image to decode.
        file.outputStream().use { Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // A null data intent is returned, so the app must read the file it created itself.
        shadowOf(claim).receiveResult(capture, android.app.Activity.RESULT_OK, null)
        // The close button shows once the slot holds an attachment.
        assertTrue(slots(claim)[0].shown(R.id.ibClose))
        claim.findViewById<View>(R.id.btnSubmit).performClick()
        waitUntil("sent") { claim.isFinishing }
        assertEquals("Expense claim submitted successfully.", ShadowToast.getTextOfLatestToast())
        val kept = synchronized(server.store()) { server.store().d.expenses.last() }
        // The claim is stored as DUE, with the typed amount and yesterday's date in ISO form.
        assertEquals(listOf("DUE", "1200", LocalDate.now().minusDays(1).toString()), listOf(kept.status, kept.amount, kept.date))
        // Only the required Bill slot was filled, so it is the only stored attachment key.
        assertEquals(setOf("Bill"), kept.attachments.keys)
        // Robolectric does not deliver the result to the list, so the list's own pending request
        // is answered with the claim's result code and intent.
        shadowOf(list).receiveResult(shadowOf(list).nextStartedActivityForResult.intent, shadowOf(claim).resultCode, shadowOf(claim).resultIntent)
        // Rows are compared as "purpose|status" strings built by listRows.
        waitUntil("listed") { listRows().any { it == "Client Lunch|DUE" } }
    }

    @Test
    fun aPhotoPickedFromTheGalleryIsAttached() {
        val claim = open()
        choose(claim, "Client Lunch")
        slots(claim)[0].findViewById<View>(R.id.ibCamera).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.galleryLayout).performClick()
        val pick = shadowOf(claim).nextStartedActivityForResult.intent
        // registerInputStream makes the content resolver serve the JPEG bytes for this picker URI.
        val photo = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/1")
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(context.contentResolver).registerInputStream(photo, ByteArrayInputStream(jpeg.toByteArray()))
        // The gallery returns the picked URI as the result intent's data.
        shadowOf(claim).receiveResult(pick, android.app.Activity.RESULT_OK, Intent().setData(photo))
        assertTrue(slots(claim)[0].shown(R.id.ibClose))
    }

    @Suppress("UNCHECKED_CAST")
    private fun listRows(): List<String> {
        val rv = list.findViewById<RecyclerView>(R.id.expenseList)
        // A null adapter before the first load gives an empty list, and waitUntil keeps polling.
        val adapter = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>? ?: return emptyList()
        return (0 until adapter.itemCount).map {
            val row = adapter.createViewHolder(rv, 0).also { h -> adapter.bindViewHolder(h, it) }.itemView
            row.findViewById<TextView>(R.id.expense_type).text.toString() + "|" + row.findViewById<TextView>(R.id.status).text
        }
    }

    /** Types the date into the picker's text input, as a user may instead of tapping a day. */
    private fun pickDate(claim: ExpenseRequestActivity, day: LocalDate) {
        // The date field opens the same tagged Material picker that the list's range filter uses.
        claim.findViewById<View>(R.id.tvDateView).performClick()
        waitUntil("picker") { claim.supportFragmentManager.findFragmentByTag("MATERIAL_DATE_PICKER")?.isResumed == true }
        val root = (claim.supportFragmentManager.findFragmentByTag("MATERIAL_DATE_PICKER") as DialogFragment).requireDialog().window!!.decorView
        root.findViewById<View>(MR.id.mtrl_picker_header_toggle).performClick()
        waitUntil("text input") { root.findViewById<View>(MR.id.mtrl_picker_edit_text_date) != null }
        // Single-date mode has one text field, typed with the same MM/dd/yyyy pattern as the
        // range.
        root.findViewById<EditText>(MR.id.mtrl_picker_edit_text_date).setText(day.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")))
        root.findViewById<View>(MR.id.confirm_button).performClick()
        waitUntil("picker closed") { claim.supportFragmentManager.findFragmentByTag("MATERIAL_DATE_PICKER") == null }
    }
}

/*
 * Runs the app's main screen: a bottom bar swaps fragments into one container, and a side drawer
 * opens other screens, some of them only for a "paid" subscription. On create it sets up the
 * drawer, asks the view model for company info, and registers LiveData observers for company info,
 * the auth check and the pending-request count. The auth check starts only after a location lookup
 * answers, with coordinates on success and nulls for every other outcome. Shared preferences carry
 * state between these paths: the observers write subscription, admin level, leave-request flag and
 * company name/logo, and onCreate and onResume read them back.
 */
package com.lannelia.hrtraceapp.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.lannelia.applog.AppLogException
import com.lannelia.applog.LogDbHelper
import com.lannelia.applog.LogManager
import com.lannelia.applog.SharedDataManager
import com.lannelia.barikoitrace.LanneliaTrace
import com.lannelia.barikoitrace.callback.LanneliaTraceUserCallback
import com.lannelia.barikoitrace.models.LanneliaTraceError
import com.lannelia.barikoitrace.models.LanneliaTraceUser
import com.lannelia.hrtraceapp.Attachment_Files.AttachmentActivity
import com.lannelia.hrtraceapp.Fragment.FragmentAnnouncement
import com.lannelia.hrtraceapp.Fragment.FragmentAttendance
import com.lannelia.hrtraceapp.Fragment.FragmentStatistics
import com.lannelia.hrtraceapp.Fragment.home.FragmentHome
import com.lannelia.hrtraceapp.Profile.ProfileActivity
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Requisition.RequisitionActivity
import com.lannelia.hrtraceapp.Team.EmployeeListActivity
import com.lannelia.hrtraceapp.Utils.Api
import com.lannelia.hrtraceapp.Utils.AppLogger
import com.lannelia.hrtraceapp.Utils.LocationUtils
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import com.lannelia.hrtraceapp.Utils.SharePrefUtils
import com.lannelia.hrtraceapp.Utils.ViewDialog
import com.lannelia.hrtraceapp.Utils.etx.formatDate
import com.lannelia.hrtraceapp.Utils.etx.toast
import com.lannelia.hrtraceapp.access_control.AccessControlActivity
import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.base.api.NetworkFailureMessage
import com.lannelia.hrtraceapp.databinding.ActivityMainBinding
import com.lannelia.hrtraceapp.expenses.ExpenseActivity
import com.lannelia.hrtraceapp.request_approval_management.ApprovalActivity
import com.lannelia.hrtraceapp.request_approval_management.RequestedListActivity
import com.bumptech.glide.Glide
import com.google.android.material.navigation.NavigationView
import dagger.hilt.android.AndroidEntryPoint
import io.sentry.Sentry
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroid
import io.sentry.protocol.User
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity(), NavigationView.OnNavigationItemSelectedListener {

    companion object {
        /**
         * Assigned in onCreate and read with !! in onNavigationItemSelected, so it must be set
         * before any drawer item can be chosen.
         */
        @JvmField
        var drawer: DrawerLayout? = null
    }

    /**
     * handleFailure turns an ApiState error into the text that the observers both toast and send
     * to Sentry.
     */
    @Inject
    lateinit var networkFailureMessage: NetworkFailureMessage

    /**
     * Key-value store shared by onCreate, onResume and the observers; keys used here include
     * token, subscription, ADMIN, show_leave_request, company_name and company_logo.
     */
    @Inject
    lateinit var sharePrefUtils: SharePrefUtils

    /**
     * getLocation answers through one of four callbacks; each callback ends in
     * viewModel.userAuthCheck, so the auth check runs whichever way the lookup goes.
     */
    @Inject
    lateinit var locationUtils: LocationUtils

    lateinit var binding: ActivityMainBinding
    private lateinit var navigationDrawer: NavigationView
    private lateinit var drawerMenu: Menu
    private lateinit var actionBarDrawerToggle: ActionBarDrawerToggle
    private var sharedDataManager: SharedDataManager? = null
    private var token: String? = null
    /**
     * Badge on the approval drawer item; it is assigned in onCreate before pendingCount() runs, so
     * the pending-count observer can always write to it.
     */
    lateinit var tvPendingCount: TextView
    private var logManager: LogManager? = null
    /**
     * Set to true in onDrawerOpened and set back to false by every onDrawerStateChanged call.
     */
    var flagDrawer = false
    /**
     * Last logo and name shown on screen; null means nothing has been shown yet, and both are
     * compared with stored values so the screen only repaints when they differ.
     */
    var companyLogo: String? = null
    var companyName: String? = null

    // Using viewModel delegate
    val viewModel: MainViewModel by viewModels()

    /**
     * Order matters here: the binding must be inflated before callSideDrawer and the observers
     * touch its views, and drawer must be assigned before a drawer item can be chosen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Needs binding to be set, because the toggle's slide callback moves
        // binding.appMainContent.mainContent.
        callSideDrawer()


        AppLogger.log("INIT:: ${this::class.simpleName}")

        // For company info check
        viewModel.getCompanyInfo()
        // The observers are registered right after the company-info request starts; a LiveData
        // observer also gets the latest value when it becomes active, so an early answer is not
        // lost.
        startCompanyInfoObserve()
        startAuthCheckObserve()
        startPendingCountObserve()

        // The token read here is handed to SharedDataManager below; the auth-check observer later
        // writes the same key back.
        token = sharePrefUtils.getString("token")
        // Selecting home here happens before setOnItemSelectedListener is attached, so it only
        // highlights the item and does not replace a fragment.
        binding.appMainContent.navView.selectedItemId = R.id.navigation_home

        navigationDrawer = findViewById(R.id.nav_drawer_view)
        navigationDrawer.setNavigationItemSelectedListener(this)
        drawerMenu = navigationDrawer.menu

        // Card View
        val tvRequest = drawerMenu.findItem(R.id.menu_request).actionView!!.findViewById<TextView>(R.id.textCustom)
        // Approval, access control, expense and requisition use the same action-view layout, so
        // each lookup finds that item's own textCustom label.
        val tvApproval = drawerMenu.findItem(R.id.menu_approval).actionView!!.findViewById<TextView>(R.id.textCustom)
        val tvAccessControl = drawerMenu.findItem(R.id.menu_access_control).actionView!!.findViewById<TextView>(R.id.textCustom)
        val tvExpense = drawerMenu.findItem(R.id.menu_expense).actionView!!.findViewById<TextView>(R.id.textCustom)
        val tvRequisition = drawerMenu.findItem(R.id.menu_requisition).actionView!!.findViewById<TextView>(R.id.textCustom)
        // The count badge lives in the approval item's action view too, under the id textCount.
        tvPendingCount = drawerMenu.findItem(R.id.menu_approval).actionView!!.findViewById(R.id.textCount)

        // All labels start hidden; the next block decides their real visibility.
        tvRequest.isVisible = false
        tvApproval.isVisible = false
        tvAccessControl.isVisible = false
        tvExpense.isVisible = false
        tvRequisition.isVisible = false
        tvPendingCount.isVisible = false

        // Case-insensitive match on the stored subscription; for example "Paid" gives true and
        // hides every label, while a missing value gives false and shows them.
        val setVisibility = sharePrefUtils.getString("subscription").equals("paid", true)
        tvRequest.isVisible = !setVisibility
        tvApproval.isVisible = !setVisibility
        tvAccessControl.isVisible = !setVisibility
        tvExpense.isVisible = !setVisibility
        tvRequisition.isVisible = !setVisibility

        // ADMIN holds the user level saved by the last auth check; only an exact, case-sensitive
        // "ADMIN" shows the access-control entry.
        if (sharePrefUtils.getString("ADMIN") == "ADMIN") {
            drawerMenu.findItem(R.id.menu_access_control).isVisible = true
        } else {
            drawerMenu.findItem(R.id.menu_access_control).isVisible = false
        }

        // The leave-request flag decides both whether the approval entry is shown and whether the
        // last-week pending count is fetched; with the flag off the badge stays hidden.
        if (sharePrefUtils.getBoolean("show_leave_request")!!) {
            drawerMenu.findItem(R.id.menu_approval).isVisible = true
            pendingCount()
        } else {
            drawerMenu.findItem(R.id.menu_approval).isVisible = false
            tvPendingCount.isVisible = false
        }

        // The companion reference that onNavigationItemSelected uses to close the drawer.
        drawer = findViewById(R.id.drawer_layout)

        // SharedDataManager
        SharedDataManager.getInstance(applicationContext).let {
            sharedDataManager = it
            it.setToken(token)
            it.setUserID(sharePrefUtils.getString("user_id"))
            it.setAppVersion("2.4.10")
            it.setLogUrl(Api.insertLogFile)
        }

        // LogManager
        logManager = LogManager(this)
        // A failed registration is only printed, and onCreate goes on; onDestroy unregisters
        // inside the same kind of catch.
        try {
            logManager?.registerReceiver()
        } catch (e: AppLogException) {
            e.printStackTrace()
        }
        // Pan the layout when the keyboard opens
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Drawer Version
        val header: View = navigationDrawer.getHeaderView(0)
        // Header views come from the first header (index 0) of the navigation drawer.
        val hVersionName: TextView = header.findViewById(R.id.versionCode)
        val hProVersion: TextView = header.findViewById(R.id.textCustomPro)
        // Fills the header's version label through a string resource that takes the version as an
        // argument.
        hVersionName.text = getString(R.string.v, "2.4.10")

        // When the stored name is empty, companyName stays null until the company-info answer
        // shows name and logo; until then the refresh in onResume skips both.
        val setCompanyName = sharePrefUtils.getString("company_name")!!
        // A stored name shows at once, from the last company-info answer, before the fresh request
        // returns.
        if (setCompanyName.isNotEmpty()) {
            this.companyName = sharePrefUtils.getString("company_name")
            binding.companyName.text = this.companyName
        }
        val setCompanyLogo = sharePrefUtils.getString("company_logo")!!
        // Glide loads the logo from the base image URL plus the stored file name, scaled down to
        // 0.2 of its size.
        if (setCompanyLogo.isNotEmpty()) {
            this.companyLogo = sharePrefUtils.getString("company_logo")
            Glide.with(applicationContext)
                .load(Api.getProfileImage + sharePrefUtils.getString("company_logo"))
                .sizeMultiplier(0.2f)
                .into(binding.companyLogo)
        }
        // The pro label in the header uses the same "paid" test as the drawer labels, with the
        // opposite result: it shows only for paid.
        if (sharePrefUtils.getString("subscription").equals("paid", true)) {
            hProVersion.isVisible = true
        } else {
            hProVersion.isVisible = false
        }

        // A launch from a notification opens announcements; removing the extra stops onResume,
        // which runs next, from replacing the fragment a second time.
        if (intent.hasExtra("key")) {
            if (intent.getStringExtra("key") == "notification") {
                intent!!.removeExtra("key")
                setCurrentFragment(FragmentAnnouncement(), this)
                // The bottom item is checked by its position (index 2), so it depends on the
                // bottom menu's order.
                binding.appMainContent.navView.menu.getItem(2).isChecked = true
            }
        } else {
            // Any launch without the extra starts on the home fragment.
            setCurrentFragment(FragmentHome(), this)
        }

        // Every tap logs the click and builds a new fragment instance; returning true marks the
        // tapped item selected, and false leaves the selection as it was.
        binding.appMainContent.navView.setOnItemSelectedListener { item ->
            return@setOnItemSelectedListener when (item.itemId) {
                R.id.navigation_home -> {
                    LogDbHelper.getInstance(applicationContext)
                        .writelog("Clicked Home view")
                    setCurrentFragment(FragmentHome(), this)
                    true
                }
                R.id.navigation_attendance -> {
                    LogDbHelper.getInstance(applicationContext)
                        .writelog("Clicked Attendance")
                    setCurrentFragment(FragmentAttendance(), this)
                    true
                }

                R.id.navigation_statistics -> {
                    LogDbHelper.getInstance(applicationContext)
                        .writelog("Clicked Statistics")
                    setCurrentFragment(FragmentStatistics(), this)
                    true
                }

                R.id.navigation_announcement -> {
                    LogDbHelper.getInstance(applicationContext)
                        .writelog("Clicked Announcement")
                    setCurrentFragment(FragmentAnnouncement(), this)
                    true
                }

                else -> false
            }
        }

        // For user authentication check
        locationUtils.getLocation(
            onSuccess = { location ->
                viewModel.userAuthCheck(
                    "android_2.4.10",
                    location.latitude.toString(),
                    location.longitude.toString()
                )
            },
            onFailure = {
                viewModel.userAuthCheck(
                    "android_2.4.10",
                    null, null
                )
            },
            onPermissionDenied = {
                viewModel.userAuthCheck(
                    "android_2.4.10",
                    null, null
                )
            },
            onGpsDisabled = {
                this.toast("Location not found.")
                viewModel.userAuthCheck(
                    "android_2.4.10",
                    null, null
                )
            }
        )
    }

    /**
     * Builds a drawer toggle that slides and shrinks the main content as the drawer opens, instead
     * of dimming it.
     */
    private fun callSideDrawer() {

        val drawer = binding.drawerLayout
        // No toolbar is passed, so the toggle works through the activity's action bar, when there
        // is one.
        actionBarDrawerToggle = object : ActionBarDrawerToggle(
            this,
            drawer,
            null,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        ) {
            // Content scale is 1 - slideOffset / 6: fully open (offset 1) gives about 0.833, and
            // half open (0.5) gives about 0.917.
            private val scaleFactor = 6f

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

                super.onDrawerSlide(drawerView, slideOffset)
                // Moves the content by the part of the drawer width that is showing; for example,
                // a 300 px drawer at offset 0.5 moves it 150 px.
                val slideX = drawerView.width * slideOffset
                binding.appMainContent.mainContent.translationX = slideX
                // Layout direction is forced to left-to-right on every slide callback.
                binding.drawerLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                binding.appMainContent.mainContent.scaleX = 1f - slideOffset / scaleFactor
                binding.appMainContent.mainContent.scaleY = 1f - slideOffset / scaleFactor
            }

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)

            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                // Stays true only until the next drawer state change, which resets it.
                flagDrawer = true
            }

            override fun onDrawerStateChanged(newState: Int) {
                super.onDrawerStateChanged(newState)
                flagDrawer = false
            }
        }

        // Enables the home button as the drawer indicator only when an action bar exists.
        if (supportActionBar != null) {
            supportActionBar!!.setHomeButtonEnabled(true)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        }

        // A transparent scrim and zero elevation keep the shrunk, shifted content fully visible
        // beside the open drawer.
        binding.drawerLayout.setScrimColor(Color.TRANSPARENT)
        binding.drawerLayout.drawerElevation = 0f
        // The toggle has to be a drawer listener for onDrawerSlide and the open and state
        // callbacks to run.
        binding.drawerLayout.addDrawerListener(actionBarDrawerToggle)
        actionBarDrawerToggle.isDrawerSlideAnimationEnabled = true
        actionBarDrawerToggle.isDrawerIndicatorEnabled = true
        // Matches the indicator to the drawer's current open or closed state.
        actionBarDrawerToggle.syncState()

    }

    // Check Pending Request Count
    private fun pendingCount() {
        // Builds a seven-day window ending today; for example, a run on the 15th sends the 8th as
        // start and the 15th as end, in whatever format formatDate uses.
        val today = Calendar.getInstance()
        // End date is formatted before add() changes the same Calendar, which then becomes the
        // start date.
        val endDate: String = formatDate(today.time)
        today.add(Calendar.DATE, -7)
        val startDate: String = formatDate(today.time)
        viewModel.getPendingCount(startDate, endDate)
    }

    // ====================== START PENDING COUNT OBSERVE ======
    private fun startPendingCountObserve() {
        // The coroutine only registers the observer; the callbacks themselves are driven by
        // LiveData while the activity is at least started.
        lifecycleScope.launch {
            viewModel.pendingCountResponse.observe(this@MainActivity) { apiState ->
                when (apiState) {
                    is ApiState.Empty -> {
                        AppLogger.log("startPendingCountObserve::Empty")
                    }

                    is ApiState.Error -> {
                        AppLogger.log("startPendingCountObserve::Error ${apiState.error}")

                        // Show the server message when the response has one
                        if (apiState.data != null) {
                            val errorMsg = apiState.data.message
                            this@MainActivity.toast(errorMsg)
                            Sentry.captureMessage(errorMsg)
                            return@observe // Stop execution
                        }
                        val error = apiState.error
                        // Without a response body, the Error state must carry a non-null error,
                        // which the !! requires.
                        Sentry.captureMessage(networkFailureMessage.handleFailure(error!!))
                        this@MainActivity.toast(
                            networkFailureMessage.handleFailure(error),
                        )
                    }

                    is ApiState.Loading -> {
                        AppLogger.log("startPendingCountObserve::Loading")
                    }

                    is ApiState.Success -> {
                        val successData = apiState.data
                        AppLogger.log("startPendingCountObserve:: Success ${apiState.data}")

                        // The badge counts leave requests plus home-office requests; it is null
                        // when the data or its pendingCount is missing.
                        val pendingCount: Int? = successData?.pendingCount?.let {
                            it.leaveRequest + it.homeOfficeRequest
                        }
                        // Worked cases: null or 0 hides the badge; 60 + 45 = 105 shows the capped
                        // string; 3 + 4 = 7 shows "7". Each case also tells the view model whether
                        // the pending circle is visible.
                        if (pendingCount == null || pendingCount == 0) {
                            tvPendingCount.isVisible = false
                            viewModel.pendingCircleVisibility(false)
                        } else if (pendingCount != null && pendingCount > 99) {
                            tvPendingCount.isVisible = true
                            viewModel.pendingCircleVisibility(true)
                            tvPendingCount.text = getString(R.string._99)
                        } else {
                            tvPendingCount.isVisible = true
                            viewModel.pendingCircleVisibility(true)
                            tvPendingCount.text = pendingCount.toString()
                        }
                    }
                }
            }
        }
    }

    // ====================== START USER AUTH OBSERVE ======
    private fun startAuthCheckObserve() {
        lifecycleScope.launch {
            // Fires after the location callbacks call userAuthCheck; the success branch refreshes
            // the stored session values that onCreate and onResume read on later runs.
            viewModel.userAuthCheckResponse.observe(this@MainActivity) { apiState ->
                when (apiState) {
                    is ApiState.Empty -> {
                        AppLogger.log("startAuthCheckObserve::Empty")
                    }

                    is ApiState.Error -> {
                        AppLogger.log("startAuthCheckObserve::Error ${apiState.error}")
                        // Show the server message when the response has one
                        if (apiState.data != null) {
                            // Same handling as the other observers: a server message is toasted
                            // and sent to Sentry, and network failures are put into words by
                            // handleFailure.
                            val errorMsg = apiState.data.message
                            this@MainActivity.toast(errorMsg)
                            Sentry.captureMessage(errorMsg)
                            return@observe // Stop execution
                        }
                        val error = apiState.error
                        Sentry.captureMessage(networkFailureMessage.handleFailure(error!!))
                        this@MainActivity.toast(
                            networkFailureMessage.handleFailure(error),
                        )
                    }

                    is ApiState.Loading -> {
                        AppLogger.log("startAuthCheckObserve::Loading")
                    }

                    is ApiState.Success -> {
                        AppLogger.log("startAuthCheckObserve:: Success ${apiState.data}")
                        val token = sharePrefUtils.getString("token")!!
                        sharePrefUtils.saveString("token", token)
                        // Id, email and user level come from the response's data object; a missing
                        // email or level is stored as an empty string.
                        sharePrefUtils.saveString("user_id", apiState.data?.data?.id.toString())
                        sharePrefUtils.saveString("email", apiState.data?.data?.email ?: "")
                        sharePrefUtils.saveString("ADMIN", apiState.data?.data?.userLevel ?: "")
                        // data!! means a success must carry the user object; subscription here
                        // decides the paid gating in the drawer.
                        sharePrefUtils.saveString(
                            "subscription",
                            apiState.data?.data!!.subscription
                        )
                        // A trace user is created only when LanneliaTrace has no user id yet; a
                        // failure is only logged.
                        if (LanneliaTrace.getUserId().isNullOrEmpty()) {
                            LanneliaTrace.setOrCreateUser(
                                apiState.data?.data!!.name,
                                apiState.data?.data!!.email,
                                apiState.data?.data!!.phone,
                                object : LanneliaTraceUserCallback {
                                    override fun onSuccess(traceUser: LanneliaTraceUser) {
                                        AppLogger.log("LanneliaTrace Success:: $traceUser")
                                    }

                                    override fun onFailure(lanneliaError: LanneliaTraceError) {
                                        AppLogger.log("LanneliaTrace Error:: ${lanneliaError.message}")
                                    }
                                }
                            )
                        }
                        // checkinType is stored under isTrackUser, and the name under name, for
                        // other screens to read.
                        sharePrefUtils.saveString("isTrackUser", apiState.data?.data!!.checkinType)
                        // Stored flag that onCreate and onResume check to show the approval entry
                        // and fetch the pending count.
                        sharePrefUtils.saveBoolean(
                            "show_leave_request",
                            apiState.data?.data!!.showLeaveRequest
                        )
                        sharePrefUtils.saveString("name", apiState.data?.data!!.name)

                        // Attach the signed-in user to Sentry events
                        SentryAndroid.init(applicationContext) { options ->
                            options.beforeSend =
                                SentryOptions.BeforeSendCallback { event, hint ->
                                    val user = User()
                                    // The callback reads the apiState from this success, so Sentry
                                    // events sent later carry this user's id and email until init
                                    // runs again.
                                    user.id = apiState.data?.data?.id.toString()
                                    user.email = apiState.data?.data?.email
                                    event.user = user
                                    event
                                }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the company-info request started in onCreate, storing logo and name and repainting
     * the header only when they changed.
     */
    private fun startCompanyInfoObserve() {
        lifecycleScope.launch {
            viewModel.companyInformation.observe(this@MainActivity) { apiState ->
                when (apiState) {
                    is ApiState.Empty -> {
                        AppLogger.log("startCompanyInfoObserve::Empty")
                    }

                    is ApiState.Error -> {
                        AppLogger.log("startCompanyInfoObserve::Error ${apiState.error}")
                        // Show the server message when the response has one
                        if (apiState.data != null) {
                            // Error handling matches the other observers, except that a network
                            // failure here is only toasted.
                            val errorMsg = apiState.data.message
                            this@MainActivity.toast(errorMsg)
                            Sentry.captureMessage(errorMsg)
                            return@observe // Stop execution
                        }
                        // The Error state must carry a non-null error when it has no data.
                        this@MainActivity.toast(networkFailureMessage.handleFailure(apiState.error!!))
                    }

                    is ApiState.Loading -> {
                        AppLogger.log("startCompanyInfoObserve::Loading")
                    }

                    is ApiState.Success -> {
                        AppLogger.log("startCompanyInfoObserve:: Success ${apiState.data}")

                        // Company Logo/Name
                        sharePrefUtils.saveString(
                            "company_logo",
                            apiState.data?.logo ?: "",
                        )
                        // companySetting.name is read through data!!, so a success without data
                        // throws here.
                        sharePrefUtils.saveString(
                            "company_name",
                            apiState.data!!.companySetting.name
                        )
                        // Each value is compared with the one shown (null when nothing was stored
                        // at startup), so name and logo are refreshed only when they changed.
                        val comapnyName =
                            this@MainActivity.companyName == sharePrefUtils.getString("company_name")
                        if (comapnyName) {

                        } else {
                            this@MainActivity.companyName = sharePrefUtils.getString("company_name")
                            binding.companyName.text = this@MainActivity.companyName
                        }
                        // A null logo is stored as an empty string, so companyLogo becomes ""
                        // after the first success with no logo. This loader uses a 0.2 thumbnail,
                        // where onCreate and onResume use sizeMultiplier.
                        if (this@MainActivity.companyLogo != sharePrefUtils.getString("company_logo")) {
                            this@MainActivity.companyLogo = sharePrefUtils.getString("company_logo")
                            Glide.with(applicationContext)
                                .load(Api.getProfileImage + sharePrefUtils.getString("company_logo"))
                                .thumbnail(0.2f)
                                .into(binding.companyLogo)
                        }
                    }
                }
            }
        }
    }

    /**
     * Four entries need a "paid" subscription (request, expense, approval, requisition) and access
     * control needs one too; otherwise the pro dialog opens. Every path ends by closing the drawer
     * and returning true, which marks the item selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val intent: Intent

        when (item.itemId) {
            R.id.menu_privacy_policy -> {
                intent = Intent(this, PrivacyPolicyActivity::class.java)
                startActivity(intent)
            }

            R.id.menu_profile -> {
                intent = Intent(this, ProfileActivity::class.java)
                startActivity(intent)
            }

            R.id.menu_request -> {
                val requestVisibility = sharePrefUtils.getString("subscription")
                if (requestVisibility.equals("paid", ignoreCase = true)) {
                    intent = Intent(this, RequestedListActivity::class.java)
                    startActivity(intent)
                } else {
                    ViewDialog().viewProDialog(this)
                }
            }

            R.id.menu_expense -> {
                val expenseVisibility = sharePrefUtils.getString("subscription")
                if (expenseVisibility.equals("paid", ignoreCase = true)) {
                    intent = Intent(this, ExpenseActivity::class.java)
                    startActivity(intent)
                } else {
                    ViewDialog().viewProDialog(this)
                }
            }

            R.id.menu_peoples -> {
                intent = Intent(this, EmployeeListActivity::class.java)
                startActivity(intent)
            }

            R.id.menu_change_password -> {
                intent = Intent(this, ChangePasswordActivity::class.java)
                startActivity(intent)
            }

            R.id.menu_approval -> {
                val requestVisibility = sharePrefUtils.getString("subscription")
                if (requestVisibility.equals("paid", ignoreCase = true)) {
                    intent = Intent(this, ApprovalActivity::class.java)
                    startActivity(intent)
                } else {
                    ViewDialog().viewProDialog(this)
                }
            }

            R.id.menu_requisition -> {
                val isRequisitionVisible = sharePrefUtils.getString("subscription")
                if (isRequisitionVisible.equals("paid", ignoreCase = true)) {
                    intent = Intent(this, RequisitionActivity::class.java)
                    startActivity(intent)
                } else {
                    ViewDialog().viewProDialog(this)
                }
            }

            R.id.menu_access_control -> {
                if (sharePrefUtils.getString("subscription").equals("paid", ignoreCase = true)) {
                    intent = Intent(this, AccessControlActivity::class.java)
                    startActivity(intent)
                } else {
                    ViewDialog().viewProDialog(this)
                }
            }

            R.id.menu_files -> {
                    intent = Intent(this, AttachmentActivity::class.java)
                    startActivity(intent)

            }
            R.id.menu_logout -> {
                // The logout dialog cannot be cancelled by back or outside touches; only its two
                // buttons dismiss it.
                val dialog = Dialog(this)
                dialog.setCancelable(false)
                // The transparent window background lets the custom layout's own shape show.
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_popup_logout)
                val logOut: AppCompatButton = dialog.findViewById(R.id.btn_ok)
                val cancel: AppCompatButton = dialog.findViewById(R.id.btn_cancel)
                logOut.setOnClickListener {
                    // NetworkCallUtils.logout gets this activity before the dialog is dismissed.
                    NetworkCallUtils.logout(this)
                    dialog.dismiss()
                }
                cancel.setOnClickListener { dialog.dismiss() }
                dialog.show()
                // Setting the window size after show() makes the dialog full width and as tall as
                // its content.
                dialog.window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }

        // Runs for every item, including logout, so the drawer closes while the dialog stays open.
        drawer!!.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onStart() {
        super.onStart()
        // Logs on every start, not only the first, so returning from another screen also records
        // "App opened".
        LogDbHelper.getInstance(applicationContext).writelog("App opened")
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // logManager!! expects onCreate to have run. Both calls share one try, so if
            // unregistering throws, "App closed" is not written.
            logManager!!.unregisterReceiver()
            LogDbHelper.getInstance(applicationContext)
                .writelog("App closed")
        } catch (e: AppLogException) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()

        // Handles the notification extra when onCreate did not already consume it; the removal
        // stops a repeat on later resumes.
        if (intent.hasExtra("key")) {
            if (intent.getStringExtra("key") == "notification") {
                intent!!.removeExtra("key")
                setCurrentFragment(FragmentAnnouncement(), this)
                binding.appMainContent.navView.menu.getItem(2).isChecked = true

            }
        }

        // Refreshes the count on every resume, so the first launch requests it from both onCreate
        // and here.
        if (sharePrefUtils.getBoolean("show_leave_request")!!) {
            pendingCount()
        }
        // Only runs once a name has been shown; it picks up stored values written while another
        // screen was in front.
        if (this.companyName != null) {

            if (this.companyName != sharePrefUtils.getString("company_name")) {
                this.companyName = sharePrefUtils.getString("company_name")
                binding.companyName.text = this.companyName

            }
            if (this.companyLogo != sharePrefUtils.getString("company_logo")) {
                this.companyLogo = sharePrefUtils.getString("company_logo")
                Glide.with(applicationContext)
                    .load(Api.getProfileImage + sharePrefUtils.getString("company_logo"))
                    .sizeMultiplier(0.2f)
                    .into(binding.companyLogo)

            }
        }

    }

    private fun setCurrentFragment(fragment: Fragment, activity: Activity) {

        // The caller must pass a FragmentActivity, since the cast is unchecked.
        val fragmentManage = (activity as FragmentActivity).supportFragmentManager
        val ft = fragmentManage.beginTransaction()
        ft.replace(R.id.fragmentLayout, fragment)
        // commit() throws IllegalStateException if the activity's state is already saved;
        // executePendingTransactions then applies the replacement at once instead of on a later
        // loop pass.
        ft.commit()
        fragmentManage.executePendingTransactions()
    }
}

/*
 * Shows a searchable list of users and lets the operator unbind a user or change a user's check-in
 * type through dialogs. onCreate wires the adapter, search box and pull-to-refresh, asks the view
 * model for users, then attaches three observers that turn each ApiState into progress-bar, toast
 * and list updates. A Success on either the unbind or check-in type stream triggers getUsersData
 * again, so the refreshed list arrives through the users observer. The binding and adapter are set
 * up at the start of onCreate and are then shared by all listeners and observers.
 */
package com.lannelia.hrtraceapp.access_control

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Utils.AppLogger
import com.lannelia.hrtraceapp.Utils.CheckInType
import com.lannelia.hrtraceapp.Utils.etx.hideKeyboard
import com.lannelia.hrtraceapp.Utils.etx.toast
import com.lannelia.hrtraceapp.base.api.ApiState
import com.lannelia.hrtraceapp.base.api.NetworkFailureMessage
import com.lannelia.hrtraceapp.data.remote.models.UpdateCheckInTypeRequest
import com.lannelia.hrtraceapp.data.remote.models.User
import com.lannelia.hrtraceapp.databinding.ActivityAccessControlBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Hilt injects networkFailureMessage into this activity, and the viewModels delegate supplies a
 * view model scoped to the activity that outlives configuration changes.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class AccessControlActivity : Hilt_AccessControlActivity() {

    private val viewModel: AccessControlViewModel by viewModels()
    private lateinit var binding: ActivityAccessControlBinding
    /**
     * Assigned in onCreate before the list, search box or dialogs can use it.
     */
    private lateinit var adapterAccessControl: AdapterAccessControl

    /**
     * Converts the error carried by an ApiState.Error into the text each observer shows as a
     * toast.
     */
    @Inject
    lateinit var networkFailureMessage: NetworkFailureMessage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccessControlBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each callback receives the tapped User: one opens the unbind confirmation and the other
        // opens the check-in type chooser.
        adapterAccessControl = AdapterAccessControl(
            onClick = {

                showDialogUnBind(it)

            },
            onCheckinTypeClick = {

                showDialogChangeCheckInType(it)

            }
        )

        binding.toolbar.back.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.toolbar.toolbarTitle.text = getString(R.string.access_control)

        binding.rcvAccessControl.layoutManager = LinearLayoutManager(this)
        binding.rcvAccessControl.adapter = adapterAccessControl

        // Clears the search before refetching so the new list is not shown through a stale filter;
        // the refresh spinner is stopped by the users observer on Empty, Error or Success.
        binding.swipeRefresh.setOnRefreshListener {
            binding.etSearchUser.text.clear()
            binding.etSearchUser.clearFocus()
            viewModel.getUsersData()
        }

        // onTextChanged receives the whole current text, so the adapter refilters from scratch on
        // every keystroke.
        binding.etSearchUser.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                adapterAccessControl.getFilter().filter(s)
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // Returning false leaves the touch unconsumed, so scrolling and item taps still work while
        // the keyboard is hidden.
        binding.rcvAccessControl.setOnTouchListener { _, _ ->
            hideKeyboard()
            false
        }

        // Fetches before the observer is attached; a lifecycle-aware observe delivers the latest
        // value once the activity is active, so the result is still seen.
        viewModel.getUsersData()
        startUsersObserve()

        startUnbindObserve()
        startCheckInTypeObserve()

    }


    /**
     * Loading only shows the progress bar, while Empty, Error and Success all hide it and stop the
     * pull-to-refresh spinner.
     */
    private fun startUsersObserve() {

        lifecycleScope.launch() {
            viewModel.usersResponse.observe(this@AccessControlActivity) {
                when (it) {
                    is ApiState.Empty -> {
                        binding.progressBar.visibility = View.GONE
                        binding.swipeRefresh.isRefreshing = false
                        AppLogger.log("startRouteObserve::Empty")
                    }
                    is ApiState.Error -> {

                        binding.progressBar.visibility = View.GONE
                        binding.swipeRefresh.isRefreshing = false
                        AppLogger.log("startRouteObserve::Error ${it.error}")
                        // Assumes an Error always carries a non-null error; a null one throws
                        // here.
                        this@AccessControlActivity.toast(
                            networkFailureMessage.handleFailure((it.error)!!)
                        )

                    }
                    is ApiState.Loading -> {

                        AppLogger.log("startRouteObserve::Loading")
                        binding.progressBar.visibility = View.VISIBLE

                    }
                    is ApiState.Success -> {
                        binding.progressBar.visibility = View.GONE
                        binding.swipeRefresh.isRefreshing = false

                        AppLogger.log("startRouteObserve:: Success ${it.data}")

                        // Clears the search before loading the list so the new data is shown
                        // unfiltered.
                        binding.etSearchUser.text.clear()
                        binding.etSearchUser.clearFocus()

                        // A Success whose data or user list is null throws instead of showing an
                        // empty list.
                        adapterAccessControl.setUserData(it.data?.user!!)

                    }
                }
            }

        }

    }

    /**
     * Handles the unbind result without touching the refresh spinner; only the users stream
     * controls it.
     */
    private fun startUnbindObserve() {

        lifecycleScope.launch() {
            viewModel.unBindResponse.observe(this@AccessControlActivity) {
                when (it) {
                    is ApiState.Empty -> {
                        binding.progressBar.visibility = View.GONE
                        AppLogger.log("startRouteObserve::Empty")
                    }
                    is ApiState.Error -> {

                        binding.progressBar.visibility = View.GONE
                        AppLogger.log("startRouteObserve::Error ${it.error}")
                        this@AccessControlActivity.toast(
                            networkFailureMessage.handleFailure((it.error)!!)
                        )

                    }
                    is ApiState.Loading -> {

                        AppLogger.log("startRouteObserve::Loading")
                        binding.progressBar.visibility = View.VISIBLE

                    }
                    is ApiState.Success -> {
                        binding.progressBar.visibility = View.GONE

                        AppLogger.log("startRouteObserve:: Success ${it.data}")

                        it.data?.message?.let { message ->
                            this@AccessControlActivity.toast(message)
                        }

                        // Refetching after Success runs the users observer through a second
                        // Loading and Success cycle, which removes the unbound user from the list.
                        viewModel.getUsersData()
                    }
                }
            }

        }

    }

    /**
     * Follows the same pattern as the unbind observer, but for check-in type updates.
     */
    private fun startCheckInTypeObserve() {

        lifecycleScope.launch() {
            viewModel.updateCheckInTypeResponse.observe(this@AccessControlActivity) {
                when (it) {
                    is ApiState.Empty -> {
                        binding.progressBar.visibility = View.GONE
                        AppLogger.log("startCheckInTypeObserve::Empty")
                    }
                    is ApiState.Error -> {

                        binding.progressBar.visibility = View.GONE
                        AppLogger.log("startCheckInTypeObserve::Error ${it.error}")
                        this@AccessControlActivity.toast(
                            networkFailureMessage.handleFailure((it.error)!!)
                        )

                    }
                    is ApiState.Loading -> {

                        AppLogger.log("startCheckInTypeObserve::Loading")
                        binding.progressBar.visibility = View.VISIBLE

                    }
                    is ApiState.Success -> {
                        binding.progressBar.visibility = View.GONE

                        AppLogger.log("startCheckInTypeObserve:: Success ${it.data}")

                        it.data?.message?.let { message ->
                            this@AccessControlActivity.toast(message)
                        }

                        // Reloads the list so the user's new check-in type is shown.
                        viewModel.getUsersData()
                    }
                }
            }

        }

    }

    /**
     * Shows a yes/cancel confirmation; only Yes sends the unbind request, and its result arrives
     * through unBindResponse.
     */
    private fun showDialogUnBind(user: User) {

        val dialog = Dialog(this)
        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_popup_confirm)

        val btnYes = dialog.findViewById<AppCompatButton>(R.id.btnYes)
        val btnCancel = dialog.findViewById<AppCompatButton>(R.id.btnCancel)

        btnYes.setOnClickListener {

            // Clears the search so the list reloaded after a successful unbind is not filtered by
            // old text.
            binding.etSearchUser.text.clear()
            binding.etSearchUser.clearFocus()
            viewModel.getUnBindUser(user.id.toString())

            dialog.dismiss()
        }

        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        // Setting cancelable back to true lets back or an outside tap dismiss the dialog without
        // sending anything.
        dialog.setCancelable(true)
        dialog.show()
        // Called after show so the dialog fills the screen width while its height wraps its
        // content.
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Offers every CheckInType in a spinner and sends the chosen one for this single user only
     * when Save is pressed.
     */
    private fun showDialogChangeCheckInType(user: User) {

        val dialog = Dialog(this)
        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_change_check_in_type)

        val tvName = dialog.findViewById<TextView>(R.id.tvName)
        val tvDesignation = dialog.findViewById<TextView>(R.id.tvDesignation)

        tvName.text = user.name
        tvDesignation.text = user.designationName

        val spinnerCheckInType = dialog.findViewById<Spinner>(R.id.spinnerCheckInType)
        val btnSave = dialog.findViewById<AppCompatButton>(R.id.btnSave)
        val btnClose = dialog.findViewById<AppCompatButton>(R.id.btnClose)
        // Shared by the spinner listener, which writes it, and the Save button, which reads it; it
        // stays null until a selection maps to a known type.
        var requestData: UpdateCheckInTypeRequest? = null

        // Spinner entries are the enum's value strings in declaration order, while the user's
        // stored checkinType is compared against the enum names.
        val list = CheckInType.values().map { it.value }.toMutableList()
        val checkInTypeAdapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_item, list)
        checkInTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerCheckInType.adapter = checkInTypeAdapter

        // Preselects only when the stored type matches an enum name, because valueOf would throw
        // otherwise; when it matches the second constant and the values are distinct, indexOf
        // gives position 1.
        if (CheckInType.values().map { it.name }.contains(user.checkinType)) {
            spinnerCheckInType.setSelection(list.indexOf(CheckInType.valueOf(user.checkinType).value))
        }

        // A Spinner also reports its initial selection, so requestData is normally set even if
        // Save is pressed without touching the spinner.
        spinnerCheckInType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long
            ) {

                AppLogger.log("SPINNER:: ${CheckInType.find(list[position])}")

                // An unknown check-in type clears the pending request
                requestData = CheckInType.find(list[position])?.let {
                    // The request wraps the single user's id in a list.
                    UpdateCheckInTypeRequest(
                        it,
                        listOf(user.id)
                    )
                }

            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {}
        }

        btnSave.setOnClickListener {

            AppLogger.log("REQUEST DATA:: $requestData")

            // A null request produces a generic toast instead of a call, and the dialog closes in
            // both branches.
            if (requestData != null) {
                viewModel.updateCheckInTypeUser(requestData!!)
            } else {
                this@AccessControlActivity.toast("Something went wrong.")
            }


            // Closes at once; the outcome is reported later by the check-in type observer.
            dialog.dismiss()
        }

        btnClose.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setCancelable(true)
        dialog.show()
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }
}

/*
 * Shows two approval lists, leave and work-from-home, as tabs over a ViewPager2, with the starting
 * tab picked from an intent extra. onCreate builds the fragments and titles, hands the fragments
 * to ViewPagerAdapter, and links the pager to the tab strip with TabLayoutMediator. Swiping is
 * turned off, so pages change only when a tab is tapped.
 */
package com.lannelia.hrtraceapp.request_approval_management

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.lannelia.hrtraceapp.Adapter.ViewPagerAdapter
import com.lannelia.hrtraceapp.databinding.ActivityApprovalBinding
import com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Approval.LeaveApprovalFragment
import com.lannelia.hrtraceapp.request_approval_management.Fragments.WFH.Approval.WFHApprovalFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt is given AppCompatActivity as the base type and the class extends Hilt_ApprovalActivity,
 * which lets dependencies be injected into this activity.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class ApprovalActivity : Hilt_ApprovalActivity() {
    private lateinit var binding: ActivityApprovalBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityApprovalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Titles share positions with fragList, so a page added to one list needs a matching entry
        // in the other, or the mediator's title lookup throws out of bounds.
        val tableTitle = arrayOf("Leave Request","WFH Request")
        val fragList = ArrayList<Fragment>()
        fragList.add(LeaveApprovalFragment())
        fragList.add(WFHApprovalFragment())

        binding.viewPager.adapter = ViewPagerAdapter(supportFragmentManager,lifecycle,fragList)
        TabLayoutMediator(
            binding.viewpagertab,
            binding.viewPager
        ) { tab: TabLayout.Tab, position: Int -> tab.text = tableTitle[position] }.attach()


        if (intent.hasExtra("key")){
            if (intent.getStringExtra("key") != null) {
                val key = intent.getStringExtra("key")
                // The extra is removed after being read, so later reads of this intent no longer
                // see it.
                intent.removeExtra("key")
                // Any other value sets no page, which leaves the pager on its first item.
                when(key) {
                    "notification_leave" ->{
                        binding.viewPager.currentItem = 0
                    }
                    "notification_wfh" ->{
                        binding.viewPager.currentItem = 1
                    }
                }
            }
        }
        else{
            binding.viewPager.currentItem = 0
        }

        // This disables swiping only; tapping a tab still switches pages through the mediator.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.viewPager.currentItem = position
            }
        })
    }
}

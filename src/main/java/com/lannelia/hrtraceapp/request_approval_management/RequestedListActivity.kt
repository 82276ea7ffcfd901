/*
 * Screen with two tabs, leave requests and WFH requests, shown in a ViewPager2 that a
 * TabLayoutMediator keeps in step with the tab strip. Swiping is turned off, so the page changes
 * only when a tab is selected. The starting tab comes from intent extras: "key" is handled first,
 * then "from", which overrides it when both are present.
 */
package com.lannelia.hrtraceapp.request_approval_management

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.lannelia.hrtraceapp.Adapter.ViewPagerAdapter
import com.lannelia.hrtraceapp.databinding.ActivityRequestedListBinding
import com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request.LeaveFragment
import com.lannelia.hrtraceapp.request_approval_management.Fragments.WFH.Request.WFHFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class RequestedListActivity : Hilt_RequestedListActivity() {

    private lateinit var binding: ActivityRequestedListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRequestedListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener {
            onBackPressed()
        }
        // The titles are indexed by page position, so their order must match the order of the
        // fragments added below.
        val tabTitle = arrayOf(
            "Leave Request", "WFH Request"
        )
        val list: ArrayList<Fragment> = ArrayList()
        list.add(LeaveFragment())
        list.add(WFHFragment())
        binding.viewPager.adapter = ViewPagerAdapter(supportFragmentManager, lifecycle, list)
        TabLayoutMediator(
            binding.viewpagertab, binding.viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            tab.text = tabTitle[position]
        }.attach()

        if(intent.hasExtra("key")){
            val key = intent.getStringExtra("key")
            if(key != null){
                Log.d("Verify","key: $key")

                // The extra is removed once it has been read, so later reads of this intent no
                // longer find it. A key other than the two handled values leaves the pager on its
                // first page.
                intent.removeExtra("key")
                if(key == "notification_leave"){
                    binding.viewPager.currentItem = 0
                }else if(key == "notification_wfh"){
                    binding.viewPager.currentItem = 1
                }
            }
        }else{
            binding.viewPager.currentItem = 0
        }

        if(intent.hasExtra("from")){
           // When the extra is missing, getStringExtra gives null, and null.equals("WFH") is
           // false, so the first page is selected.
           if(intent.getStringExtra("from").equals("WFH")){
               binding.viewPager.currentItem = 1
           }else{
               binding.viewPager.currentItem = 0
           }
        }

        // Turns off swiping only. Tab selection through the mediator still changes pages.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.viewPager.currentItem = position
            }
        })
    }


}

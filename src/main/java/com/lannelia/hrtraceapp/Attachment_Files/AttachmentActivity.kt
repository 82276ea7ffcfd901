/*
 * Presents attachments as two tab pages, official files and individual files, in a ViewPager2
 * driven by a TabLayout. The fragment list and the title array are matched by position when the
 * mediator labels each tab.
 */
package com.lannelia.hrtraceapp.Attachment_Files

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.lannelia.hrtraceapp.Adapter.ViewPagerAdapter
import com.lannelia.hrtraceapp.Attachment_Files.Fragments.IndividualFilesFragment
import com.lannelia.hrtraceapp.Attachment_Files.Fragments.OfficialFilesFragment
import com.lannelia.hrtraceapp.databinding.ActivityAttachmentBinding
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class AttachmentActivity : Hilt_AttachmentActivity() {
    private lateinit var binding: ActivityAttachmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAttachmentBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Uses the normal back handling, which closes this screen unless something else intercepts
        // it.
        binding.back.setOnClickListener {
            onBackPressed()
        }

        // Titles must stay in the same order and count as the fragments added below, because each
        // tab's label is read by its page index.
        val tabTitles = arrayOf("Official", "Individual")
        val fragments = ArrayList<Fragment>()
        fragments.add(OfficialFilesFragment())
        fragments.add(IndividualFilesFragment())

        binding.viewPager.adapter = ViewPagerAdapter(
            supportFragmentManager,
            lifecycle, fragments
        )

        // attach() needs the pager adapter already set, so this must follow the adapter
        // assignment.
        TabLayoutMediator(binding.viewpagertab, binding.viewPager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()


        // Opens on the first tab, Official.
        binding.viewPager.setCurrentItem(0)
        // pages can only be changed through the tabs, not by swiping
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.viewPager.setCurrentItem(position)
            }
        })
    }


}

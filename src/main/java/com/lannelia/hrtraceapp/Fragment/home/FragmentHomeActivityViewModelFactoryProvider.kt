/*
 * Returns the host activity's default ViewModelProvider.Factory; requireActivity throws if the
 * fragment is not attached to an activity.
 */
package com.lannelia.hrtraceapp.Fragment.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class FragmentHomeActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}

/*
 * Returns the host activity's ViewModelStore, keeping view models at activity scope instead of
 * fragment scope.
 */
package com.lannelia.hrtraceapp.Fragment.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class FragmentHomeActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}

/*
 * Gives the CreationExtras for an activity-scoped view model: the supplied producer's result when
 * a producer is set, otherwise the host activity's defaults.
 */
package com.lannelia.hrtraceapp.Fragment.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class FragmentHomeActivityViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}

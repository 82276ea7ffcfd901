/*
 * Wraps one fragment as a no-argument function that always returns that same instance.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class FragmentProvider(private val thisViewModels: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = thisViewModels
}

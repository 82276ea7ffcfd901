/*
 * Returns the activity's default `ViewModelProvider.Factory` on each call, read from the activity
 * at that moment.
 */
package com.lannelia.hrtraceapp.expenses

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}

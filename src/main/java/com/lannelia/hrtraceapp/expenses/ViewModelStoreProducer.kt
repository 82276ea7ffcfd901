/*
 * Returns the activity's `ViewModelStore`, read again on every call instead of being captured at
 * construction.
 */
package com.lannelia.hrtraceapp.expenses

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity): () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}

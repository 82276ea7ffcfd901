/*
 * Yields `CreationExtras` from the optional producer, or the activity's default extras when the
 * producer is absent or returns null.
 */
package com.lannelia.hrtraceapp.expenses

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer(private val extrasProducer: (() -> CreationExtras?)?, private val activity: ComponentActivity): () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}

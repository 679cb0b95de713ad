/*
 * Supplies CreationExtras on demand: the given producer's result when a producer is passed,
 * otherwise the activity's defaultViewModelCreationExtras, read at each invoke.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}

/*
 * Same as CreationExtrasProvider: calls the producer if present and falls back to the activity's
 * default creation extras when the producer is null.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}

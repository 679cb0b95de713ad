package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Uses the extras from [extrasProducer] when available, otherwise the activity's default creation extras.
 */
public class CreationExtrasProvider2(private val extrasProducer: (() -> CreationExtras?)?, private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A missing producer and a producer returning null both fall back to the activity
        // defaults.
        if (extrasProducer != null) {
            // Called again on every invoke; nothing is cached.
            val extras = extrasProducer.invoke()
            if (extras != null) {
                return extras
            }
        }
        return activity.defaultViewModelCreationExtras
    }
}

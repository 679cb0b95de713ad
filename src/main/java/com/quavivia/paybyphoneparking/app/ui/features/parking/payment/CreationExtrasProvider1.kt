package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Uses the extras from [extrasProducer] when available, otherwise the activity's default creation extras.
 */
public class CreationExtrasProvider1(private val extrasProducer: (() -> CreationExtras?)?, private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val function = extrasProducer;
        var extras: CreationExtras?;
        // A missing producer and a producer returning null both fall back to the activity
        // defaults.
        if (function != null) {
            // Called again on every invoke; nothing is cached.
            extras = function.invoke();
            if (extras != null) {
                return extras;
            }
        }
        extras = activity.defaultViewModelCreationExtras;
        return extras;
    }
}

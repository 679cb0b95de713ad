/*
 * Supplies ViewModel creation extras lazily: the given producer's result when one was passed,
 * otherwise the activity's default extras at call time.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras

}

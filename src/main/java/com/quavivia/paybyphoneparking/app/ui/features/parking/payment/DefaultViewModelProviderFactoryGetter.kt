/*
 * Adapts an activity into a no-argument function that returns that activity's default ViewModel
 * factory on every call.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultViewModelProviderFactoryGetter(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}

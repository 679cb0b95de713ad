/*
 * Lazily yields the activity's default ViewModelProvider.Factory, reading it from the activity on
 * each invocation.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultViewModelFactoryProducer(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {

    override fun invoke() = activity.defaultViewModelProviderFactory

}

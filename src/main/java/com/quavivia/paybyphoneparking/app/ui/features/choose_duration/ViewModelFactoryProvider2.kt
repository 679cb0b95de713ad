/*
 * Behaves like ViewModelFactoryProvider: each invoke returns the activity's
 * defaultViewModelProviderFactory, looked up at call time, not at construction.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider2(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}

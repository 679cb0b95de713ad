/*
 * Supplies the activity's default ViewModel factory on each call, reading it from the activity
 * given at construction time.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

public class ViewModelFactoryProvider2(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}

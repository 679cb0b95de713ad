/*
 * Same as ViewModelStoreProvider: each invoke returns the activity's viewModelStore, read at call
 * time rather than stored.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider2(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}

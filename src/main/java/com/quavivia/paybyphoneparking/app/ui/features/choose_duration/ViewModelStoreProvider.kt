/*
 * Function object returning the activity's viewModelStore, looked up on each invoke rather than
 * when the provider is constructed.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}

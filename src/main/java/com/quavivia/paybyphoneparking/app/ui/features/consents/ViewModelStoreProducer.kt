/*
 * Lazily yields the activity's ViewModelStore, reading it from the activity on each invocation.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProducer(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {

    override fun invoke() = activity.viewModelStore

}

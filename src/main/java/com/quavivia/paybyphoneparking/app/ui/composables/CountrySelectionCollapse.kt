/*
 * Closes the country dropdown by setting the shared expanded state to false, whatever its current
 * value.
 */
package com.quavivia.paybyphoneparking.app.ui.composables

import androidx.compose.runtime.MutableState

internal class CountrySelectionCollapse(private val expanded: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        expanded.value = false
    }
}

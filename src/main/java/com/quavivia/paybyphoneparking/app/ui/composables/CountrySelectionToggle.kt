/*
 * Flips the dropdown's expanded state on each call, but always sets it to closed when enabled is
 * false.
 */
package com.quavivia.paybyphoneparking.app.ui.composables

import androidx.compose.runtime.MutableState

internal class CountrySelectionToggle(
    private val enabled: Boolean,
    private val expanded: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        expanded.value = enabled && expanded.value.not()
    }
}

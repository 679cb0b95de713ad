/*
 * A focus-change callback that ignores the FocusState it receives.
 */
package com.quavivia.paybyphoneparking.app.ui.composables

import androidx.compose.ui.focus.FocusState

internal object ShowFocusChangeNoOp : Function1<FocusState, Unit> {
    override fun invoke(focusState: FocusState) = Unit
}

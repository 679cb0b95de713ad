/*
 * A reusable singleton callback that does nothing when invoked.
 */
package com.quavivia.paybyphoneparking.app.ui.composables.dialogs

object GenericAlertDialogEmptyAction: () -> Unit {
    override fun invoke() = Unit
}

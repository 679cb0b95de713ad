/*
 * Adapts a dialog's secondary-button callback into a no-argument function that always passes true.
 */
package com.quavivia.paybyphoneparking.app.ui.composables.dialogs

import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel

internal class DeleteDialogSecondaryClick(private val dialogModel: DialogModel) : () -> Unit {
    override fun invoke() {
        // When the model has no secondary callback, the ?. call skips it and the click does
        // nothing.
        dialogModel.onSecondaryButtonClick?.invoke(true)
    }
}

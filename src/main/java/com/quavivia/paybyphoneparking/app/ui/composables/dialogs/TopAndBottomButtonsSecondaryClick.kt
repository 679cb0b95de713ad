/*
 * Invoking it passes true to the model's secondary callback, and skips the call when that callback
 * is null.
 */
package com.quavivia.paybyphoneparking.app.ui.composables.dialogs

import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel

class TopAndBottomButtonsSecondaryClick(private val dialogModel: DialogModel):() -> Unit{
    override fun invoke() {
        dialogModel.onSecondaryButtonClick?.invoke(true)
    }

}

/*
 * Invoking it passes true to the model's primary callback; nothing happens when that callback is
 * null.
 */
package com.quavivia.paybyphoneparking.app.ui.composables.dialogs

import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel

class TopAndBottomButtonsPrimaryClick(private val dialogModel: DialogModel) : () -> Unit{
    override fun invoke() {
        dialogModel.onPrimaryButtonClick?.invoke(true)
    }

}

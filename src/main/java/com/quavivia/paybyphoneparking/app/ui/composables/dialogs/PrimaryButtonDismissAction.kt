/*
 * Click handler that passes true to the model's primary callback, if set, then calls onDismiss, if
 * set.
 */
package com.quavivia.paybyphoneparking.app.ui.composables.dialogs

import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel

class PrimaryButtonDismissAction(
    private val dialogModel: DialogModel,
    private val onDismiss: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        dialogModel.onPrimaryButtonClick?.invoke(true)
        onDismiss?.invoke()
    }
}

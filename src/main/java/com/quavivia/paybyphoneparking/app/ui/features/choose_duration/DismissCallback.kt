/*
 * Adapts a no-argument dismiss action to a Boolean callback, ignoring the Boolean.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration

class DismissCallback(
    private val onDismiss: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        onDismiss()
    }
}

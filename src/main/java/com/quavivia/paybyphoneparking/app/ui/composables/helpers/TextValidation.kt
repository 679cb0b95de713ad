package com.quavivia.paybyphoneparking.app.ui.composables.helpers

/** Written from its callers: how a text field checks what was typed; no validator means no check. */
data class TextValidation(val validator: Validator? = null)

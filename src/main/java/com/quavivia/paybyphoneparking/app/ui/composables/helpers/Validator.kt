package com.quavivia.paybyphoneparking.app.ui.composables.helpers

/** Written from its callers: accepts or refuses a field's text. */
fun interface Validator {
    fun validate(text: String): Boolean
}

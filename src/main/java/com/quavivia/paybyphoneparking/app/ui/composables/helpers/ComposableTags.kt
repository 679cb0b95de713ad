package com.quavivia.paybyphoneparking.app.ui.composables.helpers

/** Test tags of the composables, one naming scheme per kind of element. */
object ComposableTags {
    fun textView(name: String): String = "textView_$name"

    fun dropdownField(name: String): String = "dropdownField_$name"

    fun verificationCodeFieldTag(index: Int): String = "verificationCodeField_$index"
}

/*
 * An immutable set of what a tip shows and what it does when its link is clicked. The private
 * constructor means it can only be made through the nested Builder, whose setters each return the
 * builder so calls can be chained.
 */
package com.quavivia.paybyphoneparking.app.ui.composables

import androidx.annotation.DrawableRes
import androidx.compose.ui.text.AnnotatedString

class TipInfoAttrs private constructor(
    val tag: String,
    val title: AnnotatedString,
    val linkText: String,
    @DrawableRes val iconResourceId: Int,
    val onLinkClickBlock: () -> Unit
) {

    class Builder {
        private var tag: String = ""
        private var title: AnnotatedString = AnnotatedString("")
        private var linkText: String = ""

        @DrawableRes
        private var iconResourceId: Int = 0
        private var onLinkClickBlock: () -> Unit = { }

        /**
         * Fields that were never set keep their defaults: empty texts, icon 0 and a click action
         * that does nothing. So build() works even with no setters called, and each call makes a
         * new instance from the current values.
         */
        fun build() =
            TipInfoAttrs(tag, title, linkText, iconResourceId, onLinkClickBlock)

        fun icon(value: Int) = apply { iconResourceId = value }
        fun linkText(value: String) = apply { linkText = value }
        fun onLinkClickBlock(value: () -> Unit) = apply { onLinkClickBlock = value }
        fun tag(value: String) = apply { tag = value }
        fun title(value: AnnotatedString) = apply { title = value }
    }
}

package com.quavivia.paybyphoneparking.app.ui.composables

/** A link shown under a card's text: its text, where it leads and the title of the page. */
data class LinkAttrs(val text: String, val url: String, val title: String)

/** What a card shows: a name, an optional description, icon and link, and a switch state. */
data class CardAttrs(
    val tag: String,
    val name: String,
    val description: String,
    val checked: Boolean,
    val doesNeedContactMethod: Boolean,
    val linkAttrs: LinkAttrs?,
    val resourceId: Int,
    val shouldBoldName: Boolean
) {
    class Builder {
        private var tag = ""
        private var name = ""
        private var description = ""
        private var checked = false
        private var doesNeedContactMethod = false
        private var linkAttrs: LinkAttrs? = null
        private var resourceId = 0
        private var shouldBoldName = false

        fun tag(tag: String) = apply { this.tag = tag }
        fun name(name: String) = apply { this.name = name }
        fun description(description: String) = apply { this.description = description }
        fun checked(checked: Boolean) = apply { this.checked = checked }
        fun doesNeedContactMethod(needed: Boolean) = apply { this.doesNeedContactMethod = needed }
        fun linkAttrs(linkAttrs: LinkAttrs) = apply { this.linkAttrs = linkAttrs }
        fun resourceId(resourceId: Int) = apply { this.resourceId = resourceId }
        fun shouldBoldName(bold: Boolean) = apply { this.shouldBoldName = bold }
        fun build() = CardAttrs(tag, name, description, checked, doesNeedContactMethod, linkAttrs, resourceId, shouldBoldName)
    }
}

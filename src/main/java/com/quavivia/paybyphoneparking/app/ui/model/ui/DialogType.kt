package com.quavivia.paybyphoneparking.app.ui.model.ui

/**
 * Layout of a Compose alert built from a [DialogModel]. Generic is the fallback layout.
 */
enum class DialogType {
    SingleButton,
    TopAndBottomButtons,
    LeftAndRightButtons,
    Generic,
    Delete
}

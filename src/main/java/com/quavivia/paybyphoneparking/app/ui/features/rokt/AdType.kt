/*
 * Enumerates the two ad kinds used here: Embedded and Overlay.
 */
package com.quavivia.paybyphoneparking.app.ui.features.rokt

enum class AdType {
    Embedded,
    Overlay,
}

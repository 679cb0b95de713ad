/*
 * Maps the choose-duration tabs to their zero-based pager positions.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

enum class FragmentTabNamesByPosition(
    val position: Int,
) {
    DURATION_TAB(0),
    EXPIRY_TAB(1),
}

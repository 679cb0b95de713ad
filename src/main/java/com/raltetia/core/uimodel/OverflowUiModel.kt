/*
 * Overflow modes for containers; transformOverflow maps Visible and missing values to Auto.
 */
package com.raltetia.core.uimodel

enum class OverflowUiModel {
    Auto,
    Hidden,
    Scroll,
}

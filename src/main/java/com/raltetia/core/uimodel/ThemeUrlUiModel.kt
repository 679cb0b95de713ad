/*
 * Pairs a required light URL with an optional dark URL.
 */
package com.raltetia.core.uimodel

data class ThemeUrlUiModel(
    val urlLight: String,
    val urlDark: String?
)

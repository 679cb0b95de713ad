@file:JvmName("ThemeColorModelKt")

package com.raltetia.core.model.layout

/**
 * Get the appropriate color based on the current theme mode.
 * @param isDarkMode true for dark mode, false for light mode
 * @return dark color if dark mode and dark color exists, otherwise light color
 */
public fun ThemeColorModel.getUiThemeColor(isDarkMode: Boolean): String? {
    // A null dark falls back to light, which may itself be null.
    return if (isDarkMode && dark != null) dark else light
}

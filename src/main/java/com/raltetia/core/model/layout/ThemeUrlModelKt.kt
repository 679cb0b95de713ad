@file:JvmName("ThemeUrlModelKt")

package com.raltetia.core.model.layout

/**
 * Get the appropriate URL based on the current theme mode.
 * @param isDarkMode true for dark mode, false for light mode
 * @return dark URL if dark mode and dark URL exists, otherwise light URL
 */
public fun ThemeUrlModel.getUiThemeUrl(isDarkMode: Boolean): String {
    // Never null: light is non-nullable, and a null dark falls back to it.
    return if (isDarkMode && dark != null) dark else light
}

package com.quavivia.paybyphoneparking.app.ui.themes

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/**
 * The app's Material theme over its colour resources. [darkTheme] picks the dark palette; with
 * [followResources] false the fixed light or dark palette of Material is used instead of the app's.
 */
@Composable
fun PbpTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    followResources: Boolean = true,
    content: @Composable () -> Unit
) {
    val base = if (darkTheme) darkColors() else lightColors()
    val colors = if (!followResources) base else base.copy(
        primary = colorPrimary(),
        onPrimary = colorOnPrimary(),
        surface = colorSurface(),
        error = colorError(),
        onSurface = colorTextPrimary(),
        onBackground = colorTextPrimary()
    )
    MaterialTheme(colors = colors, content = content)
}

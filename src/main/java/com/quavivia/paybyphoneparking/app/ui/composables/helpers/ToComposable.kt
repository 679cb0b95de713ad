/*
 * Lets a string draw itself as Compose text; color and fontSize are passed beside the style and
 * override its values, while Unspecified keeps the style's own size.
 */
package com.quavivia.paybyphoneparking.app.ui.composables.helpers

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import com.quavivia.paybyphoneparking.app.ui.themes.TextStyles
import com.quavivia.paybyphoneparking.app.ui.themes.colorTextPrimary

/** Draws this string as a text in the app's default style. */
@Composable
fun String.toComposable(
    color: Color = colorTextPrimary(),
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: TextStyle = TextStyles.textStyleDefault,
) {
    Text(text = this, color = color, fontSize = fontSize, style = fontStyle)
}

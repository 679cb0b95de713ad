/*
 * Two text helpers sharing the name text and chosen by their first argument's type: a String gives
 * a small guidance or error line with no bottom padding and the secondary colour by default, and
 * an AnnotatedString gives a styled line that runs a click.
 */
package com.quavivia.paybyphoneparking.app.ui.composables.helpers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.quavivia.paybyphoneparking.app.ui.themes.TextStyles
import com.quavivia.paybyphoneparking.app.ui.themes.colorTextSecondary

object TextHelper {
    /** A small guidance or error line under a field, with space below it. */
    @Composable
    fun text(text: String, bottomPadding: Dp = 0.dp, textColor: Color = colorTextSecondary()) {
        Text(
            text = text,
            color = textColor,
            style = TextStyles.textStyleSmallest,
            modifier = Modifier.padding(bottom = bottomPadding)
        )
    }

    /** A styled line that runs [onClick] when tapped. */
    @Composable
    fun text(text: AnnotatedString, fontSize: TextUnit, onClick: () -> Unit) {
        // The click covers the whole text, not single spans of the annotated string.
        Text(text = text, fontSize = fontSize, modifier = Modifier.clickable(onClick = onClick))
    }
}

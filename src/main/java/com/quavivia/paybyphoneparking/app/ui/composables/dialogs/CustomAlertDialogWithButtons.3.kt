package com.quavivia.paybyphoneparking.app.ui.composables.dialogs

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.themes.AlertDialogTextStyles
import com.quavivia.paybyphoneparking.app.ui.themes.colorTextPrimary
import com.quavivia.paybyphoneparking.app.ui.themes.colorTextSecondary

/**
 * Letter spacing is read as a dimen in dp, and its bare number is reused as sp, so a value of 0
 * gives 0.sp. This explicit spacing overrides any letter spacing set in the style.
 */
@Composable
fun DialogTitle(
    modifier: Modifier = Modifier,
    title: String = "",
    textColor: Color = colorTextPrimary(),
    style: TextStyle = AlertDialogTextStyles.textDialogTitle,
    letterSpacing: TextUnit = dimensionResource(R.dimen.text_letter_spacing_0sp).value.sp
) {
    // An explicit color or letterSpacing passed to Text takes precedence over the same field in
    // style.
    Text(
        text = title,
        modifier = modifier,
        color = textColor,
        letterSpacing = letterSpacing,
        style = style
    )
}

@Composable
fun DialogContent(
    modifier: Modifier = Modifier,
    content: String = "",
    textColor: Color = colorTextSecondary(),
    style: TextStyle = AlertDialogTextStyles.textDialogText,
    letterSpacing: TextUnit = dimensionResource(R.dimen.text_letter_spacing_0sp).value.sp,
    overflow: TextOverflow = TextOverflow.Ellipsis
) {
    Text(
        text = content,
        modifier = modifier,
        color = textColor,
        letterSpacing = letterSpacing,
        overflow = overflow,
        style = style
    )
}

/**
 * The default Color.Transparent is a specified color, so it overrides the style's color. Callers
 * must pass textColor or the label is invisible.
 */
@Composable
fun DialogButtonText(
    modifier: Modifier = Modifier,
    text: String = "",
    textColor: Color = Color.Transparent,
    style: TextStyle = AlertDialogTextStyles.textDialogButton,
    letterSpacing: TextUnit = dimensionResource(R.dimen.text_letter_spacing_0sp).value.sp
) {
    Text(
        text = text,
        modifier = modifier,
        color = textColor,
        letterSpacing = letterSpacing,
        style = style
    )
}

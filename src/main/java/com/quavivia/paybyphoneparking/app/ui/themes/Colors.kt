/*
 * Each composable maps one colour role to a colour resource, read at call time from the current
 * configuration. Several roles share one resource, so changing that resource changes all of them.
 * As read-only composables, they can be called only from composable code.
 */
package com.quavivia.paybyphoneparking.app.ui.themes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.quavivia.R

// The Compose colours read the same colour resources as the views, so both follow the night mode.

@Composable @ReadOnlyComposable fun colorPrimary(): Color = colorResource(R.color.colorPrimary)
@Composable @ReadOnlyComposable fun colorOnPrimary(): Color = colorResource(R.color.colorOnPrimary)
@Composable @ReadOnlyComposable fun colorSurface(): Color = colorResource(R.color.colorSurface)
@Composable @ReadOnlyComposable fun colorError(): Color = colorResource(R.color.colorError)
@Composable @ReadOnlyComposable fun colorTextPrimary(): Color = colorResource(R.color.textColorPrimary)
@Composable @ReadOnlyComposable fun colorTextSecondary(): Color = colorResource(R.color.textColorSecondary)
/**
 * Bottom sheets take the floating background colour, not colorSurface.
 */
@Composable @ReadOnlyComposable fun colorBottomSheetDefault(): Color = colorResource(R.color.colorBackgroundFloating)
@Composable @ReadOnlyComposable fun colorDivider(): Color = colorResource(R.color.colorDivider)
@Composable @ReadOnlyComposable fun colorListDivider(): Color = colorResource(R.color.colorListDivider)
/**
 * Same resource as colorError, so delete actions change with the error colour.
 */
@Composable @ReadOnlyComposable fun colorDeleteAction(): Color = colorResource(R.color.colorError)
/**
 * Selected tab text uses the primary colour; unselected tab text uses the secondary text colour.
 */
@Composable @ReadOnlyComposable fun colorTabSelectedText(): Color = colorResource(R.color.colorPrimary)
@Composable @ReadOnlyComposable fun colorTabDefaultText(): Color = colorResource(R.color.textColorSecondary)
@Composable @ReadOnlyComposable fun colorRoundedCornersOutline(): Color = colorResource(R.color.colorOutline)
/**
 * The primary and error outline variants reuse colorPrimary and colorError.
 */
@Composable @ReadOnlyComposable fun colorRoundedCornersOutlinePrimary(): Color = colorResource(R.color.colorPrimary)
@Composable @ReadOnlyComposable fun colorRoundedCornersOutlineError(): Color = colorResource(R.color.colorError)
/**
 * Input fields have a background resource of their own.
 */
@Composable @ReadOnlyComposable fun inputFieldBackgroundColor(): Color = colorResource(R.color.colorInputFieldBackground)
/**
 * Disabled widgets use the disabled form of the secondary text colour.
 */
@Composable @ReadOnlyComposable fun disabledWidgetColor(): Color = colorResource(R.color.textColorSecondaryDisable)

/**
 * A property read without parentheses; it uses the same resource as colorTextSecondary and
 * colorTabDefaultText.
 */
val colorTextMicroInfo: Color
    @Composable @ReadOnlyComposable get() = colorResource(R.color.textColorSecondary)

/*
 * Holds a composable lambda that resolves the localized code-entry guide string at composition
 * time and renders it through toComposable with the shared text-field guide style.
 */
package com.quavivia.paybyphoneparking.app.ui.features.reset_password

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.composables.helpers.toComposable
import com.quavivia.paybyphoneparking.app.ui.themes.TextStyles

val enterCodeGuideText = @Composable {
    stringResource(R.string.pbp_reset_password_enter_code_guide_text)
        .toComposable(fontStyle = TextStyles.textFieldGuideTextStyle)
}

/*
 * Holds a composable lambda that, when invoked inside a composition, resolves the localized
 * phone-number guide string and passes it to toComposable.
 */
package com.quavivia.paybyphoneparking.app.ui.features.reset_password

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.composables.helpers.toComposable

val enterPhoneNumberGuideText = @Composable {
    stringResource(R.string.pbp_reset_password_enter_phone_number_guide_text).toComposable()
}

/*
 * Two stored composable lambdas each render a localized string as Text, taking its color from the
 * current MaterialTheme: one labels a phone-number field and the other labels an OK button.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.themes.TextStyles

/**
 * Uses the onSurface color and the smaller text style.
 */
val phoneNumberFieldLabel: @Composable () -> Unit =
    @Composable {
        Text(
            text = stringResource(R.string.pbp_sms_opt_in_phone_number_label),
            color = MaterialTheme.colors.onSurface,
            style = TextStyles.textStyleSmaller,
        )
    }

/**
 * Uses the onBackground color. No style is passed, so Text keeps its default style.
 */
val okButtonLabel: @Composable () -> Unit =
    @Composable {
        Text(
            text = stringResource(R.string.pbp_ok),
            color = MaterialTheme.colors.onBackground,
        )
    }

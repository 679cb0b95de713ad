/*
 * Joins the header and body string resources with a blank line between them, then passes the
 * combined text to toComposable.
 */
package com.quavivia.paybyphoneparking.app.ui.features.email.verification

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.composables.helpers.toComposable

@Composable
fun EmailVerificationMessage() = (
    "${stringResource(R.string.pbp_verify_email_header)}\n\n" +
    "${stringResource(R.string.pbp_verify_email_message)}"
).toComposable()

/*
 * Compose helpers: one remembers a launcher that opens internal URLs and reports whether the tab
 * closed, the other resolves dark mode from a color setting.
 */
package com.raltetia.core.compose

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.raltetia.core.models.ColorMode
import com.raltetia.core.ui.BaseContract

@Composable
internal fun launcherForCustomTabActivityResult(
    onClosed: (Boolean) -> Unit,
    onError: (BaseContract.Event.UrlError) -> Unit,
): ManagedActivityResultLauncher<InternalUrl, Boolean> {
    // The contract is kept across recompositions, along with the onError it received on first
    // composition.
    val urlContract = remember {
        InternalActivityResultContract(onError)
    }
    return rememberLauncherForActivityResult(contract = urlContract, onResult = { onClosed(it) })
}

@Composable
public fun isSystemInDarkMode(mode: ColorMode?): Boolean = when (mode) {
    ColorMode.LIGHT -> false
    ColorMode.DARK -> true
    else -> isSystemInDarkTheme()
}

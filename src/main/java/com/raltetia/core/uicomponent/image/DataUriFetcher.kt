/*
 * Gives composables a Coil ImageLoader; reading it when none has been provided throws an error.
 */
package com.raltetia.core.uicomponent.image

import androidx.compose.runtime.compositionLocalOf
import coil.ImageLoader

val LocalRoktImageLoader =
    compositionLocalOf<ImageLoader> {
        error("Coil ImageLoader not found")
    }

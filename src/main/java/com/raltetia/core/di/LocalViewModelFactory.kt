/*
 * Wraps a private composition local holding a ViewModelFactory, null by default, so callers can
 * only read it during composition or build a provided value for it.
 */
package com.raltetia.core.di

import android.annotation.SuppressLint

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf

internal object LocalViewModelFactory {

    @SuppressLint("ComposeCompositionLocalUsage")
    private val localViewModelFactory =
        compositionLocalOf<ViewModelFactory?> { null }

    val current: ViewModelFactory?
        @Composable get() = localViewModelFactory.current

    fun provides(viewModelFactory: ViewModelFactory) =
        localViewModelFactory.provides(viewModelFactory)
}

@file:JvmName("AppProviderKt")

package com.raltetia.roktsdk.di.application

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

// Must be provided by the hosting composition before use.
internal val LocalAppProvider: ProvidableCompositionLocal<AppProvider> =
    compositionLocalOf { error("No AppProvider provided") }

@file:JvmName("SdkProviderKt")

package com.raltetia.roktsdk.di

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

// Must be provided by the hosting composition before use.
public val LocalSdkProvider: ProvidableCompositionLocal<SdkProvider> =
    compositionLocalOf { error("No SdkProvider provided") }

/*
 * Defines the dependencies the Dagger component exposes to the rest of the code, and composition
 * locals that pass the provider and a plugin id down a Compose tree, each throwing when read
 * without a provided value.
 */
package com.raltetia.core.di

import android.content.Context

import androidx.compose.runtime.compositionLocalOf
import androidx.lifecycle.Lifecycle

import com.raltetia.common.api.FontFamilyStore
import com.raltetia.common.api.RoktLifeCycleObserver
import com.raltetia.core.models.RoktSdkConfig

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

interface CommonProvider {
    val fontMap: Map<String, String>

    val fontFamilyStore: FontFamilyStore

    val roktSdkConfig: RoktSdkConfig

    @get:IO
    val coroutineIODispatcher: CoroutineDispatcher

    @get:Main
    val coroutineMainDispatcher: CoroutineDispatcher

    @DiagnosticScope
    val diagnosticScope: CoroutineScope

    val lifecycle: Lifecycle

    val context: Context

    val roktLifeCycleObserver: RoktLifeCycleObserver
}

internal val LocalCommonProvider = compositionLocalOf<CommonProvider> { error("No common provider found!") }

/**
 * The value type is nullable, so a provider may supply null; only a missing provider throws.
 */
internal val LocalPluginIdProvider = compositionLocalOf<String?> { error("No PluginId found!") }

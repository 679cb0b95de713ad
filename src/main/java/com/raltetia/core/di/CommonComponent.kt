/*
 * Declares a singleton Dagger component over CommonModule that exposes CommonProvider, plus a
 * composition local for FontFamilyStoreImpl that throws when read with no value provided.
 */
package com.raltetia.core.di

import android.content.Context

import androidx.compose.runtime.compositionLocalOf

import com.raltetia.core.utilities.FontFamilyStoreImpl

import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [CommonModule::class])
internal interface CommonComponent : CommonProvider {
    @Component.Factory
    fun interface Factory {
        /**
         * Both arguments become injectable as they are, so fontFilePathMap is what
         * CommonModule.fontFamilyStore receives.
         */
        fun create(
            @BindsInstance context: Context,
            @BindsInstance fontFilePathMap: Map<String, String>
        ): CommonComponent
    }
}

internal val LocalFontFamilyStoreProvider =
    compositionLocalOf<FontFamilyStoreImpl> { error("No FontFamilyStore found!") }

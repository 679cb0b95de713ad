/*
 * Lets composables get view models from a ViewModelFactory installed by Inject. daggerViewModel
 * reads that factory and hands it to the lifecycle viewModel helper, which calls it only when the
 * store holds nothing under the key.
 */
package com.raltetia.core.di

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.createSavedStateHandle

internal interface ViewModelFactory {
    fun <VM : ViewModel> create(modelClass: Class<VM>, handle: SavedStateHandle): VM
}

@get:Composable
internal val viewModelFactory: ViewModelFactory
    get() {
        // Reading outside an Inject block yields the null default, which fails here with
        // IllegalStateException.
        return checkNotNull(LocalViewModelFactory.current) {
            "No ViewModelFactory was provided via LocalViewModelFactory"
        }
    }

@Composable
internal fun Inject(viewModelFactory: ViewModelFactory, content: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalViewModelFactory.provides(viewModelFactory),
        content = content
    )
}

/**
 * The view model of type [VM] under [key] in the current store, made by the provided factory with
 * its saved state handle.
 */
@Composable
internal inline fun <reified VM : ViewModel> daggerViewModel(key: String? = null): VM {
    // Read here because the initializer lambda is not composable and cannot read the composition
    // local itself.
    val factory = viewModelFactory
    return androidx.lifecycle.viewmodel.compose.viewModel(
        key = key,
        factory = androidx.lifecycle.viewmodel.viewModelFactory {
            addInitializer(VM::class) { factory.create(VM::class.java, createSavedStateHandle()) }
        }
    )
}

/*
 * Maps a view model class to an assisted factory from a Dagger multibound map and builds the view
 * model with the given saved state handle.
 */
package com.raltetia.core.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Suppress("UNCHECKED_CAST")
@Singleton
internal class DaggerViewModelAssistedFactory @Inject constructor(
    private val assistedFactoryMap: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModelAssistedFactory<*>>>
) : ViewModelFactory {
    override fun <VM : ViewModel> create(
        modelClass: Class<VM>,
        handle: SavedStateHandle
    ): VM {
        // An exact key wins; otherwise the first key that is a subclass of modelClass is used, so
        // asking for a base type can return a subclass instance.
        val creator =
            assistedFactoryMap[modelClass] ?: assistedFactoryMap.entries.firstOrNull {
                modelClass.isAssignableFrom(it.key)
            }?.value ?: throw IllegalArgumentException("unknown model class $modelClass")
        // Any exception from the factory is rethrown wrapped in RuntimeException.
        try {
            return creator.get().create(handle) as VM
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}

/*
 * Turns the component's bound Context and font path map, plus process-wide Android and coroutine
 * objects, into the bindings CommonProvider exposes. The lifecycle observer is built on the
 * singleton process lifecycle, and the diagnostic scope runs on the Main-qualified dispatcher.
 */
package com.raltetia.core.di

import android.content.Context
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import com.raltetia.common.api.FontFamilyStore
import com.raltetia.common.api.RoktLifeCycleObserver
import com.raltetia.core.utilities.FontFamilyStoreImpl
import com.raltetia.core.utilities.RoktLifeCycleObserverImpl

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
internal object CommonModule {
    /**
     * Shared by every diagnostic scope; it only logs, so an uncaught exception in a coroutine
     * launched there does not crash the process.
     */
    private val handler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        Log.d("", Unit.toString())
    }

    @Provides
    @IO
    fun providesIODispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Provides
    @Main
    fun providesMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    @Provides
    @DiagnosticScope
    fun diagnosticScope(
        @Main mainDispatcher: CoroutineDispatcher
    ): CoroutineScope {
        // SupervisorJob keeps one failed child from cancelling its siblings or the scope; the
        // method has no @Singleton, so each injection gets a new scope.
        return CoroutineScope(SupervisorJob() + mainDispatcher + handler)
    }

    @Provides
    @Singleton
    fun processLifecycle(): Lifecycle = ProcessLifecycleOwner.get().lifecycle

    @Provides
    fun fontFamilyStore(fontFilePathMap: Map<String, String>): FontFamilyStore {
        return FontFamilyStoreImpl(fontFilePathMap)
    }

    @Provides
    fun roktLifeCycleObserver(
        lifeCycle: Lifecycle,
        context: Context
    ): RoktLifeCycleObserver {
        return RoktLifeCycleObserverImpl(context, lifeCycle)
    }
}

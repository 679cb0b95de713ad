package com.quavivia.parking.appservices.di.modules

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the services and screens are given, so that a test can hand in its own. */
object CoroutineDispatchersModule {
    fun providesIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    fun providesMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    fun providesDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default
}

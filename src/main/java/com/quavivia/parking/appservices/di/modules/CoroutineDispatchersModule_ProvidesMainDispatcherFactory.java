/*
 * Supplies Dispatchers.Main from CoroutineDispatchersModule's providesMainDispatcher. The value
 * passes a null check that throws NullPointerException rather than returning null.
 */
package com.quavivia.parking.appservices.di.modules;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Preconditions;

public final class CoroutineDispatchersModule_ProvidesMainDispatcherFactory {
  private CoroutineDispatchersModule_ProvidesMainDispatcherFactory() {
  }

  public static CoroutineDispatcher providesMainDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutineDispatchersModule.INSTANCE.providesMainDispatcher());
  }
}

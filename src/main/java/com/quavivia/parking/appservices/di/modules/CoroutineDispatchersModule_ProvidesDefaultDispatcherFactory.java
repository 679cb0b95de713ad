/*
 * Supplies Dispatchers.Default, as returned by CoroutineDispatchersModule's
 * providesDefaultDispatcher. The value passes a null check that throws NullPointerException rather
 * than returning null.
 */
package com.quavivia.parking.appservices.di.modules;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Preconditions;

public final class CoroutineDispatchersModule_ProvidesDefaultDispatcherFactory {
  private CoroutineDispatchersModule_ProvidesDefaultDispatcherFactory() {
  }

  public static CoroutineDispatcher providesDefaultDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutineDispatchersModule.INSTANCE.providesDefaultDispatcher());
  }
}

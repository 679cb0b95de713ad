/*
 * Supplies Dispatchers.IO from CoroutineDispatchersModule's providesIoDispatcher. The value passes
 * a null check that throws NullPointerException rather than returning null.
 */
package com.quavivia.parking.appservices.di.modules;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Preconditions;

public final class CoroutineDispatchersModule_ProvidesIoDispatcherFactory {
  private CoroutineDispatchersModule_ProvidesIoDispatcherFactory() {
  }

  public static CoroutineDispatcher providesIoDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutineDispatchersModule.INSTANCE.providesIoDispatcher());
  }
}

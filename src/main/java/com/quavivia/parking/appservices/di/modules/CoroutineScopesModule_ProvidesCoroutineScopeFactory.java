/*
 * Supplies the application CoroutineScope. Each call has CoroutineScopesModule build a new scope
 * from a fresh SupervisorJob and the given default dispatcher, and checks it is non-null before
 * returning it.
 */
package com.quavivia.parking.appservices.di.modules;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Preconditions;

public final class CoroutineScopesModule_ProvidesCoroutineScopeFactory {
  private CoroutineScopesModule_ProvidesCoroutineScopeFactory() {
  }

  public static CoroutineScope providesCoroutineScope(CoroutineDispatcher defaultDispatcher) {
    return Preconditions.checkNotNullFromProvides(CoroutineScopesModule.INSTANCE.providesCoroutineScope(defaultDispatcher));
  }
}

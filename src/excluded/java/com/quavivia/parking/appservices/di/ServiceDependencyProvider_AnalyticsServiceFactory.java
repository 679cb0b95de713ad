/*
 * Hands the analytics service to dependency injection by asking the shared
 * ServiceDependencyProvider instance for it. It needs no inputs and rejects a null result at
 * lookup.
 */
package com.quavivia.parking.appservices.di;

import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceDependencyProvider_AnalyticsServiceFactory implements Provider<IAnalyticsService> {
  @Override
  public IAnalyticsService get() {
    return analyticsService();
  }

  public static IAnalyticsService analyticsService() {
    return Preconditions.checkNotNullFromProvides(ServiceDependencyProvider.INSTANCE.analyticsService());
  }
}

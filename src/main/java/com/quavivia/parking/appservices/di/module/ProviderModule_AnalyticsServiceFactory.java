/*
 * Returns ProviderModule's IAnalyticsService without any inputs and throws NullPointerException on
 * null. The Airship tag manager factory and the holder's analyticsService field take this type.
 */
package com.quavivia.parking.appservices.di.module;

import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService;

import dagger.internal.Preconditions;

public final class ProviderModule_AnalyticsServiceFactory {
  private ProviderModule_AnalyticsServiceFactory() {
  }

  public static IAnalyticsService analyticsService() {
    return Preconditions.checkNotNullFromProvides(ProviderModule.INSTANCE.analyticsService());
  }
}

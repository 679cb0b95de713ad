/*
 * Supplies the ReverseGeocoder for injection from an application Context and a cache service. Both
 * are resolved from providers on each get() and passed to the shared ServiceDependencyProvider
 * instance.
 */
package com.quavivia.parking.appservices.di;

import android.content.Context;

import com.quavivia.parking.appservices.services.cache.ICacheService;
import com.quavivia.parking.appservices.utilities.ReverseGeocoder;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceDependencyProvider_ReverseGeocoderFactory implements Provider<ReverseGeocoder> {
  private final Provider<Context> appContextProvider;

  private final Provider<ICacheService> cacheServiceProvider;

  public ServiceDependencyProvider_ReverseGeocoderFactory(Provider<Context> appContextProvider,
      Provider<ICacheService> cacheServiceProvider) {
    this.appContextProvider = appContextProvider;
    this.cacheServiceProvider = cacheServiceProvider;
  }

  @Override
  public ReverseGeocoder get() {
    // Context is resolved before the cache service. Every call reaches both providers again, since
    // this factory keeps no result.
    return reverseGeocoder(appContextProvider.get(), cacheServiceProvider.get());
  }

  public static ReverseGeocoder reverseGeocoder(Context appContext, ICacheService cacheService) {
    return Preconditions.checkNotNullFromProvides(ServiceDependencyProvider.INSTANCE.reverseGeocoder(appContext, cacheService));
  }
}

/*
 * Builds the cached geo-location service for injection. Each get() resolves a cache service and a
 * geo-location service from the injected providers, passes both to the shared
 * ServiceDependencyProvider instance and rejects a null result.
 */
package com.quavivia.parking.appservices.di;

import com.quavivia.parking.appservices.services.cache.ICacheService;
import com.quavivia.paybyphoneparking.appservices.services.IGeoLocationsService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceDependencyProvider_CachedGeoLocationServiceFactory implements Provider<IGeoLocationsService> {
  private final Provider<ICacheService> cacheServiceProvider;

  private final Provider<IGeoLocationsService> geoLocationsServiceProvider;

  public ServiceDependencyProvider_CachedGeoLocationServiceFactory(Provider<ICacheService> cacheServiceProvider,
      Provider<IGeoLocationsService> geoLocationsServiceProvider) {
    this.cacheServiceProvider = cacheServiceProvider;
    this.geoLocationsServiceProvider = geoLocationsServiceProvider;
  }

  @Override
  public IGeoLocationsService get() {
    // Both providers are asked again on every call, the cache first and then the geo-location
    // service, because Java evaluates arguments left to right. This factory keeps nothing between
    // calls.
    return cachedGeoLocationService(cacheServiceProvider.get(), geoLocationsServiceProvider.get());
  }

  public static IGeoLocationsService cachedGeoLocationService(ICacheService cacheService,
      IGeoLocationsService geoLocationsService) {
    return Preconditions.checkNotNullFromProvides(ServiceDependencyProvider.INSTANCE.cachedGeoLocationService(cacheService, geoLocationsService));
  }
}

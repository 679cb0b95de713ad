/*
 * Combines an ICacheService with an IGeoLocationsService into another IGeoLocationsService through
 * ProviderModule, and throws on a null result.
 */
package com.quavivia.parking.appservices.di.module;

import com.quavivia.parking.appservices.services.cache.ICacheService;
import com.quavivia.parking.appservices.services.geolocation.IGeoLocationsService;

import dagger.internal.Preconditions;

public final class ProviderModule_CachedGeoLocationServiceFactory {
  private ProviderModule_CachedGeoLocationServiceFactory() {
  }

  /**
   * The geoLocationsService input has the same type as the output, so it can take what
   * ProviderModule_GeoLocationServiceFactory returns.
   */
  public static IGeoLocationsService cachedGeoLocationService(ICacheService cacheService, IGeoLocationsService geoLocationsService) {
    return Preconditions.checkNotNullFromProvides(ProviderModule.INSTANCE.cachedGeoLocationService(cacheService, geoLocationsService));
  }
}

/*
 * Builds an IGeoLocationsService from a NetworkSetup and a coroutine dispatcher through
 * ProviderModule, and throws on a null result. ProviderModule_CachedGeoLocationServiceFactory can
 * take the result as its geoLocationsService input.
 */
package com.quavivia.parking.appservices.di.module;

import com.quavivia.parking.appservices.network.NetworkSetup;
import com.quavivia.parking.appservices.services.geolocation.IGeoLocationsService;
import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Preconditions;

public final class ProviderModule_GeoLocationServiceFactory {
  private ProviderModule_GeoLocationServiceFactory() {
  }

  public static IGeoLocationsService geoLocationService(NetworkSetup networkSetup, CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(ProviderModule.INSTANCE.geoLocationService(networkSetup, coroutineDispatcher));
  }
}

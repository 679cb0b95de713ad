/*
 * Supplies the geo-location service for injection from a network setup. get() resolves the
 * NetworkSetup from its provider and passes it to the shared ServiceDependencyProvider instance.
 */
package com.quavivia.parking.appservices.di;

import com.quavivia.parking.appservices.network.NetworkSetup;
import com.quavivia.paybyphoneparking.appservices.services.IGeoLocationsService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceDependencyProvider_GeoLocationServiceFactory implements Provider<IGeoLocationsService> {
  private final Provider<NetworkSetup> networkSetupProvider;

  public ServiceDependencyProvider_GeoLocationServiceFactory(Provider<NetworkSetup> networkSetupProvider) {
    this.networkSetupProvider = networkSetupProvider;
  }

  @Override
  public IGeoLocationsService get() {
    return geoLocationService(networkSetupProvider.get());
  }

  public static IGeoLocationsService geoLocationService(NetworkSetup networkSetup) {
    // Preconditions.checkNotNullFromProvides returns its argument unchanged when it is non-null
    // and throws a NullPointerException otherwise.
    return Preconditions.checkNotNullFromProvides(ServiceDependencyProvider.INSTANCE.geoLocationService(networkSetup));
  }
}

/*
 * Supplies the cached parking gateway for injection. get() resolves a parking gateway from its
 * provider, hands it to the shared ServiceDependencyProvider instance and rejects a null result.
 */
package com.quavivia.parking.appservices.di;

import com.quavivia.paybyphoneparking.appservices.gateways.IParkingGateway;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceDependencyProvider_CachedParkingGatewayFactory implements Provider<IParkingGateway> {
  private final Provider<IParkingGateway> parkingGatewayProvider;

  public ServiceDependencyProvider_CachedParkingGatewayFactory(Provider<IParkingGateway> parkingGatewayProvider) {
    this.parkingGatewayProvider = parkingGatewayProvider;
  }

  @Override
  public IParkingGateway get() {
    // The inner gateway is fetched on every get(), so whether calls share one instance depends on
    // how that provider is scoped.
    return cachedParkingGateway(parkingGatewayProvider.get());
  }

  public static IParkingGateway cachedParkingGateway(IParkingGateway parkingGateway) {
    return Preconditions.checkNotNullFromProvides(ServiceDependencyProvider.INSTANCE.cachedParkingGateway(parkingGateway));
  }
}

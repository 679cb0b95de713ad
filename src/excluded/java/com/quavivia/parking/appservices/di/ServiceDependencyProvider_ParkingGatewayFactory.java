/*
 * Builds the parking gateway for injection from a NetworkSetup and a user account repository. Each
 * is resolved from its provider on every get() and passed to the shared ServiceDependencyProvider
 * instance.
 */
package com.quavivia.parking.appservices.di;

import com.quavivia.paybyphoneparking.appservices.gateways.IParkingGateway;
import com.quavivia.parking.appservices.network.NetworkSetup;
import com.quavivia.parking.appservices.repositories.IUserAccountRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceDependencyProvider_ParkingGatewayFactory implements Provider<IParkingGateway> {
  private final Provider<NetworkSetup> networkSetupProvider;

  /**
   * Source of the user account repository, which is handed to the gateway builder alongside the
   * network setup.
   */
  private final Provider<IUserAccountRepository> userAccountRepositoryProvider;

  public ServiceDependencyProvider_ParkingGatewayFactory(Provider<NetworkSetup> networkSetupProvider,
      Provider<IUserAccountRepository> userAccountRepositoryProvider) {
    this.networkSetupProvider = networkSetupProvider;
    this.userAccountRepositoryProvider = userAccountRepositoryProvider;
  }

  @Override
  public IParkingGateway get() {
    return parkingGateway(networkSetupProvider.get(), userAccountRepositoryProvider.get());
  }

  public static IParkingGateway parkingGateway(NetworkSetup networkSetup,
      IUserAccountRepository userAccountRepository) {
    // Throws a NullPointerException if the provider method returns null; a non-null gateway is
    // returned as is.
    return Preconditions.checkNotNullFromProvides(ServiceDependencyProvider.INSTANCE.parkingGateway(networkSetup, userAccountRepository));
  }
}

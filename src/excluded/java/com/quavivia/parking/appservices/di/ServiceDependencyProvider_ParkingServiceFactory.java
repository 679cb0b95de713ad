/*
 * Assembles the parking service for injection from ten inputs: user account, entity provider,
 * payment and supported-country services, a parking gateway, user defaults and entity
 * repositories, a location service, the application Context and a NetworkSetup. The constructor
 * only stores the ten providers. Each get() asks every one of them, in field order, and passes the
 * results by position to the shared ServiceDependencyProvider instance. A null result is rejected
 * with a NullPointerException, so a bad provider method shows up at lookup.
 */
package com.quavivia.parking.appservices.di;

import android.content.Context;

import com.quavivia.paybyphoneparking.appservices.gateways.IParkingGateway;
import com.quavivia.parking.appservices.network.NetworkSetup;
import com.quavivia.parking.appservices.repositories.IEntityRepository;
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository;
import com.quavivia.parking.appservices.services.IEntityProviderService;
import com.quavivia.parking.appservices.services.IParkingService;
import com.quavivia.parking.appservices.services.IPaymentService;
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService;
import com.quavivia.parking.appservices.services.IUserAccountService;
import com.quavivia.parking.appservices.services.location.ILocationService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceDependencyProvider_ParkingServiceFactory implements Provider<IParkingService> {
  private final Provider<IUserAccountService> userAccountServiceProvider;

  private final Provider<IEntityProviderService> entityProviderServiceProvider;

  /**
   * This field feeds the parameter named cachedParkingGateway but is typed only as
   * IParkingGateway. The constructor therefore accepts any gateway provider, and which one arrives
   * is decided by the wiring outside this class.
   */
  private final Provider<IParkingGateway> cachedParkingGatewayProvider;

  private final Provider<IUserDefaultsRepository> userDefaultsRepositoryProvider;

  private final Provider<ILocationService> currentLocationServiceProvider;

  private final Provider<IEntityRepository> entityRepositoryProvider;

  private final Provider<IPaymentService> paymentServiceProvider;

  private final Provider<ISupportedCountryService> supportedCountryServiceProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<NetworkSetup> networkSetupProvider;

  /**
   * Every parameter has a distinct type, so a swapped argument fails to compile rather than wiring
   * the wrong dependency.
   */
  public ServiceDependencyProvider_ParkingServiceFactory(
      Provider<IUserAccountService> userAccountServiceProvider,
      Provider<IEntityProviderService> entityProviderServiceProvider,
      Provider<IParkingGateway> cachedParkingGatewayProvider,
      Provider<IUserDefaultsRepository> userDefaultsRepositoryProvider,
      Provider<ILocationService> currentLocationServiceProvider,
      Provider<IEntityRepository> entityRepositoryProvider,
      Provider<IPaymentService> paymentServiceProvider,
      Provider<ISupportedCountryService> supportedCountryServiceProvider,
      Provider<Context> appContextProvider, Provider<NetworkSetup> networkSetupProvider) {
    this.userAccountServiceProvider = userAccountServiceProvider;
    this.entityProviderServiceProvider = entityProviderServiceProvider;
    this.cachedParkingGatewayProvider = cachedParkingGatewayProvider;
    this.userDefaultsRepositoryProvider = userDefaultsRepositoryProvider;
    this.currentLocationServiceProvider = currentLocationServiceProvider;
    this.entityRepositoryProvider = entityRepositoryProvider;
    this.paymentServiceProvider = paymentServiceProvider;
    this.supportedCountryServiceProvider = supportedCountryServiceProvider;
    this.appContextProvider = appContextProvider;
    this.networkSetupProvider = networkSetupProvider;
  }

  @Override
  public IParkingService get() {
    // All ten providers are invoked on every call with no caching, so any cost or side effect in
    // them repeats per lookup. If one throws, the providers after it in the argument list are
    // never asked.
    return parkingService(userAccountServiceProvider.get(), entityProviderServiceProvider.get(), cachedParkingGatewayProvider.get(), userDefaultsRepositoryProvider.get(), currentLocationServiceProvider.get(), entityRepositoryProvider.get(), paymentServiceProvider.get(), supportedCountryServiceProvider.get(), appContextProvider.get(), networkSetupProvider.get());
  }

  /**
   * The static form lets a caller supply dependencies that are already resolved, and the result
   * still goes through the same null check.
   */
  public static IParkingService parkingService(IUserAccountService userAccountService,
      IEntityProviderService entityProviderService, IParkingGateway cachedParkingGateway,
      IUserDefaultsRepository userDefaultsRepository, ILocationService currentLocationService,
      IEntityRepository entityRepository, IPaymentService paymentService,
      ISupportedCountryService supportedCountryService, Context appContext,
      NetworkSetup networkSetup) {
    return Preconditions.checkNotNullFromProvides(ServiceDependencyProvider.INSTANCE.parkingService(userAccountService, entityProviderService, cachedParkingGateway, userDefaultsRepository, currentLocationService, entityRepository, paymentService, supportedCountryService, appContext, networkSetup));
  }
}

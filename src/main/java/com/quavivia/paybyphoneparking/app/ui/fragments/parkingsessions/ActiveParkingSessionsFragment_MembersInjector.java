/*
 * Fills the dependency fields of an ActiveParkingSessionsFragment from twelve javax.inject
 * providers, following Dagger's MembersInjector contract. The constructor stores one provider per
 * field. injectMembers then calls get() on each provider and passes the value to a matching static
 * setter, which writes it straight into the fragment. Nothing is cached here, so each
 * injectMembers call asks every provider again. The static setters can also be called alone to
 * assign one field without going through any provider.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.parkingsessions;

import android.content.Context;
import com.quavivia.parking.appservices.network.NetworkSetup;
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository;
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService;
import com.quavivia.parking.appservices.services.PaymentService;
import com.quavivia.paybyphoneparking.appservices.services.SupportedCountryService;
import com.quavivia.parking.appservices.services.UserAccountService;
import com.quavivia.parking.appservices.services.identity.IdentityService;
import com.quavivia.paybyphoneparking.appservices.services.LocationService;
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActiveParkingSessionsFragment_MembersInjector implements MembersInjector<ActiveParkingSessionsFragment> {
  private final Provider<Context> applicationContextProvider;

  /**
   * locationServiceProvider and currentLocationServiceProvider both yield LocationService, and
   * userDefaultsRepositoryProvider and userRepositoryProvider both yield
   * AppUserDefaultsRepository. Each field draws from its own provider, so whether the fragment
   * ends up with one shared object or two depends on the providers passed in.
   */
  private final Provider<LocationService> locationServiceProvider;

  private final Provider<PaymentService> paymentServiceProvider;

  private final Provider<AirshipTagManager> airshipTagManagerProvider;

  private final Provider<IAnalyticsService> analyticsServiceProvider;

  private final Provider<UserAccountService> userAccountServiceProvider;

  private final Provider<AppUserDefaultsRepository> userDefaultsRepositoryProvider;

  private final Provider<LocationService> currentLocationServiceProvider;

  private final Provider<SupportedCountryService> supportedCountryServiceProvider;

  private final Provider<IdentityService> identityServiceProvider;

  private final Provider<NetworkSetup> networkSetupProvider;

  private final Provider<AppUserDefaultsRepository> userRepositoryProvider;

  /**
   * Two parameter pairs share a type: LocationService at positions two and eight, and
   * AppUserDefaultsRepository at positions seven and twelve. Swapping either pair at the call site
   * still compiles but fills the wrong fields.
   */
  public ActiveParkingSessionsFragment_MembersInjector(Provider<Context> applicationContextProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<PaymentService> paymentServiceProvider,
      Provider<AirshipTagManager> airshipTagManagerProvider,
      Provider<IAnalyticsService> analyticsServiceProvider,
      Provider<UserAccountService> userAccountServiceProvider,
      Provider<AppUserDefaultsRepository> userDefaultsRepositoryProvider,
      Provider<LocationService> currentLocationServiceProvider,
      Provider<SupportedCountryService> supportedCountryServiceProvider,
      Provider<IdentityService> identityServiceProvider,
      Provider<NetworkSetup> networkSetupProvider,
      Provider<AppUserDefaultsRepository> userRepositoryProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.paymentServiceProvider = paymentServiceProvider;
    this.airshipTagManagerProvider = airshipTagManagerProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.userAccountServiceProvider = userAccountServiceProvider;
    this.userDefaultsRepositoryProvider = userDefaultsRepositoryProvider;
    this.currentLocationServiceProvider = currentLocationServiceProvider;
    this.supportedCountryServiceProvider = supportedCountryServiceProvider;
    this.identityServiceProvider = identityServiceProvider;
    this.networkSetupProvider = networkSetupProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public void injectMembers(ActiveParkingSessionsFragment instance) {
    injectApplicationContext(instance, applicationContextProvider.get());
    injectLocationService(instance, locationServiceProvider.get());
    injectPaymentService(instance, paymentServiceProvider.get());
    injectAirshipTagManager(instance, airshipTagManagerProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectUserAccountService(instance, userAccountServiceProvider.get());
    injectUserDefaultsRepository(instance, userDefaultsRepositoryProvider.get());
    injectCurrentLocationService(instance, currentLocationServiceProvider.get());
    injectSupportedCountryService(instance, supportedCountryServiceProvider.get());
    injectIdentityService(instance, identityServiceProvider.get());
    injectNetworkSetup(instance, networkSetupProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  /**
   * The assignment compiles only because the fragment's field is not private. No null check is
   * made, so a null argument is stored as given.
   */
  public static void injectApplicationContext(ActiveParkingSessionsFragment instance, Context applicationContext) {
    instance.applicationContext = applicationContext;
  }

  public static void injectLocationService(ActiveParkingSessionsFragment instance, LocationService locationService) {
    instance.locationService = locationService;
  }

  public static void injectPaymentService(ActiveParkingSessionsFragment instance, PaymentService paymentService) {
    instance.paymentService = paymentService;
  }

  public static void injectAirshipTagManager(ActiveParkingSessionsFragment instance, AirshipTagManager airshipTagManager) {
    instance.airshipTagManager = airshipTagManager;
  }

  public static void injectAnalyticsService(ActiveParkingSessionsFragment instance, IAnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectUserAccountService(ActiveParkingSessionsFragment instance, UserAccountService userAccountService) {
    instance.userAccountService = userAccountService;
  }

  public static void injectUserDefaultsRepository(ActiveParkingSessionsFragment instance, AppUserDefaultsRepository userDefaultsRepository) {
    instance.userDefaultsRepository = userDefaultsRepository;
  }

  /**
   * The second LocationService field is set from its own provider, after userDefaultsRepository,
   * and independently of locationService.
   */
  public static void injectCurrentLocationService(ActiveParkingSessionsFragment instance, LocationService currentLocationService) {
    instance.currentLocationService = currentLocationService;
  }

  public static void injectSupportedCountryService(ActiveParkingSessionsFragment instance, SupportedCountryService supportedCountryService) {
    instance.supportedCountryService = supportedCountryService;
  }

  public static void injectIdentityService(ActiveParkingSessionsFragment instance, IdentityService identityService) {
    instance.identityService = identityService;
  }

  public static void injectNetworkSetup(ActiveParkingSessionsFragment instance, NetworkSetup networkSetup) {
    instance.networkSetup = networkSetup;
  }

  /**
   * The second AppUserDefaultsRepository field is assigned last in injectMembers, so it stays
   * unset if any earlier provider throws.
   */
  public static void injectUserRepository(ActiveParkingSessionsFragment instance, AppUserDefaultsRepository userRepository) {
    instance.userRepository = userRepository;
  }
}

/*
 * Sets the four injected properties of ParkingConfirmationFragment from their providers, in this
 * order: user account, location, supported country, analytics. injectMembers calls get() on each
 * provider on every injection, and each static setter writes one lateinit field directly. Three of
 * the providers give concrete service classes while the fragment declares interfaces. Each such
 * assignment therefore compiles only where the class implements the declared type.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow;

import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService;
import com.quavivia.paybyphoneparking.appservices.services.SupportedCountryService;
import com.quavivia.parking.appservices.services.UserAccountService;
import com.quavivia.paybyphoneparking.appservices.services.LocationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParkingConfirmationFragment_MembersInjector implements MembersInjector<ParkingConfirmationFragment> {
  private final Provider<UserAccountService> userAccountServiceProvider;

  /**
   * Supplies currentLocationService, the one the fragment reads to get the phone region.
   */
  private final Provider<LocationService> currentLocationServiceProvider;

  private final Provider<SupportedCountryService> supportedCountryServiceProvider;

  /**
   * The only provider whose type matches the fragment's declared type exactly.
   */
  private final Provider<IAnalyticsService> analyticsServiceProvider;

  public ParkingConfirmationFragment_MembersInjector(Provider<UserAccountService> userAccountServiceProvider,
      Provider<LocationService> currentLocationServiceProvider,
      Provider<SupportedCountryService> supportedCountryServiceProvider,
      Provider<IAnalyticsService> analyticsServiceProvider) {
    this.userAccountServiceProvider = userAccountServiceProvider;
    this.currentLocationServiceProvider = currentLocationServiceProvider;
    this.supportedCountryServiceProvider = supportedCountryServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public void injectMembers(ParkingConfirmationFragment instance) {
    // Each get() may return a shared instance or a new one, as the scope of the binding decides.
    injectUserAccountService(instance, userAccountServiceProvider.get());
    injectCurrentLocationService(instance, currentLocationServiceProvider.get());
    injectSupportedCountryService(instance, supportedCountryServiceProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
  }

  /**
   * Writes the field without going through a provider, so a caller can set this one dependency on
   * its own.
   */
  public static void injectUserAccountService(ParkingConfirmationFragment instance, UserAccountService userAccountService) {
    instance.userAccountService = userAccountService;
  }

  public static void injectCurrentLocationService(ParkingConfirmationFragment instance, LocationService currentLocationService) {
    instance.currentLocationService = currentLocationService;
  }

  public static void injectSupportedCountryService(ParkingConfirmationFragment instance, SupportedCountryService supportedCountryService) {
    instance.supportedCountryService = supportedCountryService;
  }

  public static void injectAnalyticsService(ParkingConfirmationFragment instance, IAnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }
}

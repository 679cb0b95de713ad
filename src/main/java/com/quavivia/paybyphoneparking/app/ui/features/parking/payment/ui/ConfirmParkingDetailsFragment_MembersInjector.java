/*
 * Sets ConfirmParkingDetailsFragment's location service and supported-country service from two
 * Dagger Providers. injectMembers() takes one value from each provider and assigns it through a
 * static setter. The setters are public, so code can also set either field without the providers.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui;

import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService;
import com.quavivia.parking.appservices.services.location.ILocationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmParkingDetailsFragment_MembersInjector implements MembersInjector<ConfirmParkingDetailsFragment> {
  /**
   * Supplies the ILocationService assigned on each injectMembers() call.
   */
  private final Provider<ILocationService> locationServiceProvider;

  /**
   * Supplies the ISupportedCountryService assigned on each injectMembers() call.
   */
  private final Provider<ISupportedCountryService> supportedCountryServiceProvider;

  public ConfirmParkingDetailsFragment_MembersInjector(Provider<ILocationService> locationServiceProvider,
      Provider<ISupportedCountryService> supportedCountryServiceProvider) {
    this.locationServiceProvider = locationServiceProvider;
    this.supportedCountryServiceProvider = supportedCountryServiceProvider;
  }

  @Override
  public void injectMembers(ConfirmParkingDetailsFragment instance) {
    // Location service is fetched and assigned first, then the country service. If a provider
    // throws, earlier fields stay set.
    injectLocationService(instance, locationServiceProvider.get());
    injectSupportedCountryService(instance, supportedCountryServiceProvider.get());
  }

  public static void injectLocationService(ConfirmParkingDetailsFragment instance,
      ILocationService locationService) {
    // Direct field write, so locationService must be visible within this package.
    instance.locationService = locationService;
  }

  public static void injectSupportedCountryService(ConfirmParkingDetailsFragment instance,
      ISupportedCountryService supportedCountryService) {
    // Direct field write, so supportedCountryService must not be private in the fragment.
    instance.supportedCountryService = supportedCountryService;
  }
}

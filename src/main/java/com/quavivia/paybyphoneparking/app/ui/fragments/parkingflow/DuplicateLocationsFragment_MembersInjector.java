/*
 * Dagger members injector for DuplicateLocationsFragment. injectMembers pulls a LocationService
 * and a SupportedCountryService from their providers and assigns them to the fragment's fields
 * through the two static setters.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow;

import com.quavivia.paybyphoneparking.appservices.services.SupportedCountryService;
import com.quavivia.paybyphoneparking.appservices.services.LocationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DuplicateLocationsFragment_MembersInjector implements MembersInjector<DuplicateLocationsFragment> {
  /**
   * Supplies the value stored in the fragment's currentLocationService field.
   */
  private final Provider<LocationService> currentLocationServiceProvider;

  private final Provider<SupportedCountryService> supportedCountryServiceProvider;

  /**
   * The parameter order matches the field order: the location service first, the supported country
   * service second.
   */
  public DuplicateLocationsFragment_MembersInjector(Provider<LocationService> currentLocationServiceProvider,
      Provider<SupportedCountryService> supportedCountryServiceProvider) {
    this.currentLocationServiceProvider = currentLocationServiceProvider;
    this.supportedCountryServiceProvider = supportedCountryServiceProvider;
  }

  @Override
  public void injectMembers(DuplicateLocationsFragment instance) {
    // The location service is set before the country service, and each provider is asked once per
    // injection.
    injectCurrentLocationService(instance, currentLocationServiceProvider.get());
    injectSupportedCountryService(instance, supportedCountryServiceProvider.get());
  }

  public static void injectCurrentLocationService(DuplicateLocationsFragment instance, LocationService currentLocationService) {
    instance.currentLocationService = currentLocationService;
  }

  public static void injectSupportedCountryService(DuplicateLocationsFragment instance, SupportedCountryService supportedCountryService) {
    instance.supportedCountryService = supportedCountryService;
  }
}

/*
 * Fills four service fields of AddEditDeleteVehicleFragment with values pulled from Dagger
 * providers. create or the constructor captures the providers. injectMembers then calls get on
 * each provider in a fixed order and hands each result to a static setter that assigns the
 * fragment field directly. Each static setter can also be called alone to set a single dependency.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.shared;

import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository;
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService;
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService;
import com.quavivia.parking.appservices.services.location.ILocationService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AddEditDeleteVehicleFragment_MembersInjector implements MembersInjector<AddEditDeleteVehicleFragment> {
  /**
   * The providers are held rather than their values, so every injectMembers call asks each
   * provider again. Whether that yields a shared or a new instance depends on how the binding is
   * scoped.
   */
  private final Provider<IAnalyticsService> analyticsServiceProvider;

  private final Provider<ILocationService> locationServiceProvider;

  private final Provider<ISupportedCountryService> supportedCountryServiceProvider;

  private final Provider<IUserDefaultsRepository> userDefaultsRepositoryProvider;

  public AddEditDeleteVehicleFragment_MembersInjector(Provider<IAnalyticsService> analyticsServiceProvider,
      Provider<ILocationService> locationServiceProvider,
      Provider<ISupportedCountryService> supportedCountryServiceProvider,
      Provider<IUserDefaultsRepository> userDefaultsRepositoryProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.supportedCountryServiceProvider = supportedCountryServiceProvider;
    this.userDefaultsRepositoryProvider = userDefaultsRepositoryProvider;
  }

  /**
   * Static factory equivalent to the constructor; it returns the injector through the
   * MembersInjector interface.
   */
  public static MembersInjector<AddEditDeleteVehicleFragment> create(
      Provider<IAnalyticsService> analyticsServiceProvider,
      Provider<ILocationService> locationServiceProvider,
      Provider<ISupportedCountryService> supportedCountryServiceProvider,
      Provider<IUserDefaultsRepository> userDefaultsRepositoryProvider) {
    return new AddEditDeleteVehicleFragment_MembersInjector(analyticsServiceProvider, locationServiceProvider, supportedCountryServiceProvider, userDefaultsRepositoryProvider);
  }

  @Override
  public void injectMembers(AddEditDeleteVehicleFragment instance) {
    // The order is analytics, location, supported country, then user defaults. If a provider
    // throws, the fields after it are not assigned by this call.
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectLocationService(instance, locationServiceProvider.get());
    injectSupportedCountryService(instance, supportedCountryServiceProvider.get());
    injectUserDefaultsRepository(instance, userDefaultsRepositoryProvider.get());
  }

  public static void injectAnalyticsService(AddEditDeleteVehicleFragment instance,
      IAnalyticsService analyticsService) {
    // Assigns the field directly, so the fragment field must be visible from this package and
    // cannot be private.
    instance.analyticsService = analyticsService;
  }

  public static void injectLocationService(AddEditDeleteVehicleFragment instance,
      ILocationService locationService) {
    instance.locationService = locationService;
  }

  public static void injectSupportedCountryService(AddEditDeleteVehicleFragment instance,
      ISupportedCountryService supportedCountryService) {
    instance.supportedCountryService = supportedCountryService;
  }

  public static void injectUserDefaultsRepository(AddEditDeleteVehicleFragment instance,
      IUserDefaultsRepository userDefaultsRepository) {
    instance.userDefaultsRepository = userDefaultsRepository;
  }
}

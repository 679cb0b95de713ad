/*
 * Fills four service fields of an AddVehicleFragment from Dagger providers. The constructor stores
 * one Provider per dependency. injectMembers asks each provider for a value through get() and
 * passes it to a static setter that writes the matching field on the fragment. Each static setter
 * can also be called alone to set just that field. Because assignment is direct field access,
 * those fields must be visible from this package.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.shared;

import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository;
import com.quavivia.parking.appservices.services.IAnalyticsService;
import com.quavivia.parking.appservices.services.ISupportedCountryService;
import com.quavivia.parking.appservices.services.location.ILocationService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddVehicleFragment_MembersInjector implements MembersInjector<AddVehicleFragment> {
  // Providers are kept instead of values, so each injectMembers call gets an instance at that
  // moment; whether instances are shared depends on the provider's binding.
  private final Provider<IUserDefaultsRepository> userDefaultsRepositoryProvider;

  private final Provider<ISupportedCountryService> supportedCountryServiceProvider;

  private final Provider<ILocationService> locationServiceProvider;

  private final Provider<IAnalyticsService> analyticsServiceProvider;

  public AddVehicleFragment_MembersInjector(Provider<IUserDefaultsRepository> userDefaultsRepositoryProvider,
      Provider<ISupportedCountryService> supportedCountryServiceProvider,
      Provider<ILocationService> locationServiceProvider,
      Provider<IAnalyticsService> analyticsServiceProvider) {
    this.userDefaultsRepositoryProvider = userDefaultsRepositoryProvider;
    this.supportedCountryServiceProvider = supportedCountryServiceProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public void injectMembers(AddVehicleFragment instance) {
    // Fields are filled in the order they are declared; if a provider throws, the fields after it
    // stay unset.
    AddVehicleFragment_MembersInjector.injectUserDefaultsRepository(instance, userDefaultsRepositoryProvider.get());
    AddVehicleFragment_MembersInjector.injectSupportedCountryService(instance, supportedCountryServiceProvider.get());
    AddVehicleFragment_MembersInjector.injectLocationService(instance, locationServiceProvider.get());
    AddVehicleFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
  }

  // Overwrites the field without any check, so a null argument is stored as null.
  public static void injectUserDefaultsRepository(AddVehicleFragment instance,
      IUserDefaultsRepository userDefaultsRepository) {
    instance.userDefaultsRepository = userDefaultsRepository;
  }

  public static void injectSupportedCountryService(AddVehicleFragment instance,
      ISupportedCountryService supportedCountryService) {
    instance.supportedCountryService = supportedCountryService;
  }

  public static void injectLocationService(AddVehicleFragment instance,
      ILocationService locationService) {
    instance.locationService = locationService;
  }

  public static void injectAnalyticsService(AddVehicleFragment instance,
      IAnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }
}

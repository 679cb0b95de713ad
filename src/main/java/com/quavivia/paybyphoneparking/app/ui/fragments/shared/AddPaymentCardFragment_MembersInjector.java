/*
 * Sets three dependency fields of an AddPaymentCardFragment through Dagger's MembersInjector
 * contract. The constructor keeps one provider per field. injectMembers pulls a value from each
 * provider in turn and hands it to a static setter that assigns the field directly.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.shared;

import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository;
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService;
import com.quavivia.paybyphoneparking.appservices.services.LocationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddPaymentCardFragment_MembersInjector implements MembersInjector<AddPaymentCardFragment> {
  private final Provider<LocationService> locationServiceProvider;

  private final Provider<IAnalyticsService> analyticsServiceProvider;

  private final Provider<AppUserDefaultsRepository> userDefaultsRepositoryProvider;

  public AddPaymentCardFragment_MembersInjector(Provider<LocationService> locationServiceProvider,
      Provider<IAnalyticsService> analyticsServiceProvider,
      Provider<AppUserDefaultsRepository> userDefaultsRepositoryProvider) {
    this.locationServiceProvider = locationServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.userDefaultsRepositoryProvider = userDefaultsRepositoryProvider;
  }

  @Override
  public void injectMembers(AddPaymentCardFragment instance) {
    injectLocationService(instance, locationServiceProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectUserDefaultsRepository(instance, userDefaultsRepositoryProvider.get());
  }

  public static void injectLocationService(AddPaymentCardFragment instance, LocationService locationService) {
    instance.locationService = locationService;
  }

  public static void injectAnalyticsService(AddPaymentCardFragment instance, IAnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  /**
   * The argument is stored without checks, so a null is kept as given. Because the setter is
   * static, one field can be set without any provider.
   */
  public static void injectUserDefaultsRepository(AddPaymentCardFragment instance, AppUserDefaultsRepository userDefaultsRepository) {
    instance.userDefaultsRepository = userDefaultsRepository;
  }
}

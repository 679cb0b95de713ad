package com.quavivia.paybyphoneparking.app.ui.fragments.dialogs;

import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository;
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService;
import com.quavivia.paybyphoneparking.appservices.services.SupportedCountryService;
import com.quavivia.parking.appservices.services.location.LocationService;
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CountrySelectionDialog_MembersInjector implements MembersInjector<CountrySelectionDialog> {
  private final Provider<LocationService> locationServiceProvider;

  private final Provider<SupportedCountryService> supportedCountryServiceProvider;

  private final Provider<IAnalyticsService> analyticsServiceProvider;

  private final Provider<AppUserDefaultsRepository> userDefaultsRepositoryProvider;

  private final Provider<AirshipTagManager> airshipTagManagerProvider;

  public CountrySelectionDialog_MembersInjector(Provider<LocationService> locationServiceProvider,
      Provider<SupportedCountryService> supportedCountryServiceProvider,
      Provider<IAnalyticsService> analyticsServiceProvider,
      Provider<AppUserDefaultsRepository> userDefaultsRepositoryProvider,
      Provider<AirshipTagManager> airshipTagManagerProvider) {
    this.locationServiceProvider = locationServiceProvider;
    this.supportedCountryServiceProvider = supportedCountryServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.userDefaultsRepositoryProvider = userDefaultsRepositoryProvider;
    this.airshipTagManagerProvider = airshipTagManagerProvider;
  }

  @Override
  public void injectMembers(CountrySelectionDialog instance) {
    injectLocationService(instance, locationServiceProvider.get());
    injectSupportedCountryService(instance, supportedCountryServiceProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectUserDefaultsRepository(instance, userDefaultsRepositoryProvider.get());
    injectAirshipTagManager(instance, airshipTagManagerProvider.get());
  }

  public static void injectLocationService(CountrySelectionDialog instance, LocationService locationService) {
    instance.locationService = locationService;
  }

  public static void injectSupportedCountryService(CountrySelectionDialog instance, SupportedCountryService supportedCountryService) {
    instance.supportedCountryService = supportedCountryService;
  }

  public static void injectAnalyticsService(CountrySelectionDialog instance, IAnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectUserDefaultsRepository(CountrySelectionDialog instance, AppUserDefaultsRepository userDefaultsRepository) {
    instance.userDefaultsRepository = userDefaultsRepository;
  }

  public static void injectAirshipTagManager(CountrySelectionDialog instance, AirshipTagManager airshipTagManager) {
    instance.airshipTagManager = airshipTagManager;
  }
}

package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account;

import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService;
import com.quavivia.parking.appservices.services.location.ILocationService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LocationServicesFragment_MembersInjector implements MembersInjector<LocationServicesFragment> {
  private final Provider<ILocationService> locationServiceProvider;

  private final Provider<IAnalyticsService> analyticsServiceProvider;

  public LocationServicesFragment_MembersInjector(
      Provider<ILocationService> locationServiceProvider,
      Provider<IAnalyticsService> analyticsServiceProvider) {
    this.locationServiceProvider = locationServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public void injectMembers(LocationServicesFragment instance) {
    // Location is assigned before analytics. Neither setter reads the other field, so the order
    // only affects which provider is created first.
    injectLocationService(instance, locationServiceProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
  }

  public static void injectLocationService(LocationServicesFragment instance,
      ILocationService locationService) {
    instance.locationService = locationService;
  }

  public static void injectAnalyticsService(LocationServicesFragment instance,
      IAnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }
}

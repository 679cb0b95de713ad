/*
 * Sets the two injected properties of LocationNearbyFragment from their providers. injectMembers
 * asks each provider for a value on every call, the repository first and then the location
 * service. The static setters let a caller set one property on its own. Writing the fields
 * directly works because a Kotlin lateinit property exposes its backing field with the same
 * visibility as its setter.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow;

import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository;
import com.quavivia.paybyphoneparking.appservices.services.LocationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationNearbyFragment_MembersInjector implements MembersInjector<LocationNearbyFragment> {
  private final Provider<AppUserDefaultsRepository> userDefaultsRepositoryProvider;

  private final Provider<LocationService> locationServiceProvider;

  public LocationNearbyFragment_MembersInjector(Provider<AppUserDefaultsRepository> userDefaultsRepositoryProvider,
      Provider<LocationService> locationServiceProvider) {
    this.userDefaultsRepositoryProvider = userDefaultsRepositoryProvider;
    this.locationServiceProvider = locationServiceProvider;
  }

  @Override
  public void injectMembers(LocationNearbyFragment instance) {
    // get() is called on every injection, so whether instances are shared between fragments
    // depends on the scope of each binding.
    injectUserDefaultsRepository(instance, userDefaultsRepositoryProvider.get());
    injectLocationService(instance, locationServiceProvider.get());
  }

  public static void injectUserDefaultsRepository(LocationNearbyFragment instance, AppUserDefaultsRepository userDefaultsRepository) {
    instance.userDefaultsRepository = userDefaultsRepository;
  }

  public static void injectLocationService(LocationNearbyFragment instance, LocationService locationService) {
    instance.locationService = locationService;
  }
}

/*
 * Sets MapLocationSearchFragment's only injected property, the location service, from its
 * provider. injectMembers calls get() on every call, and the static setter writes the lateinit
 * field directly, so it can also be used on its own.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow;

import com.quavivia.paybyphoneparking.appservices.services.LocationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapLocationSearchFragment_MembersInjector implements MembersInjector<MapLocationSearchFragment> {
  private final Provider<LocationService> locationServiceProvider;

  public MapLocationSearchFragment_MembersInjector(Provider<LocationService> locationServiceProvider) {
    this.locationServiceProvider = locationServiceProvider;
  }

  @Override
  public void injectMembers(MapLocationSearchFragment instance) {
    injectLocationService(instance, locationServiceProvider.get());
  }

  public static void injectLocationService(MapLocationSearchFragment instance, LocationService locationService) {
    instance.locationService = locationService;
  }
}

/*
 * Hands out the location service from the ServicesModule singleton as a Provider; each call asks
 * the module again and throws if it returns null.
 */
package com.quavivia.parking.appservices.di;

import com.quavivia.parking.appservices.services.location.ILocationService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesModule_LocationServiceFactory implements Provider<ILocationService> {
  @Override
  public ILocationService get() {
    return locationService();
  }

  public static ILocationService locationService() {
    return Preconditions.checkNotNullFromProvides(ServicesModule.INSTANCE.locationService());
  }
}

/*
 * Builds an ILocalNotificationsService from location, user defaults, supported countries and the
 * application Context through ProviderModule.
 */
package com.quavivia.parking.appservices.di.module;

import android.content.Context;
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository;
import com.quavivia.parking.appservices.services.location.ILocationService;
import com.quavivia.parking.appservices.services.ILocalNotificationsService;
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService;

import dagger.internal.Preconditions;

public final class ProviderModule_LocalNotificationsServiceFactory {
  private ProviderModule_LocalNotificationsServiceFactory() {
  }

  /**
   * The ILocationService here comes from the services.location package, a different type from the
   * holder's LocationService field. A null result from the module throws NullPointerException.
   */
  public static ILocalNotificationsService localNotificationsService(ILocationService locationService, IUserDefaultsRepository userDefaultsRepository, ISupportedCountryService supportedCountryService, Context applicationContext) {
    return Preconditions.checkNotNullFromProvides(ProviderModule.INSTANCE.localNotificationsService(locationService, userDefaultsRepository, supportedCountryService, applicationContext));
  }
}

/*
 * Assembles the IParkingService from eleven dependencies: account, entity provider, user defaults,
 * location, entity repository, payment, supported countries, cache, the application Context, a
 * NetworkSetup and a coroutine dispatcher.
 */
package com.quavivia.parking.appservices.di.module;

import android.content.Context;
import com.quavivia.parking.appservices.network.NetworkSetup;
import com.quavivia.parking.appservices.repositories.IEntityRepository;
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository;
import com.quavivia.parking.appservices.services.IEntityProviderService;
import com.quavivia.parking.appservices.services.IParkingService;
import com.quavivia.parking.appservices.services.IPaymentService;
import com.quavivia.parking.appservices.services.IUserAccountService;
import com.quavivia.parking.appservices.services.cache.ICacheService;
import com.quavivia.parking.appservices.services.location.ILocationService;
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService;
import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Preconditions;

public final class ProviderModule_ParkingServiceFactory {
  private ProviderModule_ParkingServiceFactory() {
  }

  /**
   * Every argument goes in the same order to ProviderModule.parkingService, so the two parameter
   * lists must match position by position. The location input is named currentLocationService but
   * typed ILocationService. The networkSetup argument has the type
   * ProviderModule_NetworkSetupFactory returns. If the module returns null,
   * checkNotNullFromProvides throws NullPointerException at this call instead of handing null to
   * whoever asked for the parking service.
   */
  public static IParkingService parkingService(IUserAccountService userAccountService, IEntityProviderService entityProviderService, IUserDefaultsRepository userDefaultsRepository, ILocationService currentLocationService, IEntityRepository entityRepository, IPaymentService paymentService, ISupportedCountryService supportedCountryService, ICacheService cacheService, Context appContext, NetworkSetup networkSetup, CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(ProviderModule.INSTANCE.parkingService(userAccountService, entityProviderService, userDefaultsRepository, currentLocationService, entityRepository, paymentService, supportedCountryService, cacheService, appContext, networkSetup, coroutineDispatcher));
  }
}

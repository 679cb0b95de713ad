/*
 * Fills the userAccountService and parkingService fields of an already constructed
 * RateOptionsViewModel. The injector holds one Provider for each service. Each injectMembers call
 * asks both Providers for an instance and passes them to the two static inject methods, which only
 * assign fields. Those methods can also be called on their own to set a single service.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

import com.quavivia.parking.appservices.services.IParkingService;
import com.quavivia.parking.appservices.services.IUserAccountService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RateOptionsViewModel_MembersInjector implements MembersInjector<RateOptionsViewModel> {
  private final Provider<IUserAccountService> userAccountServiceProvider;

  private final Provider<IParkingService> parkingServiceProvider;

  public RateOptionsViewModel_MembersInjector(Provider<IUserAccountService> userAccountServiceProvider,
      Provider<IParkingService> parkingServiceProvider) {
    this.userAccountServiceProvider = userAccountServiceProvider;
    this.parkingServiceProvider = parkingServiceProvider;
  }

  @Override
  public void injectMembers(RateOptionsViewModel instance) {
    // The account service is assigned before the parking service. Whether repeated calls share
    // instances depends on how each Provider is scoped.
    injectUserAccountService(instance, userAccountServiceProvider.get());
    injectParkingService(instance, parkingServiceProvider.get());
  }

  public static void injectUserAccountService(RateOptionsViewModel instance,
      IUserAccountService userAccountService) {
    instance.userAccountService = userAccountService;
  }

  public static void injectParkingService(RateOptionsViewModel instance,
      IParkingService parkingService) {
    instance.parkingService = parkingService;
  }
}

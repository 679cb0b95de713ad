/*
 * Fills four service and repository fields of ParkingTransactionViewModel after the object already
 * exists, pulling each value from a javax.inject Provider. create() stores the providers.
 * injectMembers() then calls every provider's get() each time it runs and assigns the results in a
 * fixed order. The static inject methods assign one field directly, which means those fields
 * cannot be private in ParkingTransactionViewModel. The view model is only fully usable once
 * injectMembers has run on it.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository;
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService;
import com.quavivia.parking.appservices.services.IUserAccountService;
import com.quavivia.parking.appservices.services.profile.INewProfileService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParkingTransactionViewModel_MembersInjector implements MembersInjector<ParkingTransactionViewModel> {
  /**
   * This is the only way to obtain an injector, because the constructor is private. The providers
   * are stored as given, and none is called until injectMembers runs.
   */
  public static MembersInjector<ParkingTransactionViewModel> create(
      Provider<IUserAccountService> userAccountServiceProvider,
      Provider<INewProfileService> profileServiceNewProvider,
      Provider<IAnalyticsService> analyticsServiceProvider,
      Provider<IUserDefaultsRepository> userDefaultsRepositoryProvider) {
    return new ParkingTransactionViewModel_MembersInjector(
        userAccountServiceProvider,
        profileServiceNewProvider,
        analyticsServiceProvider,
        userDefaultsRepositoryProvider);
  }

  @Override
  public void injectMembers(ParkingTransactionViewModel instance) {
    // Each provider is asked for its value at injection time, in this order. Whether two view
    // models share a service depends on the provider, not on this class.
    injectUserAccountService(instance, userAccountServiceProvider.get());
    injectProfileServiceNew(instance, profileServiceNewProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectUserDefaultsRepository(instance, userDefaultsRepositoryProvider.get());
  }

  /**
   * Each static helper sets a single field, so a caller can inject one dependency without building
   * the whole injector.
   */
  public static void injectUserAccountService(
      ParkingTransactionViewModel instance, IUserAccountService userAccountService) {
    instance.userAccountService = userAccountService;
  }

  public static void injectProfileServiceNew(
      ParkingTransactionViewModel instance, INewProfileService profileServiceNew) {
    instance.profileServiceNew = profileServiceNew;
  }

  public static void injectAnalyticsService(
      ParkingTransactionViewModel instance, IAnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectUserDefaultsRepository(
      ParkingTransactionViewModel instance,
      IUserDefaultsRepository userDefaultsRepository) {
    instance.userDefaultsRepository = userDefaultsRepository;
  }

  private final Provider<IUserAccountService> userAccountServiceProvider;

  private final Provider<INewProfileService> profileServiceNewProvider;

  private final Provider<IAnalyticsService> analyticsServiceProvider;

  private final Provider<IUserDefaultsRepository> userDefaultsRepositoryProvider;

  private ParkingTransactionViewModel_MembersInjector(
      Provider<IUserAccountService> userAccountServiceProvider,
      Provider<INewProfileService> profileServiceNewProvider,
      Provider<IAnalyticsService> analyticsServiceProvider,
      Provider<IUserDefaultsRepository> userDefaultsRepositoryProvider) {
    this.userAccountServiceProvider = userAccountServiceProvider;
    this.profileServiceNewProvider = profileServiceNewProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.userDefaultsRepositoryProvider = userDefaultsRepositoryProvider;
  }
}

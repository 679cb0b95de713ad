/*
 * Sets three fields of an AccountManagementVehiclesFragment as a Dagger MembersInjector: the
 * supported country service, a location service and the user defaults repository. Each value comes
 * from a Provider kept since construction. injectMembers calls get() on the providers in order and
 * passes each result to its own static setter, which assigns one field. Code holding the values
 * already can call the setters alone.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account;

import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository;
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService;
import com.quavivia.parking.appservices.services.location.ILocationService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AccountManagementVehiclesFragment_MembersInjector implements MembersInjector<AccountManagementVehiclesFragment> {
  private final Provider<ISupportedCountryService> supportedCountryServiceProvider;

  // Supplies the fragment field named currentLocationService, not locationService, through
  // injectCurrentLocationService.
  private final Provider<ILocationService> currentLocationServiceProvider;

  private final Provider<IUserDefaultsRepository> userDefaultsRepositoryProvider;

  public AccountManagementVehiclesFragment_MembersInjector(
      Provider<ISupportedCountryService> supportedCountryServiceProvider,
      Provider<ILocationService> currentLocationServiceProvider,
      Provider<IUserDefaultsRepository> userDefaultsRepositoryProvider) {
    this.supportedCountryServiceProvider = supportedCountryServiceProvider;
    this.currentLocationServiceProvider = currentLocationServiceProvider;
    this.userDefaultsRepositoryProvider = userDefaultsRepositoryProvider;
  }

  // Runs the three setters in order. If a provider's get() throws, the fields after it stay unset,
  // so the repository is assigned only after both services succeed.
  @Override
  public void injectMembers(AccountManagementVehiclesFragment instance) {
    injectSupportedCountryService(instance, supportedCountryServiceProvider.get());
    injectCurrentLocationService(instance, currentLocationServiceProvider.get());
    injectUserDefaultsRepository(instance, userDefaultsRepositoryProvider.get());
  }

  public static void injectSupportedCountryService(AccountManagementVehiclesFragment instance,
      ISupportedCountryService supportedCountryService) {
    instance.supportedCountryService = supportedCountryService;
  }

  public static void injectCurrentLocationService(AccountManagementVehiclesFragment instance,
      ILocationService currentLocationService) {
    instance.currentLocationService = currentLocationService;
  }

  // Assigns without a null check, so a null repository leaves the field null.
  public static void injectUserDefaultsRepository(AccountManagementVehiclesFragment instance,
      IUserDefaultsRepository userDefaultsRepository) {
    instance.userDefaultsRepository = userDefaultsRepository;
  }
}

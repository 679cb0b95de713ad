/*
 * Assigns each of five dependencies straight into a field of a ServicesDependenciesHolder, one
 * static method per field, so the holder can be filled after construction by whoever drives the
 * injection. The methods share no state and need no fixed order; each overwrites only its own
 * field, and a null argument is stored as given without any check.
 */
package com.quavivia.parking.appservices.di;

import com.quavivia.paybyphoneparking.appservices.repositories.ICredentialStoreRepository;
import com.quavivia.parking.appservices.repositories.IUserAccountRepository;
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository;
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService;
import com.quavivia.parking.appservices.services.location.ILocationService;

public final class ServicesDependenciesHolder_MembersInjector {
  /**
   * Writes directly to the holder's field, so that field must be visible from this package.
   */
  public static void injectUserDefaultsRepository(
      ServicesDependenciesHolder instance, IUserDefaultsRepository userDefaultsRepository) {
    instance.userDefaultsRepository = userDefaultsRepository;
  }

  public static void injectCredentialStoreRepository(
      ServicesDependenciesHolder instance, ICredentialStoreRepository credentialStoreRepository) {
    instance.credentialStoreRepository = credentialStoreRepository;
  }

  public static void injectUserAccountRepository(
      ServicesDependenciesHolder instance, IUserAccountRepository userAccountRepository) {
    instance.userAccountRepository = userAccountRepository;
  }

  public static void injectSupportedCountryService(
      ServicesDependenciesHolder instance, ISupportedCountryService supportedCountryService) {
    instance.supportedCountryService = supportedCountryService;
  }

  public static void injectLocationService(
      ServicesDependenciesHolder instance, ILocationService locationService) {
    instance.locationService = locationService;
  }
}
